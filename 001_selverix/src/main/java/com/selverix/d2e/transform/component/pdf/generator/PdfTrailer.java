package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfIndirectObject;
import com.selverix.d2e.transform.component.pdf.common.PdfLiteral;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * PdfTrailer.java
 *
 * A class representing the Trailer Dictionary in a PDF document.
 *
 */
public class PdfTrailer extends PdfDictionary
{  
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.tf");

  // Instance members
  private long startXrefOffset;              // Offset of the cross reference table

  // Linearization offset
  private long linearizationOffset;
  private boolean hasLinearizationOffset = false;

  // Static members
  //
  // The byte array used to write the trailer keyword
  private static final byte[] TRAILER_KEYWORD=PdfObject.toLatin1Bytes("trailer\n");

  // The byte array used to writing the startxref keyword
  private static final byte[] STARTXREF_KEYWORD=PdfObject.toLatin1Bytes("\nstartxref\n");

  // The byte array used to write the eof keyword
  private static final byte[] EOF_KEYWORD=PdfObject.toLatin1Bytes("\n%%EOF\n");
  

  /** 
   * Constructs a PDF <CODE>PdfTrailer</CODE> containing all of the 
   * required elements.
   *
   * @param     iDoc                int containing the number of indirect objects
   * @param     lStartXrefOff      long containing the cross reference offset.
   * @param     iRootInfo           the root object, or null
   * @param     iInfoObjInfo        the info object, or null
   * @param     iRequiredFonts      the encryption object, or null
   */
  public PdfTrailer(int iDoc, long lStartXrefOff, PdfIndirectObject iRootInfo, 
      PdfIndirectObject iInfoObjInfo, PdfIndirectObject iRequiredFonts)
  {
    super(PdfDictionary.TRAILER_TYPE);

    debugContext.entry();

    // Set the start xref table offset
    this.startXrefOffset=lStartXrefOff;

    // Set the total number of objects
    this.put(PdfName.SIZE, new PdfNumberInt(iDoc));

    // Set the root object
    if(iRootInfo != null)
    {
      this.put(PdfName.ROOT, new IndirectReference(iRootInfo.getObjectNumber()));
    } 

    // Set the info dictionary
    if (iInfoObjInfo != null) 
    {
      this.put(PdfName.INFO,new IndirectReference(iInfoObjInfo.getObjectNumber()));
    }

    // Set the encryption object
    if (iRequiredFonts != null) 
    {
      this.put(PdfName.ENCRYPT, new 
          IndirectReference(iRequiredFonts.getObjectNumber()));
    }

    if(debugContext.isEnabled(9)) debugContext.log(9, this.toString());
    debugContext.exit();
  }

  /**
   * setStartXrefOffset
   *
   * Set the offset value for the start of the cross reference table
   *
   * @param  offset   The start xref offset value
   */
  public void setStartXrefOffset(long offset)
  {
    this.startXrefOffset = offset;
  }

  /**
   * getStartXrefOffset
   *
   * Get the offset value for the start of the cross reference table
   */
  public long getStartXrefOffset()
  {
    return this.startXrefOffset;
  }

  /**
   * setLinearizationOffset
   *
   * Set the linearization offset value written with the trailer
   *
   * @param  offset   The linearization offset value
   */
  public void setLinearizationOffset(long offset)
  {
    this.linearizationOffset = offset;
    this.hasLinearizationOffset = true;
  }

  /**
   * The file ID array holds two copies of id. Copying them separately keeps later changes to the
   * caller's array out of both entries.
   */
  public void addIdEntry(byte[] id)
  {
    PdfArray idInfo = new PdfArray();

    // Both entries of the ID array get the same value.
    byte[] idArray1 = new byte[id.length];
    byte[] idArray2 = new byte[id.length];

    // Copy over the contents
    System.arraycopy(id, 0, idArray1, 0, id.length);
    System.arraycopy(id, 0, idArray2, 0, id.length);

    // And add them as PdfStrings
    idInfo.addItem(new PdfString(idArray1, true));
    idInfo.addItem(new PdfString(idArray2, true));
    this.put(PdfName.ID, idInfo);
  }

  /**
   * toString
   * 
   * Converts this PdfTrailer to String format.
   *
   * @return   An empty string.
   */
  public String toString() 
  {
    return new StringBuffer().toString();    
  }

  /**
   * writeTo
   * 
   * Writes the PdfTrailer contents to an output buffer.
   *
   * @param    f   output buffer to write the trailer to.
   * @return   Number of bytes written.
   * @throws   IOException   Failed to write trailer out.
   */
  public int writeTo(D2eByteArrayOutputStream f) throws IOException
  {
    int writeCount = 0;
    f.write(TRAILER_KEYWORD);
    writeCount += TRAILER_KEYWORD.length;

    // Write out the linearzation info, if there is any
    if (this.hasLinearizationOffset)
    {
      // The Prev value is padded to 10 characters with spaces so that its width stays fixed.
      byte[] linArray =
        f.writeLeftPaddedAsciiLong(this.linearizationOffset, 10, (byte)' ');
      // Prev is added to the dictionary while the trailer is being written, so a second call to
      // writeTo overwrites the same entry.
      this.put(PdfName.PREV, new PdfLiteral(linArray));
    }

    // Write out the dictionary itself
    writeCount += super.writeTo8(f);

    // Write out the pointer to the XRef table
    f.write(STARTXREF_KEYWORD);
    // The written length is counted as characters of the decimal string, which equals the bytes
    // written because the digits are Latin-1.
    f.write(PdfObject.toLatin1Bytes(Long.toString(startXrefOffset)));
    f.write(EOF_KEYWORD);
    writeCount += STARTXREF_KEYWORD.length;
    writeCount += Long.toString(startXrefOffset).length();
    writeCount += EOF_KEYWORD.length;

    return writeCount;
  }
}  // end of class PdfTrailer
