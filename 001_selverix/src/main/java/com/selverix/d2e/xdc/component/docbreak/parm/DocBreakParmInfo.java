/*
 * Describes the document-breaking parameter set through IParmInfo, giving a fixed name, a
 * description and the property definitions, which are the static PropertyInfo fields of
 * DocBreakingParmHandler rather than separate copies.
 */
package com.selverix.d2e.xdc.component.docbreak.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class DocBreakParmInfo implements IParmInfo {
    private final static String NAME="com.selverix.d2e.xdc.component.docbreak.parm.DocBreaking";
    private final static String DESCRIPTION  = "Document Breaking parms";

    /**
     * Listed in a fixed order with mode first; getProperties returns this same array on every
     * call.
     */
    private final static PropertyInfo[] PROPERTIES = {
                DocBreakingParmHandler.modeProperty,
                DocBreakingParmHandler.includeLogicalDocBreaksProperty,
                DocBreakingParmHandler.pageCountProperty,
                DocBreakingParmHandler.fieldNameProperty,
                DocBreakingParmHandler.fieldValueProperty,
                DocBreakingParmHandler.documentNameProperty,
                DocBreakingParmHandler.pageGroupExpressionsProperty
    };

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
