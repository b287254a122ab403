/*
 * Secondary index field whose value is read from a cell a configured number of columns after a
 * primary cell. parseBody loads its settings from key=value lines. extractSecondary shifts the
 * column, builds the cell text through the resolver's cache, applies the inherited RZ zone test,
 * and cuts COLUMN and WIDTH out against MASK. For this reason setResolver must be called first.
 */
package com.selverix.d2e.api.adapters.g360.indexparser;

import com.selverix.d2e.transform.common.xif.Offsets;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Secondary index field, read relative to a primary field.
 */
public class SecondaryField extends PropertyHolder
{
  

  public static final String SECONDARY_KEY = "SECONDARY";
  private static final String SI_FIELD_KEY = "SI_FIELD_NAME";
  public static final String PRIMARY_OFFSET_KEY = "PRIMARY_OFFSET";
  private int offset;
  private PrimaryField primaryField;
  
  /**
   * Constructor for SecondaryField
   */
  public SecondaryField(PrimaryField primary)
  {
    primaryField = primary;
  }
  
  /**
   *
   * @return String
   */
  public String getSiFieldName()
  {
    return this.properties.getProperty(SI_FIELD_KEY);
  }

  /**
   *
   * @param value The String to set
   */
  public void setSiFieldName(String value)
  {
    this.properties.setProperty(SI_FIELD_KEY, value);
  }
  
  /**
   *
   * @return String
   */
  public String getSecondary()
  {
    return this.properties.getProperty(SECONDARY_KEY);
  }

  /**
   *
   * @param value The String to set
   */
  public void setSecondary(String value)
  {
    this.properties.put(SECONDARY_KEY, value);
  }
  
  /**
   *
   * @return int, 0 if no offset is defined
   */
  public int getPrimaryOffset()
  {
    String offsetStr = this.properties.getProperty(PRIMARY_OFFSET_KEY);
    int offset = 0;
    // When PRIMARY_OFFSET is missing the offset is 0, so the primary cell itself is read; a
    // non-numeric value throws NumberFormatException.
    if(offsetStr != null){
      offset = Integer.parseInt(this.properties.getProperty(PRIMARY_OFFSET_KEY));
    }
    
    return offset;
  }

  /**
   *
   * @param value The offset to set
   */
  public void setPrimaryOffset(String value)
  {
    this.properties.put(PRIMARY_OFFSET_KEY, value);
  }
  

  public void parseBody(BufferedReader defReader){
        try{
           
           String line = "";
           
           defReader.mark(1024); 
           
           while((line = defReader.readLine()) != null){
       
             if(line.toUpperCase().indexOf("[INDEX]") > -1){
  
               // Any tag ends the body. reset puts the reader back before the tag line, so the
               // caller reads that line next.
               defReader.reset();
               return;
             }else if(line.toUpperCase().indexOf("[PRIMARY_FIELD]") > -1){
               
                defReader.reset();
                return;
             }else if(line.toUpperCase().indexOf("[SECONDARY_FIELD]") > -1){
             
                defReader.reset();
                return;

             }else if(line.toUpperCase().indexOf("[MULTIPLE_FIELD]") > -1){
               
               defReader.reset();
               return;
             
             }else if(!line.startsWith(IndexFormatParser.COMMENT_PREFIX) && line.length()>0){ 
               int equalsIndex = line.indexOf('=');
               if(equalsIndex >-1 ){
                 String key = line.substring(0, equalsIndex).trim();
                 String value = line.substring(equalsIndex + 1).trim();
                 // The line is split at the first '=' and both parts are trimmed; blank lines, '*'
                 // lines and lines without '=' set nothing.
                 this.setProperty(key, value);
               }
             
             }
             
             defReader.mark(1024); 
           
           }
           
       }catch(IOException e){
         
         // A read error is printed and ends parsing quietly, keeping the properties read so far.
         e.printStackTrace();
       
       }
   
  }

  /**
   * 
   * @return the primary field
   */
  public PrimaryField getPrimaryField()
  {
    return this.primaryField;
  }

  /**
   * 
   * @param primary the primary field to set
   */
  public void setPrimaryField(PrimaryField primary)
  {
    this.primaryField = primary;
  }

  
  public FieldValues extractSecondary(Offsets[] offsetsArray, int[] lookup, int primaryCell)
  {
    
    FieldValues field = null;
    // Example: primary column 3 with PRIMARY_OFFSET 2 reads column 5. A column past the lookup's
    // end, or an empty column, gives null.
    int secondaryCell = primaryCell + this.getPrimaryOffset();
    if(secondaryCell >= lookup.length ){
      
      return field;
    }
    int firstBaseElement = lookup[secondaryCell];
    if(firstBaseElement != -1)
    {
      
      // The text runs from the column's first element up to the first element of the next
      // non-empty column, or to the page end. It is cached under column number secondaryCell.
      String cellText = this.getCellText(offsetsArray, firstBaseElement, this.findNextColumn(secondaryCell, lookup), secondaryCell);
      
      // The secondary column is passed as the zone's base, so an RZOFFSET starting with 's' counts
      // RZLINE from it, not from the primary column.
      if(matchZone(offsetsArray, firstBaseElement, lookup, secondaryCell))
      {
        // COLUMN is 1-based: COLUMN 4 with WIDTH 6 takes characters 3 to 8 and pads short text
        // with spaces. A mask miss gives null.
        String value = this.extractField(cellText, getColumnIndex(), getWidth(), getMask());
        if(value != null)
        {
          field = new FieldValues(this.getSiFieldName());
          field.addValue(value);
        }
      }
    }
    
    return field;
  }
  
  

}
