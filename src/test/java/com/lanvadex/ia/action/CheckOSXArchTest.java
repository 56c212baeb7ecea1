/*
 * Fakes os.name and compares ISOSX64 with the kernel major release that uname -r reports on this
 * machine, where nine or more counts as 64-bit.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.jupiter.api.Test;

import runner.Runner;

class CheckOSXArchTest
{
    String check(String os) throws Exception
    {
        String old = System.getProperty("os.name");
        System.setProperty("os.name", os);
        try
        {
            return Runner.run("", "com.lanvadex.ia.action.CheckOSXArch").var("ISOSX64");
        }
        finally
        {
            System.setProperty("os.name", old);
        }
    }

    @Test
    void kernelNineOrLaterIs64Bit() throws Exception
    {
        // the step runs "uname -r" on this machine: its major release decides
        Process p = new ProcessBuilder("uname", "-r").start();
        String release = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        assertEquals(String.valueOf(Integer.parseInt(release.split("\\.")[0]) >= 9), check("Mac OS X"));
        // For os.name Linux the step sets nothing, and the runner reports the text null.
        assertEquals("null", check("Linux"));
    }
}
