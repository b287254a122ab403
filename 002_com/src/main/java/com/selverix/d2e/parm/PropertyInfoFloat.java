/*
 * Adds a typed float default, a preferred default and an inclusive min/max range to PropertyInfo,
 * with type always TYPE_FLOAT. PropertyItemFloat rejects values outside getMin()..getMax() when
 * they are set or parsed.
 */
package com.selverix.d2e.parm;

/**
 * Contains metadata describing a float.
 * It features a min value, a max value, and
 * a default value, and an optional preferred
 * default value.
 */
public class PropertyInfoFloat extends PropertyInfo 
{
  float m_min;
  float m_max;
  float m_default;
  float m_preferredDefault;
		 
  /**
   * The argument order is default, min, max; the default is stored as given and is not checked
   * against the range here. The preferred default copies the default in both string and float
   * form.
   */
  public PropertyInfoFloat( String name, 
                            int multi,
                            String defaultValue,
                            String description,
                            float default_float,
                            float min,
                            float max )
  {
    super( name, TYPE_FLOAT, multi, defaultValue, description );
    super.setPreferredDefaultValue( defaultValue );
    
    m_min = min;
    m_max = max;
    m_default = default_float;
    m_preferredDefault = m_default;
  }
  
  
  
  /**
   * Both default forms and both preferred-default forms are stored exactly as passed, with no
   * range check.
   */
  public PropertyInfoFloat( String name, 
          int multi,
          String defaultValue,
          String description,
          float default_float,
          float min,
          float max,
          String preferredDefaultValue,
          float preferredDefault_float )
  {
	  super( name, TYPE_FLOAT, multi, defaultValue, description );
	  super.setPreferredDefaultValue( preferredDefaultValue );
	    
	  m_min = min;
	  m_max = max;
	  m_default = default_float;
	  m_preferredDefault = preferredDefault_float;
  }
  
  
  

  public float getMin()
  {
    return m_min;
  }
  

  public float getMax()
  {
    return m_max;
  }
  

  public float getDefault()
  {
    return m_default;
  }
  
  
  public float getPreferredDefault()
  {
    return m_preferredDefault;
  }
  
  
  
}
