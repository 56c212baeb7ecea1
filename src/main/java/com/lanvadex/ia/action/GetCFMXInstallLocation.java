package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;

import java.io.File;
import java.io.IOException;

/**
 * This class contains a custom code that determines if ColdFusion is installed
 * and the install location.
 */
public class GetCFMXInstallLocation extends CustomCodeAction {
  /**
   * Read once when the class is initialised, from the static installerProxy and not from the proxy
   * passed to install.
   */
  private static String prodName = (String) installerProxy.getVariable("$PRODUCT_NAME_FULL$");
  private static String prodNameNospace = (String) installerProxy.getVariable("$PRODUCT_NAME_TRIM$");
    
  /**
   * Install method called during an installation.  Looks up the ColdFusion root in the
   * registry, falls back to a location relative to the installer launch directory, and
   * sets $CF_ROOT$ and $FOUNDCF$ accordingly.
   *
   * @param installProxy  A handle to the current installation through which to
   * get variables and preferences.
   */
  public void install(InstallerProxy installProxy) {

    String foundCF = "unknown";
    String locationCF = "";
    Object cfmxRoot=null;
    
    SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(installProxy);
    cfmxRoot = rm.getRegistryKeyValue("HKEY_LOCAL_MACHINE\\SOFTWARE\\Adobe\\Install Data\\" + prodName, "CFMXRoot");
    locationCF = "C:\\" + prodNameNospace +"\\cfusion";
    
    if(cfmxRoot != null) {
      File cfusionjar = new File((String)cfmxRoot+"\\lib\\cfusion.jar"); 
      // A registry value is accepted only if lib\cfusion.jar exists under it.
      if(cfusionjar != null && cfusionjar.exists()) {
        locationCF = (String)cfmxRoot;
        foundCF = "true";
      }
      else {
        foundCF = "false";      
      }
    }
    else {        
      foundCF = "false";      
    }
    
    if(foundCF.equalsIgnoreCase("false")) {
      try {

        String InstallerLocation = installProxy.substitute("$INSTALLER_LAUNCH_DIR$");
        char fs = File.separatorChar;
        // Example: a launch dir of "D:\a\b\c" gives "D:\a\b\c\..\..\WEB-INF\cfusion", canonically
        // "D:\a\WEB-INF\cfusion".
        String CFHome = InstallerLocation +fs+".."+fs+".."+fs+"WEB-INF"+fs+"cfusion";
        
        File file = new File(CFHome);
        String CFAbsPath = file.getCanonicalPath();
        
        // The jar check appends to the non-canonical CFHome, while the stored location is the
        // canonical path.
        File cfusionjar = new File(CFHome+fs+"lib"+fs+"cfusion.jar");

        if(cfusionjar != null && cfusionjar.exists()) {
          foundCF = "true";
          locationCF = CFAbsPath;
        }
        else {
          foundCF = "false";      
        }
      } 
      catch (IOException e) { e.getStackTrace(); }  
    }    
    // Both variables are always set. When nothing is found, $CF_ROOT$ is cleared and
    // $JNBSTANDALONE$ is set to "true".
    if(foundCF.equalsIgnoreCase("true")) {      
      installProxy.setVariable("$CF_ROOT$",locationCF);
      installProxy.setVariable("$FOUNDCF$","true");
    }
    else {
      installProxy.setVariable("$CF_ROOT$","");
      installProxy.setVariable("$FOUNDCF$","false");
      installProxy.setVariable("$JNBSTANDALONE$","true");
    }
  }  
    
  /**
   * Uninstall method called during an uninstallation.
   *
   * @param uninstallProxy  A handle to the current uninstallation through which to
   * get variables and preferences.
   */
  public void uninstall(UninstallerProxy uninstallProxy) {
  }

  /**
   * Get a status message to display while the custom action is executing.
   *
   * @return a String to display
   */
  public String getInstallStatusMessage() {
    return (null);
  }

  /**
   * Get a status message to display while the custom action is executing.
   *
   * @return a String to display
   */
  public String getUninstallStatusMessage() {
    return (null);
  }
}
