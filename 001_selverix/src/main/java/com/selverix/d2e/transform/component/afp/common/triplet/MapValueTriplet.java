package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP Map Value triplet. 0x04 in AFP documentation.
 */
public class MapValueTriplet extends TripletBase {

	/** 
	 * Debugging
	 */
	private static final DebugContext debugContext =
		Debug.getInstance().getContext(
			"com.selverix.d2e.transform.component.afp.common.triplet.fin");

	/**
	 * Constructor
	 * @param afpRecord the source AfpRecord object 
	 * @throws UserNotifiableException for invalid triplet data
	 */
	public MapValueTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		
		debugContext.entry();
		afpRecord.getDepth();

		// check triplet id and verify length
		this.verifyIdAndLength(afpRecord, 0x04, 3);

		// read data
		int mapVal = afpRecord.getUByte(2);
		// fromCode returns null for an unknown code, and that is turned into an exception, so
		// getMapValue never returns null.
		this.mapValue = PositionType.fromCode(mapVal);
		if (null == this.mapValue) throw new BadSfException(
			afpRecord,
			"PositionType in triplet 0x04 is not recognized: 0x" +
				Integer.toHexString(mapVal).toLowerCase() +
				" (int value " + mapVal +")",
			0,
			this.length);

		debugContext.exit();
	}

	/**
	 * Accessor for the mapValue
	 * @return the map value read from the 1-byte code found in the afp file
	 */
	public PositionType getMapValue() {
		return this.mapValue;
	}

	// instance vars

	/**
	 * The map value read from the triplet.
	 */
	private PositionType mapValue;
}
