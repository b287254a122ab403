package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

/**
 * Model of an AFP Basic Object Type triplet. 0x21 in AFP document.
 */
public class ObjectTypeTriplet extends TripletBase {
	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.gln");

	/**
	 * Constructor, sets instance variables
	 * @param afpRecord the source AfpRecord object
	 * @throws UserNotifiableException for invalid objectType, architectureLevel,
	 * dcaFunctionSet and ocaFunctionSet values
	 */
	public ObjectTypeTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		int ctx = afpRecord.getDepth();

		// check id and length
		this.verifyId(afpRecord, 0x21);
		// Lengths of 8 or more are accepted; a shorter length is sent through verifyIdAndLength
		// with 8 so it is rejected.
		if (super.length < 8) {
			this.verifyIdAndLength(
				afpRecord,
				0x21,
				8);
		}
		
		// read object type
		this.objectType = afpRecord.getUByte(2);
		switch (this.objectType) {
			case 0x02 : // fallthrough
			case 0x03 : // fallthrough
			case 0x05 : // fallthrough
			case 0x06 : // fallthrough
			case 0x40 : // fallthrough
			case 0x41 : // fallthrough
			case 0x42 : // fallthrough
			case 0x92 : // fallthrough
			case 0xa8 : // fallthrough
			case 0xfb : // fallthrough
			case 0xfc : // fallthrough
			case 0xfd : // fallthrough
			case 0xfe :
				break;
			default :
				throw new BadSfException(
					afpRecord,
					"Object Type is: " +
						Translate.intToHexString(this.objectType) +
						", valid values are 0x02, 0x03, 0x05, 0x06, 0x40-0x42, 0x92, 0xa8, 0xfb-0xfe");
		}

		// For types above 0x06 the bytes after the type are not checked, and the three fields are
		// set to 0.
		if (this.objectType > 0x06) {
			// following fields are only read for object types up to 0x06
			
			this.architectureLevel = 0;
			this.dcaFunctionSet = 0;
			this.ocaFunctionSet = 0;
			
		} else {
			// read architectureLevel
			this.architectureLevel = afpRecord.getUByte(3);
			// For types 0x02 to 0x06, level must be 0, DCA set 0x8000 and OCA set one of 0x0000,
			// 0x4000 or 0x8000.
			if (this.architectureLevel != 0) {
				throw new BadSfException(
					afpRecord,
					"Architechture Level is: " +
						Translate.intToHexString(this.architectureLevel) +
						", valid value is 0x00");
			}

			// read dca function set
			this.dcaFunctionSet = afpRecord.getMvsUInt2(4);
			if (this.dcaFunctionSet != 0x8000) {
				throw new BadSfException(
					afpRecord,
					"DCA Function Set is: " +
						Translate.intToHexString(this.dcaFunctionSet) +
						", valid value is 0x8000");
			}

			// read oca function set
			this.ocaFunctionSet = afpRecord.getMvsUInt2(6);
			switch (this.ocaFunctionSet) {
				case 0x0000 : // fallthrough
				case 0x4000 : // fallthrough
				case 0x8000 :
					// valid values	
					break;
				default :
					throw new BadSfException(
						afpRecord,
						"OCA Function Set is: " +
							Translate.intToHexString(this.ocaFunctionSet) +
							", valid values are 0x0000, 0x4000, and 0x8000.");
			}
		}

		if (debugContext.isEnabled(9, ctx)) {
			debugContext.log(
				9,
				ctx,
				"ObjType={0}, ArchVrsn={1}, DCAFnSet={2}, OCAFnSet={3}",
				new Object[] {
					new Integer(this.objectType),
					new Integer(this.architectureLevel),
					new Integer(this.dcaFunctionSet),
					new Integer(this.ocaFunctionSet)});			
		}
		
		debugContext.exit();
	}
	
	// accessor methods
	public int getObjectType() {
		return this.objectType;
	}

	public int getArchitectureLevel() {
		return this.architectureLevel;
	}

	public int getDcaFunctionSet() {
		return this.dcaFunctionSet;
	}

	public int getOcaFunctionSet() {
		return this.ocaFunctionSet;
	}

	// instance vars

	/**
	 * The object type as integer. Valid values:<br>
	 * 0x02, 0x03, 0x05, 0x06, 0x40 - 0x42, 0x92, 0xA8, 0xFB - 0xFE
	 */
	public final int objectType;
	
	/**
	 * Architecture level. Only read for object types up to
	 * 0x06, where it must be 0x00; 0 otherwise.
	 */
	public final int architectureLevel;
	
	/**
	 * the DCA Function Set Identifier. Only read for object types up to
	 * 0x06, where it must be 0x8000; 0 otherwise.
	 */
	public final int dcaFunctionSet;
	
	/**
	 * the OCA Function Set identifier of the object. 
	 * Only read for object types up to 0x06, where it must be
	 * 0x0000, 0x4000 or 0x8000; 0 otherwise.
	 */
	public final int ocaFunctionSet;
}
