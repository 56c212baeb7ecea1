/*
 * Prompts twice for a password until both entries match, then stores it in two installer
 * variables. Subclasses change the resource keys and result variable name, and can override
 * beforePassword to skip prompting and afterPassword to act once input is done. The password is
 * escaped for backslashes before it is stored.
 */
package com.lanvadex.ia.console;

import com.lanvadex.ia.util.PasswordField;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.io.IOException;

public class BasePasswordConsole extends CustomCodeConsoleAction
{
    String GeneralPrompt = "GeneralPassword.Prompt";
    String GeneralTitle = "GeneralPassword.Title";
    String UsernameLabelPrompt = "Base.UsernameLabelPrompt";
    String PasswordLabelPrompt = "GeneralPassword.PasswordLabelPrompt";
    String PasswordLabelConfirm = "GeneralPassword.PasswordLabelConfirm";
    String PasswordErrorMessage= "GeneralPassword.ErrorMessage"; 
    String PasswordResultVariable= "GENERAL_PASSWORD"; 
    String UsernameResultVariable= "GENERAL_USERNAME"; 
    /**
     * Starts different from the local confirm value "b", so the match loop runs at least once on
     * the first pass.
     */
    String pwd="a";
    String PasswordStrength="Base.PasswordStrength";

    ConsoleUtils consoleutils = null;

    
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
        
        String prompt=getStringValue(GeneralPrompt,"Enter and confirm the password to continue.");
        String pwdprompt=getStringValue(PasswordLabelPrompt,"Password:");
        String pwdconfirm=getStringValue(PasswordLabelConfirm,"Confirm Password:");
        String errorMessage=getStringValue(PasswordErrorMessage,"The password and confirmation did not match.  Please re-enter your password.");
        
    
        String confirm="b";
        
        PasswordField passwordfield=new PasswordField();

        consoleutils.wprintln(prompt);
        IASys.out.println();
        // When the hook returns false no prompt is shown, and whatever pwd already holds ("a" on a
        // first run) is still escaped and stored.
        if (beforePassword())
        { 
            // Repeats both prompts until the two entries are equal, showing the error message
            // after each mismatch.
            while (!pwd.equals(confirm))
            {
                try
                {
                    pwd=passwordfield.getPassword(pwdprompt,consoleutils);
                }
                catch (IOException exception){}

                try
                {
                    confirm=passwordfield.getPassword(pwdconfirm,consoleutils);
                }
                catch (IOException exception){}

                if (!pwd.equals(confirm))
                {
                IASys.out.println();
                    consoleutils.wprintln(errorMessage);
                    IASys.out.println();
                }
            }
        }
        afterPassword();
        
        // escape backslashes before storing the password in installer variables
        if (pwd.contains("\\")){
			// Doubles each backslash, e.g. a\b becomes a\\b.
			pwd = pwd.replace("\\", "\\\\");
		}
        
        // With the default name this writes $GENERAL_PASSWORD$ and $GENERAL_PASSWORD_1$, both with
        // the same escaped value.
        cccp.setVariable("$"+PasswordResultVariable+"$",pwd);
        cccp.setVariable("$"+PasswordResultVariable+"_1$",pwd);

    }
	
	/**
	 * Overridable gate; returning false skips prompting entirely.
	 */
	public boolean beforePassword() throws PreviousRequestException
	{
		return true;
	}

	/**
	 * Called after prompting, or after skipping it, and before the password is escaped and stored.
	 */
	public void afterPassword() throws PreviousRequestException
	{

	}

        public String getTitle() {
            return getStringValue(GeneralTitle,"Password");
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
