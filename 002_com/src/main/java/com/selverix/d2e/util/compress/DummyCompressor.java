package com.selverix.d2e.util.compress;

/**
 * Compressor for unsupported formats: compress and decompress always throw an Exception.
 * Callers should check getType() before using a compressor.
 */
public class DummyCompressor extends ImageCompressor
{

    private String format;

    /**
     * Constructor for DummyCompressor.
     * 
     * @param format format which the compressor stands for
     */
    public DummyCompressor(String format)
    {
        this.format = format;
    }

    @Override
    public void compress(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow,
            CompressOptions option) throws Exception
    {
        // Always throws; the message names the format the instance was built with.
        throw new Exception("Unsupported Format: " + format);
    }

    @Override
    public void decompress(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow,
            DecompressOptions option) throws Exception
    {
        throw new Exception("Unsupported Format " + format);
    }
    
    @Override
    public CompressionType getType()
    {
        // getType reports the unsupported type so callers can avoid compress and decompress.
        return ImageCompressor.UNSUPPORTED_COMPRESSION;
    }

}
