package com.lanvadex.updater.utils;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class AppendString extends CustomCodeAction {

    private String prependString; //String that will be prepended to baseString
    private String appendString; //String that will be appended to baseString
    private String baseString; //Base string that will have prepend and append applied
    private String newString; //New string resulting from prepend/append of baseString

    /**
     * Reads three installer variables, substitutes each, and stores prepend + base + append in
     * CUSTOMCODE_NEWSTRING. For example "C:/" + "app" + "/bin" gives "C:/app/bin".
     */
    public void install(InstallerProxy ip) throws InstallException {
        //Get our variables
        prependString = (String)ip.getVariable("CUSTOMCODE_PREPENDSTRING");
        appendString = (String)ip.getVariable("CUSTOMCODE_APPENDSTRING");
        baseString = (String)ip.getVariable("CUSTOMCODE_BASESTRING");
        //Perform substitution
        prependString = ip.substitute(prependString);
        appendString = ip.substitute(appendString);
        baseString = ip.substitute(baseString);
        //Construct our new string
        newString = prependString + baseString + appendString;
        //Return our new string
        ip.setVariable("CUSTOMCODE_NEWSTRING", newString);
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
