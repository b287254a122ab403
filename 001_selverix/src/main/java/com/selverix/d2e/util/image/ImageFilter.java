package com.selverix.d2e.util.image;

/**
 * Base class for filtering chain. Most of the ImageFilter classes will apply
 * the filter into the byte array obtained by applying this filter to the byte
 * array passed.
 */
public abstract class ImageFilter {

	ImageFilter next = null;

	/**
	 * Applies this filter, then passes the result down the chain. Recursion depth equals the chain
	 * length.
	 */
	public byte[] filter(byte[] data) {
		data = applyFilter(data);
		if (next != null)
			return next.filter(data);
		return data;
	}

	protected abstract byte[] applyFilter(byte[] data);

	/**
	 * Return the next filter to be applied after this one. Useful when
	 * iterating the list of filters to apply to the image data.
	 * 
	 * @return A reference to the next filter after this one, null if this one
	 *         is the last one in the filtering chain.
	 */
	public final ImageFilter getNext() {
		return next;
	}

	/** Connect the next image filter to be applied after this one.
	 * @param nextFilter A reference to the filter to be connected.
	 */
	public void append(ImageFilter nextFilter) {
		// Appends at the tail, so filters run in the order they were appended.
		if (next != null) {
			next.append(nextFilter);
		} else {
			next = nextFilter;
		}
	}

}
