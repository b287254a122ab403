package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP Horizontal Scale Factor triplet. 0x5D in AFP documentation.
 */
public class HorizontalScaleTriplet extends TripletBase {
	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.fbn");

	/**
	 * Constructor
	 * @param afpRecord the source AfpRecord object
	 * @throws UserNotifiableException
	 */
	public HorizontalScaleTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		int ctx = afpRecord.getDepth(); 

		// check id and length
		this.verifyIdAndLength(afpRecord, 0x5D, 4);
		
		// read triplet data
		this.scaleFactor = afpRecord.getMvsUInt2(2);

		// The unsigned two-byte value is never negative, so in effect only values with the top bit
		// set (above 0x7FFF) are rejected.
		if (scaleFactor < 0 || scaleFactor > 0x7fff) {
			throw new BadSfException(
				afpRecord,
				"invalid horizontal scale factor of " + scaleFactor);
		}

		// Unlike the other triplets, this logs without an isEnabled check.
		debugContext.log(
			9,
			ctx,
			"horizScaleFactor = {0}",
			scaleFactor);

		debugContext.exit();
	}

	/**
	 * Accessor for the horizontal scale factor
	 * @return the value scaleFactor as an integer
	 */
	public int getScaleFactor() {
		return scaleFactor;
	}

	// instance vars

	/**
	 * Scale factor read from the triplet record<br>
	 * Range: 0 - 0x7FFF
	 */
	final private int scaleFactor;
}
