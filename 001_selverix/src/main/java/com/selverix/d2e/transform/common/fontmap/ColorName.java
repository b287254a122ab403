package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.util.StringUtil;

/**
 * An AFP/OF (virtual) color name. An AFP color can either consist of a simple color name (such as {@code RED})
 * or a composite named color with the following layout:
 * <pre><strong><em>catalog</em><strong>.</strong><em>palette</em>[<strong>.</strong><em>color</em>]</strong></pre>
 * An example for a composite name would be {@code SRGB.101.RED100}.<br/>
 * On this example, {@code SRGB} is the {@link #getCatalog() catalog}, {@code 101} is the {@link #getPalette()
 * palette} name and {@code RED100} is the actual {@link #getColor() color} name of this (fully qualified) color name.<br/>
 * A name without any dot is taken as the color name alone, a name with a single dot consists of the catalog and
 * the palette name.
 * Therefore, {@code SRGB.101.RED100}, {@code SRGB.101} and just {@code RED100} are all valid color names in the above sense.
 * Omitted components are set to the wildcard '*'.
 * <p>
 * This class handles parsing a composite color name and providing the components by means of corresponding get methods.
 * Besides that, it offers means of comparing color names, for instance as color keys in Map tables.
 * </p>
 */
public class ColorName {
	/**
	 * Components are stored upper-cased when set through a constructor, but the setters store
	 * their argument as given, so a lower-case value set later never equals an upper-cased one in
	 * matches or exactMatch.
	 */
	private String catalog;
	private String palette;
	private String color;
	/**
	 * Cached "CATALOG.PALETTE.COLOR" string; every mutation resets it to null so getFullName
	 * rebuilds it from the current components.
	 */
	private String fullName;
	private AlphaNumericProperties alphaNumeric;
	/** The default ColorName consists of the names {@code DFAULT.DFAULT.BLACK}. */
	public static final ColorName DEFAULT = new ColorName("dfault", "dfault", "black");
	/**
	 * Both constants are shared and mutable through the setters, so a caller changing one alters
	 * it everywhere.
	 */
	public static final ColorName HIGHLIGHT_ON = new ColorName("HIGHLIGHT", "ON", "COLOR");
	public static final ColorName HIGHLIGHT_OFF = new ColorName("HIGHLIGHT", "OFF", "COLOR");

	/**
	 * Parses the specified (full) color name and assigns the parts to {@code catalog}, {@code palette} and
	 * {@code color} - if they are present.
	 * @param name The (full) color name to parse.
	 */
	public ColorName(String name) {
		// A null or empty name leaves all components null here; applyDefaults then turns each one
		// into '*'.
		parse(name);
		applyDefaults();
	}

	/**
	 * Assigns the given names.
	 * @param catalog The catalog name.
	 * @param palette The palette name.
	 * @param color The color name.
	 */
	public ColorName(String catalog, String palette, String color) {
		this.catalog = StringUtil.notNull(catalog).toUpperCase();
		this.palette = StringUtil.notNull(palette).toUpperCase();
		this.color = StringUtil.notNull(color).toUpperCase();
		applyDefaults();
	}

	/**
	 * Assigns defaults to the names in case they are not present (null, length 0).
	 */
	private void applyDefaults() {
		// Clearing fullName keeps it in step with the defaults: a name such as "SRGB." parses to an
		// empty palette, and getFullName must rebuild it as "SRGB.*.*".
		if (StringUtil.isEmptyOrNull(catalog)) {
			catalog = "*";
			fullName = null;
		}
		if (StringUtil.isEmptyOrNull(palette)) {
			palette = "*";
			fullName = null;
		}
		if (StringUtil.isEmptyOrNull(color)) {
			color = "*";
			fullName = null;
		}
	}

	/**
	 * Compares all components of this name with the respective components of the given name.
	 * Component matches have to either be equal or at least one of the components has to be a placeholder ('*').
	 * Only if ALL components match, this method yields {@code true}.
	 * @param other The other name to compare to.
	 * @return {@code true} if all components match.
	 */
	public boolean matches(ColorName other) {
		boolean catalogMatch = false;
		boolean paletteMatch = false;
		boolean colorMatch = false;
		// A '*' on either side matches anything, so "*.*.RED" matches "SRGB.101.RED" and also the
		// reverse.
		catalogMatch = (other.catalog.equals("*") || catalog.equals("*") || other.catalog.equals(catalog));
		paletteMatch = (other.palette.equals("*") || palette.equals("*") || other.palette.equals(palette));
		colorMatch = (other.color.equals("*") || color.equals("*") || other.color.equals(color));
		return catalogMatch && paletteMatch && colorMatch;
	}

