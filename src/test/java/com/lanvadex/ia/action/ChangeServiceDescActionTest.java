/*
 * Points the registry at a text file listing two service keys and runs the step. It checks that
 * exactly two Description values are written and that no ".NET Service" text appears.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class ChangeServiceDescActionTest
{
    static final String SERVICES = "[HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\";

    @TempDir
    Path dir;

    @Test
    void describesOnlyInstalledServices() throws Exception
    {
        Path reg = dir.resolve("registry.txt");
        Files.write(reg, (SERVICES + "CF Application Server]\n" + SERVICES + "CF Add-on]\n").getBytes());
        System.setProperty("registry.file", reg.toString());
        Runner.run("", "com.lanvadex.ia.action.ChangeServiceDescAction", "PRODUCT_SHORT_NAME=CF", "JETTY_SERVICE_SHORT_NAME=CF Add-on");
        String text = new String(Files.readAllBytes(reg));
        // Splitting on the value's line start gives one piece more than there are Description
        // lines, hence the minus one.
        assertEquals(2, text.split("\nDescription=").length - 1, text);
        assertFalse(text.contains(".NET Service"), text);
    }
}
