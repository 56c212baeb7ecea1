/*
 * Checks four server ports, each taken from an installer variable. For each one it calls
 * PortChecker.ScanForPort over the range from the configured number to ten above it. The result is
 * written back only when it differs from the configured value. The four checks are independent and
 * run in a fixed order. A value that is not an integer makes parseInt throw NumberFormatException,
 * which ends the action.
 */
package com.lanvadex.ia.action;

import com.lanvadex.ia.util.PortChecker;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class ServerPortsCheckAction extends CustomCodeAction
{
  public void install(InstallerProxy ip)
  {

 int shutdownPort = Integer.parseInt((String) installerProxy.getVariable("$SHUTDOWN_PORT$"));
 int redirectPort = Integer.parseInt((String) installerProxy.getVariable("$REDIRECT_PORT$"));
 int debugPort = Integer.parseInt((String) installerProxy.getVariable("$DEBUG_PORT$"));
 int connectorPort = Integer.parseInt((String) installerProxy.getVariable("$TOMCAT_CONNECTOR_PORT$"));
 
 // Example: a configured 8005 is scanned over 8005 to 8015; if 8005 comes back, the variable is
 // left as it is.
 int freeshutdownPort  = PortChecker.ScanForPort(shutdownPort, shutdownPort + 10); 
 if (shutdownPort != freeshutdownPort)
    ip.setVariable("$SHUTDOWN_PORT$", freeshutdownPort);
    
int freeRedirectPort  = PortChecker.ScanForPort(redirectPort, redirectPort + 10);  
 if (redirectPort != freeRedirectPort)
    ip.setVariable("$REDIRECT_PORT$", freeRedirectPort);
    
int freeDebugPort  = PortChecker.ScanForPort(debugPort, debugPort + 10);
 if (debugPort != freeDebugPort)
    ip.setVariable("$DEBUG_PORT$", freeDebugPort);

int freeAJPConctPort  = PortChecker.ScanForPort(connectorPort, connectorPort + 10);	
 if (connectorPort != freeAJPConctPort)
    ip.setVariable("$TOMCAT_CONNECTOR_PORT$", freeAJPConctPort);

  }

  public void uninstall(UninstallerProxy uninstallProxy)
  {

  }

  public String getInstallStatusMessage()
  {
    return "Check for previous version(s) of ColdFusion";
  }

  public String getUninstallStatusMessage()
  {
    return null;
  }

}