	/**
	 * Compares all components of this name with the respective components of the given name.
	 * This method differs from {@link #matches(ColorName)} in the fact, that placeholders are <em>not</em> allowed.
	 * All parts have to be <em>exactly</em> equal.
	 * @param other The other name to compare to.
	 * @return {@code true} only if all components are equal.
	 */
	public boolean exactMatch(ColorName other) {
		boolean catalogMatch = false;
		boolean paletteMatch = false;
		boolean colorMatch = false;
		// '*' is compared literally here, so "*.*.RED" and "SRGB.101.RED" are not an exact match.
		catalogMatch = other.catalog.equals(catalog);
		paletteMatch = other.palette.equals(palette);
		colorMatch = other.color.equals(color);
		return catalogMatch && paletteMatch && colorMatch;
	}

	/**
	 * Parses the given (full) color name and extracts the catalog, palette and color name components.
	 * @param name The color name to process.
	 */
	private void parse(String name) {
		if (StringUtil.isNotEmptyOrNull(name)) {
			fullName = name.toUpperCase();
			// The dot is searched in the raw name; upper-casing keeps the length, so the index is
			// also valid in fullName.
			int firstDot = name.indexOf('.');
			// "RED100" gives catalog '*', palette '*', color "RED100"; fullName is then cleared
			// so it is rebuilt as "*.*.RED100".
			if (firstDot == -1) {
				color = fullName;
				palette = "*";
				catalog = "*";
			} else {
				catalog = fullName.substring(0, firstDot);
				int secondDot = fullName.indexOf('.', firstDot+1);
				// Any text after a second dot, including further dots, becomes the color:
				// "A.B.C.D" gives color "C.D".
				if (secondDot > 0) {
					palette = fullName.substring(firstDot+1, secondDot);
					color = fullName.substring(secondDot+1);
				} else {
					// "SRGB.101" gives palette "101" and color '*'.
					palette = fullName.substring(firstDot+1);
					color = "*";
				}
			}
			fullName = null;
		}
	}

	/**
	 * Returns the color name in the pattern {@code <catalog>.<palette>.<color>}, such as {@code DFAULT.DFAULT.BLACK}
	 * @return The fully qualified color name string.
	 */
	public String getFullName() {
		// Lazily rebuilt after any component change; equals and hashCode depend on this value, so
		// a ColorName used as a map key must not be changed while it is stored.
		if (fullName == null) {
			fullName = (new StringBuffer()).append(StringUtil.notNull(catalog)).append(".").append(StringUtil.notNull(palette)).append(".").append(StringUtil.notNull(color)).toString();
		}
		return fullName;
	}

	/**
	 * Returns whether this name's catalog component is present (not null) and not a wildcard ('*')
	 * @return {@code true} if a meaningful catalog name is present, {@code false} otherwise
	 */
	public boolean hasCatalog() {
		// A component set in a constructor is never null or empty after applyDefaults, so in
		// practice this only tests for the wildcard.
		return StringUtil.isNotEmptyOrNull(catalog) && (!catalog.equals("*"));
	}
	/**
	 * Returns the catalog name component. In case no explicit catalog was specified in the color name, the returned
	 * catalog name is '*' (a wildcard which matches 'any' catalog).
	 * @return The catalog name component.
	 */
	public String getCatalog() {
		return catalog;
	}
	/**
	 * Sets the catalog name component, unless the given name is null or empty.
	 * @param catalog The catalog name to assign.
	 */
	public void setCatalog(String catalog) {
		if (StringUtil.isNotEmptyOrNull(catalog)) {
			// Stored without upper-casing, unlike the constructor path.
			this.catalog = catalog;
			fullName = null;
		}
	}

