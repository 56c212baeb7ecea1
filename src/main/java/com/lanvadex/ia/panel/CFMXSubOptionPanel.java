/*
 * Builds the server component checkboxes from installer variables, shows a localized description
 * for the checkbox under the mouse, and writes each checkbox state back to an installer variable.
 * The base setupUI calls AddSubOptions while building the panel and calls it again after a rebuild
 * when $INSTALLER_TYPE$ changes. The base mouseEntered handler calls GetHoverResourceString, and
 * okToContinue runs CheckVariables.
 */
package com.lanvadex.ia.panel;

import java.io.File;

import javax.swing.JCheckBox;

public class CFMXSubOptionPanel extends BaseSubOptionPanel
{
  String sODBCTitle = "CFMXSubOption.ODBCTitle";
  String sODBCDescription = "CFMXSubOption.ODBCDescription";
  String sODBCVariable = "$INSTALL_ODBC$";
  String sODBCAlreadyInstalledDescription = "CFMXSubOption.ODBCAlreadyInstalledDescription";
  String sPDFGTitle = "CFMXSubOption.PDFGTitle";
  String sPDFGDescription = "CFMXSubOption.PDFGDescription";
  String sPDFGVariable = "$INSTALL_PDFG$";
  String sDWExtensionsTitle = "CFMXSubOption.DWExtensionsTitle";
  String sDWExtensionsDescription = "CFMXSubOption.DWExtensionsDescription";
  String sDWExtensionsVariable = "$INSTALL_EXTENSIONS$";
  String sReportBuilderTitle = "CFMXSubOption.ReportBuilderTitle";
  String sReportBuilderDescription = "CFMXSubOption.ReportBuilderDescription";
  String sReportBuilderVariable = "$INSTALL_REPORTBUILDER$";
  String sAdminTitle = "CFMXSubOption.AdminTitle";
  String sAdminDescription = "CFMXSubOption.AdminDescription";
  String sAdminVariable = "$INSTALL_ADMIN$";
  String sAdminAlreadyInstalledDescription = "CFMXSubOption.AdminAlreadyInstalledDescription";
  String sUnixStartupTitle = "CFMXSubOption.UnixStartupTitle";
  String sUnixStartupDescription = "CFMXSubOption.UnixStartupDescription";
  String sUnixStartupVariable = "$CONFIGURE_SYSTEM_INIT$";
  String sJNBridgeTitle = "CFMXSubOption.JNBridgeTitle";
  String sJNBridgeDescription = "CFMXSubOption.JNBridgeDescription";
  String sJNBridgeVariable = "$INSTALL_JNBRIDGE$";
  String sJNBridgeNotInstalledDescription = "CFMXSubOption.JNBridgeDescriptionNotInstalled";
  String sJNBridgeAlreadyInstalledDescription = "CFMXSubOption.JNBridgeAlreadyInstalledDescription";
  String sSolrTitle = "CFMXSubOption.SolrTitle";
  String sSolrDescription = "CFMXSubOption.SolrDescription";
  String sSolrVariable = "$INSTALL_SOLR$";
 


  /**
   * bDotNetServiceInstalled, bAdminServiceInstalled and bODBCServiceInstalled are set in
   * AddSubOptions from the $OK_..._INSTALLED$ variables and also steer the hover text.
   */
  boolean bDotNetServiceInstalled = false;
  boolean bSolrServiceInstalled = false;
  boolean bAdminServiceInstalled = false;
  boolean bODBCServiceInstalled = false;

  /**
   * Each field stays null unless AddSubOptions adds its checkbox; GetHoverResourceString and
   * SetVariable both tolerate null.
   */
  JCheckBox cbODBC = null;
  JCheckBox cbPDFG = null;
  JCheckBox cbDWExtensions = null;
  JCheckBox cbReportBuilder = null;
  JCheckBox cbUnixStartup = null;
  JCheckBox cbJNBridge = null;
  JCheckBox cbSolr = null;
  JCheckBox cbAdmin = null;
  JCheckBox cbLDSInstall = null;

  public CFMXSubOptionPanel()
  {
    GeneralPrompt = "CFMXSubOption.Prompt";
    GeneralTitle = "CFMXSubOption.Title";
    DefaultHeight = 75;
  }

