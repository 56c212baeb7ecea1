/*
 * Checks that AbortInstallAction makes the host report an abort with exit code -1 and prints
 * nothing else.
 */
package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class AbortInstallActionTest
{
    @Test
    void abortsWithMinusOne() throws Exception
    {
        assertEquals("aborted: -1\n", Runner.run("", "com.lanvadex.updater.utils.AbortInstallAction").output());
    }
}
