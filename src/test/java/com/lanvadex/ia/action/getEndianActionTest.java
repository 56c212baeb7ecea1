/*
 * Runs the endian action and expects LITTLE_ENDIAN, so this passes only on a little-endian JVM.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class getEndianActionTest
{
    @Test
    void littleEndianJvm() throws Exception
    {
        assertEquals("LITTLE_ENDIAN", Runner.run("", "com.lanvadex.ia.action.getEndianAction").var("ENDIAN_TYPE"));
    }
}
