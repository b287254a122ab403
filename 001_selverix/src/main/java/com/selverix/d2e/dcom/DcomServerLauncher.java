package com.selverix.d2e.dcom;

import com.linar.jintegra.Jvm;

public class DcomServerLauncher
{
	/**
	 * Two or more arguments give name and port; with fewer, both defaults are used, so a single
	 * argument is ignored.
	 */
	public static void registerJvm(String args[])
	{
		String name;
		String port;
		
		//fewer than two arguments -> use the defaults
		if( args.length < 2 )
		{
			System.out.println("No command line arguments provided, using defaults");
			name = "VisionDebug";
			port = "1350";
		}
		else
		{
			name = args[0];
			port = args[1];
		}
		
		// The port property is set before registering the JVM, so the registration can pick it up.
		System.setProperty("JINTEGRA_DCOM_PORT", port );

		// Register our Java virtual machine
		Jvm.register(name);
		
		System.out.println("Jvm " + name + " registered on port " + port );	
		
		try
		{
                 //keep the process alive for 100 minutes
                 Thread.sleep(10 * 60000 * 10);
		}

		catch( Exception ex)
		{
			ex.printStackTrace();
		}

	}
}
