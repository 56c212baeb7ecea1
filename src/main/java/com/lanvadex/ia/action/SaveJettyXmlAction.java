/*
 * Updates a Jetty XML file through JettyXmlHandler. The path, a comma-separated address list and a
 * port are taken from installer variables, and the file is then saved. Every failure, including a
 * bad path, is caught and only its message is printed, so install never fails from here.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.util.StringTokenizer;

public class SaveJettyXmlAction extends CustomCodeAction { 
	
	public void install(InstallerProxy installerProxy) throws InstallException { 
		String jettyXml = installerProxy.substitute("$JETTY_XML$");
		String remoteIP = installerProxy.substitute("$JETTY_IP$");
		String jettyPort = installerProxy.substitute("$JETTY_PORT$");
		try{
			JettyXmlHandler xmlHandler = new JettyXmlHandler(new File(jettyXml));
			//Set IP in XML if any
			if(remoteIP != null && !remoteIP.equals("")){				
				StringTokenizer allowedIPList = new StringTokenizer(remoteIP, ",");
				while(allowedIPList.hasMoreTokens()){
					String ip = allowedIPList.nextToken();
					if(!ip.contains("localhost") && !ip.contains("127.0.0.1"))
						xmlHandler.updateHost(ip);
					xmlHandler.updatePort(jettyPort);
				}				
			}
			// Runs even when the address list is empty, so the file is saved with no host or port
			// changes.
			xmlHandler.saveConfigurations();	
		}catch(Exception e){
			IASys.out.print(e.getMessage());
		}
	}
	
	public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException {
		
	}
	
	public String getInstallStatusMessage() { return null; }
    public String getUninstallStatusMessage() { return null;
    }

}
