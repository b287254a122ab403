/*
 * Holds one int property value tied to PropertyInfoInt metadata and enforces the metadata's
 * inclusive min/max range whenever a value is set directly or parsed from text. init copies the
 * typed default or preferred default without a range check and clears m_resolvable. While
 * m_resolvable is set, getValueAsString returns the resolved text instead of the stored number.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.parm.messages.ValueOutOfRangeMessage;

/**
 * This is value object containing int data.
 * It validates values against the min and max of its metadata,
 * and contains the int's value.
 */
public class PropertyItemInt extends PropertyItemPrimitive 
{
	
  private int m_value;
  /**
   * Hides the base PropertyInfo field with the int-typed metadata; the constructor points both
   * fields at the same object.
   */
  PropertyInfoInt m_info;
  
  
  public PropertyItemInt( ParmHandler     handler, 
                          final PropertyInfoInt info )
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
      rc = Integer.toString( m_value );
    }
    
    return rc;
  }
  
  
  public void setValue( int value )
    throws ParmException
  {
    this.validate( value );
    // If validation throws, m_resolvable is not cleared and the old value stays, so a failed set
    // leaves the item unchanged.
    m_resolvable = null;
  }
  
  private void validate( int value )
    throws ParmException
  {
    // Both bounds are inclusive. Example: with min 1 and max 10, 10 is stored, while 0 throws with
    // the texts "0", the name, "1" and "10".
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
  
  public int getValue()
  {
    this.resolveAndParse();
    return m_value;
  }
  
  
  public boolean isDefaultValue()
  {
    boolean rc;
    
    // Compares with the plain default, not the preferred default, so an item initialised from a
    // different preferred default reports false.
    rc = ( this.getValue() == m_info.getDefault() );
    
    return rc;
  }


  protected void parseResolvedString( String s )
      throws ParmException
  {
	  int value = 0;
	  
	  try
	  {
		  value = IntegerParser.parseInt( s );
	  }
	  catch ( NumberFormatException nfe )
	  {
		  // Only a NumberFormatException from the parser becomes INVALID_INT; the stored value is
		  // not touched on this path.
		  throw new ParmException( new ParmMessage( ParmMessageID.INVALID_INT, 
        		  									m_info.getName(),
        		  									s ) );
	  }
	  
      // Parsed values go through the same range check as setValue.
      this.validate( value );
  }
  
  
  public boolean equals( Object o )
  {
    boolean rc;
    PropertyItemInt item;
    
    rc = false;
    
    if ( o instanceof PropertyItemInt )
    {
      item = (PropertyItemInt)o;
      // Both sides go through getValue, so each runs its resolveAndParse step before the
      // comparison.
      rc = ( item.getValue() == this.getValue() );
    }
    
    return rc;
  }
}
