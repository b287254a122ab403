package com.selverix.d2e.util.image;

import com.selverix.d2e.util.color.Palette;
import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.compress.BitWriter;

/**
 * A <i>discrete</i> image, each channel of each pixel taking values among 
 * a certain available set, namely a Palette, assigns internally an index 
 * value to each of its colors, having thus finitely many elements 0..N-1. 
 * Every data symbol represents an index value that is used to 
 * find the actual color in the Palette.
 * <p>
 * Although index images are two-dimensional matrices, a one-dimension array 
 * is used for accessing the information directly or for storage.
 */
public class PaletteImage extends ImageBase {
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
	int bitsPerComponent2;

	/** The palette */
	Palette palette;
	
	/** Simplest indexed image case: an array with as many elements as the colors in the palette, 
	 being a '1' the array elements index which correspond with the set colors in the final output.
	Other elements of the array will be '0'*/
	int[] mask = null;

	/** Luminance of every palette entry, in the 0-255 range */
	int[] levels = null;

	/** Constructor
	 * @param width The image's width (number of pixels on every row).
	 * @param height The image's height (number of pixels on every column).
	 * @param bitsPerComponent Bits used by every sample.
	 * @param data The byte array with the image's data.
	 */
	public PaletteImage(int width, int height, int bitsPerComponent, byte[] data) {
		super(width, height, bitsPerComponent, data);
		// Kept because PixelIterator needs the sample width. The constructor also forces
		// components to 1.
		bitsPerComponent2 = bitsPerComponent;
		//TODO revisar components, de momento para testear
		components = 1;
	}

	public void setPalette(Palette palette) {
		this.palette = palette;
	}

	public Palette getPalette() {
		return palette;
	}
	
	/**
	 * The mask is sized from the palette on first use, so setPalette must come first. index must
	 * be below palette.size(); marking twice changes nothing.
	 */
	public void markPixel(int index) {
		if (mask==null){
			mask = new int[palette.size()];
		}
		if (mask[index] == 0){
			mask[index] = 1;
		}
	}

	public final int getTypeCode() {
		return 1;
	}

	/**
	 * One luminance per palette entry on a 0-255 scale; needs a palette to be set.
	 */
	private void computeLevels() {
		levels = new int[palette.size()];
		for(int index = 0; index < levels.length; index++) {
			levels[index] = palette.get(index).getLuminance(255);
		}
	}

    /**
     * Replaces any mask built by markPixel. Entries with luminance below 128 become 1, the rest 0;
     * e.g. levels 40 and 200 give 1 and 0.
     */
    public void computeMask() {
        if (levels == null) {
            computeLevels();
        }
        mask = new int[levels.length];
        for(int index = 0; index < levels.length; index++) {
            if (levels[index] < 128)
                mask[index] = 1;
            else
                mask[index] = 0;
        }              
    }

	protected ImageBase toBilevel()
	{
		int value, padBits;
		BitWriter writer;
		PixelIterator iterator;

        if (levels == null) {
			computeLevels();
		}
		
		// With no mask the grey conversion's own bilevel rule decides. With a mask, pixels whose
		// palette index is marked 1 are written on.
		if (mask == null) {
			// We must guess what is best!
			return toGray().toBilevel();
		} else {
			// We use the bits (0 or 1) appearing on the mask
			writer = new BitWriter(width * height);
			iterator = newPixelIterator();
			// Trailing bit filling
			if (width % 8 != 0)
				padBits = 8 - (width % 8);
			else
				padBits = 0;
			// Each row is padded to a whole byte. Width 10 writes 10 pixel bits then 6 pad bits, 2
			// bytes per row.
			for (int indexY = 0; indexY < height; indexY++) {
					// Set/unset data for the pixel
					for (int indexX = 0; indexX < width; indexX++) {
						value = iterator.next();
						// Any mask value other than 1 writes an off bit.
						if (mask[value] != 1)
							writer.writeOff(1);
						else
							writer.writeOn(1);
					}
				// Fill trailing bits at last byte unused
				if (padBits != 0) {
					writer.writeOff(padBits);
				}
			}
		}
		return new BilevelImage(width, height, writer.getBufferClone(), null);
	}

	/** Get a GrayImage from the image content*/
	protected ImageBase toGray() {
		int value = 0,
			maxValue = palette.size();
		byte[] dataOut;
		PixelIterator iterator;
		
		if (levels == null) {
			computeLevels();
		}
		// Convert using colors map
		iterator = newPixelIterator();
		value = 0;
		// One grey byte per pixel (10x10 gives 100 bytes), each the luminance of the pixel's
		// palette entry.
		dataOut = new byte[width * height];
		while (iterator.hasNext()) {
			dataOut[value++] = (byte)levels[iterator.next()];
		}
        return new GrayImage(width, height, dataOut);
	}

