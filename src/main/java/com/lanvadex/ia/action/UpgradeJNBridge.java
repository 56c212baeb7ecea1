/*
 * Extracts files from JNBridge.jar in the installer temp folder into $JNBRIDGE_INSTALL_LOCATION$.
 * $VERSIONSTRING$ picks one of two targeted subfolders to keep and one to skip. Each entry whose
 * name does not match the skipped folder is recreated under the install location. Files inside the
 * kept targeted folder go straight into the install location, not into that folder.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UpgradeJNBridge extends CustomCodeAction
{
	/**
	 * Separator for install paths only; the jar path in install uses a hardcoded backslash.
	 */
	public static String fsp = System.getProperty("file.separator");

	public void uninstall(UninstallerProxy uninstallProxy)
	{
	}
	
	public void install(InstallerProxy ip)
	{
	  String sInstallLocation= ip.substitute("$JNBRIDGE_INSTALL_LOCATION$");
		String version = ip.substitute("$VERSIONSTRING$");
		String tempdir = ip.substitute("$INSTALLER_TEMP_DIR$");
		String jarfile = tempdir + "\\JNBridge.jar";
		installJNBFiles(jarfile, version, sInstallLocation);
	}
	
	/**
	 * Copies until read returns -1 and closes neither stream; the caller closes the output. An
	 * IOException is printed and ends the copy.
	 */
	private void copyStream(InputStream instream, BufferedOutputStream out)
	{
		try
		{
			if (instream != null)
			{
				// The read buffer is the byte form of 1024 spaces.
				byte[] buffer = repeatString(" ", 1024).getBytes();
				int bytesRead = instream.read(buffer);
				while (bytesRead >= 0)
				{
					out.write(buffer,0,bytesRead);
					bytesRead = instream.read(buffer);
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	private String repeatString(String src, int repeat) {
		StringBuffer buf = new StringBuffer();		
		for (int i = 0; i < repeat; i++) {
			buf.append(src);
		}
		return buf.toString();
	}
	
	/**
	 * ignoreDir acts as a regular expression inside ".*" on both sides, so a name is rejected if a
	 * match appears anywhere in it. For example, "lib/1.x-targeted/a.dll" is rejected for
	 * ignoreDir "1.x-targeted".
	 */
	private boolean canInstall(String name, String ignoreDir) {
		return !name.matches(".*"+ignoreDir+".*");
	}
	
	private void installJNBFiles(String jarfile, String version, String InstallHome)
	{
		String ignoreDir = "";
		String installDir = "";
		// v1 keeps 1.x-targeted and skips 2.0-targeted; v2 does the reverse.
		if(version.equals("v1")) {
			ignoreDir = "2.0-targeted"; 
			installDir = "1.x-targeted";
		}
		if(version.equals("v2")) {
			ignoreDir = "1.x-targeted";
			installDir = "2.0-targeted";
		}
		
		try
		{
			ZipFile zipFile = new ZipFile(jarfile);
			Enumeration zipenum = zipFile.entries();
			while (zipenum.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry)zipenum.nextElement();
				String name = entry.getName();
				if(canInstall(name, ignoreDir)) {
					if (entry.isDirectory())
					{
					  File pth = new File(InstallHome + fsp + name);
						// The kept targeted folder itself is not created, because its files are
						// written to the install location instead.
						if(!pth.getName().equalsIgnoreCase(installDir)) {
							pth.mkdirs(); 
						} 
					}
					else
					{
						File file = new File(InstallHome + fsp + name);
						File parentDir = file.getParentFile();
						// With v2, entry "x/2.0-targeted/a.dll" has the parent 2.0-targeted, so
						// name becomes "a.dll" and the file is written to InstallHome/a.dll.
						if(!parentDir.getName().equalsIgnoreCase(installDir)) { 
							parentDir.mkdirs();
						} else {
							// files of the targeted folder go straight into the install home
							name = file.getName();
						}
						BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(InstallHome + fsp + name));
						copyStream(zipFile.getInputStream(entry),output);
						output.close();
					}
				}
			}
			zipFile.close(); 
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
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
