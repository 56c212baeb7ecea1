/*
 * Runs a console confirmation step. On the first run it fetches the installer resources and
 * console utilities, then hands printing of the summary to SetupConfirmation and waits for Enter.
 * Subclasses override SetupConfirmation to use another confirmation helper within the same flow.
 * The resources object must be fetched before SetupConfirmation runs, because it is passed to the
 * helper's initCode.
 */
package com.lanvadex.ia.console;

import com.lanvadex.ia.common.ConfirmationUtils;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;

public class BaseConfirmationConsole extends CustomCodeConsoleAction
{
    protected ConsoleUtils consoleutils = null;
    protected InstallerResources ir=null;
    protected String sTitle="Confirmation.Title";
    protected String sPrompt="Confirmation.Prompt";
    String sTitleString="";
    
    /**
     * Looks up the resource value, falls back to the default when it is missing or empty, then
     * expands installer variables in the result.
     */
    public String getStringValue(String aLookupName, String defaultString)
    {
        String tmpString = consoleProxy.getValue(aLookupName);
        if (tmpString==null || tmpString.equals("")) tmpString=defaultString;
        tmpString=consoleProxy.substitute(tmpString);
                
        return tmpString;
    }

    /**
     * Guards the service lookups so they happen only on the first run of this instance, even if
     * the step is shown again.
     */
    boolean doneInit=false;

    public void executeConsoleAction() throws PreviousRequestException
    {
        if (!doneInit)
        {
            doneInit=true;

            ir=(InstallerResources) consoleProxy.getService(com.zerog.ia.api.pub.InstallerResources.class);
            consoleutils = (ConsoleUtils) consoleProxy.getService(ConsoleUtils.class);
        }
        sTitleString=sTitle;
			
        String Prompt=getStringValue(sPrompt,"Please review the following before continuing:");

        SetupConfirmation();
                
        IASys.out.println();
        // Blocks until the user presses Enter, so the printed summary stays on screen before the
        // installer moves on.
        consoleutils.enterToContinue();

    }
       
    /**
     * Overridable hook; the default builds the common confirmation helper and passes it the
     * console proxy and the installer resources fetched in executeConsoleAction.
     */
    public void SetupConfirmation()
    {
        ConfirmationUtils customConfirmationCode=new com.lanvadex.ia.common.ConfirmationUtils();
        customConfirmationCode.initCode(null,consoleProxy, null,null, ir);
        customConfirmationCode.SetupConfirmation();
    }
    
    public String getTitle() {
        // Return this panel's title here
        return getStringValue(sTitle,"Installation Confirmation");
    }
}
