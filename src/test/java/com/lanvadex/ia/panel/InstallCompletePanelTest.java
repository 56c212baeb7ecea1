/*
 * Covers the final panel for a successful install and for a failed one. On success, a listening
 * socket stands in for the running server at INTERNAL_PORT_NUMBER, and the admin launch box
 * becomes available. On failure there is no launch box, and Next stays disabled until the
 * acknowledgement box is clicked.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import runner.Ports;
import runner.Runner;

class InstallCompletePanelTest
{
    static final String CLASS = "com.lanvadex.ia.panel.InstallCompletePanel";

    @Test
    void answeringServerOffersAdminLaunch() throws Exception
    {
        // Ports.busy(0) returns a socket held open for the whole try block, so its port accepts
        // connections while the panel looks at it.
        try (ServerSocket web = Ports.busy(0))
        {
            Runner r = Runner.run("", CLASS, "INSTALL_SUCCESS=SUCCESS", "INSTALLER_TYPE=0", "INTERNAL_PORT_NUMBER=" + web.getLocalPort(),
                "LAUNCH_WINDOW=true", "WEB_SERVER_SELECTION=internal", "CONFIGURE_SYSTEM_INIT=false", "INSTALLER_LOCALE=en");
            InstallCompletePanel panel = (InstallCompletePanel) r.step();
            assertEquals("Installation Complete", panel.getTitle());
            // The box must be both enabled and preselected for LAUNCH_ADMIN to come out true
            // without a click.
            assertTrue(panel.cbAdmin.isEnabled() && panel.cbAdmin.isSelected());
            assertTrue(r.next());
            assertEquals("true", r.var("LAUNCH_ADMIN"));
        }
    }

    @Test
    void failureMustBeAcknowledged() throws Exception
    {
        // Any INSTALL_SUCCESS value other than SUCCESS takes the failure path; here it contains
        // ERROR.
        Runner r = Runner.run("", CLASS, "INSTALL_SUCCESS=install ERROR", "INSTALLER_TYPE=0", "INSTALLER_LOCALE=en");
        InstallCompletePanel panel = (InstallCompletePanel) r.step();
        assertEquals("The installation did not complete. See the installation log in the installation folder for details.", panel.topLabel.getText());
        // On failure cbAdmin is never created, so it is null rather than hidden.
        assertNull(panel.cbAdmin);
        assertFalse(Runner.isNextEnabled());
        // doClick fires the click as a user would, which is what enables Next here.
        panel.cbClick.doClick();
        assertTrue(Runner.isNextEnabled());
        assertTrue(r.next());
        assertEquals("false", r.var("LAUNCH_ADMIN"));
    }
}
