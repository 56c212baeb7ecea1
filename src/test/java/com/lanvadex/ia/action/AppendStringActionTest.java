/*
 * Checks that the step resolves variable references in each part, here $X$ to base, and joins the
 * prepend, base and append strings.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class AppendStringActionTest
{
    @Test
    void joinsResolvedParts() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.action.AppendStringAction", "CUSTOMCODE_PREPENDSTRING=pre-", "CUSTOMCODE_BASESTRING=$X$", "CUSTOMCODE_APPENDSTRING=-post", "X=base");
        assertEquals("pre-base-post", r.var("CUSTOMCODE_NEWSTRING"));
    }
}
