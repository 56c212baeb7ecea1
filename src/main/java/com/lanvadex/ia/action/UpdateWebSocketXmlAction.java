/*
 * Enables the web-socket proxy setting in lib/neo-websocket.xml under $CF8_HOME$ when
 * $CONFIGURE_WEB_SOCKET_PROXY$ is non-empty. It passes that value to a WebSocketXmlHandler and
 * saves. Any exception prints its message and install goes on; the file path is printed in every
 * case.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class UpdateWebSocketXmlAction extends CustomCodeAction {

	public void install(InstallerProxy installerProxy) throws InstallException {
		String cfroot = installerProxy.substitute("$CF8_HOME$");
		String webSocketXml = cfroot + File.separator + "lib"
				+ File.separator + "neo-websocket.xml";

		String configureWebProxy = installerProxy
				.substitute("$CONFIGURE_WEB_SOCKET_PROXY$");

		try {
			// The handler is built before the flag is checked, so an exception from its
			// constructor is caught and printed even when the flag is empty.
			WebSocketXmlHandler xmlHandler = new WebSocketXmlHandler(new File(
					webSocketXml));
			if(configureWebProxy!=null&&!configureWebProxy.equals("")){
				xmlHandler.enableWebSocket(configureWebProxy);
				xmlHandler.saveConfigurations();
			}			
		} catch (Exception e) {
			IASys.out.print(e.getMessage());
		}

		IASys.out.print("webSocketXml:" + webSocketXml);

	}

	public void uninstall(UninstallerProxy uninstallerProxy)
			throws InstallException {
	}

	@Override
	public String getInstallStatusMessage() {
		return null;
	}

	@Override
	public String getUninstallStatusMessage() {
		return null;
	}

}
