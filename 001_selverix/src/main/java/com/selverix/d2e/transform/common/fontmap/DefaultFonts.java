/*
 * Fixes eight shared default-font descriptors, one for each combination of fixed or proportional
 * pitch, bold and italic, each carrying its index, label and flags. The index values, the order of
 * ALL and the arithmetic in fromAttributes agree, so fromIndex, fromAttributes and readResolve all
 * yield the same shared objects and callers may compare them with ==.
 */
package com.selverix.d2e.transform.common.fontmap;

import java.io.Serializable;

public class DefaultFonts implements Serializable {

	//****************************************************************************************
	//* CONSTANTS
	static public DefaultFonts FIXED_PLAIN = new DefaultFonts(0, "Default-Fixed", true, false, false) ;
	static public DefaultFonts FIXED_BOLD = new DefaultFonts(1, "Default-Fixed-Bold", true, true, false) ;
	static public DefaultFonts FIXED_ITALIC = new DefaultFonts(2, "Default-Fixed-Italic", true, false, true) ;
	static public DefaultFonts FIXED_BOLD_ITALIC = new DefaultFonts(3, "Default-Fixed-BoldItalic", true, true, true) ;

	static public DefaultFonts PROPORTIONAL_PLAIN = new DefaultFonts(4, "Default-Proportional", false, false, false) ;
	static public DefaultFonts PROPORTIONAL_BOLD = new DefaultFonts(5, "Default-Proportional-Bold", false, true, false) ;
	static public DefaultFonts PROPORTIONAL_ITALIC = new DefaultFonts(6, "Default-Proportional-Italic", false, false, true) ;
	static public DefaultFonts PROPORTIONAL_BOLD_ITALIC = new DefaultFonts(7, "Default-Proportional-BoldItalic", false, true, true) ;

	static public int COUNT = 8 ;

	/**
	 * Must stay below the eight constants: static fields initialise in textual order, so if this
	 * array came earlier it would hold nulls.
	 */
	static private DefaultFonts[] ALL = {
		FIXED_PLAIN,
		FIXED_BOLD,
		FIXED_ITALIC,
		FIXED_BOLD_ITALIC,
		PROPORTIONAL_PLAIN,
		PROPORTIONAL_BOLD,
		PROPORTIONAL_ITALIC,
		PROPORTIONAL_BOLD_ITALIC
	} ;

	//****************************************************************************************
	//* INSTANCE VARIABLES
	private int index ;
	private String label ;
	private boolean fixed ;
	private boolean bold ;
	private boolean italic ;

	//****************************************************************************************
	//* CONSTRUCTION
	private DefaultFonts(int index, String nm, boolean f, boolean b, boolean i) {
		this.index = index ;
		this.label = nm ;
		this.fixed = f ;
		this.bold = b ;
		this.italic = i ;
	}

	//****************************************************************************************
	//* PRESENTATION
	public String toString() {
		return this.label ;
	}

	//****************************************************************************************
	//* GETTERS
	public String getLabel() {
		return this.label ;
	}

	public boolean isFixed() {
		return this.fixed ;
	}

	public boolean isBold() {
		return this.bold ;
	}

	public boolean isItalic() {
		return this.italic ;
	}

	/** None of the default fonts is underlined. */
	public boolean isUnderlined() {
		return false ;
	}

	public int getIndex() {
		return this.index ;
	}

	/**
	 * Valid for 0 to 7; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public static DefaultFonts fromIndex(int idx) {
		return ALL[idx] ;
	}

	/**
	 * Deserialisation returns the shared constant with the same index instead of a fresh copy,
	 * which keeps identity comparisons true.
	 */
	private Object readResolve() {
		return fromIndex(this.index) ;
	}

	public static DefaultFonts fromAttributes(boolean fixed, boolean bold, boolean italic) {
		// Proportional adds 4, italic adds 2 and bold adds 1, so proportional bold italic gives
		// 4+2+1=7 and fixed bold gives 1.
		int idx = 0 ;
		if (!fixed) idx += 4 ;
		if (italic) idx += 2 ;
		if (bold) ++idx ;
		return ALL[idx] ;
	}

}
