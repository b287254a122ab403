/*
 * Describes the ShiftBy parameter object to the parm framework: a fixed name, an empty
 * description, and the HShift and VShift descriptors from ShiftByParmHandler, in that order.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ShiftByParmInfo implements IParmInfo 
{
	private static final String NAME = "com.selverix.d2e.transform.component.ps.generator.parm.ShiftBy";
	private static final String DESCRIPTION = "";
	private static final PropertyInfo [] PROPERTIES =
		{
			ShiftByParmHandler.hShiftInfo,
			ShiftByParmHandler.vShiftInfo,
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
