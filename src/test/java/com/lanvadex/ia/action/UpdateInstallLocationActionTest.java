/*
 * Writes a settings file with an install_dir string and a port number beside CF_ROOT, runs the
 * install location action and checks that install_dir now holds USER_MAGIC_FOLDER_5 while the port
 * is unchanged.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class UpdateInstallLocationActionTest
{
    @TempDir
    Path dir;

    @Test
    void pointsInstallDirAtMagicFolder() throws Exception
    {
        // The step joins $CF_ROOT$ and "\lib\neo-dotnet.xml" with backslashes, which name one
        // file beside CF_ROOT on this system.
        Path dotnetXml = Files.write(dir.resolve("cf\\lib\\neo-dotnet.xml"), ("<wddxPacket><header/><data><struct>"
                + "<var name='install_dir'><string>/old</string></var>"
                + "<var name='port'><number>6086.0</number></var></struct></data></wddxPacket>").getBytes());
        // FOUNDCF is passed as " True ", with spaces and a capital letter, and the update must
        // still happen.
        Runner.run("", "com.lanvadex.ia.action.UpdateInstallLocationAction", "FOUNDCF= True ",
                "CF_ROOT=" + dir.resolve("cf"), "USER_MAGIC_FOLDER_5=/opt/jnbridge");
        String xml = new String(Files.readAllBytes(dotnetXml));
        // The input used single quotes but the check expects double quotes, so the file is written
        // back in a new form, not patched as text.
        assertTrue(xml.contains("<var name=\"install_dir\"><string>/opt/jnbridge</string>"), xml);
        assertTrue(xml.contains("<number>6086.0</number>"), xml);
    }
}
