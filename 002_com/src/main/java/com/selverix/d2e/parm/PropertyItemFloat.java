/*
 * Holds one float property value tied to PropertyInfoFloat metadata and enforces the metadata's
 * inclusive min/max range whenever a value is set directly or parsed from text. init copies the
 * typed default or preferred default without a range check and clears m_resolvable. While
 * m_resolvable is set, getValueAsString returns the resolved text.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.parm.messages.ValueOutOfRangeMessage;

/**
 * This is value object containing float data.
 * It validates values against the min and max of its metadata,
 * and contains the float's value.
 */
public class PropertyItemFloat extends PropertyItemPrimitive 
{
  private float m_value;
  /**
   * Hides the base PropertyInfo field with the float-typed metadata; the constructor points both
   * fields at the same object.
   */
  PropertyInfoFloat m_info;
  
  
  
  public PropertyItemFloat( ParmHandler handler, 
                                PropertyInfoFloat info )
  {
    super( handler, info );
    m_info = info;
  }
  
  
  
  
  public void init( boolean usePreferredDefault )
  {
    m_resolvable = null;
    m_value = (usePreferredDefault? m_info.getPreferredDefault() : m_info.getDefault());
  }
  
  
  public void init(  )
  {
	  m_resolvable = null;
	  m_value = m_info.getDefault();
  }
  
  
  
  
  public String getValueAsString()
  {
    String rc;
    
    if ( m_resolvable != null )
    {
      rc = this.resolve();
    }
    else
    {
      // Float.toString gives forms such as "2.5" or "1.0E10".
      rc = Float.toString( m_value );
    }
    
    return rc;
  }
  
  
  public void setValue( float value )
    throws ParmException
  {
    // If validation throws, m_resolvable is not cleared and the old value stays, so a failed set
    // leaves the item unchanged.
    this.validate( value );
    m_resolvable = null;
  }
  
  private void validate( float value )
    throws ParmException
  {
    // Both bounds are inclusive. Example: with min 0 and max 1, 1.0 is stored, while 1.5 throws
    // with the texts "1.5", the name, "0.0" and "1.0".
    if ( value < m_info.getMin() ||
         value > m_info.getMax() )
    {
      throw new ParmException( new ValueOutOfRangeMessage( value+"", 
    		  											   m_info.getName(), 
    		  											   m_info.getMin()+"", 
    		  											   m_info.getMax()+"" ) );
           
    }
    else
    {
      this.m_value = value;
    }
  }
  
  public float getValue()
  {
    this.resolveAndParse();
    return m_value;
  }
  
  
  public boolean isDefaultValue()
  {
    boolean rc;
    
    rc = ( this.getValue() == m_info.getDefault() );
    
    return rc;
  }


  
  
  protected void parseResolvedString( String s )
      throws ParmException
  {
	  float value;
	  
	  try
	  {
		  // Float.parseFloat accepts forms such as "3", "-2.5e3" and text with surrounding
		  // whitespace; a null string raises NullPointerException, which this catch does not turn
		  // into a ParmException.
		  value = Float.parseFloat( s );
	  }
	  catch ( NumberFormatException nfe )
	  {
		  throw new ParmException( new ParmMessage( ParmMessageID.INVALID_FLOAT,
				  								  m_info.getName(),
				  								  s ) );
	  }
	  
      // Parsed values go through the same range check as setValue.
      this.validate( value );
  }
  
  
  
  
  
  
  public boolean equals( Object o )
  {
    boolean rc;
    PropertyItemFloat item;
    
    rc = false;
    
    if ( o instanceof PropertyItemFloat )
    {
      item = (PropertyItemFloat)o;
      // Uses float ==, so 0.0 and -0.0 count as equal.
      rc = ( item.getValue() == this.getValue() );
    }
    
    return rc;
  }
  
  
}
