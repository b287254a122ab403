package com.selverix.d2e.xdc.component.scripting.parms;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the XdcScript parameter set, which has the single property ScriptFile.
 */
public class XdcScriptParmInfo implements IParmInfo {

    private static final String name = "com.selverix.d2e.xdc.component.scripting.parms.XdcScript";
    private static final String description = "";

    /**
     * This is the same PropertyInfo that XdcScriptParm.getParmInfoByName returns. getProperties
     * hands out this array itself, so callers share it.
     */
    private static final PropertyInfo[] properties = {
        XdcScriptParm.scriptFileInfo
    };

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public PropertyInfo[] getProperties() {
        return properties;
    }
}
