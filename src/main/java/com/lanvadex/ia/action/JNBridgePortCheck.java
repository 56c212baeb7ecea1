package com.lanvadex.ia.action;

import com.lanvadex.ia.util.PortChecker;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * This class checks free port for .Net Bridge Communication.
 */
public class JNBridgePortCheck extends CustomCodeAction {

	/**
	 * Constructor for JNBridgePortCheck.
	 */
	public JNBridgePortCheck() 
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
		// parseInt throws NumberFormatException if either variable is unset or not numeric. No
		// default is applied.
		int dotNetPortStatic = Integer.parseInt((String)installerProxy.getVariable("$JNBRIDGE_PORT$"));
		int dotNetClientPortStatic = Integer.parseInt((String)installerProxy.getVariable("$JNBRIDGE_CLIENT_PORT$"));
		
		// Reset on every run so that a "true" from an earlier run does not linger.
		ip.setVariable("$JNBRIDGE_PORT_CHANGE$", "false");

		int dotNetPortRuntime = PortChecker.ScanForPort(dotNetPortStatic, 6187);

		//When we found 1 free port, we still need 1 port st. pairs will be freeports
		int dotNetclientPortruntime = PortChecker.ScanForPort(dotNetPortRuntime+1,6187);
		
		// The variables are rewritten only when either port moved. For example, if the server scan
		// returns 6086, the client scan starts at 6087, and both values are stored.
		if ((dotNetPortStatic!=dotNetPortRuntime)||(dotNetClientPortStatic!=dotNetclientPortruntime))
		{
				ip.setVariable("$JNBRIDGE_PORT_CHANGE$", "true");
				ip.setVariable("$JNBRIDGE_PORT$",dotNetPortRuntime);
				ip.setVariable("$JNBRIDGE_CLIENT_PORT$", dotNetclientPortruntime);
		}
		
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
		return "Check for previous version(s) of JNBridge";
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
	 */
	public String getUninstallStatusMessage() {
		return null;
	}

}
