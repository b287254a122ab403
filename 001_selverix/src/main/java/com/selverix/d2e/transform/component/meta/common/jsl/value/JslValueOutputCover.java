/*
 * Six fixed cover settings built from the front, back and separator flags, each with its own JSL
 * text. The constructor is private, so these constants are the only instances.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

public class JslValueOutputCover implements JslValue {
	
	public static final JslValueOutputCover BACK = new JslValueOutputCover(false, true, false);
	public static final JslValueOutputCover BACK_SEP = new JslValueOutputCover(false, true, true);
	public static final JslValueOutputCover BOTH = new JslValueOutputCover(true, true, false);
	public static final JslValueOutputCover FRONT = new JslValueOutputCover(true, false, false);
	public static final JslValueOutputCover FRONT_SEP = new JslValueOutputCover(true, false, true);
	public static final JslValueOutputCover NONE = new JslValueOutputCover(false, false, false);
	
	private boolean front;
	
	private boolean back;
	
	private boolean separator;
	
	private JslValueOutputCover(boolean front, boolean back, boolean separator) {
		this.front = front;
		this.back = back;
		this.separator = separator;
	}
	
	public boolean isFront() {
		return front;
	}

	public boolean isBack() {
		return back;
	}

	public boolean isSeparator() {
		return separator;
	}
	public String toString() {
		return "JslValueOutputCover: " + this.toJslString();
	}
	
	/**
	 * Matching is done by identity, which works because every instance is one of the six
	 * constants. BACK_SEP writes "(BACK, SEP)", and FRONT_SEP writes "FRONT_SEP".
	 */
	public String toJslString() {
		String result = "";
		if (this == BACK){
			result = "BACK";
		} else if (this == BACK_SEP){
			result = "(BACK, SEP)";
		} else if (this == BOTH){
			result = "BOTH";
		} else if (this == FRONT){
			result = "FRONT";
		} else if (this == FRONT_SEP){
			result = "FRONT_SEP";
		} else if (this == NONE){
			result = "NONE";
		}
		return result;		
	}
}
