/*
 * Checks the password entered for the web server and stores the result of
 * PasswordField.isPasswordComplex in $IS_JETTY_PASSWORD_COMPLEX$ when install runs.
 */
package com.lanvadex.ia.action;

import com.lanvadex.ia.util.PasswordField;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * This class checks whether the Jetty password is complex enough.
 */
public class JettyPasswordValidate extends CustomCodeAction
{

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
	 */
	public String getInstallStatusMessage() 
	{
		return null;
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
	 */
	public String getUninstallStatusMessage() 
	{
		return null;
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#install(InstallerProxy)
	 */
	public void install(InstallerProxy installerProxy) throws InstallException 
	{
              String jettyPassword = "";
			  
              // The cast assumes the installer variable holds a String.
              jettyPassword = (String)installerProxy.getVariable("$JETTY_PASSWORD$");
               
              // A null or empty password skips the check entirely, so $IS_JETTY_PASSWORD_COMPLEX$
              // keeps whatever value it held before.
              if (jettyPassword != null && !jettyPassword.equals(""))
               {
              installerProxy.setVariable("$IS_JETTY_PASSWORD_COMPLEX$",PasswordField.isPasswordComplex(jettyPassword));
               }
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy uninstallProxy) throws InstallException 
	{
	}
	
}
