/*
 * Does nothing on install or uninstall; it only supplies a fixed install status message and an
 * empty uninstall message.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class PreventInstallJREAction extends CustomCodeAction {
  public void install(InstallerProxy installProxy) {
  }

  public void uninstall(UninstallerProxy uninstallProxy) {
  }

  public String getInstallStatusMessage() {
    return "Java Runtime Environment thing";
  }

  public String getUninstallStatusMessage() {
    return "";
  }
}
