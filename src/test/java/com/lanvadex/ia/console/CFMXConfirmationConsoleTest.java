/*
 * Runs the confirmation console with one empty input line and searches its printed summary. The
 * first test checks type, edition, folder, port and disk sizes, and that needing 900 with 300 free
 * sets the insufficient-space flag. The second reads the profile line back for three flag sets.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class CFMXConfirmationConsoleTest
{
    @Test
    void summaryShowsTheChoices(@TempDir File dir) throws Exception
    {
        Runner r = Runner.run("\n", "com.lanvadex.ia.console.CFMXConfirmationConsole", "INSTALLER_TYPE=0",
            "LICENSE_MODE=trial", "USER_INSTALL_DIR=" + dir, "INTERNAL_PORT_NUMBER=8512",
            "REQUIRED_DISK_SPACE_MEGABYTES=900", "FREE_DISK_SPACE_MEGABYTES=300");
        // Every summary line is indented by two spaces, which the check prepends.
        for (String line : new String[] {"Standalone J2EE Application Server", "Trial Edition", "Product: " + dir,
                "Port: 8512", "Required: 900", "Available: 300"})
            assertTrue(r.output().contains("  " + line), r.output());
        assertEquals("true", r.var("INSTALLER_DISK_SPACE_INSUFFICIENT"));
    }

    /** The development flag wins over the secure one; with neither, the default profile. */
    @Test
    void profileLineNamesTheChosenProfile(@TempDir File dir) throws Exception
    {
        assertEquals("Development Profile", profile(dir, "ENABLE_DEV_PROFILE=true", "ENABLE_SECURE_PROFILE2=true"));
        assertEquals("Production Profile (Secure)", profile(dir, "ENABLE_SECURE_PROFILE2=true"));
        assertEquals("Production Profile (Default)", profile(dir));
    }

    static String profile(File dir, String... flags) throws Exception
    {
        // These fixed arguments are shared by every profile run; the given flags are appended
        // after them.
        String[] args = {"com.lanvadex.ia.console.CFMXConfirmationConsole", "INSTALLER_TYPE=0", "LICENSE_MODE=trial", "USER_INSTALL_DIR=" + dir,
            "REQUIRED_DISK_SPACE_MEGABYTES=1", "FREE_DISK_SPACE_MEGABYTES=1"};
        Runner r = Runner.run("\n", Stream.concat(Arrays.stream(args), Arrays.stream(flags)).toArray(String[]::new));
        // Captures the rest of the profile line up to its newline; if the line is missing, find
        // fails and the whole output is shown.
        Matcher m = Pattern.compile("  ColdFusion Server Profile: (.*)\n").matcher(r.output());
        assertTrue(m.find(), r.output());
        return m.group(1);
    }
}
