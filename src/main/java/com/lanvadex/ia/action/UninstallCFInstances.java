/*
 * Stops, unregisters and removes every server instance listed in config/instances.xml under the
 * install folder. For each name-to-root entry from InstanceList.getInst, it stops the Windows
 * service when $IS_WINDOWS$ is "true" and runs the instance's stop script. It then deletes that
 * service and runs the connector tool with -uninstall, all through Executes.exec in that order.
 * For instances other than the default one only, it then deletes the instance folder's contents
 * except logs. In wwwroot it keeps the folder but drops its bundled entries.
 */
package com.lanvadex.ia.action;

import com.lanvadex.ia.util.Executes;
import com.lanvadex.ia.util.InstanceList;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class UninstallCFInstances extends CustomCodeAction {
  
  public String getInstallStatusMessage()
  {
    return null;
  }

  public String getUninstallStatusMessage()
  {
    return null;
  }

  public void install(InstallerProxy installerProxy) throws InstallException
  {
  }

  public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException
  {
    String servInstXML  = uninstallerProxy.substitute("$USER_INSTALL_DIR$")+"/config/instances.xml";
    String isWindows    = uninstallerProxy.substitute("$IS_WINDOWS$");
    String serviceName  = uninstallerProxy.substitute("$CF_SERVICE_NAME$");
    Map instMap         = null;
    // An instance whose name equals this value uses the bare service name and keeps its files.
    String defaultInstName = installerProxy.substitute("$CF_DEF_INST_NAME$");
    
    instMap = InstanceList.getInst(servInstXML);

    // List all instances now
    Map<String, String> fullServerMaps = InstanceList.getInst(servInstXML);
    // Comma-joined list of instance roots; roots /a and /b give "/a,/b".
    String insts = "";
    for (Map.Entry<String, String> entry : fullServerMaps.entrySet())  // Iterate through Map list to Uninstall CF Instances
    {
      String inst = entry.getKey();
      String instanceRoot = entry.getValue();

      // Find the service name
      instMap = InstanceList.getInst(servInstXML);
      // Stays empty on other platforms, where no service commands are issued.
      String currentServiceName="";
      if (isWindows.equals("true"))
      {
        if (inst.equals(defaultInstName))
        {
          // The default instance's service is the configured name alone; others add a space and
          // the instance name, so "Svc" and "inst2" give "\"Svc inst2\"". The quotes keep a name
          // with spaces as one argument.
          currentServiceName = "\"" + serviceName + "\"";
        }
        else
        {
          currentServiceName = "\"" + serviceName + " " + inst + "\"";
        }

        // Stop the service
        String stopServiceCommand = "sc stop "+currentServiceName;
        Executes.exec(stopServiceCommand, true);
      }

      // Stop CF instance
      String stopCommand = instanceRoot+"/bin/coldfusion stop";
      Executes.exec(stopCommand, true);

      // Remove the service
      if (isWindows.equals("true"))
      {
        String deleteServiceCommand = "sc delete "+currentServiceName; 
        Executes.exec(deleteServiceCommand, true);
      }

      // Unconfigure the connectors
      String uninstallConnectorCmd = instanceRoot+"/runtime/bin/wsconfig -uninstall";
      Executes.exec(uninstallConnectorCmd, true);

      // sperate the list with commas
      if (insts.equals("")) {
        insts = instanceRoot;
      } else {
        insts += ","+instanceRoot;
      }

      // Now iterate to delete the rest of the folders 
      // under instance for except for the logs folder
      String[] deletePaths = (new File(instanceRoot)).list();

       if(!inst.equals(defaultInstName) && deletePaths != null){ //only delete non-default instances
         for (int i=0; i<deletePaths.length; i++)
         {
           String dir = deletePaths[i];
           // The logs entry is kept for every instance.
           if (!dir.equals("logs"))
           {
             if (dir.equals("wwwroot"))  // keep wwwroot, remove only the bundled contents
             {
              FileUtils.deleteQuietly(new File(instanceRoot+"/wwwroot/CFIDE"));
              FileUtils.deleteQuietly(new File(instanceRoot+"/wwwroot/WEB-INF"));
              FileUtils.deleteQuietly(new File(instanceRoot+"/wwwroot/cf_scripts"));
              FileUtils.deleteQuietly(new File(instanceRoot+"/wwwroot/restplay"));
              FileUtils.deleteQuietly(new File(instanceRoot+"/wwwroot/crossdomain.xml"));
             } else {
                // Any other entry, file or directory, is removed recursively; deleteQuietly
                // returns false instead of throwing when removal fails.
                FileUtils.deleteQuietly(new File(instanceRoot+"/"+dir));
             }
           }
         }
       }
    }
  }
}
