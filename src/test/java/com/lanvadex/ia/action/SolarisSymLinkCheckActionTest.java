/*
 * Runs the symlink check action with no input and checks that both release flags hold the string
 * false rather than being left unset.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class SolarisSymLinkCheckActionTest
{
    /**
     * uname here reports a release that is neither 5.7 nor 5.8/5.9.
     */
    @Test
    void otherReleaseSetsBothFalse() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.action.SolarisSymLinkCheckAction");
        assertEquals("false", r.var("SOL7_SYMLINK"));
        assertEquals("false", r.var("SOL8_SYMLINK"));
    }
}
