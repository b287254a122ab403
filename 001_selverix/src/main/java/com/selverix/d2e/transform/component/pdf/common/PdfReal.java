/*
 * Holds a mutable double for a PDF real number and writes it through writeAsciiReal with 4 as the
 * second argument.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

public class PdfReal extends PdfNumber {

  //  DEBUG CONTEXT
  private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.pdf.common.xw" );
  private double value;
  
  public PdfReal(double value) {
    super (2);
    
    debugContext.entry();
    
    this.value = value;
    
    if (debugContext.isEnabled( 9 )) {
      debugContext.log( 9, toString() );
    }
    
    
    debugContext.exit();

  }
  
  public double getValue() {
	  return value;
	}
  
  public void setValue(double newValue) {
    value = newValue;
  }
  
  public final String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString());
     sb.append(", value=");
    sb.append(value);

    return sb.toString(); 
  }

  public final int writeTo8( D2eByteArrayOutputStream baos ) throws IOException  {
    return baos.writeAsciiReal( value, 4 );
  }
  
  /**
   * Static helper for a bare double: passes 2 where writeTo8 passes 4, and returns what
   * writeAsciiReal returns.
   */
  public static final int writeTwoDecimals( D2eByteArrayOutputStream baos, double value )
    {
    return baos.writeAsciiReal( value, 2 );
    }
  
  /**
   * Returns the same value as getValue.
   */
  public double getDouble() {
    return value;
  }
}
