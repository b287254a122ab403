/*
 * Describes the LoadRunnerReport parameter set through its fixed name and description and three
 * property descriptors taken from the static fields of LoadRunnerReportParmHandler.
 */
package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class LoadRunnerReportParmInfo implements IParmInfo
{
	private static final String infoName = "com.selverix.d2e.loadrunner.parm.LoadRunnerReport";
	private static final String infoDescription = "";

	/**
	 * Reading these fields initializes LoadRunnerReportParmHandler first if that class is not yet
	 * loaded.
	 */
	private static final PropertyInfo[] infoProperties =
	{
		LoadRunnerReportParmHandler.enabledInfo,
		LoadRunnerReportParmHandler.fdReportPropertyInfo,
		LoadRunnerReportParmHandler.showJobTimesInfo,
	};


	public LoadRunnerReportParmInfo()
	{
		super();
	}
	public String getDescription()
	{
		return	infoDescription;
	}
	public String getName()
	{
		return	infoName;
	}
	public PropertyInfo[] getProperties()
	{
		return	infoProperties;
	}
}
