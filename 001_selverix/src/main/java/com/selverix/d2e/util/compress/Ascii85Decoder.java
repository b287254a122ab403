/*
 * Decodes ASCII85 text into bytes: each group of five printable digits in base 85 becomes four
 * big-endian bytes, 'z' stands for four zero bytes and '~' ends the data. A short group left at
 * the end is padded before its bytes are written.
 */
package com.selverix.d2e.util.compress;

import java.io.IOException;
import java.io.OutputStream;

public class Ascii85Decoder extends StreamFilter {
    private static final byte[] zeroGroup = { 0, 0, 0, 0 };

    @Override
    public void decode(final byte[] input, final OutputStream output) throws IOException {
        int group = 0;
        long groupValue = 0L;
        for (final byte element : input) {
            final int c = element & 0xff;

            // 'z' is accepted only between groups; inside a partial group it is an error.
            if (c == 'z') {
                if (group != 0) {
                    throw new IOException("Character 'z' cannot be present in an ASCII85 group.");
                }

                output.write(zeroGroup);
                continue;
            }

            if (c == '~') {
                break;
            }

            // c runs from 0 to 255, so whitespace and other bytes below '!' are skipped, while
            // anything past 'u' is rejected.
            if ((c < (byte) '!') || (c > (byte) 'u')) {
                if (c > (byte) 'u') {
                    throw new IOException("Illegal character " + c + " found by ASCII85 decoder.");
                }
                continue;
            }

            // Each digit is its value minus '!' (0 to 84), folded in base 85; after five digits
            // groupValue can reach 85^5 - 1, which is past the int range and needs a long.
            groupValue = ((groupValue * 85) + c) - '!';
            group++;

            if (group == 5) {
                output.write((byte) (groupValue >> 24));
                groupValue = groupValue & 0xffffff;
                output.write((byte) (groupValue >> 16));
                groupValue = groupValue & 0xffff;
                output.write((byte) (groupValue >> 8));
                output.write((byte) (groupValue & 0xff));
                groupValue = 0;
                group = 0;
            }
        }

        if (group != 0) {
            // Missing digits are padded with 84, the value of 'u', so two, three or four leftover
            // digits yield one, two or three bytes below.
            for (int i = group; i < 5; i++) {
                groupValue = (groupValue * 85) + ('u' - '!');
            }

            output.write((byte) (groupValue >> 24));
            groupValue = groupValue & 0xffffffL;
            if (group > 2) {
                output.write((byte) (groupValue >> 16));
                groupValue = groupValue & 0xffffL;
            }
            if (group > 3) {
                output.write((byte) (groupValue >> 8));
            }
        }

        output.flush();

    }

    @Override
	public CompressionType getType() {
        return ImageCompressor.ASCII85_COMPRESSION;
    }

    public ImageCompressor getCompressor() {
        return null;
    }
}