  public void AddSubOptions()
  {

    boolean isJava = ((String)customCodePanelProxy.getVariable("$IS_SERVER_INSTALLER_ENABLED$")).equalsIgnoreCase("false");
    boolean isMac = ((String)customCodePanelProxy.getVariable("$IS_MAC_INSTALLER$")).equalsIgnoreCase("true");
    // Unlike the neighbouring checks, this one uses plain equals, so the type must be exactly "0".
    boolean isStandalone = customCodePanelProxy.getVariable("$INSTALLER_TYPE$").equals("0");
    boolean isWin =  ((String)customCodePanelProxy.getVariable("$IS_WIN$")).equalsIgnoreCase("true");
    boolean isDotNetInstalled =  ((String)customCodePanelProxy.getVariable("$DOTNETINSTALLED$")).equalsIgnoreCase("true");
    boolean isMultiserver = ((String)customCodePanelProxy.getVariable("$INSTALLER_TYPE$")).equalsIgnoreCase("3");
    // Kept as a string and compared exactly with "true" below, so only that lower-case value
    // starts the admin option unchecked.
    String isSecureProfile = (String)customCodePanelProxy.getVariable("$ENABLE_SECURE_PROFILE$");
    bDotNetServiceInstalled =  ((String)customCodePanelProxy.getVariable("$OK_JNBINSTALLED$")).equalsIgnoreCase("true");
    bAdminServiceInstalled =  ((String)customCodePanelProxy.getVariable("$OK_JETTYINSTALLED$")).equalsIgnoreCase("true");
    bODBCServiceInstalled =  ((String)customCodePanelProxy.getVariable("$OK_ODBCINSTALLED$")).equalsIgnoreCase("true");




//Add the label
    AddLabel(true);


    // allow all service installer options
    if ( !bAdminServiceInstalled )
    {
      // Admin service not yet installed: Solr and PDFG start checked, and admin is added only for
      // the standalone type, checked unless the secure profile is on.
      cbSolr = AddOption(sSolrTitle, sSolrDescription, true);

     // PDFG is not offered on Solaris or Mac
      if(!isSolaris() && !isMac)
        cbPDFG = AddOption(sPDFGTitle, sPDFGDescription, true);

      // admin option, unchecked by default with the secure profile
	  if(isStandalone)
	    if ( isSecureProfile.equals("true") )
	      cbAdmin = AddOption(sAdminTitle, sAdminDescription, false);                 
	    else
	      cbAdmin = AddOption(sAdminTitle, sAdminDescription, true);       
    } 
  	// already installed: show the options unchecked and disabled
    else if( bAdminServiceInstalled)
    {
      // Reached only when the admin service is already installed: the same options are added
      // unchecked and then disabled.
      cbSolr = AddOption(sSolrTitle, sSolrDescription, false);
      if(!isSolaris() && !isMac)
        cbPDFG = AddOption(sPDFGTitle, sPDFGDescription, false);
      if(isStandalone) {
        cbAdmin = AddOption(sAdminTitle, sAdminDescription, false);
        cbAdmin.setEnabled(false);
      }   
      
      cbSolr.setEnabled(false);
      // PDFG is not added on Solaris or Mac, hence the null check.
      if (cbPDFG != null)
        cbPDFG.setEnabled(false);      
                   
    }

// JNBridge option, Windows only

    
    if (  isWin && isDotNetInstalled && !bDotNetServiceInstalled )
    {
      // On Windows, JNBridge starts checked only when .NET is present and the bridge service is
      // not installed yet; otherwise it is shown unchecked and disabled. Off Windows it is not
      // added, so CheckVariables writes "false".
      cbJNBridge = AddOption(sJNBridgeTitle, sJNBridgeDescription, true);
    }
    else if ( isWin && (!isDotNetInstalled || bDotNetServiceInstalled ) )
	{
	  cbJNBridge = AddOption(sJNBridgeTitle, sJNBridgeDescription, false);
	  cbJNBridge.setEnabled(false);
	}

   // Startup option for Mac server installs
    if (File.separatorChar != '\\' && !isJava && (isStandalone||isMultiserver) && isMac)
    {
              // Requires a non-backslash separator, a server rather than Java install, the
              // standalone or multiserver type, and Mac; a Mac standalone server install adds it
              // checked.
              cbUnixStartup = AddOption(sUnixStartupTitle, sUnixStartupDescription, true);
    }

  }

  /**
   * Maps the hovered checkbox to a resource key, then looks the key up and substitutes installer
   * variables in it. For JNBridge the order matters: an enabled box gets the plain description,
   * and a disabled one gets the not-installed text unless the bridge service is installed, which
   * gets the already-installed text.
   */
  public String GetHoverResourceString(JCheckBox checkBox)
  {
    String tmp;
    if (checkBox == cbODBC && !bODBCServiceInstalled )
    {
      tmp = sODBCDescription;
    }
    else if (checkBox == cbODBC && bODBCServiceInstalled )
    {
      tmp = sODBCAlreadyInstalledDescription;
    }
    else if (checkBox == cbPDFG)
    {
      tmp = sPDFGDescription;
    }
    else if (checkBox == cbDWExtensions)
    {
      tmp = sDWExtensionsDescription;
    }
    else if (checkBox == cbReportBuilder)
    {
      tmp = sReportBuilderDescription;
    }
    else if (checkBox == cbUnixStartup)
    {
      tmp = sUnixStartupDescription;
    }
    else if (checkBox == cbJNBridge && cbJNBridge.isEnabled() )
    {
      tmp = sJNBridgeDescription;
    }
    else if (checkBox == cbSolr)
    {
      tmp = sSolrDescription;
    }
    else if (checkBox == cbAdmin)
    {
      tmp = sAdminDescription;
    }
    else if (checkBox == cbJNBridge && !cbJNBridge.isEnabled() && !bDotNetServiceInstalled)
    {
      tmp = sJNBridgeNotInstalledDescription;
    }
    else if (checkBox == cbJNBridge && bDotNetServiceInstalled )
    {
      tmp = sJNBridgeAlreadyInstalledDescription;
    }
    else
      tmp = sMouseOver;

    return customCodePanelProxy.substitute(customCodePanelProxy.getValue(tmp));
  }


  /**
   * Null checkboxes write "false", so options that were never shown are still recorded as not
   * selected.
   */
  public void CheckVariables()
  {
    SetVariable(sODBCVariable, cbODBC);
    SetVariable(sPDFGVariable, cbPDFG);
    SetVariable(sDWExtensionsVariable, cbDWExtensions);
    SetVariable(sReportBuilderVariable, cbReportBuilder);
    SetVariable(sUnixStartupVariable, cbUnixStartup);
    SetVariable(sJNBridgeVariable, cbJNBridge);
    SetVariable(sSolrVariable, cbSolr);
    SetVariable(sAdminVariable, cbAdmin);
    
  }
  
  /**
   * Matches os.name case-insensitively against "sunos" or "solaris"; if the property is missing,
   * the result is false.
   */
  private boolean isSolaris(){

	String osName = System.getProperty("os.name");
		if(osName != null)
			if(osName.equalsIgnoreCase("sunos") || osName.equalsIgnoreCase("solaris"))
				return true;

		return false;
        }
}
