package com.selverix.d2e.xdc.component.bestview.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Static description of the BestViewedRotation parm object, reached through
 * BestViewedRotationParmHandler.PARM_INFO.
 */
public class BestViewedRotationParmInfo
	implements IParmInfo
{
    /***************************************************************************
	*** Information associated with the Parm Object.
	***************************************************************************/
	private final static String
		NAME = "com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotation";
	private final static String
		DESCRIPTION = "Sets the rotation of a page so that the majority of text/items are displayed horizontally.";
	/**
	 * Reuses the handler's own PropertyInfo instances, so both classes describe the same names,
	 * choices and defaults. getProperties returns this array itself, so changes made to it by a
	 * caller are seen by every caller.
	 */
	private final static PropertyInfo
		PROPERTIES[] =
		{
			BestViewedRotationParmHandler.bestRotationInfo,
			BestViewedRotationParmHandler.includeFormDataInfo
		};

	/**
	*** The description of this Parm Object.
	**/
	public String getDescription() { return this.DESCRIPTION; }
	/**
	*** The name of this Parm Object.
	**/
	public String getName() { return this.NAME; }
	/**
	*** The properties of this Parm Object.
	**/
	public PropertyInfo[] getProperties() { return this.PROPERTIES; }
}
