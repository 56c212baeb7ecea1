/*
 * Runs LaunchProcess on a shell script written to a temp folder, then finds the record that the
 * run leaves in the JVM's temp folder. record picks, out of the output*.tmp files there, the one
 * whose whole text matches. It asserts that there is exactly one such file, deletes it and returns
 * its POSIX permissions. The tests need sh on the path and a file system with POSIX permissions.
 */
package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class LaunchProcessTest
{
    @TempDir
    Path dir;

    /**
     * The command's arguments are split at '|'; its output and errors go to a new temp file that
     * only the owner can read.
     */
    @Test
    void runsCommandAndRecordsItsOutput() throws Exception
    {
        // The script echoes its first argument to stdout and a fixed word to stderr, so the record
        // shows both streams.
        Path script = Files.write(dir.resolve("run.sh"), "echo out:$1\necho err >&2\n".getBytes());
        Runner.run("", "com.lanvadex.updater.utils.LaunchProcess", "CUSTOMCODE_LAUNCH_COMMAND=sh|" + script + "|" + dir, "CUSTOMCODE_LAUNCH_COMMAND_SLEEP=0");
        // Stdout follows "outputdata: " and stderr follows "errorData: ", each with a blank line
        // after it. The third piece of the command, dir, arrives as $1.
        assertEquals("rw-------", record("outputdata: out:" + dir + "\n\nerrorData: err\n\n"));
    }

    /**
     * An argument with a space reaches the command as it is, without quotes.
     */
    @Test
    void passesArgumentWithSpaceUnquoted() throws Exception
    {
        // Under sh, $0 is the script path given as its first argument. The quotes around $1 keep
        // "a b" as one word in the echo.
        Path script = Files.write(dir.resolve("run.sh"), "echo \"$1\" $0\n".getBytes());
        Runner.run("", "com.lanvadex.updater.utils.LaunchProcess", "CUSTOMCODE_LAUNCH_COMMAND=sh|" + script + "|a b", "CUSTOMCODE_LAUNCH_COMMAND_SLEEP=0");
        // One record holds the argument as given, with no quotes around it.
        record("outputdata: a b " + script + "\n\nerrorData: \n");
    }

    /**
     * The permissions of the one temp file that holds this record, which is then removed.
     */
    private static String record(String text) throws Exception
    {
        List<Path> records = new ArrayList<Path>();
        // Only names matching output*.tmp in java.io.tmpdir are read. Files this process cannot
        // read are skipped instead of failing the scan.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(System.getProperty("java.io.tmpdir")), "output*.tmp"))
        {
            for (Path file : files)
                if (Files.isReadable(file) && new String(Files.readAllBytes(file)).equals(text))
                    records.add(file);
        }
        // The count must be one: zero means no record was written, and two would leave it unclear
        // which file's permissions to return.
        assertEquals(1, records.size());
        String permissions = PosixFilePermissions.toString(Files.getPosixFilePermissions(records.get(0)));
        // The file is deleted so a later run with the same text cannot match this record.
        Files.delete(records.get(0));
        return permissions;
    }
}
