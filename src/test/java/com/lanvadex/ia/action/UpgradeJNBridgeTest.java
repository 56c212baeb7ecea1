/*
 * Builds a jar of empty entries where the upgrade action looks for it, runs the action for version
 * v1 and lists what ends up in the install location.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class UpgradeJNBridgeTest
{
    @TempDir
    Path dir;

    /**
     * The jar is looked up as TEMP_DIR + "\JNBridge.jar": here a file of that name beside the folder.
     */
    @Test
    void v1KeepsOnlyItsTargetedFilesFlattened() throws Exception
    {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dir + "/t\\JNBridge.jar")))
        {
            // a.dll sits under the v1 folder, b.dll under the other version's folder, and
            // common.txt under neither.
            for (String name : new String[] {"jnb/", "jnb/common.txt", "jnb/1.x-targeted/", "jnb/1.x-targeted/a.dll", "jnb/2.0-targeted/b.dll"})
                zip.putNextEntry(new ZipEntry(name));
        }
        Runner.run("", "com.lanvadex.ia.action.UpgradeJNBridge", "JNBRIDGE_INSTALL_LOCATION=" + dir.resolve("jnb"), "VERSIONSTRING=v1", "INSTALLER_TEMP_DIR=" + dir + "/t");
        assertTrue(dir.resolve("jnb/a.dll").toFile().isFile() && dir.resolve("jnb/jnb/common.txt").toFile().isFile());
        // The sorted listing must show a.dll lifted to the top level beside the jnb copy, with no
        // version folder and no b.dll left.
        assertEquals("[a.dll, jnb]", new TreeSet<String>(Arrays.asList(dir.resolve("jnb").toFile().list())).toString());
    }
}
