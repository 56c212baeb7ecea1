/*
 * Fakes os.name and os.arch around each run and checks that ISLINUX64 is true only for a 64-bit
 * Linux architecture.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class CheckLinuxArchTest
{
    /**
     * The old values are restored in finally, so later tests see the real system properties even
     * if the run throws.
     */
    String check(String os, String arch) throws Exception
    {
        String oldOs = System.getProperty("os.name"), oldArch = System.getProperty("os.arch");
        System.setProperty("os.name", os);
        System.setProperty("os.arch", arch);
        try
        {
            return Runner.run("", "com.lanvadex.ia.action.CheckLinuxArch").var("ISLINUX64");
        }
        finally
        {
            System.setProperty("os.name", oldOs);
            System.setProperty("os.arch", oldArch);
        }
    }

    @Test
    void only64BitLinuxIsTrue() throws Exception
    {
        assertEquals("true", check("Linux", "aarch64"));
        assertEquals("false", check("Linux", "i386"));
        assertEquals("false", check("Windows 10", "amd64"));
    }
}
