/*
 * Counts processors by running psrinfo and counting its output lines. The count goes into the lax
 * number_of_processors variable and its upper-case form. If psrinfo cannot be run, one CPU is
 * assumed; empty output also gives a count of 1.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SolarisCPUDetectionAction extends CustomCodeAction
{
  /**
   * The upper-case form is written too, so either spelling resolves to the count.
   */
  String CPUVariable = "$lax.nl.env.number_of_processors$";
  String eol=System.getProperty("line.separator");

  public void install(InstallerProxy installProxy)
  {
    String s = null;
    String psrinfoString = "";

    try
    {
      Process p = Runtime.getRuntime().exec("psrinfo");
      BufferedReader stdInput = new BufferedReader(new
				InputStreamReader(p.getInputStream()));
     
      new BufferedReader(new
		        InputStreamReader(p.getErrorStream()));

// read the output from the command
      while ((s = stdInput.readLine()) != null)
      {
        // Each line gets a separator appended, so the counting loop below finds exactly one
        // separator per line.
        psrinfoString=psrinfoString+s+eol;
      }
    }
    catch (IOException e)
    {
	   // This string counts as exactly one processor below.
	   psrinfoString="1"+eol; //assume a single CPU when psrinfo can't be run
    }

//      now we have a list of "processors" as returned from psrinfo
    if (!psrinfoString.equals(""))
    {
      int i=0;
      // Counts separators by cutting past each one. Example: "0 on-line" and "1 on-line" give two
      // separators, so i ends at 2.
      int idx=psrinfoString.indexOf(eol);
      while (idx!=-1)
      {
        i+=1;
        psrinfoString=psrinfoString.substring(idx+1);
        idx=psrinfoString.indexOf(eol);
      }
	  String cpuCount = String.valueOf(i);
			
      installProxy.setVariable(CPUVariable, cpuCount);
      installProxy.setVariable(CPUVariable.toUpperCase(), cpuCount);
    }
    else
    {
      // Reached when psrinfo ran but printed nothing.
      IASys.out.println("Bad psrinfo results, unable to detect CPU count");
      installProxy.setVariable(CPUVariable, "1");
      installProxy.setVariable(CPUVariable.toUpperCase(), "1");
    }
  }

  public void uninstall(UninstallerProxy uninstallProxy)
  {
  }

  public String getInstallStatusMessage()
  {
    return null;
  }

  public String getUninstallStatusMessage()
  {
    return null;
  }
}
