package com.selverix.d2e.api.adapters.g360.indexparser;

import com.selverix.d2e.api.mask.common.PatternCompiler;
import com.selverix.d2e.api.mask.processors.MaskRegexProcessor;
import com.selverix.d2e.transform.common.xif.Offsets;

import gnu.regexp.RE;

import java.io.BufferedReader;
import java.util.Properties;

/**
 * Base class for index fields, holding the field's properties and the text extraction helpers.
 */
public abstract class IndexFieldBase
{
  public static final String NAME_KEY = "NAME";
  public static final String MASK_KEY = "MASK";
  public static final String COLUMN_KEY = "COLUMN";
  public static final String WIDTH_KEY = "WIDTH";
  public static final String TYPE_KEY = "TYPE";  
  
  protected String text;
  protected Properties properties = new Properties();
  /**
   * The processor is static, so it is shared by every field instance.
   */
  protected static MaskRegexProcessor maskProcessor;
  private RE maskPattern;
  protected IndexResolver resolver;

  /**
   *
   * @return String
   */
  public String getName()
  {
    return this.properties.getProperty(NAME_KEY);
  }

  /**
   *
   * @param value The String to set
   */
  public void setName(String value)
  {
    this.properties.put(NAME_KEY, value);
  }
  
  /**
   *
   * @return String
   */
  public String getMask()
  {
    return this.properties.getProperty(MASK_KEY);
  }

  /**
   *
   * @param value The String to set
   */
  public void setMask(String value)
  {
    this.properties.put(MASK_KEY, value);
  }

  /**
   *
   * @return int
   */
  public int getColumn()
  {
    // Throws NumberFormatException when COLUMN is missing or not a number.
    return Integer.parseInt(this.properties.getProperty(COLUMN_KEY));
  }

  /**
   * Sets the mask to the field's text.
   *
   * @param value not used
   */
  public void resetMask(String value)
  {
    // The argument is ignored; the mask is set to the field's text, which may be null.
    this.properties.put(MASK_KEY, text);
  }
  
  /**
   *
   * @return int
   */
  public int getColumnIndex()
  {
    // Turns the 1-based COLUMN value into a 0-based string index. Example: COLUMN=1 gives 0.
    return Integer.parseInt(this.properties.getProperty(COLUMN_KEY))-1;
  }

  /**
   *
   * @return int
   */
  public int getWidth()
  {
    return Integer.parseInt(this.properties.getProperty(WIDTH_KEY));
  }

  /**
   *
   * @param value The width to set
   */
  public void setWidth(String value)
  {
    this.properties.put(WIDTH_KEY, value);
  }

  /**
   *
   * @return String
   */
  public String getType()
  {
    return this.properties.getProperty(TYPE_KEY);
  }

  /**
   *
   * @param value The String to set
   */
  public void setType(String value)
  {
    this.properties.put(TYPE_KEY, value);
  }

  public void setProperty(String key, String value)
  {
    this.properties.put(key, value);
  }

  public RE getMaskPattern()
  {
    return null;
  }

  public abstract void parseBody(BufferedReader reader);



  /**
   * Returns the cell ID of the first non-empty column after start, or -1 when none is left; start
   * itself is not tested.
   */
  public int findNextColumn(int start, int[] lookup)
  {

    int nextColumn = -1;

    // begin searching from the starting position
    start++;

    for (int i = start; i < lookup.length; i++)
    {
      // test whether the current column is empty
      if (lookup[i] != -1)
      {
        nextColumn = lookup[i];
        break;
      }
    }

    return nextColumn;

  }

  /**
   * Only grows the string, never cuts it. Example: "ab" padded to 4 gives "ab  ".
   */
  public String padRight(String texts, int width)
  {

    String temp = texts;
    while (temp.length() < width)
    {
      temp = temp + " ";
    }
    return temp;

  }

  /**
   * @return Returns the resolver.
   */
  public IndexResolver getResolver()
  {
    return resolver;
  }

  /**
   * @param resolver The resolver to set.
   */
  public void setResolver(IndexResolver resolver)
  {
    this.resolver = resolver;
  }
  
  /**
   * next of -1 reads up to the last offset. The result is cached by cellIndex, so a later call
   * with the same index returns the cached text no matter what range it asks for; the resolver
   * must be set first.
   */
  protected String getCellText(Offsets[] offsetsArray, int start, int next, int cellIndex){
    
    int end = next;
    if(next == -1){
      
      end = offsetsArray.length;
      
    }
    
    String returnStr = null;
    String cellText = resolver.getCachedCell(cellIndex);
    if(cellText == null){
      cellText = "";
      for(int i=start; i < end; i++){
        Offsets offset = offsetsArray[i];
        
        // pad the text out to the element's position before appending it
        cellText = this.padRight(cellText, offset.getVerticalOffset() - 1);
        String val = offset.getFillStyle().getText();
        
        cellText = cellText + val;
      
      }
      resolver.cacheCell(cellText, cellIndex);
      returnStr = cellText;
    }else{
      returnStr = cellText;
    }
    
    return returnStr;
  }
  
  protected String extractField(String lineText, int start, int length, String maskPattern)
  {
    String extracted = null;
    
    // Short text is padded with spaces so the substring never runs out of range; a negative start
    // still throws.
    if(lineText.length() < start + length){
      
      lineText = padRight(lineText, start + length);
    
    }
   
    // extract the value
    String candidate = lineText.substring(start, start + length);
  
    // validate the candidate. If the returned value is null,
    // the candidate did not match the mask defined for the field
    PatternCompiler maskSet = resolver.getMaskSet();
    if(maskSet != null){
      
      // The candidate is lowercased before matching, so masks must be written to match lowercase
      // text.
      RE pattern = maskSet.compile(maskPattern);
      if(pattern.isMatch(candidate.toLowerCase()))
      {
        extracted = candidate;
      }
    
    }else{
      
      // Without a mask set every candidate is accepted.
      extracted = candidate;
    
    }

    

    return extracted;
  
  }

}
