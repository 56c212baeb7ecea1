/*
 * Checks which license mode, serial number and updater type SerialNumberCheckAction derives from
 * the silent license mode, brand and updater flag. run fixes the serial, the pre-seeded serial and
 * the detection flag.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class SerialNumberCheckActionTest
{
    private static Runner run(String mode, String brand, String updater) throws Exception
    {
        // The silent serial is the same for every run, so only mode, brand and updater differ.
        return Runner.run("", "com.lanvadex.ia.action.SerialNumberCheckAction", "INSTALLER_BRAND=" + brand,
            "PREV_CURRENT_CF_DETECTION=false", "SILENT_UPDATER=" + updater, "SILENT_LICENSE_MODE=" + mode,
            "SILENT_SERIAL_NUMBER=ABCD-1234-EFGH-5678", "PRE_SEEDED_SERIAL=seeded");
    }

    @Test
    void modesGiveTheirVariablesAndARefusedSerialFallsBackToDeveloper() throws Exception
    {
        // Trial mode clears the serial number.
        Runner r = run("trial", "Adobe", "false");
        assertEquals("trial", r.var("LICENSE_MODE"));
        assertEquals("", r.var("SERIAL_NUMBER"));
        // Both developer and an empty mode give developer mode with the serial Developer, updater
        // type 0 and ALLOW_APIM unset.
        for (String mode : new String[] {"developer", ""})
        {
            r = run(mode, "Adobe", "false");
            assertEquals("developer", r.var("LICENSE_MODE"));
            assertEquals("Developer", r.var("SERIAL_NUMBER"));
            assertEquals("0", r.var("UPDATER_TYPE"));
            assertEquals("null", r.var("ALLOW_APIM"));
        }
    }

    @Test
    void updaterWinsOverTheModeAndOtherBrandsTakeThePreSeededSerial() throws Exception
    {
        // The updater flag wins over trial and gives updater type 1.
        Runner r = run("trial", "Adobe", "true");
        assertEquals("updater", r.var("LICENSE_MODE"));
        assertEquals("1", r.var("UPDATER_TYPE"));
        // Any brand other than Adobe gets full mode with the pre-seeded serial.
        r = run("trial", "Other", "false");
        assertEquals("full", r.var("LICENSE_MODE"));
        assertEquals("seeded", r.var("SERIAL_NUMBER"));
    }
}
