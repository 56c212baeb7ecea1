/*
 * Checks that MigrateVerityAction flags a migration when k2admin exists under the previous
 * install.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class MigrateVerityActionTest
{
    @TempDir
    Path dir;

    @Test
    void k2adminOnDiskMigratesCollections() throws Exception
    {
        // A one-byte file at that fixed path is all the action needs to find.
        Files.write(Files.createDirectories(dir.resolve("verity/k2/_ilnx21/bin")).resolve("k2admin"), new byte[1]);
        Runner r = Runner.run("", "com.lanvadex.ia.action.MigrateVerityAction", "MIGRATE_CF2018=true", "USER_MAGIC_FOLDER_8_1=" + dir);
        assertEquals("true", r.var("MIGRATE_VERITY"));
        // The collections folder is the previous install folder with /verity/collections appended.
        assertEquals(dir + "/verity/collections", r.var("MIGRATE_VERITY_COLLECTIONS_DIR"));
    }
}
