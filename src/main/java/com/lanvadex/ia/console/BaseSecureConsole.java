/*
 * Asks once for the allowed admin IP addresses and stores the reply in two installer variables.
 * Subclasses can override beforeAdminIP to skip the prompt, in which case the stored value is
 * whatever adminIPs already holds.
 */
package com.lanvadex.ia.console;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

public class BaseSecureConsole extends CustomCodeConsoleAction
{
    String GeneralPrompt = "SecureProfile.Message";
    String GeneralTitle = "SecureProfile.Title";
    String AdminIPLabelPrompt = "Base.AdminIPLabelPrompt";
    String AdminIPResultVariable= "ADMIN_IP";
    /**
     * Starts empty, so an empty string is stored when the prompt is skipped on a first run.
     */
    String adminIPs="";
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

        String ipprompt=getStringValue(AdminIPLabelPrompt,"Allowed IP Addresses:");
        
        IASys.out.println();
        
        if (beforeAdminIP())
        {
            adminIPs=consoleutils.promptAndGetValue(ipprompt,true);
            IASys.out.println();

           
        }
			
        // With the default name this writes $ADMIN_IP$ and $ADMIN_IP_1$ with the same value.
        cccp.setVariable("$"+AdminIPResultVariable+"$",adminIPs);
        cccp.setVariable("$"+AdminIPResultVariable+"_1$",adminIPs);

}


/**
 * Overridable gate; returning false skips the IP prompt.
 */
public boolean beforeAdminIP() throws PreviousRequestException
{
        return true;
}


        public String getTitle() {
            // Return this panel's title here
        return getStringValue(GeneralTitle,"Allowed IP Addresses:");
        }

        /**
         * Logs the message through the installer error service and also stores it in
         * $CF_INSTALL_ERROR$.
         */
        public void error(String msg)
        {
                CustomError error = (CustomError)consoleProxy.getService(CustomError.class);
                error.appendError(msg, 96);
                error.setLogDescription(msg);
                error.log();
                cccp.setVariable("$CF_INSTALL_ERROR$",msg);
        }
}
