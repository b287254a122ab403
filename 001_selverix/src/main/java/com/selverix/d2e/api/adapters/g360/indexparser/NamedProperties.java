/*
 * Pairs a settable name with a Properties table. getProperties returns the live table, so edits
 * made through it show in later calls.
 */
package com.selverix.d2e.api.adapters.g360.indexparser;

import java.util.Properties;

/**
 * A named set of properties.
 */
public class NamedProperties
{
 
  private String name;
  private Properties properties;

  /**
   * Constructor for NamedProperties
   */
  public NamedProperties(String name)
  {
    this.name = name;
    properties = new Properties();
  }
  
  public void setName(String name){
    
    this.name = name;
  }

  public String getName()
  {
    
    return name;
  
  }
  
  public void putProperty(String key, String value){
    
    // Properties is a Hashtable, so a null key or value throws NullPointerException.
    properties.put(key, value);
  }
  
  public Properties getProperties(){
    
    return properties;
  }

}
