package com.adobe.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * JumpStartProps.java class reads properties into variables if you
 * specify the a filename > location in the $LAUNCHER_PROP$ temp install
 * variable. Currently, it returns the 'launched' variable and populates
 * the install temp variable, $IS_LAUNCHED$. A missing or empty 'launched'
 * value is reported as "false".
 * 
 */

public class JumpStartProps extends CustomCodeAction
{

    /*
     * (non-Javadoc)
     * 
     * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
     */
    public String getInstallStatusMessage()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
     */
    public String getUninstallStatusMessage()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zerog.ia.api.pub.CustomCodeAction#install(com.zerog.ia.api.pub.InstallerProxy)
     */
    public void install(InstallerProxy ip) throws InstallException
    {

        String Props = (String) ip.getVariable("$LAUNCHER_PROP$");
        Properties p = new Properties();
        try
        {
            File sharedVars = new File(Props);
            
            // A missing file is skipped silently, so $IS_LAUNCHED$ becomes "false".
            if (sharedVars.exists())
            {
            InputStream in = new FileInputStream(Props);
            p.load(in);
            in.close();
            }

        }
        catch (FileNotFoundException e)
        {
            IASys.out.print(e.getMessage());
        }
        catch (IOException e)
        {
            IASys.out.print(e.getMessage());
        }
        catch (Exception e)
        {
            IASys.out.print(e.getMessage());
        }

        // A non-empty value is passed through unchanged, so "yes" or " " is not turned into "true"
        // or "false".
        String launched = p.getProperty("launched");

        if (launched == null)	{
        	launched = "false";
        	}
        else if (launched != null && launched.equals(""))	{
        	launched = "false";
        	}

        ip.setVariable("$IS_LAUNCHED$", launched);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
     */
    public void uninstall(UninstallerProxy ip) throws InstallException
    {

    }
}
