package com.selverix.d2e.transform.component.pcl.generator.hpgl;

import com.selverix.d2e.transform.common.xif.vector.IntArrayTag;
import com.selverix.d2e.transform.component.pcl.generator.PclOutputStream;

/**
 * Turns a dash array into an HP-GL user line type (UL) and selects it with LT. Dash lengths are
 * expanded into on and off units, rotated by the offset, packed into runs, and written as
 * whole-percent shares of the total, with the total length converted to millimetres. An empty dash
 * array gives a plain "LT;", which is solid.
 */
public class LineTypeRecord extends HpglRecord {

	String suffix;
	int lineIndex;
	float patternLength;

	private static String ltSeparator = ";LT";
	private static String resetLineType = "LT;";
	private static String userLineCommand = "UL";
	private static String zeroSuffix = ",0";
	private static String oneSuffix = ",1";

	/**
	 * Millimetres per point (25.4/72, about 0.3528); each pattern unit counts as one point.
	 */
	private static float mmPerPoint = 1 / (72f / 25.4f);
	private boolean solid = false;

	public LineTypeRecord(IntArrayTag dashes, int lineType, int fillStyle) {
		super(userLineCommand);

		// A nonzero fill style selects ",1" as the last LT parameter, zero selects ",0".
		if (fillStyle != 0) {
			suffix = oneSuffix;
		} else {
			suffix = zeroSuffix;
		}

		this.lineIndex = lineType;
		// The count from the tag is used as the rotation offset into the expanded pattern; it must
		// lie between 0 and the total of the dashes, or the copy loops index out of range.
		buildPattern(dashes.getValues(), dashes.getCount());
	}

	private void buildPattern(int[] dashes, int offset) {
		int patSize = 0;
		int recPtr = 0;
		int[] patterns;
		int patLen;

		if (dashes.length == 0) {
			solid = true;
			super.command = resetLineType;

			return;
		}

		// Dash values must not be negative, or the array size below is invalid.
		for (int i = 0; i < dashes.length; i++) {
			patSize += dashes[i];
		}

		patterns = new int[patSize];

		for (int i = 0; i < dashes.length; i++) {
			for (int j = 0; j < dashes[i]; j++) {
				// Even entries are pen-down units (1), odd entries are pen-up units (0).
				if ((i % 2) == 0) {
					patterns[recPtr++] = 1;
				} else {
					patterns[recPtr++] = 0;
				}
			}
		}

		if (offset != 0) {
			//
			// get the correct index and size values within
			// the pattern array
			//
			int[] shiftedPatterns = new int[patSize];
			recPtr = 0;

			for (int i = offset; i < patterns.length;) {
				shiftedPatterns[recPtr++] = patterns[i++];
			}

			for (int i = 0; i < offset; i++) {
				shiftedPatterns[recPtr++] = patterns[i];
			}

			patterns = shiftedPatterns;
		}

		//
		// start inserting the dashes
		//
		int pos = 0;
		// Rotation can split one run in two, and a pattern that starts with pen-up leaves slot 0
		// at zero, so dashes.length + 2 slots are enough.
		int[] penPatHpgl = new int[dashes.length + 2];
		int checkVal = 1;
		int index = 0;
		int i = 0;

		// Run-length count, starting as if the pen were down: if the first unit is pen-up, slot 0
		// stays 0 and becomes a zero-length pen-down entry. For example dashes {3,1} give units
		// 1,1,1,0 and runs [3,1].
		while (i < patterns.length) {
			if (patterns[i] != checkVal) {
				index++;
				penPatHpgl[index] = 1;
				checkVal = patterns[i];
				pos++;
			} else {
				penPatHpgl[index]++;
			}

			i++;
		}

		//
		// Create the string representation of the pattern
		//
		super.command = new String(userLineCommand + Integer.toString(this.lineIndex)
			+ separator);

		for (i = 0; i <= pos; i++) {
			// Integer percent of the whole pattern, truncated: runs [3,1] of 4 give 75 and 25,
			// while {1,2} give 33 and 66.
			int newval = ((penPatHpgl[i] * 100) / patterns.length);
			super.command += Integer.toString(newval);

			if (i < pos) {
				super.command += ",";
			}
		}

		// With lineType 1 and dashes {3,1} the command is now "UL1,75,25;LT1,"; write then adds
		// about 1.41 (4 units in mm), the suffix and ';'.
		super.command += (ltSeparator + Integer.toString(lineIndex) + separator);

		patternLength = (patterns.length * mmPerPoint);
	}

	public void write(PclOutputStream stream) {
		if (solid) {
			stream.writeAsciiString(super.command);
		} else {
			stream.writeAsciiString(super.command);
			stream.writeAsciiReal(patternLength, 6);
			stream.writeAsciiString((suffix + terminator));
		}
	}
}
