/*
 * Describes the AcifOptions parameter object to the parm framework. It reports a fixed class name
 * and an empty description. It also lists the four property descriptors, which it reuses from
 * AcifOptionsParmHandler.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AcifOptionsParmInfo implements IParmInfo {

	private static final String className   = "com.selverix.d2e.transform.component.afp.generator.parm.AcifOptions";
	private static final String description = "";

	/**
	 * The array is returned as is by getProperties, so any write to an element is seen by every
	 * later caller.
	 */
	private static final PropertyInfo[] properties =
	{
		AcifOptionsParmHandler.BUILD_ACIF_PROPERTY,
		AcifOptionsParmHandler.INCLUDE_FONTS_PROPERTY,
		AcifOptionsParmHandler.FD_ACIF_OUTPUT_PROPERTY,
		AcifOptionsParmHandler.FORMDEF_NAME_PROPERTY
	};


	@Override
	public String getDescription() {
		return description;
	}


	@Override
	public String getName() {
		return className;
	}


	@Override
	public PropertyInfo[] getProperties() {
		return properties;
	}
}
