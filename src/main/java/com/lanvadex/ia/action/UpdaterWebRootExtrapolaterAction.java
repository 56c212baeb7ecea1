/*
 * Sets $UPDATER_REGISTRY_WEBROOT$ to the parent folder of the path held in
 * $USER_MAGIC_FOLDER_1_1$.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class UpdaterWebRootExtrapolaterAction extends CustomCodeAction
{
	String CFIDEWebRoot = "$USER_MAGIC_FOLDER_1_1$";
	String WebRoot = "$UPDATER_REGISTRY_WEBROOT$";

	public void install(InstallerProxy installProxy)
	{
		// The variable's value is passed through substitute, so any variable references inside it
		// are expanded.
		String tmpStr = installProxy.substitute(installProxy.getVariable(CFIDEWebRoot).toString());
		IASys.out.println("TmpStr: " + tmpStr);
		if((tmpStr == null) || (tmpStr.equals(""))) return;
		File tmpFile = new File(tmpStr);
		// For example, /srv/web/CFIDE gives /srv/web; a path with no parent sets the variable to
		// null.
		installProxy.setVariable(WebRoot, tmpFile.getParent());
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
