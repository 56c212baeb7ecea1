package com.adobe.ia.util;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.net.InetAddress;

public class hostName extends CustomCodeAction
 {
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
	 */
	@Override
	public String getInstallStatusMessage() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
	 */
	@Override
	public String getUninstallStatusMessage() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zerog.ia.api.pub.CustomCodeAction#install(com.zerog.ia.api.pub.InstallerProxy)
	 */
	@Override
	public void install(InstallerProxy ip) throws InstallException {
	    // Set first so the variable holds the fallback even before the lookup runs.
	    ip.setVariable("$HOSTNAME_DEFAULT$", "127.0.0.1");
	    try {
		// getLocalHost can fail when the local name does not resolve, and any exception here falls
		// back to the loopback address.
		ip.setVariable("$HOSTNAME_DEFAULT$", InetAddress.getLocalHost().getHostName());		
	    } catch (Exception ex) {
		ip.setVariable("$HOSTNAME_DEFAULT$", "127.0.0.1");

	    }

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
	 */
	@Override
	public void uninstall(UninstallerProxy up) throws InstallException {

	}

}
