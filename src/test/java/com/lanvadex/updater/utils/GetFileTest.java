/*
 * Checks that GetFile resolves $D$ in GETFILE_FILE_PATH and stores only the last name, a.jar, in
 * GETFILE_FILE_NAME.
 */
package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class GetFileTest
{
    @Test
    void storesFileName() throws Exception
    {
        assertEquals("a.jar", Runner.run("", "com.lanvadex.updater.utils.GetFile", "GETFILE_FILE_PATH=$D$/a.jar", "D=/opt/lib").var("GETFILE_FILE_NAME"));
    }
}
