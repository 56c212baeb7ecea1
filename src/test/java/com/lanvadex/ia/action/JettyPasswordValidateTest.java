/*
 * Checks that JettyPasswordValidate records whether JETTY_PASSWORD is complex. Each call is a
 * separate run.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class JettyPasswordValidateTest
{
    static final String CLASS = "com.lanvadex.ia.action.JettyPasswordValidate";

    @Test
    void recordsComplexityOfGivenPassword() throws Exception
    {
        // A mixed-case password with a digit and a symbol counts as complex, while a short
        // lowercase one does not.
        assertEquals("true", Runner.run("", CLASS, "JETTY_PASSWORD=Jetty#2024").var("IS_JETTY_PASSWORD_COMPLEX"));
        assertEquals("false", Runner.run("", CLASS, "JETTY_PASSWORD=jetty").var("IS_JETTY_PASSWORD_COMPLEX"));
        // An empty password leaves the preset keep untouched instead of recording false.
        assertEquals("keep", Runner.run("", CLASS, "JETTY_PASSWORD=", "IS_JETTY_PASSWORD_COMPLEX=keep").var("IS_JETTY_PASSWORD_COMPLEX"));
    }
}
