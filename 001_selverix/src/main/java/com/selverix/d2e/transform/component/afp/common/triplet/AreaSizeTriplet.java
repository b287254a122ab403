/*
 * Parses the area-size triplet, id 0x4C, from a record whose offset 0 is the triplet's length
 * byte. After the base class reads length and id, the constructor requires id 0x4C with a length
 * of exactly 9 and a size type of 0x02 at offset 2. It then reads the X and Y sizes as three-byte
 * values from offsets 3 and 6.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class AreaSizeTriplet extends TripletBase {

    private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.common.triplet.yin");

    private final int sizeType;
    private final int xSize;
    private final int ySize;
    
    public AreaSizeTriplet(AfpRecord record) throws UserNotifiableException {
        super(record);
        debugContext.entry();

        record.getDepth();
        super.verifyIdAndLength( record, 0x4C, 0x09 );
        
        sizeType = record.getUByte( 2 );
        if ( sizeType != 0x02 ) {
            throw new BadSfException( record, "SizeType on triplet 0x4c is invalid: " +
                    Integer.toHexString( sizeType ).toLowerCase() + 
                    " (must be 0x02)");    
        }
        
        // Offsets 3 to 5 and 6 to 8 fill the nine checked bytes exactly.
        xSize = record.getMvsUInt3( 3 );
        ySize = record.getMvsUInt3( 6 );
        
        debugContext.exit();
    }

	public int getXSize() {
		return xSize;
	}

	public int getYSize() {
		return ySize;
	}
	
}
