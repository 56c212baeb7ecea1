/*
 * Selects the install bundle from the INSTALLER_TYPE variable: "1" or "2" choose J2EE, "3" chooses
 * Tomcat, and any other value or a missing variable falls back to ColdFusion.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerResources;

public class ModifyFeatureSetAction extends CustomCodeAction
{
    public void install(com.zerog.ia.api.pub.InstallerProxy ip) throws com.zerog.ia.api.pub.InstallException
    {
        InstallerResources ir = (InstallerResources)ip.getService(InstallerResources.class);

        String installerType = (String)ip.getVariable("INSTALLER_TYPE");

        if (installerType != null)
        {
            if (installerType.equals("1") || installerType.equals("2"))
            {
                ir.setChosenInstallBundles("J2EE");
            }
            else if(installerType.equals("3"))
            {
                ir.setChosenInstallBundles("Tomcat");
            }
            else
            {
                ir.setChosenInstallBundles("ColdFusion");
            }
        }
        else
        {
            ir.setChosenInstallBundles("ColdFusion");
        }
    }

    /**
     * Uninstall and both status messages have no effect; only install changes the installer's
     * state.
     */
    public void uninstall(com.zerog.ia.api.pub.UninstallerProxy uninstallerProxy) throws com.zerog.ia.api.pub.InstallException
    {
    }

    public String getInstallStatusMessage()
    {
        return "";
    }

    public String getUninstallStatusMessage()
    {
        return "";
    }
}
