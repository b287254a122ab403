/*
 * Describes the RvcAttributes parm type with a fixed name, an empty description and a single
 * Parameter property; the handler's PARM_INFO instance supplies this name for the default node.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class RvcAttributesParmInfo implements IParmInfo {
	/**
	 * The handler's getParmDefaultNode keeps only the text after the last dot, giving
	 * "RvcAttributes" as the node name.
	 */
	private static final String m_name = "com.selverix.framework.system.parm.RvcAttributes";
	private static final String m_description = "";
	private static final PropertyInfo m_properties[] = {
			RvcAttributesParm.PROPERTY_INFO_Parameter,
	};

	public RvcAttributesParmInfo() {
	}

	public PropertyInfo[] getProperties() {
		// Returns the static array itself, so any change a caller makes is seen by every instance.
		return m_properties;
	}

	public String getDescription() {
		return m_description;
	}

	public String getName() {
		return m_name;
	}

}
