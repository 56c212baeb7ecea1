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
     * The Unix probes look at fixed folders under /opt: the test makes them when it may, and
     * removes them after.
     */
    @Test
    void unixProbesFillTheirOwnSlots() throws Exception
    {
        File cf2016 = new File("/opt/coldfusion2016"), cf11 = new File("/opt/coldfusion11");
        assumeTrue(new File("/opt").canWrite() && !cf2016.exists() && !cf11.exists(), "needs a writable /opt");
        try
        {
            for (File d : new File[] {cf2016, cf11})
                FileUtils.touch(new File(d, "cfusion/lib/cfusion.jar"));
            Runner r = Runner.run("", "com.lanvadex.ia.action.PreviousVersionCheckAction", "INSTALLER_BRAND=Adobe", "IS_SERVER_INSTALLER_ENABLED=true");
            assertEquals("unknown", r.var("PREV_CF2018_DETECTION"));
            assertEquals("true", r.var("PREV_CF2016_DETECTION"));
            assertEquals("true", r.var("PREV_CF11_DETECTION"));
            assertEquals("/opt/coldfusion2016", r.var("PREV_CF9_LOCATION"));
        }
        finally
        {
            FileUtils.deleteDirectory(cf2016);
            FileUtils.deleteDirectory(cf11);
        }
    }
}
