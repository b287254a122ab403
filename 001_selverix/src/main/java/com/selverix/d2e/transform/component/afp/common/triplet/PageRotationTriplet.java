package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP PageRotation triplet. 0x26 in AFP documentation.
 */
public class PageRotationTriplet extends TripletBase {
	// debugging
	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.aln");

	/**
	 * constructor, holds page rotation triplet information
	 * @param afpRecord the source AfpRecord object
	 * @throws UserNotifiableException for an invalid triplet id or length
	 */
	public PageRotationTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		int ctx = afpRecord.getDepth();

		// verify tripletId and tripletLength
		super.verifyIdAndLength(afpRecord, 0x26, 4);

		// read tripletData
		this.rotationCode = afpRecord.getMvsUInt2(2);
		
		// Codes are read as unsigned 16-bit values; 0x2D00, 0x5A00 and 0x8700 map to 90, 180 and
		// 270.
		switch (rotationCode) {
			case 0x0000 :
				this.rotationDegrees = 0;
				break;
			case 0x2d00 :
				this.rotationDegrees = 90;
				break;
			case 0x5a00 :
				this.rotationDegrees = 180;
				break;
			case 0x8700 :
				this.rotationDegrees = 270;
				break;
			// An unknown code is not rejected, so getRotationDegrees never reports anything but 0,
			// 90, 180 or 270.
			default :
				// unrecognized codes are treated as no rotation
				this.rotationDegrees = 0;
		}

		// The guard avoids building the boxed argument array when level 9 logging is off.
		if (debugContext.isEnabled(9, ctx)) {
			debugContext.log(
				9,
				ctx,
				"Rotation = {0}: {1} degrees",
				new Object[] {
					new Integer(this.rotationCode),
					new Integer(this.rotationDegrees)});
		}

		debugContext.exit();
	}

	/**
	 * Accessor for the RotationCode
	 * @return the 2 byte hex value of rotationCode as an integer
	 */
	public int getRotationCode() {
		return rotationCode;
	}

	/**
	 * Accessor for RotationDegrees
	 * @return rotationDegrees as an integer
	 */
	public int getRotationDegrees() {
		return rotationDegrees;
	}

	// immutable instance variables

	/**
	 * The 2 byte rotation code read from the triplet
	 */
	final private int rotationCode;
	/**
	 * The conversion of the rotationCode as an integer:<br>
	 * values of 0x0000, 0x2D00, 0x5A00, and 0x8700 are converted to 0, 90, 180, and 270
	 */
	final private int rotationDegrees;
}
