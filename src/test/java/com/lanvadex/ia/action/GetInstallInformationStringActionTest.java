/*
 * Runs GetInstallInformationStringAction with fixed product names CF2016 and cf2016 plus per-test
 * variables. Each test checks the text, folder name and install folder the action derives from the
 * installer type and the Mac flag.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class GetInstallInformationStringActionTest
{
    /**
     * The class name goes first and the two product-name variables second. The caller's variables
     * are copied in from index 3.
     */
    Runner run(String... vars) throws Exception
    {
        String[] args = new String[vars.length + 3];
        args[0] = "com.lanvadex.ia.action.GetInstallInformationStringAction";
        args[1] = "PRODUCT_NAME_TRIM=CF2016";
        args[2] = "PRODUCT_NAME_UNIX=cf2016";
        System.arraycopy(vars, 0, args, 3, vars.length);
        return Runner.run("", args);
    }

    @Test
    void unixMultiserverFolder() throws Exception
    {
        Runner r = run("IS_MAC_INSTALLER=false", "INSTALLER_TYPE=3");
        assertTrue(r.var("INSTALL_INFORMATION").contains("multiserver"));
        // The folder name is PRODUCT_NAME_UNIX with multiserver appended, and USER_INSTALL_DIR
        // puts /opt/ in front of that name.
        assertEquals("cf2016multiserver", r.var("DEFAULT_INSTALL_FOLDER_NAME"));
        assertEquals("/opt/cf2016multiserver", r.var("USER_INSTALL_DIR"));
    }

    @Test
    void macWithoutServerKeepsInstallDir() throws Exception
    {
        Runner r = run("IS_MAC_INSTALLER=true", "INSTALLER_TYPE=3", "DO_INSTALL_JRUN=false", "USER_INSTALL_DIR=/x");
        assertTrue(r.var("INSTALL_INFORMATION").contains("own application server"));
        assertEquals("/Applications", r.var("DEFAULT_INSTALL_FOLDER"));
        // On Mac the name is built from PRODUCT_NAME_TRIM with Multiserver appended. With
        // DO_INSTALL_JRUN false the given USER_INSTALL_DIR /x is kept.
        assertEquals("CF2016Multiserver", r.var("DEFAULT_INSTALL_FOLDER_NAME"));
        assertEquals("/x", r.var("USER_INSTALL_DIR"));
    }
}
