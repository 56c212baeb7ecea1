/*
 * Writes a launcher properties file in a temporary folder, runs the step on its path and checks
 * the IS_LAUNCHED variable it sets.
 */
package com.adobe.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class JumpStartPropsTest
{
    @TempDir
    Path dir;

    /**
     * Null text leaves the file unwritten, so the step is pointed at a path that does not exist.
     */
    String launched(String text) throws Exception
    {
        Path props = dir.resolve("launcher.properties");
        if (text != null)
            Files.write(props, text.getBytes());
        return Runner.run("", "com.adobe.ia.action.JumpStartProps", "LAUNCHER_PROP=" + props).var("IS_LAUNCHED");
    }

    @Test
    void readsLaunchedFromTheFile() throws Exception
    {
        assertEquals("true", launched("launched=true\n"));
    }

    @Test
    void missingFileOrEmptyValueIsFalse() throws Exception
    {
        assertEquals("false", launched(null));
        assertEquals("false", launched("launched=\n"));
    }
}
