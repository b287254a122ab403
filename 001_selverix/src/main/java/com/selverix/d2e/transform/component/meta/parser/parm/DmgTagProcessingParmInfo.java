/*
 * Supplies fixed descriptive data for the DmgTagProcessing parameter: a qualified name, a text
 * description and its property definitions. The definitions are the static PropertyInfo fields of
 * DmgTagProcessingParmHandler, so this listing and the handler share the same objects.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Implements the IParmInfo interface to return descriptive information about this parmfile.
 */
public class DmgTagProcessingParmInfo implements IParmInfo {

    private static final String NAME = "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessing";
    private static final String DESCRIPTION = "Specifies that Documerge Tags processing is being done "
            + "(currently DMG replacement charactes get blanked out).";
    /**
     * Built once when the class loads; getProperties returns this same array on every call rather
     * than a copy, so all callers share it.
     */
    private static final PropertyInfo[] PROPERTIES = { DmgTagProcessingParmHandler.enabledProperty,
            DmgTagProcessingParmHandler.createFormFieldsProperty};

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
