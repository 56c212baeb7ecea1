/*
 * Reads the admin password install variable and records in $IS_PASSWORD_COMPLEX$ whether
 * PasswordField considers it complex.
 */
package com.lanvadex.ia.action;

import com.lanvadex.ia.util.PasswordField;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class ValidatePassword extends CustomCodeAction {

    public String getInstallStatusMessage () {
        return null;
    }
    
    public String getUninstallStatusMessage () {
        return null;
    }
    
    public void install ( InstallerProxy ip ) throws InstallException  
    {
        
        String adminPassword = "";
        // The variable is cast to String, so a value of another type throws ClassCastException
        // here.
        adminPassword = (String) ip.getVariable("$ADMIN_PASSWORD$");
        
        // store whether the password is complex in an install var
        ip.setVariable("$IS_PASSWORD_COMPLEX$", PasswordField.isPasswordComplex(adminPassword));
    }
    
    public void uninstall ( UninstallerProxy up ) throws InstallException {
    }

}
