/*
 * Works out where the CFIDE folder is and stores it in $CFIDE_VARIABLE$. The install type chooses
 * a default location and a home folder, then any "/CFIDE" entry in that home's lib/neo-runtime.xml
 * replaces the default.
 */
package com.lanvadex.updater.utils;

import coldfusion.server.ConfigMap;
import coldfusion.wddx.WddxDeserializer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.InputSource;

public class GetCFIDELocationAction extends CustomCodeAction {
    public void install(InstallerProxy installerProxy) throws InstallException {
        String installType = installerProxy.substitute("$INSTALL_TYPE$");        
        String installDir = installerProxy.substitute("$USER_INSTALL_DIR$");
        String cfideLocation;
        String cfmxHome;
        // Type "1" places CFIDE under wwwroot in the install folder and uses that folder as home.
        if (installType.equalsIgnoreCase("1"))
        {
            cfideLocation = installDir + "/wwwroot/CFIDE";
            cfmxHome = installDir;
        }
        else if (installType.equalsIgnoreCase("2"))
        {
            // Only this branch turns the CFIDE path into an absolute path.
            cfideLocation = new File(installDir + "/servers/cfusion/cfusion-ear/cfusion-war/CFIDE").getAbsolutePath();
            cfmxHome = installDir + "/servers/cfusion/cfusion-ear/cfusion-war/WEB-INF/cfusion";
        }
        else return;
        
        try
        {
            String configFile = cfmxHome + "/lib/neo-runtime.xml";
                
            // Create a new WddxDeserializer
            WddxDeserializer deserializer = new WddxDeserializer();
            
            // Deserialize the runtime configuration
            
            InputSource source = new InputSource(configFile);
            // Only elements that are ConfigMap instances are searched. If several maps hold the
            // key, the last non-null value found wins.
            Vector vector = (Vector)deserializer.deserialize(source);
            int size = vector.size();
                for(int i = 0; i < size; ++i)
                {
                    Object o = vector.get(i);
                    if(o instanceof ConfigMap)
                    {
                        ConfigMap config = (ConfigMap)o;
                        Enumeration keys = config.keys();
                        while(keys.hasMoreElements())
                        {
                            String key = (String)keys.nextElement();
                            // The key is compared case-insensitively, so "/cfide" also matches.
                            if(key.equalsIgnoreCase("/CFIDE"))
                            {
                                Object value = config.get(key);
                                if(value != null)
                                    cfideLocation = (String)value;
                            }
                        }
                    }
                }
        
        }
        catch(IOException e)
        {
        e.printStackTrace();
        }
	finally
	{
            // This runs even when reading fails. An IOException leaves the default location here,
            // and other exceptions still store the value before they propagate.
            installerProxy.setVariable("$CFIDE_VARIABLE$", cfideLocation);        
	}
    }

    public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException {
        
    }

    public String getInstallStatusMessage(){
        return null;
    }

    public String getUninstallStatusMessage(){
        return null;
    }
    
}
