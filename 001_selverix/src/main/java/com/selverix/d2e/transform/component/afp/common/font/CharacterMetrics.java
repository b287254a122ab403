package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * One repeating group of a Font Index: the metrics of one graphic character in one character
 * rotation. The constructor moves the record past the group when it has read it.
 */
public class CharacterMetrics implements Serializable {

	private static final DebugContext debugContext = Debug.getDC(
								"com.selverix.d2e.transform.component.afp.common.font.CharacterMetrics");

	private final String graphicCharGid;
	private final int charIncrement;
	private final int ascenderHeight;
	private final int descenderDepth;
	private final int fnmIndex;
	private final int aSpace;
	private final int bSpace;
	private final int cSpace;
	private final int baselineOffset;

	/**
	 * Reads the group at the current position: graphic character id (8 bytes), character
	 * increment, ascender height, descender depth, a reserved field, the pattern map index, the
	 * A-, B- and C-spaces, a reserved field and the baseline offset, two bytes each.
	 *
	 * @param record the Font Index record positioned on the group
	 * @param length the repeating group length given by the font control
	 */
	public CharacterMetrics(AfpRecord record, int length) throws UserNotifiableException {
		debugContext.entry();
		// The fields read end at byte 28 (offset 26 plus 2), so at most 28 bytes are verified; a
		// length of 32 verifies 28.
		record.verifyBytesLeft(Math.min(length, 28));
		graphicCharGid = record.getEbcdicStringTrimmed(0, 8);
		charIncrement = record.getMvsUInt2(8);
		ascenderHeight = record.getMvsSInt2(10);
		descenderDepth = record.getMvsSInt2(12);
		// Bytes 14 and 15 are the reserved field and are skipped.
		fnmIndex = record.getMvsUInt2(16);
		aSpace = record.getMvsSInt2(18);
		// The B-space is read unsigned, while the A- and C-spaces are read signed and may be
		// negative.
		bSpace = record.getMvsUInt2(20);
		cSpace = record.getMvsSInt2(22);
		// Bytes 24 and 25 are the second reserved field.
		baselineOffset = record.getMvsSInt2(26);
		// The position advances by the full group length, not by 28. With a length of 32, the next
		// group starts 32 bytes on, so longer groups stay aligned.
		record.incrementPosition(length);
		if (debugContext.isEnabled(9, record.getDepth())) {
			debugContext.log(9, record.getDepth(), toString());
		}
		debugContext.exit();
	}

	public String getGraphicCharGid() {
		return graphicCharGid;
	}

	public int getCharIncrement() {
		return charIncrement;
	}

	public int getAscenderHeight() {
		return ascenderHeight;
	}

	public int getDescenderDepth() {
		return descenderDepth;
	}

	/**
	 * Index of the character's box in the Font Patterns Map.
	 */
	public int getFnmIndex() {
		return fnmIndex;
	}

	public int getASpace() {
		return aSpace;
	}

	public int getBSpace() {
		return bSpace;
	}

	public int getCSpace() {
		return cSpace;
	}

	public int getBaselineOffset() {
		return baselineOffset;
	}

	public String toString() {
		return "FNI " + graphicCharGid + " inc=" + charIncrement + " asc=" + ascenderHeight + " desc=" + descenderDepth
			+ " fnm=" + fnmIndex + " a/b/c=" + aSpace + "/" + bSpace + "/" + cSpace + " base=" + baselineOffset;
	}
}
