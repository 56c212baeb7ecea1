/*
 * An Ant task that starts an external program through the native ExecProcess methods, in a
 * minimized or hidden window. Ant fills the fields through the set methods from task attributes.
 * execute then checks the executable and the working directory and runs the program. A non-zero
 * result becomes a build failure when failonerror and waitforexit are both set.
 */
package com.lanvadex.ant;

import com.lanvadex.ant.windowsdll.ExecProcess;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class ExecBase extends Task
{
    // By default, false
    private boolean minimized = false;
    public void setMinimized(boolean aMinimized)
    {
        minimized = aMinimized;
    }

    private String executable = "";
    public void setExecutable(String aExecutable)
    {
        executable = aExecutable;
    }

    /**
     * When false, the existence check on the executable is skipped and the path goes straight to
     * the native call.
     */
    private boolean checkexecutable = true;
    public void setCheckexecutable(boolean aCheckexecutable)
    {
        checkexecutable = aCheckexecutable;
    }

    /**
     * An empty or whitespace-only value means no working directory is checked.
     */
    private String directory = "";
    public void setDir(String aDirectory)
    {
        directory = aDirectory;
    }
    
    private String arguments = "";
    public void setArguments(String aArguments)
    {
        arguments = aArguments;
    }

    /**
     * Exit codes are enforced only when the task waits for the program.
     */
    private boolean waitforexit = true;
    public void setWaitforexit(boolean aWaitforexit)
    {
        waitforexit = aWaitforexit;
    }

    private boolean failonerror = true;
    public void setFailonerror(boolean aFailonerror)
    {
        failonerror = aFailonerror;
    }
    
    @Override
    public void execute() throws BuildException
    {
        log("Executing " + executable + " via ExecProcess.dll",Project.MSG_INFO);
        log("arguments: " + arguments,Project.MSG_VERBOSE);
        log("directory: " + directory,Project.MSG_VERBOSE);
        if(waitforexit)
        {
            log("waitforexit: true",Project.MSG_VERBOSE);
        }
        else
        {
            log("waitforexit: false",Project.MSG_VERBOSE);
        }
        if(failonerror)
        {
            log("failonerror: true",Project.MSG_VERBOSE);
        }
        else
        {
            log("failonerror: false",Project.MSG_VERBOSE);
        }

        File file = new File( executable );
        File dir = null;
        if(!directory.trim().equals(""))
        {
            dir = new File( directory );
        }
        // A missing executable, or one that is a directory, stops the task here. With failonerror
        // false it is only logged and nothing runs.
        if((checkexecutable) && ((file.exists() == false) || (file.isDirectory() == true)))
        {
            log(executable + " does not exist",Project.MSG_VERBOSE);
            if(failonerror)
            {
                throw( new BuildException(executable + " does not exist or is not a file") );
            }
        }
        else
        {
            if((dir != null) && ((dir.exists() == false) || (dir.isDirectory() == false)))
            {
                if(failonerror)
                {
                    throw( new BuildException(directory + " does not exist or is not a directory") );
                }
                else
                {
                    // Clearing the directory lets the program run with no working directory
                    // instead of an invalid one.
                    directory = "";
                }
            }
            int Result = 0;
            if(minimized)
            {
                Result = ExecProcess.ExecMinimizedProcess(executable,directory,arguments,waitforexit);
            }
            else
            {
                Result = ExecProcess.ExecHiddenProcess(executable,directory,arguments,waitforexit);
            }
            if(Result != 0)
            {
                log("ErrorCode: " + Result,Project.MSG_VERBOSE);
            }
            // Without waitforexit, a non-zero result is only logged and never fails the build.
            if(failonerror && waitforexit && Result != 0)
            {
                throw( new BuildException(executable + " returned with a non-zero error code of " + Result) );
            }
        }
    }
}
