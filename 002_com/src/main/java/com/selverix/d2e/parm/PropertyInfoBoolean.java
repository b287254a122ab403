/*
 * Adds typed boolean default and preferred default values alongside the string forms kept by
 * PropertyInfo, with type always TYPE_BOOLEAN. PropertyItemBoolean reads these typed values when
 * it initialises or compares its value.
 */
package com.selverix.d2e.parm;

/**
 * Contains metadata describing a boolean.
 * It features a default value, and an optional preferred
 * default value.
 */
public class PropertyInfoBoolean extends PropertyInfo 
{
  /**
   * Kept as passed alongside the string default; neither form is derived from the other.
   */
  boolean m_default;
  boolean m_preferredDefault;
		 
  /**
   * The preferred default mirrors the default in both string and boolean form, so
   * getPreferredDefault and getDefault agree.
   */
  public PropertyInfoBoolean( String  name, 
              				  int     multi,
              				  String  defaultValue,
              				  String  description,
              				  boolean default_boolean )
  {
	  super( name, TYPE_BOOLEAN, multi, defaultValue, description );
	  super.setPreferredDefaultValue( defaultValue );
	  
	  m_default = default_boolean;
	  m_preferredDefault =  m_default;
  }
  
  
  /**
   * All four default forms are stored exactly as passed, so the string and boolean versions can
   * differ if the caller passes values that do not match.
   */
  public PropertyInfoBoolean( String  name, 
  				   int     multi,
  				   String  defaultValue,
  				   String  description,
  				   boolean default_boolean,
  				   String  preferredDefaultValue,
  				   boolean preferredDefault_boolean )
  {
	  super( name, TYPE_BOOLEAN, multi, defaultValue, description );
	  super.setPreferredDefaultValue( preferredDefaultValue );
	  
	  m_default = default_boolean;
	  m_preferredDefault = preferredDefault_boolean;
  }
  
  
  

  public boolean getDefault()
  {
    return m_default;
  }
  
  
  
  public boolean getPreferredDefault()
  {
    return m_preferredDefault;
  }
  
}
