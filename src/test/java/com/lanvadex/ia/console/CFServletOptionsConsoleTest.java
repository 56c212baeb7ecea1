/*
 * All three servlet options start unchecked even though ENABLE_RDS_SERVELET is passed as true;
 * toggling 2 turns only the debugger on.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class CFServletOptionsConsoleTest
{
    @Test
    void optionsStartUncheckedAndToggle() throws Exception
    {
        Runner r = Runner.run("2\n\n", "com.lanvadex.ia.console.CFServletOptionsConsole", "ENABLE_RDS_SERVELET=true");
        // This is the list as redrawn after option 2 is toggled.
        assertTrue(r.output().contains("[ ] 1) Enable remote development services\n[X] 2) Enable the script debugger\n"
            + "[ ] 3) Enable the report servlet"), r.output());
        assertEquals("false", r.var("ENABLE_RDS_SERVELET"));
        assertEquals("true", r.var("ENABLE_JSDEBUG"));
        assertEquals("false", r.var("ENABLE_CFR"));
    }
}
