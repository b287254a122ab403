/*
 * Parses the unit-base triplet, id 0x79 with a length of 15, into a unit base, units per unit base
 * for each axis, uniform character increments and baseline offset adjustments. The constructor
 * checks id and length, reads every field and logs them at level 9. Only then does it reject the
 * triplet if the X and Y units per unit base differ, so a rejected triplet is still logged.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class UnitBaseTriplet extends TripletBase {
    private static final DebugContext debugContext = Debug.getInstance().
        getContext( "com.selverix.d2e.transform.component.afp.common.triplet.tln" );
    private final int unitBase;
    private final int unitsPerUnitBaseX;
    private final int unitsPerUnitBaseY;
    private final int uniformCharIncH;
    private final int uniformCharIncV;
    private final int baseOffsetAdjH;
    private final int baseOffsetAdjV;
    
	public UnitBaseTriplet(AfpRecord record) throws UserNotifiableException {
		super(record);
        debugContext.entry();
        
        int debugLevel = record.getDepth();
        super.verifyIdAndLength( record, 
                                 0x79,
                                 0xf );
        
        // After the header comes one byte at offset 2, then six two-byte fields at offsets 3, 5,
        // 7, 9, 11 and 13, ending at byte 14, the last of the 15.
        unitBase = record.getUByte( 2 );
        unitsPerUnitBaseX = record.getMvsUInt2( 3 );
        unitsPerUnitBaseY = record.getMvsUInt2( 5 );
        // Units per unit base are read unsigned, while increments and offset adjustments are read
        // signed, so the latter can be negative.
        uniformCharIncH = record.getMvsSInt2( 7 );
        uniformCharIncV = record.getMvsSInt2( 9 );
        baseOffsetAdjH = record.getMvsSInt2( 11 );
        baseOffsetAdjV = record.getMvsSInt2( 13 );
        
        if ( debugContext.isEnabled( 9, debugLevel ) ) {
            debugContext.log( 9, debugLevel, toString() );
        }
        
        // Differing values, for example 1440 for X and 2400 for Y, raise a BadSfException after
        // all fields are already set.
        if ( unitsPerUnitBaseX != unitsPerUnitBaseY ) {
            throw new BadSfException( record, "Invalid Triplet79, XUPBUB and " +
                "unitsPerUnitBaseY must match, unitsPerUnitBaseX = " + unitsPerUnitBaseX +
                ", unitsPerUnitBaseY = " + unitsPerUnitBaseY );
        }
        debugContext.exit();
	}


	public int getUnitBase() {
		return unitBase;
	}


	public int getUnitsPerUnitBaseX() {
		return unitsPerUnitBaseX;
	}


	public int getUnitsPerUnitBaseY() {
		return unitsPerUnitBaseY;
	}


	public int getUniformCharIncH() {
		return uniformCharIncH;
	}


	public int getUniformCharIncV() {
		return uniformCharIncV;
	}


	public int getBaseOffsetAdjH() {
		return baseOffsetAdjH;
	}


	public int getBaseOffsetAdjV() {
		return baseOffsetAdjV;
	}

    /**
     * Lists the fields in read order, separated by " : " and ending with baseOffsetAdjH.
     */
    public String toString() {
    	StringBuffer buffer
    		= new StringBuffer();
        
    	buffer.append("unitBase=");
    	buffer.append(unitBase);
    	buffer.append(" : ");
    	buffer.append("unitsPerUnitBaseX=");
    	buffer.append(unitsPerUnitBaseX);
    	buffer.append(" : ");
    	buffer.append("unitsPerUnitBaseY=");
    	buffer.append(unitsPerUnitBaseY);
    	buffer.append(" : ");
    	buffer.append("uniformCharIncH=");
    	buffer.append(uniformCharIncH);
    	buffer.append(" : ");
    	buffer.append("uniformCharIncV=");
    	buffer.append(uniformCharIncV);
    	buffer.append(" : ");
    	buffer.append("baseOffsetAdjH=");
    	buffer.append(baseOffsetAdjH);
    	
    	return buffer.toString();
    }
}
