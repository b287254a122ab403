package com.selverix.d2e.util;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.GraphicsEnvironment;

/**
 * Sets the system properties that switch AWT to the PJA classes
 * when the local GraphicsEnvironment can't be loaded.
 */
public class PJAUtil
{
	//DebugContext objects
	private static final DebugContext setupDc = Debug.getDC("com.selverix.d2e.util.PJAUtil.setupPja");

	//flag to attempt setting up PJA only once
	private static boolean initialized = false;

	//flag telling whether pja is enabled
	private static boolean pjaEnabled = false;

	//setup as part of static init
	static
	{
		// Runs once when the class loads, so the properties are set before anything else here is
		// used; a failure surfaces as an initializer error.
		setupPja();
	}

	public static boolean usePja()
	{
		// Reads the property each call, and once it has read "yes" the flag stays true even if the
		// property changes.
		String pjaEnabled = System.getProperty("pjaEnabled");

		if(StringUtil.isNotEmptyOrNull(pjaEnabled) && pjaEnabled.equalsIgnoreCase("yes"))
		{
			PJAUtil.pjaEnabled = true;
		}
		return PJAUtil.pjaEnabled;
	}

	private static void setupPja() throws SelverixRuntimeException
	{
		//obtain dc object
		DebugContext dc = setupDc;

		//trace method entry
		dc.entry();

		if(!initialized)
		{
			try
			{
				//attempt ordinary loading of GraphicsEnvironment
				System.setProperty("pjaEnabled", "no");
				GraphicsEnvironment.getLocalGraphicsEnvironment();
			}
			catch(InternalError ie)
			{
				//debug
				dc.exception(ie);
				//fall back to the PJA classes
				System.setProperty("pjaEnabled", "yes");
				// These must be set before AWT picks its toolkit and environment, which happens
				// only once per JVM.
				System.setProperty("awt.toolkit", "com.eteks.awt.PJAToolkit");
				System.setProperty("java.awt.graphicsenv", "com.eteks.java2d.PJAGraphicsEnvironment");
			}
			catch(Exception e)
			{
				//debug
				dc.exception(e);
				throw new SelverixRuntimeException(e, "Unable to set up PJA");
			}
			finally
			{
				dc.exit(); //trace exit out of method
			}
			// Skipped when an exception is rethrown, so initialized stays false after a failure.
			initialized = true;
		}
	}
}
