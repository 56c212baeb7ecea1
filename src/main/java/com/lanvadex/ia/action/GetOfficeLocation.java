package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;

/**
 * This class contains a custom code that determines if OpenOffice is installed
 * and the install location.
 */
public class GetOfficeLocation extends CustomCodeAction{

  /** 
   * Install method called during an installation.
   * Determines the install location of Open Office
   * 
   *
   * @param ip  A handle to the current installation through which to
   * get variables and preferences.
   */
  public void install(InstallerProxy ip) {

    boolean found = false;
    String location = "";
    
    // A backslash separator is used as the Windows test.
    if(File.separator.equalsIgnoreCase( "\\")) { // Windows
      SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(ip);

      /**
      32-bit:  HKEY_LOCAL_MACHINE\SOFTWARE\OpenOffice.org\UNO\InstallPath
      x64:  HKEY_LOCAL_MACHINE\SOFTWARE\Wow6432Node\OpenOffice.org\UNO\InstallPath (32-bit)
    
      REG_SZ file paths value ( @ )
      */

      String reg6432Bit = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Wow6432Node";
      String key;
      // If Wow6432Node exists, only the key under it is checked, never the plain SOFTWARE key.
      if(rm.exists(reg6432Bit))
        key = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Wow6432Node\\OpenOffice.org\\UNO\\InstallPath";
      else
        key = "HKEY_LOCAL_MACHINE\\SOFTWARE\\OpenOffice.org\\UNO\\InstallPath";
                              
      if(rm.exists(key)) {
        location = (String) rm.getRegistryKeyValue(key,"@");
        // The path must be non-empty and exist. Otherwise $OFFICE_LOCATION$ is left as it was,
        // unlike the missing-key branch, which clears it.
        if((location != null) && !(location.equalsIgnoreCase("")) && new File(location).exists()){
          ip.setVariable("$FOUND_OFFICE$", "true");
          ip.setVariable("$OFFICE_LOCATION$",location);
          found = true;
        }
        else {
          ip.setVariable("$FOUND_OFFICE$", "false");
        }
      }
      else {
        ip.setVariable("$FOUND_OFFICE$", "false");
        ip.setVariable("$OFFICE_LOCATION$","");
      }
    }
    else {// Linux or UNIX or MAC
      // HOME may be null, and a null root is skipped in the loop.
      String home = (String)ip.getVariable("$lax.nl.env.HOME$");
      String[] searchRoot;
      if(isMac()){
        searchRoot = new String[] { "/Applications" };
      }
      else {
        // Roots are searched in this order, and later roots are skipped once found is true.
        searchRoot = new String[] { "/usr/lib", "/opt", home, "/usr/local/lib" };
      }

      for (String root : searchRoot) {
      //Only run if a location is not found yet
        if (!found && (root != null)) {
          // Run on the first level to see if OO folder exists
          File[] officeFolders = getRootFiles(new File(root));
          // listFiles returns null for a root that is missing or cannot be listed.
          if (officeFolders != null) {
            // Run on the next level
            for (File f : officeFolders) {
              // Run on the level under OO folder
              Collection<File>  files = getFiles(f);
              // getFiles walks every subdirectory of the matched folder.
              for(File file : files) {
                // soffice.bin is expected in a folder named program
                if(file.getParent().endsWith("program")) {
                  ip.setVariable("$FOUND_OFFICE$", "true");
                  location = file.getParent();
                  ip.setVariable("$OFFICE_LOCATION$", location);
                  found = true;
                  break;
                }
              }
            }
          }
        }
      }
    }
    String applocation = "";
    if(found) {
      String  trailingFolder;
      if(isMac()) {
        // on Mac the location lies under the app bundle's Contents folder
        trailingFolder = "Contents";
      }
      else {
        trailingFolder = "program";
      }
      // Cuts the location just before the last "program" or "Contents". Example:
      // "/opt/openoffice.org3/program" gives "/opt/openoffice.org3".
      if(!(("").equalsIgnoreCase(location))) {
        // strip the trailing folder to get the application location
        applocation = location.substring(0,location.lastIndexOf(trailingFolder)-1);
        if(isMac()) {
          // <app bundle>/Contents/MacOS
          ip.setVariable("$OFFICE_LOCATION$", applocation + "/Contents/MacOS");         
        }
      }
    }
    else{

      // Fallback defaults used only when no installation was found.
      if(isMac())
        applocation = "/Applications/OpenOffice.org";
      else
        applocation =  "/usr/lib/openoffice.org3";
    }
    // Always set. It stays empty if a location was found but was empty.
    ip.setVariable("$DEFAULT_OFFICE_LOCATION$",applocation);
  }


  /**
   * Uninstall method called during an uninstallation.
   *
   * @param ip  A handle to the current uninstallation through which to
   * get variables and preferences.
   */
  public void uninstall(UninstallerProxy ip) {
  }

  private boolean isMac()
  {
    // True for any os.name starting with "mac", ignoring case.
    return System.getProperty("os.name").toLowerCase().startsWith("mac");
  }

  private Collection<File> getFiles(File root) {
    // TrueFileFilter makes the listing recurse into all subdirectories.
    return FileUtils.listFiles(root, new OfficeFileFilter(), TrueFileFilter.INSTANCE);
  }

  private File[] getRootFiles(File root) {
    // Matches immediate children, files as well as folders, whose names start with "openoffice" in
    // any case.
    return root.listFiles(new OfficeDirectoryFilter());
  }

  /**
   * Get a status message to display while the custom action is executing.
   *
   * @return a String to display
   */
  public String getInstallStatusMessage() {
    return ("Check for OpenOffice location");
  }

  /**
   * Get a status message to display while the custom action is executing.
   *
   * @return a String to display
   */
  public String getUninstallStatusMessage() {
    return (null);
  }
  //Filter to get OO program folder
  class OfficeProgramFilter implements IOFileFilter{
    
    public boolean accept(File name){
      return name.getName().equalsIgnoreCase("program");
    }
    
    public boolean accept(File dir, String name) {
      return name.equalsIgnoreCase("program");
    }
  }
  // Filter to get soffice location
  class OfficeFileFilter implements IOFileFilter{

      public boolean accept(File name){
          // Prefix match, so any name beginning with "soffice.bin" in any case is accepted.
          return name.getName().toLowerCase().startsWith("soffice.bin");

      }

      public boolean accept(File dir, String name){
          return name.toLowerCase().startsWith("soffice.bin");

      }
  }
  //Filter to get to OO folder
  class OfficeDirectoryFilter implements FilenameFilter{

      public boolean accept(File name){
          return name.getName().toLowerCase().startsWith("openoffice");
      }
      
      @Override  
      public boolean accept(File dir, String name) {
          return name.toLowerCase().startsWith("openoffice");
      }
  }
}
