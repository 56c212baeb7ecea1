/*
 * Runs the system's appcmd tool to list site names and joins its trimmed, non-blank output lines
 * with commas. It returns null for any other server, for a failed start or read, for a non-zero
 * exit code, or when no name was printed.
 */
package com.adobe.ia.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Looks up the IIS web sites of a Windows machine.
 */
public class IISWebsites
{
	/**
	 * Returns the names of the IIS web sites, comma separated, when webServer is "IIS" (ignoring
	 * case); null for another web server or when no site can be read.
	 */
	public static String readIISSites(String webServer)
	{
		if (webServer == null || !webServer.equalsIgnoreCase("IIS"))
			return null;
		String sites = "";
		try
		{
			String appcmd = System.getenv("windir") + "\\system32\\inetsrv\\appcmd.exe";
			Process process = new ProcessBuilder(appcmd, "list", "site", "/text:name").redirectErrorStream(true).start();
			BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				if (line.trim().length() > 0)
					sites += (sites.equals("") ? "" : ",") + line.trim();
			}
			// The output is read to its end before waitFor, so a full output pipe cannot hold the
			// child process up.
			if (process.waitFor() != 0)
				return null;
		}
		catch (Exception e)
		{
			return null;
		}
		return sites.equals("") ? null : sites;
	}
}
