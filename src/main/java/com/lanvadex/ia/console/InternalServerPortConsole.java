/*
 * Lets the console user confirm or change the built-in web server port and stores the accepted
 * value in $INTERNAL_PORT_NUMBER$. executeConsoleAction asks through AskWithDefault, using the
 * variable's current value as the default. It keeps asking until the answer parses as an int and
 * PortChecker reports the port not active.
 */
package com.lanvadex.ia.console;

import com.lanvadex.ia.util.PortChecker;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

public class InternalServerPortConsole extends CustomCodeConsoleAction
{
	boolean doneInit = false;

	protected ConsoleUtils consoleutils = null;
	
	public InternalServerPortConsole()
	{
	}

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
		boolean validPort = false;
		if (! doneInit)
		{
			doneInit = true;
			consoleutils = (ConsoleUtils) consoleProxy.getService(ConsoleUtils.class);
		}

		String strPort = (String)cccp.getVariable("$INTERNAL_PORT_NUMBER$");

	    // Message and title are joined into one question, which is reused when a non-numeric
	    // answer is asked again.
	    String Question = getValue("InternalWebServer.Message", "The $PRODUCT_NAME_FULL$ Built-in Web Server will be configured to use port $INTERNAL_PORT_NUMBER$. You can also specify a different port.");
	    Question = Question + "\n\n" + getValue("InternalWebServer.Title", "Built-in Web Server Port Number");
	    String tempPort = AskWithDefault(Question,  strPort, false);

		while (! validPort)
		{
			try
			{
				int Port = Integer.parseInt(tempPort);
				boolean isActive = PortChecker.IsPortActive(Port);

				if (isActive)
				{
					validPort = false;
					String portUnavailable = getValue("InstallerServerPort.unavailable", "Specified port is already in use. Specify another port");
					// Asks again with the in-use message. A blank answer returns the original
					// strPort, which is checked again on the next pass.
					tempPort = AskWithDefault(portUnavailable, strPort, false);
				}	
				else
				{
					validPort = true;
					strPort = tempPort;
				}
					
			}
			catch (PreviousRequestException e)
			{
				// Rethrown before the general catch below, so a back request leaves the panel
				// instead of being treated as a bad port.
				throw e;
			}
			catch (Exception e)
			{
				// Any other failure, such as a NumberFormatException for "abc", repeats the
				// original question.
				validPort = false;
				tempPort = AskWithDefault(Question, strPort, false);
			}	
		}

		// strPort changes only once a port has passed the check, so this writes either the
		// accepted port or the unchanged starting value.
		cccp.setVariable("$INTERNAL_PORT_NUMBER$", strPort);
	}

	/**
	 * With a non-empty default such as "8500", the prompt ends " (DEFAULT: 8500)", the answer is
	 * optional, and a null or blank answer yields the default. Without a default, IsRequired is
	 * passed through to the prompt.
	 */
	protected String AskWithDefault(String question, String defaultString, boolean IsRequired) throws PreviousRequestException
	{
		String result = null;
		if ((defaultString != null) && (! defaultString.equals("")))
		{
			question = question + " (DEFAULT: " + defaultString + ")";
			result = consoleutils.promptAndGetValue(question, false);
			if ((result == null) || ((result != null) && (result.equals("")))) result = defaultString;
		}
		else
		{
			result = consoleutils.promptAndGetValue(question, IsRequired);
		}
		return result;
	}

	@Override
	public String getTitle()
	{
		return getValue("InternalWebServer.Title", "Built-in Web Server Port Number");
	}
}
