/*
 * Checks that RegistryKeyAction, run on a system with a slash separator, prints its title and
 * writes no registry key.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class RegistryKeyActionTest
{
    @TempDir
    Path dir;

    /**
     * The key is made only where the separator is a backslash; here the registry stays untouched.
     */
    @Test
    void slashSeparatorLeavesRegistryAlone() throws Exception
    {
        File registry = dir.resolve("registry.txt").toFile();
        // Any write would land in the temp file, so its absence shows nothing was written.
        System.setProperty("registry.file", registry.getPath());
        Runner r = Runner.run("", "com.lanvadex.ia.action.RegistryKeyAction", "REGISTRY_KEY_NAME=HKEY_LOCAL_MACHINE\\SOFTWARE\\X");
        // The property is cleared before the assertions, so a failed assertion cannot leave it set
        // for later tests.
        System.clearProperty("registry.file");
        // The output is only the step's title line.
        assertEquals("Create Registry Key\n", r.output());
        assertFalse(registry.exists());
    }
}
