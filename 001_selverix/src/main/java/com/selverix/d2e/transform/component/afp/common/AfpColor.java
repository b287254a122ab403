/*
 * Represents a color in one of three forms, tagged by colorType: a named standard color with a
 * code, an index and optional RGB values, a free RGB triple, or a CMYK quadruple. forCode maps
 * numeric codes, including their 0xFF-prefixed forms, onto the shared standard constants and
 * returns null for codes it does not list. toString and sameColor both branch on the receiver's
 * colorType, so that tag decides which fields are read. All static fields are built during class
 * initialization, in declaration order.
 */
package com.selverix.d2e.transform.component.afp.common;

import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public final class AfpColor {
	/**
	 * The debug contexts must stay above the color constants, because the private constructors
	 * call debugContext.entry() while the class initializes; declared later, they would still be
	 * null at that point.
	 */
	private static final DebugContext debugContext = Debug.getInstance()
			.getContext("com.selverix.d2e.transform.component.afp.AfpColor");

	private static final DebugContext rgbDebugContext = Debug.getInstance()
			.getContext("com.selverix.d2e.transform.component.afp.AfpColor[RGB]");

	private static final DebugContext cmykDebugContext = Debug.getInstance()
			.getContext("com.selverix.d2e.transform.component.afp.AfpColor[CMYK]");

	private static final DebugContext constantDebugContext = Debug.getInstance()
			.getContext("com.selverix.d2e.transform.component.afp.AfpColor.getConstant");

	// the fields
	private EnumValue colorType;

	/**
	 * A value of -1 means the field is not set for this colorType. For example, an RGB color keeps
	 * code and all four CMYK fields at -1, while index stays 0.
	 */
	private int code = -1;

	private String description;

	private int index;

	private int red = -1;

	private int green = -1;

	private int blue = -1;

	private int cyan = -1;

	private int magenta = -1;

	private int yellow = -1;

	private int black = -1;

	// the color types
	public static class EnumValue extends EnumerationValue {

		EnumValue(int code, String s) {
			super(code, s);
		}
	}

	/**
	 * These type tags are compared by identity in toString and sameColor. They must be initialized
	 * before the constants, which copy STANDARD_TYPE into colorType.
	 */
	public static final EnumValue STANDARD_TYPE = new EnumValue(0, "Standard Afp color");

	public static final EnumValue RGB_TYPE = new EnumValue(1, "RGB");

	public static final EnumValue CMYK_TYPE = new EnumValue(2, "CMYK");

	// the color constants
	public static final AfpColor PRESENTATION_DEFAULT = new AfpColor(0, "Presentation process default", 0);

	public static final AfpColor BLUE = new AfpColor(1, "Blue", 1, 0, 0, 255);

	public static final AfpColor RED = new AfpColor(2, "Red", 2, 255, 0, 0);

	public static final AfpColor MAGENTA = new AfpColor(3, "Magenta or pink", 3, 255, 0, 255);

	public static final AfpColor GREEN = new AfpColor(4, "Green", 4, 0, 255, 0);

	public static final AfpColor CYAN = new AfpColor(5, "Cyan or turquoise", 5, 0, 255, 255);

	public static final AfpColor YELLOW = new AfpColor(6, "Yellow", 6, 255, 255, 0);

	public static final AfpColor WHITE = new AfpColor(7, "White or black", 7, 255, 255, 255);

	public static final AfpColor BLACK = new AfpColor(8, "Black", 8, 0, 0, 0);

	public static final AfpColor DARK_BLUE = new AfpColor(9, "Dark blue", 9, 0, 0, 170);

	public static final AfpColor ORANGE = new AfpColor(10, "Orange", 10, 255, 128, 0);

	public static final AfpColor PURPLE = new AfpColor(11, "Purple", 11, 170, 0, 170);

	public static final AfpColor DARK_GREEN = new AfpColor(12, "Dark green", 12, 0, 146, 0);

	public static final AfpColor DARK_TURQUOISE = new AfpColor(13, "Dark turquoise", 13, 0, 146, 170);

	public static final AfpColor MUSTARD = new AfpColor(14, "Mustard", 14, 196, 160, 32);

	public static final AfpColor GRAY = new AfpColor(15, "Gray", 15, 131, 131, 131);

	public static final AfpColor BROWN = new AfpColor(16, "Brown", 16, 144, 48, 0);

	/**
	 * Unlike the other constants, its index is 0xFF08 rather than its code of 17. Like
	 * PRESENTATION_DEFAULT, it has no RGB values, so red, green and blue stay -1.
	 */
	public static final AfpColor MEDIUM_COLOR = new AfpColor(17, "Color of the medium", 0xFF08);

	private AfpColor(int code, String color, int index) {
		debugContext.entry();

		colorType = STANDARD_TYPE;

		this.index = index;
		this.description = color;
		this.code = code;

		debugContext.exit();
	}

	private AfpColor(int code, String color, int index, int red, int green, int blue) {
		debugContext.entry();

		colorType = STANDARD_TYPE;

		this.index = index;
		this.description = color;
		this.code = code;
		this.red = red;
		this.green = green;
		this.blue = blue;

		debugContext.exit();
	}

	/**
	 * Builds an RGB color with no code, description or index, so getCode() returns -1.
	 */
	public AfpColor(int red, int green, int blue) {
		rgbDebugContext.entry();

		colorType = RGB_TYPE;

		this.red = red;
		this.green = green;
		this.blue = blue;

		rgbDebugContext.exit();
	}

	/**
	 * Builds a CMYK color; the RGB fields and the code all stay -1.
	 */
	public AfpColor(int cyan, int magenta, int yellow, int black) {
		cmykDebugContext.entry();

		colorType = CMYK_TYPE;

		this.cyan = cyan;
		this.magenta = magenta;
		this.yellow = yellow;
		this.black = black;

		cmykDebugContext.exit();
	}

	/**
	 * Codes 0x01 to 0x06 and their 0xFF01 to 0xFF06 forms map to the same constant, so 0xFF03
	 * gives MAGENTA. Code 0x07 gives WHITE, but 0xFF07 gives PRESENTATION_DEFAULT, as do 0x00,
	 * 0xFF00 and 0xFFFF.
	 */
	public static final AfpColor forCode(int code) {
		debugContext.entry();

		AfpColor color = null;

		switch (code) {
		case 0x00:
		case 0xFF00:
		case 0xFF07:
		case 0xFFFF:
			color = PRESENTATION_DEFAULT;
			break;
		case 0x01:
		case 0xFF01:
			color = BLUE;
			break;
		case 0x02:
		case 0xFF02:
			color = RED;
			break;
		case 0x03:
		case 0xFF03:
			color = MAGENTA;
			break;
		case 0x04:
		case 0xFF04:
			color = GREEN;
			break;
		case 0x05:
		case 0xFF05:
			color = CYAN;
			break;
		case 0x06:
		case 0xFF06:
			color = YELLOW;
			break;
		case 0x07:
			color = WHITE;
			break;
		case 0x08:
			color = BLACK;
			break;
		case 0x09:
			color = DARK_BLUE;
			break;
		case 0x0A:
			color = ORANGE;
			break;
		case 0x0B:
			color = PURPLE;
			break;
		case 0x0C:
			color = DARK_GREEN;
			break;
		case 0x0D:
			color = DARK_TURQUOISE;
			break;
		case 0x0E:
			color = MUSTARD;
			break;
		case 0x0F:
			color = GRAY;
			break;
		case 0x10:
			color = BROWN;
			break;
		case 0xFF08:
			color = MEDIUM_COLOR;
			break;
		}

		// Logs the result on exit, which is null when no case matched.
		debugContext.exit(color);
		return color;
	}

	public int getIndex() {
		return this.index;
	}

	public String toString() {
		String text;
		// Any type other than STANDARD_TYPE or RGB_TYPE falls through to the CMYK format. For
		// example, new AfpColor(0, 0, 0, 100) prints "CMYK (c=0, m=0, y=0, k=100)".
		if (colorType == STANDARD_TYPE) {
			text = description;
		} else {
			if (colorType == RGB_TYPE) {
				text = new StringBuffer().append("RGB (r=").append(red).append(", g=").append(green).append(", b=")
						.append(blue).append(")").toString();
			} else {
				text = new StringBuffer().append("CMYK (c=").append(cyan).append(", m=").append(magenta).append(", y=")
						.append(yellow).append(", k=").append(black).append(")").toString();
			}
		}

		return text;
	}

	/**
	 * Only the receiver's colorType chooses which fields are compared, and the argument's type is
	 * not checked. So new AfpColor(0, 0, 255).sameColor(BLUE) is true, while BLUE.sameColor(...)
	 * compares descriptions with ==. The argument must be non-null.
	 */
	public boolean sameColor(AfpColor color) {
		boolean same = false;
		if (colorType == STANDARD_TYPE) {
			same = (description == color.description);
		} else {
			if (colorType == RGB_TYPE) {
				same = (red == color.red) && (green == color.green) && (blue == color.blue);
			} else {
				same = (cyan == color.cyan) && (magenta == color.magenta) && (yellow == color.yellow)
						&& (black == color.black);
			}
		}
		return same;
	}

	/**
	 * @return Returns the colorType.
	 */
	public EnumValue getColorType() {
		return colorType;
	}

	/**
	 * @return Returns the code.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * @return Returns the red.
	 */
	public int getRed() {
		return red;
	}

	/**
	 * @return Returns the green.
	 */
	public int getGreen() {
		return green;
	}

	/**
	 * @return Returns the blue.
	 */
	public int getBlue() {
		return blue;
	}

	/**
	 * @return Returns the cyan.
	 */
	public int getCyan() {
		return cyan;
	}

	/**
	 * @return Returns the magenta.
	 */
	public int getMagenta() {
		return magenta;
	}

	/**
	 * @return Returns the yellow.
	 */
	public int getYellow() {
		return yellow;
	}

	/**
	 * @return Returns the black.
	 */
	public int getBlack() {
		return black;
	}
}
