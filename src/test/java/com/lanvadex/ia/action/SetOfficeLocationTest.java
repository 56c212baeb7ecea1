/*
 * Checks that SetOfficeLocation builds OFFICE_LOCATION from OPENOFFICEDIRECTORY and sets
 * FOUND_OFFICE to match.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class SetOfficeLocationTest
{
    @Test
    void setsProgramFolderAndFoundOffice() throws Exception
    {
        // The given folder ends in a slash, and program is appended straight after it.
        Runner r = Runner.run("", "com.lanvadex.ia.action.SetOfficeLocation", "OPENOFFICEDIRECTORY=/tmp/office/");
        assertEquals("/tmp/office/program", r.var("OFFICE_LOCATION"));
        assertEquals("true", r.var("FOUND_OFFICE"));
    }

    @Test
    void emptyDirectoryIsNotFound() throws Exception
    {
        // Without OPENOFFICEDIRECTORY the location is empty and the office is not found.
        Runner r = Runner.run("", "com.lanvadex.ia.action.SetOfficeLocation");
        assertEquals("", r.var("OFFICE_LOCATION"));
        assertEquals("false", r.var("FOUND_OFFICE"));
    }
}
