/*
 * Shows the install type panel and checks its descriptions, then picks the archive deployment with
 * the archive expanded. It checks that INSTALLER_TYPE and EXPAND_ARCHIVE take the resulting
 * values.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class InstallTypePanelTest
{
    @Test
    void warDeploymentExpanded() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.InstallTypePanel", "INSTALLER_LOCALE=en", "IS_SERVER_INSTALLER_ENABLED=true",
            "UPDATER_TYPE=0", "PREV_CURRENT_CF_DETECTION=false", "CURRENT_MULTISERVER_DETECTION=false", "PREV_JRUN4_DETECTION=false");
        InstallTypePanel panel = (InstallTypePanel) r.step();
        assertEquals("Installs a complete server with its own built-in web server.", panel.serverText.getText());
        assertTrue(panel.j2eeText.getText().startsWith("Creates an archive"));
        // The archive option starts disabled; the boxes are then selected in the order a user
        // would follow.
        assertFalse(panel.cbWarFile.isEnabled());
        panel.cbJ2EE.setSelected(true);
        panel.cbWarFile.setSelected(true);
        panel.cbExpandEarWarFile.setSelected(true);
        assertTrue(r.next());
        // This combination of choices stores 2 as INSTALLER_TYPE, and the expand box sets
        // EXPAND_ARCHIVE.
        assertEquals("2", r.var("INSTALLER_TYPE"));
        assertEquals("true", r.var("EXPAND_ARCHIVE"));
    }
}
