/*
 * Checks that the root password panel accepts an empty password and records it as not complex.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class MacRootPasswordPanelTest
{
    @Test
    void blankRootPasswordIsAccepted() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.MacRootPasswordPanel", "INSTALLER_LOCALE=en");
        assertEquals("Root Password", ((MacRootPasswordPanel) r.step()).getTitle());
        assertTrue(r.next());
        // An empty password is stored as an empty string, and IS_PASSWORD_COMPLEX comes out false.
        assertEquals("", r.var("MAC_ROOT_PASSWORD"));
        assertEquals("false", r.var("IS_PASSWORD_COMPLEX"));
    }
}
