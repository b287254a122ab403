package com.selverix.d2e.util.color;

import java.io.Serializable;

/**
 * The RgbColor class represents an abstract RGB color with an optional alpha
 * channel.
 */
public class RgbColor implements Serializable {
	/**
	 * These constants are public and not final, so any caller can reassign them, and setRed and
	 * the other setters change the shared instance for every user of it.
	 */
	public static RgbColor BLACK = new RgbColor(0, 0, 0);
	public static RgbColor BLUE = new RgbColor(0, 0, 0xff);
	public static RgbColor CYAN = new RgbColor(0, 0xff, 0xff);
	public static RgbColor DARK_GRAY = new RgbColor(64, 64, 64);
	public static RgbColor GRAY = new RgbColor(128, 128, 128);
	public static RgbColor GREEN = new RgbColor(0, 0xff, 0);
	public static RgbColor LIGHT_GRAY = new RgbColor(192, 192, 192);
	public static RgbColor MAGENTA = new RgbColor(0xff, 0, 0xff);
	public static RgbColor ORANGE = new RgbColor(0xff, 128, 0);
	public static RgbColor PINK = new RgbColor(0xff, 128, 128);
	public static RgbColor RED = new RgbColor(0xff, 0, 0);
	public static RgbColor WHITE = new RgbColor(0xff, 0xff, 0xff);
	public static RgbColor YELLOW = new RgbColor(0xff, 0xff, 0);

	private int alpha;
	private int blue;
	/**
	 * Set to 3 or 4 at construction and never changed afterwards. It decides the length of the
	 * arrays made by toIntArray and toByteArray and which constructor clone uses.
	 */
	private int componentCount;
	private int green;
	private int red;

	/**
	 * Construct a default RgbColor - all components default to 0.
	 */
	public RgbColor() {
		// The alpha is zero here, but with a component count of 3 it is not exported by toIntArray
		// or toByteArray when they create the array.
		this.red = this.green = this.blue = this.alpha = 0;
		this.componentCount = 3;
	}

	/**
	 * Construct a RgbColor based on unsigned integer values. The values for
	 * each component must fall within the range 0-255.
	 * 
	 * @param r
	 *            unsigned red component
	 * @param g
	 *            unsigned green component
	 * @param b
	 *            unsigned blue component
	 */
	public RgbColor(int r, int g, int b) {
		// No range check is made: values outside 0-255 are stored as given and are cut to their
		// low eight bits only by toByteArray.
		this.red = r;
		this.green = g;
		this.blue = b;
		this.alpha = 0;
		this.componentCount = 3;
	}

	/**
	 * Construct a RgbColor based on byte values. Each byte is interpreted as
	 * unsigned, i.e. a negative byte becomes 256 + value.
	 * 
	 * @param r
	 *            unsigned red component
	 * @param g
	 *            unsigned green component
	 * @param b
	 *            unsigned blue component
	 */
	public RgbColor(byte r, byte g, byte b) {
		// Masking with 0xff reads the byte as unsigned. For example, (byte) -1 becomes 255 and
		// (byte) -128 becomes 128.
		this.red = r & 0xff;
		this.green = g & 0xff;
		this.blue = b & 0xff;
		this.alpha = 0;
		this.componentCount = 3;
	}

	/**
	 * Construct a RgbaColor based on unsigned integer values. The values for
	 * each component must lie between 0-255.
	 * 
	 * @param r
	 *            unsigned red component
	 * @param g
	 *            unsigned green component
	 * @param b
	 *            unsigned blue component
	 * @param a
	 *            unsigned alpha component
	 */
	public RgbColor(int r, int g, int b, int a) {
		this.red = r;
		this.green = g;
		this.blue = b;
		this.alpha = a;
		this.componentCount = 4;
	}

	/** @return unsigned red component */
	public int getRed() {
		return this.red;
	}

	/** @return unsigned green component */
	public int getGreen() {
		return this.green;
	}

	/** @return unsigned blue component */
	public int getBlue() {
		return this.blue;
	}

	/** @return unsigned alpha component */
	public int getAlpha() {
		return this.alpha;
	}

