/*
 * Describes the JobProfiling parameter group through IParmInfo: a fixed group name, an empty
 * description, and four property descriptors taken from static fields of JobProfilingParmHandler.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class JobProfilingParmInfo implements IParmInfo {

	private static final String NAME            = "com.selverix.d2e.system.parm.JobProfiling";
	private static final String DESCRIPTION     = "";

	/**
	 * getProperties returns this same array on every call, in the order listed here.
	 */
	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[]{
		JobProfilingParmHandler.enabledInfo,
		JobProfilingParmHandler.jobCountInfo,
		JobProfilingParmHandler.logStatisticsInfo,
		JobProfilingParmHandler.sleepIntervalInfo
	};


	public String getDescription() {
		return( DESCRIPTION );
	}

	public String getName() {
		return( NAME );
	}

	public PropertyInfo[] getProperties() {
		return( PROPERTIES );
	}
}
