/*
 * Asks whether add-on services should be reachable remotely and, if so, collects a comma-separated
 * IP list. The list is stored in both $JETTY_IP$ and $JETTY_IP_1$. Only "y" or "yes", in any case,
 * leads to the IP prompt; the list is then validated token by token through IPValidate and asked
 * for again until it passes.
 */
package com.lanvadex.ia.console;

import com.lanvadex.ia.util.IPValidate;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.util.StringTokenizer;

public class JettyRemoteAccessConsole extends BaseConsole
{
	String YesUpper = "YesNo.YesUpperChar";
	String YesLower = "YesNo.YesLowerChar";
	String NoUpper = "YesNo.NoUpperChar";
	String NoLower = "YesNo.NoLowerChar";

	String invalidIP = "Secure.InvalidIP";
	ConsoleUtils consoleutils = null;

	public JettyRemoteAccessConsole()
	{
		GeneralMessage = "JettyRemoteAccess.Message";
		GeneralTitle = "JettyRemoteAccess.Title";
		LabelPrompt = "Base.JettyAccessLabelPrompt";
		ResultVariable = "JETTY_IP";
	}

	@Override
	public void executeConsoleAction() throws PreviousRequestException
	{
		// ConsoleUtils is fetched again on every run.
		consoleutils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
		String title = getStringValue(GeneralTitle, "Access Add-on Services Remotely");
		String ipprompt = getStringValue(GeneralMessage, "Select this option and provide IP to access add-on services remotely");
        String labelprompt = getStringValue(LabelPrompt, "IP Address");
		String inValidIPMsg = getStringValue(invalidIP, "Invalid IP");

		String IPs = "";
		IASys.out.println();
		consoleutils.wprintln(ipprompt);
		IASys.out.println();
		consoleutils.wprintln(getStringValue("JettyRemoteAccess.IPLabelInfo", "IP Address can be added/modified later in the file <CFHome>/jetty/etc/jetty.xml"));
		IASys.out.println();
		// Defaults to "n", so a blank answer keeps remote access off.
		String remotely = consoleutils.promptAndGetValueWithDefaultValue(getStringValue(GeneralTitle, "Access Add-on Services Remotely") + " (y/n) ", "n");
		if (remotely != null && (remotely.toLowerCase().equals("y") || remotely.toLowerCase().equals("yes")))
		{
			IPs = consoleutils.promptAndGetValue(labelprompt, false);
			IASys.out.println();
			if (IPs != null && !IPs.equals(""))
			// a blank IPs field is accepted without validation
			{
	          // now we have to check each IP in there
	          boolean validIP = false;
	          while (! validIP)
	          {
	              try
	              {
					  // The list passes when at least one token expands to a non-empty address and
					  // no validation call throws.
					  StringTokenizer allowedIPList = new StringTokenizer(IPs, "," );
					  while ( allowedIPList.hasMoreTokens())
					  {
						  String curIP= IPValidate.getExpandedIPNValidate(allowedIPList.nextToken());
						  if (!(curIP==null||curIP.equals("")))
	                      {
	                         validIP = true;
	                      }
	                   }
					}
	              catch (Exception ignored)
	                {
	                    // Any exception from tokenizing or validating marks the whole list
	                    // invalid, overriding tokens that passed earlier.
	                    validIP = false;
	                }
					if (!validIP)
					{
						IASys.out.println();
						consoleutils.wprintln(inValidIPMsg);
						IASys.out.println();
						// Asks again using the general message with the required flag set; the new
						// text goes through the same checks on the next pass.
						IPs = consoleutils.promptAndGetValue(ipprompt,true);
						IASys.out.println();
					}	
	           }
	        }
		}
		// IPs stays an empty string unless remote access was chosen
		cccp.setVariable("$" + ResultVariable + "$", IPs);	
                // The same value is written to the second variable.
                cccp.setVariable("$" + ResultVariable + "_1$", IPs);
	}
}
