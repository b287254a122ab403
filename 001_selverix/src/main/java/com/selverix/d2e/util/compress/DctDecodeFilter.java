package com.selverix.d2e.util.compress;

import java.io.IOException;
import java.io.OutputStream;

public class DctDecodeFilter extends StreamFilter {
    public DctDecodeFilter() {
    }

    /**
     * Dct decoding is not supported; always throws.
     * @param input byte[]
     * @param output OutputStream
     */
    @Override
    public void decode(final byte[] input, final OutputStream output) throws IOException {
        throw new IOException("Dct decoding is not supported.");
    }

    @Override
	public CompressionType getType() {
        return ImageCompressor.DCTDECODE_COMPRESSION;
    }

    /**
     * Decoding is never done here. Instead, each call supplies a new compressor, and
     * ImageBase.applyFilters leaves data under this filter type undecoded.
     */
    public ImageCompressor getCompressor() {
        return new DctDecode("");
    }
}
