/*
 * Runs the completion console with different result strings, installer types and, in one case, an
 * overridden os.name, and checks the heading and text it prints. Ports.busy opens a listening
 * socket, and its port is passed as INTERNAL_PORT_NUMBER so the console finds something answering
 * there.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import runner.Ports;
import runner.Runner;

class InstallCompleteConsoleTest
{
    static final String CLASS = "com.lanvadex.ia.console.InstallCompleteConsole";

    @Test
    void successShowsUnixPromptAndWaitsForEnter() throws Exception
    {
        try (ServerSocket web = Ports.busy(0))
        {
            Runner r = Runner.run("\n", CLASS, "INSTALL_SUCCESS=SUCCESS", "INSTALLER_TYPE=0", "INTERNAL_PORT_NUMBER=" + web.getLocalPort());
            assertTrue(r.output().contains("Installation Complete\nThe installation is complete. Start the server with the start script")
                && r.output().contains("PRESS <ENTER> TO EXIT THE INSTALLER"), r.output());
        }
    }

    @Test
    void promptFollowsResultAndSystem() throws Exception
    {
        // A result other than SUCCESS reads as Failed for type 0; with CFMX_SHUTDOWN false and
        // type 2 the heading becomes Stopped instead.
        Runner r = Runner.run("\n", CLASS, "INSTALL_SUCCESS=install ERROR", "INSTALLER_TYPE=0");
        assertTrue(r.output().contains("Installation Failed\nThe installation did not complete. See the installation log in"), r.output());
        r = Runner.run("\n", CLASS, "INSTALL_SUCCESS=install ERROR", "CFMX_SHUTDOWN=false", "INSTALLER_TYPE=2");
        assertTrue(r.output().contains("Installation Stopped\nThe installation was stopped"), r.output());

        // On a Mac an answering internal server that does not start with the system gets the plain success text.
        String os = System.getProperty("os.name");
        try (ServerSocket web = Ports.busy(0))
        {
            // os.name is changed inside the try and restored in finally, so later tests in the
            // same JVM see the real value.
            System.setProperty("os.name", "Mac OS X");
            r = Runner.run("\n", CLASS, "INSTALL_SUCCESS=SUCCESS", "INSTALLER_TYPE=0", "INTERNAL_PORT_NUMBER=" + web.getLocalPort(),
                "WEB_SERVER_SELECTION=internal", "CONFIGURE_SYSTEM_INIT=false");
            assertTrue(r.output().contains("The installation is complete and the server is running."), r.output());
        }
        finally
        {
            System.setProperty("os.name", os);
        }
    }
}
