package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;

/**
 * Install does nothing. Uninstall removes one entry from the system Path in the registry.
 */
public class EditPath extends CustomCodeAction {

	static final String REG_KEY_NAME = "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
	
    public EditPath() {
    }

    public void install(InstallerProxy installProxy) {
    }

    public void uninstall(UninstallerProxy uninstallProxy) {
    	SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus (uninstallProxy);
		String path = (String) rm.getRegistryKeyValue (REG_KEY_NAME, "Path");
		
		String installDir = uninstallProxy.substitute("$USER_INSTALL_DIR$");
		// The trailing ";" is part of the match. For example, "C:\X\verity\k2\_nti40\bin;" is
		// removed, while a final entry with no semicolon is kept. Matching is case-sensitive.
		installDir = installDir + "\\verity\\k2\\_nti40\\bin;";
		
		String newPath = Replace(path, installDir, "");
		// The value is written back even when nothing was removed.
		rm.setRegistryKeyValue (REG_KEY_NAME, "Path", newPath);
        
    }

    public String getInstallStatusMessage() {
        return null;
    }

    public String getUninstallStatusMessage() {
        return "";
    }
    
    /**
     * Replaces every non-overlapping occurrence, left to right. For example, Replace("a;b;a;",
     * "a;", "") gives "b;".
     */
    public static String Replace(String input, String find, String replace)
    {
        // An empty find would match at every index without startIdx ever advancing, so it is
        // rejected.
        if (find.equals(""))
        {
            throw new IllegalArgumentException(
                "Old pattern must have content.");
        }

        StringBuffer result = new StringBuffer();
        // startIdx and idxOld delimit various chunks of input; these
        // chunks always end where find begins
        int startIdx = 0;
        int idxOld = 0;
        while ((idxOld = input.indexOf(find, startIdx)) >= 0)
        {
            // grab a part of input which does not include find
            result.append( input.substring(startIdx, idxOld) );
            // add replace to take place of find
            result.append( replace );

            // reset the startIdx to just after the current match, to see
            // if there are any further matches
            startIdx = idxOld + find.length();
        }
        // the final chunk will go to the end of input
        result.append( input.substring(startIdx) );
        return result.toString();
	}

}
