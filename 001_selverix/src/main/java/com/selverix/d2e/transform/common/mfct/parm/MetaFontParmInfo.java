/*
 * Describes the metacode font parameter to the parameter framework by returning a fixed class-name
 * string, the text below, and the point-size, font-name and orientation PropertyInfo constants of
 * MetaFontParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MetaFontParmInfo implements IParmInfo
{
	private static final String className = "com.selverix.d2e.transform.common.mfct.parm.MetaFont";
	 
	private static final PropertyInfo[] properties =
	{
		MetaFontParmHandler.POINT_SIZE_INFO,
		MetaFontParmHandler.FONT_NAME_INFO,
		MetaFontParmHandler.ORIENTATION_INFO
	};

	/**
	 * Returned unchanged by getDescription. As the text states, a font named like un211e that fits
	 * the pattern un2##e takes its point size from the digits in the ## position, giving 11, and
	 * the ratio from the mapping classes adjusts that size afterward.
	 */
	private static final String description =
	"Defines metacode fonts of the same style and point size in\n" +
	"all 4 orientations.  The point size of the font is determined 3 ways.  1) A specific\n" +
	"point size can be specifed with pointSize attribute.  2) When the font contains a pattern\n" +
	"with ## in the name, such as un2##e, the point size is the ## ascii digits, 11 for un211e.\n" +
	"3) the font's height is multiplied by the heightToPointSize attribute, which default to\n" +
	"???ToBeDetermined???.  This pointSize is later adjusted by the ratio attribute\n" +
	"which is in MetaFontMapping and MetaFamilyMapping.";

	public String getDescription() 
	{
		return description;
	}

	public String getName() 
	{
		return className;
	}

	public PropertyInfo[] getProperties() 
	{
		return properties;
	}

}
