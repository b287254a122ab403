/*
 * Static metadata for the name/value pair parameter: a fixed type name, an empty description and
 * the two string properties defined by IndexWriterNameValuePairParmHandler.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

@SuppressWarnings({"WeakerAccess", "unused"})
public class IndexWriterNameValuePairInfo implements IParmInfo //NO_UCD
	{
	private static final String NAME = "com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePair";
	private static final String DESCRIPTION = "";
	// Each getProperties call returns this same array, with Name first and Value second.
	private static final PropertyInfo[] PROPERTIES = {IndexWriterNameValuePairParmHandler.nameInfo,
			IndexWriterNameValuePairParmHandler.valueInfo,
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
