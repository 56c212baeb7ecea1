/*
 * Runs the newer bundled packages through the inherited executeVCR without checking for an
 * existing runtime: the x86 package on a 32-bit system, and the x64 then the x86 package on a
 * 64-bit one.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.net.URL;

public class InstallVCRuntimeActionV2 extends InstallVCRuntimeAction {
		/**
		 * These fields hide the parent's fields of the same names; executeVCR takes the file name
		 * as a parameter and writes the parent's vcruntimeurl.
		 */
		URL vcruntimeurl = null;
    	String vcruntimefile = null;
	        
	    /* (non-Javadoc)
	     * @see com.zerog.ia.api.pub.CustomAction#install(com.zerog.ia.api.pub.InstallerProxy)
	     */
	    @Override
	    public void install(InstallerProxy ip) throws InstallException 
	    {
	    	String is64bit = ip.substitute("$ISWIN64$");    	   	
	    	// Unlike the parent, this sets neither $VC_RESTART_REQUIRED$ nor an initial
	    	// INSTALL_VC_STATUS of "true", so a failure writes "false" while a success leaves any
	    	// earlier value.
	    	if(is64bit.equalsIgnoreCase("false")) {
	    		vcruntimefile =  "VC2017_redist.x86.exe";
	    		executeVCR(ip, vcruntimefile);
	    		
	    		try {
	    			Thread.sleep(1000);	    			
	    		} catch (InterruptedException e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	else  {
	    		vcruntimefile =  "VC2017_redist.x64.exe";	
	    		
	    		executeVCR(ip, vcruntimefile);  	
	    		
	    		try {
	    			Thread.sleep(1000);	    			
	    		} catch (InterruptedException e) {
	    			e.printStackTrace();
	    		}	    		
	    		
	    		vcruntimefile =  "VC2017_redist.x86.exe";
	    		executeVCR(ip, vcruntimefile);
	    		
	    		try {
	    			Thread.sleep(1000);	    			
	    		} catch (InterruptedException e) {
	    			e.printStackTrace();
	    		}	
	    		
	    	}
	   
	    }
	    
	    /* (non-Javadoc)
	     * @see com.zerog.ia.api.pub.CustomAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
	     */
	    @Override
	    public void uninstall(UninstallerProxy ip) throws InstallException 
	    {
	        
	    }

	    /* (non-Javadoc)
	     * @see com.zerog.ia.api.pub.CustomAction#getInstallStatusMessage()
	     */
	    @Override
	    public String getInstallStatusMessage() 
	    {
	        return "";
	    }

	    /* (non-Javadoc)
	     * @see com.zerog.ia.api.pub.CustomAction#getUninstallStatusMessage()
	     */
	    @Override
	    public String getUninstallStatusMessage() 
	    {
	        return "";
	    }	  
}
