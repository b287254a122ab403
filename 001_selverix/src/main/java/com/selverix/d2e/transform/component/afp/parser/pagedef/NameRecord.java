/*
 * Reads an optional eight-byte name from an end-of-data-map-transmission-subcase structured field;
 * the constructor checks the field id first, and the name stays null unless exactly eight bytes
 * remain.
 */
package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * A single name record
 */
public class NameRecord implements Serializable {
	private static final DebugContext debugContext = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.rjn");

	// Fields
	private final String name;

	public NameRecord(AfpRecord record) throws UserNotifiableException {
		debugContext.entry();
		int depth = record.getDepth();

		record.validateSfid(StructuredFieldId.END_DATA_MAP_TRANSMISSION_SUBCASE);
		// Only an 8-byte name is read
		if (record.getBytesLeft() == 8)
			name = record.readNameAt(0);
		else
			name = null;

		if (debugContext.isEnabled(9, depth))
			debugContext.log(9, depth, toString());
		debugContext.exit();
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		// Null when the record held anything other than exactly eight bytes, including none, so
		// callers must check before use.
		return name;
	}

	public String toString() {
		// A missing name prints as name = "null", with the quotes.
		return "name = \"" + name + "\"";
	}
}
