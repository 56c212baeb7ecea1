/*
 * Derives the install folder from the directory the installer was launched from. It stores the
 * canonical path in $USER_INSTALL_DIR_1$.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.IOException;

public class SetCFInstallFolderAction extends CustomCodeAction {

    /**
     * Kept in a field, so a later call on the same instance starts from the last computed path.
     */
    String CFAbsPath;

    public void install(InstallerProxy ip) {

        String InstallerLocation = ip.substitute("$INSTALLER_LAUNCH_DIR$");
        String InstallType = ip.substitute("$CF_INSTALLER_TYPE$");

        char fs = File.separatorChar;

        try {
            if (InstallType.equalsIgnoreCase("0")) //three levels above the launch directory
            {
                String CFHome = InstallerLocation + fs + ".." + fs + ".." + fs + "..";           
                File file = new File(CFHome);
                // getCanonicalPath resolves the "..": a launch dir /a/b/c/d gives /a.
                CFAbsPath = file.getCanonicalPath();
            }
            else //WEB-INF/cfusion of the deployed application
            {
                String CFHome = InstallerLocation + fs + ".." + fs + ".." + fs + "WEB-INF" + fs + "cfusion";
                File file = new File(CFHome);
                // Example: /a/b/c/d becomes /a/b/WEB-INF/cfusion, two levels up rather than three.
                CFAbsPath = file.getCanonicalPath();   
            }           			

        } catch (IOException e) {
            // On failure the field keeps its earlier value, null on a first call, and that value
            // is still written below.
            e.printStackTrace();
        }       
        ip.setVariable("$USER_INSTALL_DIR_1$", CFAbsPath);       

    }

    public void uninstall(UninstallerProxy ip)
    {
    }

    public String getInstallStatusMessage()
    {
      return null;
    }

    public String getUninstallStatusMessage()
    {
      return null;
    }
}
