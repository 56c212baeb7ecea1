/*
 * Works out which ColdFusion installs are already on the machine and which earlier release the
 * installer should migrate from, then publishes the findings as installer variables. install first
 * gathers evidence: on Unix-style systems by probing fixed jar paths under /opt and /Applications,
 * and on Windows by checking installer variables and registry entries that point at install
 * directories. Each finding is held as a string that is "unknown", "true" or "false". A chain of
 * comparisons then picks one migration source and location, and the results are written back
 * through the proxy.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;

import java.io.File;

public class PreviousVersionCheckAction extends CustomCodeAction
{
	/**
	 * Read once, when the class is initialised, from the inherited installerProxy. The three
	 * spellings feed different path styles: the plain name goes into Windows registry key names,
	 * the trimmed name into /Applications paths, and the Unix name into /opt paths.
	 */
	private static String prodName = (String)installerProxy.getVariable("$PRODUCT_NAME$");
	private static String prodNameNospace = (String)installerProxy.getVariable("$PRODUCT_NAME_TRIM$");
	private static String prodNameUnix = (String)installerProxy.getVariable("$PRODUCT_NAME_UNIX$");
	public PreviousVersionCheckAction()
    {
    }

    public void install(InstallerProxy installProxy)
    {

		// Each found* string starts as "unknown". A branch that never sets it leaves it that way,
		// and the tests below treat "unknown" like "true" when they check !equals("false").
		String  foundCF3PreVer  	= "unknown";
		String  foundCF2PreVer  	= "unknown";
		String  foundCFPrevVer  	= "unknown";
		String  foundCFCurVer  		= "unknown";
		String  foundJRun4		 	= "unknown";
		String	foundMultiServer	= "unknown";
		String  foundPrevColdFusion = "unknown";

		boolean cfPreVerMigrate    = false;
		boolean cf2PreVerMigrate    = false;
		boolean cf3PreVerMigrate =false;
		String	locationCF3PreVer	= "";
		String	locationCF2PreVer	= "";
		String	locationCFPreVer	= "";
		String	locationPrevColdFusion	= "";
		Object tmp = null;

		String isNotJava = (String)installProxy.getVariable("$IS_SERVER_INSTALLER_ENABLED$");
		String brand = installProxy.substitute("$INSTALLER_BRAND$");
		// Probing runs only when the brand is "Adobe" and the server-installer flag is anything
		// but "false". Otherwise the else branch below marks every version as found.
		boolean isMacromedia = brand.equalsIgnoreCase("Adobe");
		if (isMacromedia && !isNotJava.equalsIgnoreCase("false"))
		{
			// Unix and macOS: each product is looked for under both /opt and /Applications.
			if(File.separatorChar == '/')
		    {
				// On Unix each probe can only raise a version to "true", so the three
				// earlier-version flags start at "false" here. The current-version flag stays
				// "unknown" when neither of its probes matches.
				foundCFPrevVer = foundCF2PreVer = foundCF3PreVer = "false";
				//Current Version On Areas
				File cfusion = new File("/opt/" + prodNameUnix + "/cfusion/lib/cfusion.jar");
				// A match needs cfusion.jar to exist and not be a directory. Because the
				// /Applications probe runs second, it overwrites the location when both places
				// hold the same release.
				if ((cfusion != null) && (cfusion.exists()) && (!cfusion.isDirectory()))
				{
					foundCFCurVer = "true";
				}

				cfusion = new File("/Applications/"+prodNameNospace+"/cfusion/lib/cfusion.jar");
				if ((cfusion != null) && (cfusion.exists()) && (!cfusion.isDirectory()))
				{
					foundCFCurVer = "true";
				}
				//Previous Version On Areas
				cfusion = new File("/opt/coldfusion2018/cfusion/lib/cfusion.jar");
				if ((cfusion != null) && (cfusion.exists()) && (!cfusion.isDirectory()))
				{
					foundCFPrevVer = "true";
					locationCFPreVer = "/opt/coldfusion2018";
				}

				cfusion = new File("/Applications/ColdFusion2018/cfusion/lib/cfusion.jar");
				if ((cfusion != null) && (cfusion.exists()) && (!cfusion.isDirectory()))
				{
					foundCFPrevVer = "true";
					locationCFPreVer = "/Applications/ColdFusion2018";
				}
				
				cfusion = new File("/opt/coldfusion2016/cfusion/lib/cfusion.jar");
				if ((cfusion != null) && (cfusion.exists()) && (!cfusion.isDirectory()))
				{
					foundCF2PreVer = "true";
					locationCF2PreVer = "/opt/coldfusion2016";
				}

				cfusion = new File("/Applications/ColdFusion2016/cfusion/lib/cfusion.jar");
				if ((cfusion != null) && (cfusion.exists()) && (!cfusion.isDirectory()))
				{
					foundCF2PreVer = "true";
					locationCF2PreVer = "/Applications/ColdFusion2016";
				}

				//Three Versions Previous On Areas
				cfusion = new File("/opt/coldfusion11/cfusion/lib/cfusion.jar");
				if ((cfusion != null) && (cfusion.exists()) && (!cfusion.isDirectory()))
				{
					foundCF3PreVer = "true";
					locationCF3PreVer = "/opt/coldfusion11";
				}

				cfusion = new File("/Applications/ColdFusion11/cfusion/lib/cfusion.jar");
				if ((cfusion != null) && (cfusion.exists()) && (!cfusion.isDirectory()))
				{
					foundCF3PreVer = "true";
					locationCF3PreVer = "/Applications/ColdFusion11";
				}

				File jrun = new File("/opt/jrun4/lib/jrun.jar");
				if ((jrun != null) && (jrun.exists()) && (!jrun.isDirectory()))
				{
					foundJRun4 = "true";
				}

				jrun = new File("/Applications/JRun4/lib/jrun.jar");
				if ((jrun != null) && (jrun.exists()) && (!jrun.isDirectory()))
				{
					foundJRun4 = "true";
				}

				File multiserver = new File("/opt/"+prodNameUnix+"multiserver/lib/catalina.jar");
				// For multiserver, existence alone is enough; the directory check used for
				// cfusion.jar is not applied here.
				if ((multiserver != null) && (multiserver.exists()))
				{
					foundMultiServer = "true";
				}

				multiserver = new File("/Applications/"+prodNameNospace+"Multiserver/lib/catalina.jar");
				if ((multiserver != null) && (multiserver.exists()))
				{
					foundMultiServer = "true";
				}
				
		    }
		    else
		    {
		        //figure out which CF's are installed
		        SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(installProxy);
		   		tmp = installProxy.getVariable("$REGISTRY_CURRENT_INSTALL_DIR$");
		   		// On Windows a missing variable, or a directory without lib\cfusion.jar, sets the
		   		// flag to "false", so these flags never stay "unknown" on this path.
		   		if(tmp != null)
		   		{
		   			File cfusionjar = new File((String)tmp+"\\lib\\cfusion.jar");
			   		if ((cfusionjar != null) && (cfusionjar.exists()))
			   		 	{
			   		 		foundCFCurVer = "true";
			   		 	}
			   			else
			   			{
							foundCFCurVer = "false";
					    }
		   		}
		   		else
		   		{
					foundCFCurVer = "false";
				}

				tmp = installProxy.getVariable("$REGISTRY_PREVIOUS_INSTALL_DIR$");
		   		// An empty string counts as absent, just like null.
		   		if(tmp != null && !tmp.equals(""))
		   		{
		   			File cfusionjar = new File(tmp+"\\lib\\cfusion.jar");
			   		if ((cfusionjar != null) && (cfusionjar.exists()))
			   		 	{
				   		 	locationCFPreVer = (String)tmp;
					   		// The variable points at the cfusion directory, so getParent turns,
					   		// for example, C:\ColdFusion2018\cfusion into C:\ColdFusion2018 as the
					   		// stored location.
					   		locationCFPreVer=new File(locationCFPreVer).getParent();
			   		 		foundCFPrevVer = "true";
			   		 	}
			   			else
			   			{
							foundCFPrevVer = "false";
					    }
		   		}
		   		else
		   		{
					foundCFPrevVer = "false";
				}

				tmp = installProxy.getVariable("$REGISTRY_2PREVIOUS_INSTALL_DIR$");
		   		if(tmp != null && !tmp.equals(""))
		   		{
		   			File cfusionjar = new File(tmp+"\\lib\\cfusion.jar");
			   		if ((cfusionjar != null) && (cfusionjar.exists()))
			   		 	{
			   		 		locationCF2PreVer = (String)tmp;
					   		locationCF2PreVer=new File(locationCF2PreVer).getParent();
			   		 		foundCF2PreVer = "true";
			   		 	}
			   			else
			   			{
							foundCF2PreVer = "false";
					    }
		   		}
		   		else
		   		{
					foundCF2PreVer = "false";
				}

				tmp = installProxy.getVariable("$REGISTRY_3PREVIOUS_INSTALL_DIR$");
		   		if(tmp != null && !tmp.equals(""))
		   		{
		   			File cfusionjar = new File((String)tmp+"\\lib\\cfusion.jar");
			   		if ((cfusionjar != null) && (cfusionjar.exists()))
			   		 	{
			   		 		locationCF3PreVer = (String)tmp;
			   		 		foundCF3PreVer = "true";
			   		 	}
			   			else
			   			{
							foundCF3PreVer = "false";
					    }
		   		}
		   		else
		   		{
					foundCF3PreVer = "false";
				}

				// JRun4 counts as present if any of four uninstall registry entries is found: one
				// GUID key with an UninstallString value, or one of three named keys, the last
				// built from the product name.
				if(rm.getRegistryKeyValue("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\{AE846559-D7E1-4D4C-AF99-76E77E141330}", "UninstallString") != null
					|| rm.exists("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Macromedia JRun 4")
					|| rm.exists("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Uninstall Adobe ColdFusion 8 (Multiserver)")
					|| rm.exists("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Uninstall "+prodName+" (Multiserver)")
					)
				{
					foundJRun4 = "true";
				}
				else
				{
					foundJRun4 = "false";
				}
				
				// The multiserver root is read from the CFMXRoot value under the product's Install
				// Data key, and it counts only if lib\catalina.jar exists beneath it.
				tmp = rm.getRegistryKeyValue("HKEY_LOCAL_MACHINE\\SOFTWARE\\Adobe\\Install Data\\"+prodName+" (Multiserver)", "CFMXRoot");
				if(tmp != null)
		   		{
		   			File catalinajar = new File((String)tmp+"\\lib\\catalina.jar");
			   		if ((catalinajar != null) && (catalinajar.exists()))
			   		 	{
			   		 		foundMultiServer = "true";
			   		 	}
			   			else
			   			{
							foundMultiServer = "false";
					    }
		   		}
		   		else
		   		{
					foundMultiServer = "false";
				}

		    }
		}
		else
		{
				// Outside the probing path every version is marked found. The multiserver flag
				// stays "unknown" here.
				foundCF3PreVer = "true";
				foundCF2PreVer = "true";
				foundCFPrevVer = "true";
				foundCFCurVer = "true";
				foundJRun4 = "true";
		}

	    // A previous install counts as detected when at least two of the three earlier-version
	    // flags are not "false". "unknown" passes this test too.
	    if(!foundCF3PreVer.equals("false") && !foundCF2PreVer.equals("false"))
	    {
	    	foundPrevColdFusion = "true";
	    }

	    if(!foundCF3PreVer.equals("false") && !foundCFPrevVer.equals("false"))
	    {
	    	foundPrevColdFusion = "true";
	    }

	    if(!foundCF2PreVer.equals("false") && !foundCFPrevVer.equals("false"))
	    {
	    	foundPrevColdFusion = "true";
	    }

	    // The checks that follow run in order, and each later match overwrites the location, so
	    // priority rises toward the end. Several migrate flags can end up true together. Example:
	    // CF11 and CF2016 found, CF2018 "false": this check sets the CF11 location and flag, the
	    // check at 281 then switches the location to CF2016, and both flags stay true.
	    if(foundCF3PreVer.equals("true") && foundCFPrevVer.equals("false"))
	    {
			locationPrevColdFusion = locationCF3PreVer;
	    	cf3PreVerMigrate = true;
	    }

	    if(foundCF3PreVer.equals("true") && foundCF2PreVer.equals("false") )
	    {
			locationPrevColdFusion = locationCF3PreVer;
	    	cf3PreVerMigrate = true;
	    }

	    if(foundCF2PreVer.equals("true") && foundCFPrevVer.equals("false"))
	    {
			locationPrevColdFusion = locationCF2PreVer;
	    	cf2PreVerMigrate  = true;
	    }

	    if(foundCF2PreVer.equals("true") && foundCF3PreVer.equals("false"))
	    {
			locationPrevColdFusion = locationCF2PreVer;
	    	cf2PreVerMigrate  = true;
	    }

	    if(foundCFPrevVer.equals("true") && foundCF2PreVer.equals("false"))
	    {
			locationPrevColdFusion = locationCFPreVer;
	    	cfPreVerMigrate =true;
	    }

	    if(foundCFPrevVer.equals("true") && foundCF3PreVer.equals("false"))
	    {
			locationPrevColdFusion = locationCFPreVer;
	    	cfPreVerMigrate =true;
	    }

	    // Any CF2018 find wins the location outright. On the non-probing path all three flags are
	    // "true", so only this check fires: the location stays "" and only $MIGRATE_CF2018$
	    // becomes true.
	    if(foundCFPrevVer.equals("true"))
	    {
			locationPrevColdFusion = locationCFPreVer;
	    	cfPreVerMigrate = true;
	    }

		// The migrate flags are published as "true" or "false". The detection variables keep the
		// raw strings, which may still be "unknown".
		installProxy.setVariable("$MIGRATE_CF2018$",Boolean.toString(cfPreVerMigrate));
		installProxy.setVariable("$MIGRATE_CF2016$",Boolean.toString(cf2PreVerMigrate));
		installProxy.setVariable("$MIGRATE_CF11$",Boolean.toString(cf3PreVerMigrate));
		installProxy.setVariable("$PREV_COLDFUSION_DETECTION$", foundPrevColdFusion);
		installProxy.setVariable("$PREV_COLDFUSION_LOCATION$", locationPrevColdFusion);
		installProxy.setVariable("$PREV_CF11_DETECTION$", foundCF3PreVer);
		installProxy.setVariable("$PREV_CF2016_DETECTION$", foundCF2PreVer);
		installProxy.setVariable("$PREV_CF2018_DETECTION$", foundCFPrevVer);
		installProxy.setVariable("$PREV_CURRENT_CF_DETECTION$", foundCFCurVer);
		installProxy.setVariable("$PREV_JRUN4_DETECTION$", foundJRun4);
		installProxy.setVariable("$CURRENT_MULTISERVER_DETECTION$", foundMultiServer);
		installProxy.setVariable("$PREV_CF9_LOCATION$", locationCF2PreVer);


	    // These values are echoed to the installer's error stream on every Windows run, and
	    // elsewhere only when $LAX_DEBUG$ is "true".
	    if (File.separatorChar == '\\' || installProxy.substitute("$LAX_DEBUG$").equalsIgnoreCase("true")) {
		    IASys.err.println("PreviousVersionCheckAction: $PREV_JRUN4_DETECTION$ is " + installProxy.substitute("$PREV_JRUN4_DETECTION$"));
		    IASys.err.println("PreviousVersionCheckAction: $PREV_CF8_DETECTION$ is " + installProxy.substitute("$PREV_CF8_DETECTION$"));
		    IASys.err.println("PreviousVersionCheckAction: $PREV_CF8_LOCATION$ is " + installProxy.substitute("$PREV_CF8_LOCATION$"));
		    IASys.err.println("PreviousVersionCheckAction: $PREV_CF9_DETECTION$ is " + installProxy.substitute("$PREV_CF9_DETECTION$"));
		    IASys.err.println("PreviousVersionCheckAction: $PREV_CF9_LOCATION$ is " + installProxy.substitute("$PREV_CF9_LOCATION$"));
		    IASys.err.println("PreviousVersionCheckAction: $PREV_COLDFUSION_DETECTION$ is " + installProxy.substitute("$PREV_COLDFUSION_DETECTION$"));
		    IASys.err.println("PreviousVersionCheckAction: $PREV_COLDFUSION_LOCATION$ is " + installProxy.substitute("$PREV_COLDFUSION_LOCATION$"));
	    }
	}

    public void uninstall(UninstallerProxy uninstallProxy) {
    }

    public String getInstallStatusMessage() { return null; }
    public String getUninstallStatusMessage() { return null; }

}
