/*
 * Describes one parm type with fixed metadata: a qualified name, an empty description, and one
 * property, TuningOverrideParmHandler.ENABLED_INFO.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TuningOverrideParmInfo implements IParmInfo {

	private final static String NAME = "com.selverix.d2e.system.parm.TuningOverride";
	private final static String DESCRIPTION = "";
	private final static PropertyInfo [] PROPERTIES = { TuningOverrideParmHandler.ENABLED_INFO };

	public TuningOverrideParmInfo() {
		super();
	}

    public String getDescription() {
    	return DESCRIPTION;
    }

    public String getName() {
    	return NAME;
    }

    /**
     * Returns the shared static array itself, so writing into it changes what every instance
     * reports.
     */
    public PropertyInfo [] getProperties() {
    	return PROPERTIES;
    }
}
