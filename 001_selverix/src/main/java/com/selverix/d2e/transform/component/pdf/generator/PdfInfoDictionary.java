package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfDate;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Enumeration;

/**
 * PdfInfoDictionary
 *
 * The document information dictionary of a PDF file.
 */
class PdfInfoDictionary extends PdfDictionary
{
  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.sg");
  
  
  /** 
   * <p>
   * Constructs a PDF <code>InfoDictionary</code>.
   * </p> 
   */
  PdfInfoDictionary()
  {    
    // The document information dictionary has no /Type entry.
    super();

    debugContext.entry();
    if(debugContext.isEnabled(9))
      debugContext.log(9,this.toString());
    debugContext.exit();
  }
  
    
  /**
   * addBaseFontEntry
   *
   * Adds the author entry.
   *
   * @param   String      String containing the author.
   */
  void addBaseFontEntry(String fName)
  {
    this.put(PdfName.AUTHOR, new PdfString(fName));
  }
  

  /**
   * addSubtypeEntry
   *
   * Adds the creator entry.
   *
   * @param   String      String containing the creator.
   */
  void addSubtypeEntry(String sType)
  {
    this.put(PdfName.CREATOR, new PdfString(sType));
  }


  /**
   * addEmptyArrayEntry
   *
   * Adds a creation date entry holding a new date object.
   *
   */
  void addEmptyArrayEntry()
  {
    this.put(PdfName.CREATION_DATE, new PdfDate());
  }
  

  /**
   * addArrayEntry
   *
   * Adds the creation date entry using a date object.
   *
   * @param   PdfDate    PdfDate containing the creation date.
   */
  void addArrayEntry(PdfDate dObj)
  {
    this.put(PdfName.CREATION_DATE, dObj);
  }
  

  /**
   * addNameValueEntry
   *
   * Adds the keywords entry.
   *
   * @param   String      String containing the keywords.
   */
  void addNameValueEntry(String textColor)
  {
    this.put(PdfName.KEYWORDS, new PdfString(textColor));
  }


  /**
   * addDictionaryEntry
   *
   * Adds the modification date entry.
   *
   */
  void addDictionaryEntry(PdfDate dObj)
  {
    this.put(PdfName.MOD_DATE, dObj);
  }


  /**
   * addEncodingEntry
   *
   * Adds the producer entry.
   *
   * @param   String      String containing the producer.
   */
  void addEncodingEntry(String encObj)
  {
    this.put(PdfName.PRODUCER, new PdfString(encObj));
  }


  /**
   * addTitleEntry
   *
   * Adds the title entry.
   *
   * @param   String      String containing the title.
   */
  void addTitleEntry(String titleObj)
  {
    this.put(PdfName.TITLE, new PdfString(titleObj));
  }


  void addFilterEntry(String flatedecode)
  {
    this.put(PdfName.SUBJECT, new PdfString(flatedecode));
  }


  void addNameObjectEntry(PdfName ref)
  {
    this.put(PdfName.TRAPPED, ref);
  }
  

 /**
  * <P>
  * Converts this <CODE>PdfInfoDictionary</CODE> to its Text Representation.
  * </P>
  *
  * @return      An empty string
  */
  public String toString()
  {
    // Returns an empty string, so the debug log in the constructor logs nothing useful.
    return new StringBuffer().toString();
  }

  /**
   * encrypt
   *
   * This method is used to encrypt the strings in a
   * PdfInfoDictionary.
   *
   * @param   byte[]    Object used to encrypt info.
   */
  public void encrypt(byte[] infoObj)
  {
    // Only the PdfString values are encrypted. Names such as Trapped and the date objects are left
    // unchanged.
    for(Enumeration infoList = keys();infoList.hasMoreElements();)
    {
        PdfObject infoElement = get((PdfName)infoList.nextElement());
        if (infoElement instanceof PdfString)
          ((PdfString)infoElement).encrypt(infoObj);
    }
  }
 }
