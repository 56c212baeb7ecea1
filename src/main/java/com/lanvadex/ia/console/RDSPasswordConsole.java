/*
 * Runs a console step that asks whether to enable RDS and, if so, asks for a password and its
 * confirmation until the two match, then stores the result in installer variables.
 * executeConsoleAction drives the flow. It calls beforePassword for the yes/no question, which
 * also records $ENABLE_RDS$. It then loops over password entry and finally calls afterPassword.
 * The internalEnableRDS flag is the state these two hooks share, so beforePassword must run before
 * afterPassword. When $ENABLE_SECURE_PROFILE$ is "true", every password entry must also pass
 * PasswordField.isPasswordComplex before a confirmation is asked for.
 */
package com.lanvadex.ia.console;

import com.lanvadex.ia.util.PasswordField;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.io.IOException;

public class RDSPasswordConsole extends BasePasswordConsole 
{
    /**
     * Resource keys for the localized yes/no characters; beforePassword looks them up with Y, y, N
     * and n passed as the defaults.
     */
    String YesUpper = "YesNo.YesUpperChar";
    String YesLower = "YesNo.YesLowerChar";
    String NoUpper  = "YesNo.NoUpperChar";
    String NoLower  = "YesNo.NoLowerChar";
    /**
     * Written by beforePassword and read by afterPassword; true means the user answered with a yes
     * character.
     */
    private boolean internalEnableRDS = true;
    /**
     * Points the inherited prompt and title at this step's keys, so the password ends up in
     * $RDS_PASSWORD$ and $RDS_PASSWORD_1$.
     */
    public RDSPasswordConsole()
    {
        GeneralPrompt  = "RDSPassword.Prompt";
        GeneralTitle   = "RDSPassword.Title";
        PasswordResultVariable = "RDS_PASSWORD";
    }
    
    /**
     * Repeats the enable question until the reply equals one of the four yes/no characters
     * exactly, so with the default characters "yes" or "Y " asks again while "y" is accepted; it
     * returns true and sets $ENABLE_RDS$ to "true" only for a yes character.
     */
    public boolean beforePassword() throws PreviousRequestException
    {
        String Question;
        String Answer = "";
        
        // Reset on every call so a revisited step starts from the enabled state.
        internalEnableRDS = true;
        String yesU = getStringValue( YesUpper, "Y" );
        String yesL = getStringValue( YesLower, "y" );
        String noU  = getStringValue( NoUpper, "N" );
        String noL  = getStringValue( NoLower, "n" );
        Question = getStringValue("RDSPassword.Enable", "Enable RDS");
        Question += (" (" + yesU + "/" + noU + ")");
        while(!( Answer.equals(yesU) || Answer.equals(yesL) || Answer.equals(noU) || Answer.equals(noL) ))
            Answer = consoleutils.promptAndGetValue(Question);
        // Any reply that is not a yes character must be a no character here, because the loop only
        // exits on one of the four.
        if (!(Answer.equals(yesU) || Answer.equals(yesL) ) )
        {
            internalEnableRDS = false;
            cccp.setVariable("$ENABLE_RDS$", "false");
        }
        else
            cccp.setVariable("$ENABLE_RDS$", "true");
        return internalEnableRDS;
    }
    
    /**
     * When RDS was declined no password was entered, so pwd takes the substituted $ADMIN_PASSWORD$
     * value, and executeConsoleAction then stores that as the RDS password.
     */
    public void afterPassword()  throws PreviousRequestException
    {
        if(!internalEnableRDS)
            pwd = cccp.substitute("$ADMIN_PASSWORD$");
    }
    
    public void executeConsoleAction() throws PreviousRequestException
    {
        // Fetched before beforePassword runs, because that method prompts through consoleutils.
        consoleutils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
        String prompt = getStringValue( GeneralPrompt, "Enter and confirm the password to continue." );
        String pwdprompt = getStringValue( PasswordLabelPrompt, "Password: " );
        String pwdconfirm = getStringValue( PasswordLabelConfirm, "Confirm Password: " );
        String errorMessage = getStringValue( PasswordErrorMessage, "The password and confirmation did not match.  Please re-enter your password." );
        // Message printed after each entry that fails the complexity check.
        String sPasswordStrength = cccp.getValue(PasswordStrength);
        String isSecureProfile = (String)cccp.getVariable("$ENABLE_SECURE_PROFILE$");
        // Placeholder so the while condition has a value to compare against before any
        // confirmation has been read.
        String confirm = "b";
        final PasswordField passwordfield = new PasswordField();
        
        consoleutils.wprintln(prompt);
        IASys.out.println();
        if (beforePassword())
        {
        
            while (!pwd.equals(confirm))
            {
    
                // Only the exact string "true" enables the complexity rule; null or any other
                // value falls through to a single plain prompt.
                if((isSecureProfile!=null) && (isSecureProfile.equals("true")))
                {
                    // Before the inner loop, pwd is reset and each entry is then tested with
                    // isPasswordComplex, printing the strength message after every failed attempt.
                    pwd = ""; // a retry after a mismatch asks for the password again
                    while(!PasswordField.isPasswordComplex(pwd))
                    {
    	                try{
    	                    pwd = passwordfield.getPassword(pwdprompt, consoleutils);
    	                } catch (IOException e){}
        
    	                if(!PasswordField.isPasswordComplex(pwd))
    	                {
    	                    IASys.out.println();
    	                    consoleutils.wprintln(sPasswordStrength);
    	                    IASys.out.println();
    	                }
                    }
                }
                else 
    	        {
    	            try{
    	                pwd = passwordfield.getPassword(pwdprompt, consoleutils);
    	            } catch (IOException e){}
    	        }
    
                try{
                    confirm = passwordfield.getPassword(pwdconfirm, consoleutils);
                } catch (IOException e){}
                
                // A mismatch prints the error, and the outer loop asks for both the password and
                // the confirmation again.
                if (!pwd.equals(confirm))
                {
                    IASys.out.println();
                    consoleutils.wprintln(errorMessage);
                    IASys.out.println();
                }
            }
        }
        // Runs even when beforePassword returned false, which is how the declined case receives
        // the admin password.
        afterPassword();
       	// The same value is written under the base name and under the _1 suffix.
       	cccp.setVariable("$" + PasswordResultVariable + "$", pwd);
       	cccp.setVariable("$" + PasswordResultVariable + "_1$", pwd);
    }
}
