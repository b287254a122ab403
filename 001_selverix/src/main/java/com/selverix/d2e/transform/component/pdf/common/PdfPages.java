/*
 * Holds one node of a PDF page tree: a fixed-capacity list of child object numbers, a page count
 * and an optional parent. writeTo8 writes them as a /Type /Pages dictionary, with kids and parent
 * as indirect references built against the shared document writer. Children are appended with
 * addKid before writeTo8 runs, and the maxKids size set at construction is a hard limit.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.transform.component.pdf.generator.PdfDocumentWriter;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

public class PdfPages extends PdfObject {


//  DEBUG CONTEXT
  private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.pdf.common.wx" );

  private static final byte[] typeBytes = toLatin1Bytes( "/Type /Pages\n" );
  private static final byte[] kidsBytes = toLatin1Bytes( "/Kids [" );
  private static final byte[] kidsEndBytes = toLatin1Bytes( "]\n" );
  private static final byte[] countBytes = toLatin1Bytes( "/Count ");
  private static final byte[] parentBytes = toLatin1Bytes( "/Parent ");
  private int objectNumber;
  /**
   * Capacity is fixed by maxKids; only the first kidCount entries hold kids.
   */
  private int[] kids;
  private int kidCount = 0;
  /**
   * Value written for /Count; addKid resets it to kidCount, so a setCount call must come after the
   * last addKid or it is overwritten.
   */
  private int count = 0;
  /**
   * Zero, the default, means no parent, and /Parent is then left out.
   */
  private int parentRef;
  PdfDocumentWriter document = null;
  
  public PdfPages(int objNum, int maxKids, PdfDocumentWriter doc) {
    super (3);
    
    debugContext.entry();
    objectNumber = objNum;
    kids = new int[maxKids];    
    this.document = doc;
    
    debugContext.exit();

  }
  
  /**
   * Returns false without storing once kidCount reaches capacity; e.g. with maxKids 2 the third
   * call fails.
   */
  public boolean addKid(int kidNumber) {
    if (kidCount < kids.length) {
      kids[kidCount++] = kidNumber;
      count = kidCount;
      return true;
    } 
    return false;
  }
  
  /**
   * Checks only against capacity, not kidCount: slots from kidCount up to capacity read 0.
   */
  public int getKid(int index) {
    return kids[index];
  }
  
  public int getKidCount() {
    return kidCount;
  }
  
  public int getObjectNumber() {
    return objectNumber;
  }
  
  public void setObjectNumber(int objNum) {
    objectNumber = objNum;
  }
  
  public int getCount() {
    return count;
  }
  
  public int getParent() {
    return parentRef;
  }
  
  public void setCount(int count) {
    this.count = count;
  }
  
  public void setParent(int parentID) {
    this.parentRef = parentID;
  }
  
  /**
   * Every kid reference, the last included, is followed by a space before the closing bracket. The
   * byte count is taken as the growth in stream size, so it covers every part without summing
   * them.
   */
  public int writeTo8( D2eByteArrayOutputStream baos ) throws IOException {
    int start = baos.size(); 
    
    
    baos.write( PdfDictionary.OPEN_BYTES );
    baos.write( typeBytes );
    baos.write( kidsBytes );
    for (int i = 0; i < kidCount;i++) {      
      PdfObject kid = new IndirectReference(kids[i], document); 
      kid.writeTo8(baos);
      baos.write( SPACE_BYTES );
    }
    baos.write( kidsEndBytes );
    
    baos.write( countBytes );
    baos.writeAsciiReal( count );
    baos.write( NEWLINE_BYTES );
    
    if (parentRef > 0) {
      baos.write( parentBytes );
      PdfObject parent = new IndirectReference(parentRef, document);
      parent.writeTo8(baos);
      baos.write( NEWLINE_BYTES );
    }
    
    baos.write( PdfDictionary.CLOSE_BYTES );
    return baos.size() -  start;
    
  }

}
