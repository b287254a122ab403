package com.selverix.d2e.api.adapters.g360.indexparser;

import com.selverix.d2e.transform.common.xif.Offsets;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Multiple index field, repeated in steps after a primary field.
 */
public class MultipleField extends IndexFieldBase
{

  public static final String MULTIPLE_KEY = "MULTIPLE";
  private static final String MI_FIELD_KEY = "MI_FIELD_NAME";
  private PrimaryField primaryField;
  

  /**
   * Constructor for MultipleField
   * 
   * @param primary the primary field this field belongs to
   */
  public MultipleField(PrimaryField primary)
  {
    
    primaryField = primary;

  }
  
  /**
   *
   * @return String
   */
  public String getMiFieldName()
  {
    return this.properties.getProperty(MI_FIELD_KEY);
  }

  /**
   *
   * @param value The String to set
   */
  public void setMiFieldName(String value)
  {
    this.properties.setProperty(MI_FIELD_KEY, value);
  }
  
  /**
   *
   * @return String
   */
  public String getMultiple()
  {
    return this.properties.getProperty(MULTIPLE_KEY);
  }

  /**
   *
   * @param value The String to set
   */
  public void setMultiple(String value)
  {
    this.properties.put(MULTIPLE_KEY, value);
  }

  /**
   * 
   * @param defReader
   * 
   */
  public void parseBody(BufferedReader defReader)
  {
      try{
         
         String line = "";
         
         // Same mark and reset scheme as the other field bodies: the reader stops just before the
         // next tag line.
         defReader.mark(1024); 
         
         while((line = defReader.readLine()) != null){
     
           if(line.toUpperCase().indexOf("[INDEX]") > -1){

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
               this.setProperty(key, value);
             }
           
           }
           
           defReader.mark(1024); 
         
         }
         
     }catch(IOException e){
       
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
  
  /**
   * Extracts the values of this field for every step following the primary cell.
   * 
   * @param offsetsArray Offsets[]
   * @param lookup int[]
   * @param primaryCell int
   * @param nextPrimary int, -1 to search to the end of the lookup
   * @return FieldValues[]
   */
  public FieldValues[] extractMultiple(Offsets[] offsetsArray, int[] lookup, int primaryCell, int nextPrimary){
    
    ArrayList matchList = new ArrayList();
        
    // The multiple offset and step come from the primary field, not from this field.
    int firstMulticell = primaryCell + primaryField.getMultipleOffset();
    int step = primaryField.getMultipleStep();
    // The scan stops before nextPrimary, or at the end of the lookup when it is -1. Example:
    // primary 2, offset 1, step 2, next 8 visits 3, 5 and 7.
    int maxCells = nextPrimary;
    
    if(nextPrimary == -1){
      
      maxCells = lookup.length;
    
    }
    
   
    
    // A step of zero or less never reaches the end, so the loop does not finish.
    for(int i = firstMulticell; (i < lookup.length && i < maxCells);i = i+step){
      
      
      
      if(lookup[i] != -1){
        
        int nextCell = this.findNextColumn(i, lookup);
        String cellText = this.getCellText(offsetsArray, lookup[i], nextCell, i);
        String value = this.extractField(cellText, getColumnIndex(), this.getWidth(), getMask());
        if(value != null){
          
            FieldValues field = new FieldValues(this.getMiFieldName());
            field.addValue(value);
            
            if(field != null){
              
              matchList.add(field);
           
            }
         
        }  
        
      }
      
        
        
      
    
    }
    
    // One FieldValues is made for each matching step; with no match an empty array is returned.
    return (FieldValues[]) matchList.toArray(new FieldValues[0]);
  }

}
