package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Parses triplet 0x4B, eight bytes long, holding base units and units per base for each axis.
 */
public class ResolutionTriplet extends TripletBase {

    private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.common.triplet.zin");
    public static final int UNIT_BASE_INCH = 0;
    public static final int UNIT_BASE_CENTIMETER = 1;
    
    private final int horizontalBaseUnit;
    private final int verticalBaseUnit;
    private final int unitsPerBaseX;
    private final int unitsPerBaseY;
    
    public ResolutionTriplet( AfpRecord record) throws UserNotifiableException {
        super( record );
        debugContext.entry();
        
        int debugLevel = record.getDepth();
        super.verifyIdAndLength( record, 0x4B, 0x08 );
        horizontalBaseUnit = record.getUByte( 2 );
        verticalBaseUnit = record.getUByte( 3 );
        // Mismatched base units throw. Mismatched units per base, checked below, are only logged,
        // and the X value is used.
        if ( horizontalBaseUnit != verticalBaseUnit ) {
            throw new BadSfException( record, 
                    "Horizontal and vertical base units do not match" );
        }
        unitsPerBaseX = record.getMvsUInt2( 4 );
        unitsPerBaseY = record.getMvsUInt2( 6 );
        if ( unitsPerBaseX != unitsPerBaseY ) {
            debugContext.log( 1, debugLevel, "Unsupported feature: Units per base on triplet 0x4b donot match (X-axis = {0}, Y-axis = {1})",
                    new Object[] {
                        new Integer( unitsPerBaseX ),
                        new Integer( unitsPerBaseY )
                    }
            );
        }
            
        debugContext.exit();
    }


	public int getHorizontalBaseUnit() {
		return horizontalBaseUnit;
	}


	public int getUnitsPerBaseX() {
		return unitsPerBaseX;
	}
	
	/**
	 * @return the horizontal resolution derived from the units per unit base
	*/
	public double getResolutionX() {
	    return computeResolutionX();
	}

	
	/**
	 * Returns a value per inch whichever base is used. For example, inch base 2400 gives 240.0,
	 * and centimeter base 1000 gives 1000*2.54/10 = 254.0.
	 */
	private double computeResolutionX() {		
	    // The unit base covers ten units, hence the division by 10.
		double resolution;
	    // Centimeter values are converted with 2.54 centimeters per inch. Any base code other
	    // than 1 is treated as inch.
	    if ( horizontalBaseUnit == UNIT_BASE_CENTIMETER ) {
	        resolution = unitsPerBaseX * 2.54  / 10;            
	    }
	    else {
	        resolution = unitsPerBaseX / 10.0;
	    }
	    return resolution;
	}
	
	
	
}
