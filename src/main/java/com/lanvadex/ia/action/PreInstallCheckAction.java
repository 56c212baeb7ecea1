/*
 * Runs pre-install environment checks and publishes each result as a "true"/"false" installer
 * variable, then sets $SHOW_PRE_INSTALL_SCREEN$ when any requirement shown for this platform
 * failed. install first points cfinstall.tempdir and StaticLocations.TempDirectory at the
 * installer temp folder, which SaveFileToDisk then uses to extract helper executables. On '\\'
 * systems it runs an admin-rights helper, looks up JNBridge, Jetty, ODBC, MDAC and Dreamweaver,
 * checks msvcrt.dll and runs a service helper. Elsewhere it checks libstdc++ on Linux and grants
 * admin to root or Mac OS X. CutBefore turns registry service command lines into executable paths,
 * and uninstall sets $SHOW_PRE_UNINSTALL_SCREEN$ unless the user is root.
 */
package com.lanvadex.ia.action;

import com.lanvadex.ant.windowsdll.ExecProcess;
import com.lanvadex.utils.StaticLocations;
import com.zerog.ia.customcode.win32.registry.SimpleRegistryManagerPlus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class PreInstallCheckAction extends com.zerog.ia.api.pub.CustomCodeAction
{

    /**
     * Read once from installerProxy when the class is initialized and shared by every instance; it
     * prefixes the service names used in the ODBC registry lookups and the service checks.
     */
    private static String prodShortName = (String) installerProxy.getVariable("$PRODUCT_SHORT_NAME$");

    /**
     * Package name passed to linuxRPMQuery in the Linux libstdc++ check.
     */
    String linuxcompat = "libstdc++";
    String SuSEcompat = "compat";
    String Turbolinuxcompat = "libstdc++-compat";
    String linuxRPMQuery = "rpm -ql ";


    /**
     * Copies an installer resource to a new temporary file and returns its canonical path, or ""
     * if any step throws, because every Throwable is caught and ignored. The file goes in the
     * folder named by cfinstall.tempdir, which install sets before calling this, or else in
     * StaticLocations.TempDirectory. The file is marked for deletion when the JVM exits.
     */
    private String SaveFileToDisk(com.zerog.ia.api.pub.InstallerProxy ip, String resourcePath,String FileName, String FileExt)
    {
        String result = "";
        try
        {
           URL FileToExtract = ip.getResource(resourcePath);

           // create a temporary file to store the contents
           // of the resource
           String TmpDir = System.getProperty("cfinstall.tempdir");
           File TmpFolder;
           if (TmpDir == null)
           {
               TmpFolder = StaticLocations.TempDirectory;
           } else {
           TmpFolder = new File(TmpDir);
           }
           File temporaryFile = File.createTempFile(FileName, FileExt,TmpFolder);
           FileOutputStream outputStream = new FileOutputStream(temporaryFile);

      // get the resource
      InputStream resourceStream = FileToExtract.openStream();

      // write the resource to a file
      byte[] array = new byte[8192];
      // read returns how many bytes it filled, up to 8192, and -1 at end of stream, so only the
      // filled part of each chunk is written.
      for (int i = resourceStream.read(array); i != -1; i = resourceStream.read(array))
      {
        outputStream.write(array, 0, i);
      }

      // close the output stream
      outputStream.close();

      // delete the temporary file on exit
      temporaryFile.deleteOnExit();

      result = temporaryFile.getCanonicalPath();

    }
        catch (Throwable t) { }

    return result;
    }

    /**
     * Returns true only when $REGISTRY_JNBRIDGE$ and $CF_REGKEY2_JNBRIDGE$ are both non-null and
     * non-empty and jnbproxy.exe exists in the folder named by the first; for example, "C:\JNB"
     * requires "C:\JNB\jnbproxy.exe".
     */
    public boolean isJNBInstalled(com.zerog.ia.api.pub.InstallerProxy installProxy)
    {
        boolean result = false;
        Object tmp = null;

        tmp = (String) installProxy.getVariable("$REGISTRY_JNBRIDGE$");
        if ((tmp != null) && !(tmp.equals("")))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        if (result)
        {
            // JNBridge already installed, check regentry2
            String jnbinstall = (String) tmp;
            tmp = (String) installProxy.getVariable("$CF_REGKEY2_JNBRIDGE$");
            if ((tmp != null) && !(tmp.equals("")))
            {
                // reg key exists, check for existence
                File f = new File(jnbinstall + "\\jnbproxy.exe");
                if (f.exists())
                    result = true;
                    else
                        result = false;
            }
        else
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * The variable holds a service command line; its executable, the quoted part or else the first
     * space-delimited token, unquoted, must exist as a file.
     */
    public boolean isJettyInstalled(com.zerog.ia.api.pub.InstallerProxy installProxy)
    {
        boolean result = false;
        Object tmp = null;

        // A missing variable means no Jetty service was recorded, so the result stays false.
        tmp = installProxy.getVariable("$REGISTRY_JETTY$");
        if (!(tmp == null))
        {
            String imgPath = (String) tmp;
            String sJettyLocation = CutBefore(imgPath, ' ');
            sJettyLocation = sJettyLocation.replaceAll("\"", "");
            result = (new File(sJettyLocation).exists());
        }
        else
        {
            result = false;
        }

        return result;

    }

    /**
     * Both the ODBC Server and the ODBC Agent service must have an ImagePath under the product's
     * short name, but only the Server's executable is checked for existence; a missing key for
     * either gives false.
     */
    public boolean isODBCInstalled(com.zerog.ia.api.pub.InstallerProxy installProxy)
    {
        boolean result = false;
        Object tmp1 = null;
        Object tmp2 = null;
        SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(installProxy);

        tmp1 = rm.getRegistryKeyValue("HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\" + prodShortName +" ODBC Server", "ImagePath");
        tmp2 = rm.getRegistryKeyValue("HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\" + prodShortName +" ODBC Agent", "ImagePath");
        if ((tmp1 != null) && (tmp2 != null))
        {
            String imgPath = (String) tmp1;
            String sODBCLocation = CutBefore(imgPath, ' ');
            sODBCLocation = sODBCLocation.replaceAll("\"", "");
            result = (new File(sODBCLocation).exists());
        }
        else
        {
            result = false;
        }

        return result;



    }



  /**
   * Same logic as the copy in MigrateVerityAction: an unquoted value such as "C:\cf\jnbproxy.exe
   * -s" gives "C:\cf\jnbproxy.exe", while a value with no space is returned unchanged.
   */
  public static String CutBefore(String s, char delim)
  {
    if (s.startsWith("\"") && s.indexOf('"', 1) > 0)
      return s.substring(0, s.indexOf('"', 1) + 1);
    String result = "";
    boolean check = false;
    int i = 0;
    while (true)
    {
      if (check)
        break;
      result = result + s.charAt(i);
      i++;
      if (i < s.length() && s.charAt(i) != delim)
        continue;
      check = true;
    }
    return result;
  }

/**
 * On an x86_64 JVM this returns true at once. Otherwise it runs the "file" command on a fixed Mac
 * Java binary and returns true if any output line mentions x86_64. Any exception, including a
 * failed exec, prints its trace and yields false.
 */
private static boolean is64Supported()
  {
    boolean result = false;
    try
    {
        System.getProperty("os.version");
        String osarch = System.getProperty("os.arch");
        if(osarch.equalsIgnoreCase("x86_64"))
        {
            return true;

        }
        String javacmd = "/System/Library/Frameworks/JavaVM.framework/Versions/CurrentJDK/Home/bin/java";

        javacmd = "file " + javacmd;

        Runtime r = Runtime.getRuntime();
        Process p = r.exec(javacmd);
        InputStream is = p.getInputStream();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);

        String line = "";

        while ( (line = br.readLine()) != null)
        {
            if (line.indexOf("x86_64") != -1)
               result = true;
        }
        br.close();
        // Waits for the process only after stdout has been read to the end, so the child is not
        // left blocked writing its output.
        p.waitFor();
    }
    catch (Exception e)
    {
        e.printStackTrace();
        return false;
    }
    return result;
  }

    /**
     * Each OK_ value starts at its passing default and each SHOW_ value at "false", and only the
     * checks run for this platform change them. For example, on Linux OKMDAC stays "false" but is
     * ignored because showMDAC stays "false".
     */
    public void install(com.zerog.ia.api.pub.InstallerProxy installProxy)
    {
        String isLinux = (String)installProxy.getVariable("$IS_LINUX$");
        String showCompat = "false";
        String showMDAC = "false";
        String showCPPRuntime = "false";
        String showVCRuntime = "false";
        String OKcompat = "true";
        String OKMDAC = "false";
        String OKCPPRuntime = "false";
        String OKVCRuntime = "true";
        String OKAdmin = "false";
        String OKServices = "true";
        String OKVariableSet = "true";
        boolean isSet = true;
        String DWInstalled = "false";
        String JNBInstalled = "false";
        String JettyInstalled = "false";
        String ODBCInstalled = "false";
        String OKOSXSupportedPlatform = "true";
        String showOSXSupportedPlatform = "false";
        String TmpDir =  installProxy.substitute("$INSTALLER_TEMP_DIR$");
        // Both settings must be made before the SaveFileToDisk calls below, which read them to
        // choose where helper executables are extracted.
        System.setProperty("cfinstall.tempdir", TmpDir);
        StaticLocations.TempDirectory = new File(TmpDir);
        String os = System.getProperty("os.name");
        // os.name must equal "SunOS" apart from case, and the check passes only if
        // java.library.path contains /usr/local/lib/sparcv9.
        boolean isSolaris = os.equalsIgnoreCase("SunOS");
        if (isSolaris)
        {
            // Make sure that /usr/local/lib/sparcv9 has been added to the library path
            String ldlib = System.getProperty("java.library.path");
            // see if it is set according to the env.
            isSet = ldlib.matches(".*/usr/local/lib/sparcv9.*");
            if (isSet)
            {
                OKVariableSet = "true";
            } else {
                OKVariableSet = "false";
            }
        }

        boolean isOSX = os.equalsIgnoreCase("Mac OS X");
        if (isOSX)
        {
            String isOSX64 = (String)installProxy.getVariable("$IS_MAC64$");
            String endian = System.getProperty("sun.cpu.endian");
            // Little-endian Macs fail only when a 64-bit install is requested and is64Supported
            // finds no 64-bit support; big-endian Macs fail whenever a 64-bit install is
            // requested.
            if (endian.equalsIgnoreCase("little"))
            {
                if (!is64Supported() && isOSX64.equalsIgnoreCase("true"))
                {

                    OKOSXSupportedPlatform = "false";
                    showOSXSupportedPlatform = "true";
                }
            }
            else
            {
                if (isOSX64.equalsIgnoreCase("true"))
                {
                    OKOSXSupportedPlatform = "false";
                    showOSXSupportedPlatform = "true";
                }
            }


        }
        if (File.separatorChar == '\\')
        {
            // NT Install specific code

            // MDAC Checks
            showMDAC = "true";
            showCPPRuntime = "true";

            // Runtime tests
            int adminCheckResult = 0;

            String fileName = SaveFileToDisk(installProxy,"Z:\\installers\\NTAdminRights\\NTAdminRights.exe", "NTAdminRights", ".exe");
            // OKVCRuntime still holds its initial "true" here, so the admin helper always runs in
            // this branch; an exit code of 0 means admin rights.
            if (OKVCRuntime.equalsIgnoreCase("true"))
            {
                adminCheckResult = ExecProcess.ExecHiddenProcess(fileName, "", "",true);
            }

            if (adminCheckResult == 0)
            {
                OKAdmin = "true";
            }
                else
                {OKAdmin = "false";
            }

            // Check for jnbridge
            if (isJNBInstalled(installProxy))
            {
                JNBInstalled = "true";
            }
                else
            {
                JNBInstalled = "false";
            }

            // Check for standalone jetty
            if (isJettyInstalled(installProxy))
            {
                JettyInstalled = "true";
            }
                else
            {
                JettyInstalled = "false";
            }


            // Check for the ODBC services
            if (isODBCInstalled(installProxy))
            {
                ODBCInstalled = "true";
            }
                else
            {
                ODBCInstalled = "false";
            }

            SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(installProxy);
            Object tmp =null;

            // MDAC Test
            tmp = rm.getRegistryKeyValue("HKEY_LOCAL_MACHINE\\software\\microsoft\\DataAccess", "FullInstallVer");
            // Without a FullInstallVer value OKMDAC stays "false", and because showMDAC is "true"
            // here, the pre-install screen will be shown.
            if (!(tmp == null))
            {
                String mdacver = (String)tmp;
                // We check to see if the version of MDAC is at least
                // the base version specified.
                String baseMDACVersion = "2.62.7400.1";
                // This is a string comparison, not a numeric one: characters are compared left to
                // right, so "2.81.1117.0" passes because '8' is greater than '6' at index 2, and
                // an equal string also passes.
                if (baseMDACVersion.compareTo(mdacver) <=0)
                {
                    OKMDAC="true";
                }
            }

            // Dreamweaver Check
            tmp = rm.getRegistryKeyValue("HKEY_LOCAL_MACHINE\\software\\macromedia\\DreamWeaver\\7\\Installation", "InstallPath");
            if(!(tmp==null))
            {
                DWInstalled="true";
            }

            // C++ Runtime
            String sysDir = installProxy.getVariable("$SYSTEM$").toString();
            File cppFile = new File(sysDir + "\\msvcrt.dll");
            if(cppFile.exists())
            {
                OKCPPRuntime="true";
            }

            // Check that the system services are not disabled.
        fileName = SaveFileToDisk(installProxy,"Z:\\installers\\SQLLinkInstaller\\CFServiceController.exe", "CFServiceController", ".exe");
        // Each service is checked with the helper's /M option. The chain stops at the first
        // non-zero exit code, and any non-zero result marks the services check as failed.
        int isDisabled = ExecProcess.ExecHiddenProcess(fileName, "", "/M \"" + prodShortName + " Application Server\"",true);
        if (isDisabled == 0)
        {
            isDisabled = ExecProcess.ExecHiddenProcess(fileName, "", "/M \"" + prodShortName + " ODBC Server\"",true);
        }
        if (isDisabled == 0)
        {
            isDisabled = ExecProcess.ExecHiddenProcess(fileName, "", "/M \"" + prodShortName + " ODBC Agent\"",true);
        }
        if (isDisabled == 0)
        {
            isDisabled = ExecProcess.ExecHiddenProcess(fileName, "", "/M \"Macromedia JRun Admin Server\"",true);
        }
        if (isDisabled == 0)
        {
            isDisabled = ExecProcess.ExecHiddenProcess(fileName, "", "/M \"Macromedia JRun CFusion Server\"",true);
        }

        if (isDisabled != 0)
        {
            OKServices = "false";
        }
    }
        else
        {

            if (isLinux.equalsIgnoreCase("true"))
            {
                // Linux specific detection code

                showCompat="false";

                String rpmString = "";
                String flavorString = linuxcompat;
                String libName = "libstdc++.so.";
                try
                {
                    // Output lines are joined without separators, and only the substring
                    // "libstdc++.so." matters. An IOException leaves rpmString empty, so the check
                    // falls through to the fixed file paths.
                    Process p = Runtime.getRuntime().exec(linuxRPMQuery + flavorString);

                    BufferedReader stdInput = new BufferedReader(new
                    InputStreamReader(p.getInputStream()));
                    String line = "";
                    while ( (line = stdInput.readLine()) != null)
                    {
                        rpmString += line;
                    }
                }
                catch (IOException ex)
                {
                }

                // Test for the default RPM search
                if (rpmString.indexOf(libName) != -1)
                {
                    OKcompat = "true";
                }
                    else if (new File("/usr/lib/x86_64-linux-gnu/libstdc++.so.6").exists() ||
                             new File("/usr/lib/x86_64-linux-gnu/libstdc++.so.7").exists() ||
                             new File("/usr/lib/libstdc++.so.5").exists() ||
                             new File("/usr/lib/libstdc++.so.6").exists() ||
                             new File("/usr/lib64/libstdc++.so.5").exists() ||
                             new File("/usr/lib64/libstdc++.so.6").exists() ||
                             new File("/usr/lib/libstdc++.so.7").exists() ||
                             new File("/usr/lib64/libstdc++.so.7").exists()
                            )
                {
                    // The RPM wasn't found, but the library files may
                    // still be present on the system, so the known
                    // locations are checked directly.
                    OKcompat = "true";
                }
                    else
                {
                    OKcompat = "false";
                    showCompat="true";
                }
            }

            // Test to see if the install is running from NON-ROOT
            Object userName = null;
            // Outside '\\' systems, admin passes for the root user or on Mac OS X; otherwise
            // OKAdmin keeps its initial "false".
            userName = installProxy.getVariable("$prop.user.name$");
            Object osName = null;
            osName = installProxy.getVariable("$prop.os.name$");
            if (userName != null && ((String)userName).equals("root"))
            {
                OKAdmin = "true";
            }
            else  if (osName != null && ((String)osName).equals("Mac OS X"))
            {
                OKAdmin = "true";
            }
        }

        installProxy.setVariable("$SHOW_COMPAT$", showCompat);
        installProxy.setVariable("$SHOW_MDAC$",showMDAC);
        installProxy.setVariable("$SHOW_CPPRUNTIME$",showCPPRuntime);
        installProxy.setVariable("$SHOW_VCRUNTIME$",showVCRuntime);
        installProxy.setVariable("$SHOW_OSXERROR$",showOSXSupportedPlatform);

        installProxy.setVariable("$OK_COMPAT$", OKcompat);
        installProxy.setVariable("$OK_MDAC$",OKMDAC);
        installProxy.setVariable("$OK_CPPRUNTIME$",OKCPPRuntime);
        installProxy.setVariable("$OK_VCRUNTIME$",OKVCRuntime);
        installProxy.setVariable("$OK_ADMIN$",OKAdmin);
        installProxy.setVariable("$OK_SERVICES$",OKServices);
        installProxy.setVariable("$OK_LDPATH$",OKVariableSet);
        installProxy.setVariable("$OK_OSXSUPPORTED$",OKOSXSupportedPlatform);
        installProxy.setVariable("$OK_JNBINSTALLED$",JNBInstalled);
        installProxy.setVariable("$OK_JETTYINSTALLED$",JettyInstalled);
        installProxy.setVariable("$OK_ODBCINSTALLED$",ODBCInstalled);
        installProxy.setVariable("$DW_DETECTED$",DWInstalled);

        String isJVM = installProxy.substitute("$IS_JAVA$");
        boolean isJava = isJVM.equalsIgnoreCase("true");

        // The pre-install screen is needed when admin fails on a non-$IS_JAVA$ install, when the
        // services check fails, or when any requirement shown for this platform failed. For
        // example, a Linux run with libstdc++ missing sets showCompat "true" and OKcompat "false",
        // so the screen appears.
        if ( (OKAdmin.equals("false") && !isJava) || OKServices.equals("false") ||
            (showCompat.equalsIgnoreCase("true") && OKcompat.equalsIgnoreCase("false")) ||
            (showMDAC.equalsIgnoreCase("true") && OKMDAC.equalsIgnoreCase("false")) ||
            (showCPPRuntime.equalsIgnoreCase("true") && OKCPPRuntime.equalsIgnoreCase("false")) ||
            (showVCRuntime.equalsIgnoreCase("true") && OKVCRuntime.equalsIgnoreCase("false")) ||
            (showOSXSupportedPlatform.equalsIgnoreCase("true") && OKOSXSupportedPlatform.equalsIgnoreCase("false"))
          )
        {
            installProxy.setVariable("$SHOW_PRE_INSTALL_SCREEN$","true");
        }
        else
        {
            installProxy.setVariable("$SHOW_PRE_INSTALL_SCREEN$","false");
        }

        set64BitInstallerFlag();

    }

    /**
     * Uses the static installerProxy rather than a parameter. os.arch values such as "amd64" or
     * "x86_64" contain "64" and set the flag to true, while "x86" sets it to false.
     */
    private static void set64BitInstallerFlag()
    {
        String javaInstallerArch = System.getProperty("os.arch");

        if(javaInstallerArch.contains("64"))
        {
            installerProxy.setVariable("$IS_64BIT_INSTALLER$",true);
        } else
        {
            installerProxy.setVariable("$IS_64BIT_INSTALLER$",false);
        }
    }

    /**
     * Shows the pre-uninstall screen unless $prop.user.name$ is exactly "root"; a missing user
     * name also shows it.
     */
    public void uninstall(com.zerog.ia.api.pub.UninstallerProxy uninstallProxy)
    {

        Object userName = uninstallProxy.getVariable("$prop.user.name$");
        uninstallProxy.getVariable("$prop.os.name$");
        String OKAdmin = "false";
        if (userName != null && ((String)userName).equals("root"))
        {
            OKAdmin = "true";
        }

        if (OKAdmin.equals("false"))
        {
            uninstallProxy.setVariable("$SHOW_PRE_UNINSTALL_SCREEN$","true");
        }
        else
        {
            uninstallProxy.setVariable("$SHOW_PRE_UNINSTALL_SCREEN$","false");
        }

    }

    /**
     * Both status messages are null rather than empty strings.
     */
    public String getInstallStatusMessage()
    {
        return null;

    }

    public String getUninstallStatusMessage()
    {
        return null;

    }
}
