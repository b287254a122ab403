package com.selverix.d2e.api.adapters.g360.indexparser;

import com.selverix.d2e.transform.common.xif.Offsets;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Primary index field: searched in the cells (lines) STARTLINE to ENDLINE of a page every STEP
 * cells, at most MAXCOUNT times; its [SECONDARY_FIELD] and [MULTIPLE_FIELD] sections are read
 * relative to each cell where it matched.
 */
public class PrimaryField extends PropertyHolder
{
  public static final String PI_FIELD_KEY = "PI_FIELD_NAME";
  public static final String STARTLINE_KEY = "STARTLINE";
  public static final String ENDLINE_KEY = "ENDLINE";
  public static final String MAXCOUNT_KEY = "MAXCOUNT";
  public static final String STEP_KEY = "STEP";
  public static final String MULTIPLE_OFFSET_KEY = "MULTIPLE_OFFSET";
  public static final String MULTIPLE_STEP_KEY = "MULTIPLE_STEP";

  private ArrayList secondaryFields = new ArrayList();
  private ArrayList multipleFields = new ArrayList();

  public String getPiFieldName()
  {
    return this.properties.getProperty(PI_FIELD_KEY);
  }

  private int getInt(String key, int dflt)
  {
    String value = this.properties.getProperty(key);
    // An empty value counts as absent and gives the default. A non-numeric value, such as
    // STEP=two, throws NumberFormatException.
    return value == null || value.length() == 0 ? dflt : Integer.parseInt(value);
  }

  public int getStartLine()
  {
    return getInt(STARTLINE_KEY, 0);
  }

  /**
   * @return the last cell searched, -1 when the search runs to the end of the page
   */
  public int getEndLine()
  {
    return getInt(ENDLINE_KEY, -1);
  }

  /**
   * @return the most matches taken, 0 for no limit
   */
  public int getMaxCount()
  {
    return getInt(MAXCOUNT_KEY, 0);
  }

  public int getStep()
  {
    return getInt(STEP_KEY, 1);
  }

  public int getMultipleOffset()
  {
    return getInt(MULTIPLE_OFFSET_KEY, 1);
  }

  public int getMultipleStep()
  {
    return getInt(MULTIPLE_STEP_KEY, 1);
  }

  public SecondaryField[] getSecondaryFields()
  {
    return (SecondaryField[]) secondaryFields.toArray(new SecondaryField[0]);
  }

  public MultipleField[] getMultipleFields()
  {
    return (MultipleField[]) multipleFields.toArray(new MultipleField[0]);
  }

  /**
   * Reads this field's key=value lines and its secondary and multiple field sections; stops
   * before the next [INDEX] or [PRIMARY_FIELD] tag line, which is left for the caller.
   */
  public void parseBody(BufferedReader defReader)
  {
    try{
      String line = "";
      // Up to 1024 characters can be pushed back. A tag line longer than that may make reset fail
      // with an IOException, which ends parsing.
      defReader.mark(1024);
      while((line = defReader.readLine()) != null){
        // Tags are found case-insensitively anywhere in the line, so "  [index]" also stops this
        // field.
        if(line.toUpperCase().indexOf("[INDEX]") > -1){
          defReader.reset();
          return;
        }else if(line.toUpperCase().indexOf("[PRIMARY_FIELD]") > -1){
          defReader.reset();
          return;
        }else if(line.toUpperCase().indexOf("[SECONDARY_FIELD]") > -1){
          SecondaryField secondary = new SecondaryField(this);
          // The nested section reads its own lines from the same reader before this loop goes on.
          secondary.parseBody(defReader);
          secondaryFields.add(secondary);
        }else if(line.toUpperCase().indexOf("[MULTIPLE_FIELD]") > -1){
          MultipleField multiple = new MultipleField(this);
          multiple.parseBody(defReader);
          multipleFields.add(multiple);
        }else if(!line.startsWith(IndexFormatParser.COMMENT_PREFIX) && line.length()>0){
          int equalsIndex = line.indexOf('=');
          if(equalsIndex >-1 ){
            String key = line.substring(0, equalsIndex).trim();
            // Only the first '=' splits the line, so "MASK=a=b" sets MASK to "a=b".
            String value = line.substring(equalsIndex + 1).trim();
            this.setProperty(key, value);
          }
        }
        // The mark is moved after every line, so reset returns only to the start of the tag line
        // just read.
        defReader.mark(1024);
      }
    }catch(IOException e){
      // On a read error, parsing stops with the properties and sections read so far, and no
      // exception reaches the caller.
      e.printStackTrace();
    }
  }

