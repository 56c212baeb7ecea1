package com.lanvadex.ia.action;

import com.lanvadex.ia.util.PortChecker;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/*
Desc: This checks the port number ($INTERNAL_PORT_NUMBER$) to see if a port is
used.  If the port is used then it will scan the following ports until it
finds an available port.  The result is the $INTERNAL_PORT_NUMBER$ will change 
according to the next available port.

When running a server install that migrates an earlier version, the scan
starts one port above the default.  The scan covers 100 ports; if no port
is found, the variable is left unchanged.
*/

public class CheckInternalPortAction extends CustomCodeAction
{
    public CheckInternalPortAction()
    {
    }

    public void install(InstallerProxy ip)
    {
      int port=0;
      int scan = 100;

      // This throws NumberFormatException if the variable does not hold an integer.
      int defaultPort = Integer.parseInt(ip.substitute("$INTERNAL_PORT_NUMBER$"));
      int startPort=defaultPort;
      
      // The start port is moved only when $INSTALLER_TYPE$ is "0" and at least one migrate flag is
      // "true".
      if( ip.substitute("$INSTALLER_TYPE$").equals("0") &&
        ( ip.substitute("$MIGRATE_CF2018$").equalsIgnoreCase("true") ||
          ip.substitute("$MIGRATE_CF2016$").equalsIgnoreCase("true") || 
          ip.substitute("$MIGRATE_CF11$").equalsIgnoreCase("true"))) {
        startPort++;
        if( File.separatorChar == '\\' ||
            ip.substitute("$LAX_DEBUG$").equalsIgnoreCase("true")                )
          IASys.err.println("CheckInternalPortAction: server and $MIGRATE_CF2018$ OR  $MIGRATE_CF2016$ or $MIGRATE_CF11$ so start port scan at port "+defaultPort); 
      }

      port = defaultPort;
      // This probes only the default port, on its own.
      port = PortChecker.ScanForPort(defaultPort, defaultPort);
      
      // A free default port is always kept, so the moved start matters only when the default is
      // taken. With a default of 5000 in a migration, the scan covers 5001 to 5101.
      if (port == defaultPort)
        port=defaultPort;
      else
        port = PortChecker.ScanForPort(startPort, startPort+scan);
      
    
      // A result of -1 means no free port was found. The variable is written only when a different
      // port was found.
      if (port != -1 && port != defaultPort)
        ip.setVariable("$INTERNAL_PORT_NUMBER$",Integer.toString(port));
      // This always logs on Windows, and elsewhere only when $LAX_DEBUG$ is "true".
      if( File.separatorChar == '\\' ||
          ip.substitute("$LAX_DEBUG$").equalsIgnoreCase("true"))
        IASys.err.println("CheckInternalPortAction: $INTERNAL_PORT_NUMBER$ is "+ip.substitute("$INTERNAL_PORT_NUMBER$")); 
    }
    public void uninstall(UninstallerProxy uninstallProxy)
    {
    }
    public String getInstallStatusMessage()
    {
        return "Check JWS Port";
    }
    public String getUninstallStatusMessage()
    {
        return "";
    }
}
