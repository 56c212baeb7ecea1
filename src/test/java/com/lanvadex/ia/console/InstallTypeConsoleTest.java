/*
 * Runs the install type menu with one answer and chosen detection flags, then checks the listed
 * choices and the INSTALLER_TYPE stored. When the server entry is offered, WAR is choice 3 and
 * stores 2. When it is not, EAR comes first and stores 1.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class InstallTypeConsoleTest
{
    /**
     * Multiserver detection is always passed as false; the answer gets its terminating newline
     * here.
     */
    private static Runner run(String answer, String serverEnabled, String updaterType, String found) throws Exception
    {
        return Runner.run(answer + "\n", "com.lanvadex.ia.console.InstallTypeConsole", "IS_SERVER_INSTALLER_ENABLED=" + serverEnabled,
            "UPDATER_TYPE=" + updaterType, "PREV_CURRENT_CF_DETECTION=" + found, "CURRENT_MULTISERVER_DETECTION=false");
    }

    @Test
    void warChoiceOfFreshServerInstall() throws Exception
    {
        Runner r = run("3", "true", "0", "false");
        assertTrue(r.output().contains("  3- WAR Deployment"), r.output());
        assertEquals("2", r.var("INSTALLER_TYPE"));
    }

    @Test
    void withoutServerEntryFirstChoiceIsEar() throws Exception
    {
        // an upgrade with nothing found, and an installer without the server, list EAR first
        for (Runner r : new Runner[] {run("1", "true", "1", "false"), run("1", "false", "0", "false")})
        {
            assertTrue(r.output().contains("->1- EAR Deployment"), r.output());
            assertEquals("1", r.var("INSTALLER_TYPE"));
        }
        // Without the server, even an empty answer must never produce a Standalone entry.
        assertFalse(run("", "false", "0", "false").output().contains("Standalone"));
    }
}
