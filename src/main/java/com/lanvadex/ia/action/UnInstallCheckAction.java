/*
 * Runs only during uninstall, and only on a platform whose file separator is a backslash. It
 * extracts a bundled service-controller executable to disk and runs it hidden once per service,
 * passing "/M" and the quoted service name. The chain stops at the first nonzero exit code. A
 * nonzero result shows a modal dialog telling the user that a restart is needed once uninstall
 * finishes.
 */
package com.lanvadex.ia.action;

import com.lanvadex.ant.windowsdll.ExecProcess;
import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class UnInstallCheckAction extends CustomCodeAction
{
	String windowsServiceController = "CFServiceController.exe";
	String sMustReboot = "Uninstall.MustReboot";

   /**
    * Resolved once, when the class loads, and used as the prefix of the first three service names.
    */
   private static String prodShortName = (String)installerProxy.getVariable("$PRODUCT_SHORT_NAME$");

	/**
	 * Extracts the named resource from the uninstaller to a temporary file and renames it to the
	 * resource's base name in the same folder. It then returns that path as an absolute path. On
	 * IOException it returns the empty string, and the caller passes that on as the program path.
	 */
	protected String SaveToDisk(UninstallerProxy ip, String aFileName)
	{
		String result = "";
		try
		{
			File baseName = new File(aFileName);
			URL sourceURL = ip.getResource(aFileName);
			File file = ip.saveURLContentToFile(sourceURL);
			String TmpDir = file.getParent();
			// Uses a hardcoded backslash, which matches the Windows-only caller.
			File newFile = new File(TmpDir + "\\" + baseName.getName());
			file.renameTo(newFile);
			result = newFile.getAbsolutePath();
		}
		catch (IOException e)
		{
		}
		return result;
	}

   public void uninstall(UninstallerProxy uninstallProxy)
	{
		if (File.separatorChar == '\\')	//Windows
		{
         //Disable the CF Services from running
         String fileName = SaveToDisk(uninstallProxy, windowsServiceController);

         // Each exit code gates the next call: 0 continues the chain, and the first nonzero code
         // skips the rest. For example, if the second service returns 1, services three to five
         // are never called.
         int isDisabled = ExecProcess.ExecHiddenProcess(fileName, "", "/M \"" + prodShortName + " Application Server\"", true);
         if (isDisabled == 0) {
            isDisabled = ExecProcess.ExecHiddenProcess(fileName, "", "/M \"" + prodShortName + " ODBC Server\"", true);
         }
         if (isDisabled == 0) {
            isDisabled = ExecProcess.ExecHiddenProcess(fileName, "", "/M \"" + prodShortName + " ODBC Agent\"", true);
         }
         if (isDisabled == 0) {
            isDisabled = ExecProcess.ExecHiddenProcess(fileName, "", "/M \"Macromedia JRun Admin Server\"", true);
         }
         if (isDisabled == 0) {
            isDisabled = ExecProcess.ExecHiddenProcess(fileName, "", "/M \"Macromedia JRun CFusion Server\"", true);
         }

         // Any Throwable from building or showing the dialog is swallowed, so uninstall goes on.
         if (isDisabled != 0) {   //We need to recommend reboot
            try {
               String mustReboot = "One or more of the ColdFusion services are currently marked for deletion.  When the uninstall is complete this computer must be restarted.";
               ZGStandardDialog zgDialog = new ZGStandardDialog(mustReboot, "");
               zgDialog.setTitle("Reboot Necessary");
               zgDialog.setDefaultButtonLabel("OK");
               zgDialog.setModal(true);
               zgDialog.show();
            } catch (Throwable t) {
            }
         }


      }
	}

	public void install(InstallerProxy installProxy)
	{
	}

	public String getInstallStatusMessage()
	{
		return null;
	}

	public String getUninstallStatusMessage()
	{
		return null;
	}
}
