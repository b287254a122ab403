/*
 * Describes the When parameter to the parameter framework through IParmInfo, using three fixed
 * static values: a multi-line help text, a qualified name string and an array of property
 * descriptors taken from WhenParmHandler's static fields.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parameter information for the When parameter.
 *
 * @see IParmInfo
 */
public class WhenParmInfo implements IParmInfo {

    /* **********************************************************************
       Private constant data
       ********************************************************************** */
    private static final String className = "com.selverix.d2e.xdc.component.cprint.parm.When";

    /**
     * Eight page-selection modes, one per line and joined with CRLF; the Range mode relies on the
     * From and To properties listed in the properties array.
     */
    private static final String description =
        "First - Displays constant items on the first page only.\r\n" +
        "FirstOdd - Displays constant items on the first page and all odd pages.\r\n" +
        "Odd - Displays constant items on odd pages only, but not the first page.\r\n" +
        "Even - Displays constant items on even pages only.\r\n" +
        "OddEven - Displays constant items on odd and even pages, but not the first page.\r\n" +
        "Always - Displays constant items on all pages.\r\n" +
        "Range -  Displays constant items on the page range specified by the From and To properties.\r\n" +
        "Last - Displays constant items on the last page only.";

    // array of name/description info for each property
    private static final PropertyInfo[] properties = {
        WhenParmHandler.pageLocationProperty,
        WhenParmHandler.whenProperty,
        WhenParmHandler.fromProperty,
        WhenParmHandler.toProperty,
        WhenParmHandler.indexEntriesProperty
    };

    /* **********************************************************************
       Public methods implemented from IParmInfo
       ********************************************************************** */
    public String getDescription() {
        return description;
    }

    public String getName() {
        // Returns a name ending in When rather than this class's own name WhenParmInfo.
        return className;
    }

    public PropertyInfo[] getProperties() {
        // Returns the shared static array itself, so any element a caller overwrites is seen by
        // every later call.
        return properties;
    }
}
