/*
 * Describes the Date parameter set with its qualified name, an empty description, and the day,
 * month and year property descriptors from DateParmHandler, held in one shared array in that
 * order.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class DateParmInfo implements IParmInfo {
	private static final String NAME = "com.selverix.d2e.system.parm.Date";
	private static final String DESCRIPTION = "";
	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[] { DateParmHandler.dayProperty,
			DateParmHandler.monthProperty,
			DateParmHandler.yearProperty};

	public String getDescription() {
		return DESCRIPTION;
	}

	public String getName() {
		return NAME;
	}

	public PropertyInfo[] getProperties() {
		return PROPERTIES;
	}

}
