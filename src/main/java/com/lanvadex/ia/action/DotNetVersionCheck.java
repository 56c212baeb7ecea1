/*
 * Determines which .NET Framework generation is present by first looking for version keys in the
 * registry and then confirming each hit by checking for mscorlib.dll in the matching Framework
 * folder under the system root. It also sets $IS64BIT$ from processor environment variables when
 * the Wow6432Node key exists. The results are $DOTNETINSTALLED$, $VERSIONSTRING$ (v4, v2, v1 or
 * empty) for the highest confirmed generation, and $DOTNETVERSION$ with the confirmed folder name.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;

import java.io.File;

public class DotNetVersionCheck extends CustomCodeAction
{
	public DotNetVersionCheck()
	{
	}

	public void install(InstallerProxy ip)
	{
		// Check for which version of .NET framework we have
		
		String keyV1_0, keyV1_1, keyV2_0, keyV4_0, keyV4_0_30319, dotnetVersion;
		keyV1_0 = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\.NETFramework\\policy\\v1.0";
		keyV1_1 = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\.NETFramework\\policy\\v1.1";
		keyV2_0 = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\.NETFramework\\policy\\v2.0";
		keyV4_0 = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\.NETFramework\\policy\\v4.0";
		keyV4_0_30319 = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\.NETFramework\\v4.0.30319";
		
		
		
		dotnetVersion = "";
		// All DLL paths below are built from this root, e.g.
		// "C:\Windows\Microsoft.NET\Framework\v2.0.50727\mscorlib.dll".
		String SystemRoot = ip.substitute("$lax.nl.env.SYSTEMROOT$");
		boolean v1Installed, v2Installed, v4Installed;
		v1Installed = v2Installed = v4Installed = false;
		
		SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(ip);

		
		
		// $IS64BIT$ is only set inside this block; if the Wow6432Node key is missing, or arch
		// contains neither "64" nor "86", the variable keeps its earlier value. An x86 arch counts
		// as 64 bit only when PROCESSOR_ARCHITEW6432 is non-empty, which marks a 32-bit process on
		// 64-bit Windows.
		if (rm.exists("HKEY_LOCAL_MACHINE\\SOFTWARE\\Wow6432Node\\Microsoft")) {
			String arch = (String) ip.getVariable("$lax.nl.env.PROCESSOR_ARCHITECTURE$");
			String proc6432 = (String) ip.getVariable("$lax.nl.env.PROCESSOR_ARCHITEW6432$");
				if(arch.contains("64")) {
					ip.setVariable("$IS64BIT$", "true");
				}
				if(arch.contains("86")) {
					if (proc6432 != null && !proc6432.equalsIgnoreCase("")) {
						ip.setVariable("$IS64BIT$", "true");
					} else {
						ip.setVariable("$IS64BIT$", "false");
					}
				}
			
		}
		
		// First check the registry
		if (rm.exists(keyV4_0) || rm.exists(keyV4_0_30319))
			v4Installed = true;
		if (rm.exists(keyV2_0))
			v2Installed= true;
		if (rm.exists(keyV1_1) || rm.exists(keyV1_0))
			v1Installed = true;
	
		
		//Checks whether v2 (2.0.50727) Installed 
		if(v2Installed){
					// A registry hit alone is not trusted: the flag is cleared again when
					// mscorlib.dll is missing from the version folder.
					String InstallDir = SystemRoot + "\\Microsoft.NET\\Framework\\v2.0.50727\\mscorlib.dll";
					boolean exists = new File(InstallDir).exists();
					if(exists){
						v2Installed = true;
						dotnetVersion = "v2.0.50727";
					}
					else
						v2Installed = false;
				
		}
		
		
		//Checks whether v4 (4.0.30319) Installed 
		if(v4Installed){
					// Runs after the v2 check, so when both are confirmed the version ends as
					// "v4.0.30319"; with v2 and v4 keys present but only the v4 DLL on disk,
					// v2Installed becomes false and the version is "v4.0.30319".
					String InstallDir = SystemRoot + "\\Microsoft.NET\\Framework\\v4.0.30319\\mscorlib.dll";
					boolean exists = new File(InstallDir).exists();
					if(exists){
						v4Installed = true;
						dotnetVersion = "v4.0.30319";
					}
					else
						v4Installed = false;
				
		}
		
		
		
		// Double Check on the .NET 1.1 and 1.0
		if(!v4Installed && !v2Installed && v1Installed) {
				// Second level check to make sure .NET actually exists on drive.
				String InstallDir = SystemRoot + "\\Microsoft.NET\\Framework\\v1.1.4322\\mscorlib.dll";
				// 1.x is only verified when neither v2 nor v4 was confirmed, and 1.1 is tried
				// before 1.0, so with both DLLs present the version is "v1.1.4322".
				boolean exists = new File(InstallDir).exists();
				if(exists)
					dotnetVersion = "v1.1.4322";
				if(!exists) {
					InstallDir = SystemRoot + "\\Microsoft.NET\\Framework\\v1.0.3705\\mscorlib.dll";
					exists = new File(InstallDir).exists();
					if(exists) {
						dotnetVersion = "v1.0.3705";
					}
				}
				if(exists)
					v1Installed = true;
				else
					v1Installed = false;
		}
		
		//Sets the $DOTNETINSTALLED$ variable
		if (!v1Installed && !v2Installed && !v4Installed) {
			ip.setVariable("$DOTNETINSTALLED$", "false");
		} else {
			ip.setVariable("$DOTNETINSTALLED$", "true");
		}
		
		//Sets the $VERSIONSTRING$ variable
		if (v4Installed)
			ip.setVariable("$VERSIONSTRING$", "v4");
		else if(v2Installed)
			ip.setVariable("$VERSIONSTRING$", "v2");
		else if (v1Installed)
			ip.setVariable("$VERSIONSTRING$", "v1");
		else
			ip.setVariable("$VERSIONSTRING$", "");
		
		// Stays empty when nothing was confirmed, matching the empty $VERSIONSTRING$ and "false"
		// for $DOTNETINSTALLED$.
		ip.setVariable("$DOTNETVERSION$", dotnetVersion);
	}

	public void uninstall(UninstallerProxy uninstallProxy)
	{
	}

	public String getInstallStatusMessage()
	{
		return "Check for active .NET version(s)";
	}

	public String getUninstallStatusMessage()
	{
		return null;
	}
}
