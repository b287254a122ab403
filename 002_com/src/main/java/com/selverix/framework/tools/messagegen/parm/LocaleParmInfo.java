/*
 * Static description of the locale parm: a fixed name, an empty description and the four property
 * descriptions taken from LocaleParmHandler.
 */
package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class LocaleParmInfo
	implements IParmInfo
{

	private final static String m_name = "com.selverix.framework.tools.messagegen.parm.Locale";

	private final static String m_description ="";

	/**
	 * The order here is language code, country code, text, help; the same array is returned on
	 * every call.
	 */
	private final static PropertyInfo[] m_properties =
	{
		LocaleParmHandler.PROPERTY_INFO_LanguageCode,
		LocaleParmHandler.PROPERTY_INFO_CountryCode,
		LocaleParmHandler.PROPERTY_INFO_Text,
		LocaleParmHandler.PROPERTY_INFO_Help,
	};
	

		public String getDescription ()
	{
		return m_description;
	}

	public String getName ()
	{
		return m_name;
	}

	public PropertyInfo[] getProperties ()
	{
		return m_properties;
	}

}
