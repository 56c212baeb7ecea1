package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class SerialNumberCheckActionTest
{
    private static Runner run(String mode) throws Exception
    {
        return Runner.run("", "com.lanvadex.ia.action.SerialNumberCheckAction", "INSTALLER_BRAND=Adobe",
            "PREV_CURRENT_CF_DETECTION=false", "SILENT_UPDATER=false", "SILENT_LICENSE_MODE=" + mode,
            "SILENT_SERIAL_NUMBER=ABCD-1234-EFGH-5678");
    }

    @Test
    void modesGiveTheirVariablesAndARefusedSerialFallsBackToDeveloper() throws Exception
    {
        Runner r = run("trial");
        assertEquals("trial", r.var("LICENSE_MODE"));
        assertEquals("", r.var("SERIAL_NUMBER"));
        for (String mode : new String[] {"developer", ""})
        {
            r = run(mode);
            assertEquals("developer", r.var("LICENSE_MODE"));
            assertEquals("Developer", r.var("SERIAL_NUMBER"));
            assertEquals("0", r.var("UPDATER_TYPE"));
            assertEquals("null", r.var("ALLOW_APIM"));
        }
    }
}
