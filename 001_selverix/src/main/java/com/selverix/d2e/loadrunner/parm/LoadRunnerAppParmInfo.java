/*
 * Describes the LoadRunnerApp parameter set by its fixed name, its description and the four
 * property descriptors declared on LoadRunnerAppParmHandler2, all held in static fields shared by
 * every instance.
 */
package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class LoadRunnerAppParmInfo implements IParmInfo
{
	private static final String infoName = "com.selverix.d2e.loadrunner.parm.LoadRunnerApp";
	private static final String infoDescription = "";

	private static final PropertyInfo[] infoProperties =
	{
		LoadRunnerAppParmHandler2.applicationInfo,
		LoadRunnerAppParmHandler2.totalJobIterationsInfo,
		LoadRunnerAppParmHandler2.inputInfo,
		LoadRunnerAppParmHandler2.outputInfo,
	};


	public LoadRunnerAppParmInfo()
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
	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public PropertyInfo[] getProperties()
	{
		return	infoProperties;
	}
}
