/*
 * Runs the save step with a password that holds a backslash and checks the written file byte for
 * byte.
 */
package com.adobe.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class SaveJettyPasswordActionTest
{
    @TempDir
    Path dir;

    @Test
    void writesCredentialsWithBackslashEscaped() throws Exception
    {
        Path file = dir.resolve("password.properties");
        Runner.run("", "com.adobe.ia.action.SaveJettyPasswordAction", "JETTY_CREDENTIALS=" + file, "JETTY_USERNAME=admin", "JETTY_PASSWORD_1=AB\\CD");
        // The expected text has CRLF between the lines and no final line break, and the single
        // backslash is doubled as properties escaping needs.
        assertEquals("username=admin\r\npassword=AB\\\\CD", new String(Files.readAllBytes(file)));
    }
}
