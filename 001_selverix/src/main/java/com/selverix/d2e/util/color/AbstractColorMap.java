package com.selverix.d2e.util.color;

import java.util.Hashtable;

/**
 * The AbstractColorMap class provides a base implementation for different types
 * of mapping color (key, value) pairs. This class is abstract, therefore it is
 * impossible to instantiate AbstractColorMap directly.
 */
public abstract class AbstractColorMap {
	/** A hashtable for storing color mappings */
	protected Hashtable colors;

	/**
	 * Next key generated when the input key is null
	 */
	protected int nextKey = 0;

	/** Unique but arbitrary object for synchronization */
	private Integer lock = new Integer(1);

	/** This is a Default constructor */
	public AbstractColorMap() {
		this.colors = new Hashtable();
	}

	/** Set the Color Map */
	public void setColors(Hashtable colors) {
		synchronized (this.lock) {
			if (colors != null) {
				this.colors = colors;
				// Keys are generated from the map's current size, so a generated Integer key can
				// replace an existing entry that already uses that Integer.
				this.nextKey = colors.size();
			}
		}
	}

	/**
	 * Add a new color to the color map.
	 * 
	 * @param rgbColor
	 *            rgbColor to be added to the map
	 * @param key
	 *            Key that identifies the added color
	 */
	public void addColor(RgbColor rgbColor, Object key) {
		if (rgbColor == null) {
			return;
		}
		Object theKey;

		if (key == null) {
			// generate a key from the counter
			theKey = new Integer(this.nextKey++);
		} else {
			theKey = key;
		}

		// stow away the color
		this.storeColor(rgbColor, theKey);
	}

	/**
	 * Add a new color to the color map.
	 * 
	 * @param r
	 *            red
	 * @param g
	 *            green
	 * @param b
	 *            blue
	 * @param key
	 *            Key that identifies the added color
	 */
	public void addColorBytes(byte r, byte g, byte b, Object key) {
		RgbColor rgbColor = new RgbColor(r, g, b);
		this.addColor(rgbColor, key);
	}

	/**
	 * Add a new color to the color map.
	 * 
	 * @param r
	 *            red
	 * @param g
	 *            green
	 * @param b
	 *            blue
	 * @param key
	 *            Key that identifies the added color
	 */
	public void addColorInts(int r, int g, int b, Object key) {
		RgbColor rgbColor = new RgbColor(r, g, b);
		this.addColor(rgbColor, key);
	}

	/**
	 * Add a new cmyk color mapping - which is translated to an RGB value.
	 * 
	 * @param c
	 *            cyan
	 * @param m
	 *            magenta
	 * @param y
	 *            yellow
	 * @param k
	 *            black
	 * @param key
	 *            Key that identifies the added color
	 */
	public void addCmykColor(byte c, byte m, byte y, byte k, Object key) {
		byte cyan = c;
		byte magenta = m;
		byte yellow = y;
		byte black = k;
		// Inputs are treated as percentages from 0 to 100, so values above 100 or negative bytes
		// give results outside 0-255. For example, c=0, m=0, y=0, k=0 gives K=100 and r=g=b=255. The
		// factor K is multiplied into each channel as a percentage.
		int r = (100 - cyan) * 255 / 100;
		int g = (100 - magenta) * 255 / 100;
		int b = (100 - yellow) * 255 / 100;
		int K = 100 - black;

		r = r * K / 100;
		g = g * K / 100;
		b = b * K / 100;

		this.addColorInts(r, g, b, key);
	}

	/**
	 * Retrieve the color that maps to a color code.
	 * 
	 * @param key
	 *            a key into the colors hashtable
	 * @return the rgb color that maps to the key
	 */
	public RgbColor getColor(Object key) {
		return (RgbColor) this.colors.get(key);
	}

	/**
	 * Get the size of the color map.
	 * 
	 * @return the size of the color map
	 */
	public int size() {
		return this.colors.size();
	}

	/**
	 * Stow away a color in the color map.
	 * 
	 * @param rgbColor
	 *            color to be added to the map
	 * @param key
	 *            key that identifies the added color
	 */
	private void storeColor(RgbColor rgbColor, Object key) {
		if (rgbColor == null) {
			return;
		} else if (key == null) {
			// nothing to store under - ignore it.
			return;
		} else {
			synchronized (this.lock) {
				this.colors.put(key, rgbColor);
			}
		}

	}

}
