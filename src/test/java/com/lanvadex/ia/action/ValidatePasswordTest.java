/*
 * Checks IS_PASSWORD_COMPLEX for a password with every character kind and for passwords that miss
 * one requirement.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class ValidatePasswordTest
{
    static final String CLASS = "com.lanvadex.ia.action.ValidatePassword";

    /**
     * Puts the class name in front of the variables, because Runner.run takes it as the first of
     * its trailing arguments.
     */
    static String complex(String... vars) throws Exception
    {
        String[] args = new String[vars.length + 1];
        args[0] = CLASS;
        System.arraycopy(vars, 0, args, 1, vars.length);
        return Runner.run("", args).var("IS_PASSWORD_COMPLEX");
    }

    @Test
    void complexPasswordPasses() throws Exception
    {
        assertEquals("true", complex("ADMIN_PASSWORD=Admin#123"));
    }

    @Test
    void eachMissingPartFails() throws Exception
    {
        assertEquals("false", complex());
        // Ad#1234 has every kind but only seven characters; each of the others drops one kind.
        for (String weak : new String[] {"Ad#1234", "Admin1234", "admin#123", "ADMIN#123", "Admin#abc"})
            assertEquals("false", complex("ADMIN_PASSWORD=" + weak), weak);
    }
}
