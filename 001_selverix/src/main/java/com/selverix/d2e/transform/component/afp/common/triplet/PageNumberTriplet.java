package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP Page Number triplet. 0x56 in AFP documentation.
 */
public class PageNumberTriplet extends TripletBase {
	// debugging
	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.bln");

	/**
	 * constuctor
	 * @param afpRecord the source AfpRecord object
	 * @throws UserNotifiableException
	 */
	public PageNumberTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		int ctx = afpRecord.getDepth();

		// verify tripletId and tripletLength
		super.verifyIdAndLength(afpRecord, 0x56, 6);

		// read tripletData
		pageNumber = afpRecord.getMvsUInt4(2);

		// The four-byte value is unsigned, so a zero page number or one above 0x7FFFFFFF (bit 31
		// set) is rejected; the result therefore always fits in an int.
		if (pageNumber < 1L || pageNumber > 0x7FFFFFFFL) {
			throw new BadSfException(afpRecord, "Bad Triplet 0x56");
		}
		
		if (debugContext.isEnabled(9, ctx)) {
			debugContext.log(
				9,
				ctx,
				"pageNum={0}",
				new Object[] { new Long(this.pageNumber)});
		}

		debugContext.exit();
	}
	
	public long getPageNumber() {
		return pageNumber;
	}

	// imutable instance vars

	// pageNumber, range 1-0x7fffffff
	final private long pageNumber;
}
