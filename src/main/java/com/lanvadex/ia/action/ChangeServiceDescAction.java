/*
 * Writes descriptive text into the registry entries of up to three Windows services whose names
 * come from installer variables. install builds a registry manager, turns off its rollback, and
 * calls setServiceDescription once per service. Each call writes only when that service's key
 * already exists, so services that are not installed are skipped without error. The service names
 * are computed once, when the class is initialized, not on each install call.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;

public class ChangeServiceDescAction extends CustomCodeAction {
	/**
	 * These static names are built at class initialization from installerProxy, so they reflect
	 * the variable values at that moment; a short name "CF" gives the service key name "CF
	 * Application Server".
	 */
	private static String prodShortName  = (String) installerProxy.getVariable("$PRODUCT_SHORT_NAME$");
    
    //Used to check if CF Service exists or not
    private static String serviceColdFusion = prodShortName + " Application Server";
    private static String serviceDotNet = prodShortName + " .NET Service";

    private static String addOnServices = (String) installerProxy.getVariable("$JETTY_SERVICE_SHORT_NAME$");
	
	/**
	 * Set by install; getValue dereferences it, so calling getValue before install throws
	 * NullPointerException.
	 */
	InstallerProxy ip=null;
	 
	private static String serviceRegistryKey = 
		"HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services";

	String sColdFusionServiceDescription = "The main ColdFusion service. ColdFusion pages cannot be processed if this service is not running.";
	String sDotNetServiceDescription = "Lets you access local .NET assemblies on a Windows system that runs ColdFusion.";
	String sSearchServiceDescription =	"The ColdFusion Add-on Services let you use PDFG Service, Solr Search Service, and the Remote Administrator Component.  The PDFG service can be used for handling PDF generation. The Solr service lets you use the Solr full-text search capabilities. \tThe Remote Administrator component lets you start/stop a remote ColdFusion Server. ";
	
	public String getInstallStatusMessage() {
		return "Change service descriptions";
	}

	public String getUninstallStatusMessage() {
		return "";
	}

	public void install(InstallerProxy ip) throws InstallException {
		
		this.ip=ip;
		SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(ip);
		// Rollback is turned off before any write, so the description changes made below are not
		// tracked for rollback by this manager.
		rm.disableRollback();
		setServiceDescription (rm, serviceColdFusion, sColdFusionServiceDescription);
		setServiceDescription (rm, serviceDotNet, sDotNetServiceDescription);
		setServiceDescription (rm, addOnServices, sSearchServiceDescription);
	}
	
	/**
	 * Looks up ALookup through the installer and falls back to defaultValue when the result is
	 * null or empty; a lookup with no value and default "x" returns "x". install does not call it.
	 */
	public String getValue (String ALookup, String defaultValue) {
		String translation = ip.getValue (ALookup);
		if (translation == null || translation.equals("") )
			translation = defaultValue;
		return translation;
	}

	/**
		Sets the "Description" value of the service's registry key under
		HKEY_LOCAL_MACHINE\SYSTEM\CurrentControlSet\Services, if that key exists.

		SimpleRegistryManagerPlus rm - registry access for the custom action
		String sServiceName - name of the service
		String sDescription - description of the service to be set
	*/
	public void setServiceDescription (
		SimpleRegistryManagerPlus rm, String sServiceName, String sDescription) {
		
		//First, does service exist
		String keyPath =  serviceRegistryKey + "\\" + sServiceName;

		// The existence check keeps this from creating a key for an absent service; for a name "X"
		// the path checked is the Services key followed by "\X".
		if (rm.exists(keyPath)){
			rm.setRegistryKeyValue(keyPath, "Description", sDescription);
		}

	}
	
	public void uninstall(UninstallerProxy ip) throws InstallException {
	}

}
