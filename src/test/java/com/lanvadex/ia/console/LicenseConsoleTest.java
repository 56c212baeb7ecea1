/*
 * Shows a test licence through the licence console and checks the language switching and the
 * answers. The input x is refused, while e and l each redraw the text, so it appears three times.
 * y then accepts without an abort message.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class LicenseConsoleTest
{
    // The test licence is src/test/resources/licenses/test-license.txt, found on the class path.
    private static Runner run(String answers) throws Exception
    {
        return Runner.run(answers, "com.lanvadex.ia.console.LicenseConsole", "LICENSE_AGGREMENT_FILE=test-license.txt",
            "PRODUCT_NAME=Server", "INSTALLER_LOCALE=en");
    }

    @Test
    void acceptAfterSwitchingToEnglishAndBack() throws Exception
    {
        Runner r = run("x\ne\nl\ny\n");
        assertEquals(3, r.output().split("Test licence for Server: use at your own risk.", -1).length - 1, r.output());
        // After e the prompt offers L to go back; after l it offers E again.
        assertTrue(r.output().contains("(Y/N/E [English] ) : Do you accept"), r.output());
        assertTrue(r.output().contains("(Y/N/L [Installer language] ) : "), r.output());
        assertTrue(!r.output().contains("aborted"), r.output());
    }

    @Test
    void declineAborts() throws Exception
    {
        Runner r = run("n\n");
        // n must make the abort message with code 0 the last line of output.
        assertTrue(r.output().endsWith("aborted: 0\n"), r.output());
    }
}
