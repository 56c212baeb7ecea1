/*
 * Checks the serial number panel: an invalid serial is refused and the panel stays shown. Choosing
 * trial then passes, and a fresh run choosing developer stores its own licence mode and serial
 * value.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Dialogs;
import runner.Runner;

class SerialNumberPanelTest
{
    private static Runner run() throws Exception
    {
        return Runner.run("", "com.lanvadex.ia.panel.SerialNumberPanel", "INSTALLER_BRAND=Adobe",
            "IS_SERVER_INSTALLER_ENABLED=true", "PREV_CURRENT_CF_DETECTION=false", "INSTALLER_LOCALE=en");
    }

    @Test
    void serialIsRefusedThenTrialOrDeveloperGiveTheirVariables() throws Exception
    {
        Runner r = run();
        SerialNumberPanel panel = (SerialNumberPanel) r.step();
        panel.edSerialNumber.setText("ABCD-1234-EFGH-5678");
        // The serial is refused with a message, and the panel stays on screen.
        assertFalse(Dialogs.next(r));
        assertTrue(r.output().contains("The serial number you entered is invalid"), r.output());
        assertTrue(panel.isShowing());
        // Selecting trial is enough after the refusal; the invalid serial is not stored, and
        // SERIAL_NUMBER comes out empty.
        panel.cbTrial.setSelected(true);
        assertTrue(r.next());
        assertEquals("trial", r.var("LICENSE_MODE"));
        assertEquals("", r.var("SERIAL_NUMBER"));

        // A new run is used so the developer choice starts from a clean panel and clean variables.
        r = run();
        panel = (SerialNumberPanel) r.step();
        assertEquals("I want a Developer version", panel.cbDeveloper.getText());
        panel.cbDeveloper.setSelected(true);
        assertTrue(r.next());
        assertEquals("developer", r.var("LICENSE_MODE"));
        // The developer choice stores a fixed word as SERIAL_NUMBER.
        assertEquals("Developer", r.var("SERIAL_NUMBER"));
    }
}
