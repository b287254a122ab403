package com.selverix.d2e.transform.component.pdf.parser.font;

import com.selverix.d2e.transform.common.fontmap.CharacterMap;

import java.util.ArrayList;

/**
 * Adds codespace ranges to the inherited character map, so callers can tell whether a code is
 * complete in one byte or needs more bytes.
 */
public class CMap extends CharacterMap {

	/**
	 * Value of the codespace ranges
	 */
	ArrayList codeSpaceRanges = new ArrayList();

	boolean frozen = false;

	public CMap() {
		super(true);
	}

	/**
	 * @param low
	 * @param hi
	 */
	public void addCodeSpaceRange(int low, int hi) {
		// Ranges are stored in call order as inclusive {low, high} pairs. Overlapping or duplicate
		// ranges are kept as given.
		codeSpaceRanges.add(new int[] { low, hi });
	}

	/**
	 * @param code
	 * @return true if the code lies in one of the codespace ranges
	 */
	public boolean isInCodeSpace(int code) {
		// Code 0 is never in the codespace, even when a range starts at 0.
		if(code == 0) return false;
		int nranges = codeSpaceRanges.size();
		for(int i = 0; i < nranges; i++) {
			int[] range = (int[]) codeSpaceRanges.get(i);
			if((range[0] <= code) && (code <= range[1])) return true;
		}
		return false;
	}
	/**
	 * Finds the code within its codespace range that maps to the value,
	 * or returns the value itself.
	 */
	public int toCode(int code) {
		int nranges = this.codeSpaceRanges.size();
		for(int i = 0; i < nranges; i++) {
			int[] range = (int[]) codeSpaceRanges.get(i);
			if((code >= range[0]) && (code <= range[1])) {
				// Scans every code of the matching range, so one call can take up to 65536 lookups
				// on a full two-byte range.
				for(int j = range[0]; j <= range[1]; j++) {
					if(lookup((char) j) == code) return j;
				}
			}
		}
		return code;		
	}
	/**
	 * Returns the code the passed code maps to.
	 */
	public char lookup(char code) {
		// The mapping is narrowed to char, which keeps only its low 16 bits.
		return (char) getMapping(code);
	}

	public boolean isFrozen() {
		return frozen;
	}

	public void freeze() { 
		this.frozen = true;
	}
}