	protected ImageBase toRgb() {
		int bufferIndex = 0;
		// Three bytes per pixel in R, G, B order, taken from the palette colour.
		byte[] rgbImage = new byte[width * height * 3];
		PixelIterator dataIterator;
		RgbColor color = null;
		
		// Convert using colors map
		dataIterator = newPixelIterator();
		while (dataIterator.hasNext()) {
			color = palette.get(dataIterator.next());
			rgbImage[bufferIndex++] = (byte)color.getRed();
			rgbImage[bufferIndex++] = (byte)color.getGreen();
			rgbImage[bufferIndex++] = (byte)color.getBlue();
		}
        return new RgbImage(width, height, rgbImage);
	}

	public ImageBase resample(int maxWidth, int maxHeight) {
// TODO: Compute the byte length needed to store every pixel (bits per
// component), then reduce number of pixels in image to a fixed amount
		return null;
	}

	/** @return A bit-oriented iterator ready to iterate every bit prc of the data
	 *  in the byte array data, enabled for apply the filters.
	 */
	private PixelIterator newPixelIterator() {
		// Reverse Aplication of filters
		if (hasFilters()) {
			try {
				// Runs applyFilters whenever filters are present, before the iterator reads data.
				// Any exception is rethrown as IllegalStateException with the cause kept.
				applyFilters();
			} catch (Exception e) {
				throw new IllegalStateException("Could not apply image filters", e);
			}
		}
		// Uses bitsPerComponent2 and the data field as it stands after the filters.
		return new PixelIterator(width, height, bitsPerComponent2, data);
	}

	/** An iterator class to read the bits of a byte array.
	 */
	class PixelIterator {
		/** The index of the next element in the array. */
		int index = 0,
		/** The number of samples in the array. */
		 total = 0,
		/** Width of row in samples. */
		 width = 0,
		/** Column index of the current sample in the row */
		 column = 0,
		/** The number of bits required for every pixel. */
		 bitsPerComponent = 1,
		/** Pad bits after every row */
		 padBits = 0;
		/** In case bitsPerComponent = 8, this is the data array being read. */
		byte[] data = null;
		/** Bit-oriented data iterator using a mask for reading bits */
		MyBitReader reader;

		/** Set the data for the iterator, computing remaining aspects.
		 * @param width The width in samples of each row in the array.
		 * @param height The number of rows of the array.
		 * @param bitsPerComponent Bits required for encoding every sample.
		 * @param data The data array from which the bits are read.
		 */
		PixelIterator(int width, int height, int bitsPerComponent,
				byte[] data) {
			// total counts samples, not bytes.
			this.total = width * height;
			this.width = width;
			this.bitsPerComponent = bitsPerComponent;
			// 8-bit samples are read as whole bytes; any other depth goes through MyBitReader.
			if (bitsPerComponent != 8) {
				this.reader = new MyBitReader(data);
				// Rows of sub-byte samples end on a byte boundary. With width 10, 6 bits are
				// skipped after each row.
				if (width % 8 != 0 && bitsPerComponent < 8)
					this.padBits = 8 - (width % 8);
			} else {
				this.data = data;
			}
		}

		/** Returns true if the iteration has more elements.
		 * @return <tt>true</tt> if the iterator has more elements.
		 */
		public boolean hasNext() {
			return index < total;
		}

		/** Returns the next element of the iteration.
		 * @return The next element on the iteration.
		 */
		public int next() {
			int result;
			if (bitsPerComponent == 8) {
				// Past the end of a short array the 8-bit path yields 0 instead of throwing. index
				// still advances, so hasNext stops after total samples.
				if (index >= data.length) {
					index++;
					return 0;
				} else {
					return data[index++] & 0xff;
				}
			} else {
				result = reader.readBits(bitsPerComponent);
				index++;
				column++;
				// After the last sample of a row, skip that row's pad bits.
				if (column == width) {
					if (padBits != 0)
						reader.readBits(padBits);
					column = 0;
				}
				return result;
			}
		}

		/** Position the iterator at the beginning of the data. */
		public void reset() {
			reader.rewind();
			index = 0;
			column = 0;
		}

	}

	// TODO: Replace with actual code using BitReader
	class MyBitReader {
		byte[] data = null;
		int bitPosition = 0;

		/** Set the data for the reader.
		 * @param data The data array from which the bits are read.
		 */
		public MyBitReader(byte[] data) {
			this.data = data;
		}

		/** Position the reader at the beginning of the data. */
		public void rewind() {
			bitPosition = 0;
		}

		/**
		 * Reads length bits MSB-first from the current byte; the bits must lie within that one
		 * byte. E.g. bitPosition 2, length 2, byte 0b10110100: shift is 6, 180 % 64 = 52, and 52
		 * >> 4 = 3.
		 */
		public int readBits(int length) {
			int pc = data[bitPosition / 8] & 0xff;
			int shift = 8 - (bitPosition % 8);
			pc = (pc % (1 << shift)) >> (shift - length);
			bitPosition += length;
			return pc;
		}

	}

}
