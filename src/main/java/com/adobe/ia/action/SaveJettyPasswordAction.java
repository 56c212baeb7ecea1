/*
 * Writes a two-line credentials file at the path held in $JETTY_CREDENTIALS$, with the user name
 * from $JETTY_USERNAME$ and the hashed password from $JETTY_PASSWORD_1$ as username= and password=
 * entries. Uninstall does nothing and the status messages are null.
 */
package com.adobe.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SaveJettyPasswordAction extends CustomCodeAction
{

    public void install(InstallerProxy ip) throws InstallException
    {

	// Write the user name and hashed password to the credentials file
	String jettyCrds = installerProxy.substitute("$JETTY_CREDENTIALS$");
	File jettyCredentials = new File(jettyCrds);
	
	try {
	    // Opening the writer creates the file or truncates an existing one, so earlier contents
	    // are replaced.
	    FileWriter writeCrdFile = new FileWriter(jettyCredentials);
	    String username = installerProxy.substitute("$JETTY_USERNAME$");
	    String password = installerProxy.substitute("$JETTY_PASSWORD_1$");
	    //If you pick a password that contains \, you must escape it as \\. 
	    if(password.contains("\\")) {
		// Each backslash is doubled, so a\b is written as a\\b.
		password = password.replace("\\", "\\\\");
            }
	    // Only the first entry ends with CRLF; the password line has no line ending.
	    writeCrdFile.write("username="+username+"\r\n");
	    writeCrdFile.write("password="+password);
	    writeCrdFile.flush();
	    writeCrdFile.close();
	} catch (IOException e) {
	    // A write failure is only printed, and the install step still completes without error.
	    System.out.println("Could not write to security.properties file under Solr_home/etc");
	}
    }


    public void uninstall(UninstallerProxy ip) throws InstallException
    {

    }


    public String getUninstallStatusMessage()
    {
	return null;
    }


    public String getInstallStatusMessage()
    {
	return null;
    }
}