	/**
	 * Convenience method to get the value of one or more components of the
	 * color represented by this Rgb in another range. Scaling is done in a
	 * linear fashion.
	 * 
	 * @param max
	 *            defines the range to scale the red component into
	 * @return a scaled double value for this component
	 */
	public double getRedScaled(int max) {
		// A max of 0 is treated as 255, so the component is returned unchanged rather than scaled
		// to zero. A negative max gives a negative result.
		if (max == 0) {
			max = 0xff;
		}
		// Example: red 128 with max 100 gives 128 / 2.55, which is about 50.2.
		return ((double) this.red) / (255.0 / max);
	}

	/**
	 * Convenience method to get the value of one or more components of the
	 * color represented by this Rgb in another range. Scaling is done in a
	 * linear fashion.
	 * 
	 * @param max
	 *            defines the range to scale the green component into
	 * @return a scaled double value for this component
	 */
	public double getGreenScaled(int max) {
		if (max == 0) {
			max = 0xff;
		}
		return ((double) this.green) / (255.0 / max);
	}

	/**
	 * Convenience method to get the value of one or more components of the
	 * color represented by this Rgb in another range. Scaling is done in a
	 * linear fashion.
	 * 
	 * @param max
	 *            defines the range to scale the blue component into
	 * @return a scaled double value for this component
	 */
	public double getBlueScaled(int max) {
		if (max == 0) {
			max = 0xff;
		}
		return ((double) this.blue) / (255.0 / max);
	}

	/**
	 * Convenience method to get the value of one or more components of the
	 * color represented by this Rgb in another range. Scaling is done in a
	 * linear fashion.
	 * 
	 * @param max
	 *            defines the range to scale the alpha component into
	 * @return a scaled double value for this component
	 */
	public double getAlphaScaled(int max) {
		if (max == 0) {
			max = 0xff;
		}
		return ((double) this.alpha) / (255.0 / max);
	}

	/**
	 * Convenience method to find the luminance of the color represented by this
	 * Rgb. The calculation is made using the formula: L = (r*0.3 + g*0.59 +
	 * b*0.11) * scaleTop/255
	 * 
	 * <p>
	 * The integer math keeps the original scaling factor (/255) until the end
	 * in order to keep rounding errors down.
	 * 
	 * @param scaleTop
	 *            defines the range of the luminance (0 thru n)
	 * @return L
	 */
	public int getLuminance(int scaleTop) {
		// The weights 30, 59 and 11 add up to 100, so white at scaleTop 255 gives 25500*255/25500
		// = 255 exactly. Integer division truncates, so mid-gray 128 gives 128. The sum is formed
		// in int, so a very large scaleTop can overflow before the division.
		return (this.red * 30 + this.green * 59 + this.blue * 11) * scaleTop / 25500;
	}

	/**
	 * Construct an array of the int values represented by this Rgb. If an array
	 * is passed in then it must be able to hold the suitable number of unsigned
	 * values so that no information is lost. The indices will be [0-2] if no
	 * alpha component is represented, or [0-3] if alpha is represented.
	 * 
	 * @param bucket
	 *            an array to place the output into if passed
	 * @return <code>int[] bucket</code> if the correct length, newly created
	 *         int[] if no bucket passed, or null if the wrong bucket dimension
	 */
	public int[] toIntArray(int[] bucket) {
		int[] rv = null;
		if (bucket != null) {
			// A longer bucket is accepted, but only indices 0-2 are written and, when the length
			// is exactly 4, also index 3. A bucket that is too short gives null, not an exception.
			if (bucket.length >= this.componentCount) {
				// The supplied bucket is capable of holding all components
				bucket[0] = this.red;
				bucket[1] = this.green;
				bucket[2] = this.blue;
				// This checks the bucket length, not the component count, so a 4-slot bucket also
				// receives the alpha of a 3-component color.
				if (bucket.length == 4) {
					bucket[3] = this.alpha;
				}

				rv = bucket;
			}
		} else {
			// No bucket was supplied - make one.
			rv = new int[this.componentCount];
			rv[0] = this.red;
			rv[1] = this.green;
			rv[2] = this.blue;
			if (rv.length == 4) {
				rv[3] = this.alpha;
			}
		}
		return rv;
	}

