/*
 * Checks the admin, OS and uninstall checks of PreInstallCheckAction under changed user.name and
 * os.name properties. Each test passes its own temp folder as INSTALLER_TEMP_DIR, except the
 * uninstall run.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

/**
 * The step reads the user and OS names through $prop.user.name$ and $prop.os.name$, so the tests
 * set those system properties and put them back after.
 */
class PreInstallCheckActionTest
{
    @TempDir
    Path dir;

    /**
     * These fields are read when the instance is built. JUnit makes a new instance per test by
     * default, so each test restores what was in place before it.
     */
    String user = System.getProperty("user.name"), os = System.getProperty("os.name");

    @AfterEach
    void restoreProperties()
    {
        // Runs after every test, including a failed one.
        System.setProperty("user.name", user);
        System.setProperty("os.name", os);
    }

    @Test
    void onlyRootHasAdminRights() throws Exception
    {
        // Only the user name root passes the admin check. IS_LINUX is false, so no Linux-only
        // check runs.
        System.setProperty("user.name", "root");
        assertEquals("true", Runner.run("", "com.lanvadex.ia.action.PreInstallCheckAction", "INSTALLER_TEMP_DIR=" + dir, "IS_LINUX=false").var("OK_ADMIN"));
        System.setProperty("user.name", "nobody");
        // A non-root user fails the check, and that alone makes the pre-install screen show.
        Runner r = Runner.run("", "com.lanvadex.ia.action.PreInstallCheckAction", "INSTALLER_TEMP_DIR=" + dir, "IS_LINUX=false");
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
        System.setProperty("os.name", "Mac OS X");
        // The Mac 64-bit flag with os.name set to Mac OS X brings up the OS X error and the
        // screen.
        Runner r = Runner.run("", "com.lanvadex.ia.action.PreInstallCheckAction", "INSTALLER_TEMP_DIR=" + dir, "IS_LINUX=false", "IS_MAC64=true");
        assertEquals("true", r.var("SHOW_OSXERROR"));
        assertEquals("true", r.var("SHOW_PRE_INSTALL_SCREEN"));
    }

    @Test
    void rootUninstallSkipsPreUninstallScreen() throws Exception
    {
        System.setProperty("user.name", "root");
        // With --uninstall no temp folder is passed, and a root user skips the pre-uninstall
        // screen.
        Runner r = Runner.run("", "com.lanvadex.ia.action.PreInstallCheckAction", "--uninstall");
        assertEquals("false", r.var("SHOW_PRE_UNINSTALL_SCREEN"));
    }
}
