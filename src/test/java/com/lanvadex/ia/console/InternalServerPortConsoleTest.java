/*
 * Feeds a busy port, a non-number and then a free port to the port console, and expects the free
 * one to be stored. Only the busy port prints the in-use message, and the prompt with default 8500
 * appears twice.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import runner.Ports;
import runner.Runner;

class InternalServerPortConsoleTest
{
    @Test
    void asksAgainUntilPortIsFree() throws Exception
    {
        try (ServerSocket busy = Ports.busy(0))
        {
            int free = Ports.free();
            Runner r = Runner.run(busy.getLocalPort() + "\nword\n" + free + "\n", "com.lanvadex.ia.console.InternalServerPortConsole",
                "INTERNAL_PORT_NUMBER=8500");
            assertEquals("" + free, r.var("INTERNAL_PORT_NUMBER"));
            assertEquals(1, r.output().split("already in use", -1).length - 1, r.output());
            assertEquals(2, r.output().split("Built-in Web Server Port \\(DEFAULT: 8500\\)", -1).length - 1, r.output());
        }
    }
}
