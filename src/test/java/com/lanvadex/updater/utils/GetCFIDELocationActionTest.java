/*
 * Writes a neo-runtime.xml WDDX packet into lib under a chosen home folder and reads the
 * CFIDE_VARIABLE that GetCFIDELocationAction sets from it. The tests show that a /cfide mapping
 * gives its path, while any other mapping leaves the default CFIDE folder.
 */
package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class GetCFIDELocationActionTest
{
    @TempDir
    Path dir;

    private String run(String type, String home, String mapping) throws Exception
    {
        Files.createDirectories(dir.resolve(home + "/lib"));
        // The first struct and the trailing string are other entries, so the action has to find
        // the mapping among them. Part of the mapping's path is written as a char element.
        Files.write(dir.resolve(home + "/lib/neo-runtime.xml"), ("<wddxPacket version='1.0'><header/><data><array length='3'>"
                + "<struct><var name='timeout'><number>60.0</number></var><var name='on'><boolean value='true'/></var></struct>"
                + "<struct><var name='" + mapping + "'><string>/srv/web<char code='2F'/>CFIDE</string></var></struct>"
                + "<string>x</string></array></data></wddxPacket>").getBytes());
        // USER_INSTALL_DIR is the temp dir. INSTALL_TYPE picks where under it the action looks for
        // lib/neo-runtime.xml.
        return Runner.run("", "com.lanvadex.updater.utils.GetCFIDELocationAction", "INSTALL_TYPE=" + type, "USER_INSTALL_DIR=" + dir).var("CFIDE_VARIABLE");
    }

    @Test
    void mappingReplacesDefault() throws Exception
    {
        // Type 1 with home "." puts lib directly under the install dir.
        assertEquals("/srv/web/CFIDE", run("1", ".", "/cfide"));
    }

    @Test
    void withoutMappingKeepsServerTreeDefault() throws Exception
    {
        String war = "servers/cfusion/cfusion-ear/cfusion-war";
        // For type 2, lib sits in the server's WEB-INF/cfusion. With no /cfide mapping, the result
        // is the CFIDE folder beside WEB-INF in cfusion-war.
        assertEquals(dir.resolve(war + "/CFIDE").toString(), run("2", war + "/WEB-INF/cfusion", "/gateway"));
    }
}
