package com.selverix.d2e.util.image;

/**
 * A <i>continuous</i> CMYK image, in which each pixel takes 4 byte
 * values in the 0-255 range.
 */
public class CmykImage extends ImageBase {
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


	/** Constructor
	 * @param width The image's width (number of pixels on every row).
	 * @param height The image's height (number of pixels on every column).
	 * @param data The byte array with the image's data.
	 */
	public CmykImage(int width, int height, byte[] data) {
		// 32 bits per pixel: four 8-bit samples, so data needs width*height*4 bytes.
		super(width, height, 32, data);
	}

	/**
	 * Goes through an intermediate RgbImage, which needs room for a 3-byte-per-pixel copy.
	 */
	protected ImageBase toGray() {
        // TODO: Use a faster conversion rather than going through RGB
		ImageBase temp = toRgb();
		return temp.toGray();
	}

	protected ImageBase toBilevel() {
        // TODO: Use a faster conversion rather than going through RGB
		ImageBase temp = toRgb();
		return temp.toBilevel();
	}
	
	protected ImageBase toRgb() {
		int pixelPtr = 0, pixelPtrOut = 0,
			pixelR, pixelG, pixelB, pixelK;
        // Three output bytes for every four input bytes: a 10x10 image gives 400 bytes in, 300
        // out. data is assumed to hold exactly width*height*4 bytes.
        byte[] dataOut = new byte[data.length * 3 / 4];
		// Convert CMYK to RGB
		for (int indexY = 0; indexY < height; indexY++) {
			for (int indexX = 0; indexX < width; indexX++) {
				pixelR = data[pixelPtr++] & 0xff;
				pixelG = data[pixelPtr++] & 0xff;
				pixelB = data[pixelPtr++] & 0xff;
				pixelK = data[pixelPtr++] & 0xff;
				// Each output channel is 255 minus (component + K), clamped so it never goes below
				// 0. E.g. 100 and K 50 give 105; 200 and K 100 give 0.
				dataOut[pixelPtrOut++] = (byte)(255 - Math.min(255, pixelR + pixelK));
				dataOut[pixelPtrOut++] = (byte)(255 - Math.min(255, pixelG + pixelK));
				dataOut[pixelPtrOut++] = (byte)(255 - Math.min(255, pixelB + pixelK));
			}
		}
        return new RgbImage(width, height, dataOut);
	}

	public int getTypeCode() {
		return 4;
	}

	protected ImageBase resample(int maxWidth, int maxHeight) {
// TODO: Compute the byte length needed to store every pixel (bits per
// component; one byte per pixel at this point!), then reduce number
// of pixels in image to a fixed amount
		return null;
	}

}
