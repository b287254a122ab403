/*
 * Describes the LoadRunnerAppInput parameter set for generic parm handling. Its name, description
 * and property descriptors are all static, so every instance reports the same data.
 */
package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class LoadRunnerAppInputParmInfo implements IParmInfo
{
	private static final String infoName = "com.selverix.d2e.loadrunner.parm.LoadRunnerAppInput";
	private static final String infoDescription = "";

	/**
	 * The array lists the properties in the order shown here. Each entry is read from a static
	 * field of LoadRunnerAppInputParmHandler2, so loading this class initializes that handler
	 * class first.
	 */
	private static final PropertyInfo[] infoProperties =
	{
		LoadRunnerAppInputParmHandler2.streamInputInfo,
		LoadRunnerAppInputParmHandler2.preloadInputInfo,
		LoadRunnerAppInputParmHandler2.fdInputPropertyInfo,
	};


	public LoadRunnerAppInputParmInfo()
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
