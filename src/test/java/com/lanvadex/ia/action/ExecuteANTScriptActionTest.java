/*
 * Runs the script step in install and uninstall modes with a properties file whose values
 * reference $USER_INSTALL_DIR$. It checks the written file, the file's removal, and that failures
 * are logged without stopping the install.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class ExecuteANTScriptActionTest
{
    static final String ACTION = "com.lanvadex.ia.action.ExecuteANTScriptAction";

    @TempDir
    Path dir;

    String props;

    @BeforeEach
    void writeProperties() throws Exception
    {
        // The step resolves $USER_INSTALL_DIR$ in these values before the script sees them, so
        // out.file lands in the temporary folder.
        props = Files.write(dir.resolve("build.properties"), "out.file=$USER_INSTALL_DIR$/out.txt\nmsg=installed to $USER_INSTALL_DIR$\n".getBytes()).toString();
    }

    @Test
    void installWritesAndUninstallDeletes() throws Exception
    {
        File out = dir.resolve("out.txt").toFile();
        install("write.xml", "write");
        assertEquals("installed to " + dir, new String(Files.readAllBytes(out.toPath())));
        // Uninstall reads its own location, properties and target variables and is enabled by
        // DO_UNINSTALL. Its clean target deletes out.txt.
        Runner.run("", ACTION, "--uninstall", "UNINSTALL_SCRIPT_LOCATION=write.xml", "UNINSTALL_SCRIPT_PROPERTIES=" + props,
            "DO_UNINSTALL=true", "UNINSTALL_TARGET=clean", "USER_INSTALL_DIR=" + dir);
        assertFalse(out.exists());
    }

    @Test
    void failuresAreLoggedAndInstallGoesOn() throws Exception
    {
        Runner r = install("write.xml", "broken");
        // The log line names the script location and the failing target, followed by a description
        // line. The pattern skips the temporary path between them.
        assertTrue(r.output().matches("(?s).*error: write\\.xml\\[[^:]*write\\.xml:broken\\] target broke\n"
            + "description: ANT Script Error:.*"), r.output());
        // A failed target must not abort the install or be reported as an install exception.
        assertFalse(r.output().contains("aborted") || r.output().contains("install exception"));
        // A build file that does not parse: the message names the script, not its temporary copy.
        Path bad = Files.write(dir.resolve("bad.xml"), "<project>\n<target name='write'>\n</project>\n".getBytes());
        assertTrue(install(bad.toString(), "write").output().contains("error: " + bad + ":3: The element type"));
        // Without a properties file the script does not run.
        Runner none = Runner.run("", ACTION, "INSTALL_SCRIPT_LOCATION=write.xml", "DO_INSTALL=true", "INSTALL_TARGET=write");
        assertTrue(none.output().contains("error: write.xml(extracting files) getFile(): "), none.output());
    }

    /**
     * Every install run shares these variables; only the script location and the target vary.
     */
    Runner install(String location, String target) throws Exception
    {
        return Runner.run("", ACTION, "INSTALL_SCRIPT_LOCATION=" + location, "INSTALL_SCRIPT_PROPERTIES=" + props,
            "DO_INSTALL=true", "INSTALL_TARGET=" + target, "USER_INSTALL_DIR=" + dir);
    }
}
