/*
 * Asks a yes/no question where both answers go forward; besides the base's 1/0 answer it records
 * the reply as "true" or "false" in $PREV_CURRENT_CF_DETECTION$.
 */
package com.lanvadex.ia.console;

/** Asks if user has existing ColdFusion MX installed */
public class CFMXQuestionConsole extends BaseYesNoQuestionConsole
{
    public CFMXQuestionConsole()
    {
        YesNoPrompt = "ExistingCFMX.Prompt";
        YesNoTitle = "ExistingCFMX.Title";
        YesNoQuestion = "ExistingCFMX.Question";
        YesAction=goForwards; // Yes
        NoAction=goForwards; // No
    }
    protected void DoAfterVarSetting()
    {
        if (Answer.equals(yesU) || Answer.equals(yesL)) cccp.setVariable("$PREV_CURRENT_CF_DETECTION$", "true");
        else cccp.setVariable("$PREV_CURRENT_CF_DETECTION$", "false");
    }
}
