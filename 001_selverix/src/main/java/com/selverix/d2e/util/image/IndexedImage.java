package com.selverix.d2e.util.image;

import com.selverix.d2e.util.color.RgbColor;

/**
 * An indexed image, whose data is kept by a gray image (8 bits per
 * component) or by a palette image.
 */
public class IndexedImage extends ImageBase {

	/**
	 * Representation of the image - It will be used for storing
	 * the bytes as read from the file.
	 */
	ImageBase delegate;

	/**
	 * Delegated ColorModel for the image.
	 * TODO Review this attribute, as we might not need it!
	 */
	RgbColor colorModel;

	/** Constructor
	 * @param width The image's width (number of pixels on every row).
	 * @param height The image's height (number of pixels on every column).
	 * @param bitsPerComponent Bits used by every sample.
	 * @param data The byte array with the image's data.
	 */
	public IndexedImage(int width, int height, int bitsPerComponent, byte[] data) {
		// Width, height and data are passed only to the delegate.
		super();
		// 8 bits per component is held as a GrayImage; any other depth goes to a PaletteImage,
		// which reads packed samples.
		if (bitsPerComponent == 8) {
			delegate = new GrayImage(width, height, data);
		} else {
			delegate = new PaletteImage(width, height, bitsPerComponent, data);
		}
	}

	public void setColorModel(RgbColor colorModel) {
		this.colorModel = colorModel;
	}

	protected ImageBase toGray() {
		return null;
	}

	protected ImageBase toBilevel() {
		return null;
	}

	protected ImageBase toRgb() {
// TODO: Create RGB image using colour model
		return null;
	}

	/**
	 * Each subclass returns its own code: 1 palette, 2 RGB, 4 CMYK, 6 indexed, 7 layered.
	 */
	public int getTypeCode() {
		return 6;
	}

	protected ImageBase resample(int maxWidth, int maxHeight) {
// TODO: Compute the byte length needed to store every pixel (bits per
// component; one byte per pixel at this point!), then reduce number
// of pixels in image to a fixed amount
		return null;
	}

}
