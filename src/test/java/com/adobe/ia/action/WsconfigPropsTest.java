/*
 * Runs the step on a written properties file and checks the web server and config folder it reads
 * from the entry keyed 1.
 */
package com.adobe.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class WsconfigPropsTest
{
    @TempDir
    Path dir;

    @Test
    void readsWebServerAndConfigDir() throws Exception
    {
        // The fields are comma separated: the first gives WEB_SERVER and the third CONFIG_DIR, so
        // the empty second field and the extra fourth field are ignored.
        Path props = Files.write(dir.resolve("wsconfig.properties"), "1=Apache,,/etc/apache2,extra\n".getBytes());
        Runner r = Runner.run("", "com.adobe.ia.action.WsconfigProps", "WSCONFIG_PROP=" + props);
        assertEquals("Apache", r.var("WEB_SERVER"));
        assertEquals("/etc/apache2", r.var("CONFIG_DIR"));
    }

    @Test
    void fileWithoutEntryGivesEmptyValues() throws Exception
    {
        Path props = Files.write(dir.resolve("wsconfig.properties"), "2=IIS,C:/inetpub\n".getBytes());
        Runner r = Runner.run("", "com.adobe.ia.action.WsconfigProps", "WSCONFIG_PROP=" + props);
        assertEquals("", r.var("WEB_SERVER"));
        assertEquals("", r.var("CONFIG_DIR"));
    }
}
