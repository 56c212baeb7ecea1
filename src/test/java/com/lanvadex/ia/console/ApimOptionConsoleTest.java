/*
 * Feeds 1 and then an empty line with the API option on: it is listed checked, then unchecked
 * after the toggle, and ends false.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class ApimOptionConsoleTest
{
    @Test
    void optionToggledThenContinue() throws Exception
    {
        Runner r = Runner.run("1\n\n", "com.lanvadex.ia.console.ApimOptionConsole", "INSTALL_APIM=true");
        assertTrue(r.output().contains("[X] 1) API Manager"), r.output());
        assertTrue(r.output().contains("[ ] 1) API Manager"), r.output());
        assertEquals("false", r.var("INSTALL_APIM"));
    }
}
