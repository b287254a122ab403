package com.selverix.d2e.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The address of the host this process runs on, as the license's LicensedHost entries name it.
 */
public class HostAddress
{
	/**
	 * Only static methods, so no instance is ever made.
	 */
	private HostAddress()
	{
	}

	/**
	 * Returns the textual IP address of the local host, or "unknown" when the local host name
	 * cannot be resolved (which then matches no licensed host).
	 */
	public static String getHostAddress()
	{
		try
		{
			// This is whatever address the local host name resolves to, which may be a loopback
			// address.
			return InetAddress.getLocalHost().getHostAddress();
		}
		catch (UnknownHostException e)
		{
			return "unknown";
		}
	}
}
