/*
 * Checks that ResolveVariables resolves TO_VALUE_STORED_IN and stores it in the variable named by
 * ASSIGN_VARIABLE, so $A$/x with A=1 gives OUT=1/x.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class ResolveVariablesTest
{
    @Test
    void assignsResolvedValue() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.action.ResolveVariables", "ASSIGN_VARIABLE=OUT", "TO_VALUE_STORED_IN=$A$/x", "A=1");
        assertEquals("1/x", r.var("OUT"));
    }
}
