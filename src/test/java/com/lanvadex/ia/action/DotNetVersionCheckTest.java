/*
 * Builds a registry file and mscorlib.dll files under a system root in a temporary folder, then
 * checks which framework version the step reports. A version counts only when both its registry
 * key and its file exist.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class DotNetVersionCheckTest
{
    static final String NET = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\.NETFramework\\";

    @TempDir
    Path dir;

    /** Registry keys, then mscorlib.dll of each version under $lax.nl.env.SYSTEMROOT$. */
    Runner run(String keys, String... versions) throws Exception
    {
        Path reg = dir.resolve("registry.txt");
        Files.write(reg, keys.getBytes());
        System.setProperty("registry.file", reg.toString());
        for (String v : versions)
            Files.createFile(dir.resolve("root\\Microsoft.NET\\Framework\\" + v + "\\mscorlib.dll"));
        // PROCESSOR_ARCHITECTURE x86 with PROCESSOR_ARCHITEW6432 AMD64 describes a 32-bit process
        // on a 64-bit system. With the Wow6432Node key, the first test expects IS64BIT true.
        return Runner.run("", "com.lanvadex.ia.action.DotNetVersionCheck", "lax.nl.env.SYSTEMROOT=" + dir.resolve("root"),
            "lax.nl.env.PROCESSOR_ARCHITECTURE=x86", "lax.nl.env.PROCESSOR_ARCHITEW6432=AMD64");
    }

    @Test
    void newestConfirmedVersionWins() throws Exception
    {
        Runner r = run("[HKEY_LOCAL_MACHINE\\SOFTWARE\\Wow6432Node\\Microsoft]\n[" + NET + "v4.0.30319]\n[" + NET + "policy\\v2.0]\n",
            "v4.0.30319", "v2.0.50727");
        assertEquals("true", r.var("DOTNETINSTALLED"));
        assertEquals("v4", r.var("VERSIONSTRING"));
        assertEquals("v4.0.30319", r.var("DOTNETVERSION"));
        assertEquals("true", r.var("IS64BIT"));
    }

    @Test
    void version1FallsBackTo10AndNeedsTheFile() throws Exception
    {
        // A policy v1.1 key with a v1.0.3705 file gives v1, because the step falls back to the 1.0
        // folder.
        Runner r = run("[" + NET + "policy\\v1.1]\n", "v1.0.3705");
        assertEquals("v1", r.var("VERSIONSTRING"));
        assertEquals("v1.0.3705", r.var("DOTNETVERSION"));
        Files.delete(dir.resolve("root\\Microsoft.NET\\Framework\\v1.0.3705\\mscorlib.dll"));
        // With that file gone and no files for the listed keys, no version is confirmed and
        // VERSIONSTRING is empty.
        r = run("[" + NET + "policy\\v1.1]\n[" + NET + "policy\\v4.0]\n");
        assertEquals("false", r.var("DOTNETINSTALLED"));
        assertEquals("", r.var("VERSIONSTRING"));
    }
}
