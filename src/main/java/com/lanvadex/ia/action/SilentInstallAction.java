/*
 * Turns silent-install properties into the variables the installer uses. It applies defaults when
 * a property is empty and keeps Windows-only or Unix-only features to their platforms. All inputs
 * are read first, then settings are written group by group. $LICENSE_MODE$ must be written before
 * the JRun serial is computed at the end, because that call reads it back.
 */
package com.lanvadex.ia.action;

import com.lanvadex.ia.util.GetJRunWithCFMXSerial;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.util.ArrayList;

public class SilentInstallAction extends CustomCodeAction {

 public void install(InstallerProxy ip) {
    String installerType = ip.substitute("$SILENT_INSTALLER_TYPE$");
    String deploymentType = ip.substitute("$SILENT_DEPLOYMENT_TYPE$");
    String installODBC = ip.substitute("$SILENT_INSTALL_ODBC$");
    String installPDFG = ip.substitute("$SILENT_INSTALL_PDFG$");
    String installJnbridge = ip.substitute("$SILENT_INSTALL_JNBRIDGE$");
    String installSolr = ip.substitute("$SILENT_INSTALL_SOLR$");
    String installAdmin = ip.substitute("$SILENT_INSTALL_ADMIN$");
    String configureSysInit = ip.substitute("$SILENT_CONFIGURE_SYSTEM_INIT$");
    String enableSecureProfile = ip.substitute("$SILENT_ENABLE_PROD_SECURE_PROFILE$");
    String enableDevProfile = ip.substitute("$SILENT_ENABLE_DEV_PROFILE$");
    String enableProdProfile = ip.substitute("$SILENT_ENABLE_PROD_DEFAULT_PROFILE$");
    String allowedIPs = ip.substitute("$SILENT_ADMIN_IP$");
    String runtimeUser = ip.substitute("$SILENT_RUNTIME_USER$");
    // Jetty parameters...
    ip.substitute("$SILENT_JETTY_REMOTE_ACCESS$");
    String jettyRemoteIP = ip.substitute("$SILENT_JETTY_IP$");
    String autoEnableUpdates = ip.substitute("$SILENT_AUTO_ENABLE_UPDATES$");
    
    String adminUserName = (String)ip.getVariable("$SILENT_ADMIN_USERNAME$");
    String adminPassword = (String)ip.getVariable("$SILENT_ADMIN_PASSWORD$");
    String enableRDS = ip.substitute("$SILENT_ENABLE_RDS$");
    String rdsPassword = (String)ip.getVariable("$SILENT_RDS_PASSWORD$");
    String launchAdmin = ip.substitute("$SILENT_LAUNCH_ADMIN$");
    
    String migrateCF = ip.substitute("$SILENT_MIGRATE_COLDFUSION$");
    String previousCFMigrDir = ip.substitute("$SILENT_PREV_CF_MIGR_DIR$");
    
    String licenseMode = ip.substitute("$SILENT_LICENSE_MODE$");
    
    // True when the server installer is disabled; it keeps ODBC off even on Windows.
    boolean isJava = ip.substitute("$IS_SERVER_INSTALLER_ENABLED$").equalsIgnoreCase("false");
   
    // An empty admin name falls back to "admin"; both spellings of the variable always get the
    // same value.
    adminUserName = adminUserName.trim();
    if (adminUserName.length() > 0)
    {
      ip.setVariable("$ADMIN_USERNAME$", adminUserName);
      ip.setVariable("$ADMIN_USERNAME_1$", adminUserName);
    }
    else
    {
      // An empty user name falls back to "admin"; an empty password stays empty.
      ip.setVariable("$ADMIN_USERNAME$", "admin");
      ip.setVariable("$ADMIN_USERNAME_1$", "admin");
    }
    adminPassword = adminPassword.trim();
    if (adminPassword.length() > 0)
    {
      ip.setVariable("$ADMIN_PASSWORD$", adminPassword);
      ip.setVariable("$ADMIN_PASSWORD_1$", adminPassword);
    }
    else
    {
      ip.setVariable("$ADMIN_PASSWORD$", "");
      ip.setVariable("$ADMIN_PASSWORD_1$", "");
    }
    // A non-empty value is copied as given, without checking it is "true" or "false".
    if (enableRDS.length() > 0)
    {
      ip.setVariable("$ENABLE_RDS$", enableRDS);
      ip.setVariable("$ENABLE_RDS_1$", enableRDS);
    }
    else
    {
      ip.setVariable("$ENABLE_RDS$", "false");
      ip.setVariable("$ENABLE_RDS_1$", "false");
    }
    // This comparison is case-sensitive: "TRUE" enables RDS above but stores no password. The
    // password is tested trimmed but stored untrimmed.
    if (enableRDS.equals("true") && rdsPassword.trim().length() > 0)
    {
      ip.setVariable("$RDS_PASSWORD$", rdsPassword);
      ip.setVariable("$RDS_PASSWORD_1$", rdsPassword);
    }

    // Launch admin, runtime user and system init are written only when given, so otherwise their
    // existing values stay.
    if (launchAdmin.length() > 0)
    {
      ip.setVariable("$LAUNCH_ADMIN$", launchAdmin);
    }
    
    if (runtimeUser.length() > 0)
    {
      ip.setVariable("$RUNTIME_USER$", runtimeUser);
    }
    
    if (configureSysInit.length() > 0) {
	  ip.setVariable("$CONFIGURE_SYSTEM_INIT$", configureSysInit);
    }	  


    // Maps the installer type: ear becomes 1, war 2, jrun or multi 3, and anything else, empty
    // included, 0.
    String type = "0";
    if (installerType.equalsIgnoreCase("ear"))
    {
      type = "1";
    }
    else if (installerType.equalsIgnoreCase("war"))
    {
      type = "2";
    }
    else if ( (installerType.equalsIgnoreCase("jrun")) || (installerType.equalsIgnoreCase("multi")))
    {
      type = "3";
    }
    ip.setVariable("$INSTALLER_TYPE$", type);
    // Copied even when empty.
    ip.setVariable("$DEPLOYMENT_TYPE$", deploymentType);
    
    if (installODBC.length() > 0)
    {
    	// A backslash separator means Windows, so ODBC is enabled only on Windows for a non-Java
    	// install; an empty property leaves the variable unset.
    	if (installODBC.equalsIgnoreCase("true") && File.separatorChar == '\\' && !isJava) 
    	{
      	ip.setVariable("$INSTALL_ODBC$", "true");
    	}
    	else
    	{
      	ip.setVariable("$INSTALL_ODBC$", "false");
    	}
    }
   
   if (installJnbridge.length() > 0)
   {
      // Same Windows test as ODBC, but the Java flag plays no part here.
      if (installJnbridge.equalsIgnoreCase("true") && File.separatorChar == '\\') {
        ip.setVariable("$INSTALL_JNBRIDGE$", "true");
      } else {
        ip.setVariable("$INSTALL_JNBRIDGE$", "false");
      }
   }
    
    if (installSolr.length() > 0) {
        if (installSolr.equalsIgnoreCase("true")) {
          ip.setVariable("$INSTALL_SOLR$", "true");
        } else {
          ip.setVariable("$INSTALL_SOLR$", "false");
        }
    }
    
    if (installAdmin.length() > 0) {
        if (installAdmin.equalsIgnoreCase("true")) {
          ip.setVariable("$INSTALL_ADMIN$", "true");
        } else {
          ip.setVariable("$INSTALL_ADMIN$", "false");
        }
    }

    // Any non-empty mode is passed on unchecked; an empty one means developer.
    if (licenseMode.length() > 0) {
      ip.setVariable("$LICENSE_MODE$", licenseMode);
    } else {
      ip.setVariable("$LICENSE_MODE$", "developer");
    }
	    
    
    // Migration settings apply only on systems with a "/" separator and only when both the flag
    // and the directory are given.
    if ((migrateCF.length() > 0) && previousCFMigrDir.length() > 0 && File.separatorChar == '/') {
      ip.setVariable("$USER_MAGIC_FOLDER_8$", previousCFMigrDir);
      ip.setVariable("$USER_MAGIC_FOLDER_8_1$", previousCFMigrDir);
	  
	  if (migrateCF.equalsIgnoreCase("true")) {
	    ip.setVariable("$MIGRATE_COLDFUSION$", "true");
		ip.setVariable("$MIGRATE_COLDFUSION_1$", "true");
	  } else {
		ip.setVariable("$MIGRATE_COLDFUSION$", "false");
        ip.setVariable("$MIGRATE_COLDFUSION_1$", "false");
      }
    }
    
    if (installPDFG.length() > 0)
    {
      if (installPDFG.equalsIgnoreCase("true"))
      {
        ip.setVariable("$INSTALL_PDFG$", "true");
      }
      else
      {
        ip.setVariable("$INSTALL_PDFG$", "false");
      }
    }
	 
	 // Writes a normalized "true" or "false" under the name CONFIGURE_SYSTEM_INIT, besides the raw
	 // value written earlier.
	 if (configureSysInit.length() > 0) {
		if (configureSysInit.equalsIgnoreCase("true"))
		{
			ip.setVariable("CONFIGURE_SYSTEM_INIT", "true");
		}
		else
		{
			ip.setVariable("CONFIGURE_SYSTEM_INIT", "false");
		}
	  }
	    
    if (enableSecureProfile.length() > 0)
    {
      if (enableSecureProfile.equalsIgnoreCase("true"))
      {
          ip.setVariable("$ENABLE_SECURE_PROFILE$", "true");
          ip.setVariable("$ENABLE_SECURE_PROFILE2$", "true");
          // Allowed admin IPs are stored only when the secure profile is on and the list is
          // non-empty.
          if (allowedIPs.length() > 0)
          {
              ip.setVariable("$ADMIN_IP$", allowedIPs);
              ip.setVariable("$ADMIN_IP_1$", allowedIPs);
          }
      }
      else
      {
          ip.setVariable("$ENABLE_SECURE_PROFILE$", "false");
          ip.setVariable("$ENABLE_SECURE_PROFILE2$", "false");
      }
    }
    else
    {
      ip.setVariable("$ENABLE_SECURE_PROFILE$", "false");
      ip.setVariable("$ENABLE_SECURE_PROFILE2$", "false");
    }

    // Only "true", ignoring case, turns the development profile on; empty or anything else turns
    // it off.
    if (enableDevProfile.length() > 0 && enableDevProfile.equalsIgnoreCase("true"))
    {
      ip.setVariable("$ENABLE_DEV_PROFILE$", "true");
    }
    else
    {
      ip.setVariable("$ENABLE_DEV_PROFILE$", "false");
    }

    // As in the profile step, $ENABLE_SECURE_PROFILE$ is true for either production profile,
    // and $ENABLE_SECURE_PROFILE2$ keeps its earlier value.
    if ((enableProdProfile.length() > 0 && enableProdProfile.equalsIgnoreCase("true")) || enableSecureProfile.equalsIgnoreCase("true"))
    {
      ip.setVariable("$ENABLE_SECURE_PROFILE$", "true");
    }
    else
    {
      ip.setVariable("$ENABLE_SECURE_PROFILE$", "false");
    }
	
	// Set $JETTY_IP$ var if a Jetty IP was given
	if (jettyRemoteIP.length() > 0)
    {
      // An empty Jetty IP clears both variables rather than leaving old values.
      ip.setVariable("$JETTY_IP$", jettyRemoteIP);
      ip.setVariable("$JETTY_IP_1$", jettyRemoteIP);
    }
    else
    {
      ip.setVariable("$JETTY_IP$", "");
      ip.setVariable("$JETTY_IP_1$", "");
    }
	
    // Updates default to enabled when the property is empty, while any other non-"true" value
    // disables them.
    if (autoEnableUpdates.length() > 0)
    {
      if (autoEnableUpdates.equalsIgnoreCase("true"))
      {
        ip.setVariable("$AUTO_ENABLE_UPDATES$", "true");
      }
      else
      {
        ip.setVariable("$AUTO_ENABLE_UPDATES$", "false");
      }
    }
    else
    {
      ip.setVariable("$AUTO_ENABLE_UPDATES$", "true");
    }
    
    // The capacity of 5 is only an initial size; the list is stored empty.
    ArrayList<String> list = new ArrayList<String>(5);
    ip.setVariable("$WEB_SERVER_LIST$", list);

    // Forced to true for every silent run. The JRun serial that follows reads $LICENSE_MODE$, set
    // in the licence step above; its second argument is true only when the installer locale equals
    // "ja".
    ip.setVariable("$IS_ADVANCED_INSTALLER$", "true");

    // Determine JRun serial number, based on the license mode and installer locale.
    ip.setVariable("$JRUN_SERIALNUMBER$", GetJRunWithCFMXSerial.getJRunSerial((String)ip.getVariable("$LICENSE_MODE$"), ip.getVariable("$INSTALLER_LOCALE$").equals("ja") ));
	ip.substitute("$JRUN_SERIALNUMBER$");
    
  }

  public void uninstall(UninstallerProxy ip) {
  }

  public String getInstallStatusMessage() {
    return null;
  }

  public String getUninstallStatusMessage() {
    return null;
  }

}
