/*
 * Walks the console licence menu through an invalid serial, a fall back to trial, and a separate
 * run choosing the developer option. It checks the LICENSE_MODE and SERIAL_NUMBER values each path
 * leaves.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class SerialNumberConsoleTest
{
    private static Runner run(String answers) throws Exception
    {
        return Runner.run(answers, "com.lanvadex.ia.console.SerialNumberConsole", "INSTALLER_BRAND=Adobe",
            "IS_SERVER_INSTALLER_ENABLED=true", "PREV_CURRENT_CF_DETECTION=false");
    }

    @Test
    void serialIsRefusedThenTrialOrDeveloperGiveTheirVariables() throws Exception
    {
        // Answers in order: 1 chooses serial entry, then a serial that is refused, an empty line
        // to acknowledge the refusal, and 2 for the trial. The trial leaves SERIAL_NUMBER empty.
        Runner r = run("1\nABCD-1234-EFGH-5678\n\n2\n");
        assertTrue(r.output().contains("Invalid Serial Number (Press ENTER to continue)"), r.output());
        assertEquals("trial", r.var("LICENSE_MODE"));
        assertEquals("", r.var("SERIAL_NUMBER"));
        r = run("3\n");
        assertTrue(r.output().contains("3- Developer Edition"), r.output());
        assertEquals("developer", r.var("LICENSE_MODE"));
        // The developer choice fills SERIAL_NUMBER with a fixed word instead of leaving it empty.
        assertEquals("Developer", r.var("SERIAL_NUMBER"));
    }
}
