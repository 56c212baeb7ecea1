package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class PreInstallCheckActionTest
{
    @TempDir
    Path dir;

    @Test
    void nonRootUserShowsPreInstallScreen() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.action.PreInstallCheckAction", "INSTALLER_TEMP_DIR=" + dir, "IS_LINUX=false", "prop.user.name=nobody");
        assertEquals("false", r.var("OK_ADMIN"));
        assertEquals("true", r.var("SHOW_PRE_INSTALL_SCREEN"));
    }

    /**
     * On OS X a 64-bit install needs a 64-bit JVM; this one is not x86_64 and `file` finds no
     * OS X Java.
     */
    @Test
    void mac64WithoutSupportShowsOsxError() throws Exception
    {
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Mac OS X");
        try
        {
            Runner r = Runner.run("", "com.lanvadex.ia.action.PreInstallCheckAction", "INSTALLER_TEMP_DIR=" + dir, "IS_LINUX=false", "IS_MAC64=true", "prop.user.name=root");
            assertEquals("true", r.var("SHOW_OSXERROR"));
            assertEquals("true", r.var("SHOW_PRE_INSTALL_SCREEN"));
        }
        finally
        {
            System.setProperty("os.name", os);
        }
    }

    @Test
    void rootUninstallSkipsPreUninstallScreen() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.action.PreInstallCheckAction", "--uninstall", "prop.user.name=root");
        assertEquals("false", r.var("SHOW_PRE_UNINSTALL_SCREEN"));
    }
}
