package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP Field Extent Triplet record. 0x59 in AFP documentation.
 */
public class FieldExtentTriplet extends TripletBase {
	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.dln");

	/**
	 * constructor, creates triplet and sets instance variables
	 * @param afpRecord the source AfpRecord object
	 * @throws UserNotifiableException
	 */
	public FieldExtentTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		int ctx = afpRecord.getDepth();

		// check triplet id and verify length
		this.verifyId(afpRecord, 0x59);
		// Same rule as the directory offset: length 6 or 10, anything else is rejected.
		if (super.length != 6 && super.length != 10) {
			this.verifyIdAndLength(
				afpRecord,
				0x59,
				6);
		}

		// read tripletData
		if (super.length == 6) {
			this.fieldExtent = afpRecord.getMvsUInt4(2);
		} else { // triplet length == 10
			// The high word at offset 6 is shifted up 32 bits, e.g. high 2 and low 5 give
			// 0x200000005.
			this.fieldExtent =
				(afpRecord.getMvsUInt4(6) << 32) + afpRecord.getMvsUInt4(2);
		}
		
		// This log always reads offset 6, even for a 6-byte triplet, so it only runs when level 9
		// is on.
		if (debugContext.isEnabled(9, ctx)) {
			debugContext.log(
				9,
				ctx,
				"fieldExtent={0}, SFExt={1}, SFExtHi={2}",
				new Object[] {
					new Long(this.fieldExtent),
					new Long(afpRecord.getMvsUInt4(2)),
					new Long(afpRecord.getMvsUInt4(6))});
		}

		debugContext.exit();
	}

	/**
	 * Accessor for fieldExtent
	 * @return a long containing the FieldExtent value
	 */
	public long getFieldExtent() {
		return this.fieldExtent;
	}

	// imutable data

	/*
	 * unsigned extent value read from the triplet
	 */
	final private long fieldExtent;
}
