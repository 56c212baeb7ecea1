/*
 * Writes a registry text file with the integration key and an optional root value, runs the check,
 * and reads the installed flag and the path it sets.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class CheckCFDotNetExtensionTest
{
    @TempDir
    Path dir;

    /**
     * Each call rewrites the file and resets registry.file, so the tests do not see each other's
     * keys.
     */
    Runner run(String root) throws Exception
    {
        Path reg = dir.resolve("registry.txt");
        Files.write(reg, ("[HKEY_LOCAL_MACHINE\\SOFTWARE\\Adobe\\Install Data\\CF .NET Integration Services]\n" + root).getBytes());
        System.setProperty("registry.file", reg.toString());
        return Runner.run("", "com.lanvadex.ia.action.CheckCFDotNetExtension", "PRODUCT_NAME=CF");
    }

    @Test
    void findsProxyUnderRegisteredRoot() throws Exception
    {
        // the code joins root and file with a backslash: a file of that literal name stands in
        Files.createFile(dir.resolve("jnb\\jnbproxy.exe"));
        // The value is the folder path, and the check looks for jnbproxy.exe under it.
        Runner r = run("DotNetIntegrationRoot=" + dir.resolve("jnb"));
        assertEquals("true", r.var("JNBINSTALLED"));
        assertEquals(dir.resolve("jnb").toString(), r.var("JNBRIDGE_PATH"));
    }

    @Test
    void noRegisteredRootIsNotInstalled() throws Exception
    {
        Runner r = run("");
        assertEquals("false", r.var("JNBINSTALLED"));
        // With no root value, the path variable holds the text null.
        assertEquals("null", r.var("JNBRIDGE_PATH"));
    }
}
