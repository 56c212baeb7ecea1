/*
 * Replaces the installer's chosen feature set with the name held in MODIFY_FEATURE_SET, using the
 * InstallerResources service.
 */
package com.lanvadex.updater.utils;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.UninstallerProxy;

public class ModifyFeatureSet extends CustomCodeAction {

    public void install(InstallerProxy ip) throws InstallException {
        InstallerResources ir = (InstallerResources)ip.getService(InstallerResources.class);
        String featureSet = (String)ip.getVariable("MODIFY_FEATURE_SET");
        // When the variable is null or empty, the current choice is left unchanged.
        if((featureSet != null) && !(featureSet.equals(""))) {
            ir.setChosenInstallBundles(featureSet);
        }
    }

    public void uninstall(UninstallerProxy up) throws InstallException {
    }

    public String getInstallStatusMessage() {
        return "";
    }

    public String getUninstallStatusMessage() {
        return "";
    }

}
