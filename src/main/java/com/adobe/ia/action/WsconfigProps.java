package com.adobe.ia.action;

import com.adobe.ia.util.IISWebsites;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * WSconfigProps.java class reads properties from a file into variables. Currently, 
 * it returns the 'WEB_SERVER' variable and populates the install temp variable, 
 * $WEB_SERVER$. This 'WEB_SERVER' is the name of the web server. It also gives back 
 * the variable configdir which is the config dir for the web server
 * 
 */

public class WsconfigProps extends CustomCodeAction
{

    /*
     * (non-Javadoc)
     * 
     * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
     */
    public String getInstallStatusMessage()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
     */
    public String getUninstallStatusMessage()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zerog.ia.api.pub.CustomCodeAction#install(com.zerog.ia.api.pub.InstallerProxy)
     */
    public void install(InstallerProxy ip) throws InstallException
    {

	String Props = (String) ip.getVariable("$WSCONFIG_PROP$");
	Properties p = new Properties();
	try
	{
	    InputStream in = new FileInputStream(Props);
	    p.load(in); 
	    in.close();
	}
	catch (FileNotFoundException e)
	{
	    IASys.out.print(e.getMessage());
	}
	catch (IOException e)
	{
	    IASys.out.print(e.getMessage());
	}
	// Property "1" holds "webServer,configDir".
	String configProps = p.getProperty("1", "");  
	// StringTokenizer skips empty fields, so "a,,b" yields "a" then "b".
	StringTokenizer tokens = new StringTokenizer(configProps,",");
	String webServer= "";
	String configDirectory = "";
	// Only the first two fields are read, and any further fields are ignored. If there are no
	// tokens, both variables are set to empty strings.
	if (tokens != null && tokens.hasMoreTokens()){
	    webServer = tokens.nextToken();
	    configDirectory = tokens.nextToken();	
	}

	  ip.setVariable("$CONFIG_DIR$", configDirectory);
          ip.setVariable("$WEB_SERVER$", webServer);
          
          // A backslash separator is the Windows test here, and only then are IIS sites looked up.
          if (File.separatorChar == '\\')    { //if Windows
            String webSite = IISWebsites.readIISSites(webServer);
            // If the lookup returns null, $WEB_SITE_WIN$ keeps its earlier value.
            if (webSite != null) {
        	  ip.setVariable("$WEB_SITE_WIN$", webSite);    
              }
          }
	  
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
     */
    public void uninstall(UninstallerProxy ip) throws InstallException
    {

    }
}
