/*
 * Describes a filter-properties parameter set through a fixed name, a description and a
 * one-element property table taken from FilterPropertiesParmHandler.propertyInfo.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class FilterPropertiesParmInfo implements IParmInfo {
    private static final String infoName = "com.selverix.d2e.xdc.component.indexer.parm.FilterProperties";
    private static final String description = "";
	
    /**
     * getProperties returns this static array itself, so any caller that writes into it changes it
     * for every later caller.
     */
    private static final PropertyInfo properties[] = {
	FilterPropertiesParmHandler.propertyInfo 
    };
	
    public String getDescription() {
	return description;
    }
	
    public String getName() {
	return infoName;
    }
    
    public PropertyInfo[] getProperties() {
	return properties;
    }
	
}
