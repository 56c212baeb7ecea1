/*
 * Shows the .NET error panel and checks its first label, its 16-pixel icon, and that Next stays
 * disabled so the installer cannot go on.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import runner.Runner;
import runner.Widgets;

class DotNetErrorPanelTest
{
    @Test
    void errorShownAndNextStaysDisabled() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.DotNetErrorPanel", "INSTALLER_LOCALE=en");
        JLabel label = Widgets.all((DotNetErrorPanel) r.step(), JLabel.class).get(0);
        assertEquals("Error: .NET Framework not found", label.getText());
        assertEquals(16, label.getIcon().getIconWidth());
        assertFalse(Runner.isNextEnabled());
        // No Next ever succeeds on this panel, so the run is closed explicitly.
        r.close();
    }
}
