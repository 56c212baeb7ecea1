/*
 * Checks that InstallVCRuntimeActionV2 on 64-bit tries both packages, ordered by extraction file
 * name. It reuses tried from the other test.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class InstallVCRuntimeActionV2Test
{
    @TempDir
    Path dir;

    @Test
    void runsBothPackagesOn64Bit() throws Exception
    {
        // The property is set inside the try, so the finally clears it even when an assertion
        // fails.
        System.setProperty("cfinstall.tempdir", dir.toString());
        try
        {
            Runner r = Runner.run("", "com.lanvadex.ia.action.InstallVCRuntimeActionV2", "ISWIN64=true");
            assertEquals("VC2017_redist.x64.exe,VC2017_redist.x86.exe", InstallVCRuntimeActionTest.tried(dir));
            assertEquals("false", r.var("INSTALL_VC_STATUS"));
            // Unlike the first action, this one leaves VC_RESTART_REQUIRED unset and needs no
            // runtime-present flags.
            assertEquals("null", r.var("VC_RESTART_REQUIRED"));
        }
        finally
        {
            System.clearProperty("cfinstall.tempdir");
        }
    }
}
