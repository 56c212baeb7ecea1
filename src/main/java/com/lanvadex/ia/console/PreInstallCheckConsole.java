/*
 * Reports pre-installation checks on the console from variables set earlier. It shows a failed
 * admin/root check, a compatibility warning, and a general more-information line if any item
 * failed, then continues or aborts after Enter. getStatusString formats one line and sets two
 * shared flags, which executeConsoleAction reads right after each call. logWarning logs each
 * problem shown through the CustomError fetched at the start of the run. Only the admin failure
 * blocks installation; the compatibility failure only warns.
 */
package com.lanvadex.ia.console;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

public class PreInstallCheckConsole extends CustomCodeConsoleAction
{
	String GeneralTitle = "PreInstall.Title";
	String GeneralPrompt = "PreInstall.Prompt";
	String sOK = "PreInstall.OK";
	String sError = "PreInstall.Error";
	String sWarning = "PreInstall.Warning";
	String sAdminRights = "PreInstall.AdminRights";
	String sRootUser = "PreInstall.RootUser";
	String sMDAC = "PreInstall.MDAC";
	String sCPPRuntime = "PreInstall.CPPRuntime";
	String sCompatDetection = "PreInstall.CompatDetection";
	String sAdminRightsInformation = "PreInstall.AdminRightsInformation";
	String sRootUserInformation = "PreInstall.RootUserInformation";
	String sMDACInformation = "PreInstall.MDACInformation";
	String sCPPRuntimeInformation = "PreInstall.CPPRuntimeInformation";
	String sCompatInformation = "PreInstall.CompatInformation";
	String sMoreInformation = "PreInstall.MoreInformation";
	String sCanContinue = "PreInstall.CanContinue";
	String sAbortInstallation = "PreInstall.AbortInstallation";
  String sLibPath = "PreInstall.SetLibPath";
  String sLibPathInformation = "PreInstall.SetLibPathInformation";
	boolean showMoreInformation = false;
	boolean showSpecificInfo = false;
	CustomError customError = null;

	/**
	 * Returns the status text, then ": " and the item text, such as "<error text>: <root user
	 * text>". An IsOK of "true", in any case, clears showSpecificInfo; anything else sets both
	 * flags. showMoreInformation is never cleared here, so once any item fails it stays set for
	 * the rest of the run.
	 */
	protected String getStatusString(String aItemToCheck, String IsOK, String WarningErrorString)
	{
		String result = ": " + cccp.getValue(aItemToCheck);
		String extra = "";

		if (IsOK.equalsIgnoreCase("true"))
		{
			extra = cccp.getValue(sOK);
			showSpecificInfo = false;
		}
		else
		{
			extra = cccp.getValue(WarningErrorString);
			showMoreInformation = true;
			showSpecificInfo = true;
		}

		return extra + result;
	}

	/**
	 * Logs the title with code 98, a fixed log description, and the message as remedial text.
	 */
	protected void logWarning(String title, String message)
	{
		customError.appendError(title, 98);
		customError.setLogDescription("Pre-Installation Check");
		customError.setRemedialText(message);
		customError.log();
	}

	@Override
	public void executeConsoleAction() throws PreviousRequestException
	{
		// Must be fetched before any logWarning call in this run.
		customError = (CustomError) cccp.getService(CustomError.class);

	    // toString is called on each of these, so every variable must be set before this action
	    // runs.
	    String showCompat = cccp.getVariable("$SHOW_COMPAT$").toString();
	    String showMDAC = cccp.getVariable("$SHOW_MDAC$").toString();
	    String showCPPRuntime = cccp.getVariable("$SHOW_CPPRUNTIME$").toString();

	    String OKcompat = cccp.getVariable("$OK_COMPAT$").toString();
	    String OKMDAC = cccp.getVariable("$OK_MDAC$").toString();
	    String OKCPPRuntime = cccp.getVariable("$OK_CPPRUNTIME$").toString();
	    String OKAdmin = cccp.getVariable("$OK_ADMIN$").toString();
	    String OKLdpath = cccp.getVariable("$OK_LDPATH$").toString();

	    ConsoleUtils consoleutils = (ConsoleUtils) consoleProxy.getService(ConsoleUtils.class);

	    // Reset at the start so flags from an earlier run of this object don't carry over.
	    showMoreInformation = false;
		showSpecificInfo = false;
		boolean canContinue = true;

		IASys.out.println();
		consoleutils.wprintln(cccp.getValue(GeneralPrompt));
		IASys.out.println();
		// The line is printed only when the admin check is "false", so showSpecificInfo below is
		// true only in that case.
		if (OKAdmin.equalsIgnoreCase("false")) consoleutils.wprintln(getStatusString(sRootUser, OKAdmin, sError));
		if (showSpecificInfo)
		{
			IASys.out.println();
			consoleutils.wprintln(cccp.getValue(sRootUserInformation));
			// The admin failure is the only check that clears canContinue.
			canContinue = false;
			logWarning(cccp.getValue(sRootUser), cccp.getValue(sRootUserInformation));
		}
		IASys.out.println();
		// Shown only when the compatibility check is enabled and has failed. It is a warning, so
		// canContinue is left unchanged.
		if ((showCompat.equalsIgnoreCase("true")) && (OKcompat.equalsIgnoreCase("false")))
		{
			consoleutils.wprintln(getStatusString(sCompatDetection, OKcompat, sWarning));
			if (showSpecificInfo)
			{
				IASys.out.println();
				consoleutils.wprintln(cccp.getValue(sCompatInformation));
				logWarning(cccp.getValue(sCompatDetection), cccp.getValue(sCompatInformation));
			}
			IASys.out.println();
		}

		if (showMoreInformation)
		{
			consoleutils.wprintln(cccp.getValue(sMoreInformation));
			IASys.out.println();
		}

		if (canContinue)
		{
			consoleutils.enterToContinue(cccp.getValue(sCanContinue));
		}
		else
		{
			consoleutils.enterToContinue(cccp.getValue(sAbortInstallation));
			// The abort runs after the user presses Enter, so the abort message is read first.
			cccp.abortInstallation(0);
		}
	}

	@Override
	public String getTitle()
	{
		return consoleProxy.getValue(GeneralTitle);
	}
}
