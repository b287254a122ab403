/*
 * Wraps a byte sequence that goes unchanged into the PDF output, with no escaping or delimiters;
 * the String constructor turns its text into bytes with toLatin1Bytes first.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

public class PdfLiteral extends PdfObject {


//  DEBUG CONTEXT
  private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.pdf.common.vx" );
  
  /**
   * Held by reference, not copied, so later changes to the caller's array reach the output.
   */
  private byte[] rawBytes;

	
  public PdfLiteral(String rawString) {
    this(toLatin1Bytes( rawString ));
  }
  
  public PdfLiteral(byte[] rawBytes) {
    super(4);
    
    debugContext.entry();
    
    this.rawBytes = rawBytes;
    
    if (debugContext.isEnabled( 9 )) {
      debugContext.log( 9, toString() );
    }
    
    
    debugContext.exit();

  }
	
	/**
	 * Always returns an empty string, because the buffer is never filled.
	 */
	public String toString() {
	  StringBuffer sb = new StringBuffer();
	  
	  
	  
		return sb.toString();
	}
	
  /**
   * Returns the array length as the byte count, since nothing is added around the bytes.
   */
  public int writeTo8( D2eByteArrayOutputStream baos ) throws IOException {
    
    baos.write( rawBytes );           
    return rawBytes.length;
  }
  
}
