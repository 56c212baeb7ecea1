/*
 * Checks that JNBridgePortCheck moves a server and client port pair upward when the server port is
 * taken. It also checks that a free pair is left alone. Ports.busy holds the first port open for
 * the whole test.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import runner.Ports;
import runner.Runner;

class JNBridgePortCheckTest
{
    static final String CLASS = "com.lanvadex.ia.action.JNBridgePortCheck";

    @Test
    void busyPairMovesUp() throws Exception
    {
        // The test reads the bound port back from the socket instead of relying on 6085.
        try (ServerSocket busy = Ports.busy(6085))
        {
            int port = busy.getLocalPort();
            // The server port is the busy one and the client port sits right after it.
            Runner r = Runner.run("", CLASS, "JNBRIDGE_PORT=" + port, "JNBRIDGE_CLIENT_PORT=" + (port + 1));
            assertEquals("true", r.var("JNBRIDGE_PORT_CHANGE"));
            int server = Integer.parseInt(r.var("JNBRIDGE_PORT"));
            // Both ports must move above the busy one, with the client above the server. The
            // action output is the failure message.
            assertTrue(server > port && Integer.parseInt(r.var("JNBRIDGE_CLIENT_PORT")) > server, r.output());

            // A free pair stays as it is.
            r = Runner.run("", CLASS, "JNBRIDGE_PORT=" + server, "JNBRIDGE_CLIENT_PORT=" + r.var("JNBRIDGE_CLIENT_PORT"));
            // The moved pair is fed back in while the socket still holds the old port.
            assertEquals("false", r.var("JNBRIDGE_PORT_CHANGE"));
            // No $JNBRIDGE_PORT$= line in the output shows the variable was not written.
            assertFalse(r.output().contains("$JNBRIDGE_PORT$="));
        }
    }
}
