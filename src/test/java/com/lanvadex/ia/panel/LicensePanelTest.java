/*
 * Loads a licence text from the class path, switches the panel's language button, and checks that
 * Next stays blocked until acceptance is selected.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

import runner.Runner;

class LicensePanelTest
{
    @Test
    void nextOnlyAfterAccepting() throws Exception
    {
        // The test licence is src/test/resources/licenses/test-license.txt, found on the class path.
        Runner r = Runner.run("", "com.lanvadex.ia.panel.LicensePanel", "INSTALLER_LOCALE=en",
            "LICENSE_AGGREMENT_FILE=test-license.txt", "PRODUCT_NAME=Server");
        LicensePanel panel = (LicensePanel) r.step();
        assertEquals("Test licence for Server: use at your own risk.", panel.panel.getText().trim());
        assertTrue(panel.panel.isShowing());
        // The action event is dispatched straight to the button, which changes its label.
        panel.switchButton.dispatchEvent(new ActionEvent(panel.switchButton, ActionEvent.ACTION_PERFORMED, ""));
        assertEquals("Installer language", panel.switchButton.getLabel());
        assertFalse(Runner.isNextEnabled());
        // Next fails while acceptance is not selected, matching the disabled button.
        assertFalse(r.next());
        panel.rbYes.setSelected(true);
        // Selecting rbYes alone enables Next; no other step is needed.
        assertTrue(Runner.isNextEnabled());
        assertTrue(r.next());
    }
}
