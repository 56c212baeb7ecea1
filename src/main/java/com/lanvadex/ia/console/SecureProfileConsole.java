/*
 * Offers a three-way server profile choice on the console and, for the two production options,
 * collects a comma-separated list of allowed IP addresses checked through IPValidate.
 * beforeAdminIP shows the list and maps the chosen index onto three installer flags.
 * executeConsoleAction asks for addresses only when that method returns true. It finally writes
 * adminIPs to $ADMIN_IP$ and $ADMIN_IP_1$. EnableSecureprofile is computed by beforeAdminIP and
 * returned from it.
 */
package com.lanvadex.ia.console;

import com.lanvadex.ia.util.IPValidate;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.util.StringTokenizer;

public class SecureProfileConsole extends BaseSecureConsole 
{
    String YesUpper = "YesNo.YesUpperChar";
    String YesLower = "YesNo.YesLowerChar";
    String NoUpper  = "YesNo.NoUpperChar";
    String NoLower  = "YesNo.NoLowerChar";
    String invalidIP = "Secure.InvalidIP";
    private boolean EnableSecureprofile = true;
    
    public SecureProfileConsole()
    {
        GeneralPrompt   = "SecureProfile.Message";
        GeneralTitle    = "Profiles.Title";
        AdminIPResultVariable = "ADMIN_IP";
    }
    
    /**
     * The list defaults to index 0. Choosing 0 sets $ENABLE_SECURE_PROFILE2$ and
     * $ENABLE_SECURE_PROFILE$ to "true". Choosing 1 sets only $ENABLE_SECURE_PROFILE$ to "true".
     * Choosing 2 sets $ENABLE_DEV_PROFILE$ to "true" and both secure flags to "false". The method
     * returns true for 0 or 1.
     */
    public boolean beforeAdminIP() throws PreviousRequestException
    {
        String Question;
        // Cleared first so each visit recomputes the result from the new choice alone.
        EnableSecureprofile = false;
        String[] secureOptions = {getStringValue("Profiles.SecureProfile", "Production Profile (Secure)"),
                getStringValue("Profiles.ProdProfile", "Production Profile (Default)"),
                getStringValue("Profiles.DevProfile","Development Profile")};
        Question = getStringValue("Profiles.Title", "Select ColdFusion Server Profile"); 
        int optionNum = consoleutils.createChoiceListAndGetValue(Question, secureOptions,0);
        if(optionNum==0)
        {
            EnableSecureprofile = true;
            cccp.setVariable("$ENABLE_SECURE_PROFILE2$", "true");
        }
        else
            cccp.setVariable("$ENABLE_SECURE_PROFILE2$", "false");
        if((optionNum==0)||(optionNum==1))
        {    
            EnableSecureprofile = true;
            cccp.setVariable("$ENABLE_SECURE_PROFILE$", "true");
        }    
        else
            cccp.setVariable("$ENABLE_SECURE_PROFILE$", "false");
        if(optionNum==2)
        {    
            cccp.setVariable("$ENABLE_DEV_PROFILE$", "true");
       	}
        else
            cccp.setVariable("$ENABLE_DEV_PROFILE$", "false");
        return EnableSecureprofile;
    }
    
    public void executeConsoleAction() throws PreviousRequestException
    {
        consoleutils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
        String ipprompt = getStringValue( AdminIPLabelPrompt, "Allowed IP Addresses:" );
        String inValidIPMsg = getStringValue(invalidIP, "Invalid IP");
        String secureProfileMsg = getStringValue(GeneralPrompt, "Selecting this secure option makes the server more secure.");
    	consoleutils.wprintln(secureProfileMsg);
        IASys.out.println();
        if (beforeAdminIP())
        {
            consoleutils.wprintln(getStringValue("Base.AdminIPLabelInfo", "IP Addresses can be added/modified later from Administrator."));
    
            // The address list is optional: a null or empty reply skips validation entirely and is
            // stored as entered.
            adminIPs = consoleutils.promptAndGetValue(ipprompt, false);
            IASys.out.println();
            if (adminIPs!=null && !adminIPs.equals(""))
            {
                boolean validIP = false;
                // Splits the list on commas and runs each token through getExpandedIPNValidate;
                // the list passes if at least one token yields a non-empty result, even when
                // others yield null or empty, while an exception from any token marks the whole
                // attempt invalid.
                while(validIP ==false)
                {
                    try
                    {
                        StringTokenizer allowedIPList = new StringTokenizer(adminIPs, ",");
                        while(allowedIPList.hasMoreTokens()==true)
                        {
                            String curAdminIP = allowedIPList.nextToken();
                            // The expanded form is only tested and never written back, so the
                            // stored list is the text the user typed.
                            curAdminIP = IPValidate.getExpandedIPNValidate(curAdminIP);
                            if(curAdminIP != null && !curAdminIP.equals(""))
                            {
                                validIP = true;
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        validIP = false;
                    }
                    if(validIP == false)
                    {
                        IASys.out.println();
                        consoleutils.wprintln(inValidIPMsg);
                        IASys.out.println();
                        // The new reply is checked on the next pass; an empty reply gives no
                        // tokens and a null reply throws inside the try, so either one leaves
                        // validIP false and prompts again.
                        adminIPs = consoleutils.promptAndGetValue(ipprompt, true);
                        IASys.out.println();
                    }
                }
            }
        }
       	// Also runs for the development profile, where adminIPs keeps whatever value it held
       	// before this step.
       	cccp.setVariable("$" + AdminIPResultVariable + "$", adminIPs);
       	cccp.setVariable("$" + AdminIPResultVariable + "_1$", adminIPs);
    }
}
