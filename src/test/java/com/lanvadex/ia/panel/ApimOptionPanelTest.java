/*
 * Shows the API Manager option panel and checks that its checkbox state is written to INSTALL_APIM
 * when Next is pressed. The test without any click proves the box starts selected.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class ApimOptionPanelTest
{
    @Test
    void checkboxGivesVariableOnNext() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.ApimOptionPanel", "INSTALLER_TYPE=0", "INSTALLER_LOCALE=en");
        ApimOptionPanel panel = (ApimOptionPanel) r.step();
        assertEquals("API Manager", panel.cbAPIM.getText());
        assertTrue(panel.cbAPIM.isShowing());
        // Nothing was clicked, so the true written here comes from the checkbox's initial
        // selection.
        assertTrue(r.next());
        assertEquals("true", r.var("INSTALL_APIM"));
    }

    @Test
    void clearedCheckboxGivesFalse() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.ApimOptionPanel", "INSTALLER_TYPE=0", "INSTALLER_LOCALE=en");
        ((ApimOptionPanel) r.step()).cbAPIM.setSelected(false);
        assertTrue(r.next());
        // Clearing the box is enough to store the string false, so the variable is always written
        // on Next.
        assertEquals("false", r.var("INSTALL_APIM"));
    }
}
