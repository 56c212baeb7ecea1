/*
 * Runs the graphical pre-install check with only the compatibility row shown as failing, plus a
 * failing or passing admin check. It checks that a failed admin check blocks Next, while a
 * compatibility failure is only a warning that lets the installer go on.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import runner.Runner;
import runner.Widgets;

class PreInstallCheckPanelTest
{
    /**
     * The other SHOW flags are false and their OK flags true, so the labels hold only the admin
     * and compatibility rows.
     */
    private static Runner run(String okAdmin) throws Exception
    {
        return Runner.run("", "com.lanvadex.ia.panel.PreInstallCheckPanel", "INSTALLER_LOCALE=en", "SHOW_COMPAT=true",
            "SHOW_MDAC=false", "SHOW_CPPRUNTIME=false", "SHOW_VCRUNTIME=false", "SHOW_OSXERROR=false", "OK_COMPAT=false",
            "OK_MDAC=true", "OK_CPPRUNTIME=true", "OK_VCRUNTIME=true", "OK_ADMIN=" + okAdmin, "OK_SERVICES=true",
            "OK_OSXSUPPORTED=true");
    }

    @Test
    void blockingFailureKeepsNextDisabled() throws Exception
    {
        Runner r = run("false");
        JLabel root = Widgets.all((PreInstallCheckPanel) r.step(), JLabel.class).get(0);
        // When the admin check fails its row comes first, ahead of the compatibility row.
        assertEquals("Warning: Root user", root.getText());
        assertEquals(16, root.getIcon().getIconWidth());
        // Next stays disabled, so the test closes the run itself.
        assertFalse(Runner.isNextEnabled());
        r.close();
    }

    @Test
    void warningLetsNextGoOn() throws Exception
    {
        Runner r = run("true");
        assertEquals("Warning: System compatibility", Widgets.all((PreInstallCheckPanel) r.step(), JLabel.class).get(0).getText());
        // The remedy text is read from the run output rather than from a widget.
        assertTrue(r.output().contains("remedy: This system is not among"), r.output());
        assertTrue(r.next());
    }
}
