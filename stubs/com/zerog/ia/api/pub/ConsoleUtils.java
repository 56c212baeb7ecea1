// Stand-in for the installer host's ConsoleUtils, written from how this project's code uses it.
package com.zerog.ia.api.pub;

import java.util.Arrays;
import java.util.Vector;

import runner.Host;

/**
 * Console prompts over IASys.in and IASys.out. The answer "back" asks for the previous step.
 */
public class ConsoleUtils
{
    public void wprintln(String text)
    {
        IASys.out.println(text);
    }

    public void wprintlnWithBreaks(String text) throws PreviousRequestException
    {
        IASys.out.println(text);
    }

    public String promptAndGetValue(String prompt) throws PreviousRequestException
    {
        return promptAndGetValue(prompt, false);
    }

    /**
     * Asks again while a required answer is empty.
     */
    public String promptAndGetValue(String prompt, boolean required) throws PreviousRequestException
    {
        String value;
        do
        {
            IASys.out.print(prompt + ": ");
            value = answer();
        }
        while (required && value.equals(""));
        return value;
    }

    public String promptAndGetValueWithDefaultValue(String prompt, String defaultValue) throws PreviousRequestException
    {
        IASys.out.print(prompt + " (DEFAULT: " + defaultValue + "): ");
        String value = answer();
        return value.equals("") ? defaultValue : value;
    }

    public int createChoiceListAndGetValue(String prompt, String[] choices, int defaultChoice) throws PreviousRequestException
    {
        return createChoiceListAndGetValue(prompt, new Vector(Arrays.asList(choices)), defaultChoice);
    }

    /**
     * Shows the choices numbered from 1 and returns the zero-based index of the one chosen.
     */
    public int createChoiceListAndGetValue(String prompt, Vector choices, int defaultChoice) throws PreviousRequestException
    {
        IASys.out.println(prompt);
        for (int i = 0; i < choices.size(); i++)
            IASys.out.println((i == defaultChoice ? "->" : "  ") + (i + 1) + "- " + choices.get(i));
        while (true)
        {
            String value = promptAndGetValueWithDefaultValue("ENTER THE NUMBER OF YOUR CHOICE", "" + (defaultChoice + 1));
            try
            {
                int choice = Integer.parseInt(value.trim()) - 1;
                if (choice >= 0 && choice < choices.size())
                    return choice;
            }
            catch (NumberFormatException e)
            {
            }
        }
    }

    public void enterToContinue() throws PreviousRequestException
    {
        enterToContinue("PRESS <ENTER> TO CONTINUE");
    }

    public void enterToContinue(String message) throws PreviousRequestException
    {
        IASys.out.print(message + ": ");
        answer();
    }

    private String answer() throws PreviousRequestException
    {
        String line = Host.readLine();
        if (line.equalsIgnoreCase("back"))
            throw new PreviousRequestException();
        return line;
    }
}
