package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class CFMXConfirmationConsoleTest
{
    @Test
    void summaryShowsTheChoices(@TempDir File dir) throws Exception
    {
        Runner r = Runner.run("\n", "com.lanvadex.ia.console.CFMXConfirmationConsole", "INSTALLER_TYPE=0",
            "LICENSE_MODE=trial", "USER_INSTALL_DIR=" + dir, "INTERNAL_PORT_NUMBER=8512",
            "REQUIRED_DISK_SPACE_MEGABYTES=900", "FREE_DISK_SPACE_MEGABYTES=300");
        for (String line : new String[] {"Standalone J2EE Application Server", "Trial Edition", "Product: " + dir,
                "Port: 8512", "Required: 900", "Available: 300"})
            assertTrue(r.output().contains("  " + line), r.output());
        assertEquals("true", r.var("INSTALLER_DISK_SPACE_INSUFFICIENT"));
    }
}
