/*
 * Runs the uninstall check action in uninstall mode with only a product short name set, and
 * requires its captured output to be empty.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class UnInstallCheckActionTest
{
    /**
     * The service check runs only where the separator is a backslash.
     */
    @Test
    void slashSeparatorDoesNothing() throws Exception
    {
        assertEquals("", Runner.run("", "com.lanvadex.ia.action.UnInstallCheckAction", "--uninstall", "PRODUCT_SHORT_NAME=CF").output());
    }
}
