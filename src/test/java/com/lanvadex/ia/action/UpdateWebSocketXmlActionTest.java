/*
 * Writes a websocket settings file with two boolean flags and runs the update action with the
 * proxy option on. The flags must swap: the normal-port listener turns off and the proxy-port one
 * turns on. The action must also print the path of the file it edited.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class UpdateWebSocketXmlActionTest
{
    @TempDir
    Path dir;

    @Test
    void proxyFlagSwitchesListeners() throws Exception
    {
        Path xml = Files.write(Files.createDirectories(dir.resolve("lib")).resolve("neo-websocket.xml"), ("<wddxPacket><data><struct>"
            + "<var name='startListenerOnNormalPort'><boolean value='true'/></var>"
            + "<var name='enableWebsocketOverProxyPort'><boolean value='false'/></var></struct></data></wddxPacket>").getBytes());
        Runner r = Runner.run("", "com.lanvadex.ia.action.UpdateWebSocketXmlAction", "CF8_HOME=" + dir, "CONFIGURE_WEB_SOCKET_PROXY=true");
        String text = new String(Files.readAllBytes(xml));
        assertTrue(text.contains("<var name=\"startListenerOnNormalPort\"><boolean value=\"false\"/>"), text);
        assertTrue(text.contains("<var name=\"enableWebsocketOverProxyPort\"><boolean value=\"true\"/>"), text);
        // The printed path after webSocketXml: must be exactly CF8_HOME/lib/neo-websocket.xml.
        assertTrue(r.output().contains("webSocketXml:" + xml), r.output());
    }
}
