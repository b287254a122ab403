/*
 * Supplies fixed metadata for the IndexXft parameter group, pairing a qualified name and
 * description with the property descriptors that IndexXftParmHandler defines.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class IndexXftParmInfo implements IParmInfo {
	
	private static final String name = "com.selverix.d2e.xdc.component.indexer.parm.IndexXft";
		
	private static final String description = "Controls how Xft fields are used to gather index information.";
	
	/**
	 * Positions match the ordinals given to newBoolean and newString (Enabled is 0, FieldNames is
	 * 1), and this same array is returned on every call.
	 */
	private static final PropertyInfo properties[] = { 
		
		IndexXftParmHandler.enabledInfo,
		
		IndexXftParmHandler.fieldNamesInfo,
		
	};

	public String getName() {
		return name;
	}
/**
 * @see com.selverix.d2e.parm.IParmInfo#getDescription()
	 */
	public String getDescription() {
	return description;
}
	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getProperties()
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}
}
