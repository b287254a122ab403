package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP Control Triplet. 0x74 in AFP documentation.
 */
public class ControlTriplet extends TripletBase {
	// debugging
	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.dbn");

	/**
	 * Constructor, creates the triplet record and sets instance variables
	 * @param afpRecord source AfpRecord object
	 * @throws UserNotifiableException for invalid tripletId, length or controlValue
	 */
	public ControlTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		int ctx = afpRecord.getDepth();

		// verify tripletId and tripletLength
		this.verifyIdAndLength(afpRecord, 0x74, 0x06);

		// read tripletData
		this.controlValue = afpRecord.getUByte(3);
		
		// Only 0x01, 0x02 and 0xFF are accepted; the value comes from byte 3, not byte 2.
		if (this.controlValue != 0x1
			&& this.controlValue != 0x2
			&& this.controlValue != 0xff) {

			throw new BadSfException(
				afpRecord,
				"Triplet74: TSvCtrl is "
					+ Integer.toHexString(this.controlValue).toLowerCase()
					+ " should be 0x01, 0x02, or 0xff");
		}

		if (debugContext.isEnabled(9, ctx)) {
			debugContext.log(
				9,
				ctx,
				this.toString());
		}
		
		debugContext.exit();
	}

	/**
	 * Accessor for controlValue.
	 * @return the value of controlValue
	 */
	public int getControlValue() {
		return this.controlValue;
	}

	/**
	 * convenience method for creating strings and the like.
	 * @return a string describing the triplet record
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("TSvCtrl: ");
		sb.append(Integer.toHexString(this.controlValue).toLowerCase());
		return sb.toString();
	}

	// imutable data

	/**
	 * int value of controlValue
	 */
	final private int controlValue;
}
