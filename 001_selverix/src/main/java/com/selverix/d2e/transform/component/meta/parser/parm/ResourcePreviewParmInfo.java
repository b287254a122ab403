/*
 * Supplies fixed descriptive data for the ResourcePreview parameter. ResourcePreviewParmHandler
 * holds one shared instance as PARM_INFO and returns it from getParmInfo. The five property
 * definitions are the handler's own static PropertyInfo fields, which its getParmInfoByName also
 * returns, so both lookups give the same objects.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Implements the IParmInfo interface to return descriptive information about this parmfile.
 */
public class ResourcePreviewParmInfo implements IParmInfo {

    private static final String NAME = "com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreview";
    private static final String DESCRIPTION = "As an added feature to the MetaParser, this parameter can be used to preview resources instead "
            + "of a processing a document.";
    /**
     * Listed in the same order that the handler's setParmByName checks names; every call to
     * getProperties returns this one array, not a copy.
     */
    private static final PropertyInfo[] PROPERTIES = { ResourcePreviewParmHandler.allResourcesInfo,
            ResourcePreviewParmHandler.allImgsInfo,
            ResourcePreviewParmHandler.allFrmsInfo,
            ResourcePreviewParmHandler.rpTypeInfo,
            ResourcePreviewParmHandler.nameInfo };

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
