/*
 * Expands run-length data in which each signed length byte is followed either by literal bytes or
 * by one byte to repeat, until a -128 marker or the end of the input.
 */
package com.selverix.d2e.util.compress;

import java.io.IOException;
import java.io.OutputStream;

public class RunLengthDecoder extends StreamFilter {
    /**
     * Decodes run length encoded data.
     * @param input byte[]
     * @param output OutputStream
     */
    @Override
    public void decode(final byte[] input, final OutputStream output) throws IOException {
        int i = 0;
        while (i < input.length) {
            final int length = input[i];

            // finished, the output is not flushed.
            if (length == (byte) 128) {
                return;
            }

            // A length of -1 to -127 repeats the next byte 1 - length times, e.g. -2 (0xFE) gives
            // three copies, and uses two input bytes.
            if (length < 0) {
                if (i + 1 >= input.length) {
                    throw new IOException("Unexpected end of run length encoded data.");
                }
                final byte[] dest = new byte[1 - length];

                for (int j = 0; j < dest.length; j++) {
                    dest[j] = input[i + 1];
                }
                output.write(dest);

                i += 2;
            } else if (length >= 0) {
                // A length of 0 to 127 copies the next length + 1 bytes as they are; fewer bytes
                // left than that is an error.
                if (length + 1 > input.length - i - 1) {
                    throw new IOException("Unexpected end of run length encoded data.");
                }
                output.write(input, i + 1, length + 1);
                // skip the length byte and the literal bytes
                i = i + length + 2;
            }
        }
        output.flush();
    }

    @Override
	public CompressionType getType() {
        return ImageCompressor.RL_COMPRESSION;
    }

    public ImageCompressor getCompressor() {
        return null;
    }
}
