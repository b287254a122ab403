package com.selverix.d2e.util.image;

import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.compress.ImageCompressor;

/**
 * A <i>continuous</i> RGB image, in which each pixel takes 3 bytes of
 * data, in the 0-255 range. The image is by default kept and output in
 * color (Jpeg) but can be converted into gray or indexed (Palette).
 */
public class RgbImage extends ImageBase {
	/* TODO: Check if more functionality needed from building classes such as
	 *     com.lowagie.text.pdf.PdfArray
	 *     com.lowagie.text.pdf.PdfContentByte
	 *     com.lowagie.text.pdf.PdfDictionary
	 *     com.lowagie.text.pdf.PdfIndirectObject
	 *     com.lowagie.text.pdf.PdfPR
	 *     com.lowagie.text.pdf.PdfReader
	 *     com.lowagie.text.pdf.PdfWriter
	 *     to see if it can be used to store information here or elsewhere
	 *     so it can be coded later to PDF or any other file format.
	 */

	/** Direct Color mode is to be used (Jpeg encoded, RGB).
	 */
	public static final int MODE_DIRECT = 0;

	/** Gray mode is to be used (256-level gray, not encoded).
	 */
	public static final int MODE_GREY = 1;

	/** Indexed mode is to be used (Up to 256 indexes, not encoded).
	 */
	public static final int MODE_PALETTE = 2;

	/* The color mode to be used.
	 */
	int colorMode = MODE_DIRECT;


	/** Constructor
	 * @param width The image's width (number of pixels on every row).
	 * @param height The image's height (number of pixels on every column).
	 * @param data The byte array with the image's data.
	 */
	public RgbImage(int width, int height, byte[] data) {
		// 24 bits per pixel in three components: data holds width*height*3 bytes in R, G, B order.
		super(width, height, 24, data);
		components = 3;
	}

	public void setColorMode(int colorMode) {
		this.colorMode = colorMode;
	}

	public int getColorMode() {
		return colorMode;
	}

	/**
	 * DCT-compressed data goes to BilevelImage unchanged, with its filter, and no pixel
	 * conversion. Otherwise colorMode chooses the grey path or the palette path.
	 */
	protected ImageBase toBilevel() {
// TODO: Add similar conditions for other filters beside DCTDECODE
		if (filter != null
				&& filter.getType() == ImageCompressor.DCTDECODE_COMPRESSION)
			return new BilevelImage(width, height, data, filter);
		else if (colorMode == MODE_DIRECT) {
			ImageBase temp = toGray();
			// Use GrayImage version - Apply algorithms over filtered data
			return temp.toBilevel();
		} else {
			// Every mode other than MODE_DIRECT, MODE_GREY included, takes the palette path.
			return toPalette();
		}
	}

	protected ImageBase toGray() {
		int pixelPtr = 0;
        byte[] dataOut = new byte[width * height];
        RgbColor color = new RgbColor();
		// Convert color grade to gray
		for (int indexY = 0; indexY < height; indexY++) {
			for (int indexX = 0; indexX < width; indexX++) {
				color.setRed(data[pixelPtr++]);
				color.setGreen(data[pixelPtr++]);
				color.setBlue(data[pixelPtr++]);
				// pixelPtr has just passed this pixel's third byte, so pixelPtr / 3 - 1 is its
				// index. After pixel 0, pixelPtr is 3 and the index is 0.
				dataOut[pixelPtr / 3 - 1] = (byte)color.getLuminance(255);
			}
		}
        return new GrayImage(width, height, dataOut);
	}

	protected ImageBase toRgb() {
		// Already RGB, so this image itself is returned, not a copy.
		return this;
	}

	public ImageBase toPalette() {
// TODO: Create palette from image data
		return null;
	}

	public int getTypeCode() {
		return 2;
	}

	public ImageBase resample(int maxWidth, int maxHeight) {
// TODO: Reduce number of pixels in image to a fixed amount
		return null;
	}

}
