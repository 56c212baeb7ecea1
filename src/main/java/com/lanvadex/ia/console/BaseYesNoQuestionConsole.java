/*
 * Asks a yes/no question on the console and turns the answer into navigation plus a stored
 * variable. The accepted answer letters come from resources, with Y/y/N/n as defaults, and the
 * prompt repeats until one of the four letters is typed. YesAction and NoAction choose whether
 * each answer goes forward or throws PreviousRequestException to go back. Only a forward answer
 * stores 1 or 0 and calls the DoAfterVarSetting hook that subclasses override.
 */
package com.lanvadex.ia.console;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

public class BaseYesNoQuestionConsole extends CustomCodeConsoleAction
{
	/**
	 * Navigation codes compared with YesAction and NoAction; only goBackwards causes a step back.
	 */
	int goForwards = 0; // goes to the panel in order
	int goBackwards = 1; // goes to the previous panel
  String YesNoPrompt = "YesNo.DefaultPrompt";
	String YesNoTitle = "YesNo.DefaultTitle";
    	String YesNoQuestion = "YesNo.Question";
    	String YesUpper = "YesNo.YesUpperChar";
    	String YesLower = "YesNo.YesLowerChar";
    	String NoUpper = "YesNo.NoUpperChar";
    	String NoLower = "YesNo.NoLowerChar";
	String yesU="Y";
	String yesL="y";
	String noU="N";
	String noL="n";
	String Answer="";
        int YesAction=goForwards;
        int NoAction=goBackwards;
        String AnswerVariable="$YES_NO_ANSWER$";
	ConsoleUtils consoleutils=null;
        protected String getStringValue(String aLookupName, String defaultString)
        {
            String tmpString =cccp.getValue(aLookupName);
            if (tmpString==null || tmpString.equals("")) tmpString=defaultString;
            tmpString=cccp.substitute(tmpString);

            return tmpString;
        }

    	public void executeConsoleAction() throws PreviousRequestException
    	{
            consoleutils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
            String prompt=getStringValue(YesNoPrompt,"Do you want to continue with installation?");

            // The answer letters are reloaded from resources on every run, so the accepted input
            // follows the current resource values.
            yesU = getStringValue(YesUpper,"Y");
            yesL = getStringValue(YesLower,"y");
            noU = getStringValue(NoUpper,"N");
            noL = getStringValue(NoLower,"n");

            String Question = getStringValue(YesNoQuestion,"Answer");
            // With the default values this gives the question "Answer (Y/N)".
            Question=Question+" ("+yesU+"/"+noU+")";

            consoleutils.wprintln(prompt);
            IASys.out.println();

            Answer = "";
            // Only an exact match passes; for example "yes", "" or " y" prompts again.
            while (!Answer.equals(yesU) && !Answer.equals(yesL) && !Answer.equals(noU) && !Answer.equals(noL))
            {
                Answer = consoleutils.promptAndGetValue(Question);
            }

            // A backwards answer throws here, before the answer variable is set or the hook runs.
            if (Answer.equals(yesU) || Answer.equals(yesL))
            {
                if (YesAction==goBackwards) throw new PreviousRequestException();
            }
            else
            {
                if (NoAction==goBackwards) throw new PreviousRequestException();
            }

            // Yes is stored as "1" and No as "0" in $YES_NO_ANSWER$ unless a subclass renames
            // AnswerVariable.
            if (Answer.equals(yesU) || Answer.equals(yesL)) cccp.setVariable(AnswerVariable, "1");
            else cccp.setVariable(AnswerVariable, "0");

            DoAfterVarSetting();
    }
	
    /**
     * Runs after the answer variable is set; Answer, yesU and yesL hold this run's values by then.
     */
    protected void DoAfterVarSetting()
    {
        
    }
    public String getTitle()
    {
        return getStringValue(YesNoTitle,"Yes/No Question");
    }

    public void error(String msg)
    {
        CustomError error = (CustomError)consoleProxy.getService(CustomError.class);
        error.appendError(msg, 96);
        error.setLogDescription(msg);
        error.log();
        cccp.setVariable("$CF_INSTALL_ERROR$",msg);
    }
}
