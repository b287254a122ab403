package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP Attribute Value triplet. 0x36 in AFP documentation.
 */
public class AttributeValueTriplet extends TripletBase {
	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.gin");

	/**
	 * Constructor
	 * @param afpRecord the source AfpRecord object
	 * @throws UserNotifiableException
	 */
	public AttributeValueTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		int ctx = afpRecord.getDepth();

		// verify tripletId and length
		this.verifyLengthRange(afpRecord, 0x36, 4, 254);

		// read tripletData
		if (super.length > 4) {

			attributeValue =
				new String(
					afpRecord.getEbcdicStringTrimmed(
						4, 
						super.length - 4));
		} else {
			attributeValue = new String("");
		}
		
		if (debugContext.isEnabled(9, ctx)) {
			debugContext.log(
				9,
				ctx,
				"AttrValue={0}",
				new Object[] { new String(this.attributeValue)});
		}

		debugContext.exit();
	}

	/**
	 * Accessor for attributeValue
	 * @return the value of attributeValue as a string.
	 */
	public String getAttributeValue() {
		return this.attributeValue;
	}

	// imutable instance variables

	/**
	 * A trimmed string read from ebcdic, or empty
	 */
	final private String attributeValue;
}
