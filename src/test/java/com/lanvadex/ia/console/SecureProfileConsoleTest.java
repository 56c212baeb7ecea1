/*
 * Feeds typed answers to the console profile chooser and checks the address validation and the
 * profile variables it sets. The secure profile loops on the address prompt, and the development
 * profile asks for no address.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class SecureProfileConsoleTest
{
    static final String CLASS = "com.lanvadex.ia.console.SecureProfileConsole";

    @Test
    void secureProfileAsksUntilAnAddressIsValid() throws Exception
    {
        Runner r = Runner.run("1\n10.0.0.256,localhost\n10.0.0.25\n", CLASS);
        assertTrue(r.output().contains("Enter valid IP addresses, separated by commas."), r.output());
        assertEquals("10.0.0.25", r.var("ADMIN_IP"));
        assertEquals("true", r.var("ENABLE_SECURE_PROFILE2"));
        assertEquals("true", r.var("ENABLE_SECURE_PROFILE"));
    }

    @Test
    void developmentProfileSkipsAddresses() throws Exception
    {
        Runner r = Runner.run("3\n", CLASS);
        assertEquals("true", r.var("ENABLE_DEV_PROFILE"));
        assertEquals("false", r.var("ENABLE_SECURE_PROFILE"));
        // No address is asked for this profile, so ADMIN_IP is left empty rather than unset.
        assertEquals("", r.var("ADMIN_IP"));
    }
}
