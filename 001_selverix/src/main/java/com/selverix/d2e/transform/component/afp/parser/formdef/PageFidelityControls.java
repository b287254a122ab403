/*
 * Parses a Presentation Fidelity Control record into a reset flag and up to four known triplets.
 * The constructor checks the field type and a 4-byte fixed part, takes the flag from byte 1, and
 * skips the 4 bytes. parseTriplets then walks the rest of the record one triplet at a time. Each
 * triplet starts with a length byte and an id byte. Ids 0x74, 0x75, 0x78 and 0x87 are handed to
 * their triplet classes and stored in the matching field. Any other id is logged and skipped.
 * After each triplet, including skipped ones, the position advances by the triplet's own length
 * byte.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.ColorCoexistenceTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ControlTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.MediumExtentTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.StpFntExTriplet;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

public class PageFidelityControls implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.uud");
    private static final DebugContext tripletDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.Pfc.parseTriplets");
    //***********************************************************************************

    // Data members
    //*************

    private boolean resetFidelityControls;
    /**
     * Each field keeps the last triplet seen with its id. A repeated id overwrites the earlier
     * one, and an id that never appears leaves the field null.
     */
    private ControlTriplet triplet74 = null;
    private ColorCoexistenceTriplet triplet75 = null;
    private StpFntExTriplet triplet78 = null;
    private MediumExtentTriplet triplet87 = null;
    
    //***********************************************************************************

    // Constructor
    //************

    public PageFidelityControls(AfpRecord input) throws UserNotifiableException
        {
        debugContext.entry();
        int debugLevel = input.getDepth();

        input.validateSfid(StructuredFieldId.PRESENTATION_FIDELITY_CONTROL);
        input.verifyBytesLeft(4);

        // The flag is inverted from bit 0 of byte 1. If that bit is on, reset is false; if it is
        // off, reset is true.
        resetFidelityControls = !input.isBitOn(0 + 1,  0);

        ((DataRecord) input).incrementPosition(4);
            
        // This logs before the triplets are parsed, and toString shows only the reset flag anyway.
        if (debugContext.isEnabled(9, debugLevel))
            {debugContext.log(9, debugLevel, toString());}

        // The position is now at the first triplet, because the 4-byte fixed part was skipped
        // above.
        parseTriplets(input);

        debugContext.exit();
        }        

    //***********************************************************************************

    // Accessors
    //**********
    

    public boolean getResetFidelityControls() {return resetFidelityControls;}
    
    public ControlTriplet getTriplet74() { return triplet74; }
    
    public ColorCoexistenceTriplet getTriplet75() { return triplet75; }
    
    public StpFntExTriplet getTriplet78() { return triplet78; }
    
    public MediumExtentTriplet getTriplet87() { return triplet87; }
    
    //***********************************************************************************

    // Methods implementing Object
    //****************************

    public String toString()
        {
        StringBuffer buf = new StringBuffer();

        buf.append("resetFidelityControls: ");
        buf.append(resetFidelityControls);
        
        return buf.toString();
        }

    //***********************************************************************************

    private void parseTriplets(AfpRecord input) throws UserNotifiableException
        {
        tripletDebugContext.entry();
        int debugLevel = input.getDepth();
        int bytesLeft;
        
        // More than 2 bytes must remain for a length and id header plus data. With exactly 2 bytes
        // left, the loop ends and those bytes are not read.
        while ((bytesLeft = ((DataRecord) input).getBytesLeft()) > 2)
            {
            int length = ((DataRecord) input).getUByte(0);
            int tripletId = ((DataRecord) input).getUByte(1);
            
            // A length of 0 would never advance the position, and a length past the end would
            // overrun the record, so both throw. For example, a length of 12 with 10 bytes
            // available throws.
            if (length == 0 || length > bytesLeft)
                {throw new BadSfException(input, "Bad triplet length: " + length + " bytes (" + bytesLeft + " bytes available)");}
            
            // Each triplet class is built with the input at the triplet's first byte. The advance
            // after the switch uses the length byte, not whatever the triplet class read.
            switch (tripletId)
                {
                case 0x74:
                    triplet74 = new ControlTriplet(input);
                    tripletDebugContext.log(9, debugLevel, "Triplet74 parsed successfully");
                    break;
                    
                case 0x75:
                    triplet75 = new ColorCoexistenceTriplet(input);
                    tripletDebugContext.log(9, debugLevel, "Triplet75 parsed successfully");
                    break;

                case 0x78:
                    triplet78 = new StpFntExTriplet(input);
                    tripletDebugContext.log(9, debugLevel, "Triplet78 parsed successfully");
                    break;

                case 0x87:
                    triplet87 = new MediumExtentTriplet(input);
                    tripletDebugContext.log(9, debugLevel, "Triplet87 parsed successfully");
                    break;

                // Unknown triplets are not an error. They are logged at level 1 with the id in
                // hex, and skipped by their length.
                default:
                    if (tripletDebugContext.isEnabled(1, debugLevel))
                        {tripletDebugContext.log(1, debugLevel, "Unrecognized triplet in PFC: " + Translate.intToHexString(tripletId));}
                    break;
                    
                }

            // Don't forget to increment!
            ((DataRecord) input).incrementPosition(length);
            }
        
        }    // parseTriplets()

    //***********************************************************************************
    }    // public class PageFidelityControls
