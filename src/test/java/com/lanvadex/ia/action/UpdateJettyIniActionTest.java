/*
 * Writes a small ini with a comment, a default host and a default port, runs the ini action with
 * new values and compares the whole file text.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class UpdateJettyIniActionTest
{
    @TempDir
    Path dir;

    @Test
    void replacesDefaultHostAndPort() throws Exception
    {
        Path ini = Files.write(dir.resolve("jetty.ini"), "# jetty\njetty.host=127.0.0.1\njetty.port=8987".getBytes());
        Runner.run("", "com.lanvadex.ia.action.UpdateJettyIniAction", "JETTY_INI=" + ini, "JETTY_IP=192.0.2.7", "JETTY_PORT=9001");
        // Both lines are replaced in place, the comment is kept, and the file ends with a newline
        // it lacked before.
        assertEquals("# jetty\njetty.host=192.0.2.7\njetty.port=9001\n", new String(Files.readAllBytes(ini)));
    }
}
