/*
 * Checks that SeparatePathAndFile splits /opt/app/a.jar at its last separator into the name a.jar
 * and the folder /opt/app, with no trailing slash.
 */
package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class SeparatePathAndFileTest
{
    @Test
    void splitsNameAndFolder() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.updater.utils.SeparatePathAndFile", "PATH_TO_SEPARATE=/opt/app/a.jar");
        assertEquals("a.jar", r.var("SEPARATE_FILE_NAME"));
        assertEquals("/opt/app", r.var("SEPARATE_PATH"));
    }
}
