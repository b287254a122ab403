package com.selverix.d2e.util.compress;

import com.selverix.d2e.util.compress.jai.TIFFFaxDecoder;
import com.selverix.d2e.util.compress.jai.TIFFFaxEncoder;

/**
 * CCITT Group 3 fax image compressor backed by the TIFF fax encoder and decoder.
 */
public class Group32D extends CCITTFaxImageCompressor {

  private TIFFFaxEncoder encoder;

  /**
   * Raw compression options value.
   */
  private long compressionOptions = 0;

  /**
   * compress without options.
   */
  public Group32D() {

    super();

  }

  /**
   * compress with options.
   * @param optionValue raw options value
   */
  public Group32D(long optionValue) {

    super();

    compressionOptions = optionValue;

  }

  @Override
  public void compress(BitReader inputBits, BitWriter outputBits, int columns, int rows, int bytesPerRow, ImageCompressor.CompressOptions option)
      throws Exception {

    if (encoder == null) {

      encoder = new TIFFFaxEncoder(false);

    }

    // dst is sized to outputLen, the worst-case encoded size built from segmentLength per row.
    final int segmentLength = (int) Math.ceil(((columns + 1) / 2 * 9 + 2) / 8.0);

    final int outputLen = rows * (segmentLength + 2) + 12;

    byte[] bytes = inputBits.getBuffer();

    byte[] dst = new byte[outputLen];

    // The returned length is in bytes; the output buffer's bit limit is therefore lengthInByte *
    // 8.
    int lengthInByte = encoder.encodeT4(false, true, bytes, bytesPerRow, 0, columns, rows, dst);

    outputBits.setBuffer(dst, lengthInByte * 8);

  }

  @Override
  public void decompress(BitReader inputBits, BitWriter outputBits, int columns, int rows, int bytesPerRow, ImageCompressor.DecompressOptions option)
      throws Exception {

    // A new decoder is built on each call because it is bound to this image's columns and rows.
    final TIFFFaxDecoder depressor = new TIFFFaxDecoder(1, columns, rows);

    int bufferSize = bytesPerRow * rows;

    byte[] srcBuffer = inputBits.getBuffer();

    byte[] decodedBuffer = new byte[bufferSize];

    depressor.decode2D(decodedBuffer, srcBuffer, 0, rows, option);

    // The decoded image fills the whole buffer, so the bit limit is set to bufferSize * 8.
    outputBits.setBuffer(decodedBuffer, bufferSize * 8);

  }

  @Override
  public CompressionType getType() {

    return ImageCompressor.GROUP32D_COMPRESSION;

  }

}
