/*
 * Drives the console RDS password prompts with typed answers and reads the installer variables
 * they leave behind. One test covers the secure-profile path, where the password is refused until
 * it is strong enough and both entries match. The other covers the path where RDS is declined.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class RDSPasswordConsoleTest
{
    static final String CLASS = "com.lanvadex.ia.console.RDSPasswordConsole";

    @Test
    void secureProfileNeedsComplexMatchingPassword() throws Exception
    {
        // after a mismatch both the password and its confirmation are asked again
        Runner r = Runner.run("y\nweak\nRds#2024\nRds#2025\nRds#2026\nRds#2026\n", CLASS, "ENABLE_SECURE_PROFILE=true");
        // The answer "weak" is refused on length alone, and only the password is asked again. That
        // makes the next two answers a mismatching pair, and the last two the matching one.
        assertTrue(r.output().contains("The password must have at least 8 characters"), r.output());
        assertTrue(r.output().contains("did not match"), r.output());
        assertEquals("Rds#2026", r.var("RDS_PASSWORD"));
        // RDS_PASSWORD_1 holds the confirmation entry, which must equal the password once
        // accepted.
        assertEquals("Rds#2026", r.var("RDS_PASSWORD_1"));
        assertEquals("true", r.var("ENABLE_RDS"));
    }

    @Test
    void declinedRdsTakesAdminPassword() throws Exception
    {
        Runner r = Runner.run("n\n", CLASS, "ADMIN_PASSWORD=Admin#123");
        assertEquals("false", r.var("ENABLE_RDS"));
        // With RDS declined, no password is typed and the ADMIN_PASSWORD variable is copied into
        // RDS_PASSWORD.
        assertEquals("Admin#123", r.var("RDS_PASSWORD"));
    }
}
