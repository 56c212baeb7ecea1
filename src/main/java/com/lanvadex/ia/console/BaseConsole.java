/*
 * Provides a base console action with resource lookup and defaults, a title, an overridable
 * beforeAdminIP hook and an error helper; its own executeConsoleAction does nothing.
 */
package com.lanvadex.ia.console;

import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.PreviousRequestException;

public class BaseConsole extends CustomCodeConsoleAction
{
    String GeneralMessage = "SecureProfile.Message";
    String GeneralTitle = "SecureProfile.Title";
    String LabelPrompt = "Base.LabelPrompt";
    String ResultVariable = "ADMIN_IP";
    
    /**
     * Uses the resource value when present and non-empty, otherwise the default, and then
     * substitutes installer variables into it.
     */
    protected String getStringValue(String aLookupName, String defaultString)
    {
        String tmpString =cccp.getValue(aLookupName);
        if (tmpString==null || tmpString.equals("")) tmpString=defaultString;
        tmpString=cccp.substitute(tmpString);
                
        return tmpString;
    }
    
    public void executeConsoleAction() throws PreviousRequestException
    {
    }
		
	public boolean beforeAdminIP() throws PreviousRequestException
	{
		return true;
	}


        public String getTitle() {
            return getStringValue(GeneralTitle,"Allowed IP Addresses:");
        }

        /**
         * Records the message with the installer's error service and log, and also stores it in
         * $CF_INSTALL_ERROR$ so later steps can read it.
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
