package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model for an AFP BitFlag triplet. x70 in AFP documentation.
 */
public class BitFlagTriplet extends TripletBase {
	private static final DebugContext debugContext =
		Debug.getInstance().getContext(
			"com.selverix.d2e.transform.component.afp.common.triplet.bbn");

	/**
	 * Constructor
	 * @param afpRecord the source AfpRecord object
	 * @throws UserNotifiableException
	 */
	public BitFlagTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		afpRecord.getDepth();
		
		// check triplet id and verify length
		this.verifyIdAndLength(afpRecord, 0x70, 8);
		// Only the lowest bit of byte 2 counts; the other bits of the byte are ignored, e.g. 0x03
		// gives true and 0x02 gives false.
		this.flag = (afpRecord.getUByte(2) & 0x01) == 1;

		debugContext.exit();
	}

	/**
	 * Holds the value read in the constructor and does not change afterwards.
	 */
	public boolean isFlag() {
		return flag;
	}

	private boolean flag;
}
