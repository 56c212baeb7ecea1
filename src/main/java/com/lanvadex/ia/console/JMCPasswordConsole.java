/*
 * Hooks overridden from BasePasswordConsole for the JMC password panel. Before the password, it
 * asks for a non-blank username and stores it in $JMC_USERNAME$. After the password, it sets
 * $JRUN_SERIALNUMBER$ from the license mode.
 */
package com.lanvadex.ia.console;

import com.lanvadex.ia.util.GetJRunWithCFMXSerial;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

public class JMCPasswordConsole extends BasePasswordConsole
{
	String JMCUserNamePrompt = "JMCPassword.UserNamePrompt";
	String JMCUserNameBlank = "JMCPassword.UserNameBlank";

	@Override
	public boolean beforePassword() throws PreviousRequestException
	{
		String username = "";
		String errorMessage = getStringValue(JMCUserNameBlank, "The JMC Username cannot be blank.");

		// Loops until a non-empty username is entered; a blank entry prints the error and asks
		// again, so the variable is only ever set to a real value.
		while ((username == null) || (username.equals("")))
		{
			username = consoleutils.promptAndGetValue(getStringValue(JMCUserNamePrompt, "Username"));
			if ((username == null) || (username.equals("")))
			{
				IASys.out.println();
				consoleutils.wprintln(errorMessage);
				IASys.out.println();
			}
			else
			{
				cccp.setVariable("$JMC_USERNAME$", username);
			}
		}

		// Reached only after the loop, so the result is always true.
		return true;
	}

	@Override
	public void afterPassword() throws PreviousRequestException
	{
		// set the JRun serial number for the current license mode
		cccp.setVariable("$JRUN_SERIALNUMBER$", GetJRunWithCFMXSerial.getJRunSerial((String)cccp.getVariable("$LICENSE_MODE$")));
	}

	public JMCPasswordConsole()
	{
		// Lookup keys and the result variable name are stored in inherited fields for
		// BasePasswordConsole to use.
		GeneralPrompt = "JMCPassword.Prompt";
		GeneralTitle = "JMCPassword.Title";
		PasswordResultVariable = "JMC_PASSWORD";
	}
}
