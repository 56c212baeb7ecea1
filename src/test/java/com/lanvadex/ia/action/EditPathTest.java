/*
 * Feeds the step a registry file whose system Path holds the install's search bin folder. It
 * checks that an uninstall run removes just that entry and its separator.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class EditPathTest
{
    @TempDir
    Path dir;

    @Test
    void uninstallDropsTheSearchBinFromPath() throws Exception
    {
        Path reg = dir.resolve("registry.txt");
        Files.write(reg, ("[HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment]\n"
            + "Path=C:\\Windows;C:\\CF\\verity\\k2\\_nti40\\bin;C:\\bin\n").getBytes());
        System.setProperty("registry.file", reg.toString());
        // The removed entry is USER_INSTALL_DIR followed by verity\k2\_nti40\bin, so C:\CF must
        // match the entry's prefix.
        Runner.run("", "com.lanvadex.ia.action.EditPath", "--uninstall", "USER_INSTALL_DIR=C:\\CF");
        String text = new String(Files.readAllBytes(reg));
        assertTrue(text.contains("\nPath=C:\\Windows;C:\\bin\n"), text);
    }
}
