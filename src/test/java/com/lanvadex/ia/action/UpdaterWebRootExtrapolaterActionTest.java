/*
 * Checks the webroot the action derives from a folder variable that contains another variable.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class UpdaterWebRootExtrapolaterActionTest
{
    @Test
    void webRootIsParentOfResolvedCfide() throws Exception
    {
        // $ROOT$/CFIDE with ROOT=/srv/wwwroot resolves to /srv/wwwroot/CFIDE, whose parent
        // /srv/wwwroot is expected.
        Runner r = Runner.run("", "com.lanvadex.ia.action.UpdaterWebRootExtrapolaterAction", "USER_MAGIC_FOLDER_1_1=$ROOT$/CFIDE", "ROOT=/srv/wwwroot");
        assertEquals("/srv/wwwroot", r.var("UPDATER_REGISTRY_WEBROOT"));
    }
}
