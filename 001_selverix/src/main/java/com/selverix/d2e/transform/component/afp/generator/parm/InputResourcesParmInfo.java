/*
 * Describes the InputResources parameter group with a fixed name, an empty description and four
 * PropertyInfo entries. The entries are taken from the fonts, formdefs, pagesegs and overlays
 * properties of InputResourcesParmHandler.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class InputResourcesParmInfo implements IParmInfo
{
    /** Name of this class. */
    private static final String INPUT_RESOURCES_NAME
            = "com.selverix.d2e.transform.component.afp.generator.parm.InputResources";

    /** Description of this class. */
    private static final String EMPTY_DESCRIPTION = "";

    /** Array of PropertyInfo objects for this class. */
    private static final PropertyInfo[] PROPERTIES =
        {
            InputResourcesParmHandler.fontsProperty,
            InputResourcesParmHandler.formdefsProperty,
            InputResourcesParmHandler.pagesegsProperty,
            InputResourcesParmHandler.overlaysProperty,
        };

    public String getDescription()
    {
        return InputResourcesParmInfo.EMPTY_DESCRIPTION;
    }

    public String getName()
    {
        return InputResourcesParmInfo.INPUT_RESOURCES_NAME;
    }

    /**
     * Returns the shared static array itself, so a caller that replaces an element changes it for
     * every later caller.
     */
    public PropertyInfo[] getProperties()
    {
        return InputResourcesParmInfo.PROPERTIES;
    }
}
