/*
 * Holds the name read from an End Medium Map record. The constructor checks the field type, reads
 * the name and logs it at level 9. getName and toString return that name.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class NameRef implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.zud");
    //***********************************************************************************

    // Data members
    //*************

    private final String name;

    //***********************************************************************************

    // Constructors
    //*************

    public NameRef(AfpRecord input) throws UserNotifiableException
        {
        debugContext.entry();
        int debugLevel = input.getDepth();

        // Precondition: the input must be positioned on the End Medium Map record, so this object
        // is built at the close of a medium map.
        input.validateSfid(StructuredFieldId.END_MEDIUM_MAP);
        
        name = input.readName();

        // The isEnabled guard keeps the toString call off the path unless level-9 logging is
        // active.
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
        // Produces text such as name: "M1", with the name in double quotes.
        StringBuffer buf = new StringBuffer();

        buf.append("name: \"");
        buf.append(name);
        buf.append("\"");
            
        return buf.toString();
        }

    //***********************************************************************************
    }    // public class NameRef
