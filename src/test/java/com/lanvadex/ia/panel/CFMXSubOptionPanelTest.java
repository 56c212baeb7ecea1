/*
 * Sets up a Windows server installer with the secure profile on and the optional runtimes absent.
 * It then checks which component checkboxes are shown, selected and enabled, and the INSTALL flags
 * written on Next.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class CFMXSubOptionPanelTest
{
    @Test
    void shownOptionsGiveVariablesOnNext() throws Exception
    {
        // DOTNETINSTALLED=false is the case behind the disabled cbJNBridge and its hover text
        // asserted below.
        Runner r = Runner.run("", "com.lanvadex.ia.panel.CFMXSubOptionPanel", "INSTALLER_TYPE=0", "INSTALLER_LOCALE=en",
            "IS_SERVER_INSTALLER_ENABLED=true", "IS_MAC_INSTALLER=false", "IS_WIN=true", "DOTNETINSTALLED=false",
            "ENABLE_SECURE_PROFILE=true", "OK_JNBINSTALLED=false", "OK_JETTYINSTALLED=false", "OK_ODBCINSTALLED=false");
        CFMXSubOptionPanel panel = (CFMXSubOptionPanel) r.step();
        assertEquals("Server components:", panel.subCfLabel.getText());
        assertEquals("Search service", panel.cbSolr.getText());
        assertTrue(panel.cbSolr.isShowing());
        assertFalse(panel.cbAdmin.isSelected());
        // The disabled box is never selected, so INSTALL_JNBRIDGE comes out false.
        assertFalse(panel.cbJNBridge.isEnabled());
        assertEquals("Not available: the .NET Framework was not found on this machine.", panel.GetHoverResourceString(panel.cbJNBridge));
        panel.cbPDFG.setSelected(false);
        // Only cbPDFG is changed: the search service stays selected by default and the admin box
        // stays cleared, giving the true and false values asserted next.
        assertTrue(r.next());
        assertEquals("true", r.var("INSTALL_SOLR"));
        assertEquals("false", r.var("INSTALL_PDFG"));
        assertEquals("false", r.var("INSTALL_ADMIN"));
        assertEquals("false", r.var("INSTALL_JNBRIDGE"));
        assertEquals("false", r.var("CONFIGURE_SYSTEM_INIT"));
    }
}
