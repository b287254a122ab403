/*
 * Describes the ResourceManager parameter group through IParmInfo: a fixed name, an empty
 * description, and five property descriptors from ResourceManagerParmHandler, for the resource
 * file, resource version controller, rvc attributes, cache options and cache override method.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ResourceManagerParmInfo implements IParmInfo {

	private static final String NAME            = "com.selverix.d2e.system.parm.ResourceManager";
	private static final String DESCRIPTION     = "";

	/**
	 * getProperties returns this one array, unchanged, on every call.
	 */
	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[]{
		ResourceManagerParmHandler.resourceFileInfo,
		ResourceManagerParmHandler.resourceVersionControllerInfo,
		ResourceManagerParmHandler.rvcAttributesInfo,
		ResourceManagerParmHandler.cacheOptionsInfo,
		ResourceManagerParmHandler.cacheOverrideMethodInfo
	};


	public String getDescription() {
		return( DESCRIPTION );
	}

	public String getName() {
		return( NAME );
	}

	public PropertyInfo[] getProperties() {
		return( PROPERTIES );
	}
}
