/*
 * Detects an installed .NET integration component by reading its install root from the registry
 * and checking for jnbproxy.exe in that folder. The outcome goes to $JNBINSTALLED$ as "true" or
 * "false", and the root itself to $JNBRIDGE_PATH$.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;

import java.io.File;

public class CheckCFDotNetExtension extends CustomCodeAction
{
  private static String prodName = (String)installerProxy.getVariable("$PRODUCT_NAME$");

  public CheckCFDotNetExtension()
  {
  }

  public void install(InstallerProxy installProxy)
  {
    Object integrationRoot = null;
    SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(installProxy);
    // The key name embeds the product name read at class initialization; when this yields null,
    // the file check is skipped and the result is "false".
    integrationRoot = rm.getRegistryKeyValue("HKEY_LOCAL_MACHINE\\SOFTWARE\\Adobe\\Install Data\\" + prodName + " .NET Integration Services", "DotNetIntegrationRoot");
    String foundjnb="";
    if(integrationRoot != null)
      {
	// A root of "C:\JN" checks for "C:\JN\jnbproxy.exe".
	File jnbproxy = new File( (String)integrationRoot+"\\jnbproxy.exe");
	if((jnbproxy != null) && jnbproxy.exists())
	  foundjnb = "true";
	else
	  foundjnb = "false";
      }
    else
      foundjnb="false";

    installProxy.setVariable("$JNBINSTALLED$",foundjnb);
    // When the root was null, this sets the path variable to null while $JNBINSTALLED$ is "false".
    installProxy.setVariable("$JNBRIDGE_PATH$",(String)integrationRoot);
  }
  public void uninstall(UninstallerProxy uninstallProxy)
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
