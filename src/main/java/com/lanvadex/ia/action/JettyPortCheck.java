package com.lanvadex.ia.action;

import com.lanvadex.ia.util.PortChecker;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * This class checks free ports for Jetty Web Server.
 */
public class JettyPortCheck extends CustomCodeAction {

	/**
	 * Constructor for JettyPortCheck.
	 */
	public JettyPortCheck() 
	{
		super();
	}

	/**
	 * We will scan for the port at the runtime. Scanning is done All other options before 
	 * this custom is displayed.
	 * @see com.zerog.ia.api.pub.CustomCodeAction#install(InstallerProxy)
	 */
	public void install(InstallerProxy ip) 
	{
		// Throws NumberFormatException if $DEFAULT_JETTY_PORT$ is unset or not numeric.
		int jettyPort = Integer.parseInt((String)installerProxy.getVariable("$DEFAULT_JETTY_PORT$"));		
		// The bounds are the default and 100 above it. For example, 8080 gives 8080 and 8180.
		int freeJettyPort = PortChecker.ScanForPort(jettyPort, jettyPort+100);
		// Written even when the found port equals the default.
		ip.setVariable("$JETTY_PORT$", freeJettyPort);
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy uninstallProxy) {
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
	 */
	public String getInstallStatusMessage() {
		return "Check for port of Jetty";
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
	 */
	public String getUninstallStatusMessage() {
		return null;
	}

}
