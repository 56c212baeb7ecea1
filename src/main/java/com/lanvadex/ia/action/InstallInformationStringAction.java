/*
 * Derives installer variables from the chosen install mode and the platform: the
 * install-information path, the default parent folder and the default folder name. It reads
 * $DO_INSTALL_JRUN$ and $INSTALLER_TYPE$ through substitute and writes each result with
 * setVariable, while uninstall does nothing.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class InstallInformationStringAction extends CustomCodeAction
{
    private String StandaloneDir = "InstallDir.Standalone";
    private String JRunDir = "InstallDir.JRun";
    private String J2EEDir = "InstallDir.J2EE";

    public InstallInformationStringAction()
    {
    }

    public void install(InstallerProxy installProxy)
    {
        // $DO_INSTALL_JRUN$ is tested first, so "false" picks the J2EEDir value even when
        // $INSTALLER_TYPE$ is "3"; only type "3" picks JRunDir, and every other type, such as "0",
        // falls through to StandaloneDir.
        if(installProxy.substitute("$DO_INSTALL_JRUN$").equalsIgnoreCase("false"))
        {
            //No server install
            installProxy.setVariable("$INSTALL_INFORMATION$", installProxy.getValue(J2EEDir));
        }else if(installProxy.substitute("$INSTALLER_TYPE$").equalsIgnoreCase("3"))
        {
            //Multiserver
            installProxy.setVariable("$INSTALL_INFORMATION$", installProxy.getValue(JRunDir));
        }else
        {
            //Standalone
            installProxy.setVariable("$INSTALL_INFORMATION$", installProxy.getValue(StandaloneDir));
        }

        //Setting default install path to /opt if it is Unix.
        if (java.io.File.separatorChar == '/') {
             // A '/' separator marks a Unix-like system; elsewhere the default folder comes from
             // the $SYSTEM_DRIVE$ substitution.
             installProxy.setVariable("$DEFAULT_INSTALL_FOLDER$", "/opt");
        } else {
             installProxy.setVariable("$DEFAULT_INSTALL_FOLDER$", installProxy.substitute("$SYSTEM_DRIVE$"));
        }

        // This is the default for every installer type. The chain below changes it only for type
        // "3", to "jrun4" where the separator is '/' and "JRun4" otherwise, so types other than
        // "0" and "3" keep this value.
        installProxy.setVariable("$DEFAULT_INSTALL_FOLDER_NAME$", "blackstone");
        
        if ((java.io.File.separatorChar == '/') && (installProxy.substitute("$INSTALLER_TYPE$").equalsIgnoreCase("0"))) {
            installProxy.setVariable("$DEFAULT_INSTALL_FOLDER_NAME$", "blackstone");
        } else if ((java.io.File.separatorChar != '/') && (installProxy.substitute("$INSTALLER_TYPE$").equalsIgnoreCase("0"))) {
            installProxy.setVariable("$DEFAULT_INSTALL_FOLDER_NAME$", "blackstone");
        } else if ((java.io.File.separatorChar == '/') && (installProxy.substitute("$INSTALLER_TYPE$").equalsIgnoreCase("3"))) {
            installProxy.setVariable("$DEFAULT_INSTALL_FOLDER_NAME$", "jrun4");
        } else if ((java.io.File.separatorChar != '/') && (installProxy.substitute("$INSTALLER_TYPE$").equalsIgnoreCase("3"))) {
            installProxy.setVariable("$DEFAULT_INSTALL_FOLDER_NAME$", "JRun4");
        }
    }

    public void uninstall(UninstallerProxy uninstallProxy)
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
