/*
 * On Mac OS X, runs "uname -r", takes the major number of the kernel release and sets $ISOSX64$ to
 * "true" when it is 9 or higher, else "false". On other systems, or when running the command
 * throws IOException, this action sets no variable.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/*
Desc: This checks for the CPU architecture if we are OSX
*/
public class CheckOSXArch extends CustomCodeAction {

	public CheckOSXArch() {
	}

	public void install(InstallerProxy ip) {
		String osname = System.getProperty("os.name");
		if (osname.equalsIgnoreCase("Mac OS X")) {
			try {
				String cmd = "uname -r";
				Runtime runtime = Runtime.getRuntime();
				Process process = runtime.exec(cmd);
				InputStream is = process.getInputStream();
				String output = getOutput(is);
				// the kernel release starts with the major version, e.g. "10.8.0"
				int dot = output.indexOf('.');
				int majorversion;
				try {
					// Text before the first dot is parsed, or the whole output if there is no dot;
					// "10.8.0" gives 10 and "8.11.1" gives 8. Unparsable output becomes 0, which
					// maps to "false".
					majorversion = Integer.parseInt((dot >= 0 ? output.substring(0, dot) : output).trim());
				} catch (NumberFormatException e) {
					majorversion = 0;
				}
				
				if(majorversion >= 9)
					ip.setVariable("$ISOSX64$","true");
				else
					ip.setVariable("$ISOSX64$","false");
				} catch(IOException e) {
			}
		}
	}

	public void uninstall(UninstallerProxy uninstallProxy) {
	}

	public String getInstallStatusMessage() {
		return "Check if linux is 64 bit";
	}

	public String getUninstallStatusMessage() {
		return null;
	}

    /**
     * Reads the stream to its end and joins lines with no separator, so multi-line output becomes
     * one string; a read error prints its stack trace and returns what was read so far.
     */
    private static String getOutput(InputStream is)  
    {
        String output = "";
        try  
        {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null)
            {
                output = output + line;
            }
        }
        catch (IOException e)  
        {
            e.printStackTrace();
        }
        return output;
    }
}
