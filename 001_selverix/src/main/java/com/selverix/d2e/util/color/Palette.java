package com.selverix.d2e.util.color;

import java.lang.ref.WeakReference;

/**
 * The Palette class represents a color palette, that is, a mapping between
 * indexes and individual color values. The indexes are integer values that
 * start at 0. Color values are RGB (no alpha) colors represented as RgbColor.
 * The Palette has a fixed size, depending on the size supplied in the
 * constructor: all indexes between 0 and size-1 are supposed to map to a valid
 * color.
 */

public class Palette {

	RgbColor colors[] = null;
	WeakReference cache = null;
	/**
	 * Both indexes stay 0 when the palette is built from a size, or when no entry is fully black
	 * or white.
	 */
	int whiteIndex;
	int blackIndex;

	
	/**
	 * Construct an empty palette of the given size.
	 */
	public Palette(int size) {
		this.colors = new RgbColor[size];
	}

	/**
	 * Construct a palette based on a byte array. Each color is represented by
	 * 3 consecutive bytes, ordered red, green, blue.
	 */
	public Palette(byte[] values) {
		// Any one or two trailing bytes that do not make a full color are ignored.
		this.colors = new RgbColor[values.length / 3];

		for (int i = 0, size = this.colors.length; i < size; i++) {
			int component = i*3;
			this.colors[i] = new RgbColor(values[component], values[component + 1], values[component + 2]);
			
			// remember the indexes of white and black entries
			int luminance = this.colors[i].getLuminance(255);
			
			// Luminance is exactly 0 only for 0,0,0 and exactly 255 only for 255,255,255. When
			// several entries match, the last one wins.
			if (luminance == 0) {
				this.blackIndex = i;
			}
			else if (luminance == 255) {
				this.whiteIndex = i;
			}
		}

		// cache the original values
		this.cache = new WeakReference(values); 
	}

	/** @return size of the palette. */
	public int size() {
		return this.colors.length;
	}

	/**
	 * Put a color into the palette at a given index.
	 * 
	 * @param pos
	 *            the index at which the color is to be added
	 * @param c
	 *            the color to add
	 */
	public void set(int pos, RgbColor c) {
		if (pos < this.colors.length && pos >= 0) {
			this.colors[pos] = c;
			this.cache = null;
		}
	}

	/**
	 * Retrieve a color from the palette at a given index. If an index is larger
	 * than the palette's size or is < 0, the first color is returned.
	 * 
	 * @param pos
	 *            the index at which the color is to be found
	 * @return the color
	 */
	public RgbColor get(int pos) {
		if (pos < this.colors.length && pos >= 0) {
			return this.colors[pos];
		}
		// An empty palette throws here. Any slot not yet set returns null.
		return this.colors[0];
	}

	/** @return a byte array representation of this object. */
	public byte[] toByteArray() {
		/* check if reference exists and has not expired */
		if (this.cache != null && this.cache.get() != null) {
			return (byte[]) this.cache.get();
		} else {
			/* create new byte array */
			int size = this.colors.length;
			byte[] bytes = new byte[size * 3];
			for (int i = 0; i < size; i++) {
				// Every slot must be set, or this throws. Each int is cut to its low 8 bits.
				RgbColor c = this.colors[i];
				bytes[i * 3] = (byte) c.getRed();
				bytes[i * 3 + 1] = (byte) c.getGreen();
				bytes[i * 3 + 2] = (byte) c.getBlue();
			}
			/* create new weak reference */
			this.cache = new WeakReference(bytes);
			return bytes;
		}
	}

	/** @return index that represents white or 0 if not found */
	public int getWhiteIndex() {
		return this.whiteIndex;
	}

	/** @return index that represents black or 0 if not found */
	public int getBlackIndex() {
		return this.blackIndex;
	}
}
