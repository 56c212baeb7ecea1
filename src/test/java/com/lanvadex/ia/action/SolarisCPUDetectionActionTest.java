/*
 * Runs the CPU detection action with no console input and checks the processor count it stores.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class SolarisCPUDetectionActionTest
{
    /**
     * Without psrinfo (any machine but Solaris) the action counts one processor.
     */
    @Test
    void noPsrinfoCountsOneCpu() throws Exception
    {
        Runner r = Runner.run("", "com.lanvadex.ia.action.SolarisCPUDetectionAction");
        // The same count must be present under the lowercase and the uppercase variable name.
        assertEquals("1", r.var("lax.nl.env.number_of_processors"));
        assertEquals("1", r.var("LAX.NL.ENV.NUMBER_OF_PROCESSORS"));
    }
}
