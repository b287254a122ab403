/*
 * Represents the PDF null object, whose output is the four-byte token null.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

public class PdfNull extends PdfObject {
  
//  DEBUG CONTEXT
  private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.pdf.common.xx" );
  /**
   * Shared instance, so callers need not build a new one for each null value.
   */
  public static final PdfNull NULL = new PdfNull();
  private static final byte[] nullBytes = toLatin1Bytes( "null" );
  
  public PdfNull() {
    super(0);
    
    debugContext.entry();
    
    if (debugContext.isEnabled( 9 )) {
      debugContext.log( 9, toString() );
    }
    
    
    debugContext.exit();

  }
  
  public final String toString() {
    StringBuffer sb = new StringBuffer();    
    sb.append( nullBytes );
    
    return sb.toString();
  }

  
  /**
   * Reports the token length, 4, as the number of bytes written.
   */
  public final int writeTo8( D2eByteArrayOutputStream baos ) throws IOException  {
    baos.write( nullBytes );
    
    return nullBytes.length;
  }
}
