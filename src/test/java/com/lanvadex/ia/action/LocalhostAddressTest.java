/*
 * Checks that LocalhostAddress sets LOCALHOSTIP to a loopback address.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

import runner.Runner;

class LocalhostAddressTest
{
    @Test
    void setsALoopbackAddress() throws Exception
    {
        String ip = Runner.run("", "com.lanvadex.ia.action.LocalhostAddress").var("LOCALHOSTIP");
        // an IPv6 address comes in brackets
        assertTrue(InetAddress.getByName(ip.replaceAll("^\\[(.*:.*)\\]$", "$1")).isLoopbackAddress(), ip);
    }
}
