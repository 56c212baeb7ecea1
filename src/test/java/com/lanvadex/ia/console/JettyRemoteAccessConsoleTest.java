/*
 * Answers y, then an invalid list that is refused, then a mixed IPv4 and IPv6 list stored in both
 * JETTY_IP and JETTY_IP_1. A bare Enter declines remote access and stores an empty list.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class JettyRemoteAccessConsoleTest
{
    static final String CLASS = "com.lanvadex.ia.console.JettyRemoteAccessConsole";

    @Test
    void invalidListIsAskedAgain() throws Exception
    {
        Runner r = Runner.run("y\nnot-an-ip\n10.1.2.3,fe80::1\n", CLASS);
        assertTrue(r.output().contains("Enter valid IP addresses, separated by commas."), r.output());
        assertEquals("10.1.2.3,fe80::1", r.var("JETTY_IP"));
        assertEquals("10.1.2.3,fe80::1", r.var("JETTY_IP_1"));
    }

    @Test
    void noRemoteAccessStoresEmptyList() throws Exception
    {
        assertEquals("", Runner.run("\n", CLASS).var("JETTY_IP"));
    }
}
