package com.selverix.d2e.transform.component.image.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/** Parmlist information container for some ParmObject
 */
public class AdjustWidthParmInfo implements IParmInfo
{
	/** ParmObject name 
	 */
	private static final String nameText =
		"com.selverix.d2e.transform.component.image.generator.parm.AdjustWidth";

	/** Description of this ParmObject 
	 */
	private static final String descriptionText =
		"Clips the output to a specified width and height before converting to the desired output DPI.";

	/** PropertyInfos for this ParmObject 
	 */
	private static final PropertyInfo[] properties = {
		AdjustWidthParmHandler2.adjustMethodInfo,
		AdjustWidthParmHandler2.adjustValueInfo,
	
	};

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
