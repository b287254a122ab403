/*
 * Holds one boolean property value tied to its PropertyInfoBoolean metadata. A value comes from
 * init, which copies the typed default or preferred default, from setValue, or from text passed to
 * parseResolvedString. Setting or initialising clears m_resolvable. While m_resolvable is
 * non-null, getValueAsString returns resolve() instead of the stored value.
 */
package com.selverix.d2e.parm;

/**
 * This is value object containing boolean data.
 * It performs no validation, and contains the boolean's value.
 */
public class PropertyItemBoolean extends PropertyItemPrimitive 
{
  private boolean m_value;
  /**
   * Hides the base PropertyInfo field with the boolean-typed metadata; the constructor points both
   * fields at the same object.
   */
  PropertyInfoBoolean m_info;
  
  
  
  public PropertyItemBoolean( ParmHandler handler, 
                              PropertyInfoBoolean info )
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
    else if( m_value )
    {
    	// Concatenation yields the text "true" or "false".
    	rc = true + "";
    }
    else
    {
    	rc = false + "";
    }
    
    return rc;
  }
  
  
  public void setValue( boolean value )
    throws ParmException
  {
    // The value is stored first and m_resolvable cleared after, so the item then reports this
    // literal value.
    this.validate( value );
    m_resolvable = null;
  }
  
  private void validate( boolean value )
    throws ParmException
  {
    this.m_value = value;
  }
  
  public boolean getValue()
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
	  boolean value;
	  
	  try
	  {
		  value = BooleanParser.parseBoolean( s );
	  }
	  catch ( NumberFormatException nfe )
	  {
		  // A parse failure is reported as INVALID_BOOLEAN with the property name and the rejected
		  // text, and the stored value is left as it was.
		  throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, m_info.getName(), s ) );
	  }
	  
      this.validate( value );
  }
  
  
  
  public boolean equals( Object o )
  {
    boolean rc;
    PropertyItemBoolean item;
    
    rc = false;
    
    if ( o instanceof PropertyItemBoolean )
    {
      item = (PropertyItemBoolean)o;
      // Both sides go through getValue, so each runs its resolveAndParse step before the
      // comparison.
      rc = ( item.getValue() == this.getValue() );
    }
    
    return rc;
  }
  
  
}
