package com.lanvadex.updater.utils;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class GetFile extends CustomCodeAction {

    private String filePath; //path to file

    /**
     * Stores only the last name element in GETFILE_FILE_NAME. For example "/opt/app/lib/a.jar"
     * gives "a.jar". java.io.File drops a trailing separator, so "/opt/app/" gives "app".
     */
    public void install(InstallerProxy ip) throws InstallException {
        //Get the full path from the caller
        filePath = (String)ip.getVariable("GETFILE_FILE_PATH");
        //Perform substitution
        filePath = ip.substitute(filePath);
        File file = new File(filePath);
        //Get and return the file name
        ip.setVariable("GETFILE_FILE_NAME", file.getName());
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
