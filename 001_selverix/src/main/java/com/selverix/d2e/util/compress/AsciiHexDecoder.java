/*
 * Decodes hexadecimal text into bytes two digits at a time, skipping any byte that is not a hex
 * digit and stopping at '>'.
 */
package com.selverix.d2e.util.compress;

import java.io.IOException;
import java.io.OutputStream;

public class AsciiHexDecoder extends StreamFilter {
    /**
     * Maps '0'-'9', 'A'-'F' and 'a'-'f' to 0-15 and returns -1 for everything else, which decode
     * treats as a byte to skip.
     */
    public int hexDigitValue(final int c) {
        if ((c >= '0') && (c <= '9')) {
            return c - '0';
        } else if ((c >= 'A') && (c <= 'F')) {
            return (c - 'A') + 10;
        } else if ((c >= 'a') && (c <= 'f')) {
            return (c - 'a') + 10;
        } else {
            return -1;
        }
    }

    /**
     * Method decode.
     *
     * @param input
     *            byte[]
     * @param output
     *            OutputStream
     */
    @Override
    public void decode(final byte[] input, final OutputStream output) throws IOException {
        boolean high = true;
        int savedDigit = 0;

        for (int i = 0; i < input.length; i++) {
            final int c = input[i] & 0xff;

            if (c == '>') {
                break;
            }

            final int digit = hexDigitValue(c);
            if (digit == -1) {
                continue;
            }

            // high says whether the next digit is the upper nibble; for "4A" the 4 is saved and
            // 0x4A is written when the A arrives.
            if (high) {
                savedDigit = digit;
            } else {
                output.write((byte) ((savedDigit << 4) + digit));
            }
            high = !high;
        }

        // An odd digit left over becomes the upper nibble of one last byte, so a trailing "4"
        // writes 0x40.
        if (!high) {
            output.write((byte) (savedDigit << 4));
        }
    }

    @Override
	public CompressionType getType() {
        return ImageCompressor.ASCIIHEX_COMPRESSION;
    }

    public ImageCompressor getCompressor() {
        return null;
    }
}
