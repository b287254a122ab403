package com.selverix.d2e.util.compress.jai;

import com.github.jaiimageio.impl.plugins.tiff.TIFFFaxDecompressor;
import com.github.jaiimageio.plugins.tiff.BaselineTIFFTagSet;
import com.selverix.d2e.util.compress.CCITTFaxImageCompressor;
import com.selverix.d2e.util.compress.ImageCompressor;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * Decodes CCITT T.4 (Group 3) and T.6 (Group 4, MMR) fax data into a bilevel image, one bit a
 * pixel, rows padded to whole bytes, 1 for black. The decoding is the TIFF fax decompressor of
 * the JAI Image I/O library.
 */
public class TIFFFaxDecoder extends TIFFFaxDecompressor
{
    private int m_width;

    /**
     * @param fillOrder 1 when the first pixel is in the high bit of a byte, 2 for the low bit
     * @param w the image width in pixels
     * @param h the image height in rows
     */
    public TIFFFaxDecoder(int fillOrder, int w, int h)
    {
        // These are protected fields of the JAI decompressor, which reads them while decoding, so
        // they must be set before decodeRaw runs.
        this.fillOrder = fillOrder;
        this.uncompressedMode = 0;
        // Kept to work out the bytes per row in decode.
        m_width = w;
        setSrcWidth(w);
        setSrcHeight(h);
    }

    /**
     * Decodes T.4 data whose lines may be coded 1D or 2D, each line after an EOL.
     *
     * @param buffer receives the image
     * @param compData the coded data
     * @param startX the first column to fill, in whole bytes of pixels
     * @param height the number of rows
     * @param option CCITT decompress options: 1D only coding and byte aligned EOLs; null for 2D
     *        coding with byte aligned EOLs
     */
    public void decode2D(byte[] buffer, byte[] compData, int startX, int height,
        ImageCompressor.DecompressOptions option) throws IOException
    {
        boolean oneDOnly = false;
        boolean byteAligned = true;
        if (option instanceof CCITTFaxImageCompressor.DecompressOptions)
        {
            CCITTFaxImageCompressor.DecompressOptions ccitt = (CCITTFaxImageCompressor.DecompressOptions) option;
            oneDOnly = ccitt.is1dCoding();
            byteAligned = ccitt.isByteAligned();
        }
        this.compression = BaselineTIFFTagSet.COMPRESSION_CCITT_T_4;
        // oneD is 1 when lines may be 2D coded and 0 when every line is 1D coded.
        this.oneD = oneDOnly ? 0 : 1;
        this.fillBits = byteAligned ? 1 : 0;
        decode(buffer, compData, startX, height);
    }

    /**
     * Decodes T.6 (MMR) data.
     */
    public void decodeMMR(byte[] buffer, byte[] compData, int startX, int height) throws IOException
    {
        this.compression = BaselineTIFFTagSet.COMPRESSION_CCITT_T_6;
        decode(buffer, compData, startX, height);
    }

    private void decode(byte[] buffer, byte[] compData, int startX, int height) throws IOException
    {
        // The height given here replaces the one given to the constructor.
        setSrcHeight(height);
        // A new stream is made on every call, and with offset 0 and the whole array as byte count
        // each decode reads compData from its start.
        setStream(new MemoryCacheImageInputStream(new ByteArrayInputStream(compData)));
        setOffset(0);
        setByteCount(compData.length);
        // startX is divided by 8, so it should be a multiple of 8. For example, width 100 gives
        // rows of (100 + 7) / 8 = 13 bytes, and startX 16 starts at byte 2.
        decodeRaw(buffer, startX / 8, 1, (m_width + 7) / 8);
    }
}
