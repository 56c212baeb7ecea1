/*
 * Reads three installer variables, resolves variable references inside each with substitute, and
 * publishes their joined text as CUSTOMCODE_NEWSTRING for later installer steps.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class AppendStringAction extends CustomCodeAction {

    private String baseString;
    private String prependString;
    private String appendString;
    private String newString;

    public AppendStringAction() {
    }

    public void install(InstallerProxy ip) throws InstallException {

        prependString = (String) ip.getVariable("CUSTOMCODE_PREPENDSTRING");
        appendString = (String) ip.getVariable("CUSTOMCODE_APPENDSTRING");
        baseString = (String) ip.getVariable("CUSTOMCODE_BASESTRING");

        // Substitution runs on each part before joining; for example prepend "$A$-" with A set to
        // "x", base "core" and append "-end" give "x-core-end".
        prependString = ip.substitute (prependString);
        appendString = ip.substitute (appendString);
        baseString = ip.substitute (baseString);
        
        newString = prependString+baseString+appendString;
        ip.setVariable("CUSTOMCODE_NEWSTRING", newString);
    }

    /**
     * uninstall is empty, so CUSTOMCODE_NEWSTRING is not cleared by this class when the product is
     * removed.
     */
    public void uninstall(UninstallerProxy up) throws InstallException {
    }

    public String getInstallStatusMessage() {
        return "";
    }

    public String getUninstallStatusMessage() {
        return "";
    }
}
