/*
 * Describes the ShadeMap parameter object to the parm framework: a fixed name, a short
 * description, and the two property descriptors from ShadeMapParmHandler, pattern name first and
 * then color.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ShadeMapParmInfo implements IParmInfo 
{
	private static final String NAME = "com.selverix.d2e.transform.component.ps.generator.parm.ShadeMap";
	private static final String DESCRIPTION = "A table of named shade maps";
	private static final PropertyInfo [] PROPERTIES =
		{
			ShadeMapParmHandler.PATTERN_NAME_INFO,
			ShadeMapParmHandler.COLOR_INFO,
	};
	
	public String getDescription() 
		{
		return DESCRIPTION;
		}

	public String getName() 
		{
		return NAME;
		}

	public PropertyInfo[] getProperties() 
		{
		return PROPERTIES;
		}
}
