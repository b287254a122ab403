package com.selverix.d2e.util.image;

import com.selverix.d2e.exceptions.SelverixIOException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base class for loading images from files or input streams.
 */
public abstract class ImageLoader {

	/**
	 * The image class.
	 */
	protected ImageBase image = null;

	protected ImageLoader() {
	}

	/** Get the current image.
	 * @return The current ImageBase in use.
	 */
	public final ImageBase getImage() {
		return image;
	}

	/**
	 * Width of image to retrieve
	 */
	protected int width;

	/**
	 * @return The width of the image.
	 */
	public final int getWidth() {
		return width;
	}

	/**
	 * Height of image to retrieve
	 */
	protected int height;

	/**
	 * @return The height of the image.
	 */
	public final int getHeight() {
		return height;
	}

	/**
	 * Number of color channels in image.
	 */
	protected int channels;

	/** Read image from a local file
	 * @param sFile Name of file to read from.
	 */
	public void loadFromFile(String sFile) throws SelverixIOException {
		FileInputStream fis;
		try {
			// A null file name reads nothing and leaves image unchanged, with no error.
			if (sFile != null) {
				fis = new FileInputStream(sFile);
				readFrom(fis);
			}
		} catch (IOException e) {
			// FileNotFoundException and other read failures reach the caller as
			// SelverixIOException.
			throw new SelverixIOException(e);
		}
	}

	/**
	 * Read image from a given input stream.
	 * @param in InputStream.
	 */
	public abstract void readFrom(InputStream in) throws SelverixIOException;

}
