/*
 * Runs InstallVCRuntimeAction with the runtime-present flags and reads which redistributables
 * executeVCR tried from the extraction files left in cfinstall.tempdir. It also checks the restart
 * and status variables. The property points at a fresh temp folder before each test and is cleared
 * after it.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

/**
 * The packages are not bundled here: executeVCR gets as far as the extraction file in
 * cfinstall.tempdir and then fails.
 */
class InstallVCRuntimeActionTest
{
    @TempDir
    Path dir;

    @BeforeEach
    void tempDir()
    {
        // Pointing cfinstall.tempdir at the test's own folder means tried sees only this run's
        // files.
        System.setProperty("cfinstall.tempdir", dir.toString());
    }

    @AfterEach
    void clear()
    {
        System.clearProperty("cfinstall.tempdir");
    }

    /** The packages executeVCR tried, by the names of their extraction files. */
    static String tried(Path dir)
    {
        // Each name is cut just after .exe, so anything the action appends is dropped. Sorting
        // keeps the order independent of the run. A name without .exe would shrink to its first
        // three characters, because indexOf gives -1.
        String[] names = dir.toFile().list();
        for (int i = 0; i < names.length; i++)
            names[i] = names[i].substring(0, names[i].indexOf(".exe") + 4);
        Arrays.sort(names);
        return String.join(",", names);
    }

    @Test
    void missingRuntimesAreRunAndTheFailureRecorded() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.action.InstallVCRuntimeAction", "ISWIN64=true", "VC64_EXISTS=false", "VC32_64_EXISTS=false");
        // On 64-bit with both runtimes missing, both the x64 and the x86 packages are tried. Their
        // failed runs give a required restart and a false status.
        assertEquals("vcredist_x64.exe,vcredist_x86.exe", tried(dir));
        assertEquals("true", r.var("VC_RESTART_REQUIRED"));
        assertEquals("false", r.var("INSTALL_VC_STATUS"));
    }

    @Test
    void presentRuntimesRunNothing() throws Exception
    {
        // On 32-bit with VC32 present nothing runs, and the empty folder joins to the empty
        // string.
        Runner r = Runner.run("", "com.lanvadex.ia.action.InstallVCRuntimeAction", "ISWIN64=false", "VC32_EXISTS=true");
        assertEquals("", tried(dir));
        assertEquals("false", r.var("VC_RESTART_REQUIRED"));
        assertEquals("true", r.var("INSTALL_VC_STATUS"));
    }
}
