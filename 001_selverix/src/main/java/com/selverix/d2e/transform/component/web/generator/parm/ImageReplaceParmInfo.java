/*
 * Describes the image-replacement parameter group through the IParmInfo interface, returning a
 * fixed name, a description and the two property descriptors defined on ImageReplaceParmHandler.
 */
package com.selverix.d2e.transform.component.web.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ImageReplaceParmInfo implements IParmInfo 
{
	private static final String name = "com.selverix.d2e.transform.component.web.generator.parm.ImageReplace";
	private static final String description =
		"Turns on Image Replacement.  Optionally " +
		"replace generated images with different versions of the image.  " +
		"If turned on, the FdReplacementImages location will be scanned " +
		"for the image name.  If present it will be replaced.  If not " +
		"present the original will be used";

	/**
	 * The same array instance is returned by every call to getProperties, so callers share it.
	 */
	private static final PropertyInfo[] properties =
	{
		ImageReplaceParmHandler.enableImageReplacementInfo,
		ImageReplaceParmHandler.fdReplacementImagesInfo
	};

	public String getDescription() { return description; }
	public String getName() { return name; }
	public PropertyInfo[] getProperties() { return properties; }
}
