/*
 * Stores a rectangle as integer lower-left and upper-right corners and writes it as a four-number
 * PDF array followed by a space.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Rectangle;
import java.io.IOException;

public class PdfRectangle extends PdfObject {

  
//  DEBUG CONTEXT
  private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.pdf.common.tw" );
  private static final byte[] openBracket = toLatin1Bytes( "[" );
  private static final byte[] closeBracket= toLatin1Bytes( "] " );
  private int lowerLeftX;
  private int lowerLeftY;
  private int upperRightX;
  private int upperRightY;

 /**
  * Converts from the corner-plus-size form of java.awt.Rectangle: x 10, y 20, width 100, height 50
  * becomes 10 20 110 70.
  */
 public PdfRectangle( Rectangle r) {
  this(r.x, r.y, r.x + r.width, r.y + r.height);
}

  /**
   * Coordinates are stored as given; nothing here reorders or validates them.
   */
  public PdfRectangle(int lowerLeftX, int lowerLeftY, int upperRightX, int upperRightY) {
    super (1);
    debugContext.entry();
    
    this.lowerLeftX = lowerLeftX;
    this.lowerLeftY = lowerLeftY;
    this.upperRightX = upperRightX;
    this.upperRightY = upperRightY;
    
    debugContext.exit();
    
  }
  
  public int getLowerLeftX() {
    return lowerLeftX;
  }
  
  public int getLowerLeftY() {
    return lowerLeftY;
  }
  
  public int getUpperRightX() {
    return upperRightX;
  }
  
  public int getUpperRightY() {
    return upperRightY;
  }
  
  
  /**
   * The count starts at 3 for the brackets (the closer carries a trailing space), then adds 1 for
   * each of the three separating spaces and whatever each writeAsciiReal call reports.
   */
  public int writeTo8( D2eByteArrayOutputStream baos ) throws IOException  {
    
    baos.write( openBracket );
    
    
    int size = openBracket.length + closeBracket.length;;
    
    size += baos.writeAsciiReal(lowerLeftX, 3 );
    
    baos.write( SPACE_BYTES );
    size += 1;
    
    size += baos.writeAsciiReal(lowerLeftY,3  );
    
    baos.write( SPACE_BYTES );
    size += 1;

    
    size += baos.writeAsciiReal( upperRightX, 3 );
    
    baos.write( SPACE_BYTES );
    size += 1;

    size += baos.writeAsciiReal( upperRightY, 3 );

    baos.write( closeBracket );

    return size;

  }
  
  
}
