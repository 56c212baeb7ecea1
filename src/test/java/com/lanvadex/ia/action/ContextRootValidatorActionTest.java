/*
 * Checks that the step trims blanks and strips leading and trailing slashes and backslashes,
 * writing the result to both variables. It also checks that a root made only of slashes becomes
 * empty.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class ContextRootValidatorActionTest
{
    @Test
    void stripsOuterSlashes() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.action.ContextRootValidatorAction", "CONTEXT_ROOT_1= /cf/app//\\ ");
        assertEquals("cf/app", r.var("CONTEXT_ROOT"));
        assertEquals("cf/app", r.var("CONTEXT_ROOT_1"));
        assertEquals("", Runner.run("", "com.lanvadex.ia.action.ContextRootValidatorAction", "CONTEXT_ROOT_1=//").var("CONTEXT_ROOT"));
    }
}
