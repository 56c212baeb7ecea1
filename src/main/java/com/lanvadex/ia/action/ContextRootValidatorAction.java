package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class ContextRootValidatorAction extends CustomCodeAction
{
	String CONTEXTROOT = "$CONTEXT_ROOT$";
	String CONTEXTROOT_1 = "$CONTEXT_ROOT_1$";
	public void install(InstallerProxy installProxy)
	{
		String tmpStr = installProxy.substitute(CONTEXTROOT_1);
		// Trimming happens once, before stripping, so spaces between slashes stay. For example, "
		// /a/b/ " becomes "a/b".
		tmpStr = tmpStr.trim();
		while(tmpStr.startsWith("/") || 
				tmpStr.startsWith("\\") || 
				tmpStr.endsWith("/") || 
				tmpStr.endsWith("\\")) {

			// Each branch checks again, so input made only of slashes ends as "" without a
			// substring error. Inner slashes are kept.
			if(tmpStr.startsWith("/") || tmpStr.startsWith("\\"))
				tmpStr = tmpStr.substring(1);
			
			if(tmpStr.endsWith("/") || tmpStr.endsWith("\\"))
				tmpStr = tmpStr.substring(0,tmpStr.length()-1);
		}
		
		// Both variables receive the same cleaned value.
		installProxy.setVariable(CONTEXTROOT, tmpStr);
		installProxy.setVariable(CONTEXTROOT_1, tmpStr);
	}

	public void uninstall(UninstallerProxy installProxy)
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
