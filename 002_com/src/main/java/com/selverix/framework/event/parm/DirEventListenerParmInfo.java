/*
 * Describes the parameters of a directory listener: a fixed name, a description and a property
 * list. The list is built once, when the class loads, from six directory-specific properties
 * followed by every property that EventListenerParm.PARM_INFO reports.
 */
package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class DirEventListenerParmInfo implements IParmInfo
{
	private static final String m_name = 
		"com.selverix.framework.event.parm.DirEventListener";

	private static final String m_description = 
		"Listens for files in one of more directories.";

	private static final PropertyInfo[] m_properties;

	static
	{
	    PropertyInfo[] these =
			new PropertyInfo[]
		{
			DirEventListenerParm.PROPERTY_INFO_DirToScan,
			DirEventListenerParm.PROPERTY_INFO_EndsWith,
			DirEventListenerParm.PROPERTY_INFO_CheckCanRead,
			DirEventListenerParm.PROPERTY_INFO_CheckCanWrite,
			DirEventListenerParm.PROPERTY_INFO_NewExtBefore,
			DirEventListenerParm.PROPERTY_INFO_NewExtAfter,
		};

	    PropertyInfo[] super_props = EventListenerParm.PARM_INFO.getProperties();
	
		m_properties = new PropertyInfo[ these.length + super_props.length ];

		System.arraycopy( these, 0, m_properties, 0, these.length );
		// The inherited properties go after the local ones, at offset these.length; if the base
		// lists n entries, they fill indexes 6 to 5+n.
		System.arraycopy( super_props, 0, m_properties, these.length, super_props.length );
	}

	///////////////////////////////////////////
	// IParmInfo Implementation
	///////////////////////////////////////////
	public PropertyInfo[] getProperties()
	{
		// Returns the shared static array itself, so any write into it is seen by every later
		// caller.
		return m_properties;
	}

	public String getDescription()
	{
		return m_description;
	}

	public String getName()
	{
		return m_name;
	}
}
