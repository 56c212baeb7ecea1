/*
 * Checks that installer type 3 makes ModifyFeatureSetAction choose the single feature Tomcat.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class ModifyFeatureSetActionTest
{
    @Test
    void typeThreeChoosesTomcat() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.action.ModifyFeatureSetAction", "INSTALLER_TYPE=3");
        assertEquals("Tomcat", r.var("CHOSEN_INSTALL_FEATURE_LIST"));
    }
}
