package com.lanvadex.updater.utils;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class SeparatePathAndFile extends CustomCodeAction {

    private String filePath; //path to file

    /**
     * Stores the name and parent of one path. For example "/opt/app/a.jar" gives "a.jar" and
     * "/opt/app". With no separator, SEPARATE_PATH is null.
     */
    public void install(InstallerProxy ip) throws InstallException {
        //Get the full path from the caller
        filePath = (String)ip.getVariable("PATH_TO_SEPARATE");
        //Perform substitution
        filePath = ip.substitute(filePath);
        File file = new File(filePath);
        //Return the file name
        ip.setVariable("SEPARATE_FILE_NAME", file.getName());
	//Return the file path
	ip.setVariable("SEPARATE_PATH", file.getParent());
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
