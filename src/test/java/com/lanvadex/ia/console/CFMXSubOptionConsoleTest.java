/*
 * With the secure profile on, Administrator is listed unchecked while the other chosen options
 * stay checked; input 3 then 5 leaves INSTALL_ADMIN true.
 */
package com.lanvadex.ia.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import runner.Runner;

class CFMXSubOptionConsoleTest
{
    @Test
    void secureProfileUnchecksAdminUntilToggled() throws Exception
    {
        Runner r = Runner.run("3\n5\n", "com.lanvadex.ia.console.CFMXSubOptionConsole", "IS_SERVER_INSTALLER_ENABLED=true",
            "IS_MAC_INSTALLER=false", "INSTALLER_TYPE=0", "ENABLE_SECURE_PROFILE=true", "INSTALL_SOLR=true",
            "INSTALL_PDFG=true", "CONFIGURE_SYSTEM_INIT=true");
        assertTrue(r.output().contains("[X] 1) Search service\n[X] 2) PDF generation service\n[ ] 3) Administrator\n"
            + "[X] 4) Start the server when the system starts"), r.output());
        assertEquals("true", r.var("INSTALL_ADMIN"));
    }
}
