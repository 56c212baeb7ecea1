/*
 * Checks that GetPath resolves $D$ in GETPATH_FILE_PATH and stores the folder above a.jar,
 * /opt/lib, in GETPATH_PARENT_DIRECTORY.
 */
package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class GetPathTest
{
    @Test
    void storesParentFolder() throws Exception
    {
        assertEquals("/opt/lib", Runner.run("", "com.lanvadex.updater.utils.GetPath", "GETPATH_FILE_PATH=$D$/a.jar", "D=/opt/lib").var("GETPATH_PARENT_DIRECTORY"));
    }
}
