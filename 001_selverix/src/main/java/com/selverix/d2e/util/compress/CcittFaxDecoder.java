/*
 * Wraps one of several bit-level image decompressors chosen by CompressionType, feeding it the
 * whole input through a BitReader and copying what it writes into a BitWriter on to the output
 * stream.
 */
package com.selverix.d2e.util.compress;

import java.io.IOException;
import java.io.OutputStream;

public class CcittFaxDecoder extends StreamFilter {
    ImageCompressor decoder = null;
    int k;
    int columns;

    /**
     * Constructor for CcittFaxDecoder.
     */
    public CcittFaxDecoder(final CompressionType type, final int k,
            final int columns) {

        // A type not listed here leaves decoder null, so decode then throws an IOException.
        if (type == ImageCompressor.MMR_COMPRESSION) {
            decoder = new Mmr();
        } else if (type == ImageCompressor.PACKBITS_COMPRESSION) {
            decoder = new Packbits();
        } else if (type == ImageCompressor.GROUP31D_COMPRESSION) {
            decoder = new Group31D();
        } else if (type == ImageCompressor.GROUP32D_COMPRESSION) {
            decoder = new Group32D();
        } else if (type == ImageCompressor.GROUP4_COMPRESSION) {
            decoder = new Group4();
        }
        this.k = k;
        this.columns = columns;
    }

    public void decode(final byte[] input, final OutputStream output)
            throws IOException {

        if (decoder == null) {
            throw new IOException("Decoder not defined.");
        }

        final BitReader reader = new BitReader(input, 0, input.length);
        final BitWriter writer = new BitWriter(4096);

        try {
            // (k + 7) / 8 is k rounded up to whole bytes, e.g. 10 gives 2; only the bytes the
            // writer actually used are copied out.
            decoder.decompress(reader, writer, k, columns, (k + 7) / 8);
            output.write(writer.getBufferReference(), 0, writer.getBytesUsed());
        } catch (final Exception e) {
            // Other exceptions from the decompressor are rethrown as an IOException carrying only
            // their message, keeping decode's declared signature.
            if (e instanceof IOException) {
                throw (IOException) e;
            } else {
                throw new IOException(e.getMessage());
            }
        }
    }

    public CompressionType getType() {
        return decoder.getType();
    }

    public ImageCompressor getCompressor() {
        return decoder;
    }
}
