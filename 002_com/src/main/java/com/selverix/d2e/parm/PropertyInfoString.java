/*
 * Specialises PropertyInfo for strings, with type always TYPE_STRING; the typed default and
 * preferred default are the inherited string fields themselves. Unlike the plain newString
 * factories in PropertyInfo, the constructors without a preferredDefaultValue copy the default
 * into the preferred default, so the two start out equal.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.parmdef.parm.TemplateEnum;

/**
 * Contains metadata describing a string.
 * It features a default value, and an optional preferred
 * default value.
 */
public class PropertyInfoString extends PropertyInfo 
{
		 
  /**
   * m_template keeps its NONE value on the constructors that take a StringTypeEnum.
   */
  public PropertyInfoString( String         name, 
						     int            multi,
						     String         defaultValue,
						     String         description,
						     StringTypeEnum stringType )
  {
	  
    super( name, TYPE_STRING, multi, defaultValue, description );
    
    super.setPreferredDefaultValue( defaultValue );
    
    m_stringType = stringType;
  }
  
  
  
  /**
   * A template forces the kind to USER_CLASS, matching what the template-taking newString
   * factories in PropertyInfo do.
   */
  public PropertyInfoString( String         name, 
			     			 int            multi,
			     			 String         defaultValue,
			     			 String         description,
			     			 TemplateEnum   templateEnum )
  {
	  
	    super( name, TYPE_STRING, multi, defaultValue, description );
	    
	    super.setPreferredDefaultValue( defaultValue );
	    
	    m_stringType = StringTypeEnum.USER_CLASS;
	    this.m_template = templateEnum;
  }
  
  
  
  /**
   * Default and preferred default are stored independently here, so they can differ.
   */
  public PropertyInfoString( String         name, 
						     int            multi,
						     String         defaultValue,
						     String         description,
						     StringTypeEnum stringType,
						     String         preferredDefaultValue )
  {
	  super( name, TYPE_STRING, multi, defaultValue, description );
	  super.setPreferredDefaultValue( preferredDefaultValue );
	  
	  m_stringType = stringType;
  }
  
  
  
  
  public PropertyInfoString( String         name, 
		  					 int            multi,
		  					 String         defaultValue,
		  					 String         description,
		  					 TemplateEnum   templateEnum,
		  					 String         preferredDefaultValue )
  {
	  super( name, TYPE_STRING, multi, defaultValue, description );
	  super.setPreferredDefaultValue( preferredDefaultValue );
	  
	  m_stringType = StringTypeEnum.USER_CLASS;
	  this.m_template = templateEnum;
  }
  
  
  
  
  
  

  /**
   * Returns the same field as getDefaultValue.
   */
  public String getDefault()
  {
    return m_defaultValue;
  }
  
  
  
  
  public String getPreferredDefault()
  {
	  return m_preferredDefaultValue;
  }
  
  
  
  /**
   * True only when the string kind is exactly REGULAR_EXPRESSION; USER_CLASS, ANY and any other
   * kind return false.
   */
  public boolean isRegEx()
  {
    boolean rc;
    
    rc = false;
    
    if ( this.m_stringType == StringTypeEnum.REGULAR_EXPRESSION )
    {
      rc = true;
    }
    
    return rc;
  }
  
  
  
  
}
