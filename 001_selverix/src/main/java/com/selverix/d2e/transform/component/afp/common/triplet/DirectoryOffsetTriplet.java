package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP Directory Offset triplet. 0x2D in AFP documentation.
 */
public class DirectoryOffsetTriplet extends TripletBase {
	// debugging
	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.cbn");

	/**
	 * Constructor
	 * @param afpRecord the source AfpRecord object
	 * @throws UserNotifiableException for invalid record length
	 */
	public DirectoryOffsetTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		int ctx = afpRecord.getDepth();

		// input checking
		this.verifyId(afpRecord, 0x2D);
		// Only lengths 6 and 10 are accepted; any other length goes through verifyIdAndLength with
		// 6 so it is rejected.
		if (super.length != 6 && super.length != 10) {
			this.verifyIdAndLength(
				afpRecord,
				0x2D,
				6);
		}

		// read tripletData
		this.dirByOff = afpRecord.getMvsUInt4(2);

		// A 10-byte triplet carries a high word, e.g. high 1 and low 0x10 give offset 0x100000010.
		if (super.length == 10) {
			this.dirByHi = afpRecord.getMvsUInt4(6);
		} else {
			// if offset is contained in just a 4 byte value
			this.dirByHi = 0;
		}

		if (debugContext.isEnabled(9, ctx)) {
			debugContext.log(
				9,
				ctx,
				"DirByOff={0}, DirByHi={1}, Offset{2}",
				new Object[] {
					new Long(this.dirByOff),
					new Long(this.dirByHi),
					new Long(this.dirByOff + (this.dirByHi << 32))});
		}
		debugContext.exit();
	}

	/**
	 * Accessor for the offset of the resource entry.
	 * @return the offset of the resource entry
	 */
	public long getOffset() {
		// offset can be 4 bytes or 8 bytes long
		return (dirByOff + (dirByHi << 32));
	}

	// imutable data

	/**
	 * First 4 bytes of Directory Offset triplet.
	 * Contains the value &quot;Offset&quot; when the triplet is 6 bytes long.
	 */
	final private long dirByOff;

	/**
	  * "Offset Hi" when the tripled is 10 bytes long.
	  */
	final private long dirByHi;
}
