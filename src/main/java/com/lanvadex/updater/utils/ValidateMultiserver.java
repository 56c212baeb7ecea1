/*
 * Installer action that inspects the servers folder under the chosen install directory and
 * publishes what it finds as installer variables. install collects each server subdirectory whose
 * ear/war folder holds both required jars, and notes which of those also contain an administrator
 * Application.cfm. It then picks a CFIDE directory: the fixed cfusion server's one if both its
 * Application.cfm files exist, else the first such webroot's, else the first valid server folder.
 * uninstall and the status messages do nothing.
 */
package com.lanvadex.updater.utils;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.util.Vector;

public class ValidateMultiserver extends CustomCodeAction {
	/**
	 * Joins absolute paths with ';' and leaves no trailing separator, so [a, b] gives "/x/a;/x/b"
	 * and an empty vector gives "". Every element must be a File or the cast throws.
	 */
	protected String getStringFromVector(Vector aVector) {
		String result = "";
	    for (int i = 0; i < aVector.size(); i++) {
	        if (!result.equals("")) result+=';';
	        result+=((File)aVector.get(i)).getAbsolutePath();
	        }
	    return result;
	}

	public void install(InstallerProxy ip) throws InstallException {
		String InstallDir = ip.substitute("$USER_INSTALL_DIR$");
		File dir = new File(InstallDir);
		boolean isOK = false;
		Vector validServers = new Vector(0);
		Vector validWebroots = new Vector(0);
		File validCFIDEDir = null;
		if (dir.exists() && dir.isDirectory()) {
			File serversDir = new File(dir,"servers");
			if (serversDir.exists() && serversDir.isDirectory()) {
				File[] files = serversDir.listFiles();
				for (int i=0;i<=files.length-1;i++) {
					if (files[i].isDirectory()) {
						String baseEarWarCombo = "cfusion-ear/cfusion-war";
						File directoryLookup = new File(files[i],baseEarWarCombo);
						// Prefers the hyphenated ear/war folder pair; when that is missing, the
						// dotted pair is used without checking that it exists, and the jar checks
						// below decide.
						if (!directoryLookup.exists()) baseEarWarCombo = "cfusion.ear/cfusion.war";
						File cfusion = new File(files[i],baseEarWarCombo+"/WEB-INF/cfusion/lib/cfusion.jar");
						File hibernate = new File(files[i],baseEarWarCombo+"/WEB-INF/cfusion/lib/hibernate3.jar");
						if (cfusion.exists() && cfusion.isFile() && hibernate.exists() && hibernate.isFile()) {
							// Both jars being regular files is enough for a server to count, and
							// isOK then makes INSTALL_DIR_VALID true even if no CFIDE folder turns
							// up.
							validServers.add(new File(files[i],baseEarWarCombo));
							isOK = true;
							File admin = new File(files[i],baseEarWarCombo+"/CFIDE/administrator/Application.cfm");
							if (admin.exists() && admin.isFile()) {
								validWebroots.add(new File(files[i],baseEarWarCombo));
								}
							}
						}
					}
				}
			if (validServers.size() > 0) {
				// The path is fixed to the cfusion server's hyphenated layout whichever servers
				// were found, and it is kept only if both the administrator and adminapi
				// Application.cfm files exist.
				validCFIDEDir = new File(serversDir,"cfusion/cfusion-ear/cfusion-war/CFIDE");
				if (validCFIDEDir.exists() && validCFIDEDir.isDirectory()) {
					File admin = new File(validCFIDEDir,"administrator/Application.cfm");
					File adminapi = new File(validCFIDEDir,"adminapi/Application.cfm");
					if (!admin.exists() || !admin.isFile() || !adminapi.exists() || !adminapi.isFile()) {
						validCFIDEDir = null;
						}
					} else {
						validCFIDEDir = null;
						}
				// Falls back to the CFIDE folder of the first server that had an administrator
				// Application.cfm.
				if (validCFIDEDir == null && validWebroots.size() > 0) {
					validCFIDEDir = new File(((File)validWebroots.firstElement()),"CFIDE");
					}
				}
			}
		if (!isOK) {
			ip.setVariable("INSTALL_DIR_VALID","false");
			} else {
				ip.setVariable("INSTALL_DIR_VALID","true");
				ip.setVariable("VALID_SERVER_INSTALLS",getStringFromVector(validServers));
				ip.setVariable("VALID_WEBROOTS",getStringFromVector(validWebroots));
				if (validCFIDEDir != null) {
					ip.setVariable("FOUND_CFIDE_DIR",validCFIDEDir.getAbsolutePath());} else {
						// validServers is non-empty whenever isOK is true, so firstElement does
						// not fail here; the first server's ear/war folder is reported instead of
						// a CFIDE folder.
						ip.setVariable("FOUND_CFIDE_DIR",((File)validServers.firstElement()).getAbsolutePath());
						}
				}
        }

	public void uninstall(UninstallerProxy up) throws InstallException {
		}

	public String getInstallStatusMessage() {
		return "";
		}

	public String getUninstallStatusMessage() {
		return "";
		}
	}