  /**
   * Finds this field's values on a page; the resolver must be set first.
   *
   * @param offsetsArray the page's line data elements
   * @param lookup cell (line) number to first element, -1 for an empty cell
   * @return the entries found, or null when there is none
   */
  public PrimaryEntry[] parseEntries(Offsets[] offsetsArray, int[] lookup)
  {
    ArrayList entries = new ArrayList();
    // the secondary and multiple fields read their cells through this field's resolver
    for(int s = 0; s < secondaryFields.size(); s++){
      ((SecondaryField) secondaryFields.get(s)).setResolver(resolver);
    }
    for(int m = 0; m < multipleFields.size(); m++){
      ((MultipleField) multipleFields.get(m)).setResolver(resolver);
    }
    int end = getEndLine();
    // A missing or too large ENDLINE is cut to the last cell. With 60 cells and ENDLINE=99, the
    // search ends at cell 59.
    if(end == -1 || end >= lookup.length){
      end = lookup.length - 1;
    }
    // A STEP of 0 or below is treated as 1, so the loop always moves forward.
    int step = Math.max(1, getStep());
    int maxCount = getMaxCount();
    // A negative STARTLINE starts at 0. STARTLINE=2, STEP=3 and ENDLINE=10 visit cells 2, 5 and 8.
    for(int i = Math.max(0, getStartLine()); i <= end; i += step){
      // MAXCOUNT counts only cells that gave a value, not every cell visited.
      if(maxCount > 0 && entries.size() >= maxCount){
        break;
      }
      // Empty cells are skipped and do not count toward MAXCOUNT.
      if(lookup[i] == -1){
        continue;
      }
      String cellText = this.getCellText(offsetsArray, lookup[i], this.findNextColumn(i, lookup), i);
      if(!matchZone(offsetsArray, lookup[i], lookup, i)){
        continue;
      }
      // A null value means this cell did not match, and no entry or secondary values are made for
      // it.
      String value = this.extractField(cellText, getColumnIndex(), getWidth(), getMask());
      if(value != null){
        FieldValues primary = new FieldValues(getPiFieldName());
        primary.addValue(value);
        PrimaryEntry entry = new PrimaryEntry(primary, i);
        for(int s = 0; s < secondaryFields.size(); s++){
          FieldValues secondary = ((SecondaryField) secondaryFields.get(s)).extractSecondary(offsetsArray, lookup, i);
          if(secondary != null){
            entry.addSecondary(secondary);
          }
        }
        entries.add(entry);
      }
    }
    // multiple fields run from their primary cell up to the next primary match
    for(int k = 0; k < entries.size(); k++){
      PrimaryEntry entry = (PrimaryEntry) entries.get(k);
      // Multiple fields need the next match's cell, which is known only once the first pass is
      // done. The last entry gets -1.
      int nextPrimary = k + 1 < entries.size() ? ((PrimaryEntry) entries.get(k + 1)).getCell() : -1;
      for(int m = 0; m < multipleFields.size(); m++){
        FieldValues[] values = ((MultipleField) multipleFields.get(m)).extractMultiple(offsetsArray, lookup, entry.getCell(), nextPrimary);
        for(int v = 0; v < values.length; v++){
          entry.addMultiple(values[v]);
        }
      }
    }
    // This returns null, not an empty array, when nothing matched, so callers must check for null.
    if(entries.isEmpty()){
      return null;
    }
    return (PrimaryEntry[]) entries.toArray(new PrimaryEntry[0]);
  }
}
