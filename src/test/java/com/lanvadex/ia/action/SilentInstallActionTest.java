/*
 * Checks how SilentInstallAction turns the silent answers into installer variables, and which
 * defaults it fills in for blank answers. Every run passes the en locale.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class SilentInstallActionTest
{
    @Test
    void answersBecomeVariablesAndBlanksTakeDefaults() throws Exception
    {
        // The type war maps to 2, and a username of one space becomes admin. An empty license mode
        // becomes developer.
        Runner r = Runner.run("", "com.lanvadex.ia.action.SilentInstallAction", "INSTALLER_LOCALE=en",
            "SILENT_INSTALLER_TYPE=war", "SILENT_ADMIN_USERNAME= ", "SILENT_ADMIN_PASSWORD=secret",
            "SILENT_ENABLE_RDS=true", "SILENT_RDS_PASSWORD=rds", "SILENT_LICENSE_MODE=");
        assertEquals("2", r.var("INSTALLER_TYPE"));
        assertEquals("admin", r.var("ADMIN_USERNAME"));
        assertEquals("secret", r.var("ADMIN_PASSWORD_1"));
        assertEquals("rds", r.var("RDS_PASSWORD"));
        assertEquals("developer", r.var("LICENSE_MODE"));
        // No JRUN serial is given, so it stays empty. Automatic updates are on although none were
        // asked for.
        assertEquals("", r.var("JRUN_SERIALNUMBER"));
        assertEquals("true", r.var("AUTO_ENABLE_UPDATES"));
    }

    @Test
    void blankAdminPasswordGetsNoBuiltInValue() throws Exception
    {
        // A password of only a space is blank, and both password variables stay empty.
        Runner r = Runner.run("", "com.lanvadex.ia.action.SilentInstallAction", "INSTALLER_LOCALE=en",
            "SILENT_ADMIN_USERNAME=", "SILENT_ADMIN_PASSWORD= ");
        assertEquals("", r.var("ADMIN_PASSWORD"));
        assertEquals("", r.var("ADMIN_PASSWORD_1"));
    }

    @Test
    void secureProfileAloneKeepsBothProfileFlags() throws Exception
    {
        // Only the secure profile is enabled, and the empty default-profile answer does not turn
        // either secure flag off.
        Runner r = Runner.run("", "com.lanvadex.ia.action.SilentInstallAction", "INSTALLER_LOCALE=en",
            "SILENT_ADMIN_USERNAME=", "SILENT_ADMIN_PASSWORD=secret", "SILENT_ENABLE_PROD_SECURE_PROFILE=true",
            "SILENT_ENABLE_PROD_DEFAULT_PROFILE=");
        assertEquals("true", r.var("ENABLE_SECURE_PROFILE"));
        assertEquals("true", r.var("ENABLE_SECURE_PROFILE2"));
    }
}
