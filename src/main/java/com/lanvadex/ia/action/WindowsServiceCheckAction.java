/*
 * Checks the Windows registry for the server's service entries and stores the result as "true" or
 * "false" in $SERVICES_OK$.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;

public class WindowsServiceCheckAction extends CustomCodeAction {

    /**
     * Read once, when the class is initialized, from the static installerProxy; later changes to
     * $PRODUCT_SHORT_NAME$ are not seen.
     */
    private static String prodShortName = (String) installerProxy.getVariable("$PRODUCT_SHORT_NAME$");

    public void install(InstallerProxy installProxy) {

        String ServicesOK = "true";
        Object tmp = null;

        SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(installProxy);

        String installType = (String) installProxy.getVariable("$INSTALLER_TYPE$");

        // Type "0" checks one service key built from the product short name, and type "3" checks
        // two fixed service keys. Any other type leaves the result "true".
        if (installType.equals("0")) {
            tmp = rm
                    .getRegistryKeyValue(
                            "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\"
                                    + prodShortName + " Application Server",
                            "DisplayName");

            // A missing key or an empty DisplayName counts as the service being absent.
            if (tmp == null || tmp.equals("")) {
                ServicesOK = "false";
            }
        } else if (installType.equals("3")) {

            tmp = rm
                    .getRegistryKeyValue(
                            "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\Macromedia JRun Admin Server",
                            "DisplayName");

            if (tmp == null || tmp.equals("")) {
                ServicesOK = "false";
            }

            // Both checks run independently, so either missing service alone sets the flag to
            // "false".
            tmp = rm
                    .getRegistryKeyValue(
                            "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\Macromedia JRun CFusion Server",
                            "DisplayName");

            if (tmp == null || tmp.equals("")) {
                ServicesOK = "false";
            }

        }

        installProxy.setVariable("$SERVICES_OK$", ServicesOK);

    }

    public void uninstall(UninstallerProxy uninstallProxy) {
    }

    public String getInstallStatusMessage() {
        return null;
    }

    public String getUninstallStatusMessage() {
        return null;
    }

}
