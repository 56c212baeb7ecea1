/*
 * Before each test, writes a settings file holding the search home, host and port under
 * CF8_HOME/lib, then runs the XML update action and reads the file back. The home is rebuilt from
 * CF_SOLR_INSTALL_DIR plus multicore in both tests. An empty host together with a port equal to
 * DEFAULT_JETTY_PORT leaves the old host and port in place.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class UpdateSolrXMLTest
{
    @TempDir
    Path dir;

    private Path solrXml;

    @BeforeEach
    void writeSolrXml() throws Exception
    {
        solrXml = Files.createDirectories(dir.resolve("lib")).resolve("neo-solr.xml");
        Files.write(solrXml, ("<wddxPacket version='1.0'><header/><data><struct>"
                + "<var name='solrhome'><string>/old/multicore</string></var>"
                + "<var name='solrhost'><string>localhost</string></var>"
                + "<var name='solrport'><number>8983.0</number></var></struct></data></wddxPacket>").getBytes());
    }

    /**
     * Install flag, default port 8983 and install folder /opt/solr stay fixed; only host and port
     * vary between tests.
     */
    private String run(String jettyIp, String jettyPort) throws Exception
    {
        Runner.run("", "com.lanvadex.ia.action.UpdateSolrXML", "INSTALL_SOLR=true", "CF8_HOME=" + dir,
                "JETTY_IP=" + jettyIp, "JETTY_PORT=" + jettyPort, "DEFAULT_JETTY_PORT=8983", "CF_SOLR_INSTALL_DIR=/opt/solr");
        return new String(Files.readAllBytes(solrXml));
    }

    @Test
    void setsHomeHostAndPort() throws Exception
    {
        String xml = run("10.1.1.5", "8990");
        // The separator between the install folder and multicore is the platform's, so the
        // expected text uses File.separator.
        assertTrue(xml.contains("<string>/opt/solr" + File.separator + "multicore</string>"), xml);
        assertTrue(xml.contains("<string>10.1.1.5</string>"), xml);
        assertTrue(xml.contains("<number>8990.0</number>"), xml);
    }

    @Test
    void keepsHostAndPortWhenUnsetOrDefault() throws Exception
    {
        String xml = run("", "8983");
        assertTrue(xml.contains("<string>/opt/solr" + File.separator + "multicore</string>"), xml);
        // The trailing < proves the host is exactly localhost and has not been extended.
        assertTrue(xml.contains("<string>localhost</string><"), xml);
        assertTrue(xml.contains("<number>8983.0</number>"), xml);
    }
}
