/*
 * Parses an Object Area Descriptor record: after checking the field ID and a 20-byte minimum, it
 * walks the record's triplets, each led by a length byte and an ID byte, handing known IDs to a
 * parser that builds the matching triplet object. Triplets 0x43, 0x4B and 0x4C must all appear,
 * and 0x70 and 0x71 may not both appear; breaking either rule throws BadSfException. Each triplet
 * kind has its own debug context, so its logging can be enabled alone.
 */
package com.selverix.d2e.transform.component.afp.parser.envgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.AreaSizeTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.AssociatedObpTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.BitFlagTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ColorSpaceTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.MixingRules;
import com.selverix.d2e.transform.component.afp.common.triplet.ResolutionTriplet;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.io.Serializable;

public class EnvTriplets implements Serializable {
    private final static DebugContext debugContext = Debug.getInstance().getContext("com.selverix.transform.afp.parser.envgroup.Obd");
    private final static DebugContext parseTripletsDebugContext = Debug.getDC("com.selverix.transform.afp.parser.envgroup.Obd.parseTriplets");
    private final static DebugContext parseTriplet43DebugContext = Debug.getInstance().getContext("com.selverix.transform.afp.parser.envgroup.Obd.parseTriplet43");
    private final static DebugContext parseTriplet4bDebugContext = Debug.getInstance().getContext("com.selverix.transform.afp.parser.envgroup.Obd.parseTriplet4b");
    private final static DebugContext parseTriplet4cDebugContext = Debug.getInstance().getContext("com.selverix.transform.afp.parser.envgroup.Obd.parseTriplet4c");
    private final static DebugContext parseTriplet4eDebugContext = Debug.getInstance().getContext("com.selverix.transform.afp.parser.envgroup.Obd.parseTriplet4e");
    private final static DebugContext parseTriplet70DebugContext = Debug.getInstance().getContext("com.selverix.transform.afp.parser.envgroup.Obd.parserTriplet70");
    private final static DebugContext parseTriplet71DebugContext = Debug.getInstance().getContext("com.selverix.transform.afp.parser.envgroup.Obd.parserTriplet71");

    // Mandatory triplets found
    private boolean hasTriplet43 = false;
    private boolean hasTriplet4b = false;
    private boolean hasTriplet4c = false;

    // Parsed triplets (null unless found)
    private AssociatedObpTriplet triplet43;
    private ResolutionTriplet triplet4b;
    private AreaSizeTriplet triplet4c;
    private ColorSpaceTriplet triplet4e;
    private BitFlagTriplet triplet70;
    private MixingRules triplet71;

    public EnvTriplets(AfpRecord parentRecord) throws UserNotifiableException {
        debugContext.entry();
        parentRecord.getDepth();

        parentRecord.validateSfid(StructuredFieldId.OBJECT_AREA_DESCRIPTOR);

        // 8 + 0x0C is 20 bytes, the same minimum parseTriplets checks again with a message giving
        // the count found.
        parentRecord.verifyBytesLeft(8 + 0x0C);

        // Parse the triplets
        parseTriplets(parentRecord);

        debugContext.exit();
    }

    private void parseTriplets(AfpRecord parentRecord) throws UserNotifiableException {
        parseTripletsDebugContext.entry();
        int depth = parentRecord.getDepth();

        // Taken once: the position moves as triplets are passed, so the loop counts consumed bytes
        // against this fixed total instead of asking again.
        int bytesLeft = ((DataRecord)parentRecord).getBytesLeft();
        if (bytesLeft < 20) {
            throw new BadSfException(parentRecord, "20 bytes required for triplets, "+bytesLeft+" bytes found.");
        }

        // Triplets are one after another
        int bytesParsed = 0;
        while (bytesParsed < bytesLeft) {
            // Length of the current triplet
            int tripletLength = ((DataRecord)parentRecord).getUByte(0);
            int tripletId = ((DataRecord)parentRecord).getUByte(1);

	        // A triplet must be of at least length 2
            if (tripletLength < 2 || tripletLength+bytesParsed > bytesLeft) {
                // A length below 2 would not cover the length and ID bytes, and 0 would never
                // advance the loop. Example: with 20 bytes and 16 parsed, a 6-byte triplet gives
                // 22 > 20 and is rejected, reporting 4 bytes available.
                throw new BadSfException(parentRecord, "Bad triplet length: "+tripletLength+" bytes ("+(bytesLeft-bytesParsed)+" bytes available)");
            }

            // A repeated triplet ID overwrites the earlier parsed object, so the last one of each
            // kind is kept.
            switch(tripletId) {
	            case 0x43: {
		            parseTriplet43(parentRecord);
		            break;
	            }
            	case 0x4B: {
		            parseTriplet4b(parentRecord);
                    break;
                }
                case 0x4C: {
	                parseTriplet4c(parentRecord);
                    break;
                }
                case 0x4E: {
	                parseTriplet4e(parentRecord);
                    break;
                }
                case 0x70: {
	                parseTriplet70(parentRecord);
                    break;
                }
                case 0x71: {
	                parseTriplet71(parentRecord);
                    break;
                }
                default: {
                    // Unknown IDs are not an error: they are logged at level 1 in hex and skipped
                    // by their length byte.
                    if (parseTripletsDebugContext.isEnabled(1, depth)) {
                        parseTripletsDebugContext.log(
                            1, depth,
                            "Unrecognized triplet in OBD: "+ Translate.intToHexString(tripletId));
                    }
                    break;
                }
            }
            // Advance past this triplet
            ((DataRecord)parentRecord).incrementPosition(tripletLength);
            // Grows by the same amount as the position, so it always equals the bytes passed since
            // bytesLeft was taken.
            bytesParsed += tripletLength;
        }

        // check for mandatory triplets
        if (!(hasTriplet43 && hasTriplet4b && hasTriplet4c)) {
            // Example: a record holding only 0x43 and 0x4C fails with "Missing mandatory
            // triplet(s): 0x4b ".
            throw new BadSfException(parentRecord, "Missing mandatory triplet(s): " +
                    (hasTriplet43 ? "" : "0x43 " ) +
                    (hasTriplet4b ? "" : "0x4b " ) +
                    (hasTriplet4c ? "" : "0x4c " ) );
        }

        // allow only one of the optional triplets 0x70 and 0x71
        if (triplet70!=null && triplet71!=null) {
            // A field is non-null only if its case ran, since each parse method either assigns a
            // constructed triplet or throws.
            throw new BadSfException(parentRecord, "Only one of the optional triplets 0x70 and 0x71 can be present in an OBD record");
        }
        parseTripletsDebugContext.exit();
    }

