/*
 * Checks that ModifyFeatureSet copies the comma list in MODIFY_FEATURE_SET unchanged into
 * CHOSEN_INSTALL_FEATURE_LIST.
 */
package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class ModifyFeatureSetTest
{
    @Test
    void replacesChosenBundles() throws Exception
    {
        assertEquals("Core,Docs", Runner.run("", "com.lanvadex.updater.utils.ModifyFeatureSet", "MODIFY_FEATURE_SET=Core,Docs").var("CHOSEN_INSTALL_FEATURE_LIST"));
    }
}
