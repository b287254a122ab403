/*
 * Holds the name read from the record that opens a form map. The constructor checks that the
 * current structured field is a Begin Form Map and then reads its name. FormDef builds this as the
 * first part of a form definition and compares the name with the one it was asked to load.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class FormDefName implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.xud");
    //***********************************************************************************

    // Data members
    //*************

    private final String name;

    //***********************************************************************************

    // Constructors
    //*************

    public FormDefName(AfpRecord input) throws UserNotifiableException
        {
        debugContext.entry();
        int debugLevel = input.getDepth();

        // Precondition: the input must already be positioned on a Begin Form Map record when this
        // constructor runs. The field type is checked before readName takes the name.
        input.validateSfid(StructuredFieldId.BEGIN_FORM_MAP);
        
        name = input.readName();

        // The isEnabled guard avoids building the toString text unless level-9 logging is active
        // at this depth.
        if (debugContext.isEnabled(9, debugLevel))
            {debugContext.log(9, debugLevel, toString());}

        debugContext.exit();
        }

    //***********************************************************************************

    // Accessors
    //**********

    public String getName() {return name;}

    //***********************************************************************************

    // Methods implementing Object
    //****************************

    public String toString()
        {
        // Produces text such as name: "F1ABC", with the name in double quotes. A null name prints
        // as null.
        StringBuffer buf = new StringBuffer();

        buf.append("name: \"");
        buf.append(name);
        buf.append("\"");
            
        return buf.toString();
        }

    //***********************************************************************************
    }    // public class FormDefName
