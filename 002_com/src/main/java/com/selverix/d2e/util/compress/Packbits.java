package com.selverix.d2e.util.compress;

/**
 * PackBits codec. A header byte n from 0 to 127 is followed by n+1 literal bytes. A header n from
 * -1 to -127 is followed by one byte that repeats 1-n times.
 */
public class Packbits extends ImageCompressor {

	@Override
	public void compress(BitReader inputBuffer, BitWriter outputBuffer, int ImageWidth, 
		int ImageHeight, int SliceWidthBytes, CompressOptions option) throws Exception {
		byte[] inputArray = inputBuffer.getBuffer();
		// PackBits output can be larger than its input, so leave room for the header bytes
		byte[] outputArray = new byte[ImageHeight * (SliceWidthBytes + SliceWidthBytes / 64 + 2)];
		int inDataOffset = 0;
		int outOffset = 0;
		for (int line = 0; line < ImageHeight; line++) {
			// Rows are packed one at a time, so no run ever crosses a row boundary.
			outOffset = packBits(inputArray, inDataOffset, SliceWidthBytes, outputArray, outOffset);
			inDataOffset += SliceWidthBytes;
		}
		// outOffset is a byte count. It is multiplied by 8 because the buffer is given its length
		// in bits.
		outputBuffer.setBuffer(outputArray, outOffset * 8);
	}

   	/**
     * Performs the PackBits compression of one row of the input data array.
     *
     * @param	inputData	The input data array to compress.
     * @param	inOffset	The index of the start of data in the the input
     *				data array.
     * @param 	length		The length of data in the intput data array.
     * @param	compressedData	The buffer to store the compressed data.
     * @param	outOffset	The index of the start of data in the
     *				compressed data array.
     *
     * @return	The index in the compressed data array just after the
     *		last byte written.  The compressedData buffer must be of
     *		sufficient size to handle the number of bytes generated.
     */
	private static int packBits(byte[] inputData,
					   int inOffset,
					   int length,
					   byte[] compressedData,
					   int outOffset) {

		// Index of last byte in input data array.
		int ptr = inOffset + length - 1;
		// lastPtr lets the literal loop look two bytes ahead without reading past the row.
		int lastPtr = ptr - 1;

		int currIn;
		int byteCount;
		int outIndex = 0;
		int repeatCount, saveOffset;
		
		// Initialize index for output array to specified offset
		outIndex += outOffset;

		for(currIn = inOffset;currIn <= ptr;){
			repeatCount = 1;
			// The run length is capped at 127 so the header -(repeatCount-1) stays within -1 to
			// -126.
			while( (repeatCount < 127) &&
                   (currIn < ptr) &&
                   (inputData[currIn]==inputData[currIn+1]) ){
				repeatCount++;
				currIn++;
			}

			// Test to see if repeated bytes were found.
			if ( repeatCount > 1 ) {
				currIn++;	// advance to next location.
				// store "repeatCount-1" as header byte
				compressedData[ outIndex++ ] = (byte)(-(repeatCount - 1));
				// next store the repeating byte that was found.
				compressedData[ outIndex++ ] = inputData[currIn-1];
			}

			// Copy non-repeating bytes until a run of at least 3
			// equal bytes starts at the current input data location.
			byteCount = 0;
			// save location in outData array to store number of
			// non-repeating bytes found.
			saveOffset = outIndex;
			// Literal copying goes on while either of the next two bytes differs. It stops only
			// where three equal bytes begin, so a pair of equal bytes stays inside the literal
			// run. The count is capped at 128, which gives a header of 127.
			while ( (byteCount < 128) &&
				  (((currIn < ptr) &&
					(inputData[currIn] !=
					 inputData[currIn+1]) ) ||
				   ((currIn < lastPtr) &&
					(inputData[currIn] !=
					 inputData[currIn+2]) )) ){
				byteCount++;
				// The pre-increment leaves the byte at saveOffset free for the header, which is
				// written once the count is known.
				compressedData[ ++outIndex ] =
					inputData[currIn++];
			}

			if ( byteCount > 0 ) {
				// Now store byte count value as header value.
				compressedData[ saveOffset ] =
					(byte)(byteCount - 1);
				// After this step outIndex points past the last literal instead of at it.
				outIndex++;
			}

			// 	Handle a single byte left at the end of the source.

			if ( currIn == ptr ) {
				// A single trailing byte joins the current literal run if that run has room.
				// Otherwise it is written as a new one-byte literal with header 0.
				if ((byteCount > 0)  && (byteCount < 128)) {
					// one more byte to copy.
					compressedData[ saveOffset ]++;
					compressedData[ outIndex++ ] =
						inputData[currIn++];
				} else {
					// just store the last byte as is.
					compressedData[ outIndex++ ] = 0;
					compressedData[ outIndex++ ] =
						inputData[currIn++];
				}
			}
		}
		return outIndex;
	}


	@Override
	public void decompress(BitReader inputBuffer, BitWriter outputBuffer, int imageWidth, 
		int imageHeight, int rowBytes, DecompressOptions option) throws Exception {

		byte[] inputBytes = inputBuffer.getBuffer();
		long decompressedSize;
		// Rows are unpadded: one bit per pixel, rounded up to whole bytes. A width of 10 gives 2
		// bytes per row.
		if(imageWidth % 8 == 0) {
			decompressedSize = (long) (imageWidth / 8) * imageHeight;
		}
		else {
			decompressedSize = ((imageWidth / 8) + 1L) * imageHeight;
		}
		// each two-byte run expands to at most 128 bytes of output
		if(imageWidth < 0 || imageHeight < 0 || decompressedSize > Integer.MAX_VALUE
				|| (decompressedSize > 0 && decompressedSize > 64L * inputBytes.length)) {
			throw new RuntimeException("TIFFImage14");
		}
		int decompressedImageSize = (int) decompressedSize;
		byte imagePixels[] = new byte[decompressedImageSize];
		int sourceIndex = 0;
		int destinationIndex = 0;
		
		try {
			while(destinationIndex < decompressedImageSize) {

				byte headerByte = inputBytes[sourceIndex++];
				// A Java byte is never above 127, so this branch is taken exactly for negative
				// headers.
				if(headerByte < 0 || headerByte > 127) {
					// Inside this branch the only value matched here is -128.
					if(headerByte > -1 || headerByte < -127) {
						// header -128: a no-op, the next byte is a header again
						continue;
					}
					
					byte byteValue = inputBytes[sourceIndex++];
					// A header of -3 writes the next byte 4 times.
					for(int x = 0; x < -headerByte + 1; x++) {
						imagePixels[destinationIndex++] = byteValue;
					}
				} 
				else {
					// A header of 2 copies the next 3 bytes unchanged.
					for(int y = 0; y < headerByte + 1; y++) {
						imagePixels[destinationIndex++] = inputBytes[sourceIndex++];
					}
				}
			}
		} 
		catch(ArrayIndexOutOfBoundsException e) {
			throw new RuntimeException("TIFFImage14");
		}
	
		outputBuffer.setBuffer(imagePixels, imagePixels.length * 8);	
	}	

	@Override
	public CompressionType getType() {
		return PACKBITS_COMPRESSION;
	}

}
