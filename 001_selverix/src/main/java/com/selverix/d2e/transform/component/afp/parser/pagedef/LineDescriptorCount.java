/*
 * Parses a line-descriptor count structured field into a single count, which PageDefinition reads
 * right after the map correlation record and hands to EntryArray. The constructor checks the field
 * id and length before reading.
 */
package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Count record of a page definition
 */
public class LineDescriptorCount implements Serializable {
	private static final DebugContext debugContext = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.kjn");

	private int count;

	public LineDescriptorCount(AfpRecord record) throws UserNotifiableException {
		debugContext.entry();
		int depth = record.getDepth();

		record.validateSfid(StructuredFieldId.LINE_DESCRIPTOR_COUNT);
		record.verifyBytesLeft(2);

		count = record.getMvsUInt2(0);

		// A count of zero, or anything below, is rejected through the record's validation
		// exception, so a built object always holds a positive count.
		if (count <= 0)
			record.throwValidationException(this);

		if (debugContext.isEnabled(9, depth))
			debugContext.log(9, depth, toString());
		debugContext.exit();
	}

	/**
	 * @return Returns the count.
	 */
	public int getCount() {
		return count;
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append("count = ");
		b.append(count);
		return b.toString();
	}
}
