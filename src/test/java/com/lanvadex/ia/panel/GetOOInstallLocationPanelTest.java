/*
 * Checks that the office-suite location is accepted only when the chosen folder holds the suite's
 * program at Contents/program/soffice. The same path is first refused while empty, then accepted
 * once that file exists.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Dialogs;
import runner.Runner;
import runner.Widgets;

class GetOOInstallLocationPanelTest
{
    @TempDir
    File tmp;

    @Test
    void officeFolderNeedsItsProgram() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.GetOOInstallLocationPanel", "INSTALLER_LOCALE=en");
        GetOOInstallLocationPanel panel = (GetOOInstallLocationPanel) r.step();
        JCheckBox box = Widgets.all(panel, JCheckBox.class).get(0);
        JTextField field = Widgets.all(panel, JTextField.class).get(0);
        assertEquals("Configure an installed office suite", box.getText());
        // /Applications is the default shown before any edit.
        assertEquals("/Applications", field.getText());
        box.setSelected(true);
        field.setText(tmp.getPath());
        assertFalse(Dialogs.next(r));
        assertTrue(r.output().contains("No office installation found in this directory"), r.output());
        // mkdirs creates both Contents and program before the empty file is made; only the file's
        // existence is needed, not its contents.
        File program = new File(tmp, "Contents/program/soffice");
        program.getParentFile().mkdirs();
        program.createNewFile();
        // The field still holds the same path, so this second Next differs only by the file now
        // present.
        assertTrue(r.next());
        assertEquals(tmp.getPath(), r.var("USER_OO_TEMP"));
    }
}
