/*
 * Checks that GetOfficeLocation looks for an office program folder under HOME. It reports the
 * program folder when that folder holds soffice.bin, and otherwise falls back to a fixed default.
 * Each test builds its folder tree in HOME, and removeOffice deletes both candidate names
 * afterwards.
 */
package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import runner.Runner;

/**
 * The step searches the HOME folder of the environment: the tests make their folders there when
 * it holds none of that name, and remove them after.
 */
class GetOfficeLocationTest
{
    /**
     * HOME must be set, since new File(null) throws a NullPointerException.
     */
    Path dir = new File(System.getenv("HOME")).toPath();

    @BeforeEach
    void homeHasNoOffice()
    {
        // Either folder already existing aborts the test as skipped, not failed.
        assumeTrue(!Files.exists(dir.resolve("OpenOffice.org3")) && !Files.exists(dir.resolve("openoffice4")), "HOME holds an office folder");
    }

    @AfterEach
    void removeOffice() throws Exception
    {
        // FileUtils.deleteDirectory returns quietly when the folder is absent, so both tests can
        // share this cleanup.
        FileUtils.deleteDirectory(dir.resolve("OpenOffice.org3").toFile());
        FileUtils.deleteDirectory(dir.resolve("openoffice4").toFile());
    }

    @Test
    void findsProgramFolderUnderHome() throws Exception
    {
        Path program = Files.createDirectories(dir.resolve("OpenOffice.org3/program"));
        // soffice.bin inside program is what counts as found. OFFICE_LOCATION is the program
        // folder and DEFAULT_OFFICE_LOCATION is its parent.
        Files.createFile(program.resolve("soffice.bin"));
        Runner r = Runner.run("", "com.lanvadex.ia.action.GetOfficeLocation");
        assertEquals("true", r.var("FOUND_OFFICE"));
        assertEquals(program.toString(), r.var("OFFICE_LOCATION"));
        assertEquals(dir.resolve("OpenOffice.org3").toString(), r.var("DEFAULT_OFFICE_LOCATION"));
    }

    @Test
    void notFoundGivesTheDefaultFolder() throws Exception
    {
        // An openoffice4/bin folder without the binary is not a find, so FOUND_OFFICE comes back
        // as the text null rather than false.
        Files.createDirectories(dir.resolve("openoffice4/bin"));
        Runner r = Runner.run("", "com.lanvadex.ia.action.GetOfficeLocation");
        assertEquals("null", r.var("FOUND_OFFICE"));
        assertEquals("/usr/lib/openoffice.org3", r.var("DEFAULT_OFFICE_LOCATION"));
    }
}
