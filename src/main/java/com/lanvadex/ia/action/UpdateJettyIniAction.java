/*
 * Rewrites the ini file named by $JETTY_INI$ in place. It reads every line, rejoins the lines with
 * the platform's line ending, and swaps the default host and port settings for $JETTY_IP$ and
 * $JETTY_PORT$. It then writes the whole text back. I/O errors are printed, not thrown.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class UpdateJettyIniAction extends CustomCodeAction {
	
	public String getInstallStatusMessage() {
		return null;
	}

	public String getUninstallStatusMessage() {
		return null;
	}

	public void install(InstallerProxy installerproxy) throws InstallException {
        String iniPath=installerproxy.substitute("$JETTY_INI$");
        String remoteIP = installerproxy.substitute("$JETTY_IP$");
        String jettyPort = installerproxy.substitute("$JETTY_PORT$");

        BufferedReader breader = null;
        BufferedWriter bwriter = null;

        try {
            // Read the ini file
            FileReader reader = new FileReader(iniPath);
            breader = new BufferedReader(reader);

            StringBuffer confsb = new StringBuffer();
            String line = "";

            // Lines end with "\n" when the separator is '/', otherwise with "\r\n"; the last line
            // gets an ending even if the file had none.
            while((line = breader.readLine()) != null) {
                if (File.separatorChar == '/') {
                    confsb.append(line+"\n");
                } else {
                    confsb.append(line+"\r\n");
                }
            }
            String iniContent = confsb.toString();
            // A null or empty IP leaves the host line as 127.0.0.1.
            if(remoteIP != null && !remoteIP.equals("")) {
                iniContent = iniContent.replace("jetty.host=127.0.0.1", "jetty.host="+remoteIP);
            }
            // Replaces every occurrence of the exact text "jetty.port=8987", so a port of 9000
            // gives "jetty.port=9000"; a file holding any other port value keeps that line
            // unchanged.
            iniContent = iniContent.replace("jetty.port=8987", "jetty.port="+jettyPort);
            // Opening the writer truncates the file, so the content has to be fully read before
            // this point.
            FileWriter writer = new FileWriter(iniPath);
            bwriter = new BufferedWriter(writer);
            bwriter.write(iniContent);
            bwriter.flush();

        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            // The writer closes before the reader; an exception while closing the writer skips
            // closing the reader.
            try {
                if(bwriter != null)
                    bwriter.close();
                if(breader != null)
                    breader.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
	}

	public void uninstall(UninstallerProxy uninstallerproxy)
			throws InstallException {
	}

}
