/*
 * Asks a yes/no question where both answers go forward, then writes the reply into two
 * complementary 1/0 flag variables.
 */
package com.lanvadex.ia.console;

public class ExistingCFMXStandaloneConsole extends BaseYesNoQuestionConsole
{
	public ExistingCFMXStandaloneConsole()
	{
		YesNoPrompt = "ExistingCFMXStandalone.prompt";
		YesNoTitle = "ExistingCFMXStandalone.title";
		YesNoQuestion = "ExistingCFMXStandalone.question";
		YesAction=goForwards; // Yes
		NoAction=goForwards; // No
	}
	protected void DoAfterVarSetting()
	{
		String CFInstalled="$CFMX_INSTALLED_QUESTION_BOOLEAN_1$";
		String CFNotInstalled="$CFMX_INSTALLED_QUESTION_BOOLEAN_2$";
		// Yes makes the first flag 1 and the second 0; No gives the reverse, so exactly one of the
		// pair holds 1.
		if (Answer.equals(yesU) || Answer.equals(yesL))
		{
			cccp.setVariable(CFInstalled, "1");
			cccp.setVariable(CFNotInstalled, "0");
		}
		else
		{
			cccp.setVariable(CFInstalled, "0");
			cccp.setVariable(CFNotInstalled, "1");
		}
	}
}
