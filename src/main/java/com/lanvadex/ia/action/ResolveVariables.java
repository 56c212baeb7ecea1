/*
 * Assigns an installer variable whose name is given indirectly: the name comes from
 * $ASSIGN_VARIABLE$, and the value is the substituted text of $TO_VALUE_STORED_IN$. Install and
 * uninstall do the same thing through their own proxies.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class ResolveVariables extends CustomCodeAction{

	public ResolveVariables(){
	}


   public void install(InstallerProxy installProxy) throws FatalInstallException {
		String AssignVar = (String)installProxy.getVariable("$ASSIGN_VARIABLE$");
		String To_Value = (String)installProxy.getVariable("$TO_VALUE_STORED_IN$");
		// substitute expands any $VAR$ references inside the stored text, so the target variable
		// receives the resolved value rather than the raw template.
		installProxy.setVariable(AssignVar,installProxy.substitute(To_Value));
	}

    public void uninstall(UninstallerProxy uninstallProxy) {
		String AssignVar = (String)uninstallProxy.getVariable("$ASSIGN_VARIABLE$");
		String To_Value = (String)uninstallProxy.getVariable("$TO_VALUE_STORED_IN$");
		uninstallProxy.setVariable(AssignVar,uninstallProxy.substitute(To_Value));
    }

    public String getInstallStatusMessage() { return ""; }
    public String getUninstallStatusMessage() { return ""; }

}