	/**
	 * Returns whether this name's palette component is present (not null) and not a wildcard ('*')
	 * @return {@code true} if a meaningful palette name is present, {@code false} otherwise
	 */
	public boolean hasPalette() {
		return StringUtil.isNotEmptyOrNull(palette) && (!palette.equals("*"));
	}
	/**
	 * Returns the palette name component. In case no explicit palette was specified in the color name, the returned
	 * palette name is '*' (a wildcard which matches 'any' palette).
	 * @return The palette name component.
	 */
	public String getPalette() {
		return palette;
	}
	/**
	 * Sets the palette name component, unless the given name is null or empty.
	 * @param palette The palette name to assign.
	 */
	public void setPalette(String palette) {
		if (StringUtil.isNotEmptyOrNull(palette)) {
			this.palette = palette;
			fullName = null;
		}
	}

	/**
	 * Returns whether this name's color component is present (not null) and not a wildcard ('*')
	 * @return {@code true} if a meaningful color name is present, {@code false} otherwise
	 */
	public boolean hasColor() {
		return StringUtil.isNotEmptyOrNull(color) && (!color.equals("*"));
	}
	/**
	 * Returns the color name component. In case no explicit color was specified in the color name, the returned
	 * color name is '*' (a wildcard which matches 'any' color).
	 * @return The color name component.
	 */
	public String getColor() {
		return color;
	}
	/**
	 * Sets the color name component, unless the given name is null or empty.
	 * @param color The color name to assign.
	 */
	public void setColor(String color) {
		if (StringUtil.isNotEmptyOrNull(color)) {
			this.color = color;
			fullName = null;
		}
	}

	/**
	 * Yields {@code true} if this color name is {@code Alpha Numeric} conform, meaning its color component
	 * starts with a letter followed by a digit.
	 * This does not determine if this name is also valid. It only tells whether the color name's structure follows
	 * the {@code Alpha Numeric} pattern. Use the {@link #getAlphaNumericProperties()} method to get the effective properties.
	 * @return {@code true} if the color name is {@code Alpha Numeric} conform (regardless of its value ranges)
	 */
	public boolean isAlphaNumeric() {
		boolean yes = false;
		// Only the first two characters are checked: "R5XYZ" and "X9" qualify, while "RED100" does
		// not, since 'E' is not a digit.
		if (color.length() >= 2) {
			boolean first = Character.isLetter(color.charAt(0));
			boolean second = Character.isDigit(color.charAt(1));
			yes = first && second;
		}
		return yes;
	}

	/**
	 * @return The {@code 'Alpha Numeric'} properties of this ColorName, if its {@link #isAlphaNumeric() alpha numerical}, null otherwise
	 */
	public AlphaNumericProperties getAlphaNumericProperties() {
		// Cached on first use and never cleared, so after setColor this still describes the
		// earlier color.
		if (alphaNumeric == null && isAlphaNumeric()) {
			// The color is upper-cased when it comes from a constructor, which is why the parser
			// tests only upper-case letters.
			alphaNumeric = new AlphaNumericProperties(color);
		}
		return alphaNumeric;
	}

	public String toString() {
		StringBuffer returnValue = new StringBuffer();

		returnValue.append("FullName=(");
		returnValue.append(getFullName());
		returnValue.append("), Catalog=(");
		returnValue.append(catalog);
		returnValue.append("), Palette=(");
		returnValue.append(palette);
		returnValue.append("), Color=(");
		returnValue.append(color);
		returnValue.append(")");
		if (isAlphaNumeric()) {
			returnValue.append(", AlphaNumbericProperties=(");
			returnValue.append(getAlphaNumericProperties());
			returnValue.append(")");
		}
		return returnValue.toString();
	}

	/**
	 * Returns the hashcode of this ColorName's {@link #getFullName() full name}.
	 * @return The hashcode value.
	 */
	public int hashCode() {
		return getFullName().hashCode();
	}

	/**
	 * Compares this ColorName with another one by means of its {@link #getFullName() full name}.
	 * @return {@code true} if the respective full names are equal, {@code false} otherwise
	 */
	public boolean equals(Object other) {
		boolean bEquals = false;
		if (other != null && other instanceof ColorName) {
			bEquals = ((ColorName)other).getFullName().equals(this.getFullName());
		}
		return bEquals;
	}

	/**
	 * Represents the parts of an {@code Alpha Numeric} color name and its interpreted properties.
	 */
	public static class AlphaNumericProperties {
		private String text;
		private boolean hasHue = false;
		private boolean hasBlack = false;
		private int blackValue;
		private int hueValue;
		private char hueChar = '?';
		private boolean invalid = false;

