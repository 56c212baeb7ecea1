/*
 * Checks the RDS password panel: a mismatching pair is refused and the first field cleared, a
 * matching pair enables RDS, and a blank username is refused under the secure profile. The RDS
 * checkbox is component 0 of bottomPanel.
 */
package com.lanvadex.ia.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import runner.Dialogs;
import runner.Runner;

class RDSPasswordPanelTest
{
    @Test
    void matchingPasswordsEnableRds() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.RDSPasswordPanel", "INSTALLER_LOCALE=en");
        RDSPasswordPanel panel = (RDSPasswordPanel) r.step();
        ((JCheckBox) panel.bottomPanel.getComponent(0)).setSelected(true);
        panel.passwordField1.setText("Rds#2024");
        panel.passwordField2.setText("Rds#2025");
        // The two entries differ by one character, which is enough for refusal.
        assertFalse(Dialogs.next(r));
        assertTrue(r.output().contains("The password and confirmation do not match."), r.output());
        // The panel clears the first password field after the refusal, so both fields are filled
        // again before the retry.
        assertEquals("", new String(panel.passwordField1.getPassword()));
        panel.passwordField1.setText("Rds#2024");
        panel.passwordField2.setText("Rds#2024");
        assertTrue(r.next());
        assertEquals("Rds#2024", r.var("RDS_PASSWORD"));
        assertEquals("true", r.var("ENABLE_RDS"));
        // This password is also judged complex, so IS_PASSWORD_COMPLEX is true.
        assertEquals("true", r.var("IS_PASSWORD_COMPLEX"));
    }

    @Test
    void blankUsernameKeepsTheSecurePanel() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.panel.RDSPasswordPanel", "INSTALLER_LOCALE=en", "ENABLE_SECURE_PROFILE=true");
        RDSPasswordPanel panel = (RDSPasswordPanel) r.step();
        ((JCheckBox) panel.bottomPanel.getComponent(0)).setSelected(true);
        // the username row that a subclass adds for the secure profile
        panel.userNameField = new JTextField(" ");
        panel.passwordField1.setText("Rds#2024");
        panel.passwordField2.setText("Rds#2024");
        // A username of only a space counts as blank, so this Next is refused.
        assertFalse(Dialogs.next(r));
        assertTrue(r.output().contains("The user name cannot be blank."), r.output());
        // The refused Next leaves RDS_USERNAME unset, and it reads back as the string "null".
        assertEquals("null", r.var("RDS_USERNAME"));
        panel.userNameField.setText("admin");
        panel.passwordField1.setText("Rds#2024");
        panel.passwordField2.setText("Rds#2024");
        assertTrue(r.next());
        // The passwords were filled again for the retry; with a non-blank name, RDS_USERNAME takes
        // its value.
        assertEquals("admin", r.var("RDS_USERNAME"));
    }
}
