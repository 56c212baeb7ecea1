/*
 * Shows the results of pre-installation checks and decides whether the installer may continue.
 * setupUI reads each check's show and OK flags from installer variables as "true"/"false" strings
 * and extracts the status icons to files. For each failed check it calls AddStatusMessage, which
 * adds an icon label and explanatory text to bottomPanel and logs the problem through customError.
 * Some failures only warn, while others set canContinue to false, and panelIsDisplayed applies
 * canContinue to the Next button. The shared gb and c carry the current grid row from one
 * AddStatusMessage call to the next.
 */
package com.lanvadex.ia.panel;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.CustomError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class PreInstallCheckPanel extends BasePanel
{
	/**
	 * setupUI replaces these resource paths with the paths of extracted files; if extraction
	 * throws, the paths not yet replaced keep their resource values.
	 */
	String OKImagePath         = "coldfusion/install/images/ok.gif";
	String WarningImagePath         = "coldfusion/install/images/warning.gif";
	String ErrorImagePath           = "coldfusion/install/images/cancel.gif";
	
	/**
	 * These are keys for localized strings looked up through the proxy's getValue, not the text
	 * that is displayed.
	 */
	String sAdminRights     = "PreInstall.AdminRights";
	String sError     = "PreInstall.Error";
	String sWarning     = "PreInstall.Warning";
	String sRootUser        = "PreInstall.RootUser";
	String sMarkedServices  = "PreInstall.MarkedServices";
	String sMDAC            = "PreInstall.MDAC";
	String sCPPRuntime      = "PreInstall.CPPRuntime";
	String sVCRuntime      = "PreInstall.VCRuntime";    
	String sCompatDetection     = "PreInstall.CompatDetection";    	
	String sAdminRightsInformation = "PreInstall.AdminRightsInformation";
	String sRootUserInformation     = "PreInstall.RootUserInformation";
	String sRootUserInformationMac     = "PreInstall.MacOSXRootUserInformation";
	String sMDACInformation = "PreInstall.MDACInformation";
	String sCPPRuntimeInformation = "PreInstall.CPPRuntimeInformation";
	String sVCRuntimeInformation = "PreInstall.VCRuntimeInformation";
	String sCompatInformation       = "PreInstall.CompatInformation";
	String sMarkedServicesInformation       = "PreInstall.MarkedServicesInformation";
	String sMoreInformation = "PreInstall.MoreInformation";
    String sOSXUnSupported           = "PreInstall.OSXUnSupported";
    String sOSXUnSupportedInformation     = "PreInstall.OSXUnSupportedInformation";

	
	GridBagLayout gb    = null;
	/**
	 * AddStatusMessage advances c.gridy, so status rows stack in the order the checks are made.
	 */
	GridBagConstraints c= null;
	JPanel bottomPanel = null;
	/**
	 * Set by any failed item; when true, setupUI adds a general information text at the bottom.
	 */
	boolean showMoreInformation = false;
    /**
     * Starts true, and blocking failures set it to false; the Mac branch of the admin check sets
     * it to true explicitly.
     */
    boolean canContinue = true;
	CustomError customError = null;

	public PreInstallCheckPanel()
	{
		GeneralTitle   = "PreInstall.Title";
		GeneralPrompt  = "PreInstall.Prompt";
	}
	
    /**
     * Logs the item title with type code 98, a fixed log description, and the detail message as
     * remedial text.
     */
    protected void logWarning(String title, String message) {
        customError.appendError(title,98);
        customError.setLogDescription("Pre-Installation Check");
        customError.setRemedialText(message);
        customError.log();
    }
	
	public boolean setupUI(CustomCodePanelProxy panelProxy)
	{
		if(doneInit==false)
		{
			DefaultHeight = 50;
			customError = (CustomError) panelProxy.getService(CustomError.class);
			// Calling toString on each result requires these variables to be set; only
			// $SERVICE_EXIT_OVERRIDE$ is checked for null.
			String showCompat   = panelProxy.getVariable("$SHOW_COMPAT$").toString();
			String showMDAC = panelProxy.getVariable("$SHOW_MDAC$").toString();
			String showCPPRuntime = panelProxy.getVariable("$SHOW_CPPRUNTIME$").toString();
			String showVCRuntime = panelProxy.getVariable("$SHOW_VCRUNTIME$").toString();
			String showOSXError = panelProxy.getVariable("$SHOW_OSXERROR$").toString();

			Object tmpService = panelProxy.getVariable("$SERVICE_EXIT_OVERRIDE$");
			String serviceExitOverride = "";
			if(tmpService!=null)
			{
				serviceExitOverride = tmpService.toString();
			}

			String OKcompat   = panelProxy.getVariable("$OK_COMPAT$").toString();
			String OKMDAC = panelProxy.getVariable("$OK_MDAC$").toString();
			String OKCPPRuntime = panelProxy.getVariable("$OK_CPPRUNTIME$").toString();
			String OKVCRuntime = panelProxy.getVariable("$OK_VCRUNTIME$").toString();
			String OKAdmin = panelProxy.getVariable("$OK_ADMIN$").toString();
			String OKServices = panelProxy.getVariable("$OK_SERVICES$").toString();
            String OKOSXSupported = panelProxy.getVariable("$OK_OSXSUPPORTED$").toString();

			// The base panel is set up before bottomScroller is added under "Center", and doneInit
			// is set right after so this block runs only once.
			super.setupUI(panelProxy);		
			doneInit = true;
			// The icons are copied from installer resources to files because ImageIcon(String)
			// loads from a file path.
			try
			{
				URL tmpURL = panelProxy.getResource(OKImagePath);
				OKImagePath = panelProxy.saveURLContentToFile(tmpURL).getPath();
				tmpURL = panelProxy.getResource(ErrorImagePath);
				ErrorImagePath = panelProxy.saveURLContentToFile(tmpURL).getPath();
				tmpURL = panelProxy.getResource(WarningImagePath);
				WarningImagePath = panelProxy.saveURLContentToFile(tmpURL).getPath();				
			}
			catch(IOException ioe)
			{
				//Ignore this
			}
					

			gb           = new GridBagLayout();
			c  = new GridBagConstraints();
			c.anchor     = GridBagConstraints.WEST;
			c.fill       = GridBagConstraints.BOTH;
			c.weighty  = 0;
			c.gridx      = 0;
			c.gridy      = 0;
			bottomPanel = new JPanel(gb);
			bottomPanel.setBackground(Color.white);
			JScrollPane bottomScroller = new JScrollPane(bottomPanel,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			bottomScroller.setBorder(null);
			add("Center",bottomScroller);

			
			showMoreInformation = false;

			// Missing admin rights block on Windows, detected by a backslash separator, and on
			// systems other than Mac; on Mac, detected by an os.name containing "mac", they only
			// warn.
			if(OKAdmin.equalsIgnoreCase("false"))
			{
				// On Windows and Linux/UNIX this is a hard stop.
				// On Mac we can continue.
				String osName = (String) customCodePanelProxy.getVariable("$prop.os.name$");				

				if ( '\\' ==File.separatorChar) {
					// This is Windows
					AddStatusMessage(sAdminRights, OKAdmin, sAdminRightsInformation, WarningImagePath, sWarning);
					canContinue = false;
				} else if ( (osName != null) && (osName.toLowerCase().contains("mac")) ){
					AddStatusMessage(sRootUser, OKAdmin, sRootUserInformationMac, WarningImagePath, sWarning);                    
					canContinue = true;
				} else {
					// Not Windows nor Mac --> Must be Linux, UNIX
					AddStatusMessage(sRootUser, OKAdmin, sRootUserInformation, WarningImagePath, sWarning);
					canContinue = false;
				}
				
			}

			// With $SERVICE_EXIT_OVERRIDE$ set to "true", marked services show the error icon but
			// only a warning label and do not block.
			if(OKServices.equalsIgnoreCase("false"))
			{
				if(serviceExitOverride.equalsIgnoreCase("true"))
				{
					AddStatusMessage(sMarkedServices, OKServices, sMarkedServicesInformation, ErrorImagePath, sWarning);
				}
				else
				{
					AddStatusMessage(sMarkedServices, OKServices, sMarkedServicesInformation, ErrorImagePath, sError);
					canContinue = false;
				}
			}

			// The compatibility, MDAC and C++ runtime checks run only when their show flag is
			// "true", and they only warn; the VC runtime check below blocks.
			if(showCompat.equalsIgnoreCase("true"))
			{
				if(OKcompat.equalsIgnoreCase("false"))
				{
					AddStatusMessage(sCompatDetection, OKcompat, sCompatInformation, WarningImagePath, sWarning);
				}
			}
			
			if(showMDAC.equalsIgnoreCase("true"))
			{
				if(OKMDAC.equalsIgnoreCase("false"))
				{
					AddStatusMessage(sMDAC, OKMDAC, sMDACInformation, WarningImagePath, sWarning);
				}
			}

			if(showCPPRuntime.equalsIgnoreCase("true"))
			{
				if(OKCPPRuntime.equalsIgnoreCase("false"))
				{
					AddStatusMessage(sCPPRuntime, OKCPPRuntime, sCPPRuntimeInformation, WarningImagePath, sWarning);
				}
			}
			
			if(showVCRuntime.equalsIgnoreCase("true"))
			{
				if(OKVCRuntime.equalsIgnoreCase("false"))
				{
					AddStatusMessage(sVCRuntime, OKVCRuntime, sVCRuntimeInformation, ErrorImagePath, sError);
					canContinue = false;
				}
			}

            // This check reads the JVM os.name and needs an exact "Mac OS X" in any case, unlike
            // the admin check, which uses the installer variable and a "mac" substring.
            if (System.getProperty("os.name").equalsIgnoreCase("Mac OS X")) {
                if (showOSXError.equalsIgnoreCase("true")) {
                    if (OKOSXSupported.equalsIgnoreCase("false")) {
                        AddStatusMessage(sOSXUnSupported, OKOSXSupported, sOSXUnSupportedInformation, ErrorImagePath, sError);
                        canContinue = false;
                    }
                }
            }

			if(showMoreInformation)
			{
				// The general information text is 45 columns wide and is added to the panel's
				// south area, below the scroller.
				JTextArea information = getTextArea(panelProxy.getValue(sMoreInformation),45,new Font("SansSerif",Font.PLAIN,12));
				add(information, BorderLayout.SOUTH);
			}
		}
		return true;
	}


	/**
	 * For IsOK "true" it adds only a label with the OK icon. Otherwise the label is the localized
	 * warning or error word plus the item text with the given icon, a detail text area goes on the
	 * next row, the item is logged, and showMoreInformation is set. Example: a failed MDAC check
	 * at gridy 0 puts the label at row 0 and the detail at row 1, and leaves gridy at 2.
	 */
	protected void AddStatusMessage(String aItemToAdd, String IsOK, String ErrorInformation, String WarningErrorImagePath, String WarningErrorString)
	{
		JLabel TextAndImage = null;
		JTextArea SpecificInformation = null;

		if(IsOK.equalsIgnoreCase("true"))
		{
			TextAndImage = new JLabel(customCodePanelProxy.getValue(aItemToAdd), new ImageIcon(OKImagePath), JLabel.LEFT);
		}
		else
		{
			TextAndImage = new JLabel(customCodePanelProxy.getValue(WarningErrorString) + ": " + customCodePanelProxy.getValue(aItemToAdd), new ImageIcon(WarningErrorImagePath), JLabel.LEFT);
			SpecificInformation = getTextArea(customCodePanelProxy.getValue(ErrorInformation),38,new Font("SansSerif",Font.PLAIN,10));
			showMoreInformation = true;
		}

		c.insets   = new Insets(5,0,0,0);
		gb.setConstraints(TextAndImage, c);
		bottomPanel.add(TextAndImage);

		if(SpecificInformation!=null)
		{
			// The detail row gets weightx 1 and a right inset of 20, and weightx goes back to 0 so
			// the next label is not stretched.
			c.gridy++;
			c.weightx = 1.0;
			c.insets = new Insets(5,0,0,20);
			gb.setConstraints(SpecificInformation, c);
			bottomPanel.add(SpecificInformation);
			c.weightx = 0.0;
			logWarning(customCodePanelProxy.getValue(aItemToAdd),customCodePanelProxy.getValue(ErrorInformation));
		}
		// Moves to a new row so the next item appears below this one.
		c.gridy++;
	}




    /**
     * Blocking failures found in setupUI keep the Next button disabled.
     */
    public void panelIsDisplayed()
	{
		gui.setNextButtonEnabled(canContinue);
    }

}
