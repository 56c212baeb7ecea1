/*
 * Checks that JettyPortCheck moves a busy DEFAULT_JETTY_PORT to a later free port.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import runner.Ports;
import runner.Runner;

class JettyPortCheckTest
{
    @Test
    void busyDefaultMovesToNextFreePort() throws Exception
    {
        // Ports.busy(0) binds any free port and holds it, so the default is taken during the run.
        try (ServerSocket busy = Ports.busy(0))
        {
            int port = busy.getLocalPort();
            Runner r = Runner.run("", "com.lanvadex.ia.action.JettyPortCheck", "DEFAULT_JETTY_PORT=" + port);
            int jetty = Integer.parseInt(r.var("JETTY_PORT"));
            // The chosen port lies above the busy one and at most 100 past it.
            assertTrue(jetty > port && jetty <= port + 100, r.output());
        }
    }
}
