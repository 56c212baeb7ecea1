/*
 * Runs SaveJettyXmlAction on small jetty.xml files and reads the saved file back. One test checks
 * that each host in JETTY_IP gets a connector on JETTY_PORT. Another checks that a connector with
 * no host is not copied, and a third checks that a failed save leaves the file unchanged.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class SaveJettyXmlActionTest
{
    @TempDir
    Path dir;

    @Test
    void eachRemoteHostGetsAConnectorOnThePort() throws Exception
    {
        Path xml = dir.resolve("jetty.xml");
        // The file holds one connector whose host and port come from Property defaults.
        Files.write(xml, ("<Configure><Call name=\"addConnector\"><Arg><New class=\"org.eclipse.jetty.server.ServerConnector\">"
            + "<Set name=\"host\"><Property name=\"jetty.host\" default=\"127.0.0.1\"/></Set>"
            + "<Set name=\"port\"><Property name=\"jetty.port\" default=\"8995\"/></Set>"
            + "</New></Arg></Call></Configure>").getBytes());
        // Three comma-separated hosts share one port.
        Runner.run("", "com.lanvadex.ia.action.SaveJettyXmlAction", "JETTY_XML=" + xml, "JETTY_IP=localhost,192.0.2.7,192.0.2.8",
            "JETTY_PORT=8993");
        // Every default attribute is collected in document order, host and port alternating per
        // connector.
        Matcher m = Pattern.compile("default=\"([^\"]*)\"").matcher(new String(Files.readAllBytes(xml)));
        StringBuilder values = new StringBuilder();
        while (m.find())
            values.append(m.group(1)).append(' ');
        // the first connector holds the last host; copies appended before each change keep the earlier ones
        assertEquals("192.0.2.8 8993 127.0.0.1 8993 192.0.2.7 8993 ", values.toString());
    }

    @Test
    @Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void aConnectorWithoutHostIsNotCopied() throws Exception
    {
        Path xml = dir.resolve("jetty.xml");
        // This connector has only a port Set, with no host.
        Files.write(xml, ("<Configure><Call name=\"addConnector\"><Arg><New class=\"org.eclipse.jetty.server.ServerConnector\">"
            + "<Set name=\"port\"><Property name=\"jetty.port\" default=\"8995\"/></Set>"
            + "</New></Arg></Call></Configure>").getBytes());
        // With one host given, the port is still rewritten but no copy is made.
        Runner.run("", "com.lanvadex.ia.action.SaveJettyXmlAction", "JETTY_XML=" + xml, "JETTY_IP=192.0.2.7", "JETTY_PORT=8993");
        String saved = new String(Files.readAllBytes(xml));
        // The number of addConnector occurrences is the part count minus one. The limit of -1
        // keeps a trailing empty part, so a single occurrence gives two parts.
        assertEquals(1, saved.split("addConnector", -1).length - 1, saved);
        assertTrue(saved.contains("default=\"8993\""), saved);
    }

    @Test
    void aFailedSaveLeavesTheFileAsItWas() throws Exception
    {
        Path xml = dir.resolve("jetty.xml");
        // the DTD it names is not there, so the file does not load and the save fails
        String text = "<!DOCTYPE Configure SYSTEM \"configure.dtd\"><Configure/>";
        Files.write(xml, text.getBytes());
        Runner.run("", "com.lanvadex.ia.action.SaveJettyXmlAction", "JETTY_XML=" + xml, "JETTY_IP=192.0.2.7", "JETTY_PORT=8993");
        // The file is compared byte for byte with what was written.
        assertEquals(text, new String(Files.readAllBytes(xml)));
    }
}
