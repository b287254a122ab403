package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP Resource Local ID triplet. 0x22 in AFP documentation.
 */
public class ResourceLocalIdTriplet extends TripletBase {

	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.eln");

	/**
	 * Constructor
	 * @param afpRecord the source AfpRecord object 
	 * @throws UserNotifiableException for invalid triplet data
	 */
	public ResourceLocalIdTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		int ctx = afpRecord.getDepth();

		// verify tripletId and tripletLength
		super.verifyIdAndLength(afpRecord, 0x22, 7);

		// read tripletData
		this.resourceType = afpRecord.getUByte(2);
		
		// Only resource types 0x10, 0x30 and 0x40 are accepted; the type is checked before the ID
		// is read.
		if (this.resourceType != 0x10
			&& this.resourceType != 0x30
			&& this.resourceType != 0x40) {

			throw new BadSfException(
				afpRecord,
				"Triplet22: ResType is "
					+ this.resourceType
					+ ", should be 0x10, 0x30, or 0x40");
		}

		// The three-byte ID ranges from 0 to 0xFFFFFF and fits in an int.
		this.resourceLocalId = afpRecord.getMvsUInt3(3);

		// Type 0x40 limits the ID to two bytes, e.g. 0x010000 is rejected for that type.
		if (this.resourceType == 0x40
			&& this.resourceLocalId > 0xffff) {

			throw new BadSfException(
				afpRecord,
				"Triplet22: ResType is 0x40 and ResLID is "
					+ this.resourceLocalId
					+ ", range for ResType 0x40 is 0x0000 to 0xffff");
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
	 * Accessor for resourceType
	 * @return the int representation of the one-byte resourceType found in the afp file
	 */
	public int getResourceType() {
		return this.resourceType;
	}

	/**
	 * Accessor for the resourceLocalId
	 * @return the 3 bytes of the resourceLocalId converted to an int
	 */
	public int getResourceLocalId() {
		return this.resourceLocalId;
	}

	/**
	 * Accessor for formatting and representing the record
	 * @return a string describing the record
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("ResType: ");
		sb.append(this.resourceType);
		sb.append(", ResLID: ");
		sb.append(this.resourceLocalId);
		return sb.toString();
	}

	// immutable data

	/**
	 * Int value of bp[2]. Valid values are 0x10, 0x30 and 0x40.
	 */
	final private int resourceType;

	/**
	 * Int value of bp[3-5]. Range 0 - 16777215, or 0 - 0xffff
	 * for resource type 0x40.
	 */
	final private int resourceLocalId;
}
