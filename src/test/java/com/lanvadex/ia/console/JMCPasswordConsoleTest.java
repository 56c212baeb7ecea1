/*
 * Sends an empty username, then admin and the same password twice; the blank name is refused, the
 * pair stored, and the serial stays empty in developer mode.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class JMCPasswordConsoleTest
{
    @Test
    void blankUsernameIsAskedAgain() throws Exception
    {
        Runner r = Runner.run("\nadmin\nJmc#2024\nJmc#2024\n", "com.lanvadex.ia.console.JMCPasswordConsole", "LICENSE_MODE=developer");
        assertTrue(r.output().contains("The JMC Username cannot be blank."), r.output());
        assertEquals("admin", r.var("JMC_USERNAME"));
        assertEquals("Jmc#2024", r.var("JMC_PASSWORD"));
        assertEquals("", r.var("JRUN_SERIALNUMBER"));
    }
}
