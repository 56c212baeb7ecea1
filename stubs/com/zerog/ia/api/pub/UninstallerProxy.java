// Stand-in for the installer host's UninstallerProxy, written from how this project's code uses it.
package com.zerog.ia.api.pub;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import runner.Host;

public class UninstallerProxy extends Host
{
    /**
     * The uninstall log named by the system property uninstall.log; null when unset or missing.
     */
    public DataInput getLogInput()
    {
        String log = System.getProperty("uninstall.log");
        try
        {
            return (log == null) ? null : new DataInputStream(new FileInputStream(log));
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
