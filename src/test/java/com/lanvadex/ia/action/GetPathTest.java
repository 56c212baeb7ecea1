/*
 * Checks that GetPath copies USER_MAGIC_FOLDER_5 into CF_PATH with every backslash turned forward,
 * so C:\CF\cfusion becomes C:/CF/cfusion.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class GetPathTest
{
    @Test
    void forwardSlashes() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.action.GetPath", "USER_MAGIC_FOLDER_5=C:\\CF\\cfusion");
        assertEquals("C:/CF/cfusion", r.var("CF_PATH"));
    }
}
