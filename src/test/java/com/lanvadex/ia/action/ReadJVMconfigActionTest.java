/*
 * Checks how ReadJVMconfigAction merges one property of an old jvm.config with a new one. returned
 * writes both files, runs the action and hands back JVMCONFIG_PROPERTY_RETURN.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class ReadJVMconfigActionTest
{
    @TempDir
    Path dir;

    /** Runs the action on an old and a new jvm.config and returns what it sets. */
    private String returned(String oldConfig, String newConfig) throws Exception
    {
        // Both files are rewritten on every call.
        Path old = Files.write(dir.resolve("old.config"), oldConfig.getBytes());
        Path neu = Files.write(dir.resolve("new.config"), newConfig.getBytes());
        Runner r = Runner.run("", "com.lanvadex.ia.action.ReadJVMconfigAction", "JVMCONFIG_FILE_PATH=" + old, "NEW_JVMCONFIG_FILE_PATH=" + neu, "JVMCONFIG_PROPERTY_READ=java.class.path");
        return r.var("JVMCONFIG_PROPERTY_RETURN");
    }

    @Test
    void keepsOldEntriesTheNewFileLacks() throws Exception
    {
        // Of a, b and c only b is in the new file, so a and c are kept, each with a comma in
        // front.
        assertEquals(",a,c", returned("java.class.path=a,b,c\n", "java.class.path=b,d\n"));
    }

    @Test
    void newFileWithoutThePropertyKeepsEveryOldEntry() throws Exception
    {
        // The new file lacks the property, so every old entry is kept.
        assertEquals(",a,b", returned("java.class.path=a,b\n", "java.args=-Xmx1g\n"));
    }

    @Test
    void oldFileWithoutThePropertyKeepsNothing() throws Exception
    {
        // When the old file lacks the property, the result is empty rather than a lone comma.
        assertEquals("", returned("java.args=-Xmx512m\n", "java.class.path=b,d\n"));
    }
}
