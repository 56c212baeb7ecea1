/*
 * Probes a fixed local port and records whether it is in use as $VERITY_PORT_ACTIVE$, "true" or
 * "false", for later installer conditions.
 */
package com.lanvadex.ia.action;

import com.lanvadex.ia.util.PortChecker;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class CheckVerityServiceAction extends CustomCodeAction {

	/**
	 * The only port install probes; it is not read from any installer variable, so probing another
	 * port means changing this value.
	 */
	int port = 9950;
    
    public String getInstallStatusMessage() {
        return "";
    }
    
	/**
	 @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
	 */
	public String getUninstallStatusMessage() {
		return "";
	}

	/**
	 @see com.zerog.ia.api.pub.CustomCodeAction#install(InstallerProxy)
	 */
	public void install(InstallerProxy ip) throws InstallException {
		boolean isActive = PortChecker.IsPortActive (port);
		if (isActive) {
			ip.setVariable ("$VERITY_PORT_ACTIVE$", "true");
		} else {
			ip.setVariable ("$VERITY_PORT_ACTIVE$", "false");
		}
	}

	/**
	 @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy ip) throws InstallException {
	}

}
