/*
 * Inflates zlib-compressed bytes with java.util.zip, reading 4096 bytes at a time and writing each
 * chunk to the output.
 */
package com.selverix.d2e.util.compress;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.InflaterInputStream;

public class FlateDecoder extends StreamFilter {
    int predictor = 0;
    int colors = 0;

    public FlateDecoder() {
    }

    public FlateDecoder(final int predictor, final int colors) {
        this.predictor = predictor;
        this.colors = colors;
    }

    /**
     * Method decode. Uses java.util.zip.InflaterInputStream.
     *
     * @param input
     *            byte[]
     * @param output
     *            OutputStream
     * @see com.selverix.d2e.util.compress.StreamFilter#decode(byte[], OutputStream)
     */
    public void decode(final byte[] input, final OutputStream output)
            throws IOException {
        final ByteArrayInputStream in = new ByteArrayInputStream(input);
        final InflaterInputStream i = new InflaterInputStream(in);
        final byte[] out = new byte[4096];
        int n;
        // InflaterInputStream.available returns 1 until the end of the compressed data has been
        // reached and 0 after it, which ends the loop.
        while ((i.available() == 1) && ((n = i.read(out, 0, out.length)) != -1)) {
            output.write(out, 0, n);
        }
        // Flushing makes sure a buffering output stream passed in holds nothing back when decode
        // returns.
        output.flush();
    }

    @Override
	public CompressionType getType() {
        return ImageCompressor.FLATE_COMPRESSION;
    }

    public ImageCompressor getCompressor() {
        return null;
    }

}
