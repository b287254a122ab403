/*
 * Describes the ImagePassThrough parameter type by a fixed name, a one-line description and its
 * single Options property, shared with ImagePassThroughParmHandler.
 */
package com.selverix.d2e.parm;

public class ImagePassThroughParmInfo implements IParmInfo {

	private static final String name = "com.selverix.d2e.parm.ImagePassThrough";
	private static final String description = "Defines options to control how Images are passed through the system";
	private static final PropertyInfo[] properties = {
		ImagePassThroughParmHandler.optionsProperty
	};

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public PropertyInfo[] getProperties() {
		return properties;
	}

}
