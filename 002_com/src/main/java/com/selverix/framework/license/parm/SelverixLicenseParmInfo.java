/*
 * Static descriptor for the SelverixLicense parameter object: a fixed name, an empty description
 * and eleven property descriptors from SelverixLicenseParmHandler, in the listed order.
 */
package com.selverix.framework.license.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class SelverixLicenseParmInfo implements IParmInfo
{
	private static final String m_name         = "com.selverix.framework.license.parm.SelverixLicense";
	private static final String m_description  = "";
	private static final PropertyInfo[] m_properties =
	{
		SelverixLicenseParmHandler.PROPERTY_INFO_Product,	
		SelverixLicenseParmHandler.PROPERTY_INFO_Customer,	
		SelverixLicenseParmHandler.PROPERTY_INFO_ContactRef,
		SelverixLicenseParmHandler.PROPERTY_INFO_Eval,
		SelverixLicenseParmHandler.PROPERTY_INFO_ConfigId,
		SelverixLicenseParmHandler.PROPERTY_INFO_AuditRequired,
		SelverixLicenseParmHandler.PROPERTY_INFO_Host,	
		SelverixLicenseParmHandler.PROPERTY_INFO_Platform,	
		SelverixLicenseParmHandler.PROPERTY_INFO_Components,
		SelverixLicenseParmHandler.PROPERTY_INFO_Checksum,
		SelverixLicenseParmHandler.PROPERTY_INFO_Date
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
	 * Returns the shared static array itself, not a copy, so changes to its elements are seen by
	 * every caller.
	 */
	public PropertyInfo[] getProperties()
	{
		return m_properties;
	}
	
}
