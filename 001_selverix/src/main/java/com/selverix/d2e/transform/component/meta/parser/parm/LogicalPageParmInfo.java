/*
 * Supplies fixed descriptive data for the LogicalPage parameter: a qualified name, a text
 * description and two property definitions. The definitions are taken from the static fields of
 * LogicalPageParmHandler, so this listing and the handler refer to the same PropertyInfo objects.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Implements the IParmInfo interface to return descriptive information about this parmfile.
 */
public class LogicalPageParmInfo implements IParmInfo {

    private static final String NAME = "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPage";
    private static final String DESCRIPTION = "These parameters inform the parser how it should calculate the "
            + "position for line data elements on each \"physical page\".";
    /**
     * The order here is the order callers of getProperties see, and every call returns this one
     * shared array.
     */
    private static final PropertyInfo[] PROPERTIES = { LogicalPageParmHandler.lineSpacingFontProperty,
            LogicalPageParmHandler.baselinePositionFontProperty};

    public String getDescription() {
        return DESCRIPTION;
    }

    public String getName() {
        return NAME;
    }

    public PropertyInfo[] getProperties() {
        return PROPERTIES;
    }
}
