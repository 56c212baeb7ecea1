/*
 * Runs InstallInformationStringAction for two installer types. Type 3 gives multiserver text with
 * /opt and jrun4, and type 0 gives stand-alone text with blackstone.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class InstallInformationStringActionTest
{
    @Test
    void textAndFolderByInstallerType() throws Exception
    {
        // No product-name variables are passed, so these folder names come from the installer type
        // alone.
        Runner r = Runner.run("", "com.lanvadex.ia.action.InstallInformationStringAction", "INSTALLER_TYPE=3");
        assertTrue(r.var("INSTALL_INFORMATION").contains("multiserver"));
        assertEquals("/opt", r.var("DEFAULT_INSTALL_FOLDER"));
        assertEquals("jrun4", r.var("DEFAULT_INSTALL_FOLDER_NAME"));
        r = Runner.run("", "com.lanvadex.ia.action.InstallInformationStringAction", "INSTALLER_TYPE=0");
        assertTrue(r.var("INSTALL_INFORMATION").contains("stand-alone"));
        assertEquals("blackstone", r.var("DEFAULT_INSTALL_FOLDER_NAME"));
    }
}
