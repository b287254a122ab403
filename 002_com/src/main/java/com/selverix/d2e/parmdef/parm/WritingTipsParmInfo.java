/*
 * Describes the WritingTips parm object through IParmInfo: a fixed class-style name, an empty
 * description, and a one-entry property list shared with WritingTipsParmHandler.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/****************************************************************
 * Parm information for WritingTips.
 **/
public class WritingTipsParmInfo
implements IParmInfo
{
	// Constants
	private static final String m_name = "com.selverix.d2e.parmdef.parm.WritingTips";
	private static final String m_description
			= "";
	/**
	 * Holds the same PropertyInfo instance that the handler's getParmInfoByName returns for
	 * PutAttsOnOneLine, so both report identical metadata.
	 */
	private static final PropertyInfo[] m_properties = new PropertyInfo[]
	{
		WritingTipsParmHandler.PROPERTY_INFO_PutAttsOnOneLine,
	};

	@Override
	public java.lang.String getDescription()
	{
		return m_description;
	}

	@Override
	public java.lang.String getName()
	{
		return m_name;
	}

	@Override
	public com.selverix.d2e.parm.PropertyInfo[] getProperties()
	{
		return m_properties;
	}

}
