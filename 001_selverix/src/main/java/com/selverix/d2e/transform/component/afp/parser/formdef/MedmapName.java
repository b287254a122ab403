/*
 * Holds the name from a Begin Medium Map record. The reading constructor requires that field type
 * and at least 8 bytes of data before it reads the name and logs it. The private constructor
 * exists only to build DEFAULT with the fixed name "DefaultMedmap".
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class MedmapName implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.vud");
    //***********************************************************************************

    // Data members
    //*************

    public static final MedmapName DEFAULT = new MedmapName("DefaultMedmap");
    
    private final String medmapName;

    //***********************************************************************************

    // Constructors
    //*************

    public MedmapName(AfpRecord input) throws UserNotifiableException
        {
        debugContext.entry();
        int debugLevel = input.getDepth();

        input.validateSfid(StructuredFieldId.BEGIN_MEDIUM_MAP);
        // At least 8 bytes must remain before readName is called. FormDefName, NameRecord and
        // NameRef make no such length check before their own readName.
        input.verifyBytesLeft(8);
        medmapName = input.readName();

        // The isEnabled guard keeps the toString call off the path unless level-9 logging is
        // active.
        if (debugContext.isEnabled(9, debugLevel))
            {debugContext.log(9, debugLevel, toString());}

        debugContext.exit();
        }
    
    //***********************************************************************************

    private MedmapName(String mapName)
        {medmapName = mapName;}

    //***********************************************************************************

    // Accessors
    //**********

    public String getMedmapName() { return medmapName;}

    //***********************************************************************************

    // Methods implementing Object
    //****************************

    public String toString()
        {
        // Produces text such as name: "M1", with the map name in double quotes.
        StringBuffer buf = new StringBuffer();

        buf.append("name: \"");
        buf.append(medmapName);
        buf.append("\"");
            
        return buf.toString();
        }

    //***********************************************************************************
    }    // public class MedmapName
