/*
 * Parses an AFP triplet with id 0x87 and a fixed length of 7, keeping only the single byte at
 * offset 2 as StpMedEx. The constructor throws BadSfException for any value other than 0x01 or
 * 0x02, so a built instance always holds one of those two. The other bytes are not read.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP triplet 0x87 holding the StpMedEx value (0x01 or 0x02).
 */
public class MediumExtentTriplet extends TripletBase {
	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.cln");

	public MediumExtentTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		int ctx = afpRecord.getDepth();

		// check triplet id and verify length
		this.verifyIdAndLength(afpRecord, 0x87, 0x07);

		// read tripletData
		this.medExtent = afpRecord.getUByte(2);
		
		// A value of 0x00 or 0x03, for example, is rejected here, and the message shows it in
		// lowercase hex without padding, so 0x03 appears as 3.
		if (this.medExtent < 0x1 || this.medExtent > 0x2) {
			throw new BadSfException(
				afpRecord,
				"Triplet87: StpMedEx is "
					+ Integer.toHexString(this.medExtent).toLowerCase()
					+ " should be 0x01 or 0x02");
		}

		if (debugContext.isEnabled(9, ctx)) {
			debugContext.log(
				9,
				ctx,
				this.toString());
		}

		debugContext.exit();
	}

	// accessor
	public int getMedExtent() {
		return this.medExtent;
	}

	// toString
	public String toString() {
		// The hex is unpadded, so 0x01 prints as StpMedEx: 1.
		return "StpMedEx: " + Integer.toHexString(this.medExtent).toLowerCase();
	}

	final private int medExtent;
}
