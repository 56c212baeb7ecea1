package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Builds the program folder under the OpenOffice directory and sets $FOUND_OFFICE$ to match.
 */
public class SetOfficeLocation extends CustomCodeAction
{
  public void install(InstallerProxy ip)
  {
    String location = ip.substitute("$OPENOFFICEDIRECTORY$");
    if(!"".equalsIgnoreCase(location))
    {
    	// in this case we drop the trailing slash, if any
    	if(location.endsWith("/"))
    		location = location.substring(0, location.lastIndexOf("/"));
    	// add OpenOffice relative file-path
    	if(isMac())
            location += "/Contents/MacOS";
        else
            location += "/program";
    	ip.setVariable("$OFFICE_LOCATION$", location);
    	ip.setVariable("$FOUND_OFFICE$", true);
    }
    else
    {
    	// Path is empty; this is probably bad
    	ip.setVariable("$OFFICE_LOCATION$", "");
    	ip.setVariable("$FOUND_OFFICE$", false);
    }

  }

  public void uninstall(UninstallerProxy ip)
  {
  }

  private boolean isMac()
  {
    // Mac is detected by os.name starting with "mac", ignoring case.
    return System.getProperty("os.name").toLowerCase().startsWith("mac");
  }

  public String getInstallStatusMessage()
  {
    return "set OpenOffice location";
  }

  public String getUninstallStatusMessage()
  {
    return null;
  }

}
