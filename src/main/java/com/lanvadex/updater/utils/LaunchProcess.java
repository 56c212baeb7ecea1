package com.lanvadex.updater.utils;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;

public class LaunchProcess extends CustomCodeAction {

    private String[] command;
    private byte[] errorData;
    private byte[] outputData;
    private int exitCode;
                
    public void install(InstallerProxy ip) throws InstallException {
        // Get the command to launch, arguments separated by '|'
    	String cmd = (String)ip.getVariable("CUSTOMCODE_LAUNCH_COMMAND");
        cmd = ip.substitute(cmd);
        
        // See how long we're supposed to wait after launching this process
    	String stringSleep = (String)ip.getVariable("CUSTOMCODE_LAUNCH_COMMAND_SLEEP");
    	// The value is in seconds, so "5" means 5000 ms. This sits outside the try, so a missing
    	// or non-numeric value propagates out of install as NumberFormatException.
    	long sleep = (new Long(stringSleep)).longValue() * 1000L;
        
        try {
            ArrayList commandList = new ArrayList();
            int startIndex = 0;
            // Splits on '|'. "a|b|c" gives [a, b, c], "a||b" gives [a, "", b], and a trailing '|'
            // adds an empty last argument.
            int endIndex = cmd.indexOf("|");
            int count = 0;
            if(endIndex == -1) {
                commandList.add(cmd);
            }
            else {
                while(endIndex != -1) {
                    commandList.add(cmd.substring(startIndex, endIndex));
                    startIndex = (endIndex + 1);
                    endIndex = cmd.indexOf("|", endIndex + 1);
                    count++;
                }
                commandList.add(cmd.substring(startIndex, cmd.length()));
            }
            
            // Convert our arraylist to String[]
            this.command = (String[])commandList.toArray(new String[0]);
            
            
            // launchCommand quotes the array in place on Windows and waits for the process to exit,
            // so the sleep below comes after the process has finished.
            launchCommand(command);
            
            // Sleep for the configured time
            
            try {
                Thread.sleep(sleep);
            } catch (Exception e) {
            e.printStackTrace();
            }
        }
        catch (Exception e) {
            // Failures are only printed, so install still returns normally.
            e.printStackTrace();
        }
        
    }

    public void uninstall(UninstallerProxy up) throws InstallException {
    }

    public String getInstallStatusMessage() {
        return "";
    }

    public String getUninstallStatusMessage() {
        return "";
    }
            
    public void launchCommand(String[] cmd) throws IOException
    {
        try
            {
                for (int i = 0; i < cmd.length; i++)
                    {
                        // Quote arguments that contain spaces
                        String str = cmd[i];
                        // Wraps arguments containing a space in double quotes unless they already
                        // start with one. For example C:\Program Files\x.exe becomes "C:\Program
                        // Files\x.exe". Only on Windows, where exec joins the array into one line.
                        if (File.separatorChar == '\\' && !str.startsWith("\"") && str.indexOf(' ') != -1)
                            {
                                str = "\"" + str + "\"";
                            }
                        cmd[i] = str;
                    }
                        
                Process proc = Runtime.getRuntime().exec(cmd);
                
                // Both pipes are drained on their own threads so the child cannot block on a full
                // pipe before waitFor returns.
                AsyncStreamCapture stdErr = new AsyncStreamCapture(proc.getErrorStream());
                AsyncStreamCapture stdOut = new AsyncStreamCapture(proc.getInputStream());
                
                try {
                    exitCode = proc.waitFor();
                    outputData = stdOut.getContent();
                    errorData = stdErr.getContent();
                    // Each run writes a new temp file that only its owner can read. The bytes are
                    // decoded with the platform default charset.
                    File outputFile = Files.createTempFile("output", null).toFile();
                    PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(outputFile)));
                    
                    String oData = new String(outputData);
                    String eData = new String(errorData);
                    
                    pw.println("outputdata: "+oData);
                    pw.println("errorData: "+eData);
                    pw.close();
                }
                catch (InterruptedException ignore)
                    {
                        ignore.printStackTrace();
                    }
            }
        catch (Exception e)
            {
                e.printStackTrace();
            }
    }
}
