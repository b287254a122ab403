package com.selverix.d2e.util.compress;

import com.selverix.d2e.util.compress.jai.TIFFFaxDecoder;
import com.selverix.d2e.util.compress.jai.TIFFFaxEncoder;

/** Mmr implements MMR decompression. */
public class Mmr extends ImageCompressor {
    /**
     * Never assigned or read in this class.
     */
    private TIFFFaxEncoder encoder;
    private long compressionFlags;

    /** Constructor */
    public Mmr() {
      // With no options given, the flags default to 0.
      compressionFlags = 0;
    }

    public Mmr(long compressionOptions) {
      this.compressionFlags = compressionOptions;
    }

    /**
     * Compress is not implemented for Mmr; it writes nothing.
     * @param inputBits
     * @param outputBits
     * @param width The number of pixels per row.
     * @param height The number of rows of image data.
     * @param rowBytes The number of bytes per row of uncompressed data (bytes per row is usually align to word
     * boundaries, may be different than width/8)
     * @param option
     * @throws Exception on data error.
     */
    @Override
    public void compress(BitReader inputBits, BitWriter outputBits, int width, int height, int rowBytes, CompressOptions option) throws Exception {
    }

    /**
     * Decompress decompresses MMR compressed image data.
     * Decompressed Data is alway byte aligned.
     * @param inputBits
     * @param outputBits
     * @param width The number of pixels per row.
     * @param height The number of rows of image data.
     * @param rowBytes The number of bytes per row of uncompressed data (bytes per row is usually align to word
     * boundaries, may be different than width/8)
     * @param option
     * @throws Exception on data error.
     */
    @Override
    public void decompress(BitReader inputBits, BitWriter outputBits, int width, int height, int rowBytes, DecompressOptions option) throws Exception {
    TIFFFaxDecoder decoder = new TIFFFaxDecoder(1, width, height);
    if( rowBytes < 0 || height < 0 ) throw new IllegalArgumentException( "invalid image size: rowBytes=" + rowBytes + ", height=" + height );
    // Checking for negatives first keeps the product meaningful. multiplyExact throws
    // ArithmeticException on int overflow, for example 100000 * 100000, instead of allocating a
    // wrapped size. For example, rowBytes 4 and height 3 give 12 bytes.
    int length = Math.multiplyExact( rowBytes, height );
    // The whole backing buffer is handed to the decoder starting at offset 0, regardless of any
    // read position in inputBits.
    byte[] inputBytes = inputBits.getBuffer();
    byte[] outputBytes = new byte[length];
    decoder.decodeMMR(outputBytes, inputBytes, 0, height );
    // The bit count covers the full padded rows, for example 12 bytes gives 96 bits, so any
    // padding at the end of each row is part of the output.
    outputBits.setBuffer( outputBytes, (length*8) );
    }

    /** @return MMR_COMPRESSION, the Mmr compression type. */
    public CompressionType getType() {
       return MMR_COMPRESSION;
    }
}
