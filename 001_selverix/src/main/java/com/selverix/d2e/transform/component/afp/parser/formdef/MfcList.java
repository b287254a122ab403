/*
 * Collects consecutive Medium Finishing Control records into a list, building an MfcSpec for each
 * one. The loop runs while the current structured field is of that type and calls readNextRecord
 * after each, so it stops on the first record of any other type. requestSkip is then called with
 * the input on that record. If the first record is not a finishing control, the list stays empty.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.Iterator;

public class MfcList implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.rud");
    //***********************************************************************************

    // Data members
    //*************

    private final ArrayList mfcs = new ArrayList();

    //***********************************************************************************

    // Constructor
    //************

    public MfcList(AfpRecord input) throws UserNotifiableException
        {
        debugContext.entry();
        // The depth is read but its value is not used.
        input.getDepth();

        // Add all MFCs.
        while (input.currentSfid == StructuredFieldId.MEDIUM_FINISHING_CONTROL)
            {
            // MfcSpec parses the record the input is currently on. readNextRecord then moves on so
            // that the while test sees the next field.
            MfcSpec thisMfc = new MfcSpec(input);
            mfcs.add(thisMfc);
            
            input.readNextRecord();
            }

        // Called on the first non-finishing-control record that ended the loop, or on the starting
        // record if the loop never ran.
        input.requestSkip();
        
        debugContext.exit();
        }        

    //***********************************************************************************

    // Accessors
    //**********

    public Iterator mfcIterator() {return mfcs.iterator();}

    //***********************************************************************************
    }    // public class MfcList
