/*
 * Extends an RGB colour with a display name and a table of attribute providers keyed by their
 * AfpKind. Constructors take 0 to 255 integers, 0 to 1 fractions, or an original colour plus an
 * amount that is added and then inverted. It also renders an 8x8 one-bit halftone of the colour,
 * and gives two text forms, one with the name and one without.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.util.color.RgbColor;

import java.util.Hashtable;

public class MfctColor extends RgbColor {

	//****************************************************************************************
	//* CONSTANTS
	static public final MfctColor BLACK2 = new MfctColor("black", 0, 0, 0) ;
	static public final MfctColor WHITE2 = new MfctColor("white", 255, 255, 255) ;
	/**
	 * These aliases are the same objects as BLACK2 or WHITE2, so setName or putEntry on any alias
	 * shows through all of them.
	 */
	static public final MfctColor BLACK = BLACK2 ;
	static public final MfctColor WHITE = WHITE2 ;
	// Drawing defaults: black ink.
	static public final MfctColor DEFAULT = BLACK2 ;
	static public final MfctColor DEFAULT_COLOR = BLACK2 ;
	static public final MfctColor DEFAULT_FILL = BLACK2 ;
	static public final MfctColor DEFAULT_STROKE = BLACK2 ;
	static public final MfctColor NORMAL = BLACK2 ;
	static public final MfctColor LINE = BLACK2 ;
	static public final MfctColor BORDER_COLOR = BLACK2 ;
	static public final MfctColor ALTERNATE = WHITE2 ;
	// Marks an element drawn without colour; compared by identity, as its values equal white.
	static public final MfctColor NO_COLOR = new MfctColor("none", 255, 255, 255) ;

	//****************************************************************************************
	//* INSTANCE VARIABLES
	private Hashtable entries = new Hashtable() ;
	private String name ;

	//****************************************************************************************
	//* CONSTRUCTION
	public MfctColor() {
		this("black", 0, 0, 0) ;
	}

	public MfctColor(int r, int g, int b) {
		// The name is built from the components, so (10, 20, 30) is named "10:20:30".
		this(String.valueOf(r) + ":" + String.valueOf(g) + ":" + String.valueOf(b), r, g, b) ;
	}

	public MfctColor(String name, int r, int g, int b) {
		super(r, g, b) ;
		this.name = name ;
	}

	public MfctColor(double r, double g, double b) {
		// Fractions are scaled by 255 and truncated, so 0.5 becomes 127.
		this((int)(255*r), (int)(255*g), (int)(255*b)) ;
	}

	public MfctColor(int orgR, int orgG, int orgB, int al) {
		// Each channel adds al, caps at 255 and inverts: orgR 100 with al 50 gives 255-150=105,
		// while orgR 200 with al 100 caps at 255 and gives 0. The name keeps the original values.
		int r = 255-Math.min(orgR+al, 255) ;
		int g = 255-Math.min(orgG+al, 255) ;
		int b = 255-Math.min(orgB+al, 255) ;
		this.setRed(r) ;
		this.setGreen(g) ;
		this.setBlue(b) ;
		this.name = String.valueOf(orgR) + ":" + String.valueOf(orgG) + ":" + String.valueOf(orgB) + ":" + String.valueOf(al) ;
	}

	public MfctColor(double r, double g, double b, double a) {
		this((int)(255*r), (int)(255*g), (int)(255*b), (int)(255*a)) ;
	}

	//****************************************************************************************
	//* SETTERS
	public void setName(String s) {
		this.name = s ;
	}

	//****************************************************************************************
	//* GETTERS
	public String getName() {
		return this.name ;
	}

	public AttributeProvider getEntry(AfpKind key) {
		return (AttributeProvider)this.entries.get(key) ;
	}

	public void putEntry(AttributeProvider out) {
		// Entries are keyed by the provider's getAttributes value, so a second provider with the
		// same key replaces the first; Hashtable rejects a null key or provider with
		// NullPointerException.
		this.entries.put(out.getAttributes(), out) ;
	}

	//****************************************************************************************
	//* PRESENTATION
	public Object clone() {
		// The copy keeps the name and RGB values but starts with an empty entries table.
		return new MfctColor(this.getName(), this.getRed(), this.getGreen(), this.getBlue()) ;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer() ;
		buf.append(this.getName()) ;
		buf.append(" (") ;
		buf.append(this.getRed()) ;
		buf.append(", ") ;
		buf.append(this.getGreen()) ;
		buf.append(", ") ;
		buf.append(this.getBlue()) ;
		buf.append(")") ;
		return buf.toString() ;
	}

	/** Ordered-dither rank of each cell of the 8x8 pattern. */
	private static final int[][] PATTERN_ORDER = {
		{  0, 32,  8, 40,  2, 34, 10, 42 },
		{ 48, 16, 56, 24, 50, 18, 58, 26 },
		{ 12, 44,  4, 36, 14, 46,  6, 38 },
		{ 60, 28, 52, 20, 62, 30, 54, 22 },
		{  3, 35, 11, 43,  1, 33,  9, 41 },
		{ 51, 19, 59, 27, 49, 17, 57, 25 },
		{ 15, 47,  7, 39, 13, 45,  5, 37 },
		{ 63, 31, 55, 23, 61, 29, 53, 21 } };

	/**
	 * An 8x8 halftone of this colour for one-bit output, one byte per row with the high bit
	 * leftmost and a set bit black. Of the given number of levels (64 for one per cell), as many
	 * cells are set as the colour is dark, spread in ordered-dither order.
	 */
	public byte[] getPatternData(int levels) {
		int dark = levels - this.getLuminance(levels) ;
		byte[] rows = new byte[8] ;
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				// A cell is set when its rank, scaled to levels, falls below dark. With levels 64
				// and dark 16, row 0 sets ranks 0, 8, 2 and 10 at columns 0, 2, 4 and 6, giving
				// 0xAA. When dark equals levels every cell is set, since 63*levels/64 stays below
				// levels.
				if (PATTERN_ORDER[y][x] * levels / 64 < dark) {
					rows[y] |= (byte) (0x80 >> x) ;
				}
			}
		}
		return rows ;
	}

	public String toRgbString() {
		StringBuffer buf = new StringBuffer() ;
		buf.append("(") ;
		buf.append(this.getRed()) ;
		buf.append(", ") ;
		buf.append(this.getGreen()) ;
		buf.append(", ") ;
		buf.append(this.getBlue()) ;
		buf.append(")") ;
		return buf.toString() ;
	}

}
