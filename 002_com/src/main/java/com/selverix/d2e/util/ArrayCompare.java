package com.selverix.d2e.util;

import java.util.Arrays;

public final class ArrayCompare {

	/**
	 * Compares length bytes of b1 from b1Offset with b2 from b2Offset. When both arrays are
	 * exactly length long and both offsets are zero, the whole-array Arrays.equals is used instead
	 * of the loop.
	 */
	public static boolean equals(byte[] b1, int b1Offset, byte[] b2, int b2Offset, int length) {
		boolean result = true;

		if (b1.length != length || b2.length != length || b1Offset != 0
				|| b2Offset != 0) {
			// Compare only the requested ranges byte by byte
			int b1Index = b1Offset;
			int b2Index = b2Offset;
			// Signed byte comparison is enough here because only equality matters. A zero length
			// returns true.
			for (int loopCount = 0; loopCount < length; loopCount++) {
				if (b1[b1Index] != b2[b2Index]) {
					result = false;
					break;
				}
				b1Index++;
				b2Index++;
			}
		}
		else {
			result = Arrays.equals(b1, b2);
		}
		return result;
	} // equal

	/**
	 * Return greater than alphabetically (ascending alpha order). Use bytes as unsigned if value between 128-255
	 * @param b1       byte array one
	 * @param b1Offset offset into array one
	 * @param b2       byte array two
	 * @param b2Offset offset into array two
	 * @param length   length of bytes to compare
	 */
	public static boolean greaterThan(byte[] b1, int b1Offset, byte[] b2, int b2Offset, int length) {
		boolean result = false;
		int b1Index = b1Offset;
		int b2Index = b2Offset;
		// Equal ranges, or a zero length, return false. Neither array's length is checked, so the
		// ranges must fit.
		for (int loopCount = 0; loopCount < length; loopCount++) {
			// Get unsigned bytes and then compare
			int tempB1Value = (b1[b1Index] & 0xff);
			int tempB2Value = (b2[b2Index] & 0xff);
			// Bytes are masked to 0..255 so that 0x80 and above sort after ASCII. Without the
			// mask, 0xC0 (-64) would compare less than 'A'.
			if (tempB1Value > tempB2Value) {
				result = true;
				break;
			} else if (tempB1Value < tempB2Value) {
				break;
			}
			b1Index++;
			b2Index++;
		} // for x Loop
		return result;
	} // greater than

	/**
	 * Return less than alphabetically (ascending alpha order) Use bytes as unsigned if value between 128-255
	 * @param b1       byte array one
	 * @param b1Offset offset into array one
	 * @param b2       byte array two
	 * @param b2Offset offset into array two
	 * @param length   length of bytes to compare
	 */
	public static boolean lessThan(byte[] b1, int b1Offset, byte[] b2, int b2Offset, int length) {
		boolean result = false;
		int b1Index = b1Offset;
		int b2Index = b2Offset;
		for (int loopCount = 0; loopCount < length; loopCount++) {
			// This is the mirror of greaterThan. For equal ranges both methods return false.
			if ((b1[b1Index] & 0xff) < (b2[b2Index] & 0xff)) {
				result = true;
				break;
			} else if ((b1[b1Index] & 0xff) > (b2[b2Index] & 0xff)) {
				break;
			}
			b1Index++;
			b2Index++;
		}
		return result;
	} //less than

} // ArrayCompare
