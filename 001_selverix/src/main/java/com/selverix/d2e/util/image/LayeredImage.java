package com.selverix.d2e.util.image;

/**
 * An image made of several layered sub-images.
 */

public class LayeredImage extends ImageBase {

	/** Sub-images layered for achieving final output */
	ImageBase[] layers;

	/** Constructor
	 * @param width The image's width (number of pixels on every row).
	 * @param height The image's height (number of pixels on every column).
	 * @param depth The number of layers.
	 */
	public LayeredImage(int width, int height, int depth) {
		// Zero bits and no data of its own; the content lives in the layers.
		super(width, height, 0, null);
		// Slots start null. setLayer with an index outside 0..depth-1 throws
		// ArrayIndexOutOfBoundsException.
		layers = new ImageBase[depth];
	}

	public void setLayer(int index, ImageBase layer) {
		layers[index] = layer;
	}

	public void finish() {
	}

	protected ImageBase toGray() {
		return null;
	}

	protected ImageBase toBilevel() {
		return null;
	}

	protected ImageBase toRgb() {
		return null;
	}

	public int getTypeCode() {
		return 7;
	}

	protected ImageBase resample(int maxWidth, int maxHeight) {
		return null;
	}

}
