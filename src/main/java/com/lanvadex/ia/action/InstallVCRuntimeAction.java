/*
 * Installs bundled runtime redistributables during setup. install reads $ISWIN64$ and the
 * per-architecture *_EXISTS$ flags to choose which packages to run. For each package it calls
 * executeVCR, which extracts the package from the classpath into a temp file, runs it silently and
 * waits for it to finish. The two methods share state through installer variables: install sets
 * $VC_RESTART_REQUIRED$, and executeVCR writes "false" to INSTALL_VC_STATUS when it fails.
 */
package com.lanvadex.ia.action;

import com.lanvadex.utils.StaticLocations;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class InstallVCRuntimeAction extends CustomCodeAction 
{

    URL vcruntimeurl = null;
    String vcruntimefile = null;

    /* (non-Javadoc)
     * @see com.zerog.ia.api.pub.CustomAction#install(com.zerog.ia.api.pub.InstallerProxy)
     */
    public void install(InstallerProxy ip) throws InstallException 
    {
    	String is64bit = ip.substitute("$ISWIN64$");    	   	
    	ip.setVariable("$VC_RESTART_REQUIRED$", "false");
    	// Set before the packages run, so that a package executeVCR fails to run leaves "false".
    	ip.setVariable("INSTALL_VC_STATUS", "true");
       	
    	// Any value other than "false" (ignoring case), including an unresolved variable, takes
    	// the 64-bit branch; the *_EXISTS$ checks compare case-sensitively.
    	if(is64bit.equalsIgnoreCase("false")) {
    		
       		if(ip.substitute("$VC32_EXISTS$").equals("false")){
	    		vcruntimefile =  "vcredist_x86.exe";
	           	executeVCR(ip, vcruntimefile);         		
	           	// The restart flag is set once a package has been run, whether or not executeVCR
	           	// succeeded.
	           	ip.setVariable("$VC_RESTART_REQUIRED$", "true");
	           	try {
	    			Thread.sleep(1000);            			
	    		} catch (InterruptedException e) {
	    			e.printStackTrace();
	    		}
           	}
    	}
    	else {
    		if(ip.substitute("$VC64_EXISTS$").equals("false")){
    			vcruntimefile =  "vcredist_x64.exe";
    	       	executeVCR(ip, vcruntimefile);         		
    	       	ip.setVariable("$VC_RESTART_REQUIRED$", "true");
    		}
   	
  	    	try {
    			Thread.sleep(1000);            			
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}       		
    		// The 32-bit package is also run on a 64-bit system when $VC32_64_EXISTS$ is "false",
    		// independently of the 64-bit check above.
    		if(ip.substitute("$VC32_64_EXISTS$").equals("false"))  {
	    		vcruntimefile =  "vcredist_x86.exe";
	           	executeVCR(ip, vcruntimefile);         		
	           	ip.setVariable("$VC_RESTART_REQUIRED$", "true");
	           	try {
	    			Thread.sleep(1000);            			
	    		} catch (InterruptedException e) {
	    			e.printStackTrace();
	    		}  
    		}
    	}
    	
 
    }


    protected void executeVCR(InstallerProxy ip,String vcruntimefile) {
		
		try 
		{
			Class clazz = Class.forName("com.lanvadex.ia.action.InstallVCRuntimeAction");	    		
        	ClassLoader cl = clazz.getClassLoader();    
        	// The resource is looked up through the class loader of this fixed class, so
        	// subclasses read the same vc_redist folder. A missing resource gives null, and the
        	// openStream call below then throws, which the catch turns into a failed status.
        	vcruntimeurl =  cl.getResource("com/lanvadex/ia/action/vc_redist/"+vcruntimefile);
 
    		String TmpDir  =  System.getProperty("cfinstall.tempdir");
    		File TmpFile;
    		if(TmpDir==null)
    		{
    			TmpFile = StaticLocations.TempDirectory;
    		}
    		else
    		{
    			TmpFile = new File(TmpDir);
    		}
    
   			//Extract the bundled redistributable to a temp file and run it silently
    		File temporaryExe = File.createTempFile(vcruntimefile, ".exe", TmpFile);
    	
    		if (temporaryExe != null) {
    			// The temp file is named from the package name, a generated part and ".exe", for
    			// example vcredist_x86.exe1234.exe; the package is copied into it in 8192-byte
    			// chunks until read returns -1.
    			FileOutputStream outputStream = new FileOutputStream(temporaryExe);
    			InputStream packageStream =  vcruntimeurl.openStream();
        	
    			byte[] buffer = new byte[8192];
    			for (int i = packageStream.read(buffer); i != -1; i = packageStream.read(buffer)) {
    				outputStream.write(buffer, 0, i);
    			}
        	
    			outputStream.close();
    			packageStream.close();
    			// Deletion is deferred to JVM exit because the file must still exist while the
    			// process below runs.
    			temporaryExe.deleteOnExit();

    			String[] command = new String[] {temporaryExe.getPath(),"/q","/norestart"} ;
        	
    			ProcessBuilder pb = new ProcessBuilder(command);
    			Process process = pb.start();
   				// This blocks until the package exits. The exit code is not checked, so only an
   				// exception marks the install as failed.
   				process.waitFor();

    			Thread.sleep(1000);   				
    		} 
    	} catch (Exception e) {
    		// Any exception during lookup, extraction or launch sets the status to "false";
    		// install still sets the restart flag afterwards.
    		ip.setVariable("INSTALL_VC_STATUS", "false");
    	} 
    }    

    
    /* (non-Javadoc)
     * @see com.zerog.ia.api.pub.CustomAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
     */
    public void uninstall(UninstallerProxy ip) throws InstallException 
    {
    }

    /* (non-Javadoc)
     * @see com.zerog.ia.api.pub.CustomAction#getInstallStatusMessage()
     */
    public String getInstallStatusMessage() 
    {
        return "";
    }

    /* (non-Javadoc)
     * @see com.zerog.ia.api.pub.CustomAction#getUninstallStatusMessage()
     */
    public String getUninstallStatusMessage() 
    {
        return "";
    }
}
