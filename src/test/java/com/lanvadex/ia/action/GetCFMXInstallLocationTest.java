/*
 * Runs the GetCFMXInstallLocation action through Runner against a registry file in a temp folder,
 * and checks which root it settles on and which flags it sets. run writes that file with the given
 * root, points the registry.file property at it, and passes the product names and launch folder.
 * Each test first lays out files under the temp folder and then calls run.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class GetCFMXInstallLocationTest
{
    @TempDir
    Path dir;

    /**
     * Every call overwrites the same registry.txt and leaves registry.file set, so the action
     * always reads the root written last.
     */
    Runner run(String root, String launchDir) throws Exception
    {
        Path reg = dir.resolve("registry.txt");
        Files.write(reg, ("[HKEY_LOCAL_MACHINE\\SOFTWARE\\Adobe\\Install Data\\CF Server]\nCFMXRoot=" + root + "\n").getBytes());
        System.setProperty("registry.file", reg.toString());
        return Runner.run("", "com.lanvadex.ia.action.GetCFMXInstallLocation", "PRODUCT_NAME_FULL=CF Server", "PRODUCT_NAME_TRIM=CF",
            "INSTALLER_LAUNCH_DIR=" + launchDir);
    }

    @Test
    void registeredRootWithJar() throws Exception
    {
        // the code appends backslash paths: files of those literal names stand in
        Files.createFile(dir.resolve("cf\\lib\\cfusion.jar"));
        // The registered root dir/cf with the appended suffix names exactly the file created
        // above, so CF_ROOT keeps that root unchanged.
        Runner r = run(dir.resolve("cf").toString(), dir.toString());
        assertEquals("true", r.var("FOUNDCF"));
        assertEquals(dir.resolve("cf").toString(), r.var("CF_ROOT"));
    }

    @Test
    void fallsBackToTwoAboveTheLauncherElseStandalone() throws Exception
    {
        // The launcher is dir/a/b, so the folder two levels up is dir, which holds WEB-INF.
        Files.createDirectories(dir.resolve("a/b"));
        Files.createDirectories(dir.resolve("WEB-INF"));
        // With no jar under WEB-INF yet, neither the registered root nor the fallback matches.
        // CF_ROOT comes back empty and JNBSTANDALONE is set.
        Runner r = run(dir.resolve("none").toString(), dir.resolve("a/b").toString());
        assertEquals("", r.var("CF_ROOT"));
        assertEquals("true", r.var("JNBSTANDALONE"));
        Files.createFile(Files.createDirectories(dir.resolve("WEB-INF/cfusion/lib")).resolve("cfusion.jar"));
        r = run(dir.resolve("none").toString(), dir.resolve("a/b").toString());
        assertEquals("true", r.var("FOUNDCF"));
        // The found fallback root is a resolved path, so the expected value goes through
        // toRealPath as well.
        assertEquals(dir.toRealPath().resolve("WEB-INF/cfusion").toString(), r.var("CF_ROOT"));
    }
}
