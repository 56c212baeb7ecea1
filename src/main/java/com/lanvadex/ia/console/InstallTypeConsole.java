/*
 * Asks the console user which kind of installation to perform and records the answer in
 * $INSTALLER_TYPE$ as "0", "1" or "2". It reads the server-enabled, updater-type and detection
 * variables to decide whether the standalone server entry is offered. It then builds the localized
 * choice list and maps the picked index back to a fixed code, so the stored value does not depend
 * on how many entries were shown.
 */
package com.lanvadex.ia.console;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.util.Vector;

public class InstallTypeConsole extends CustomCodeConsoleAction
{
	protected ConsoleUtils consoleutils = null;
	String sPrompt = "InstallType.Prompt";
	String sTitle = "InstallType.Title";
	String sAppServerChoice = "InstallType.AppServerChoice";
	String sEarFileChoice = "InstallType.EarFileChoice";
	String sWarFileChoice = "InstallType.WarFileChoice";
	String sJRunChoice = "InstallType.JRunChoice";
	String sChoice = "InstallType.InstallChoice";
	boolean doneInit = false;

	/**
	 * Looks up a resource key and falls back to the given default when the lookup yields null or
	 * an empty string. It then substitutes installer variables in whichever text was chosen.
	 */
	public String getValue(String aLookupName, String defaultString)
	{
		String tmpString = consoleProxy.getValue(aLookupName);
		if ((tmpString == null) || (tmpString.equals(""))) tmpString = defaultString;
		tmpString = consoleProxy.substitute(tmpString);
		return tmpString;
	}

	@Override
	public void executeConsoleAction() throws PreviousRequestException
	{
		// ConsoleUtils is fetched on the first run only and reused by later runs of the same
		// object.
		if (! doneInit)
		{
			doneInit = true;
			consoleutils = (ConsoleUtils) consoleProxy.getService(ConsoleUtils.class);
		}
		// These variables are dereferenced without null checks, so they must be set before this
		// action runs. The two detection flags count as true only for the text "true", in any
		// case.
		String sIsServerEnabled = (String) consoleProxy.getVariable("$IS_SERVER_INSTALLER_ENABLED$");
		String sUpdaterType = (String) consoleProxy.getVariable("$UPDATER_TYPE$");
		String tmp = (String) consoleProxy.getVariable("$PREV_CURRENT_CF_DETECTION$");
		boolean bCurrentCFInstalled = tmp.equalsIgnoreCase("true");
		tmp = (String) consoleProxy.getVariable("$CURRENT_MULTISERVER_DETECTION$");
		boolean bMultiserverInstalled = tmp.equalsIgnoreCase("true");

		String sPromptString = getValue(sPrompt, "What kind of installation do you want?");

		Vector choiceVector = new Vector(0);
		// The standalone server entry is offered only by a server installer, for updater type "0"
		// with no current install, or type "1" with one, so the list has two or three entries.
		if (sIsServerEnabled.equalsIgnoreCase("true") &&
			(((sUpdaterType.equalsIgnoreCase("0")) && (! bCurrentCFInstalled)) ||
			((sUpdaterType.equalsIgnoreCase("1")) && (bCurrentCFInstalled))))
		{
			choiceVector.add(getValue(sAppServerChoice, "ColdFusion Standalone Server"));
		}
		choiceVector.add(getValue(sEarFileChoice, "EAR Deployment"));
		choiceVector.add(getValue(sWarFileChoice, "WAR Deployment"));

		consoleutils.wprintlnWithBreaks(sPromptString);
		IASys.out.println();

		// Returns a zero-based index into choiceVector, with the first entry as the default.
		int choice = consoleutils.createChoiceListAndGetValue(getValue(sChoice, "Install Choice"), choiceVector, 0);
		// without the app server entry the chosen index is shifted by one past it
		if (choiceVector.size() == 2)
		{
			choice++;
		}
		// With three entries, index 1 (EAR) gives "1". With two entries, index 0 (EAR) becomes 1
		// above and also gives "1", so each code names the same kind of install either way. WAR
		// and any other index fall to "2".
		switch (choice)
		{
			case 0:
				cccp.setVariable("$INSTALLER_TYPE$", "0");
				break;
			case 1:
				cccp.setVariable("$INSTALLER_TYPE$", "1");
				break;
			default:
				cccp.setVariable("$INSTALLER_TYPE$", "2");
				break;
		}
	}

	@Override
	public String getTitle()
	{
		return getValue(sTitle, "Installation Type");
	}
}
