/*
 * Adds a typed int default, a preferred default and an inclusive min/max range to PropertyInfo,
 * with type always TYPE_INT. PropertyItemInt and PropertyItemIntVector reject values outside
 * getMin()..getMax() when they are set or parsed.
 */
package com.selverix.d2e.parm;

/**
 * Contains metadata describing an int.
 * It features a min value, a max value, and
 * a default value, and an optional preferred
 * default value.
 */
public class PropertyInfoInt extends PropertyInfo 
{
  int m_min;
  int m_max;
  int m_default;
  int m_preferredDefault;
		 
  /**
   * The argument order is default, min, max; the default is stored as given and is not checked
   * against the range here. The preferred default copies the default in both string and int form.
   */
  public PropertyInfoInt( String name, 
                        int multi,
                        String defaultValue,
                        String description,
                        int default_int,
                        int min,
                        int max )
  {
    super( name, TYPE_INT, multi, defaultValue, description );
    super.setPreferredDefaultValue( defaultValue );
    
    m_min = min;
    m_max = max;
    m_default = default_int;
    m_preferredDefault = default_int;
  }
  
  
  /**
   * Both default forms and both preferred-default forms are stored exactly as passed, with no
   * range check.
   */
  public PropertyInfoInt( String name, 
          				  int    multi,
          				  String defaultValue,
          				  String description,
          				  int    default_int,
          				  int    min,
          				  int    max,
          				  String preferredDefaultValue,
          				  int    preferredDefault_int )
  {
	  super( name, TYPE_INT, multi, defaultValue, description );
	  super.setPreferredDefaultValue( preferredDefaultValue );
	    
	  m_min = min;
	  m_max = max;
	  m_default = default_int;
	  m_preferredDefault = preferredDefault_int;
  }
  
  
  

  public int getMin()
  {
    return m_min;
  }
  

  public int getMax()
  {
    return m_max;
  }
  

  public int getDefault()
  {
    return m_default;
  }
  
  public int getPreferredDefault()
  {
    return m_preferredDefault;
  }
  
  
}
