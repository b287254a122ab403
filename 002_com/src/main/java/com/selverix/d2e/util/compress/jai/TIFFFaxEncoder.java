package com.selverix.d2e.util.compress.jai;

import com.github.jaiimageio.impl.plugins.tiff.TIFFT4Compressor;

/**
 * Encodes a bilevel image (one bit a pixel, 1 for black) as CCITT T.4 (Group 3) fax data with
 * encodeT4; the coding is the TIFF T.4 compressor of the JAI Image I/O library.
 */
public class TIFFFaxEncoder extends TIFFT4Compressor
{
    /**
     * @param inverseFill true to write the first pixel of each byte into its low bit
     */
    public TIFFFaxEncoder(boolean inverseFill)
    {
        // inverseFill is a field of the JAI compressor; false keeps the first pixel in the high
        // bit.
        this.inverseFill = inverseFill;
    }
}
