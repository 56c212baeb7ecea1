/*
 * Checks that the step moves INTERNAL_PORT_NUMBER only when the port is taken. A bound socket
 * makes it search upward, while a free port leaves the variable unset in the output.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import runner.Ports;
import runner.Runner;

class CheckInternalPortActionTest
{
    static final String CLASS = "com.lanvadex.ia.action.CheckInternalPortAction";

    @Test
    void movesOnlyFromBusyPort() throws Exception
    {
        try (ServerSocket busy = Ports.busy(0))
        {
            int port = busy.getLocalPort();
            Runner r = Runner.run("", CLASS, "INTERNAL_PORT_NUMBER=" + port, "INSTALLER_TYPE=0", "MIGRATE_CF11=true");
            int moved = Integer.parseInt(r.var("INTERNAL_PORT_NUMBER"));
            // The new port must be above the busy one and at most 101 higher; for example, busy
            // 40000 allows 40001 to 40101.
            assertTrue(moved > port && moved <= port + 101, r.output());
        }
        int free = Ports.free();
        Runner r = Runner.run("", CLASS, "INTERNAL_PORT_NUMBER=" + free, "INSTALLER_TYPE=1");
        assertFalse(r.output().contains("$INTERNAL_PORT_NUMBER$="), r.output());
    }
}
