/*
 * Holds an offset and length pair, or the shared NONE marker, as JSL text. toJslString writes
 * "NONE" when the flag is set, otherwise "(offset, length)" built from each value's own JSL text.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

public class ColumnValue implements JslValue {

	public static final ColumnValue NONE = new ColumnValue(true);

	private boolean none = false;

	private IntValue offset;

	private IntValue length;

	public ColumnValue(boolean none) {
		this.none = none;

	}

	/**
	 * This constructor always clears the flag. Only the boolean constructor can set it, and
	 * ColumnValue(false) leaves offset and length null.
	 */
	public ColumnValue(IntValue offset, IntValue length) {
		this.offset = offset;
		this.length = length;

		this.none = false;
	}

	public IntValue getOffset() {
		return this.offset;
	}

	public IntValue getLength() {
		return this.length;
	}

	@Override
	public String toString() {
		return "JslValueOffsetLength: " + this.toJslString();
	}

	@Override
	public String toJslString() {
		String result;
		if (none) {
			result = "NONE";
		} else {
			result = "(" + offset.toJslString() + ", " + this.length.toJslString()
					+ ")";
		}
		return result;
	}
}
