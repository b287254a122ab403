package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.system.parm.ParameterParm;
import com.selverix.d2e.system.parm.VectorParameterParmHandler;

/**
 * The FilterProperties of the indexer: a list of name/value parameters handed to the index filter.
 */
public abstract class FilterPropertiesParmHandler extends VectorParameterParmHandler {

    /**
     * Each Parameters entry is a ParameterParm, the class named here.
     */
    static final PropertyInfo propertyInfo = PropertyInfo.newObject("Parameters", 1,
            "com.selverix.d2e.system.parm.ParameterParm",
            "Name/value pairs passed to the IndexFilter class.");

    /**
     * Shared by all instances and returned by getParmInfo.
     */
    public static final FilterPropertiesParmInfo filterParmInfo = new FilterPropertiesParmInfo();

    /**
     * Returns the parameter with the given name, or null if there is none.
     */
    public ParameterParm getProperty(String name) {
        // Names match case-sensitively and the first match wins, so with duplicate names the
        // earliest entry is returned. A null name throws NullPointerException unless the list is
        // empty.
        for (int i = 0; i < getParametersCount(); i++) {
            ParameterParm parm = getParameters(i);
            if (name.equals(parm.getName())) {
                return parm;
            }
        }
        return null;
    }

    public IParmInfo getParmInfo() {
        return filterParmInfo;
    }

    public String getParmDefaultNode() {
        return "FilterProperties";
    }
}
