/*
 * Fixed set of two font pitch constants, each pairing a numeric code with a label that toString
 * returns.
 */
package com.selverix.d2e.transform.component.meta.common.font;

public class FontPitch {
	
	public static final FontPitch FIXED = new FontPitch (1, "Fixed");
	public static final FontPitch PROPORTIONAL = new FontPitch (2, "Proportional");
	
	private int code;
	private String label;
	
	private FontPitch (int code, String label){
		this.code = code;
		this.label = label;
	}	

	/**
	 * Compares codes only, and a null argument throws NullPointerException.
	 */
	public boolean isSamePitch(FontPitch other) {
		return (this.code == other.code);
	}
	
	public String toString() {
		return label;
	}
}
