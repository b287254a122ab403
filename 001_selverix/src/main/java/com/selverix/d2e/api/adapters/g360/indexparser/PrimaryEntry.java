package com.selverix.d2e.api.adapters.g360.indexparser;

import java.util.ArrayList;

/**
 * A primary field value found on a page, with the secondary and multiple field values read
 * relative to it.
 */
public class PrimaryEntry
{
  private FieldValues primary;
  private int cell;
  /**
   * Secondary and multiple values keep the order they were added in.
   */
  private ArrayList secondaries = new ArrayList();
  private ArrayList multiples = new ArrayList();

  public PrimaryEntry(FieldValues primary, int cell)
  {
    this.primary = primary;
    // The cell is the primary field's position on the page. Multiple field extraction starts from
    // it.
    this.cell = cell;
  }

  public FieldValues getPrimary()
  {
    return primary;
  }

  /**
   * @return the cell (line) the primary value was found in
   */
  public int getCell()
  {
    return cell;
  }

  public void addSecondary(FieldValues values)
  {
    secondaries.add(values);
  }

  public FieldValues[] getSecondaries()
  {
    // Each call returns a new array built from the list.
    return (FieldValues[]) secondaries.toArray(new FieldValues[0]);
  }

  public void addMultiple(FieldValues values)
  {
    multiples.add(values);
  }

  public FieldValues[] getMultiples()
  {
    return (FieldValues[]) multiples.toArray(new FieldValues[0]);
  }
}
