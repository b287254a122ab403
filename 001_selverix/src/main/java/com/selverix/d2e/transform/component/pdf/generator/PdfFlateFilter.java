/*
 * Compresses PDF stream data with the JDK's zlib Deflater and identifies itself as the
 * Flate-decode encoder. Each call to filter compresses one whole byte array in memory. The
 * compression level is fixed when the object is built and used on every call, and the method keeps
 * no other state between calls.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfEncoder;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Flate encoder that compresses PDF stream data.
 */
public class PdfFlateFilter extends PdfEncoder {

  /*============================================================*
   | Debug Context Variables:
   *============================================================*/
  private static final DebugContext LOG = Debug
      .getDC("com.selverix.d2e.transform.component.pdf.generator.wf");

  private static final DebugContext APPLY_LOG = Debug
      .getDC("com.selverix.d2e.transform.component.pdf.generator.PdfFlateFilter.apply");

  /*============================================================*
   | INSTANCE Variables:
   *============================================================*/
  private int compressionLevel;

  /*============================================================*
   | Methods                                                    |
   *============================================================*/
  public PdfFlateFilter() {
    LOG.entry();
    compressionLevel = Deflater.DEFAULT_COMPRESSION;
    LOG.exit();
  }

  /**
   * The level is not checked here; it is only handed to Deflater inside filter. Deflater accepts
   * -1 to 9 and throws IllegalArgumentException for any other value, so a bad level fails at the
   * first filter call rather than at construction.
   */
  public PdfFlateFilter(int compressionLevel) {
    LOG.entry();
    this.compressionLevel = compressionLevel;
    LOG.exit();
  }

  /*------------------------------------------------------------*
   | 
   | Compresses the given data with the configured compression level.
   | 
   | @param rawData
   | 
   | @return byte[] the compressed data
   | 
   | @throws IOException
   *------------------------------------------------------------*/
  public byte[] filter(byte[] rawData) throws IOException {
    APPLY_LOG.entry();
    // A new Deflater is built on every call, so calls share no compressor state; end() further
    // down frees its native memory once the output has been copied out.
    Deflater compressor = new Deflater(compressionLevel);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DeflaterOutputStream dos = new DeflaterOutputStream(baos,compressor);
    dos.write(rawData);
    // finish() must run before toByteArray, or deflate output still held in the stream's buffer
    // would be missing from the result; baos needs no closing.
    dos.finish();//Writes remaining compressed data to the output stream.
    byte[] compressedData = baos.toByteArray();
    compressor.end();
    // The size figures are only logged when compression was requested and level-9 logging is on;
    // equal input and output lengths count as no gain.
    if (compressionLevel != Deflater.NO_COMPRESSION && APPLY_LOG.isEnabled(9))
    {
      if (compressedData.length == rawData.length) {
        APPLY_LOG.log(9, "No compression acheived on "
            + rawData.length + " bytes! (compressionLevel="
            + compressionLevel + ")");
      }
      else {
        APPLY_LOG.log(9, "Compressed " + rawData.length
            + " bytes down to " + compressedData.length
            + " bytes (compressionLevel="
            + compressionLevel + ")"
            );
      }
    }
    APPLY_LOG.exit();
    return compressedData;
  }

  public PdfName getKey() {
    return PdfName.FLATE_DECODE;
  }
}
