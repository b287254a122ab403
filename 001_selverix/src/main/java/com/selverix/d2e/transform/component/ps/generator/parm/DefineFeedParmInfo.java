/*
 * Describes the DefineFeed parameter object to the parm framework: a fixed name, an empty
 * description, and the five property descriptors drawn from DefineFeedParmHandler.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class DefineFeedParmInfo implements IParmInfo
{
	private static final String NAME = "com.selverix.d2e.transform.component.ps.generator.parm.DefineFeed";
	private static final String DESCRIPTION = "";
	/**
	 * Callers of getProperties see the descriptors in this order, and they get this same array
	 * instance on every call.
	 */
	private static final PropertyInfo[] PROPERTIES =
		{
			DefineFeedParmHandler.intrayNameInfo,
			DefineFeedParmHandler.intraySizeInfo,
			DefineFeedParmHandler.pagesizeXInfo,
			DefineFeedParmHandler.pagesizeYInfo,
			DefineFeedParmHandler.macronameInfo,
	};

	public String getDescription()
		{
		return DESCRIPTION;
		}

	public String getName()
		{
		return NAME;
		}

	public PropertyInfo[] getProperties()
		{
		return PROPERTIES;
		}
}
