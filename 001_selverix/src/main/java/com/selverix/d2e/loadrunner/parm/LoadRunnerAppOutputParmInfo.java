/*
 * Supplies the fixed name, description and property descriptors of the LoadRunnerAppOutput
 * parameter set. LoadRunnerAppOutputParmHandler keeps one instance of this class in its static
 * parmInfo field.
 */
package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class LoadRunnerAppOutputParmInfo implements IParmInfo
{
	private static final String infoName = "com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutput";
	private static final String infoDescription = "";

	/**
	 * Holds four descriptors, in the same order as the handler declares its fields. getProperties
	 * returns this same array on every call.
	 */
	private static final PropertyInfo[] infoProperties =
	{
		LoadRunnerAppOutputParmHandler.streamOutputInfo,
		LoadRunnerAppOutputParmHandler.verifyOutputInfo,
		LoadRunnerAppOutputParmHandler.fdVerifyOutputInfo,
		LoadRunnerAppOutputParmHandler.fdOutputInfo,
	};


	public LoadRunnerAppOutputParmInfo()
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
