package com.selverix.d2e.transform.component.image.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/** Parmlist information container for some ParmObject
 */
public class OutputClipParmInfo implements IParmInfo
{
	/** ParmObject name 
	 */
	private static final String nameText =
		"com.selverix.d2e.transform.component.image.generator.parm.OutputClip";

	/** Description of this ParmObject 
	 */
	private static final String descriptionText =
		"Clips the output to a specified width and height before converting to the desired output DPI.";

	/** PropertyInfos for this ParmObject 
	 */
	private static final PropertyInfo[] properties = {
		OutputClipParmHandler.enableInfo,
		OutputClipParmHandler.widthInfo,
		OutputClipParmHandler.heightInfo,
		OutputClipParmHandler.unitsInfo };

	/** Returns information about the object.
	 */
	public String getDescription()
	{
		return descriptionText;
	}

	/** Returns the name of the object.
	 */
	public String getName()
	{
		return nameText;
	}

	/** Returns information about the object.
	 */
	public PropertyInfo[] getProperties()
	{
		return properties;
	}
}
