package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.generator.parm.PagemodeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * The document catalog: the dictionary holding the Pages, OpenAction, PageMode and Outlines entries. The method names do not
 * match the keys, so go by the body of each method.
 */
class PdfAnnotation extends PdfDictionary
{
  int objectNumber;
  private static final DebugContext debugContext = 
    Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.tg");

  /**
   * <P>
   * Constructs a PDF <CODE>Annotation</CODE> and initializes it
   * </P>
   */
   PdfAnnotation()
   {
        super(PdfDictionary.CATALOG_TYPE);

        debugContext.entry();

        // DEBUG
        if(debugContext.isEnabled(9)) debugContext.log(9, this.toString());
        debugContext.exit();
    }

    /**
     * <P>
     * Adds the pages entry.
     * </P>
     *
     * @param     iOriginRef          reference to the pages object.
     *
     */
    void addLengthEntry(IndirectReference iOriginRef)
    {
        this.put(PdfName.PAGES, iOriginRef);
    }

    public void setObjectNumber(int objectNumber)
    {
      this.objectNumber = objectNumber;
    }

    public int getObjectNumber()
    {
      return objectNumber;
    }

    /**
     * addNamedArrayEntry
     *
     * Adds the open action entry: an array holding the given reference
     * followed by the given name.
     *
     * @param   fClass           the name to append.
     * @param   iOrigin          the reference the array starts with.
     */
    void addNamedArrayEntry(String fClass, IndirectReference iOrigin)
    {
      // Produces [ref /name], for example [3 0 R /Fit].
      PdfArray newArray = new PdfArray(iOrigin);
      newArray.addItem(new PdfName(fClass));
      this.put(PdfName.OPEN_ACTION, newArray);
    }

    void setBorderStyleEntry(PagemodeEnum aStyle)
    {
      // Any value other than BOOKMARKS, THUMBNAIL or FULL_SCREEN falls back to UseNone.
      if (aStyle == PagemodeEnum.BOOKMARKS)
	this.put(PdfName.PAGE_MODE, PdfName.USE_OUTLINES);
      else if (aStyle == PagemodeEnum.THUMBNAIL)
	this.put(PdfName.PAGE_MODE, PdfName.USE_THUMBS);
      else if (aStyle == PagemodeEnum.FULL_SCREEN)
	this.put(PdfName.PAGE_MODE, PdfName.FULL_SCREEN);
      else
	this.put(PdfName.PAGE_MODE, PdfName.USE_NONE);
    }
    /**
     * <P>
     * Adds the outlines entry.
     * </P>
     *
     * @param     iOriginRef          reference to the outlines object.
     *
     *
     */
    void addDecodeEntry(IndirectReference iOriginRef)
    {
        this.put(PdfName.OUTLINES, iOriginRef);
    }

    /**
     * toString
     *
     * Converts the contents of this PdfAnnotation to 
     * a String representation.
     *
     * @return An empty string.
     */
    public String toString()
    {
        return new StringBuffer().toString();
    }
}  // end of class PdfAnnotation
