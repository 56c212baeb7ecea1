/*
 * Works through the location panel for the .NET integration services. The first checkbox starts
 * selected; selecting the second with a folder that lacks the expected configuration file is
 * refused. Once the second box is cleared, Next passes and stores the standalone flags.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Dialogs;
import runner.Runner;
import runner.Widgets;

class GetCFInstallLocationPanelTest
{
    @TempDir
    File tmp;

    @Test
    void standaloneUnlessAnInstallIsFound() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.GetCFInstallLocationPanel", "INSTALLER_LOCALE=en");
        GetCFInstallLocationPanel panel = (GetCFInstallLocationPanel) r.step();
        List<JCheckBox> boxes = Widgets.all(panel, JCheckBox.class);
        assertEquals("Install the .NET integration services on their own", boxes.get(0).getText());
        assertTrue(boxes.get(0).isSelected());
        boxes.get(1).setSelected(true);
        Widgets.all(panel, JTextField.class).get(0).setText(tmp.getPath());
        // The temporary folder is empty, so it has no neo-dotnet.xml, and the refusal message
        // names that file.
        assertFalse(Dialogs.next(r));
        assertTrue(r.output().contains("neo-dotnet.xml"), r.output());
        boxes.get(1).setSelected(false);
        assertTrue(r.next());
        assertEquals("true", r.var("JNBSTANDALONE"));
        assertEquals("false", r.var("FOUNDCF"));
        // With no install chosen, CF_ROOT is read back as the string "null", meaning the variable
        // was never given a value.
        assertEquals("null", r.var("CF_ROOT"));
    }
}
