package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP triplet 0x85, with a length from 9 to 0xFD.
 */
public class ReservedRangeTriplet extends TripletBase {

	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.fln");

	/**
	 * Constructor, creates triplet record, checks for tripletLength
	 * @param afpRecord the source AfpRecord object
	 * @throws UserNotifiableException
	 */
	public ReservedRangeTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		afpRecord.getDepth();
		
		// check for valid length
		this.verifyLengthRange(
			afpRecord,
			0x85,
			9,
			0xFD);
		
		debugContext.exit();
	}
}
