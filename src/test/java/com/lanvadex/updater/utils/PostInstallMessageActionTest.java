/*
 * Checks that, with SOLR_UPGRADED true, the action adds the search-service note after the
 * release-notes line, separated by a blank line. It also checks that SHOW_MESSAGE is set to true.
 */
package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class PostInstallMessageActionTest
{
    @Test
    void solrUpgradeAddsItsNote() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.updater.utils.PostInstallMessageAction", "SOLR_UPGRADED=true");
        assertEquals("Read the release notes for what changed in this update.\n\nThe search service was upgraded: re-index your collections.", r.var("NOTES"));
        assertEquals("true", r.var("SHOW_MESSAGE"));
    }
}
