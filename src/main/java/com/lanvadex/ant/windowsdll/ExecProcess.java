/*
 * Loads a native library bundled on the classpath and exposes its process-launching functions to
 * Java. The static block picks the 64-bit or 32-bit DLL from os.arch, copies it from the class
 * loader's resources into a temporary file and loads that file. The first use of the class
 * therefore extracts and loads the library before any native method runs.
 */
package com.lanvadex.ant.windowsdll;

import com.lanvadex.utils.StaticLocations;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ExecProcess
{
    static 
    {
        URL DLLURL = null;
        // Every failure here is printed, including a missing resource whose null URL throws. The
        // native methods then throw UnsatisfiedLinkError when called.
        try
        {
            String dllname = "";
            // Any architecture name containing 64, such as amd64, selects ExecProcess64.dll, while
            // others such as x86 select ExecProcess.dll.
            if(System.getProperty("os.arch").indexOf("64") != -1)
            {
                dllname = "ExecProcess64";
            }
            else
            {
                dllname = "ExecProcess";
            }
            DLLURL = Class.forName("com.lanvadex.ant.windowsdll.ExecProcess").getClassLoader().getResource("com/lanvadex/ant/windowsdll/" + dllname + ".dll");
            System.out.println("dll name " + DLLURL.getFile() + " " + dllname);
            // The cfinstall.tempdir system property, when set, overrides the default temporary
            // directory.
            String TmpDir = System.getProperty("cfinstall.tempdir");
            File TmpFile;
            if(TmpDir == null)
            {
                TmpFile = StaticLocations.TempDirectory;
            }
            else
            {
                TmpFile = new File(TmpDir);
            }
            // createTempFile adds a unique part to the name, so separate runs do not overwrite
            // each other's copy.
            File temporaryDll = File.createTempFile(dllname,".dll",TmpFile);
            FileOutputStream outputStream = new FileOutputStream(temporaryDll); 
            InputStream dllStream = DLLURL.openStream();
            byte[] array = new byte[8192]; 
            // Copies in 8192-byte blocks until read returns -1 at the end of the stream.
            for (int i = dllStream.read(array); i != -1; i = dllStream.read(array))
            {
                outputStream.write(array, 0, i); 
            }
            outputStream.close();
            dllStream.close();
            // The copy is removed when the JVM exits normally.
            temporaryDll.deleteOnExit();
            String dllPath = temporaryDll.getCanonicalPath();
            // Check to see whether the file exists
            if (temporaryDll.exists())
            {
                System.out.println("Trying to load: " + dllPath);
                // System.load needs an absolute path, which the canonical path provides.
                System.load(dllPath);
                System.out.println("Load Succeeded");
            }
            else
            {
                System.out.println("Cannot load file (doesn't exist): " + dllPath);
            }
         }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }   

    public static native int ExecMinimizedProcess(String executable, String directory, String arguments, boolean waitforexit);    
    public static native int ExecHiddenProcess(String executable, String directory, String arguments, boolean waitforexit);    
    public static native int GetLastExitCode();
}
