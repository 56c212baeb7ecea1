/*
 * Checks the JMC credentials panel: a blank username is refused, a padded username is trimmed, and
 * the password is stored. With LICENSE_MODE=developer the run serial number comes out empty.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Dialogs;
import runner.Runner;

class JMCPasswordPanelTest
{
    @Test
    void blankUsernameKeepsThePanel() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.JMCPasswordPanel", "INSTALLER_LOCALE=en", "LICENSE_MODE=developer");
        JMCPasswordPanel panel = (JMCPasswordPanel) r.step();
        panel.passwordField1.setText("Jmc#2024");
        panel.passwordField2.setText("Jmc#2024");
        assertFalse(Dialogs.next(r));
        assertTrue(r.output().contains("The JMC username cannot be blank."), r.output());
        // The passwords are entered again before the retry. The leading and trailing spaces in the
        // username are trimmed away in JMC_USERNAME.
        panel.usernameField.setText(" admin ");
        panel.passwordField1.setText("Jmc#2024");
        panel.passwordField2.setText("Jmc#2024");
        assertTrue(r.next());
        assertEquals("admin", r.var("JMC_USERNAME"));
        assertEquals("Jmc#2024", r.var("JMC_PASSWORD"));
        // JRUN_SERIALNUMBER is written as empty, not left unset, in developer mode.
        assertEquals("", r.var("JRUN_SERIALNUMBER"));
    }
}
