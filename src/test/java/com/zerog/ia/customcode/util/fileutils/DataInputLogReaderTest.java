/*
 * Writes an uninstall log of writeUTF entries to a temp file and points the uninstall.log system
 * property at it. It then runs LogAction through Runner with --uninstall, so only its uninstall
 * method runs. The entries read are joined with '|'; if the read fails, the IOException's message
 * is stored in their place. The property is cleared after each test so one test's path cannot
 * reach the next.
 */
package com.zerog.ia.customcode.util.fileutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import runner.Runner;

public class DataInputLogReaderTest
{
    @TempDir
    Path dir;

    /**
     * An uninstall action that reads the log up to "END" into $LOG$, or the error's text.
     */
    public static class LogAction extends CustomCodeAction
    {
        public void install(InstallerProxy ip)
        {
        }

        public void uninstall(UninstallerProxy up)
        {
            try
            {
                up.setVariable("LOG", String.join("|", DataInputLogReader.readContents(up, "END")));
            }
            catch (IOException e)
            {
                up.setVariable("LOG", "error: " + e.getMessage());
            }
        }

        public String getInstallStatusMessage()
        {
            return null;
        }

        public String getUninstallStatusMessage()
        {
            return null;
        }
    }

    String uninstallWithLog(String... entries) throws Exception
    {
        // DataOutputStream.writeUTF writes each entry as a two-byte length followed by modified
        // UTF-8.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(dir + "/uninstall.log")))
        {
            for (String entry : entries)
                out.writeUTF(entry);
        }
        System.setProperty("uninstall.log", dir + "/uninstall.log");
        return Runner.run("", LogAction.class.getName(), "--uninstall").var("LOG");
    }

    @AfterEach
    void clear()
    {
        System.clearProperty("uninstall.log");
    }

    @Test
    void readsEntriesUpToTerminator() throws Exception
    {
        // The terminator END is dropped, and the entry "after" that follows it is never returned.
        assertEquals("/opt/app/a.jar|/opt/app/lib", uninstallWithLog("/opt/app/a.jar", "/opt/app/lib", "END", "after"));
    }

    @Test
    void missingTerminatorOrLogIsAnError() throws Exception
    {
        // Without END the read runs past the last entry. The test expects an IOException with no
        // message, which string concatenation turns into "error: null".
        assertEquals("error: null", uninstallWithLog("/opt/app/a.jar"));
        // A path with no file behind it gives the reader's own message instead.
        System.setProperty("uninstall.log", dir + "/none.log");
        assertEquals("error: Error opening log file", Runner.run("", LogAction.class.getName(), "--uninstall").var("LOG"));
    }
}
