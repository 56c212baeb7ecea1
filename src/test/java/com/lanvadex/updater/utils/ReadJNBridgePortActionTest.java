/*
 * Writes lib/neo-dotnet.xml under CFMX_HOME as one WDDX struct and reads the two ports that
 * ReadJNBridgePortAction sets. Ports come back as the WDDX number text, 6086.0, not as whole
 * numbers. If either entry is missing, the tests expect "null" for both variables.
 */
package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class ReadJNBridgePortActionTest
{
    @TempDir
    Path dir;

    /**
     * vars is put inside the struct as it is, so each test chooses which var elements exist.
     */
    private Runner run(String vars) throws Exception
    {
        Files.createDirectories(dir.resolve("lib"));
        Files.write(dir.resolve("lib/neo-dotnet.xml"), ("<wddxPacket><header/><data><struct>" + vars
                + "</struct></data></wddxPacket>").getBytes());
        // With INSTALL_TYPE 2 and CFMX_HOME set to the temp dir, the action reads
        // dir/lib/neo-dotnet.xml.
        return Runner.run("", "com.lanvadex.updater.utils.ReadJNBridgePortAction", "INSTALL_TYPE=2", "CFMX_HOME=" + dir);
    }

    @Test
    void readsBothPorts() throws Exception
    {
        Runner r = run("<var name='port'><number>6086.0</number></var><var name='dotnetport'><number>6087.0</number></var>");
        assertEquals("6086.0", r.var("JNBRIDGE_PORT"));
        assertEquals("6087.0", r.var("JNBRIDGE_CLIENT_PORT"));
    }

    @Test
    void missingEntrySetsNeitherPort() throws Exception
    {
        // Only port is given, so the test shows that port is not set on its own: the action sets
        // either both ports or neither.
        Runner r = run("<var name='port'><number>6086.0</number></var>");
        assertEquals("null", r.var("JNBRIDGE_PORT"));
        assertEquals("null", r.var("JNBRIDGE_CLIENT_PORT"));
    }
}