	/**
	 * Construct an array of the byte values represented by this Rgb. If an
	 * array is passed in then it must be able to hold the suitable number of
	 * unsigned values so that no information is lost. The indices will be [0-2]
	 * if no alpha component is represented, or [0-3] if alpha is represented.
	 * 
	 * @param bucket
	 *            an array to place the output into if passed
	 * @return <code>byte[] bucket</code> if the correct length, newly created
	 *         byte[] if no bucket passed, or null if the wrong bucket
	 *         dimension
	 */
	public byte[] toByteArray(byte[] bucket) {
		byte[] rv = null;

		if (bucket != null) {
			// Behaves like toIntArray: a bucket shorter than the component count makes the method
			// return null and leaves the bucket unchanged.
			if (bucket.length >= this.componentCount) {
				// The supplied bucket is capable of holding all components
				// output each byte unsigned
				bucket[0] = (byte) (this.red & 0xff);
				bucket[1] = (byte) (this.green & 0xff);
				bucket[2] = (byte) (this.blue & 0xff);
				if (bucket.length == 4) {
					// output each byte unsigned
					bucket[3] = (byte) (this.alpha & 0xff);
				}

				rv = bucket;
			}
		} else {
			// No bucket was supplied - make one.
			rv = new byte[this.componentCount];
			// output each byte unsigned
			rv[0] = (byte) (this.red & 0xff);
			rv[1] = (byte) (this.green & 0xff);
			rv[2] = (byte) (this.blue & 0xff);
			if (rv.length == 4) {
				// output each byte unsigned
				rv[3] = (byte) (this.alpha & 0xff);
			}
		}
		return rv;
	}

	/**
	 * Modify the red component of this Rgb.
	 * 
	 * @param r
	 *            the desired unsigned value for red
	 */
	public void setRed(int r) {
		this.red = r;
	}

	/**
	 * Modify the green component of this Rgb.
	 * 
	 * @param g
	 *            the desired unsigned value for green
	 */
	public void setGreen(int g) {
		this.green = g;
	}

	/**
	 * Modify the blue component of this Rgb.
	 * 
	 * @param b
	 *            the desired unsigned value for blue
	 */
	public void setBlue(int b) {
		this.blue = b;
	}

	/**
	 * Modify the red component of this Rgb.
	 * 
	 * @param r
	 *            the desired unsigned value for red
	 */
	public void setRed(byte r) {
		this.red = r & 0xff;
	}

	/**
	 * Modify the green component of this Rgb.
	 * 
	 * @param g
	 *            the desired unsigned value for green
	 */
	public void setGreen(byte g) {
		this.green = g & 0xff;
	}

	/**
	 * Modify the blue component of this Rgb.
	 * 
	 * @param b
	 *            the desired unsigned value for blue
	 */
	public void setBlue(byte b) {
		this.blue = b & 0xff;
	}

	/**
	 * Modify the RgbColor object to represent the desired color. The individual
	 * components will be decoded from the passed in byte array. If any
	 * component is intended to be a negative number, then the number should be
	 * transformed to 256 + value first.
	 * 
	 * @param bytes
	 *            the color components, starting at index 0
	 */
	public void setFromByteArray(byte[] bytes) {
		// An array that is null or shorter than 3 leaves all components unchanged. A fourth byte
		// sets alpha but does not change the component count, so the array methods may still leave
		// alpha out.
		if ((bytes == null) || (bytes.length < 3)) {
			// supplied data does not contain all required components - leave
			// the color unchanged.
		} else {
			this.red = bytes[0] & 0xff;
			this.green = bytes[1] & 0xff;
			this.blue = bytes[2] & 0xff;

			if (bytes.length >= 4) {
				this.alpha = bytes[3] & 0xff;
			}
		}
	}

	/**
	 * Convenience method to set the components of the RgbColor object by
	 * explicitly passing in each component. Each byte is interpreted as
	 * unsigned.
	 * 
	 * @param r
	 *            the red component
	 * @param g
	 *            the green component
	 * @param b
	 *            the blue component
	 */
	public void setFromBytes(byte r, byte g, byte b) {
		this.red = r & 0xff;
		this.green = g & 0xff;
		this.blue = b & 0xff;
	}

