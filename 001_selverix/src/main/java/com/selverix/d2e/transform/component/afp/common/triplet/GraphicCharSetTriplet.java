/*
 * Parses an AFP triplet with id 0x6D into a graphic character set GID. After the base constructor
 * runs, the constructor checks for id 0x6D and length 4, then reads the 2-byte value at offset 2.
 * The instance does not change after construction, and toString supplies the text for the level-9
 * debug log.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Model of an AFP triplet 0x6D holding a graphic character set GID.
 */
public class GraphicCharSetTriplet extends TripletBase {
	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.hbn");

	public GraphicCharSetTriplet(AfpRecord afpRecord) throws UserNotifiableException {
		super(afpRecord);
		debugContext.entry();
		int ctx = afpRecord.getDepth();
		
		// check id and length
		this.verifyIdAndLength(afpRecord, 0x6D, 4);

		// The length is fixed at 4, so the 2 bytes from offset 2 are the last bytes of the
		// triplet.
		this.charSetGid = afpRecord.getMvsUInt2(2);

		// The isEnabled check keeps toString from being built when level-9 logging is off at this
		// depth.
		if (debugContext.isEnabled(9, ctx)) {
			debugContext.log(
				9,
				ctx,
				this.toString());
		}

		debugContext.exit();
	}

	public int getCharSetGid() {
		return this.charSetGid;
	}

	// toString
	public String toString() {
		return "graphicCharSetGID=" + this.charSetGid;
	}

	final private int charSetGid;
}
