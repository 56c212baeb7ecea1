/*
 * An uppercase N to the standalone question is accepted, storing 0 in the first flag and 1 in the
 * second.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class ExistingCFMXStandaloneConsoleTest
{
    @Test
    void noMarksNotInstalled() throws Exception
    {
        Runner r = Runner.run("N\n", "com.lanvadex.ia.console.ExistingCFMXStandaloneConsole");
        assertEquals("0", r.var("CFMX_INSTALLED_QUESTION_BOOLEAN_1"));
        assertEquals("1", r.var("CFMX_INSTALLED_QUESTION_BOOLEAN_2"));
    }
}
