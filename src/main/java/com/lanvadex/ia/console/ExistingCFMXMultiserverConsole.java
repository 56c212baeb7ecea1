/*
 * Asks a yes/no question where both answers go forward, then records the reply as a pair of
 * complementary 1/0 flag variables.
 */
package com.lanvadex.ia.console;

public class ExistingCFMXMultiserverConsole extends BaseYesNoQuestionConsole
{
	public ExistingCFMXMultiserverConsole()
	{
		YesNoPrompt = "ExistingCFMXMultiserver.prompt";
		YesNoTitle = "ExistingCFMXMultiserver.title";
		YesNoQuestion = "ExistingCFMXMultiserver.question";
		YesAction=goForwards; // Yes
		NoAction=goForwards; // No
	}
	protected void DoAfterVarSetting()
	{
		String Installed="$JRUN4_INSTALLED_QUESTION_BOOLEAN_1$";
		String NotInstalled="$JRUN4_INSTALLED_QUESTION_BOOLEAN_2$";
		// Yes sets the first flag to 1 and the second to 0; any other accepted answer sets the
		// reverse, so exactly one of the two is 1.
		if (Answer.equals(yesU) || Answer.equals(yesL))
		{
			cccp.setVariable(Installed, "1");
			cccp.setVariable(NotInstalled, "0");
		}
		else
		{
			cccp.setVariable(Installed, "0");
			cccp.setVariable(NotInstalled, "1");
		}
	}
}
