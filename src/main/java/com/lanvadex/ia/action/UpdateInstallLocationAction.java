/*
 * When $FOUNDCF$, trimmed, equals "true" in any case, this rewrites the install_dir entry of the
 * existing lib\neo-dotnet.xml under $CF_ROOT$ through XMLEdit. The new value is the folder in
 * $USER_MAGIC_FOLDER_5$. Any other flag value, or a missing file, leaves everything unchanged.
 */
package com.lanvadex.ia.action;

import com.lanvadex.ia.util.XMLEdit;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class UpdateInstallLocationAction extends CustomCodeAction
{
	public void uninstall(UninstallerProxy ip)
	{
	}
	 public void install(InstallerProxy ip)
	 {
		 String foundcf = ip.substitute("$FOUNDCF$").trim();
		 if(foundcf.equalsIgnoreCase("true"))
		 {
			 String cfmxroot  = ip.substitute("$CF_ROOT$"); 
			 // The path is built with hardcoded backslash separators.
			 String neo_dotnetxml = cfmxroot+"\\lib\\neo-dotnet.xml";
			 File dotnet = new File(neo_dotnetxml);
			 if(dotnet != null && dotnet.exists())
			 {
				String jnbroot = ip.substitute("$USER_MAGIC_FOLDER_5$");
				System.out.println("Modifying neo-dotnet.xml " + jnbroot);
				XMLEdit xe = new XMLEdit(neo_dotnetxml, jnbroot);
				xe.editXML("install_dir");
			 }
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
