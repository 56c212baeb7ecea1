/*
 * Checks that the webroot action runs the target once for each folder in VALID_WEBROOTS. It also
 * runs it once for the webroot above the CFIDE folder named in USER_MAGIC_FOLDER_1_1.
 */
package com.lanvadex.updater.multiserver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class AntScript_for_all_webrootsTest
{
    @TempDir
    Path dir;

    @Test
    void runsScriptForEachWebrootAndTheChosenOne() throws Exception
    {
        Path props = Files.write(dir.resolve("build.properties"), "out.file=$CFMX_CFIDE$/out.txt\nmsg=$CFMX_WEBINF$\n".getBytes());
        Runner.run("", "com.lanvadex.updater.multiserver.AntScript_for_all_webroots", "INSTALL_SCRIPT_LOCATION=write.xml",
            "INSTALL_SCRIPT_PROPERTIES=" + props, "DO_INSTALL=true", "INSTALL_TARGET=write",
            "VALID_WEBROOTS=" + dir.resolve("w1"), "USER_MAGIC_FOLDER_1_1=" + dir.resolve("w2/CFIDE"));
        for (String webroot : new String[] {"w1", "w2"})
            assertEquals(dir.resolve(webroot + "/WEB-INF").toString(), new String(Files.readAllBytes(dir.resolve(webroot + "/CFIDE/out.txt"))));
    }
}
