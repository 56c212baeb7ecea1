/*
 * Checks the install folder panel: its default path, its refusal of folder names containing a
 * space, and that an accepted path is stored without the folder being created. The typed path goes
 * into the first text field found in the panel.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Dialogs;
import runner.Runner;
import runner.Widgets;

class CFMXInstallFolderPanelTest
{
    @TempDir
    File tmp;

    @Test
    void folderWithSpaceIsRefused() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.CFMXInstallFolderPanel", "INSTALLER_TYPE=0", "INSTALLER_LOCALE=en",
            "IS_MAC_INSTALLER=false", "DEFAULT_INSTALL_FOLDER_NAME=Server");
        CFMXInstallFolderPanel panel = (CFMXInstallFolderPanel) r.step();
        JTextField field = Widgets.all(panel, JTextField.class).get(0);
        // On a non-Mac installer the default is DEFAULT_INSTALL_FOLDER_NAME placed under /opt.
        assertEquals("/opt/Server", field.getText());
        assertTrue(panel.topLabel.getText().startsWith("Choose the folder to install to."));
        field.setText(tmp + "/my server");
        // Dialogs.next is used where the panel is expected to show a message and stay, and the
        // message text is then read from the output.
        assertFalse(Dialogs.next(r));
        assertTrue(r.output().contains("No Spaces in directory name"), r.output());
        field.setText(tmp + "/server");
        assertTrue(r.next());
        assertEquals(tmp + "/server", r.var("USER_INSTALL_DIR"));
        // Accepting the path only sets USER_INSTALL_DIR; nothing is created on disk at this step.
        assertFalse(new File(tmp, "server").exists());
    }
}
