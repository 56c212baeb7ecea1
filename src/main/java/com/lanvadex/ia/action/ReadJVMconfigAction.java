/*
 * Builds a list of the comma-separated entries of one property in an existing JVM config file that
 * do not appear in the same property of a new config file. The install-variable values are
 * resolved first. The new file is read next, so its value can act as the exclusion list while the
 * old file's entries are scanned. The result is stored in JVMCONFIG_PROPERTY_RETURN.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

public class ReadJVMconfigAction extends CustomCodeAction
{
	private String jvmConfigFilePath;
	private String jvmConfigProperty;
	/**
	 * Entries are appended with a leading comma, so a non-empty result always starts with ",".
	 */
	private String jvmConfigPropertyReturn = "";
	private String newJVMConfigFilePath;
	private String newJVMConfigPropertyValue = "";

    public ReadJVMconfigAction() {
    }

    public void install(InstallerProxy ip) throws InstallException
    {
    	  jvmConfigFilePath 			= (String)ip.getVariable("JVMCONFIG_FILE_PATH");
		  jvmConfigProperty 			= (String)ip.getVariable("JVMCONFIG_PROPERTY_READ");
		  newJVMConfigFilePath 			= (String)ip.getVariable("NEW_JVMCONFIG_FILE_PATH");
		  //resolve the variables
		  jvmConfigFilePath = ip.substitute(jvmConfigFilePath);
		  jvmConfigProperty= ip.substitute(jvmConfigProperty);
		  newJVMConfigFilePath = ip.substitute(newJVMConfigFilePath);

		  	FileInputStream inputNewJVM = null;
			try
			{
		   		/**
				 * Read the new jvm.config contents
				 */
				File newJVMfile = new File(newJVMConfigFilePath);

				// A missing file raises IllegalArgumentException. Only IOException is caught, so
				// this ends install before any variable is set.
				if (!newJVMfile.exists())
				{
					throw new IllegalArgumentException("File " + newJVMfile + " does not exist.");
				}
				inputNewJVM  = new FileInputStream(newJVMfile);
				Properties props = new Properties();
				props.load(inputNewJVM);

				try
				{
					  newJVMConfigPropertyValue = props.getProperty(jvmConfigProperty, "");
				}
				finally
				{
					inputNewJVM.close();
				}

	   		}
			catch (IOException e)
			{
				e.printStackTrace();
			}

		  	FileInputStream input = null;
			try
			{
				File file = new File(jvmConfigFilePath);

				if (!file.exists())
				{
					throw new IllegalArgumentException("File " + file + " does not exist.");
				}
				input = new FileInputStream(file);
				Properties props = new Properties();
				props.load(input);

				try
				{
					StringTokenizer st = new StringTokenizer(props.getProperty(jvmConfigProperty, ""), ",");
					String oldPath = null;
					boolean bUniquePath = true;

					/**
					 * compare the two strings making sure they are different of each other and
					 * remove them if they are equal.
					 *
					 */
				    while (st.hasMoreTokens())
				    {
				    	oldPath = st.nextToken();
				    	bUniquePath = true;
				    	// The new value is tokenised again for each old entry, giving a plain
				    	// nested comparison. Entries must match exactly, with no trimming.
				    	// Example: old "a,b,c" and new "b,d" give ",a,c".
				    	StringTokenizer newClassPath = new StringTokenizer(newJVMConfigPropertyValue, ",");
				    	while (newClassPath.hasMoreTokens())
						{
							if (newClassPath.nextToken().equals(oldPath))
						    {
								bUniquePath = false;
				      			break;
							}
						}
						if (bUniquePath)
						{
							jvmConfigPropertyReturn = jvmConfigPropertyReturn +","+oldPath;
						}
		    		}
				}
				finally
				{
					input.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

		ip.setVariable("JVMCONFIG_PROPERTY_RETURN", jvmConfigPropertyReturn);

	}
    public void uninstall(UninstallerProxy up) throws InstallException {
    }

    public String getInstallStatusMessage() { return ""; }
    public String getUninstallStatusMessage() { return ""; }

}
