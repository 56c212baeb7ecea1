package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/*
Desc: This checks for the CPU architecture if we are Linux.
*/
public class CheckLinuxArch extends CustomCodeAction
{
    public CheckLinuxArch()
    {
    }

    /**
     * The variable is always set, and is "false" on any OS other than Linux.
     */
    public void install(InstallerProxy ip)
    {
        // Any arch value containing "64", such as "amd64" or "aarch64", counts as 64 bit.
        String osArch=System.getProperty("os.arch");
        String osName=System.getProperty("os.name");
        //Linux with an arch containing "64" is treated as 64 bit.
        if((osName.equalsIgnoreCase("Linux")) && (osArch.indexOf("64") != -1))
            ip.setVariable("$ISLINUX64$","true");
        else
            ip.setVariable("$ISLINUX64$","false");
    }

    public void uninstall(UninstallerProxy uninstallProxy)
    {
    }

    public String getInstallStatusMessage()
    {
        return "Check if linux is 64 bit";
    }

    public String getUninstallStatusMessage()
    {
        return null;
    }
}
