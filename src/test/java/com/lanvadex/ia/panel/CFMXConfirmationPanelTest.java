/*
 * Opens the confirmation summary, then builds its UI a second time on the Swing event thread. It
 * checks that each chosen setting appears exactly once, so a repeated display replaces the text
 * rather than appending to it.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zerog.ia.api.pub.CustomCodePanel;

import runner.Runner;

class CFMXConfirmationPanelTest
{
    @Test
    void summaryShowsTheChoicesOnceOnEveryDisplay(@TempDir File dir) throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.CFMXConfirmationPanel", "INSTALLER_TYPE=0",
            "LICENSE_MODE=developer", "USER_INSTALL_DIR=" + dir, "INTERNAL_PORT_NUMBER=8512",
            "REQUIRED_DISK_SPACE_MEGABYTES=900", "FREE_DISK_SPACE_MEGABYTES=0");
        CFMXConfirmationPanel panel = (CFMXConfirmationPanel) r.step();
        // setupUI runs again, as on a second visit to the panel, and invokeAndWait waits for it to
        // finish before the text is read.
        SwingUtilities.invokeAndWait(() -> panel.setupUI(CustomCodePanel.customCodePanelProxy));
        String text = panel.textPane.getText();
        for (String line : new String[] {"Standalone J2EE Application Server", "Developer Edition", "Product: " + dir, "Port: 8512",
                "Required: 900", "Available: unknown"})
            assertEquals(2, text.split(Pattern.quote(line), -1).length, text);
        assertTrue(r.next());
        // With free space given as 0 the summary reads "unknown", and the panel does not mark the
        // disk space as insufficient even though 900 megabytes are required.
        assertEquals("false", r.var("INSTALLER_DISK_SPACE_INSUFFICIENT"));
    }
}
