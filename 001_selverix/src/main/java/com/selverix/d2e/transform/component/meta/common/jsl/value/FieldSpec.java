/*
 * Holds one or two integers. When the second is absent, getSecondOrDefault supplies 150 for wide
 * output or 132 for narrow output, and toJslString writes the bare first value.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

public class FieldSpec implements JslValue {
	private static final IntValue defaultWidth = new IntValue(150);
	private static final IntValue  defaultNarrowWidth = new IntValue(132);
		
	private IntValue first;
	private IntValue second;

	public FieldSpec(IntValue first, IntValue second) {
		this.first = first;
		this.second = second;
	}

	public IntValue getFirst() {
		return this.first;
	}

	public IntValue getSecondOrDefault(boolean wide) {
		// The defaults are returned only when no second value was given. For example,
		// FieldSpec(80, null) yields 132 when wide is false.
		if (second != null)
			return second;
		if (wide)
			return defaultWidth;
		else
			return defaultNarrowWidth;
	}

	@Override
	public String toString() {
		return "JslValueLineData: " + this.toJslString();
	}

	@Override
	public String toJslString() {
		String result;
		if (second == null) {
			result = first.getValue() + "";
		} else {
			result = "(" + first.getValue() + ", " + second.getValue() + ")";
		}
		return result;
	}
}
