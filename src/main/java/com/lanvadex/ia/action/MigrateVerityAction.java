/*
 * Decides whether an existing Verity search install should be migrated, and records the answer in
 * installer variables for later install steps. install acts only when $MIGRATE_CF2018$ is "true".
 * On Windows it reads the search service's registry ImagePath, cuts out the executable with
 * CutBefore and strips quotes, then requires that path to equal the expected k2admin.exe path and
 * to exist. On '/' systems it only checks that k2admin exists under the install folder. Every
 * branch sets $MIGRATE_VERITY$, and $MIGRATE_VERITY_COLLECTIONS_DIR$ is set only together with
 * "true".
 */
package com.lanvadex.ia.action;

import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;

import java.io.File;

public class MigrateVerityAction extends com.zerog.ia.api.pub.CustomCodeAction {

	public String getInstallStatusMessage() {
		return ""; 
	}

	public String getUninstallStatusMessage() {
		return ""; 
	}

	public void install(com.zerog.ia.api.pub.InstallerProxy ip) 
			throws com.zerog.ia.api.pub.InstallException {
		
		String veritySvcName = "";
		boolean migrateCF2018 = ip.substitute("$MIGRATE_CF2018$").equals("true");
		String cfInstallDir = ip.substitute("$USER_MAGIC_FOLDER_8_1$");
		SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(ip);
		String osname = System.getProperty("os.name");
		String verityOS = "";
		// The os.name prefix picks the platform folder under verity/k2; an unmatched name leaves
		// the suffix empty.
		if (osname != null && osname.startsWith("Windows")) {
			verityOS = "_nti40";
		} else if (osname != null && osname.startsWith("SunOS")) {
			verityOS="_ssol26";
		} else if (osname != null && osname.startsWith("Linux")) {
			verityOS="_ilnx21";
		} else {
			verityOS="";
		}

		if (migrateCF2018 && File.separatorChar == '\\') {
			veritySvcName = "ColdFusion 8 Search Server";
			String imgPath = (String) rm.getRegistryKeyValue("HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\"	+ veritySvcName,"ImagePath");

			if (imgPath != null) {
				String sVerityLocation = CutBefore(imgPath, ' ');
				sVerityLocation = sVerityLocation.replaceAll("\"", "");
				// For cfInstallDir "C:\CF8" this is "C:\CF8\verity\k2\_nti40\bin\k2admin.exe"; the
				// comparison below ignores case, so a registry value that differs only in drive or
				// folder case still matches.
				String verityAdminPath = cfInstallDir + "\\verity\\k2\\" + verityOS + "\\bin\\k2admin.exe";
				// test for existence
				if (sVerityLocation.equalsIgnoreCase(verityAdminPath) && (new File(sVerityLocation).exists())) {
					ip.setVariable("$MIGRATE_VERITY$", "true");
					String collectionsDir = cfInstallDir + "\\verity\\collections";
					// The regex matches one backslash, so "C:\CF8\verity\collections" becomes
					// "C:/CF8/verity/collections".
					collectionsDir = collectionsDir.replaceAll("\\\\", "/");
					ip.setVariable("$MIGRATE_VERITY_COLLECTIONS_DIR$", collectionsDir);
				} else {
					ip.setVariable("$MIGRATE_VERITY$", "false");
				}
			} else {
				ip.setVariable("$MIGRATE_VERITY$", "false");
			}
		} else if (migrateCF2018 && File.separatorChar == '/') {
			String sVerityLocation = cfInstallDir + "/verity/k2/" + verityOS + "/bin/k2admin";
			
			if (new File(sVerityLocation).exists()) {
				ip.setVariable("$MIGRATE_VERITY$", "true");
				ip.setVariable("$MIGRATE_VERITY_COLLECTIONS_DIR$", cfInstallDir + "/verity/collections");
			} else {
				ip.setVariable("$MIGRATE_VERITY$", "false");
			}
		} else {
			ip.setVariable("$MIGRATE_VERITY$", "false");
		}

    }

	/**
	 * Nothing is undone on uninstall, since install only set variables.
	 */
	public void uninstall(com.zerog.ia.api.pub.UninstallerProxy up) 
			throws com.zerog.ia.api.pub.InstallException {
    }

  /**
   * Returns s up to, not including, the first delim at index 1 or later; char 0 is always kept,
   * and s without a later delim is returned whole. A quoted s is returned up to its closing
   * quote: "\"C:\cf dir\k2admin.exe\" -s" gives "\"C:\cf dir\k2admin.exe\"".
   */
  public static String CutBefore(String s, char delim)
  {
    if (s.startsWith("\"") && s.indexOf('"', 1) > 0)
      return s.substring(0, s.indexOf('"', 1) + 1);
    String result = "";
    boolean check = false;
    int i = 0;
    while (true)
    {
      if (check)
        break;
      result = result + s.charAt(i);
      i++;
      if (i < s.length() && s.charAt(i) != delim)
        continue;
      check = true;
    }
    return result;
  }

}
