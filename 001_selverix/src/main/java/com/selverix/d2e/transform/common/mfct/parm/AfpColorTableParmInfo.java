/*
 * Describes a parameter object as a name property plus a list of AFP color mappings. The
 * properties reuse the PropertyInfo constants of AfpColorTableParmHandler, and each getter returns
 * the same static value on every call.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AfpColorTableParmInfo implements IParmInfo
{
	private static final String className = "com.selverix.d2e.transform.common.mfct.parm.AfpColorTable";
	 
	private static final PropertyInfo[] properties =
	{
		AfpColorTableParmHandler.nameProperty,
		AfpColorTableParmHandler.afpcolorsProperty
	};

	private static final String description =
	"A table of AfpColor mappings";

	public String getDescription() 
	{
		return description;
	}

	public String getName() 
	{
		return className;
	}

	public PropertyInfo[] getProperties() 
	{
		return properties;
	}

}
