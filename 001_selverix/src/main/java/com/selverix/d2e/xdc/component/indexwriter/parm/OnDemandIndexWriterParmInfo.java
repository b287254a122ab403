package com.selverix.d2e.xdc.component.indexwriter.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *  The parm info for the OnDemand index writer parms.
 */
public class OnDemandIndexWriterParmInfo
		implements IParmInfo {
	/**
	 *  Name of the Parameter.
	 */
	private final static String CLASS_NAME =
		"com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriter";
	/**
	 *  A terse description of the parm.
	 */
	private final static String DESCRIPTION = "";
	/**
	 *  Properties contained by the parm.
	 */
	private final static PropertyInfo[] PROPERTIES =
		{
		OnDemandIndexWriterParmHandler.outputFileInfo,
		OnDemandIndexWriterParmHandler.stackedOutputInfo};
	/**
	 *  Returns the description of the parm.
	 *
	 *@return    The description of the parm
	 */
	public String getDescription() {
		return DESCRIPTION;
	}
	/**
	 *  Returns the name of the parm.
	 *
	 *@return    The name of the parm
	 */
	public String getName() {
		return CLASS_NAME;
	}
	/**
	 *  Returns the properties of the parm.
	 *
	 *@return    The properties of the parm
	 */
	public PropertyInfo[] getProperties() {
		// The shared two-element array is returned as is, so any change a caller makes to it is
		// seen by every later caller.
		return PROPERTIES;
	}
}
