/*
 * Checks that the step sets HOSTNAME_DEFAULT to the name Java reports for the local host.
 */
package com.adobe.ia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

import runner.Runner;

class hostNameTest
{
    @Test
    void setsTheLocalHostName() throws Exception
    {
        Runner r = Runner.run("", "com.adobe.ia.util.hostName");
        assertEquals(InetAddress.getLocalHost().getHostName(), r.var("HOSTNAME_DEFAULT"));
    }
}
