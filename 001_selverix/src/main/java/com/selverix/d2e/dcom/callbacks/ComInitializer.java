/*
 * Sets a static flag on the first call; every later call returns at once.
 */
package com.selverix.d2e.dcom.callbacks;

public class ComInitializer {

	static boolean initialized = false;

	public static void initialize() {
		if (initialized)
			return;
		initialized=true;
	}
}
