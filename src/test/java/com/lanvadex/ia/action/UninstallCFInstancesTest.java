/*
 * Builds two server instances under a temporary install folder, lists them in
 * config/instances.xml, runs the uninstall action in uninstall mode and inspects the tree
 * afterwards. Each instance gets a stop script that writes its first argument into logs, so the
 * test can see that the action called it with stop. The second test writes no instances file and
 * expects nothing to be deleted.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class UninstallCFInstancesTest
{
    @TempDir
    Path dir;

    /**
     * Shared by both tests: non-Windows mode, with main as the default instance name; this is the
     * instance that keeps its files.
     */
    private Runner uninstall() throws Exception
    {
        return Runner.run("", "com.lanvadex.ia.action.UninstallCFInstances", "--uninstall", "USER_INSTALL_DIR=" + dir,
                "IS_WINDOWS=false", "CF_SERVICE_NAME=CF", "CF_DEF_INST_NAME=main");
    }

    @Test
    void stopsBothAndRemovesOnlyTheOtherInstance() throws Exception
    {
        String servers = "";
        for (String inst : new String[] { "main", "inst2" })
        {
            Path root = dir.resolve(inst);
            for (String sub : new String[] { "bin", "lib", "logs", "wwwroot/CFIDE", "wwwroot/app" })
                Files.createDirectories(root.resolve(sub));
            // The stop script leaves its argument in logs, which is kept for every instance.
            Path stop = Files.write(root.resolve("bin/coldfusion"), "#!/bin/sh\necho \"$1\" > \"$(dirname \"$0\")/../logs/stopped\"\n".getBytes());
            stop.toFile().setExecutable(true);
            // Each instance becomes one server entry naming its directory; all entries are wrapped
            // in a single servers root below.
            servers += "<server><name>" + inst + "</name><directory>" + root + "</directory></server>";
        }
        Files.createDirectories(dir.resolve("config"));
        Files.write(dir.resolve("config/instances.xml"), ("<servers>" + servers + "</servers>").getBytes());

        Runner r = uninstall();
        for (String inst : new String[] { "main", "inst2" })
            assertEquals("stop\n", new String(Files.readAllBytes(dir.resolve(inst + "/logs/stopped"))));
        // The output must name the wsconfig uninstall command under the non-default instance's
        // runtime/bin path.
        assertTrue(r.output().contains("inst2/runtime/bin/wsconfig -uninstall"), r.output());
        for (String kept : new String[] { "main/bin", "main/lib", "main/wwwroot/CFIDE", "inst2/wwwroot/app" })
            assertTrue(Files.exists(dir.resolve(kept)), kept);
        // The non-default instance loses bin, lib and CFIDE, yet its own app folder under wwwroot
        // survives.
        for (String gone : new String[] { "inst2/bin", "inst2/lib", "inst2/wwwroot/CFIDE" })
            assertFalse(Files.exists(dir.resolve(gone)), gone);
    }

    @Test
    void noInstancesFileDoesNothing() throws Exception
    {
        // Without config/instances.xml, an existing instance folder must still be there after the
        // run.
        Files.createDirectories(dir.resolve("main/lib"));
        uninstall();
        assertTrue(new File(dir.toFile(), "main/lib").isDirectory());
    }
}
