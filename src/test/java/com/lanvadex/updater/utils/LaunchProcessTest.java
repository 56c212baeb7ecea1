package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class LaunchProcessTest
{
    @TempDir
    Path dir;

    /**
     * The command's arguments are split at '|'; its output and errors go to /tmp/output.
     */
    @Test
    void runsCommandAndRecordsItsOutput() throws Exception
    {
        Path script = Files.write(dir.resolve("run.sh"), "echo out:$1\necho err >&2\n".getBytes());
        Runner.run("", "com.lanvadex.updater.utils.LaunchProcess", "CUSTOMCODE_LAUNCH_COMMAND=sh|" + script + "|x", "CUSTOMCODE_LAUNCH_COMMAND_SLEEP=0");
        assertEquals("outputdata: out:x\n\nerrorData: err\n\n", new String(Files.readAllBytes(Paths.get("/tmp/output"))));
    }
}
