/*
 * Checks that AppendString resolves variables in its parts before it joins them.
 */
package com.lanvadex.updater.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class AppendStringTest
{
    @Test
    void joinsPrependBaseAppend() throws Exception
    {
        // The base string holds $APP$, so it is resolved to cf and then joined as /opt/ + cf +
        // /bin.
        Runner r = Runner.run("", "com.lanvadex.updater.utils.AppendString", "CUSTOMCODE_PREPENDSTRING=/opt/", "CUSTOMCODE_BASESTRING=$APP$", "CUSTOMCODE_APPENDSTRING=/bin", "APP=cf");
        assertEquals("/opt/cf/bin", r.var("CUSTOMCODE_NEWSTRING"));
    }
}
