/*
 * Describes the resource-group export parameters through IParmInfo: a fixed name, a description,
 * and PropertyInfo descriptors taken from static fields on ResGroupOptionParmHandler. Each getter
 * returns a shared constant.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ResGroupOptionParmInfo implements IParmInfo {

	private final static String groupName 				= "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOption";
	private static final String groupDescription 		= "Exports resources from input files that use resources from existing ACIF files or have inline resources.";
	
	/**
	 * Descriptors are read when this class initializes and appear to callers in this order; a
	 * parameter added to ResGroupOptionParmHandler is listed only if added here too.
	 */
	private static final PropertyInfo[] groupProperties = { 
		ResGroupOptionParmHandler.resGroupOutProperty,
		ResGroupOptionParmHandler.exportOverlaysProperty,
		ResGroupOptionParmHandler.fdExportOverlaysProperty,
		ResGroupOptionParmHandler.exportPageSegsProperty,
		ResGroupOptionParmHandler.fdExportPageSegsProperty,
		ResGroupOptionParmHandler.exportFontsProperty,
		ResGroupOptionParmHandler.fdExportFontsProperty,
		ResGroupOptionParmHandler.exportFormDefsProperty,
		ResGroupOptionParmHandler.fdExportFormDefsProperty,
		ResGroupOptionParmHandler.exportPageDefsProperty,
		ResGroupOptionParmHandler.fdExportPageDefsProperty,
		ResGroupOptionParmHandler.no5AProperty
	};
	
	public String getDescription() {
		return groupDescription;
	}
	
	public String getName() {
		return groupName;
	}

	public PropertyInfo[] getProperties() {
		return groupProperties;
	}

}
