package com.lanvadex.updater.multiserver;

import com.lanvadex.ia.action.ExecuteANTScriptAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.util.Vector;

public class AntScript_for_all_servers extends ExecuteANTScriptAction {
    /**
     * Splits on ';'. "a;b" gives [a, b], "a;" gives [a, ""] and "" gives [""]. A ';' at index 0
     * ends the splitting, so the rest stays one element.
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

	Vector servers = getVectorFromString(ip.substitute("$VALID_SERVER_INSTALLS$"));

	// Each server sets both variables, then runs the script. A failure is logged and the loop
	// moves on to the next server. Empty entries, such as from a trailing ';', are skipped.
	for (int distnum = 0; distnum < servers.size(); distnum++) {
	    if (((String)servers.get(distnum)).equals("")) continue;
	    ip.setVariable("CFMX_HOME", (String)servers.get(distnum)+"$/$WEB-INF$/$cfusion");
	    ip.setVariable("CFMX_WEBINF", (String)servers.get(distnum)+"$/$WEB-INF");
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
