/*
 * Checks that with CF_INSTALLER_TYPE 0, SetCFInstallFolderAction sets USER_INSTALL_DIR_1 to the
 * folder three levels above the launch folder, so dir/a/b/c gives dir.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class SetCFInstallFolderActionTest
{
    @TempDir
    Path dir;

    @Test
    void typeZeroIsThreeLevelsUp() throws Exception
    {
        Path launch = Files.createDirectories(dir.resolve("a/b/c"));
        Runner r = Runner.run("", "com.lanvadex.ia.action.SetCFInstallFolderAction", "INSTALLER_LAUNCH_DIR=" + launch, "CF_INSTALLER_TYPE=0");
        // The expected value is the canonical path, which resolves any links in the temp folder's
        // path.
        assertEquals(dir.toFile().getCanonicalPath(), r.var("USER_INSTALL_DIR_1"));
    }
}
