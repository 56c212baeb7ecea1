/*
 * Checks that PreventInstallJREAction prints only its one status line.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class PreventInstallJREActionTest
{
    @Test
    void onlyReportsItsStatus() throws Exception
    {
        assertEquals("Java Runtime Environment thing\n", Runner.run("", "com.lanvadex.ia.action.PreventInstallJREAction").output());
    }
}
