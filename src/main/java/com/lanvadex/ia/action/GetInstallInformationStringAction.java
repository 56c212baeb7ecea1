package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * This class contains a custom code that is executed during the installation. It
 * retrieves the install information as specified in the configuration file.
 */
public class GetInstallInformationStringAction extends CustomCodeAction
{
  /**
   * Read once when the class is initialised, from the static installerProxy and not from the proxy
   * passed to install.
   */
  private static String prodNameNospace = (String) installerProxy.getVariable("$PRODUCT_NAME_TRIM$");
  private static String prodNameUnix = (String) installerProxy.getVariable("$PRODUCT_NAME_UNIX$");
  /**
   * Keys looked up with installProxy.getValue to fill $INSTALL_INFORMATION$.
   */
  private String StandaloneDir = "InstallDir.Standalone";
  private String JRunDir = "InstallDir.JRun";
  private String J2EEDir = "InstallDir.J2EE";

  /**
   * Install method called during an installation.
   *
   * @param installProxy  A handle to the current installation through which to
   * get variables and preferences.
   */
  public void install(InstallerProxy installProxy)
  {
    /* decide where we will get install information from: the appserver selected
     * or user's input */
    if (installProxy.substitute("$DO_INSTALL_JRUN$").equalsIgnoreCase("false"))
    {
      // A $DO_INSTALL_JRUN$ of "false" selects J2EE regardless of the installer type.
      installProxy.setVariable("$INSTALL_INFORMATION$", installProxy.getValue(J2EEDir));
    }
    else if (installProxy.substitute("$INSTALLER_TYPE$").equalsIgnoreCase("3"))
    {
      // Installer type "3" is the same value that marks a multiserver install below.
      installProxy.setVariable("$INSTALL_INFORMATION$", installProxy.getValue(JRunDir));
    }    
    else
    {
      installProxy.setVariable("$INSTALL_INFORMATION$", installProxy.getValue(StandaloneDir));
    }

    // get default install directory and product name based on the target platform
    boolean isMac = ((String) installProxy.getVariable("$IS_MAC_INSTALLER$")).equalsIgnoreCase("true");
    // Needs $IS_MAC_INSTALLER$ to be set, since the String result is compared without a null
    // check.
    String defaultFolder;
    if (isMac)
    {
      defaultFolder = "/Applications";
    }
    else
    {
      // A '/' separator is taken to mean a Unix-like system.
      if (File.separatorChar == '/')
      {
        defaultFolder = "/opt";
      }
      else
      {
        defaultFolder = installProxy.substitute("$SYSTEM_DRIVE_ROOT$");
      }
    }
    installProxy.setVariable("$DEFAULT_INSTALL_FOLDER$", defaultFolder);

    boolean isMultiserver = installProxy.substitute("$INSTALLER_TYPE$").equalsIgnoreCase("3");
    String defaultFolderName;
    if (isMac)
    {
      defaultFolderName =(isMultiserver?(prodNameNospace + "Multiserver"):prodNameNospace);
    }
    else
    {
      if (File.separatorChar == '/')
      {
        // On Unix the suffix is lowercase, so the name is the Unix product name followed by
        // "multiserver".
        defaultFolderName = (isMultiserver?(prodNameUnix + "multiserver"):prodNameUnix);
      }
      else
      {
        defaultFolderName = (isMultiserver?(prodNameNospace + "Multiserver"):prodNameNospace);
      }
    }
    installProxy.setVariable("$DEFAULT_INSTALL_FOLDER_NAME$", defaultFolderName);
    // Only non-Mac Unix overwrites $USER_INSTALL_DIR$, for example "/opt" + "/" + the folder name.
    if (File.separatorChar == '/' && !isMac)
    {
      installProxy.setVariable("$USER_INSTALL_DIR$", defaultFolder + File.separatorChar + defaultFolderName);
    }
  }

  /**
   * Uninstall method called during an uninstallation.
   *
   * @param uninstallProxy  A handle to the current uninstallation through which to
   * get variables and preferences.
   */
  public void uninstall(UninstallerProxy uninstallProxy)
  {
  }

  /**
   * Get a status message to display while the custom action is executing.
   *
   * @return a String to display
   */
  public String getInstallStatusMessage()
  {
    return (null);
  }

  /**
   * Get a status message to display while the custom action is executing.
   *
   * @return a String to display
   */
  public String getUninstallStatusMessage()
  {
    return (null);
  }
}
