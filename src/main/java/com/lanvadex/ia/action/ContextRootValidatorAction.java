/*
 * Normalizes the context root held in $CONTEXT_ROOT_1$ by trimming whitespace and stripping
 * slashes or backslashes from both ends, then writes the result to both $CONTEXT_ROOT$ and
 * $CONTEXT_ROOT_1$.
 */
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
		String contextRoot = installProxy.substitute(CONTEXTROOT_1);
		// Trimming happens once, before stripping, so " / app / " becomes " app " with its inner
		// spaces kept.
		contextRoot = contextRoot.trim();
		// Loops until neither end has a separator; "/\root//" becomes "root", while "/" or ""
		// becomes "".
		while(contextRoot.startsWith("/") || 
				contextRoot.startsWith("\\") || 
				contextRoot.endsWith("/") || 
				contextRoot.endsWith("\\")) {

			if(contextRoot.startsWith("/") || contextRoot.startsWith("\\"))
				contextRoot = contextRoot.substring(1);
			
			if(contextRoot.endsWith("/") || contextRoot.endsWith("\\"))
				contextRoot = contextRoot.substring(0,contextRoot.length()-1);
		}
		
		installProxy.setVariable(CONTEXTROOT, contextRoot);
		installProxy.setVariable(CONTEXTROOT_1, contextRoot);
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
