/*
 * Runs the seed step for both installer types and checks where seed.properties goes, what it holds
 * and its file mode.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class GenerateSeedActionTest
{
    @TempDir
    Path dir;

    @Test
    void writesSeedUnderInstallDir() throws Exception
    {
        File lib = dir.resolve("WEB-INF/cfusion/lib").toFile();
        lib.mkdirs();
        Runner r = Runner.run("", "com.lanvadex.ia.action.GenerateSeedAction", "USER_INSTALL_DIR=" + dir, "INSTALLER_TYPE=1");
        String seed = new String(Files.readAllBytes(new File(lib, "seed.properties").toPath()));
        // The file holds a seed of 16 uppercase hex digits and the cipher name, joined by a single
        // line break with none at the end.
        assertTrue(seed.matches("seed=[0-9A-F]{16}\nalgorithm=AES/CBC/PKCS5Padding"), seed);
        // The reported variable joins the last path parts with $/$, and the expected text contains
        // that literally.
        assertTrue(r.output().contains("$SEED_PROPERTIES_FILE$=" + dir + "/WEB-INF/cfusion$/$lib$/$seed.properties"));
    }

    @Test
    void seedFileIsForItsOwnerOnly() throws Exception
    {
        File lib = dir.resolve("WEB-INF/cfusion/lib").toFile();
        lib.mkdirs();
        Runner.run("", "com.lanvadex.ia.action.GenerateSeedAction", "USER_INSTALL_DIR=" + dir, "INSTALLER_TYPE=1");
        // rw------- means only the owning user can read or write the file; this check needs a
        // POSIX file system.
        assertEquals(PosixFilePermissions.fromString("rw-------"), Files.getPosixFilePermissions(new File(lib, "seed.properties").toPath()));
    }

    @Test
    void typeZeroUsesMagicFolder() throws Exception
    {
        new File(dir.toFile(), "lib").mkdirs();
        // Type 0 takes its base folder from USER_MAGIC_FOLDER_5 and writes into that folder's lib
        // subfolder, which the test creates beforehand.
        Runner.run("", "com.lanvadex.ia.action.GenerateSeedAction", "USER_MAGIC_FOLDER_5=" + dir, "INSTALLER_TYPE=0");
        assertTrue(new File(dir.toFile(), "lib/seed.properties").isFile());
    }
}
