package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * This class contains a custom code that is executed during the installation. It
 * stores the ColdFusion folder as a path with forward slashes in $CF_PATH$.
 */
public class GetPath extends CustomCodeAction{

/**
   * Install method called during an installation.
   *
   * @param installProxy  A handle to the current installation through which to
   * get variables and preferences.
   */

  public void install(InstallerProxy installProxy) {
                                                                                                                            
    // Converts $USER_MAGIC_FOLDER_5$, the ColdFusion folder, to a forward-slash form.
    String installDir = installProxy.substitute("$USER_MAGIC_FOLDER_5$");
    installProxy.setVariable("$CF_PATH$",GetUnixPath(installDir));
    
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
  
    return ("");
  }
  
  public static String GetUnixPath(String path){
    // replaceAll takes a regex, so "\\\\" matches one backslash, and "/" is a literal replacement.
    // Example: "C:\CF\cfusion" becomes "C:/CF/cfusion". A null path throws.
    return path.replaceAll("\\\\","/");
  }
  
}