	/**
	 * Convenience method to set the components of the Rgb object by explicitly
	 * passing in each component.
	 * 
	 * @param r
	 *            the red component [0-255]
	 * @param g
	 *            the green component [0-255]
	 * @param b
	 *            the blue component [0-255]
	 */
	public void setRGB(int r, int g, int b) {
		this.red = r;
		this.green = g;
		this.blue = b;
	}

	/**
	 * Modify the RgbColor object to represent the desired color. The individual
	 * components will be decoded from the passed in int array.
	 * 
	 * @param values
	 *            the color components, starting at index 0
	 */
	public void setFromIntArray(int[] values) {
		// Same rule as setFromByteArray, but the values are stored without masking or range
		// checks.
		if ((values == null) || (values.length < 3)) {
			// supplied data does not contain all required components - leave
			// the color unchanged.
		} else {
			this.red = values[0];
			this.green = values[1];
			this.blue = values[2];

			if (values.length >= 4) {
				this.alpha = values[3];
			}
		}
	}

	/**
	 * transform this color object to a string
	 * 
	 * @return the string description
	 */
	public String toString() {
		// Alpha is never part of this string.
		return new StringBuffer().append(this.red).append(",").append(
				this.green).append(",").append(this.blue).toString();
	}

	/**
	 * Probe to determine whether or not this color is exactly the same as
	 * another color - rgb(a) component by component.
	 * 
	 * @param c
	 *            the color being tested for sameness
	 * @return boolean true if the components are exactly the same
	 */
	public boolean isSameAs(RgbColor c) {
		boolean isSame = false;
		if (c == null) {
			// not the same color.
		} else if ((c.getRed() == this.red) && (c.getGreen() == this.green)
				&& (c.getBlue() == this.blue) && (c.getAlpha() == this.alpha)) {
			isSame = true;
		}
		return isSame;
	}

	/**
	 * Probe to determine whether or not this color is reasonably similar to
	 * another color. A tolerance range is placed upon the component determining
	 * the closeness test.
	 * 
	 * @param c
	 *            a color to be tested for closeness
	 * @param tolerance
	 *            the maximum allowed difference per component
	 * @return true if closeness fulfilled
	 */
	public boolean isCloseTo(RgbColor c, int tolerance) {
		// c must not be null, since its getters are called with no check. The tolerance is
		// inclusive: with tolerance 2, a red of 10 accepts 8 through 12.
		boolean isClose = true;

		int r = c.getRed();
		int g = c.getGreen();
		int b = c.getBlue();
		int a = c.getAlpha();

		if ((r > (this.red + tolerance)) || (r < (this.red - tolerance))) {
			// red component is not within range
			isClose = false;
		} else if ((g > (this.green + tolerance))
				|| (g < (this.green - tolerance))) {
			// green component is not within range
			isClose = false;
		} else if ((b > (this.blue + tolerance))
				|| (b < (this.blue - tolerance))) {
			// blue component is not within range
			isClose = false;
		} else if ((a > (this.alpha + tolerance))
				|| (a < (this.alpha - tolerance))) {
			// alpha component is not within range
			isClose = false;
		}
		return isClose;
	}

	/**
	 * Make a copy of this RGB by creating an entirely new object with the same
	 * data - the resulting copy will be a completely different object from the
	 * original.
	 * 
	 * @return Object the copy of the original object
	 */
	public Object clone() {
		RgbColor rv = null;
		// Only counts 3 and 4 are possible, so rv is never left null. A 3-component copy does not
		// keep an alpha that was set later, and a NamedColor is copied as a plain RgbColor without
		// its name or id.
		if (this.componentCount == 3) {
			rv = new RgbColor(this.red, this.green, this.blue);
		} else if (this.componentCount == 4) {
			rv = new RgbColor(this.red, this.green, this.blue, this.alpha);
		}
		return rv;
	}

