/*
 * Static descriptor for the FrameworkLicense parameter object: a fixed name, an empty description
 * and ten property descriptors taken from FrameworkLicenseParmHandler, in the order listed.
 */
package com.selverix.framework.license;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class FrameworkLicenseParmInfo implements IParmInfo
{
	private static final String m_name         = "com.selverix.framework.license.FrameworkLicense";
	private static final String m_description  = "";
	private static final PropertyInfo[] m_properties =
	{
		FrameworkLicenseParmHandler.PROPERTY_INFO_CustomerName,
		FrameworkLicenseParmHandler.PROPERTY_INFO_CustomerKey,
		FrameworkLicenseParmHandler.PROPERTY_INFO_TransformFeatures,	
		FrameworkLicenseParmHandler.PROPERTY_INFO_TransportFeatures,
		FrameworkLicenseParmHandler.PROPERTY_INFO_LicenseType,
		FrameworkLicenseParmHandler.PROPERTY_INFO_ConfigId,
		FrameworkLicenseParmHandler.PROPERTY_INFO_Host,	
		FrameworkLicenseParmHandler.PROPERTY_INFO_Platform,	
		FrameworkLicenseParmHandler.PROPERTY_INFO_Checksum,
		FrameworkLicenseParmHandler.PROPERTY_INFO_Date
	};

	public String getDescription()
	{
		return m_description;
	}

	public String getName()
	{
		return m_name;
	}

	/**
	 * Returns the shared static array itself, not a copy, so writing into it changes what every
	 * caller sees.
	 */
	public PropertyInfo[] getProperties()
	{
		return m_properties;
	}
	
}
