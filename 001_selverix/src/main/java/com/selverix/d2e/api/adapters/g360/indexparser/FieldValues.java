package com.selverix.d2e.api.adapters.g360.indexparser;

import java.util.ArrayList;

/**
 * Named list of values extracted for a field.
 */
public class FieldValues
{
  private String name;
  private ArrayList values;

  /**
   * Constructor for FieldValues
   */
  public FieldValues(String name)
  {
    this.name = name;
    this.values = new ArrayList();
  }

  /**
   * 
   * @return the field name
   */
  public String getName()
  {
    return name;
  }

  /**
   * 
   * @param name the field name to set
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * 
   * @param value the value to add
   */
  public void addValue(String value)
  {
    // Values are kept in insertion order; duplicates and nulls are allowed.
    values.add(value);
  }

  public String[] getValues()
  {

    // Returns a new array each call, so changes to it do not reach this list.
    return (String[]) values.toArray(new String[0]);

  }

}
