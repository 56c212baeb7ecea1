/*
 * Checks that the internal server port field refuses a port already in use and a non-number, then
 * accepts a free port and stores it. The field is the second component of the panel's bottomPanel.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import runner.Dialogs;
import runner.Ports;
import runner.Runner;

class InternalServerPortPanelTest
{
    @Test
    void busyOrWordStaysFreePortGoesOn() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.InternalServerPortPanel", "INTERNAL_PORT_NUMBER=8500", "INSTALLER_LOCALE=en");
        // The cast depends on the text field sitting at index 1 of bottomPanel.
        JTextField field = (JTextField) ((InternalServerPortPanel) r.step()).bottomPanel.getComponent(1);
        try (ServerSocket busy = Ports.busy(0))
        {
            // The busy socket stays open through both tries, so the numeric entry really is in use
            // when Next is pressed.
            for (String bad : new String[] {"" + busy.getLocalPort(), "word"})
            {
                field.setText(bad);
                assertFalse(Dialogs.next(r), bad);
            }
        }
        // Two refusals must give the message twice: split with -1 yields 3 pieces, and 3 - 1 = 2.
        assertEquals(2, r.output().split("The port is not a number or is already in use", -1).length - 1, r.output());
        // The free port is taken only after the busy socket is closed.
        String free = "" + Ports.free();
        field.setText(free);
        assertTrue(r.next());
        assertEquals(free, r.var("INTERNAL_PORT_NUMBER"));
    }
}
