package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfEncoder;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * DCTDecodeFilter2
 *
 * This class is an instance of the PdfEncoder for stream contents that
 * are already DCT encoded. The contents are passed through unchanged.
 *
 */
public class DctDecodeFilter2 extends PdfEncoder
{
  private static final DebugContext debugContext = 
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.uf");

  private static final DebugContext applyDebugContext = 
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.DCTDecodeFilter.apply");

  
  /**
   * DCTDecodeFilter
   *
   * Class Constructor
   */
  public DctDecodeFilter2()
  {
    debugContext.entry();
    debugContext.exit();
  }
  

  /**
   * filter
   *
   * Returns the given bytes unchanged.
   *
   * @param  encodeStream The bytes to be encoded.
   *
   * @return              The given bytes.
   * 
   * @exception  IOException Declared for the encoder contract.
   */
  public byte[] filter(byte[] encodeStream) throws IOException
  {
    applyDebugContext.entry();   

    applyDebugContext.exit();

    // Returns the same array instance, not a copy.
    return encodeStream;
  }
  

  /**
   * getKey
   *
   * return the PdfName specific to this particular  
   * filter.
   */
  public PdfName getKey()
  {
    return PdfName.DCT_DECODE;  
  }

}
