/*
 * Checks the remote access panel: its checkbox, taken from bottomPanel index 0, turns remote
 * access on or off. The typed address list is validated against empty input, malformed or named
 * entries, and loopback addresses. An accepted list is stored, and turning access off clears the
 * address.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

import runner.Dialogs;
import runner.Runner;

class JettyRemoteAccessPanelTest
{
    static final String CLASS = "com.lanvadex.ia.panel.JettyRemoteAccessPanel";

    /**
     * Opens the panel and sets the remote checkbox before anything else is touched. Each test
     * calls r.step() again to reach the same panel.
     */
    static Runner open(boolean remote) throws Exception
    {
        Runner r = Runner.run("", CLASS, "INSTALLER_LOCALE=en");
        JettyRemoteAccessPanel panel = (JettyRemoteAccessPanel) r.step();
        ((JCheckBox) panel.bottomPanel.getComponent(0)).setSelected(remote);
        return r;
    }

    @Test
    void remoteAddressesAreStored() throws Exception
    {
        Runner r = open(true);
        ((JettyRemoteAccessPanel) r.step()).ipField1.setText("10.1.2.3,fe80::1");
        assertTrue(r.next());
        assertEquals("true", r.var("JETTY_REMOTE_ACCESS"));
        // A mixed IPv4 and link-local IPv6 list is kept exactly as typed in JETTY_IP_1.
        assertEquals("10.1.2.3,fe80::1", r.var("JETTY_IP_1"));
    }

    @Test
    void mistakesShowMessageAndStay() throws Exception
    {
        Runner r = open(true);
        JettyRemoteAccessPanel panel = (JettyRemoteAccessPanel) r.step();
        for (String bad : new String[] {"", "10.1.2", "localhost", "127.0.0.1", "0:0::1"})
        {
            panel.ipField1.setText(bad);
            assertFalse(Dialogs.next(r), bad);
            // After each refusal the field is emptied, so the next bad value is typed into a clear
            // field.
            assertEquals("", panel.ipField1.getText());
        }
        String out = r.output();
        assertTrue(out.contains("Enter at least one IP address."), out);
        // split with -1 counts occurrences as pieces minus one; two inputs per message give
        // exactly 2 each.
        assertEquals(2, out.split("Enter valid IP addresses", -1).length - 1, out);
        assertEquals(2, out.split("A loopback address cannot be used", -1).length - 1, out);
        r.close();
    }

    @Test
    void noRemoteAccessClearsAddress() throws Exception
    {
        Runner r = open(false);
        assertTrue(r.next());
        assertEquals("false", r.var("JETTY_REMOTE_ACCESS"));
        // With remote access off, JETTY_IP is written as an empty string.
        assertEquals("", r.var("JETTY_IP"));
    }
}
