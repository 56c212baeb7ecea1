/*
 * Checks how PreviousVersionCheckAction chooses the install to migrate from fixed folders under
 * /opt. migrate creates the given installs, runs the action, then deletes them. It returns the
 * three flags and the location joined by spaces.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

import runner.Runner;

class PreviousVersionCheckActionTest
{
    /**
     * These are the three fixed folders the action probes, one per version.
     */
    static final File CF2018 = new File("/opt/coldfusion2018"), CF2016 = new File("/opt/coldfusion2016"), CF11 = new File("/opt/coldfusion11");

    /**
     * The Unix probes look at fixed folders under /opt: the test makes them when it may, and
     * removes them after.
     */
    @Test
    void unixProbesChooseTheInstallToMigrate() throws Exception
    {
        // The test is skipped unless /opt is writable and none of the folders exists yet, so it
        // never deletes an existing install.
        assumeTrue(new File("/opt").canWrite() && !CF2018.exists() && !CF2016.exists() && !CF11.exists(), "needs a writable /opt");
        // The 2016 probe keeps to its own slot: the 2018 install stays the location.
        assertEquals("true true false /opt/coldfusion2018", migrate(CF2018, CF2016));
        // When the 2016 install is alone, it becomes the location.
        assertEquals("false true false /opt/coldfusion2016", migrate(CF2016));
        // The 11 install is flagged too, but the 2018 one is the location.
        assertEquals("true false true /opt/coldfusion2018", migrate(CF2018, CF11));
        // With no installs every flag is false and the location is empty, which leaves a trailing
        // space.
        assertEquals("false false false ", migrate());
    }

    /** The three migrate flags (2018, 2016, 11) and the location, with only these installs found. */
    static String migrate(File... found) throws Exception
    {
        try
        {
            // FileUtils.touch creates the missing parent folders and an empty jar.
            for (File d : found)
                FileUtils.touch(new File(d, "cfusion/lib/cfusion.jar"));
            Runner r = Runner.run("", "com.lanvadex.ia.action.PreviousVersionCheckAction", "INSTALLER_BRAND=Adobe", "IS_SERVER_INSTALLER_ENABLED=true");
            return r.var("MIGRATE_CF2018") + " " + r.var("MIGRATE_CF2016") + " " + r.var("MIGRATE_CF11") + " " + r.var("PREV_COLDFUSION_LOCATION");
        }
        finally
        {
            // The finally deletes the folders even when the run throws.
            for (File d : found)
                FileUtils.deleteDirectory(d);
        }
    }
}