		/**
		 * Processes the given {@code Alpha Numeric} color name and parses the values and parts that it
		 * consists of.
		 * @param text The {@code Alpha Numeric} color name to process.
		 */
		public AlphaNumericProperties(String text) {
			int ix = 0;
			this.text = text;
			int len = text.length();
			int count;
			// Safe only because callers pass a string that passed isAlphaNumeric, so it has at
			// least two characters.
			char c = text.charAt(ix);
			// "K" followed by digits is black only, e.g. "K40" gives blackValue 40.
			if (c == 'K') {
				hasBlack = true;
				ix++;
				count = 0;
				for (int i=ix; i < len && Character.isDigit(text.charAt(i)); i++ ) {
					count++;
				}
				if (count > 0) {
					blackValue = Integer.parseInt(text.substring(ix, ix+count));
					// Values range from 0 to 100; "K150" is flagged invalid.
					if (blackValue > 100) {
						invalid = true;
					}
				} else {
					invalid = true;
				}
				// For example "K150X": the value 150 was flagged invalid, but the trailing 'X'
				// resets the flag to false.
				if (len > (ix + count)) {
					// Trailing characters after the digits reset the invalid flag
					invalid = false;
				}
			} else if (c == 'R' || c == 'B'  || c == 'G' || c == 'H') {
				hasHue = true;
				hueChar = c;
				ix++;
				count = 0;
				for (int i=ix; i < len && Character.isDigit(text.charAt(i)); i++ ) {
					count++;
				}
				if (count > 0) {
					hueValue = Integer.parseInt(text.substring(ix, ix+count));
					// "R40K20" gives hue 'R' value 40 and black 20; "R120" is invalid.
					if (hueValue > 100) {
						invalid = true;
					}
					// See if there is a black component
					ix += count;
					if (ix < len) {
						// A 'K' with no digits after it, as in "G30K", is ignored and does not
						// mark the name invalid.
						if (text.charAt(ix) == 'K') {
							ix++;
							count = 0;
							for (int i=ix; i < len && Character.isDigit(text.charAt(i)); i++ ) {
								count++;
							}
							if (count > 0) {
								hasBlack = true;
								blackValue = Integer.parseInt(text.substring(ix, ix+count));
								if (blackValue > 100) {
									invalid = true;
								}
							}
						}
					}
				} else {
					invalid = true;
				}
			}
		}

		/**
		 * @return {@code true} if this {@code Alpha Numeric} color name has a hue component, {@code false} otherwise
		 */
		public boolean isHue() {
			return hasHue;
		}
		/**
		 * @return {@code true} if this {@code Alpha Numeric} color name has a black component, {@code false} otherwise
		 */
		public boolean isBlack() {
			return hasBlack;
		}
		/**
		 * @return {@code true} if this {@code Alpha Numeric} color name is invalid, {@code false} otherwise
		 */
		public boolean isInvalid() {
			return invalid;
		}
		/**
		 * @return The {@code Alpha Numeric} color name's black component or 0 if none is in use
		 */
		public int getBlackValue() {
			return blackValue;
		}
		/**
		 * @return The {@code Alpha Numeric} color name's hue component or 0 if none is in use
		 */
		public int getHueValue() {
			return hueValue;
		}
		/**
		 * @return {@code true} if the hue component's character is red (R), {@code false} otherwise
		 */
		public boolean isRed() {
			return hueChar == 'R';
		}
		/**
		 * @return {@code true} if the hue component's character is blue (B), {@code false} otherwise
		 */
		public boolean isBlue() {
			return hueChar == 'B';
		}
		/**
		 * @return {@code true} if the hue component's character is green (G), {@code false} otherwise
		 */
		public boolean isGreen() {
			return hueChar == 'G';
		}
		/**
		 * @return The text/string representing the whole {@code Alpha Numeric} color name
		 */
		public String getValue() {
			return text;
		}
		public String toString() {
			StringBuffer returnString = new StringBuffer();
			if (invalid) {
				returnString.append("*Invalid*");
			} else {
				if (hasHue) {
					returnString.append("HueChar='");
					returnString.append(hueChar);
					returnString.append("', HueValue=");
					returnString.append(hueValue);
					if (hasBlack) {
						returnString.append(", ");
					}
				}
				if (hasBlack) {
					returnString.append("BlackValue=");
					returnString.append(blackValue);
				}
			}
			return returnString.toString();
		}
	}
}
