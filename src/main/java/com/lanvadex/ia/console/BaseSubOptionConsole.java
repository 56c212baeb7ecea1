package com.lanvadex.ia.console;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.util.Vector;

public class BaseSubOptionConsole extends CustomCodeConsoleAction
{
    String GeneralPrompt = "SubOptions.ConsolePrompt";
    String GeneralTitle = "SubOptions.Title";
    protected ConsoleUtils consoleutils = null;
    protected Vector optionVariablesVector = null; // Vector of variable names for each option
    protected Vector optionNamesVector = null; // Vector of strings of what to call each option
    public String sFalse = "false";
    public String sTrue = "true";

    protected String getStringValue(String aLookupName, String defaultString)
    {
        String tmpString =cccp.getValue(aLookupName);
        if (tmpString==null || tmpString.equals("")) tmpString=defaultString;
        tmpString=cccp.substitute(tmpString);

        return tmpString;
    }

    /**
     * Compares with "true" exactly, so any other value, including "TRUE", reads as unchecked.
     */
    protected boolean isVariableChecked(String variableName)
    {
        return cccp.getVariable(variableName).equals(sTrue);
    }

    /**
     * Flips between "true" and "false"; a value that is neither becomes "true".
     */
    protected void toggleVariable(String variableName)
    {
        if (isVariableChecked(variableName))
        cccp.setVariable(variableName, sFalse);
        else
        cccp.setVariable(variableName, sTrue);
    }

    // returns the display String including the selection checkboxes
    // the option name with the option number in parens
    private String getDisplayString(int index)
    {
        String result = "";
        if (isVariableChecked((String) optionVariablesVector.get(index)))
        result = "[X] ";
        else
        result = "[ ] ";
        // Numbers shown are 1-based, e.g. "[X] 2) " for the second option when it is checked.
        result += String.valueOf(index+1) + ") " + getStringValue((String) optionNamesVector.get(index),"");
        return result;
    }

    // Override this to fill optionNamesVector with the option titles
    // and optionVariablesVector with the matching variable names
    protected void setupVectors()
    {
    }

    public void executeConsoleAction() throws PreviousRequestException
    {
        consoleutils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);

        // The vectors are recreated on every run, so setupVectors always starts from empty ones.
        optionVariablesVector = new Vector(4); // Vector of variable names for each option
        optionNamesVector = new Vector(4); // Vector of strings of what to call each option

        setupVectors();

        String result =""; // user selection as String: length of zero means no decision yet
        String Title = getStringValue(GeneralTitle,"Subcomponent installation");
        String Prompt;
        boolean didfirst=false;

        Prompt=getStringValue(GeneralPrompt,"Select an option");
        consoleutils.wprintlnWithBreaks(getStringValue("SubOptions.ConsoleInstructions","Select an option to toggle it."));
        IASys.out.println();

        // The extra entry numbered size+1 ends the loop; with three options, entering 4 continues.
        while (!result.equals(String.valueOf(optionVariablesVector.size()+1)))
        {
            // display the options and have user select one        
            if (didfirst)
            {
                // The separator and title are printed only from the second pass on.
                IASys.out.println();
                consoleutils.wprintln("===============================================================================");
                consoleutils.wprintln(Title);
                IASys.out.println();
            }
            didfirst = true;
            for (int i=0; i<optionNamesVector.size(); i++)
            {
                consoleutils.wprintln(getDisplayString(i));
            }


            IASys.out.println();
            consoleutils.wprintln("    " + String.valueOf(optionVariablesVector.size()+1) + ") " + getStringValue("SubOption.ContinueWithInstall", "Continue with installation"));
            IASys.out.println();
            IASys.out.println();
            // get user input as String
            result = consoleutils.promptAndGetValueWithDefaultValue(Prompt, ""+(optionVariablesVector.size()+1));
            // The continue number and any non-numeric or out-of-range entry throw here and are
            // ignored; only a valid option number toggles.
            try
            {
                toggleVariable((String) optionVariablesVector.get(Integer.parseInt(result)-1));
            }
            catch (Throwable e)
            {
            }
        }
    }

        public String getTitle() {
            return getStringValue(GeneralTitle,"Subcomponent installation");
        }
    }
