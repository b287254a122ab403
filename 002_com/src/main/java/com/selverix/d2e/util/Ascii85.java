package com.selverix.d2e.util;

/**
 * Minimal Ascii85 encoder.
 * Assumes encoding of all bytes(8 bits).
 *
 */
public class Ascii85 {

	private static final long quadPowers[] = {( 256 * 256 * 256 ), ( 256 * 256 ), 256, 1};
	private static final long base85Divisors[] = {( 85 * 85 * 85 * 85 ), ( 85 * 85 * 85 ), ( 85 * 85 ), 85, 1};

	private byte[] buffer = null;
	private int bytesUsed = 0;

	public void encode(byte[] input) {
		encode(input, 0, input.length);
	}

	/**
	 * Encode into base 85.
	 */
	public void encode(byte[] input, int offset, int length) {
		// Sizes the output for the worst case. Example: length 8 gives (40+3)/4+2 = 12, while 10
		// characters are actually needed.
		int lengthRequired = ( ( length * 5 + 3 ) / 4 ) + 2;
		if ( ( buffer == null ) || ( buffer.length < lengthRequired ) ) {
			buffer = new byte[lengthRequired];
		}
		// The buffer is reused and only grown, so bytes past getBytesUsed() may hold data from an
		// earlier call.
		byte[] quints = new byte[5];  //tuple of 5 base-85 digits we will encode from a quad

		int outPtr = 0;
		for ( int index = 0; index < length; index += 4 ) {
			//extract a quad into a long(whose low 32bits we use)
			long quadValue = 0L;
			int quadLeft = length - index;
			int i;
			for ( i = 0; ( i < 4 ) && ( i < quadLeft ); i++ ) {
				// The bytes are big-endian within the quad. A short last quad leaves its missing
				// low bytes as zero.
				quadValue += ( input[offset + index + i] & 0xFF ) * quadPowers[i];
			}

			// Generate the five quints from the four bytes.
			boolean allZeroes = true;
			for ( i = 0; i < 5; i++ ) {
				// Each digit is offset by 33 so that it lands in the printable range '!'..'u'.
				quints[i] = (byte) ( ( quadValue / base85Divisors[i] ) + 33L );
				if ( quints[i] != 33 ) {
					allZeroes = false;
				}
				quadValue = quadValue % base85Divisors[i];
			}

			// A final group of 1 to 4 bytes is always truncated and never written as 'z', even
			// when it is all zero. Example: 2 bytes give 3 characters.
			if ( quadLeft <= 4 ) {
				//trailing bytes need to be handled
				if ( quadLeft > 0 ) {
					//a last quad of n bytes is written as n+1 characters
					System.arraycopy(quints, 0, buffer, outPtr, quadLeft + 1);
					outPtr += quadLeft + 1;
				}
			} else if ( allZeroes ) {
				buffer[outPtr] = 'z';
				outPtr++;
			} else {
				System.arraycopy(quints, 0, buffer, outPtr, 5);
				outPtr += 5;
			}

		}
		// No end marker is written. Only the digit characters are counted.
		bytesUsed = outPtr;

	}

	/**
	 * Returns the number of bytes in use in the buffer. This may be less than the buffer length in question.
	 * @return number of bytes
	 */
	public int getBytesUsed() {
		return bytesUsed;
	}

	/**
	 * Optimized clients can use a reference to the buffer, the number of bytes of which is returned by the method.
	 * getBytesUsed() May be less than the buffer length.
	 * @return byte reference to buffer
	 */
	public byte[] getBufferReference() {
		return buffer;
	}

	/**
	 * Returns a clone of the data buffer.
	 * @return byte[] copy of buffer
	 */
	public byte[] getBufferClone() {
		// Throws if encode has never been called, since buffer is still null.
		byte[] rc = new byte[getBytesUsed()];
		System.arraycopy(buffer, 0, rc, 0, rc.length);
		return rc;
	}
} //Ascii85
