/*
 * Checks how the console pre-install check reacts when the admin check or the compatibility check
 * fails. Both tests go through one helper that fixes every other flag, so only those two results
 * vary between them. The single newline given as input answers the one ENTER prompt the check
 * prints.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class PreInstallCheckConsoleTest
{
    /**
     * Of the SHOW flags only SHOW_COMPAT is true, so compatibility is the one optional check that
     * is displayed. All the other OK flags are true, so any failure comes from okAdmin or
     * okCompat.
     */
    private static Runner run(String okAdmin, String okCompat) throws Exception
    {
        return Runner.run("\n", "com.lanvadex.ia.console.PreInstallCheckConsole", "SHOW_COMPAT=true", "SHOW_MDAC=false",
            "SHOW_CPPRUNTIME=false", "OK_MDAC=true", "OK_CPPRUNTIME=true", "OK_LDPATH=true", "OK_ADMIN=" + okAdmin,
            "OK_COMPAT=" + okCompat);
    }

    @Test
    void failedAdminCheckAborts() throws Exception
    {
        Runner r = run("false", "true");
        assertTrue(r.output().contains("Error: Root user\n\nYou must run the installer as root."), r.output());
        assertTrue(r.output().contains("PRESS <ENTER> TO EXIT THE INSTALLER: aborted: 0"), r.output());
    }

    @Test
    void compatibilityWarningGoesOn() throws Exception
    {
        Runner r = run("true", "false");
        assertTrue(r.output().contains("Warning: System compatibility"), r.output());
        assertTrue(r.output().contains("remedy: This system is not among"), r.output());
        assertTrue(r.output().contains("PRESS <ENTER> TO CONTINUE: "), r.output());
        // A failed compatibility check is a warning only: the run prompts to continue and never
        // prints the abort line that a failed admin check produces.
        assertFalse(r.output().contains("aborted"), r.output());
    }
}
