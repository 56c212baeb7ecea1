/*
 * Shows the servlet options panel, checks the label of one option and the default help text, then
 * selects only the debugger. It confirms that each option's state lands in its own variable on
 * Next.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class CFServletOptionsPanelTest
{
    @Test
    void checkedOptionGivesTrueOnNext() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.CFServletOptionsPanel", "INSTALLER_TYPE=0", "INSTALLER_LOCALE=en");
        CFServletOptionsPanel panel = (CFServletOptionsPanel) r.step();
        assertEquals("Enable the script debugger", panel.cbJSDebug.getText());
        assertTrue(panel.cbJSDebug.isShowing());
        assertEquals("Move the mouse over an option to see its details.", panel.bottomLabel.getText());
        panel.cbJSDebug.setSelected(true);
        assertTrue(r.next());
        // The two untouched options come out false, so both start cleared.
        assertEquals("false", r.var("ENABLE_RDS_SERVELET"));
        assertEquals("true", r.var("ENABLE_JSDEBUG"));
        assertEquals("false", r.var("ENABLE_CFR"));
    }
}
