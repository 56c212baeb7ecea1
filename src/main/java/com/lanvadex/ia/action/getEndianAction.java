/*
 * Stores the JVM's reported byte order in $ENDIAN_TYPE$.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class getEndianAction extends CustomCodeAction{

  public void install (InstallerProxy ip) {
    String endian = System.getProperty("sun.cpu.endian");
    String endian_return = "";

    // Only "little", in any case, gives LITTLE_ENDIAN; every other value of sun.cpu.endian gives
    // BIG_ENDIAN.
    if (endian.equalsIgnoreCase("little")){
      endian_return = "LITTLE_ENDIAN";
    } else {
      endian_return = "BIG_ENDIAN";
    }

    ip.setVariable("$ENDIAN_TYPE$", endian_return);
  } 
  
  /**
   * Uninstall has nothing to undo.
   */
  public void uninstall (UninstallerProxy ip) {}
  public String getInstallStatusMessage () {return null;}
  public String getUninstallStatusMessage () {return null;}
}
