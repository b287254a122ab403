/*
 * Holds a begin and end size pair, read back as X and Y offsets, and writes it as "(begin,end)"
 * with no space. DEFAULT_RANGE spans 0.18 to 0.66 inches.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

public class JslPdeElement implements JslValue {

	public static final JslValueSize lowRatio = new JslValueSize(0.18f, JslValueSize.IN);
	public static final JslValueSize highRatio = new JslValueSize(0.66f, JslValueSize.IN);
	public static final JslPdeElement DEFAULT_RANGE = new JslPdeElement(lowRatio, highRatio);
	
	private JslValueSize begin;
	private JslValueSize end;

	public JslPdeElement(JslValueSize begin, JslValueSize end) {
		this.begin = begin;
		this.end = end;
	}

	/**
	 * The X offset is the begin size, and getYOffset returns the end size.
	 */
	public JslValueSize getXOffset() {
		return this.begin;
	}

	public JslValueSize getYOffset() {
		return this.end;
	}

	@Override
	public String toString() {
		return "JslValuePdeBegin: " + this.toJslString();
	}

	@Override
	public String toJslString() {
		return "(" + begin.toJslString() + "," + this.end.toJslString() + ")";
	}

}
