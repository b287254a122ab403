package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the two parameters of ImageDpiBase, in the order PreferredDpi, then Default.
 */
public class ImageDpiOptionsInfo implements IParmInfo
{
	// The name for this parm Handler
	private final static String className =
	   "com.selverix.d2e.transform.component.afp.generator.parm.ImageDpiOptions";

	// The description for this parm handler
	private final static String description = "";

	// The parmInfo structures for each of the parms in the parm handler
	private final static PropertyInfo[] properties =
	{
			ImageDpiBase.preferredDpiInfo,
			ImageDpiBase.defaultDpiInfo
	};

	/** Implementation of Interface */
	public String getDescription()
	{
		return description;
	}

	/** Implementation of Interface */
	public String getName()
	{
		return className;
	}

	/** Return the parm infos for this parm handler */
	public PropertyInfo[] getProperties()
	{
		// The shared static array is returned, so a change made by a caller affects every user.
		return properties;
	}
}
