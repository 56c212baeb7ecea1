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

    @Test
    void keepsOldEntriesTheNewFileLacks() throws Exception
    {
        Path old = Files.write(dir.resolve("old.config"), "java.class.path=a,b,c\n".getBytes());
        Path neu = Files.write(dir.resolve("new.config"), "java.class.path=b,d\n".getBytes());
        Runner r = Runner.run("", "com.lanvadex.ia.action.ReadJVMconfigAction", "JVMCONFIG_FILE_PATH=" + old, "NEW_JVMCONFIG_FILE_PATH=" + neu, "JVMCONFIG_PROPERTY_READ=java.class.path");
        assertEquals(",a,c", r.var("JVMCONFIG_PROPERTY_RETURN"));
    }

    @Test
    void newFileWithoutThePropertyKeepsEveryOldEntry() throws Exception
    {
        Path old = Files.write(dir.resolve("old.config"), "java.class.path=a,b\n".getBytes());
        Path neu = Files.write(dir.resolve("new.config"), "java.args=-Xmx1g\n".getBytes());
        Runner r = Runner.run("", "com.lanvadex.ia.action.ReadJVMconfigAction", "JVMCONFIG_FILE_PATH=" + old, "NEW_JVMCONFIG_FILE_PATH=" + neu, "JVMCONFIG_PROPERTY_READ=java.class.path");
        assertEquals(",a,b", r.var("JVMCONFIG_PROPERTY_RETURN"));
    }

    @Test
    void oldFileWithoutThePropertyKeepsNothing() throws Exception
    {
        Path old = Files.write(dir.resolve("old.config"), "java.args=-Xmx512m\n".getBytes());
        Path neu = Files.write(dir.resolve("new.config"), "java.class.path=b,d\n".getBytes());
        Runner r = Runner.run("", "com.lanvadex.ia.action.ReadJVMconfigAction", "JVMCONFIG_FILE_PATH=" + old, "NEW_JVMCONFIG_FILE_PATH=" + neu, "JVMCONFIG_PROPERTY_READ=java.class.path");
        assertEquals("", r.var("JVMCONFIG_PROPERTY_RETURN"));
    }
}
