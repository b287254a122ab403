/*
 * Describes the InputMonitor parameter set with a fixed qualified name, an empty description, and
 * two property descriptors from InputMonitorParmHandler: the input source, then the sleep
 * interval.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class InputMonitorParmInfo implements IParmInfo {
	private static final String NAME = "com.selverix.d2e.system.parm.InputMonitor";
	private static final String DESCRIPTION = "";
	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[] { InputMonitorParmHandler.inputSourceInfo,
			InputMonitorParmHandler.sleepIntervalInfo};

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
