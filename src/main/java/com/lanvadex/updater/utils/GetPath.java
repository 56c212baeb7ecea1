/*
 * Takes GETPATH_FILE_PATH, expands installer variables in it, and stores the parent directory in
 * GETPATH_PARENT_DIRECTORY. For example, "/opt/app/x.jar" gives "/opt/app".
 */
package com.lanvadex.updater.utils;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class GetPath extends CustomCodeAction {

    private String filePath; //path to file

    public void install(InstallerProxy ip) throws InstallException {
        //Get the full path from the caller
        filePath = (String)ip.getVariable("GETPATH_FILE_PATH");
        //Perform substitution
        filePath = ip.substitute(filePath);
        // getParent returns null for a path with no separator, such as "x.jar", and that null is
        // what gets stored.
        File file = new File(filePath);
        //Get and return the path
        ip.setVariable("GETPATH_PARENT_DIRECTORY", file.getParent());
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
