/*
 * Detects the OS release by reading the output of "uname -a", then sets two installer variables to
 * the string "true" or "false" so that later steps know which symbolic-link handling applies. On a
 * platform whose file separator is a backslash, or when the command cannot be run, the captured
 * text stays empty. In that case both variables are set to "false" and a message is printed.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class SolarisSymLinkCheckAction extends CustomCodeAction
{
	/**
	 * Names of the two installer variables that install writes.
	 */
	String Sol7SymLink = "$SOL7_SYMLINK$";
	String Sol8SymLink = "$SOL8_SYMLINK$";

	public void install(InstallerProxy installProxy)
	{
		String VersionStr = "";
		Process p = null;
		if (File.separatorChar != '\\') {
			String s = null;
			try {
				p = Runtime.getRuntime().exec("uname -a");
				BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
				// All output lines are joined with no separator, so the release is read from the
				// fields of the first line.
				while ((s = stdInput.readLine()) != null)
					VersionStr = VersionStr + s;
			} catch (IOException ex) {
				VersionStr = "";
			}
		}

		if (!VersionStr.equals("")) {
			// Skips two space-separated fields and takes the third: for text "A b 5.8 c", startIdx
			// lands after the second space and endIdx at the next one, which gives "5.8".
			int startIdx = VersionStr.indexOf(' ') + 1;
			startIdx = VersionStr.indexOf(' ', startIdx) + 1;
			int endIdx = VersionStr.indexOf(' ', startIdx);
			String Version = VersionStr.substring(startIdx, endIdx);

			if (Version.equals("5.7"))
				installProxy.setVariable(Sol7SymLink, "true");
			else
				installProxy.setVariable(Sol7SymLink, "false");

			// Release 5.8 or 5.9 sets the second flag; any other release, 5.7 included, sets it to
			// "false".
			if ((Version.equals("5.8")) || (Version.equals("5.9")))
				installProxy.setVariable(Sol8SymLink, "true");
			else
				installProxy.setVariable(Sol8SymLink, "false");

		} else {
			IASys.out.println("Bad VersionStr");
			installProxy.setVariable(Sol7SymLink, "false");
			installProxy.setVariable(Sol8SymLink, "false");
		}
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
