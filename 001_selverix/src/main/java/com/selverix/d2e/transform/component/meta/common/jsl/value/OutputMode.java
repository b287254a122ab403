/*
 * Holds an output form reference with an optional start and end integer, or the NONE marker, which
 * is also the default. toJslString writes "NONE", the bare reference, or "(ref,start[,end])" with
 * no spaces.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

public class OutputMode implements JslValue {

	public static final OutputMode NONE = new OutputMode(true);
	/** The mode a JDE starts with: none. */
	public static final OutputMode DEFAULT = NONE;

	private boolean none = false;

	private JslValueRef target;

	private IntValue start;

	private IntValue end;

	public OutputMode(boolean none) {
		this.none = none;
	}

	public OutputMode(JslValueRef target, IntValue start, IntValue end) {
		this.target = target;
		this.start = start;
		this.end = end;

		this.none = false;
	}

	public JslValueRef getFormRef() {
		return target;
	}

	/**
	 * The copy count is the start value.
	 */
	public IntValue getCopyCount() {
		return start;
	}

	public IntValue getEnd() {
		return end;
	}

	@Override
	public String toString() {
		return "JslValueOutputModify: " + this.toJslString();
	}

	@Override
	public String toJslString() {
		String result;
		if (none) {
			result = "NONE";
		} else if ((start == null) && (end == null)) {
			result = target.toJslString();
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append('(');
			sb.append(target.toJslString());
			sb.append(',');
			sb.append(start.toJslString());
			if (end != null) {
				sb.append(',');
				sb.append(end.toJslString());
			}
			sb.append(')');
			result = sb.toString();
		}
		return result;
	}
}
