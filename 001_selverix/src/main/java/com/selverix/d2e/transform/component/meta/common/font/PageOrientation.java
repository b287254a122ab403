/*
 * Fixed set of four page orientation constants, each a numeric code with a label; the private
 * constructor keeps these as the only instances.
 */
package com.selverix.d2e.transform.component.meta.common.font;

public class PageOrientation {
	
	public static final PageOrientation PORTRAIT = new PageOrientation (1, "Portrait");
	public static final PageOrientation LANDSCAPE = new PageOrientation (2, "Landscape");
	public static final PageOrientation INVERSE_PORTRAIT = new PageOrientation (3, "InversePortrait");
	public static final PageOrientation INVERSE_LANDSCAPE = new PageOrientation (4, "InverseLandscape");
	
	private int code;
	private String label;
	
	private PageOrientation (int code, String label){
		this.code = code;
		this.label = label;
	}	

	/**
	 * Matches on the numeric code alone, and passing null throws NullPointerException.
	 */
	public boolean isSameOrientation(PageOrientation other) {
		return (this.code == other.code);
	}
	
	public String toString() {
		return label;
	}
	/**
	 * Gives the same text as toString.
	 */
	public String getLabel() {
		return label;
	}
}
