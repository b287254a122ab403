/*
 * Describes the input monitor parameter set through IParmInfo with a fixed name, an empty
 * description and two property descriptors, InputSource then SleepInterval.
 * InputMonitorParmHandler returns one shared instance of it from getParmInfo.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Information about the input monitor parameter set.
 */
public class InputMonitorParmInfo implements IParmInfo
{
	//--------------------------------------------------------------------------
	//	Private Data
	//--------------------------------------------------------------------------
	private static final String m_name = "com.selverix.framework.system.parm.InputMonitor";
	private static final String m_description = "";
	/**
	 * getProperties returns this array itself, so changing its entries changes what every caller
	 * sees.
	 */
	private static final PropertyInfo[] m_properties = {     
        InputMonitorParm.PROPERTY_INFO_InputSource      
        ,InputMonitorParm.PROPERTY_INFO_SleepInterval   
		}; 
	
	public String getDescription()
	{
		return m_description;
	}

	public String getName()
	{
		return m_name;
	}

	public PropertyInfo[] getProperties()
	{
		return m_properties;
	}
}
