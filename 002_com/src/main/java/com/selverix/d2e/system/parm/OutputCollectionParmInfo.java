/*
 * Fixed descriptor naming the output collection parameters and listing its three property infos in
 * the order fdOutput, compression, maxBufferSize. The description is empty, and getProperties
 * returns the same shared array on every call.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class OutputCollectionParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.d2e.system.parm.OutputCollection";
	private static final String m_description = "";
	private static final PropertyInfo[] m_properties = new PropertyInfo[] { OutputCollectionParmHandler.PROPERTY_INFO_FdOutput,
			OutputCollectionParmHandler.PROPERTY_INFO_Compression,
			OutputCollectionParmHandler.PROPERTY_INFO_MaxBufferSize };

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
