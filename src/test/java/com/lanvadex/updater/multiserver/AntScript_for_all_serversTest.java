/*
 * Runs the multiserver Ant action through the test Runner for server folders in a temp dir and
 * checks what each run leaves. The first test expects one output file per server, so each entry in
 * VALID_SERVER_INSTALLS gets its own run with its own placeholders. The second test shows that an
 * empty entry neither runs the target nor changes the variables set for the entry before it.
 */
package com.lanvadex.updater.multiserver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class AntScript_for_all_serversTest
{
    @TempDir
    Path dir;

    @Test
    void runsScriptForEachServer() throws Exception
    {
        // From the expected file, out.file resolves to s1/WEB-INF/cfusion/out.txt and msg to
        // s1/WEB-INF for server s1, so CFMX_HOME is the server's WEB-INF/cfusion folder.
        Path props = Files.write(dir.resolve("build.properties"), "out.file=$CFMX_HOME$/out.txt\nmsg=$CFMX_WEBINF$\n".getBytes());
        Runner.run("", "com.lanvadex.updater.multiserver.AntScript_for_all_servers", "INSTALL_SCRIPT_LOCATION=write.xml",
            "INSTALL_SCRIPT_PROPERTIES=" + props, "DO_INSTALL=true", "INSTALL_TARGET=write",
            "VALID_SERVER_INSTALLS=" + dir.resolve("s1") + ";" + dir.resolve("s2"));
        for (String server : new String[] {"s1", "s2"})
            assertEquals(dir.resolve(server + "/WEB-INF").toString(), new String(Files.readAllBytes(dir.resolve(server + "/WEB-INF/cfusion/out.txt"))));
    }

    /**
     * A trailing ';' leaves an empty entry, which runs no script.
     */
    @Test
    void skipsEmptyServerEntry() throws Exception
    {
        Path props = Files.write(dir.resolve("build.properties"), new byte[0]);
        Runner runner = Runner.run("", "com.lanvadex.updater.multiserver.AntScript_for_all_servers", "INSTALL_SCRIPT_LOCATION=write.xml",
            "INSTALL_SCRIPT_PROPERTIES=" + props, "DO_INSTALL=true", "INSTALL_TARGET=broken",
            "VALID_SERVER_INSTALLS=" + dir.resolve("s1") + ";");
        // A split with limit -1 keeps trailing empty pieces, so pieces minus one counts each
        // "target broke" in the output. One match means only s1 ran.
        assertEquals(1, runner.output().split("target broke", -1).length - 1);
        // CFMX_WEBINF still holds s1's value, with $/$ in place of the separator, so the empty
        // entry did not overwrite it.
        assertEquals(dir.resolve("s1") + "$/$WEB-INF", runner.var("CFMX_WEBINF"));
    }
}
