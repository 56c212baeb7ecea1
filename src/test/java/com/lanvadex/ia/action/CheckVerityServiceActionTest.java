/*
 * Binds the step's fixed loopback port 9950 and checks that the step reports it active. Only if
 * this test held the port does it then check that the step reports the port inactive once it is
 * released.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import runner.Runner;

class CheckVerityServiceActionTest
{
    static final String CLASS = "com.lanvadex.ia.action.CheckVerityServiceAction";

    @Test
    void reportsWhetherItsPortAnswers() throws Exception
    {
        // The action's port is fixed; if something else already holds it, it answers as well.
        boolean ours = true;
        // The socket is bound but never accepts. The pending connect completes in the listen
        // backlog, which is enough to count as answering.
        ServerSocket socket = new ServerSocket();
        try
        {
            socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 9950));
        }
        catch (IOException e)
        {
            ours = false;
        }
        assertEquals("true", Runner.run("", CLASS).var("VERITY_PORT_ACTIVE"));
        socket.close();
        if (ours)
            assertEquals("false", Runner.run("", CLASS).var("VERITY_PORT_ACTIVE"));
    }
}
