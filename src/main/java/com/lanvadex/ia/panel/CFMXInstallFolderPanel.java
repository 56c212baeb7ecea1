/*
 * Folder chooser for the install location that rejects spaces and computes its default as a
 * platform root followed by the substituted $DEFAULT_INSTALL_FOLDER_NAME$.
 */
package com.lanvadex.ia.panel;

import java.io.File;

public class CFMXInstallFolderPanel extends BaseFolderChooserPanel
{



    //Constructor
    public CFMXInstallFolderPanel()
    {
	GeneralPrompt = "InstallFolder.Prompt";
	GeneralTitle = "InstallFolder.Title";
	DefaultVariable = "$DEFAULT_INSTALL_FOLDER$";
        allowSpaces=false;

    }
    
	protected String getCurrentDefault() {
		String result = "";
                boolean isMac = ((String)customCodePanelProxy.getVariable("$IS_MAC_INSTALLER$")).equalsIgnoreCase("true");
 

                // Mac is tested first because it also uses '/': a folder name X gives
                // /Applications/X on Mac, /opt/X on other '/' systems, and the system drive root
                // plus X elsewhere.
                if(isMac){
                        result = "/Applications/";
                }else if (File.separatorChar == '/') {
		
			result = "/opt/";
		} else
		{
		
			result = customCodePanelProxy.substitute("$SYSTEM_DRIVE_ROOT$");
		}
      
		
		return  result + customCodePanelProxy.substitute("$DEFAULT_INSTALL_FOLDER_NAME$");

	}




}
