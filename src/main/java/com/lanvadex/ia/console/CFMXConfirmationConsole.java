/*
 * Keeps the base confirmation flow but prints the summary through the CFMX-specific confirmation
 * helper, passing it the same proxy and resources.
 */
package com.lanvadex.ia.console;

import com.lanvadex.ia.common.CFMXConfirmationUtils;

public class CFMXConfirmationConsole extends BaseConfirmationConsole
{
    public void SetupConfirmation()
    {
        CFMXConfirmationUtils cc = new CFMXConfirmationUtils();
        cc.initCode(null,consoleProxy, null,null, ir);
        cc.SetupConfirmation();
    }
}
