/*
 * Describes the line-segment joining parameter set: a fixed name, a description and the two
 * descriptors owned by XifLineSegmentJoinParmHandler. Every call returns the same array.
 */
package com.selverix.d2e.transform.common.xif.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class XifLineSegmentJoinInfo implements IParmInfo {
	private static final String className = "com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoin";
	private static final String description = "Options to control the joining of line segments as they are added to a XifPage.  Lines are only joined if they are the same color and make up a continuous line.";
	/**
	 * Reads the handler's static fields during class setup, so the handler must assign them before
	 * it creates its info.
	 */
	private static final PropertyInfo[] properties = { XifLineSegmentJoinParmHandler.enabledProperty,
			XifLineSegmentJoinParmHandler.thresholdProperty };

	public String getDescription() {
		return description;
	}

	public String getName() {
		return className;
	}

	public PropertyInfo[] getProperties() {
		return properties;
	}
}
