/*
 * Writes a build file into a temporary folder that defines the execbase task and three targets. It
 * then runs targets through an Ant Project to check the arguments, the working folder and the two
 * failure messages.
 */
package com.lanvadex.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExecBaseTest
{
    @TempDir
    Path dir;

    Project project = new Project();

    @BeforeEach
    void configure() throws Exception
    {
        // ExecProcess copies its library out to cfinstall.tempdir, which an earlier step may have
        // pointed at a folder that is gone.
        System.setProperty("cfinstall.tempdir", dir.toString());
        // The ok target passes -c, a script, and "a b" as one argument. sh binds that argument to
        // $0, so out.txt must hold it unsplit. Quotes inside the arguments are written as XML
        // entities.
        Path build = Files.write(dir.resolve("build.xml"), ("<project name='exec'>\n"
            + "  <taskdef name='execbase' classname='com.lanvadex.ant.ExecBase'/>\n"
            + "  <target name='ok'><execbase executable='/bin/sh' dir='" + dir + "' minimized='true'"
            + " arguments='-c &quot;echo $0 &gt; out.txt&quot; &quot;a b&quot;'/></target>\n"
            + "  <target name='nonzero'><execbase executable='/bin/sh' arguments='-c &quot;exit 3&quot;' failonerror='true'/></target>\n"
            + "  <target name='missing'><execbase executable='" + dir + "/none' checkexecutable='true'/></target>\n"
            + "</project>\n").getBytes());
        // init must come before configureProject so that the core tasks and the taskdef can be
        // defined.
        project.init();
        ProjectHelper.configureProject(project, build.toFile());
    }

    @Test
    void runsProgramInDirWithArguments() throws Exception
    {
        project.executeTarget("ok");
        assertEquals("a b\n", new String(Files.readAllBytes(dir.resolve("out.txt"))));
    }

    @Test
    void failsOnNonZeroExitAndMissingExecutable()
    {
        // failonerror turns exit code 3 into a BuildException. checkexecutable rejects a path that
        // is not an existing file before anything runs.
        assertEquals("/bin/sh returned with a non-zero error code of 3",
            assertThrows(BuildException.class, () -> project.executeTarget("nonzero")).getMessage());
        assertEquals(dir + "/none does not exist or is not a file",
            assertThrows(BuildException.class, () -> project.executeTarget("missing")).getMessage());
    }
}
