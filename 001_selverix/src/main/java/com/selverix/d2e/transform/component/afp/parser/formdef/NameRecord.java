/*
 * Holds the name read from an End Document Environment Group record. The constructor checks the
 * field type, reads the name and logs it at debug level 9. getName and toString expose that name.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class NameRecord implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.wtd");
    //***********************************************************************************

    // Data members
    //*************

    private final String name;

    //***********************************************************************************

    // Constructor
    //************

    public NameRecord(AfpRecord input) throws UserNotifiableException        // Document Environment Group
        {
        debugContext.entry();
        int debugLevel = input.getDepth();

        // Although the trailing remark on the constructor mentions the environment group, the type
        // checked is its End record. The input must therefore be positioned on the group's closing
        // field.
        input.validateSfid(StructuredFieldId.END_DOCUMENT_ENVIRONMENT_GROUP);
            
        name = input.readName();

        // The isEnabled guard avoids building the toString text unless level-9 logging is active.
        if (debugContext.isEnabled(9, debugLevel))
            {debugContext.log(9, debugLevel, toString());}

        debugContext.exit();
        }        

    //***********************************************************************************

    // Accessors
    //**********

    public String getName() { return name;}

    //***********************************************************************************

    // Methods implementing Object
    //****************************

    public String toString()
        {
        // Produces text such as name: "D1", with the name in double quotes.
        StringBuffer buf = new StringBuffer();

        buf.append("name: \"");
        buf.append(name);
        buf.append("\"");
            
        return buf.toString();
        }

    //***********************************************************************************
    }    // public class NameRecord
