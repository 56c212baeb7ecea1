/*
 * Checks that ServerPortsCheckAction rewrites only the busy one of its four ports.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import runner.Ports;
import runner.Runner;

class ServerPortsCheckActionTest
{
    @Test
    void onlyBusyPortIsRewritten() throws Exception
    {
        try (ServerSocket busy = Ports.busy(0))
        {
            String port = "" + busy.getLocalPort();
            // The other three ports get a free port, so none of them should move.
            String free = "" + Ports.free();
            Runner r = Runner.run("", "com.lanvadex.ia.action.ServerPortsCheckAction",
                "SHUTDOWN_PORT=" + port, "REDIRECT_PORT=" + free, "DEBUG_PORT=" + free, "TOMCAT_CONNECTOR_PORT=" + free);
            // The busy shutdown port gets a new value, and that value is not -1.
            assertNotEquals(port, r.var("SHUTDOWN_PORT"));
            assertNotEquals("-1", r.var("SHUTDOWN_PORT"));
            // No assignment line in the output for the three free ports shows they were left
            // alone.
            assertFalse(r.output().contains("$REDIRECT_PORT$=") || r.output().contains("$DEBUG_PORT$=")
                || r.output().contains("$TOMCAT_CONNECTOR_PORT$="), r.output());
        }
    }
}
