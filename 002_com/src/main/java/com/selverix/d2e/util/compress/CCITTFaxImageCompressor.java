package com.selverix.d2e.util.compress;

/**
 * Abstract subclass of ImageCompressor that adds CCITTFax encoding options
 */
public abstract class CCITTFaxImageCompressor extends ImageCompressor
{

    /**
     * CCITTFax compression options
     */
    public static final class CompressOptions extends ImageCompressor.CompressOptions
    {

        /**
         * The preset options carry type 0 and 3. The constructor is private, so these are the only
         * instances.
         */
        static final CompressOptions DEFAULT = new CompressOptions(0);
        static final CompressOptions GROUP3 = new CompressOptions(3);

        int type;

        private CompressOptions(int type)
        {
            this.type = type;
        }

        /**
         * Determine if two Compress Options are the same
         * 
         * @param option
         * @return true if both have the same type, false other wise
         */
        public boolean equals(CompressOptions option)
        {
            // This overloads equals rather than overriding Object.equals, so collections compare
            // by identity. A null option throws NullPointerException.
            if (option.getType() == type)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        /**
         * Retrieve the compression type
         * 
         * @return the type
         */
        public final int getType()
        {
            return type;
        }

    }

    /**
     * CCITTFax decompression options
     */
    public static final class DecompressOptions extends ImageCompressor.DecompressOptions
    {
        /**
         * These defaults are always overwritten by the only constructor.
         */
        private boolean eolEnabled = true;

        private boolean byteAligned = true;

        private boolean eobEnabled = true;

        private boolean oneDCoding = false;

        /**
         * Constructor
         * 
         * @param hasEOL
         * @param isByteAligned
         * @param hasEOB
         * @param is1dCoding
         */
        public DecompressOptions(boolean hasEOL, boolean isByteAligned, boolean hasEOB, boolean is1dCoding)
        {
            eolEnabled = hasEOL;
            byteAligned = isByteAligned;
            eobEnabled = hasEOB;
            oneDCoding = is1dCoding;
        }

        public boolean hasEOL()
        {
            return eolEnabled;
        }

        public boolean isByteAligned()
        {
            return byteAligned;
        }

        public boolean hasEOB()
        {
            return eobEnabled;
        }

        public boolean is1dCoding()
        {
            return oneDCoding;
        }

    }
}
