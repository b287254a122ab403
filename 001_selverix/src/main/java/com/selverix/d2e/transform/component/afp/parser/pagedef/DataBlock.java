package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Reads data block from a series of FixedDataText SFs to a byte array
 */
public class DataBlock implements Serializable {
	private static final DebugContext debugContext = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.qjn");

	private byte[] data;

	/**
	 * Collects FixedDataText records until a different record appears. Their total size must equal
	 * the header count exactly.
	 */
	public DataBlock(AfpRecord record, CountRecord dataHeader)
			throws UserNotifiableException {
		debugContext.entry();

		record.getDepth();
		int remainingDataLength = dataHeader.getCount();
		int segmentLength;
		int byteOffset = 0;

		// If the count is zero, just skip
		if (remainingDataLength == 0) {
			data = null;
			// With a zero count, the header's next record is left to be read again, and
			// getDataSlice always returns null.
			record.requestSkip();
		} else {
			// Allocate the byte array, ready for loading
			data = new byte[remainingDataLength];

			// Copy the appropriate number of bytes from successive
			// FixedDataText structured fields
			while (record.currentSfid == StructuredFieldId.FIXED_DATA_TEXT) {
				segmentLength = record.getBytesLeft();
				// Checked before copying so that a segment cannot write past the end of the array.
				if (segmentLength > remainingDataLength)
					record.throwValidationException(this);
				record.exportToByteArray(0, segmentLength, data, byteOffset);
				byteOffset += segmentLength;
				remainingDataLength -= segmentLength;
				// Reposition stream for next fixed data text
				record.readNextRecord();
			}
			// Skip last record read (which isn't fixed data text)
			record.requestSkip();

			// Validate that all the data was read
			if (remainingDataLength != 0) {
				record.throwValidationException(this);
			}
		}
		debugContext.exit();
	}

	/**
	 * @param start
	 *            offset of the slice in the data block
	 * @param length
	 *            number of bytes in the slice
	 * @return a copy of the slice, or null if there is no data or it is too
	 *         short
	 */
	public byte[] getDataSlice(int start, int length) {
		byte[] result;

		// A null result covers both missing data and a slice that would run past the end. A
		// negative start is not checked here.
		if (data == null || data.length < start + length)
			result = null;
		else {
			result = new byte[length];
			System.arraycopy(data, start, result, 0, length);
		}

		return result;
	}
}
