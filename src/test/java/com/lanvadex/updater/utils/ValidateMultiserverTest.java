/*
 * Builds fake server trees under servers/ in a temp install dir and checks the variables that
 * ValidateMultiserver sets. FileUtils.touch creates the empty files along with their parent
 * folders. Servers are found in either the cfusion-ear/cfusion-war or the cfusion.ear/cfusion.war
 * layout. With no server at all, the dir is invalid and no server list is written.
 */
package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class ValidateMultiserverTest
{
    @TempDir
    Path dir;

    /**
     * Server s1 (hyphenated names) has an administrator but no adminapi; s2 (dotted names) has no
     * CFIDE: both are servers, s1 is the only webroot and gives the CFIDE folder.
     */
    @Test
    void findsServersWebrootsAndCfide() throws Exception
    {
        String s1 = dir + "/servers/s1/cfusion-ear/cfusion-war", s2 = dir + "/servers/s2/cfusion.ear/cfusion.war";
        // Each server gets the same two jars under WEB-INF/cfusion/lib. Only s1 gets a
        // CFIDE/administrator file.
        for (String f : new String[] {s1 + "/CFIDE/administrator/Application.cfm", s1 + "/WEB-INF/cfusion/lib/cfusion.jar", s1 + "/WEB-INF/cfusion/lib/hibernate3.jar",
            s2 + "/WEB-INF/cfusion/lib/cfusion.jar", s2 + "/WEB-INF/cfusion/lib/hibernate3.jar"})
            FileUtils.touch(new File(f));
        Runner r = Runner.run("", "com.lanvadex.updater.utils.ValidateMultiserver", "USER_INSTALL_DIR=" + dir);
        assertEquals("true", r.var("INSTALL_DIR_VALID"));
        // The order of servers in the list is not fixed, so the entries are sorted with a TreeSet
        // before the comparison. s1 sorts before s2.
        assertEquals(s1 + ";" + s2, String.join(";", new TreeSet<String>(Arrays.asList(r.var("VALID_SERVER_INSTALLS").split(";")))));
        assertEquals(s1, r.var("VALID_WEBROOTS"));
        assertEquals(s1 + "/CFIDE", r.var("FOUND_CFIDE_DIR"));
    }

    @Test
    void noServerIsInvalid() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.updater.utils.ValidateMultiserver", "USER_INSTALL_DIR=" + dir);
        assertEquals("false", r.var("INSTALL_DIR_VALID"));
        // The expected "null" shows that no empty list is stored when no server is found.
        assertEquals("null", r.var("VALID_SERVER_INSTALLS"));
    }
}
