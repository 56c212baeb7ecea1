/*
 * Runs MigrateColdFusionAction against a temp folder given as the previous install. Each test
 * checks which version slot the action flags, or how it fails when nothing is there. migrate
 * passes installer type 0 and a request to migrate.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class MigrateColdFusionActionTest
{
    @TempDir
    Path dir;

    /**
     * USER_MAGIC_FOLDER_8_1 names the folder the action looks into for the old install.
     */
    Runner migrate() throws Exception
    {
        return Runner.run("", "com.lanvadex.ia.action.MigrateColdFusionAction", "INSTALLER_TYPE=0", "MIGRATE_COLDFUSION=true", "USER_MAGIC_FOLDER_8_1=" + dir);
    }

    @Test
    void versionToolPicksTheSlot() throws Exception
    {
        // A shell script at jre/bin/java prints 2016,0,0, which the action reads as the installed
        // version.
        Path java = Files.createDirectories(dir.resolve("jre/bin")).resolve("java");
        Files.write(java, "#!/bin/sh\necho 2016,0,0\n".getBytes());
        java.toFile().setExecutable(true);
        // A one-byte cfusion.jar under cfusion/lib lets the install be seen.
        Files.write(Files.createDirectories(dir.resolve("cfusion/lib")).resolve("cfusion.jar"), new byte[1]);
        Runner r = migrate();
        // Version 2016 sets only the 2016 slot, and the migration request stays true.
        assertTrue(r.output().contains("Version 2016\n"), r.output());
        assertEquals("true", r.var("MIGRATE_CF2016"));
        assertEquals("false", r.var("MIGRATE_CF2018"));
        assertEquals("true", r.var("MIGRATE_COLDFUSION"));
    }

    @Test
    void noInstallLogsErrorAndThrowsAfterSettingFlags() throws Exception
    {
        // In an empty folder there is neither java nor jar. The error is logged and
        // MIGRATE_COLDFUSION is turned to false, although it was passed as true.
        Runner r = migrate();
        assertTrue(r.output().contains("Could not migrate settings") && r.output().contains("install exception"), r.output());
        assertEquals("false", r.var("MIGRATE_COLDFUSION"));
    }
}
