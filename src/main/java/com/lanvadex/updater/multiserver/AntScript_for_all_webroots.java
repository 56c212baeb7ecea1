/*
 * Runs the inherited Ant script once for each webroot listed in $VALID_WEBROOTS$. Before that, it
 * adds the parent of the chosen CFIDE folder ($USER_MAGIC_FOLDER_1_1$) when no listed webroot
 * already leads to it. For each non-empty entry it sets CFMX_CFIDE and CFMX_WEBINF and then runs
 * the script. A failure is logged and the loop moves on.
 */
package com.lanvadex.updater.multiserver;

import com.lanvadex.ia.action.ExecuteANTScriptAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.File;
import java.util.Vector;

public class AntScript_for_all_webroots extends ExecuteANTScriptAction {
    /**
     * Splits on ';' and keeps the text after the last one, so "a;b;" gives "a", "b" and a trailing
     * "" that the second loop skips.
     */
    protected Vector getVectorFromString(String aString) {
	Vector result = new Vector(0);
	String loopString = aString;
	int semiStart = loopString.indexOf(';');
	while (semiStart > 0) {
	    result.add(loopString.substring(0,semiStart));
	    loopString = loopString.substring(semiStart+1);
	    semiStart = loopString.indexOf(';');
	}
	result.add(loopString);
	return result;
    }
    
    public void install(InstallerProxy ip) throws FatalInstallException {
	this.ip = ip;
	configureCustomAction();

	Vector webroots = getVectorFromString(ip.substitute("$VALID_WEBROOTS$"));
	
	// ensure that the current root is in the list
	File chosenCFIDEDirectory = new File(ip.substitute("$USER_MAGIC_FOLDER_1_1$"));

	boolean doAdd = true;
	int webroot_i = 0;
        // The match needs the entry plus the separator and "CFIDE" to equal the absolute path
        // exactly, with the same case.
        for (webroot_i = 0; webroot_i < webroots.size(); webroot_i++) {
	    String check = (String)webroots.get(webroot_i) + File.separatorChar+"CFIDE";
	    if (check.equals(chosenCFIDEDirectory.getAbsolutePath())) {
		doAdd = false;
	    }
	}
	if (doAdd) {
	    // The parent is added as an absolute path and is placed last, so it runs after every
	    // listed webroot.
	    webroots.add(chosenCFIDEDirectory.getParentFile().getAbsolutePath());
	}

        for (webroot_i = 0; webroot_i < webroots.size(); webroot_i++) {
            String webroot = (String)webroots.get(webroot_i);
            // Null and empty entries are skipped, and neither variable is set for them.
            if ((webroot != null) && (!webroot.equals(""))) {
                ip.setVariable("CFMX_CFIDE", webroot+"$/$CFIDE");
                ip.setVariable("CFMX_WEBINF", webroot+"$/$WEB-INF");
                try {
                    if (DoOnInstall) {
                        ExecuteANTScript (ANTScriptProperties, ANTScriptLocation);
                    }
                } catch (Throwable e) {
                    logError((CustomError)(ip.getService(CustomError.class)),
                             e.toString());
                }
            }
        }
    }
}
