/*
 * Supplies the descriptor for the form options parameter: a fixed public name, an empty
 * description and a property list holding one entry taken from FormOptionsParmHandler. Each getter
 * returns the same static object on every call, so all instances share them.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parameter information for form options.
 *
 */
public class FormOptionsParmInfo implements IParmInfo
{
    //---------------------------------------------------------------------
    //  Constants.
    //---------------------------------------------------------------------

    private static final String formOptionsName =
        "com.selverix.d2e.transform.component.meta.generator.parm.FormOptions";
    private static final String description = "";

    private static final PropertyInfo[] properties =
    {
        FormOptionsParmHandler.enableFrmPassThroughProperty, // 0
    };

    //---------------------------------------------------------------------
    //  Methods.
    //---------------------------------------------------------------------

    /**
     * The public name of this parameter.
     */
    public String getName()
    {
        return(formOptionsName);
    }

    /**
     * The description of this parameter.
     */
    public String getDescription()
    {
        return(description);
    }

    /**
     * The property descriptors of this parameter.
     */
    public PropertyInfo[] getProperties()
    {
        // Returns the shared static array itself, so a caller that writes into it changes the
        // properties seen by every instance.
        return(properties);
    }
}
