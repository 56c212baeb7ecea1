/*
 * Detects an earlier installation to migrate settings from and publishes the result as installer
 * flags. install acts only for installer type "0" with $MIGRATE_COLDFUSION$ "true". In that case
 * it finds the library jar and a java executable under $USER_MAGIC_FOLDER_8_1$, then has
 * getCFVersion run a version tool from that jar. The output sets one flag for version "11", "2016"
 * or "2018". If none matches, a CustomError is logged, and after all flags are written a
 * NonfatalInstallException is thrown.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** 
 * This class migrates previous versions of ColdFusion.
 */


public class MigrateColdFusionAction extends CustomCodeAction 
{
	/**
	 * Constructor for MigrateColdFusionAction.
	 */
	public MigrateColdFusionAction() {
		super();
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#install(InstallerProxy)
	 * Sets flags for migration
	 */
	public void install(InstallerProxy ip) throws NonfatalInstallException
	{
		boolean migrateCF2018 = false;		
		boolean migrateCF2016 = false;		
		boolean migrateCF11 = false;		
		boolean doMigrate = false;
		boolean bMultiServer = false;
		//Error handling
		CustomError error = null;
		String version;
		String cfInstallDir = ip.substitute("$USER_MAGIC_FOLDER_8_1$");
        File cf =null;
		// We only migrate if we are doing an enterprise install
		if(ip.substitute("$INSTALLER_TYPE$").equals("0") &&
		   ip.substitute("$MIGRATE_COLDFUSION$").equalsIgnoreCase("true"))
        {
           version = "";
		   cf = new File(cfInstallDir);
			if (cf.exists() && cf.isDirectory())
			{
				// Three layouts are tried in order, each pairing a jar path with a java path:
				// cfusion/lib with jre/bin, then lib with runtime/jre/bin, then the
				// servers/cfusion tree with jre/bin. A later layout overwrites jreLoc, including
				// the Mac OS X bundle path chosen below.
				String fn  = cfInstallDir + "/cfusion/lib/cfusion.jar";
				File cfmx = new File(fn);

				String jreLoc = cfInstallDir + "/jre/bin/java";

				//Use the bundled JRE inside the Mac OS X layout when present
 				String osname = System.getProperty("os.name");
				if(osname.equalsIgnoreCase("Mac OS X"))     
				{
				   String macJreLoc = cfInstallDir + "/jre/Contents/Home/jre/bin/java";
	               File macJreLocFile = new File(macJreLoc);
                   if(macJreLocFile.exists())
                        jreLoc = macJreLoc;                    
                }		    
				
				if(!cfmx.exists())
				{
				   fn = cfInstallDir + "/lib/cfusion.jar";
				   cfmx = new File(fn);
                   jreLoc = cfInstallDir + "/runtime/jre/bin/java";
				}
				
				if(!cfmx.exists())
				{
				   bMultiServer = true; 
				   fn = cfInstallDir + "/servers/cfusion/cfusion-ear/cfusion-war/WEB-INF/cfusion/lib/cfusion.jar";
				   cfmx = new File(fn);
				   jreLoc = cfInstallDir + "/jre/bin/java";
				}
				// A '\\' separator marks Windows, where the executable needs the .exe suffix; if
				// that file is missing, the bare "java" command is used and resolved from the PATH
				// at launch.
				if (java.io.File.separatorChar == '\\')
				        {
				            jreLoc += ".exe";
				        }
				
				File jreLocFile = new File(jreLoc);
				if(!jreLocFile.exists())
				{
					jreLoc = "java";
				}

				version = getCFVersion(jreLoc,fn);				
				System.out.println("Version " + version);
				System.out.println("Location " + cfmx.getAbsolutePath());
				
				// The jar must exist as a regular file and the version must match exactly;
				// getCFVersion returns only the text before the first comma of the tool's output.
				if(isValid(cfmx) && version.equals("11"))
				{
					migrateCF11 = true;
				}
				else if(isValid(cfmx) && version.equals("2016"))
				{
					migrateCF2016 = true;
				}
				else if(isValid(cfmx) && version.equals("2018"))
				{
					migrateCF2018 = true;
				}
			}
			
			// This is also reached when the install directory does not exist, so any enabled
			// migration without a supported version logs the error.
			if(!migrateCF11 && !migrateCF2016 && !migrateCF2018)
			{
                error = (com.zerog.ia.api.pub.CustomError)(ip.getService(com.zerog.ia.api.pub.CustomError.class));
                
                error.setLogDescription("Migration Error: ");
                error.setRemedialText("Check that \"" + cfInstallDir + "\" is a valid directory and is an installation of either ColdFusion 11 or ColdFusion 2016 or ColdFusion 2018");
                error.appendError("Could not migrate settings from previous version of ColdFusion", 98);
                
                error.log();
			}
		}
		
		//Set default variables        
		doMigrate = migrateCF11 || migrateCF2016 || migrateCF2018;

		// Flags are written in every case. When the type or migrate check fails, all are false, so
		// $MIGRATE_COLDFUSION$ is reset to "false".
		ip.setVariable("$MIGRATE_CF11$", Boolean.toString(migrateCF11));
		ip.setVariable("$MIGRATE_CF2016$", Boolean.toString(migrateCF2016));
		ip.setVariable("$MIGRATE_CF2018$", Boolean.toString(migrateCF2018));
		ip.setVariable("$MIGRATE_COLDFUSION$", Boolean.toString(doMigrate));

		if(ip.substitute("$LAX_DEBUG$").equalsIgnoreCase("true"))
        {
            IASys.err.println("MigrateColdFusionAction: $USER_MAGIC_FOLDER_8_1$ is " + cfInstallDir);
			IASys.err.println("MigrateColdFusionAction: $MIGRATE_CF2018$ is " + migrateCF2018);
            IASys.err.println("MigrateColdFusionAction: $MIGRATE_CF2016$ is " + migrateCF2016);
			IASys.err.println("MigrateColdFusionAction: $MIGRATE_CF11$ is " + migrateCF11);
            IASys.err.println("MigrateColdFusionAction: $MIGRATE_COLDFUSION$ is " + doMigrate);            
        }

       // The exception comes only after the variables and debug output are written, so the
       // installer still sees the false flags.
       if(error != null) throw new NonfatalInstallException();

	}

	/**
	 * Checks to see if the specified file is a valid file
	 * Valid Files are not directories and they exist
	 * 
	 * @return boolean 
	 * @param f The file to check
	 */
	public boolean isValid(File f)
	{
		if(f.exists() && f.isDirectory()==false){return true;}else{return false;}		
	}
		
	public String getCFVersion(String jreLoc,String libfile) 
	{
		String line = "";

		File f = new File(libfile);
		
		try 
 		{
 		    if(isValid(f))
 		    {
 				// Runs CfinfoMain from the found jar with -version on the chosen java, so the
 				// version comes from the existing installation's own code; only the first output
 				// line is read.
 				String[] command = {jreLoc, "-cp", libfile, "coldfusion.tools.CfinfoMain", "-version"};

 				Runtime r = Runtime.getRuntime();

 				Process p = r.exec(command);

 				InputStream s = p.getInputStream(); 			

 				InputStreamReader isr = new InputStreamReader(s);

 				BufferedReader br = new BufferedReader(isr); 			

 				// For output such as "2018,0,0,123", strip keeps "2018".
 				line = br.readLine();
 				// no output means the version could not be read
 				line = (line == null) ? "" : strip(line,',');
           
           	    // Waits for the tool after its first line is read, without checking the exit code.
           	    // An IOException or interruption is printed, and the method returns whatever line
           	    // holds, which is "" if reading never happened.
           	    p.waitFor();				
 			}
   		
 		} 
 		catch (IOException e)
 		{
 			e.printStackTrace();
 		} 
 			catch (InterruptedException e)
 		{
 			e.printStackTrace();
 		} 
 		
 		return line;
	}
		
	/**
	 * Returns the part of s before the first delim, or all of s when delim is absent, because once
	 * check is set nothing more is appended. For example, strip("11,0,5", ',') gives "11" and
	 * strip(",x", ',') gives "".
	 */
	public static String strip(String s, char delim) 
    {
        String result = "";
        boolean check = false;
        for (int i = 0; i < s.length(); i++){
            if (s.charAt(i) == delim){
            	check = true;
                i++;
                }
            if(!check){
               	result = result + s.charAt(i);
                }
            }
        return result;
    }
	
	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy uninstallProxy) 
	{
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
	 */
	public String getInstallStatusMessage() 
	{
		return "Migrate previous versions of ColdFusion";
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
	 */
	public String getUninstallStatusMessage() {
		return null;
	}

}
