/*
 * Supplies fixed metadata for column locator settings. It has an empty description and one
 * property description, locatorSettingsInfo, which comes from ColumnLocatorSettingsHandler.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

// This makes the parm info
public class XftColumnLocatorSettingsInfo implements IParmInfo {

	   private static final String className = "com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettings";
	    private static final String description = "";
	    /**
	     * getProperties returns this same one-element array on every call.
	     */
	    private static final PropertyInfo[] properties =
	    {
	    	ColumnLocatorSettingsHandler.locatorSettingsInfo
	    };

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
