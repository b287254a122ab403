package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

/**
 * Model of an AFP Object Container Triplet. 0x10 in AFP documentation.
 */
public class ObjectContainerTriplet extends TripletBase {
	
	/**
	 * Each triplet class has its own debug context name, so logging can be switched per class.
	 */
	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.abn");

	/**
	 * Constructor, sets up triplet instance variables
	 * @param afpRecord the source AfpRecord object
	 * @throws UserNotifiableException for invalid fields in the AFP stream. 
	 */
	public ObjectContainerTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		afpRecord.getDepth();
		
		// check tripletId
		this.verifyId(afpRecord, 0x10);

		// verify tripletLength
		switch (super.length) {
			// Lengths 0x18, 0x38, 0x40 and 0x60 are accepted; any other length is handed to
			// verifyIdAndLength with 0x18 so it is rejected the usual way.
			case 0x18: // fallthrough
			case 0x38: // fallthrough
			case 0x40: // fallthrough
			case 0x60: // fallthrough
				break;
			default:
				this.verifyIdAndLength(
					afpRecord,
					0x10,
					0x18);
		}

		// read tripletData
		containerId = afpRecord.getUByte(3);
		containerFlags = afpRecord.getMvsUInt2(6);
		// The top two bits of the flags word give the type, e.g. flags 0xC000 gives type 3.
		containerType = (byte) (containerFlags >>> 14);
		// Bits 13 and 12 give the subtype, e.g. flags 0x3000 gives 3.
		containerSubtype = (byte) (containerFlags >>> 12 & 0x03);
		// Bits 11 and 10 give the data field, e.g. flags 0x0C00 gives 3.
		containerData = (byte) (containerFlags >>> 10 & 0x03);

		// Value 3 must appear in both fields or in neither; type 3 with data 0 is rejected, as is
		// type 0 with data 3.
		if ((containerType == 3 || containerData == 3) && containerType != containerData) {
			throw new BadSfException(
				afpRecord,
				"Object Container: "
					+ Translate.intToHexString(containerType)
					+ ", Object Container Data: "
					+ Translate.intToHexString(containerData)
					+ ". When one is 0x03, the other must be 0x03 as well.");
		}

		// The name is always read from offset 0x08, 16 bytes, since every accepted length covers
		// it.
		containerName =
			Translate.bytesToString(null, afpRecord.exportToByteArray(0x08, 16));

		// Each optional text field is read only when the length reaches past its start, so a 0x18
		// triplet leaves title, comment and description empty rather than null.
		if (super.length > 0x18) {
			containerTitle =
				Translate.bytesToString(
					null,
					afpRecord.exportToByteArray(0x18, 0x20));
		} else {
			containerTitle = new String("");
		}

		if (super.length > 0x38) {
			containerComment =
				Translate.bytesToString(
					null,
					afpRecord.exportToByteArray(0x38, 8));
		} else {
			containerComment = new String("");
		}

		// Only a 0x60 triplet carries the description, 0x20 bytes from offset 0x40.
		if (super.length > 0x40) {
			containerDescription =
				Translate.bytesToString(
					null,
					afpRecord.exportToByteArray(0x40, 0x20));
		} else {
			containerDescription = new String("");
		}

		debugContext.exit();
	}

	/**
	 * Accessor for the Container Id
	 * @return containerId as 1 byte integer
	 */
	public int getContainerId() {
		return containerId;
	}

	/**
	 * Accessor for the Container Description
	 * @return containerDescription as String
	 */
	public String getContainerDescription() {
		return containerDescription;
	}

	/**
	 * Accessor for the Container Type
	 * @return containerType as a byte
	 */
	public byte getContainerType() {
		return containerType;
	}

	/**
	 * Accessor for the Container Data
	 * @return containerData as a byte
	 */
	public byte getContainerData() {
		return containerData;
	}

	/**
	 * Accessor for the Container Subtype
	 * @return containerSubtype as a byte
	 */
	public byte getContainerSubtype() {
		return containerSubtype;
	}

	/**
	 * Accessor for the Container Name
	 * @return containerName as String
	 */
	public String getContainerName() {
		return containerName;
	}

	/**
	 * Accessor for the Container Comment
	 * @return containerComment as String
	 */
	public String getContainerComment() {
		return containerComment;
	}

	/**
	 * Accessor for the Container Title
	 * @return containerTitle as String
	 */
	public String getContainerTitle() {
		return containerTitle;
	}

	/**
	 * Accessor for the Container Flags
	 * @return containerFlags as int
	 */
	public int getContainerFlags() {
		return containerFlags;
	}


	// immutable private variables

	/**
	 * Container Id
	 */
	final private int containerId;
	/**
	 * Container Flags
	 */

	final private int containerFlags;
	/**
	 * Container Type
	 */
	final private byte containerType;
	/**
	 * Container Subtype
	 */
	final private byte containerSubtype;
	/**
	 * Container Data
	 */
	final private byte containerData;

	/**
	 * Container Name
	 */
	final private String containerName;
	/**
	 * Container Title
	 */
	final private String containerTitle;
	/**
	 * Container Comment
	 */
	final private String containerComment;
	/**
	 * Container Description
	 */
	final private String containerDescription;
}
