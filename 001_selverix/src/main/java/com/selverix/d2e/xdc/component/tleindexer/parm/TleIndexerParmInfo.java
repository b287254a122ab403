package com.selverix.d2e.xdc.component.tleindexer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *  This class is an encapsulation of the parameter information
 *  for a parameter element.
 *
 */
public class TleIndexerParmInfo implements IParmInfo {

    /**
     * The returned name carries no "ParmInfo" suffix, so it names the parameter element rather
     * than this info class.
     */
    private static final String name =
        "com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexer";

    private static final String description =
        "";

    /**
     * Lists the two properties TleIndexerParmHandler handles, in the order they are declared
     * there; both entries are static fields of that class, so this array holds the same
     * PropertyInfo objects it uses.
     */
    private static final PropertyInfo[] properties =  {

        TleIndexerParmHandler.pageGroupRootNameProperty,
        TleIndexerParmHandler.fieldNamesProperty

    };

    /**
     *  This method returns the intended use of this parameter element
     *
     *  @return      a text description of the parameter element handled.
     */
    public String getDescription() {
        return description;
    }

    /**
     *  This method returns the fully qualified class name of the
     *  parameter element handled.
     *
     *  @return      a string containing the fully qualified class name
     *               of the parameter element handled.
     */
    public String getName() {
        return name;
    }

    /**
     *  This method returns a list of "property" definitions
     *  for the parameter element handled.
     *
     *  @return      An array of PropertyInfo objects which defines all the
     *               direct "properties" of the current object.
     */
    public PropertyInfo[] getProperties() {
        // The shared static array itself is returned, so any change a caller makes to an element
        // is seen by every later caller.
        return properties;
    }

}
