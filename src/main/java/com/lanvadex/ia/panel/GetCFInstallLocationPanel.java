/*
 * Asks whether the DotNet support runs standalone or against an existing CF installation, and
 * records the answer in installer variables. Two check boxes act as an exclusive pair through
 * their listeners, and only the CFInstalled box enables the directory label, field and buttons.
 * setupUI builds the widgets once but recomputes the default folder on every call, rewriting the
 * field only when that default has changed. The Choose button browses on its own thread.
 * okToContinue checks the field, writes $CF_ROOT$, $JNBSTANDALONE$ and $FOUNDCF$, and decides
 * whether the installer may move on.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.windows.dialogs.BrowseDialog;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GetCFInstallLocationPanel extends BasePanel 
{
	protected String DirectoryLabel = "FolderChooser.DirectoryLabel";
	protected String DefaultButtonLabel = "FolderChooser.DefaultButtonLabel";
	protected String ChooseButtonLabel ="FolderChooser.ChooseButtonLabel";
	protected String SaveVariable = "$CF_ROOT$";
	protected String DefaultVariable = "$SYSTEM_DRIVE$";
        protected String sErrorTitle = "SerialNumber.ErrorTitle";
        protected String sNoSpaces = "FolderChooser.NoSpaces";
	
        protected String sDotNetStandaloneText = "GetCFInstallLocation.DotNetStandaloneText";
        protected String sCFInstalledText = "GetCFInstallLocation.CFInstalledText";
        protected String sInvalidCFPath = "GetCFInstallLocation.CFInvalidPath";        
	protected String sDirectoryLabel = "GetCFInstallLocation.DirectoryLabel";
	protected String sRestoreButtonLabel = "GetCFInstallLocation.ButtonLabelRestore";
	protected String sBrowseButtonLabel = "GetCFInstallLocation.ButtonLabelBrowse";

	private Panel bottomPanel;
	private JLabel lblDir;
	private JTextArea label1;
	private JTextArea label2;
	private JTextField edDirectory;
	private JButton btnDefault;
	private JButton btnChooser;
	private JCheckBox DotNetStandalone = null;
	private JCheckBox CFInstalled = null;
	private JFileChooser chooser = new JFileChooser("/");
	/**
	 * Default seen on the previous setupUI call; because it starts empty, the first call always
	 * fills the field.
	 */
	private String PreviousDefault = "";
	private String CurrentDefault = "";
	protected boolean allowSpaces = true;
	/**
	 * Set to this in setupUI so the browse thread's anonymous class can reach the panel's parent
	 * chain.
	 */
	protected GetCFInstallLocationPanel myself;
	
	public GetCFInstallLocationPanel() 
	{
	    GeneralPrompt = "GetCFInstallLocation.Prompt";
	    GeneralTitle = "GetCFInstallLocation.Title";
	}
	
	protected String getCurrentDefault()
	{
     		String result = "";
		// A MagicFolder variable yields its path directly; any other value, or no value, goes
		// through text substitution.
		Object tmpobj = customCodePanelProxy.getVariable(DefaultVariable);

		if (tmpobj != null)
		{
		    if (tmpobj instanceof MagicFolder)
		    {
			result = ((MagicFolder) tmpobj).getPath();
		    } else
		    {
			result = customCodePanelProxy.substitute(DefaultVariable);
		    }
		} else
		{
		    result = customCodePanelProxy.substitute(DefaultVariable);
		}
                
                // Fallback when substitution leaves nothing. Systems with '/' separators get
                // "/opt". Otherwise a path is built from the trimmed product name, so "Prod" gives
                // "C:\Prod\cfusion"; the registry's CFMXRoot value replaces it when that folder
                // holds lib\cfusion.jar.
                if ((result == null) || (result.equals("")))
                {
                    if (File.separatorChar == '/')
                    {
                        result = "/opt";
                    }
                    else
                    {
                        String prodName = (String) customCodePanelProxy.getVariable("$PRODUCT_NAME_FULL$");
                        String prodNameNospace = (String) customCodePanelProxy.getVariable("$PRODUCT_NAME_TRIM$");
                        SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(customCodePanelProxy);
                        Object cfmxRoot = rm.getRegistryKeyValue("HKEY_LOCAL_MACHINE\\SOFTWARE\\Adobe\\Install Data\\" + prodName, "CFMXRoot");
                        result = "C:\\" + prodNameNospace + "\\cfusion";
                        if (cfmxRoot != null)
                        {
                            File cfusionjar = new File((String) cfmxRoot + "\\lib\\cfusion.jar");
                            if ((cfusionjar != null) && (cfusionjar.exists()))
                            {
                                result = (String) cfmxRoot;
                            }
                        }
                    }
                }
		return result;
	}
	
	public boolean setupUI(CustomCodePanelProxy panelProxy) 
	{
		if (!doneInit) 
		{
			super.setupUI(panelProxy);
			Panel alignPanel = new Panel(new BorderLayout());
			add("Center", alignPanel);
		
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			// REMAINDER puts each component on its own full-width row, in the order it is added.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1.0;
			c.gridheight = 1;
			
			bottomPanel = new Panel(gridbag);
			alignPanel.add("North", bottomPanel);
			DotNetStandalone = new JCheckBox();
			DotNetStandalone = getCheckBox(sDotNetStandaloneText, "", true);
			DotNetStandalone.setSelected(true);
	    		gridbag.setConstraints(DotNetStandalone, c);
	    		bottomPanel.add(DotNetStandalone);
                        
			CFInstalled = new JCheckBox();
			CFInstalled = getCheckBox(sCFInstalledText, "", false);
	    		gridbag.setConstraints(CFInstalled, c);
			CFInstalled.setSelected(false);
			bottomPanel.add(CFInstalled);
                        
			lblDir = new JLabel(getValue(sDirectoryLabel, "Directory:"));
			lblDir.setFont(lblDir.getFont().deriveFont(Font.BOLD));
			c.insets = new Insets(5, 0, 0, 0);
	    		gridbag.setConstraints(lblDir, c);
	    		// The directory controls start disabled to match CFInstalled starting unchecked;
	    		// its listener enables them.
	    		lblDir.setEnabled(false);
	    		bottomPanel.add(lblDir);
                        
			edDirectory = new JTextField();
			edDirectory.setMargin(new Insets(2, 3, 2, 3));
			c.insets = new Insets(5, 0, 0, 0);
	    		gridbag.setConstraints(edDirectory, c);
	    		edDirectory.setEnabled(false);
	    		bottomPanel.add(edDirectory);

			Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
			btnDefault = new JButton(getValue(sRestoreButtonLabel, "Default"));
			btnDefault.setEnabled(false);
			buttonPanel.add(btnDefault);
                        
			btnChooser = new JButton(getValue(sBrowseButtonLabel, "Choose..."));
			btnChooser.setEnabled(false);
			buttonPanel.add(btnChooser);

			c.gridheight = 2;
			c.insets = new Insets(0, 0, 0, 0);
	  		gridbag.setConstraints(buttonPanel, c);
			bottomPanel.add(buttonPanel);
			myself = this;
			AddListeners();
		}
		
	// Runs on every display, not only the first. A changed default variable reaches the field,
	// while user edits survive when the default is unchanged.
	CurrentDefault = getCurrentDefault();
		if (CurrentDefault.equals(PreviousDefault) == false) 
		{
			String prompt = panelProxy.substitute(panelProxy.getValue(GeneralPrompt));
			topLabel.setText(prompt);
			edDirectory.setText(CurrentDefault);
	  	}
	  	PreviousDefault = CurrentDefault;
	  	return true;
	}
	
	private void AddListeners()
	{
		DotNetStandalone.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Only checking this box reacts; unchecking it directly leaves both boxes clear, a
				// case that okToContinue rejects.
				if (DotNetStandalone.isSelected())
				{
					CFInstalled.setSelected(false);
				}
			}
		}
		);
        
		CFInstalled.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				boolean isSelected = CFInstalled.isSelected();
				// Keeps the pair opposite and toggles the directory controls. The Standalone
				// listener this triggers only clears CFInstalled when it is already clear, so no
				// loop follows.
				DotNetStandalone.setSelected(!isSelected);
				lblDir.setEnabled(isSelected);
				edDirectory.setEnabled(isSelected);
				btnDefault.setEnabled(isSelected);
				btnChooser.setEnabled(isSelected);
			}
		}
		);

		btnDefault.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{
				// Restores the default computed by the latest setupUI call.
				edDirectory.setText(CurrentDefault);
			}
		}
		);
        
		btnChooser.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{
				// The dialog is shown from a new thread rather than inside the event handler.
				Thread thread = new Thread() 
				{
					public void run() 
					{
						String newDir;
						java.awt.Component TmpComponent = null;
                
						if (myself != null) 		
						{
							TmpComponent = myself.getParent();
						}
                    
						// Walk up to the enclosing frame
						while ((TmpComponent != null) && (!(TmpComponent instanceof Frame))) 
						{
							TmpComponent = TmpComponent.getParent();
						}
                    
						// Without an enclosing Frame no dialog is shown and the field is left
						// unchanged.
						if (TmpComponent != null) 
						{
							boolean NoGoodDirectory = true;
							newDir = edDirectory.getText();
                    
							String ProductName = CustomCodePanel.customCodePanelProxy.substitute("$PRODUCT_NAME$");
                    
							// Repeats while checkSpaces rejects the choice, reopening the dialog
							// at the rejected path; a cancelled dialog yields null and ends the
							// loop.
							while (NoGoodDirectory) 
							{
								NoGoodDirectory = false;
								if (File.separatorChar == '\\') 
								{
                                    					// With backslash separators a native folder dialog
                                    					// is used, starting from the current field text.
                                    					newDir = BrowseDialog.BrowseForFolder(newDir, "Browse for Folder", ProductName, "ZeroGfa");
								}
								else 
								{
						    			JFileChooser chooser = new JFileChooser(newDir);
						    			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						    			int returnVal = chooser.showOpenDialog(btnChooser);

						    			if (returnVal == JFileChooser.APPROVE_OPTION) 
						    			{
						    				newDir = chooser.getSelectedFile().getAbsolutePath();
						    			} else 
						    			{
						    				newDir = null;
						    			}
                                    				}

						if (newDir != null) 
						{
							newDir = newDir.trim();
							NoGoodDirectory = checkSpaces(newDir);
						} 
						else 
						{
							NoGoodDirectory = false;
						}

						// An empty or rejected choice leaves the field as it was.
						if ((newDir != null) && (!(newDir.equals(""))) && (!NoGoodDirectory)) 
						{
							edDirectory.setText(newDir);
						}
                   			}
                  		}
				}
			};

			try 
			{
				// setPriority can throw, so a failure is only printed and the thread still starts.
				thread.setPriority(Thread.MAX_PRIORITY);
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}

			thread.start();
         	}
      		}
      	);
	}
	
	/**
	 * Returns true when the path is bad, after showing an error window. With allowSpaces at its
	 * default of true it never rejects. Otherwise only a space after the first character counts,
	 * which covers the trimmed text its callers pass.
	 */
	protected boolean checkSpaces(String directory) 
	{
		boolean isBad = false;

		if (allowSpaces == false) 
		{
			boolean test = directory.indexOf(' ') > 0;
			if (test) 
			{
				getOkWindow(getValue(sErrorTitle, "Error"),
							getValue(sNoSpaces, "No Spaces in directory name"));
				isBad = true;
			}
		}
		return isBad;
	}

        /**
         * Accepts a folder only if lib\neo-dotnet.xml exists beneath it, joined with backslashes:
         * "C:\Prod\cfusion" is checked as "C:\Prod\cfusion\lib\neo-dotnet.xml". A failure also
         * shows an error window.
         */
        protected boolean checkValidity(String directory) {
                String dotnetXml =  directory + "\\lib\\neo-dotnet.xml";
                boolean valid;

            	if ((new File(dotnetXml)).exists()) 
		{
			valid = true;
		} 
		else 
		{
			valid = false;
			getOkWindow(getValue(sErrorTitle, "Error"),
							getValue(sInvalidCFPath, "Invalid ColdFusion directory. Check if the path is correct or if neo-dotnet.xml is available in the ColdFusion installation."));
		}
		return valid;
	}
	
	
	/**
	 * The directory case continues only with no space problem and neo-dotnet.xml present.
	 * Standalone continues unless the disabled field's text fails checkSpaces. With neither box
	 * checked it returns false, sets no variables and focuses the field.
	 */
	public boolean okToContinue() 
	{
		String directory = edDirectory.getText().trim();
		// The field text is checked even while the field is disabled, so the no-spaces window can
		// appear in the standalone case.
		boolean isBadPath = checkSpaces(directory);
		boolean isValid = false;
		boolean retVal;
		if ((isBadPath == false) && CFInstalled.isSelected())
		{
                        isValid = checkValidity(directory);
                        retVal = isValid;
                }
                else
                {
                        retVal = !isBadPath;
    
                }
		// isValid stays false unless checkValidity ran and passed, so this branch needs CF chosen
		// and neo-dotnet.xml present.
		if ((isBadPath == false) && isValid && CFInstalled.isSelected()) 
		{
			customCodePanelProxy.setVariable(SaveVariable, directory);
                        customCodePanelProxy.setVariable("$JNBSTANDALONE$", "false");
                        customCodePanelProxy.setVariable("$FOUNDCF$", "true");        
		}
                else if (DotNetStandalone.isSelected())
                {
                        // Standalone sets its variables even when retVal is already false from a
                        // space problem.
                        customCodePanelProxy.setVariable("$JNBSTANDALONE$", "true");
                        customCodePanelProxy.setVariable("$FOUNDCF$", "false");               
                }
                else
                {
			// Reached when CF is chosen but rejected, since its listener has cleared Standalone,
			// or when neither box is checked.
			retVal = false;
			edDirectory.grabFocus();
                }
		return retVal; 
	}
}