	/**
	 * STATIC METHOD NOT RELATED TO INSTANCES OF RgbColor Convert RGB
	 * (red(0->r), green(0->g), blue(0->b)) into HSL (hue(0->h),
	 * saturation(0->s), lightness(0->l)).
	 * 
	 * @param r
	 *            red
	 * @param g
	 *            green
	 * @param b
	 *            blue
	 * @param hlsMax
	 *            the <code>hlsMax</code> specification for the intended end
	 *            result
	 * @param hsl
	 *            the bucket where to place the new values [h, l, s]. If the
	 *            bucket is null or of insufficient length, a new array will be
	 *            created to hold the values.
	 */
	public static void rgbToHsl(int r, int g, int b, int hlsMax, int[] hsl) {
		int h = 0;
		int s = 0;

		int rgbMax = Math.max(Math.max(r, g), b);
		int rgbMin = Math.min(Math.min(r, g), b);

		// Calculate lightness
		int l = ((((rgbMax + rgbMin) * hlsMax) + hlsMax) / (2 * hlsMax));

		// r=g=b --> Achromatic case
		if (rgbMax == rgbMin) {
			// Saturation
			s = 0;
			// Hue
			h = -1;
		} else {
			// Chromatic case

			// Saturation
			if (l <= (hlsMax / 2)) {
				// rgbMax + rgbMin is not zero here, because max differs from min and neither is
				// negative.
				s = ((((rgbMax - rgbMin) * hlsMax) + ((rgbMax + rgbMin) / 2)) / (rgbMax + rgbMin));
			} else {
				s = ((((rgbMax - rgbMin) * hlsMax) + (((2 * hlsMax) - rgbMax - rgbMin) / 2)) / ((2 * hlsMax) - rgbMax - rgbMin));
			}

			// Hue
			int rDelta = ((((rgbMax - r) * (hlsMax / 6)) + ((rgbMax - rgbMin) / 2)) / (rgbMax - rgbMin));
			int gDelta = ((((rgbMax - g) * (hlsMax / 6)) + ((rgbMax - rgbMin) / 2)) / (rgbMax - rgbMin));
			int bDelta = ((((rgbMax - b) * (hlsMax / 6)) + ((rgbMax - rgbMin) / 2)) / (rgbMax - rgbMin));

			if (r == rgbMax) {
				h = bDelta - gDelta;
			} else if (g == rgbMax) {
				h = (hlsMax / 3) + rDelta - bDelta;
			} else {
				h = ((2 * hlsMax) / 3) + gDelta - rDelta;
			}

			// A single correction is enough, because the raw hue stays within about one hlsMax of
			// the 0..hlsMax range.
			if (h < 0) {
				h += hlsMax;
			} else if (h > hlsMax) {
				h -= hlsMax;
			}
		}

		// Ensure there is one available
		if (hsl == null) {
			// A replacement array is local only, so the caller never sees the results. Only a
			// bucket of length 3 or more gets the values.
			hsl = new int[3];
		} else if (hsl.length < 3) {
			hsl = new int[3];
		}

		// store the results of the transformation
		hsl[0] = h;
		hsl[1] = l;
		hsl[2] = s;

	}

