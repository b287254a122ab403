package com.selverix.framework.environment;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.framework.system.Defaults;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.ISelverixLogger;

/**
 * A factory for creating environments
 */
public class EnvironmentFactory {

	/**
	 * Create an environment implementation object of the default class as
	 * defined by the Defaults.
	 *
	 * @param environmentName the environment name
	 * @param logger an API logger
	 */
	public static IEnvironment newEnvironment(String environmentName,
	ISelverixLogger logger)
	throws BaseException {
		// The class name comes from Defaults, so which environment is built is chosen by
		// configuration, not by the caller.
		String systemimplementationClassName = Defaults.getEnvironmentImplementationClass();

		Class systemClass = null;
		Object systemObject = null;
		IEnvironment system = null;

		try {
			systemClass = Class.forName(systemimplementationClassName);
		} catch (Exception ex) {
			throw new SelverixRuntimeException(ex, "EnvironmentFactory cannot load System class " + systemimplementationClassName);
		}

		try {
			// Needs a public no-argument constructor; Class.newInstance also rethrows any
			// exception that constructor throws.
			systemObject = systemClass.newInstance();
		} catch (Exception ex) {
			throw new SelverixRuntimeException(ex, "EnvironmentFactory cannot instanciate System class " + systemimplementationClassName);
		}
		try {
			// A class that does not implement IEnvironment fails here with ClassCastException,
			// which is caught and rewrapped.
			system = (IEnvironment) systemObject;
		} catch (Exception ex) {
			throw new SelverixRuntimeException(ex, "EnvironmentFactory cannot cast System class " + systemimplementationClassName + " to an IEnvironment");
		}

		// The returned environment is already initialized; callers need not call initialize again.
		system.initialize(environmentName, logger);
		return system;
	}
}
