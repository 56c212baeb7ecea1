/*
 * Shows the install-complete message on the console and waits for Enter before exiting. The
 * message and title keys come from an InstallCompleteUtils helper built in the constructor. Each
 * text is looked up as a resource key, then has its installer variables substituted.
 */
package com.lanvadex.ia.console;

import com.lanvadex.ia.common.InstallCompleteUtils;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

public class InstallCompleteConsole extends CustomCodeConsoleAction
{
	InstallCompleteUtils icCode = null;
	String sInstallExit = "InstallComplete.EnterToExit";

	public InstallCompleteConsole()
	{
		icCode = new InstallCompleteUtils();
		icCode.init(null, cccp);
	}

	@Override
	public void executeConsoleAction() throws PreviousRequestException
	{
		ConsoleUtils consoleutils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);

		consoleutils.wprintln(cccp.substitute(cccp.getValue(icCode.GeneralPrompt)));

		IASys.out.println();
   		// Blocks until the user presses Enter, so the exit text is the last prompt shown.
   		consoleutils.enterToContinue(cccp.substitute(cccp.getValue(sInstallExit)));
	}

	@Override
	public String getTitle()
	{
		return cccp.substitute(cccp.getValue(icCode.GeneralTitle));
	}
}
