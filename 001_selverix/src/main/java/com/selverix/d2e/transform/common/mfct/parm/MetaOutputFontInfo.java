/*
 * Describes a parameter object by a fixed qualified name, a one-line description and its
 * PropertyInfo list, whose two entries are static descriptors defined on
 * MetaOutputFontParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MetaOutputFontInfo implements IParmInfo {

	// =========== MEMBER DATA ============
	
	private static final String parmName = "com.selverix.d2e.transform.common.mfct.parm.MetaOutputFont";
	private static final String description = "Defines a Metacode output font mapping";

	private static final PropertyInfo[] 
		properties = 
		{ 
			MetaOutputFontParmHandler.rasteredInfo,
			MetaOutputFontParmHandler.metaFamilyNameInfo
		};

	// =========== CONSTRUCTOR ============
	
	public MetaOutputFontInfo() {
	}

	// =========== METHODS ============
	
	/**
	 * @see IParmInfo#getDescription
	*/
	public String getDescription() {
		return description;
	}

	/**
	 * @see IParmInfo#getName
	*/
	public String getName() {
		return parmName;
	}

	/**
	 * @see IParmInfo#getProperties
	*/
	public PropertyInfo[] getProperties() {
		// Each call returns the same static array, so a change to it is seen by every caller.
		return properties;
	}

}
