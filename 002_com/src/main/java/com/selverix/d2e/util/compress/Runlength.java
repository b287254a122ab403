package com.selverix.d2e.util.compress;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixRuntimeException;

/** Runlength implements BMP runlength decompression. */
public class Runlength extends ImageCompressor {

  /**
     * Compress is not implemented for Runlength; it writes nothing.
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
     * Decompress decompresses the image data.
     * Runlength will decompress BMP runlength compressed data.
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
    byte[] inputBytes = inputBits.getBuffer();
    byte[] oneInputRowBytes = new byte[width];
    int srcCount = 0;
    int srcCol = 0;
    int currentRow = 0;
    int currentCol = 0;
    int rowRepetition = 0;
    int pixelRepeat = 0;
    boolean isblackColor = false;
    int rowLengthInBytes = 0;

        // Output starts from an empty writer, so each call produces one image.
        outputBits.reset();
        try {
            while( currentRow < height ) {
                // each encoded row starts with its repeat count minus one, followed by alternating white/black run lengths
                rowRepetition = (inputBytes[srcCount++]+1);
                if( rowRepetition <= 0 ) throw new ArrayIndexOutOfBoundsException( "invalid row repeat count " + rowRepetition );
                rowLengthInBytes = width;
                // Near the end of the input only the remaining bytes are copied. Runs past that
                // point are read from whatever the scratch row still holds from earlier rows.
                if( (srcCount+rowLengthInBytes) > inputBytes.length ) rowLengthInBytes = (inputBytes.length-srcCount);

                System.arraycopy( inputBytes, srcCount, oneInputRowBytes, 0, rowLengthInBytes );
                // Each repetition re-decodes the same copied run bytes, so one encoded row can
                // fill up to 128 output rows.
                for( int i = 0; i < rowRepetition; i++ ) {
                    srcCol = 0;
                    currentCol = 0;
                    isblackColor = false;
                while( currentCol < width ) {
                    // A run of 0 only toggles the colour. This is how a row starting with black is
                    // encoded. Zero runs still use up scratch bytes, and reading past width bytes
                    // raises the index exception handled below.
                    pixelRepeat = oneInputRowBytes[srcCol++];
                    // Bytes 128 to 255 read as negative and are rejected, which limits a single
                    // run to 0 to 127 pixels.
                    if( pixelRepeat < 0 ) throw new ArrayIndexOutOfBoundsException( "invalid run length " + pixelRepeat );
                    if( !isblackColor ) outputBits.writeOff(pixelRepeat);
                    else outputBits.writeOn(pixelRepeat);
                    isblackColor = !isblackColor;
                    // The last run is not clipped, so a row whose runs sum to more than width
                    // writes extra pixels into the padding.
                    currentCol += pixelRepeat;
                }
                // Pads each row up to its stored size. For example, width 10 and rowBytes 4 give
                // 32 - 10 = 22 off bits. If runs overshoot width, this count shrinks or turns
                // negative.
                outputBits.writeOff( (rowBytes*8) - width );
                }
                // Advances past the run bytes used by one pass; the repeat byte was already
                // consumed above.
                srcCount += srcCol;
                // Can pass height when the last repeat count exceeds the remaining rows; the loop
                // then simply ends with the extra rows written.
                currentRow += rowRepetition;
             }
         }
         catch( ArrayIndexOutOfBoundsException ae ) {
          // Both explicit rejections and reads past the end of the input or scratch row reach this
          // handler. They are rethrown as a runtime exception that keeps the root cause
          // description.
          throw new SelverixRuntimeException( ae, "Data error during bmp runlength decompression (" + ExceptionUtil.getRootCauseDescription(ae) + ")" );
         }
    }

    /** @return RL_COMPRESSION, the Runlength compression type. */
    public CompressionType getType() {
      return RL_COMPRESSION;
    }
 }