	/**
	 * Parses a 0x43 triplet starting at the current position and marks it present; the flag is set
	 * only after the constructor returns, so a failing triplet leaves it false.
	 */
	private void parseTriplet43(AfpRecord parentRecord) throws UserNotifiableException {
		parseTriplet43DebugContext.entry();
		int depth =  parentRecord.getDepth();
		triplet43 = new AssociatedObpTriplet(parentRecord);
		hasTriplet43 = true;
		parseTriplet43DebugContext.log(9, depth,"Triplet43 parsed successfully");
		parseTriplet43DebugContext.exit();
	}

	/**
	 * Same pattern for the 0x4B triplet: hasTriplet4b turns true only once the constructor
	 * succeeds.
	 */
	private void parseTriplet4b(AfpRecord parentRecord) throws UserNotifiableException {
        parseTriplet4bDebugContext.entry();
        int depth =  parentRecord.getDepth();
	    triplet4b = new ResolutionTriplet(parentRecord);
	    hasTriplet4b = true;
        parseTriplet4bDebugContext.log(9, depth, "Triplet4b parsed successfully");
        parseTriplet4bDebugContext.exit();
    }

	/**
	 * Same pattern for the 0x4C triplet, which completes the three required triplets.
	 */
	private void parseTriplet4c(AfpRecord parentRecord) throws UserNotifiableException {
        parseTriplet4cDebugContext.entry();
        int depth =  parentRecord.getDepth();
	    triplet4c = new AreaSizeTriplet(parentRecord);
	    hasTriplet4c = true;
        parseTriplet4cDebugContext.log(9, depth, "Triplet4c parsed successfully");
        parseTriplet4cDebugContext.exit();
    }

    /**
     * Optional triplet: no flag is kept, so presence is triplet4e being non-null.
     */
    private void parseTriplet4e(AfpRecord parentRecord) throws UserNotifiableException {
        parseTriplet4eDebugContext.entry();
        int depth =  parentRecord.getDepth();

	    triplet4e = new ColorSpaceTriplet(parentRecord);

        parseTriplet4eDebugContext.log(9, depth, "Triplet4e parsed successfully");
        parseTriplet4eDebugContext.exit();
    }

    /**
     * Optional triplet; parseTriplets rejects a record in which both this and 0x71 were set.
     */
    private void parseTriplet70(AfpRecord parentRecord) throws UserNotifiableException {
        parseTriplet70DebugContext.entry();
        int depth =  parentRecord.getDepth();
	    triplet70 = new BitFlagTriplet(parentRecord);
        parseTriplet70DebugContext.log(9, depth, "Triplet70 parsed successfully");
        parseTriplet70DebugContext.exit();
    }

    /**
     * Optional triplet; if a 0x70 triplet was also seen, parseTriplets throws after the loop.
     */
    private void parseTriplet71(AfpRecord parentRecord) throws UserNotifiableException {
        parseTriplet71DebugContext.entry();
        int depth =  parentRecord.getDepth();
	    triplet71 = new MixingRules(parentRecord);

        parseTriplet71DebugContext.log(9, depth, "Triplet71 parsed successfully");
        parseTriplet71DebugContext.exit();
    }


    //////////////////////////////////////////////////////////////////////
    //
    // Public Interface
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * @return Returns the triplet4b.
     */
    public ResolutionTriplet getTriplet4b() {
        // Never null after a normal constructor return, since parseTriplets throws without a 0x4B
        // triplet.
        return triplet4b;
    }

    /**
     * @return Returns the triplet4c.
     */
    public AreaSizeTriplet getTriplet4c() {
        // Never null after a normal constructor return, since parseTriplets throws without a 0x4C
        // triplet.
        return triplet4c;
    }

    /**
     * @return Returns the triplet4e.
     */
    public ColorSpaceTriplet getTriplet4e() {
        return triplet4e;
    }

    /**
     * @return Returns the triplet70.
     */
    public BitFlagTriplet getTriplet70() {
        // At most one of getTriplet70 and getTriplet71 returns non-null.
        return triplet70;
    }

    /**
     * @return Returns the triplet71.
     */
    public MixingRules getTriplet71() {
        return triplet71;
    }

}
