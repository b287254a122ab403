/*
 * Parses one Medium Finishing Control record into a process-as-specified flag, a scope value
 * limited to 1 through 4, and the triplets that follow a 4-byte fixed part. When the input is on
 * any other field type, it builds an undefined spec with the flag false and scope 0, and calls
 * requestSkip instead of throwing. isDefined tells the two cases apart. Triplets are kept in
 * record order and returned through getTripletIterator.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.Iterator;

public class MfcSpec implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.ztd");
    //***********************************************************************************

    // Data members
    //*************

    private final boolean processAsSpecified;
    private final int mfcScope;
    
    private final ArrayList triplets = new ArrayList();
    /**
     * Although not final, this field is assigned only in the constructor: true when a finishing
     * control was parsed, false otherwise.
     */
    private boolean defined;

    //***********************************************************************************
    // Constructor
    //************

    public MfcSpec(AfpRecord input) throws UserNotifiableException
        {
        debugContext.entry();
        int debugLevel = input.getDepth();

        if (input.currentSfid == StructuredFieldId.MEDIUM_FINISHING_CONTROL)
            {
            // The 13-byte minimum is checked only on this branch; the skip branch reads no data.
            input.verifyBytesLeft(13);
            
            //FLAG
            processAsSpecified = input.isBitOn(0, 0);
            // The scope is the byte at offset 3, after the flag byte at offset 0 and two more
            // bytes. For example, a scope of 5 throws, and 1 through 4 are kept.
            mfcScope = ((DataRecord) input).getUByte(0 + 1 + 2);
            if (mfcScope < 1 || mfcScope > 4)
                {throw new BadSfException(input, "Mfc: MFCScope is " + mfcScope + ", should be from 1 to 4");}

            ((DataRecord) input).incrementPosition(4);
            
            // Triplets are parsed while at least 8 bytes remain, so a shorter tail is left unread.
            // After each triplet, the position advances by the triplet's own reported length, not
            // by a fixed size.
            while (((DataRecord) input).getBytesLeft() >= 8)
                {
                TripletBase triplet = input.parseTriplet();

                triplets.add(triplet);
                
                ((DataRecord) input).incrementPosition(triplet.getLength());
                }

            // Marks that the record was parsed, so callers can trust the flag, the scope and the
            // triplets.
            defined = true;
            }
        else
            {
            // Any other field type yields an undefined spec with no triplets. requestSkip is
            // called here because this constructor consumed nothing from the record.
            processAsSpecified = false;
            mfcScope = 0;
            defined = false;
            input.requestSkip();
            }

        
            
        if (debugContext.isEnabled(9, debugLevel))
            {debugContext.log(9, debugLevel, toString());}
        
        debugContext.exit();
        }        

    //***********************************************************************************

    // Accessors
    //**********

    public int getMfcScope() { return mfcScope;}
    
    public Iterator getTripletIterator() { return triplets.iterator();}
    
    public boolean isDefined() {return defined;}

    public boolean isProcessAsSpecified() { return processAsSpecified;}
    
    //***********************************************************************************

    // Methods implementing Object
    //****************************

    public String toString()
        {
        StringBuffer buf = new StringBuffer();

        buf.append("isDefined: ");
        buf.append(defined);
        buf.append(", processAsSpecified: ");
        buf.append(processAsSpecified);
        buf.append(", MFCScope: ");
        // The scope is shown in lowercase hex, so 3 prints as "3". A value above 9 could not pass
        // the 1-to-4 check on the defined path.
        buf.append(Integer.toHexString(mfcScope).toLowerCase());
            
        return buf.toString();
        }

    //***********************************************************************************
    }    // public class MfcSpec
