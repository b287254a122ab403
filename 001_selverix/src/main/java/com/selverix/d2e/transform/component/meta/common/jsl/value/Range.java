/*
 * Reads one byte of a record: the offset selects the byte, the bit count selects a low-bit mask,
 * and the adjust is subtracted. readBytes and readRecord fetch the unsigned byte and share
 * applyMask. toJslString leaves default positions out.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.util.DataRecord;

public class Range implements JslValue {
	
	public static final Range NONE = new Range(true);
	
	/**
	 * Entry n keeps the low n bits, so bits must be 0 to 7. A missing bit count uses entry 4,
	 * which is mask 15.
	 */
	private static final int[] lowBitMasks = { 0, 1, 3, 7, 15, 31, 63, 127 };
	
	private boolean none = false;
	
	private IntValue offset;

	private IntValue adjust;

	private IntValue bits;
		
	private int mask;

	private Range(boolean none){
		this.none = none;
	}
	
	public Range(IntValue offset, IntValue adjust, IntValue bits) {
		this.offset = offset;
		this.adjust = adjust;
		this.bits = bits;
		
		this.none = false;	
		
		if(this.bits != null) {
			this.mask = Range.lowBitMasks[this.bits.getValue()];
		}
		else {
			this.mask = Range.lowBitMasks[4];
		}
	}

	public IntValue getOffset() {
		return this.offset;
	}

	public IntValue getAdjust() {
		return this.adjust;
	}

	public IntValue getBits() {
		return this.bits;
	}
	
	public boolean isNone() {
		return none;
	}
	
	@Override
	public String toString() {
		return "JslValueLineIndex: " + this.toJslString();
	}

	@Override
	public String toJslString() {
		String result;
		final String dfl = "";
		if (none){
			result = "NONE";
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append("(");
			sb.append(this.offset.getValue() + dfl);
			boolean dflUsed = false;
			// Adjust is written only when it is present and zero, and bits only when present and
			// not 4. Offset 5, no adjust and bits 3 give "(5, , 3)".
			if (this.adjust != null && adjust.getValue() == 0) {
				sb.append(", 0");
				dflUsed = true;
			}
			if (this.bits != null && this.bits.getValue() != 4) {
				// leave the adjust position empty when it was not written
				if (!dflUsed) sb.append(", ");
				sb.append(", ");
				sb.append(this.bits.getValue() + dfl);
			}
			sb.append(")");
			result = sb.toString();
		}
		return result;
	}

	public int readBytes(byte[] contents){
		int result = 0;
		if (!none) {
			int off = getOffset().getValue();
			// An out-of-range offset reads as 0 but still goes through applyMask, so the result is
			// the negated adjust.
			if (off < 0 || off >= contents.length) {
				result = 0;
			}
			else {
				result = contents[off] & 0x00FF;
			}
			result = applyMask(result);
		}
		return result;
	}
	
	public int readRecord(RecordReader rr){
		int result = 0;
		if (!none) {
			result = this.applyMask(((DataRecord) rr).getUByte(getOffset().getValue()));
		}
		return result;
	}
	
	private int applyMask(int result) {
		// postprocess byte value
		int tmpAdjust = 0;
		IntValue adjust = this.getAdjust();
		if (adjust != null)
			tmpAdjust = adjust.getValue();
		// Byte 183 with mask 15 keeps 7, and an adjust of 2 then gives 5. The result can be
		// negative.
		result = (result & mask) - tmpAdjust;
		return result;
	}
}
