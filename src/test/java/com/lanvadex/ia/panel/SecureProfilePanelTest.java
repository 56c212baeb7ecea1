/*
 * Checks that the secure profile panel stores a comma-separated admin address list only when every
 * entry is an address.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Dialogs;
import runner.Runner;

class SecureProfilePanelTest
{
    @Test
    void secureProfileKeepsValidAddresses() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.SecureProfilePanel", "INSTALLER_LOCALE=en");
        SecureProfilePanel panel = (SecureProfilePanel) r.step();
        // Every entry must be an address; names are not looked up.
        for (String bad : new String[] {"10.0.0.1,10.0.0.300", "localhost", "1:2:3:4:5:6:7:8:9"})
        {
            panel.adminipField1.setText(bad);
            assertFalse(Dialogs.next(r), bad);
        }
        // Three refused lists give three messages: the split yields 4 pieces, and 4 - 1 = 3.
        assertEquals(3, r.output().split("Enter valid IP addresses", -1).length - 1, r.output());
        // Unlike the remote access panel, the loopback ::1 is accepted here.
        panel.adminipField1.setText("192.168.0.7,::1");
        assertTrue(r.next());
        assertEquals("192.168.0.7,::1", r.var("ADMIN_IP"));
        // No profile was picked, so the secure profile stays in effect and the development flag is
        // false.
        assertEquals("true", r.var("ENABLE_SECURE_PROFILE2"));
        assertEquals("false", r.var("ENABLE_DEV_PROFILE"));
    }
}
