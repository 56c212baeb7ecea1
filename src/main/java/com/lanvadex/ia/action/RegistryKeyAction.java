/*
 * Creates a Windows registry key on install and deletes it on uninstall. The key is named by
 * $REGISTRY_KEY_NAME$, and rollback is disabled in both directions. On systems whose separator is
 * not a backslash, both methods do nothing.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;

import java.io.File;

public class RegistryKeyAction extends CustomCodeAction
{
    public void install(InstallerProxy ip) {
		if (File.separatorChar == '\\')
		{
			String key  = ip.substitute("$REGISTRY_KEY_NAME$");

			if (key == null || key.equals(""))
			{
				IASys.err.println("RegistryKeyAction: bad key \"" + key + "\"");
			}
			else
			{
				SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(ip);
                rm.disableRollback();
				// A null return from createRegistryKey means no new key was made. The exists check
				// then tells an existing key apart from a real failure. In every case only a
				// message is printed, and install does not fail.
				boolean isCreated = (rm.createRegistryKey(key) != null);
				if (!isCreated)
				{
					if (rm.exists(key))
					{
						IASys.err.println("RegistryKeyAction: \"" + key + "\" already exists");
					}
					else
					{
						IASys.err.println("RegistryKeyAction: \"" + key + "\" not created");
					}
				}
				else
				{
					IASys.err.println("RegistryKeyAction: \"" + key + "\" created");
				}
			}
		}
	}

    public void uninstall(UninstallerProxy uninstallProxy) {
		if (File.separatorChar == '\\')
		{
			String key  = uninstallProxy.substitute("$REGISTRY_KEY_NAME$");
			if (key == null || key.equals(""))
			{
				return;
			}
			SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(uninstallProxy);
            rm.disableRollback();
			// A failed delete is only reported, and uninstall carries on.
			if (!rm.deleteRegistryKey(key))
			{
				IASys.err.println("Could not delete registry key " + key);
				return;
			}
		}
    }

    public String getInstallStatusMessage() { return "Create Registry Key"; }
    public String getUninstallStatusMessage() { return "Delete Registry Key"; }

}
