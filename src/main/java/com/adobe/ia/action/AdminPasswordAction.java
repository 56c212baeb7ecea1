/*
 * Turns the installer variable $JETTY_PASSWORD$ into a stored digest. The password is hashed with
 * SHA-256 and the hash is written as uppercase hex. That hex text is then hashed and hex-encoded
 * again before being saved in $JETTY_PASSWORD_1$. Uninstall does nothing and both status messages
 * are null.
 */
package com.adobe.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdminPasswordAction  extends CustomCodeAction
{
	public void uninstall(UninstallerProxy ip) throws InstallException
	{

	}


	public String getUninstallStatusMessage()
	{
		return null;
	}


	public void install(InstallerProxy ip) throws InstallException
	{
		// Hash the admin password using SHA-256
		
		String pass = installerProxy.substitute("$JETTY_PASSWORD$");
		// Both rounds use this algorithm, and each yields 32 digest bytes, so the final value is
		// 64 hex characters.
		String algo = "SHA-256";
		String hashed = hash(pass, algo);
		hashed = hash(hashed, algo);
		// the stored value is the hash of the hex-encoded hash
		installerProxy.setVariable("$JETTY_PASSWORD_1$", hashed);
		
	}
	
	private String hash (String intext, String algor) {
		byte[] byteinput = null;
        // The text is encoded with the platform default charset before digesting.
        byteinput = intext.getBytes();
        MessageDigest mDigest;
        byte[] digest;
        try {
                mDigest = MessageDigest.getInstance(algor);
                mDigest.reset();
                mDigest.update(byteinput);
                digest = mDigest.digest();
                
                return stringify(digest);
                
        } catch (NoSuchAlgorithmException e) {
                // Returns null only if the JVM has no provider for the named algorithm.
                return null;
        }
	
	}
	
	/**
	 * Writes two characters per byte, high nibble first, using digits and uppercase letters.
	 */
	private String stringify(byte[] buf) {
        StringBuffer sb = new StringBuffer(2 * buf.length);
        for (int i=0; i<buf.length; i++) {
        	// Masking before the shift keeps sign extension out, so byte 0xAF gives h = 10 and l =
        	// 15, written as 'A' then 'F'.
        	int h = (buf[i]&0xf0)>>4;
            int l = (buf[i]&0x0f);
            sb.append((char) (h > 9 ? 0x41+h-10 : 0x30+h));
            sb.append((char) (l > 9 ? 0x41+l-10 : 0x30+l));
        	}
        return sb.toString();
	}
	
	
	 public String getInstallStatusMessage()
	    {
	        return null;
	    }

}
