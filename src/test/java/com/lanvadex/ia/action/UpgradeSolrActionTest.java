/*
 * Lays out an installed search tree and a new one under the installer temp folder, runs the
 * upgrade action with install type 1 and checks the files and the SOLR_UPGRADED flag. The settings
 * file under cf/lib names the home, and solr.xml in that home lists the cores. The first test
 * expects the new web app, config and schema to be copied over, the old web app kept as a backup
 * and the work folder emptied. The second test makes one copy fail and expects the live file
 * untouched and the flag false.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class UpgradeSolrActionTest
{
    @TempDir
    Path dir;

    /**
     * Creates any missing parent folders first, so a nested path can be written in one call;
     * returns the file it wrote.
     */
    private Path write(String path, String text) throws Exception
    {
        Path file = dir.resolve(path);
        Files.createDirectories(file.getParent());
        return Files.write(file, text.getBytes());
    }

    private String read(String path) throws Exception
    {
        return new String(Files.readAllBytes(dir.resolve(path)));
    }

    @Test
    void upgradesHomeAndBothCores() throws Exception
    {
        Path home = dir.resolve("solr/multicore");
        write("cf/lib/neo-solr.xml", "<wddxPacket><header/><data><struct><var name='solrhome'><string>" + home
                + "</string></var></struct></data></wddxPacket>");
        // core1 has a relative instanceDir, resolved against the home; core2 has an absolute path
        // outside it. Both must receive the template schema.
        write("solr/multicore/solr.xml", "<solr><cores adminPath='/admin/cores'><core name='core1' instanceDir='core1'/>"
                + "<core name='core2' instanceDir='" + dir.resolve("collections/core2") + "'/></cores></solr>");
        write("solr/multicore/core1/conf/schema.xml", "old");
        write("collections/core2/conf/schema.xml", "old");
        write("solr/webapps/solr.war", "old");
        write("solr/work/cache", "old");
        write("tmp/solr/webapps/solr.war", "war");
        write("tmp/solr/etc/jetty.xml", "jetty");
        write("tmp/solr/multicore/template/conf/schema.xml", "schema");

        Runner r = Runner.run("", "com.lanvadex.ia.action.UpgradeSolrAction", "INSTALL_TYPE=1",
                "USER_INSTALL_DIR=" + dir.resolve("cf"), "INSTALLER_TEMP_DIR=" + dir.resolve("tmp"));
        assertEquals("true", r.var("SOLR_UPGRADED"));
        assertEquals("war", read("solr/webapps/solr.war"));
        assertEquals("old", read("solr/webapps/solr.war.updaterbackup"));
        assertEquals("jetty", read("solr/etc/jetty.xml"));
        assertEquals("schema", read("solr/multicore/template/conf/schema.xml"));
        assertEquals("schema", read("solr/multicore/core1/conf/schema.xml"));
        assertEquals("schema", read("collections/core2/conf/schema.xml"));
        // The work folder itself must remain, only its contents cleared.
        assertTrue(Files.isDirectory(dir.resolve("solr/work")));
        assertFalse(Files.exists(dir.resolve("solr/work/cache")));
    }

    @Test
    void failedCopyKeepsTheLiveFileAndIsNotAnUpgrade() throws Exception
    {
        write("cf/lib/neo-solr.xml", "<wddxPacket><header/><data><struct><var name='solrhome'><string>" + dir.resolve("solr/multicore")
                + "</string></var></struct></data></wddxPacket>");
        write("solr/multicore/solr.xml", "<solr/>");
        // The new tree holds no etc/jetty.xml, so the existing one must survive unchanged.
        write("solr/etc/jetty.xml", "old");
        write("tmp/solr/webapps/solr.war", "war");

        Runner r = Runner.run("", "com.lanvadex.ia.action.UpgradeSolrAction", "INSTALL_TYPE=1",
                "USER_INSTALL_DIR=" + dir.resolve("cf"), "INSTALLER_TEMP_DIR=" + dir.resolve("tmp"));
        assertEquals("false", r.var("SOLR_UPGRADED"));
        assertEquals("old", read("solr/etc/jetty.xml"));
    }
}
