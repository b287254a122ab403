package com.selverix.d2e.api.adapters.g360.indexparser;

import com.selverix.d2e.transform.common.xif.Offsets;

import java.io.BufferedReader;

/**
 * Index field that can be restricted by a random zone (RZ) mask.
 */
public abstract class PropertyHolder extends IndexFieldBase
{

  public static final String RZOFFSET_KEY = "RZOFFSET";
  public static final String RZMASK_KEY = "RZMASK";
  public static final String RZCOLUMN_KEY = "RZCOLUMN";
  public static final String RZLINE_KEY = "RZLINE";
  public static final String RZWIDTH_KEY = "RZWIDTH";


  
  /**
   *
   * @return String
   */
  public String getRzOffset()
  {
    return this.properties.getProperty(RZOFFSET_KEY);
  }

  /**
   *
   * @param value The String to set
   */
  public void setRzOffset(String value)
  {
    this.properties.put(RZOFFSET_KEY, value);
  }
  
  
  /**
   *
   * @return String
   */
  public String getRzMask()
  {
    return this.properties.getProperty(RZMASK_KEY);
  }
  
  /**
   *
   * @param value The String to set
   */
  public void setRzMask(String value)
  {
    this.properties.put(RZMASK_KEY, value);
  }
  
  /**
   *
   * @return int
   */
  public int getRzColumn()
  {
    return Integer.parseInt(this.properties.getProperty(RZCOLUMN_KEY));
  }

  /**
   *
   * @param value The column to set
   */
  public void setRzColumn(String value)
  {
    this.properties.put(RZCOLUMN_KEY, value);
  }
  
  /**
   *
   * @return int
   */
  public int getRzLine()
  {
    return Integer.parseInt(this.properties.getProperty(RZLINE_KEY));
  }

  /**
   *
   * @param value The line to set
   */
  public void setRzLine(String value)
  {
    this.properties.put(RZLINE_KEY, value);
  }
  
  /**
   *
   * @return int
   */
  public int getRzWidth()
  {
    return Integer.parseInt(this.properties.getProperty(RZWIDTH_KEY));
  }

  /**
   *
   * @param value The width to set
   */
  public void setRzWidth(String value)
  {
    this.properties.put(RZWIDTH_KEY, value);
  }


  public abstract void parseBody(BufferedReader defReader);

  /**
   * Tests for a match of the random zone mask value. If no RZ mask is defined, match is returned as true.
   * 
   * @param offsetsArray the page offsets
   * @param cellId the first element of the cell text
   * @param lookup the column lookup
   * @param primaryCell the cell that a secondary zone's line offset is relative to
   * @return true if the zone matches
   */
  protected boolean matchZone(Offsets[] offsetsArray, int cellId, int[] lookup, int primaryCell)
  {

    boolean match = false;
    String maskPattern = this.getRzMask();
    if (maskPattern == null)
    {

      // match the segment because RandomZone was never defined
      match = true;
     
      
      return match;  
    }
    
    boolean isSecondary = isSecondaryZone();
    int lineOffset  = this.getRzLine();
    if(isSecondary)
    {
      lineOffset += primaryCell;
    }
    int testedCell = lineOffset;
    
    // The tested line is RZLINE on its own, or RZLINE plus the primary cell when RZOFFSET starts
    // with 's'; a result beyond the end of the lookup gives no match.
    if(testedCell < lookup.length && lookup[testedCell] != -1){
      //get the cell text
      String sourceField = this.getCellText(offsetsArray, lookup[testedCell], this.findNextColumn(testedCell, lookup), testedCell);
      int column = this.getRzColumn()-1;
      int width = this.getRzWidth();
      String mask = maskPattern;
      if(this.extractField(sourceField, column, width, mask) != null)
      {
        match = true;
      }
      
    }
    
    return match;

  }
  
  /**
   * Determines if the randomzone offset applies in the secondary or primary zone.
   * @return true for secondary, false for primary
   */
  private boolean isSecondaryZone(){
    
    String zoneChar = this.getRzOffset();
    // RZOFFSET must be set and non-empty whenever RZMASK is set; otherwise this throws. Any value
    // not starting with 's' or 'S' means primary.
    switch(zoneChar.toLowerCase().charAt(0)){
      case 's':
        return true;
       
    }
    
    return false;
    
  }

}
