/*
 * A y answer to the existing multiserver question stores 1 in the first flag and 0 in the second.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class ExistingCFMXMultiserverConsoleTest
{
    @Test
    void yesMarksInstalled() throws Exception
    {
        Runner r = Runner.run("y\n", "com.lanvadex.ia.console.ExistingCFMXMultiserverConsole");
        assertEquals("1", r.var("JRUN4_INSTALLED_QUESTION_BOOLEAN_1"));
        assertEquals("0", r.var("JRUN4_INSTALLED_QUESTION_BOOLEAN_2"));
    }
}
