package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class creates the ip address of the localhost.
 */
public class LocalhostAddress extends CustomCodeAction {

	/**
	 * Constructor for LocalhostAddress.
	 */
	public LocalhostAddress() 
	{
		super();
	}

	/**
	 * We will get the address of localhost at the runtime. Scanning is done All other options before 
	 * this custom is displayed.
	 * @see com.zerog.ia.api.pub.CustomCodeAction#install(InstallerProxy)
	 */
	public void install(InstallerProxy installProxy) 
	{
		String localhostip = getLocalhostAddress();
		// Never null, because getLocalhostAddress always returns an address.
		installProxy.setVariable("$LOCALHOSTIP$", localhostip);

	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy uninstallProxy) {
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
	 */
	public String getInstallStatusMessage() {
		return null;
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
	 */
	public String getUninstallStatusMessage() {
		return null;
	}

	public String getLocalhostAddress() 
	{
		String localhost = "127.0.0.1"; 
		try {
			InetAddress[] addrs = InetAddress.getAllByName("localhost");
			String ipv6 = "";
			String ipv4 = "127.0.0.1";
			// When several addresses of one family come back, the last one wins.
			for (int i = 0; i < addrs.length; i++) {
				if (addrs[i] instanceof Inet6Address) {
					ipv6 = addrs[i].getHostAddress();
				} else{
					ipv4 = addrs[i].getHostAddress();
				}
			}
			
			// Any IPv6 result takes precedence. For example, ::1 gives "[::1]". Otherwise the IPv4
			// result, or the default, is used.
			if(!ipv6.equalsIgnoreCase(""))
				localhost = "["+ipv6+"]";
			else
				localhost = ipv4;				
		} catch (UnknownHostException e) {
			// fall back to the IPv4 loopback address
		}
		
		return localhost;
	
	}
}
