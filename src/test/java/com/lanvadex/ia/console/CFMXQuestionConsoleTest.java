/*
 * Drives the console asking whether the current version is installed. A y prints both settings
 * together, while an unknown answer repeats the question until n stores 0 and false.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class CFMXQuestionConsoleTest
{
    @Test
    void yesIsRecorded() throws Exception
    {
        Runner r = Runner.run("y\n", "com.lanvadex.ia.console.CFMXQuestionConsole");
        assertTrue(r.output().contains("$PREV_CURRENT_CF_DETECTION$=true\n$YES_NO_ANSWER$=1"), r.output());
    }

    @Test
    void otherAnswersAskAgain() throws Exception
    {
        Runner r = Runner.run("x\nn\n", "com.lanvadex.ia.console.CFMXQuestionConsole");
        assertTrue(r.output().startsWith("Existing Installation\nIs the current version of the server already installed on this machine?\n"), r.output());
        // Splitting with limit -1 yields one more piece than there are matches, so 2 means the
        // prompt appeared twice.
        assertEquals(2, r.output().split("Is the current version installed\\? \\(Y/N\\)", -1).length - 1);
        assertEquals("0", r.var("YES_NO_ANSWER"));
        assertEquals("false", r.var("PREV_CURRENT_CF_DETECTION"));
    }
}
