package com.selverix.d2e.api.adapters.g360.indexparser;

import java.util.ArrayList;
import java.util.Properties;

/**
 * One [INDEX] section of an index format file: its key=value properties and its primary fields,
 * in file order.
 */
public class IndexDefinition
{
  public static final String NAME_KEY = "NAME";
  public static final String ID_KEY = "ID";

  /**
   * For a key set twice, Properties keeps only the last value.
   */
  private Properties properties = new Properties();
  private ArrayList fields = new ArrayList();

  public void setProperty(String key, String value)
  {
    this.properties.put(key, value);
  }

  public String getProperty(String key)
  {
    return this.properties.getProperty(key);
  }

  public String getName()
  {
    return this.properties.getProperty(NAME_KEY);
  }

  public String getId()
  {
    return this.properties.getProperty(ID_KEY);
  }

  public void addField(PrimaryField field)
  {
    fields.add(field);
  }

  public PrimaryField[] getFields()
  {
    // Each call returns a new array, so changing it does not change the stored field list.
    return (PrimaryField[]) fields.toArray(new PrimaryField[0]);
  }
}
