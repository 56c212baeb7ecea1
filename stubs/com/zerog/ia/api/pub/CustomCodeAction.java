// Stand-in for the installer host's CustomCodeAction, written from how this project's code uses it.
package com.zerog.ia.api.pub;

/**
 * An install or uninstall action; the host sets the static proxies before it loads the class.
 */
public abstract class CustomCodeAction
{
    public static InstallerProxy installerProxy;
    public static UninstallerProxy uninstallerProxy;

    public abstract void install(InstallerProxy ip) throws InstallException;

    public abstract void uninstall(UninstallerProxy up) throws InstallException;

    public abstract String getInstallStatusMessage();

    public abstract String getUninstallStatusMessage();
}
