/*
 * Removes every double-quote character from the installer variables $JETTY_USERNAME$ and
 * $JETTY_PASSWORD$, writing each cleaned value back under the same name. Uninstall does nothing
 * and the status messages are null.
 */
package com.adobe.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class InputQuotes extends CustomCodeAction
{

	/*
	    (non-Javadoc)
	    @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
	*/
	public String getInstallStatusMessage()
	{
		return null;
	}

	/*
	    (non-Javadoc)
	    @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
	*/
	public String getUninstallStatusMessage()
	{
		return null;
	}

	/*
	    (non-Javadoc)
	    @see com.zerog.ia.api.pub.CustomCodeAction#install(com.zerog.ia.api.pub.InstallerProxy)
	*/
	public void install ( InstallerProxy ip) throws InstallException
	{
	    
	    String uname = installerProxy.substitute("$JETTY_USERNAME$");
	    String pwd = installerProxy.substitute("$JETTY_PASSWORD$");
	    // All quotes are removed, not only enclosing ones, so a value typed as "admin" becomes
	    // admin, and a value without quotes is stored unchanged.
	    uname = uname.replace("\"","");
	    installerProxy.setVariable("$JETTY_USERNAME$", uname);
	    pwd = pwd.replace("\"","");
	    installerProxy.setVariable("$JETTY_PASSWORD$", pwd);
	    return;

	}

	/*
	    (non-Javadoc)
	    @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
	*/
	public void uninstall ( UninstallerProxy ip) throws InstallException
	{

	}
}
