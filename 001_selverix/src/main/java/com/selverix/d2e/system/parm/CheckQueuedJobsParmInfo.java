/*
 * Metadata returned by CheckQueuedJobsParmHandler.getParmInfo: the qualified name, an empty
 * description, and that handler's Enabled (default false) and MaxQueuedJobs (default 100)
 * descriptors, in that order.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CheckQueuedJobsParmInfo implements IParmInfo {
	private static final String NAME = "com.selverix.d2e.system.parm.CheckQueuedJobs";
	private static final String DESCRIPTION = "";
	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[] { CheckQueuedJobsParmHandler.ENABLED_INFO,
			CheckQueuedJobsParmHandler.MAX_QUEUED_JOBS_INFO};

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
