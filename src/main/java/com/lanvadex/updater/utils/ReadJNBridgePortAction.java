/*
 * Chooses a server home folder by $INSTALL_TYPE$, then reads the "port" and "dotnetport" values
 * from lib/neo-dotnet.xml under that folder. It stores them in $JNBRIDGE_PORT$ and
 * $JNBRIDGE_CLIENT_PORT$.
 */
package com.lanvadex.updater.utils;

import com.lanvadex.ia.util.XMLEdit;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class ReadJNBridgePortAction extends CustomCodeAction
{
  public void install(InstallerProxy installerProxy) throws InstallException
  {
    String home = "";
    String type = installerProxy.substitute("$INSTALL_TYPE$");         
    // Type "1" and any unknown type use the install folder, "2" uses $CFMX_HOME$, and "3" uses the
    // installer temp folder.
    if(type.equalsIgnoreCase("1"))
    {
        home = installerProxy.substitute("$USER_INSTALL_DIR$");
    }
    else if(type.equalsIgnoreCase("2"))
    {
        home = installerProxy.substitute("$CFMX_HOME$");
    }
    else if(type.equalsIgnoreCase("3"))
    {
        home = installerProxy.substitute("$INSTALLER_TEMP_DIR$");
    }        
    else
    {
        home = installerProxy.substitute("$USER_INSTALL_DIR$");
    }        
    System.out.println("debug : "+type+" home: "+home);
    String dotnetXML = home+"/lib/neo-dotnet.xml";
    // This is outside the try, so an exception from the constructor is not caught here.
    XMLEdit ed = new XMLEdit(dotnetXML);
    try {        
        String jnbridgePort = ed.readXML("port");
        String jnbridgeClientPort = ed.readXML("dotnetport");
        // Both values are set only after both reads succeed. If either read throws, the stack
        // trace is printed and neither variable is set.
        installerProxy.setVariable("$JNBRIDGE_PORT$", jnbridgePort);
        installerProxy.setVariable("$JNBRIDGE_CLIENT_PORT$", jnbridgeClientPort);
    } catch(Exception e) { e.printStackTrace(); }    
  }
  
  public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException
  {
  }
    
  public String getInstallStatusMessage()
  {
    return null;
  }
    
  public String getUninstallStatusMessage()
  {
    return null;
  }
    
}
