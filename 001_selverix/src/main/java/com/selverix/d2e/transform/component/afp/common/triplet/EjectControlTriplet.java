/*
 * Parses the eject-control triplet, id 0x45 with a length of 4, reading the control value from
 * offset 3. Values above 0x04 are rejected with a BadSfException, and an accepted value is logged
 * at level 9 and exposed through getEjectControl.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class EjectControlTriplet extends TripletBase {
	
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.yln");

    private final int ejectControl;

    public EjectControlTriplet(AfpRecord record) throws UserNotifiableException {
        super(record);
        debugContext.entry();

        int debugLevel = record.getDepth();
        super.verifyIdAndLength(record, 0x45, 0x04);

        ejectControl = record.getUByte(3);
        if (ejectControl < 0 || ejectControl > 0x04) { 
        	throw new BadSfException( record, "EjCtrl is: " + ejectControl + ", range is 0x00 to 0x04");
        }
        
        // The record's depth is passed with the level, so the log call is made only when debugging
        // is enabled for that depth.
        if (debugContext.isEnabled(9, debugLevel)) {
            debugContext.log(9, debugLevel, 
            	"EjCtrl={0}",
            	new Object[] {
            		new Integer( ejectControl )
            	});
        }

        debugContext.exit();
    }

	public int getEjectControl() {
		return ejectControl;
	}
	
   
}