	/**
	 * STATIC METHOD NOT RELATED TO INSTANCES OF RgbColor Convert HSL (hue(0->h),
	 * lightness(0->l), saturation(0->s)) into RGB (red(0->r), green(0->g),
	 * blue(0->b)).
	 * 
	 * @param h
	 *            hue
	 * @param l
	 *            lightness
	 * @param s
	 *            saturation
	 * @param hlsMax
	 *            the upper limit for the hue identifier
	 * @param rgb
	 *            the bucket where to place the values [r, g, b] - length 3
	 */
	public static void hslToRgb(int h, int l, int s, int hlsMax, int[] rgb) {
		int r = 0;
		int g = 0;
		int b = 0;
		int m1 = 0;
		int m2 = 0;

		int[] magicNumbers = new int[3];

		int rgbMax = 255;
		int hTmp = 0;
		int lTmp = 0;
		int sTmp = 0;

		// In the achromatic case l is returned as is, so it stays in the hlsMax scale and not in
		// 0-255.
		if (s == 0) {
			// achromatic case
			r = g = b = l;
		} else {
			// Convert h, l, s to proportions of UCHAR_MAX (255)
			hTmp = ((h * rgbMax) + (hlsMax / 2)) / hlsMax;
			lTmp = ((l * rgbMax) + (hlsMax / 2)) / hlsMax;
			sTmp = ((s * rgbMax) + (hlsMax / 2)) / hlsMax;

			if (lTmp <= (rgbMax / 2)) {
				// The shift by 8 divides by 256, which approximates dividing by 255.
				m2 = lTmp + ((lTmp * sTmp) >> 8);
			} else {
				// extra -1 is extension to rgb max for the top of the hue
				// range
				m2 = sTmp + lTmp - ((lTmp * sTmp) >> 8) - 1;
			}
			m1 = (2 * lTmp) - m2;

			int rangeDivisor = rgbMax / 6;
			int halfRange = rgbMax / 2;
			int twoThirds = (2 * rgbMax) / 3;

			// Each pass takes 85 off hTmp, so the loop produces red, then green, then blue.
			hTmp += (rgbMax / 3); // bump h up by 120 degrees for following
									// formulas

			for (int i = 0; i < 3; i++) {
				int nudge = hTmp;
				// correct for h outside nominal 0->255 range
				if (hTmp < 0) {
					nudge += rgbMax;
				} else if (hTmp > rgbMax) {
					nudge -= rgbMax;
				}
				// With rgbMax 255 the breakpoints are 42, 127 and 170, so the six hue sectors have
				// integer widths.
				if (nudge < rangeDivisor) {
					// Range: Min -> Max
					magicNumbers[i] = m1 + (((m2 - m1) * nudge) / rangeDivisor);
				} else if (nudge <= halfRange) {
					// Range: Max
					magicNumbers[i] = m2;
				} else if (nudge < twoThirds) {
					// Range: Max -> Min
					magicNumbers[i] = m1
							+ (((m2 - m1) * (twoThirds - nudge)) / rangeDivisor);
				} else {
					// Range: Min
					magicNumbers[i] = m1;
				}

				// Next colour
				hTmp -= (rgbMax / 3); // bump h down by 120 degrees
			}

			// Convert r, g, b to required range
			r = (magicNumbers[0] * hlsMax) / rgbMax;
			g = (magicNumbers[1] * hlsMax) / rgbMax;
			b = (magicNumbers[2] * hlsMax) / rgbMax;
		} // if (s == 0)

		// Ensure there is one available
		if (rgb == null) {
			rgb = new int[3];
		} else if (rgb.length < 3) {
			rgb = new int[3];
		}

		// store the results of the transformation
		rgb[0] = r;
		rgb[1] = g;
		rgb[2] = b;
	}

	/**
	 * Translate the color into a representative HEX value.
	 * 
	 * @return a two-digit string representation of red, green, and blue.
	 */
	public String toHexString() {
		String rgbStr = Integer.toHexString(this.getRed()).toUpperCase();
		// Each part is padded to two digits only when it is in 0-255. For example, 10 becomes
		// "0A". Negative or larger values give longer strings.
		if (rgbStr.length() <= 1) {
			rgbStr = new StringBuffer().append("0").append(rgbStr).toString();
		}
		String gStr = Integer.toHexString(this.getGreen()).toUpperCase();
		if (gStr.length() <= 1) {
			gStr = new StringBuffer().append("0").append(gStr).toString();
		}
		rgbStr = new StringBuffer().append(rgbStr).append(gStr).toString();
		gStr = Integer.toHexString(this.getBlue()).toUpperCase();
		if (gStr.length() <= 1) {
			gStr = new StringBuffer().append("0").append(gStr).toString();
		}
		rgbStr = new StringBuffer().append(rgbStr).append(gStr).toString();
		return rgbStr;
	}

	/**
	 * Translate the color into a representative Tuple. E.g. (255, 128, 0)
	 * 
	 * @return a length-three string representation of red, green, and blue
	 */
	public String toTupleString() {
		return new StringBuffer().append("(").append(this.getRed()).append(
				", ").append(this.getGreen()).append(", ").append(this.getBlue())
				.append(")").toString();
	}

}
