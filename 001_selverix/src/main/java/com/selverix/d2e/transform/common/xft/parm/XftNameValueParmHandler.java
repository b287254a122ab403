package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;

public class XftNameValueParmHandler extends RowValidationSettings {
	
	public XftNameValueParmHandler() 
	{
		super();
	}
	/**
	 * Wraps the name and value in a qt and stores it through put, which can throw
	 * ParmException.
	 */
	public void addSetting(String settingName, String value)
	throws ParmException
	{
		qt nvp = new qt();
		nvp.setName(settingName);
		nvp.setValue(value);
		super.put(nvp);
	}
}
