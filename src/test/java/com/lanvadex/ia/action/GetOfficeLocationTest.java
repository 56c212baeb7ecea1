package com.lanvadex.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import runner.Runner;

class GetOfficeLocationTest
{
    @TempDir
    Path dir;

    @Test
    void findsProgramFolderUnderHome() throws Exception
    {
        Path program = Files.createDirectories(dir.resolve("OpenOffice.org3/program"));
        Files.createFile(program.resolve("soffice.bin"));
        Runner r = Runner.run("", "com.lanvadex.ia.action.GetOfficeLocation", "lax.nl.env.HOME=" + dir);
        assertEquals("true", r.var("FOUND_OFFICE"));
        assertEquals(program.toString(), r.var("OFFICE_LOCATION"));
        assertEquals(dir.resolve("OpenOffice.org3").toString(), r.var("DEFAULT_OFFICE_LOCATION"));
    }

    @Test
    void notFoundGivesTheDefaultFolder() throws Exception
    {
        Files.createDirectories(dir.resolve("openoffice4/bin"));
        Runner r = Runner.run("", "com.lanvadex.ia.action.GetOfficeLocation", "lax.nl.env.HOME=" + dir);
        assertEquals("null", r.var("FOUND_OFFICE"));
        assertEquals("/usr/lib/openoffice.org3", r.var("DEFAULT_OFFICE_LOCATION"));
    }
}
