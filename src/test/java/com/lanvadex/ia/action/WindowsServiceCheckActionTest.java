/*
 * Writes a registry text file with two service keys, one with a display name and one with an empty
 * one. It points the registry.file system property at that file and runs the service check for two
 * installer types: type 0 must report SERVICES_OK true and type 3 false.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class WindowsServiceCheckActionTest
{
    @TempDir
    Path dir;

    @Test
    void servicesNeedDisplayNames() throws Exception
    {
        Path registry = Files.write(dir.resolve("registry.txt"), ("[HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\CF Application Server]\n"
            + "DisplayName=CF Application Server\n[HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\Macromedia JRun Admin Server]\nDisplayName=\n").getBytes());
        System.setProperty("registry.file", registry.toString());
        String type0 = Runner.run("", "com.lanvadex.ia.action.WindowsServiceCheckAction", "PRODUCT_SHORT_NAME=CF", "INSTALLER_TYPE=0").var("SERVICES_OK");
        String type3 = Runner.run("", "com.lanvadex.ia.action.WindowsServiceCheckAction", "PRODUCT_SHORT_NAME=CF", "INSTALLER_TYPE=3").var("SERVICES_OK");
        // Cleared before the asserts, so a failing assert does not leave the property set for
        // other tests.
        System.clearProperty("registry.file");
        assertEquals("true", type0);
        assertEquals("false", type3);
    }
}
