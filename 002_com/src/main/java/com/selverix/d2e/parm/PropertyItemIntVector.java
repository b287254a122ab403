/*
 * Holds an ordered list of int values for one property. Each value is stored as its own
 * PropertyItemInt that shares this vector's handler and PropertyInfoInt, so every element gets the
 * same range check. add and parse build a fresh item, fill it and only then append it, so a
 * rejected value never reaches the list. The vector's default is the empty list.
 */
package com.selverix.d2e.parm;

import java.util.Vector;

/**
 * A vector of int property values.
 */
public class PropertyItemIntVector extends PropertyItemPrimitiveVector 
{
  PropertyInfoInt m_info;
  
  public PropertyItemIntVector( ParmHandler      handler,
                                PropertyInfoInt  info )
  {
    super( handler, info );
    m_info = info;
    
  }
  
  
  
  /**
   * Both init overloads just empty the list; the flag plays no part, so the metadata's typed
   * defaults never seed any elements.
   */
  public void init( boolean usePreferredDefault )
  {
    m_values.clear();
  }
  
  public void init(  )
  {
	  m_values.clear();
  }
  
  public String getValueAsString( int index )
  {
    String rc;
    
    rc = this.getItem( index ).getValueAsString();
    
    return rc;
  }
  
  
  public void add( int value )
    throws ParmException
  {
    PropertyItemInt item;
    
    item = this.newItem();
    
    // Throws before the append when the value is out of range, leaving the list as it was.
    item.setValue( value );
    
    m_values.add( item );
  }
  
  
  protected PropertyItemInt getItem( int index )
  {
    return (PropertyItemInt)m_values.get( index );
  }
  
  
  /**
   * Each element shares this vector's handler and metadata, so range limits and names in error
   * messages match the vector's property.
   */
  protected PropertyItemInt newItem()
  {
    return new PropertyItemInt( m_handler, m_info );
  }
  
  
  
  public final void parse( String s ) 
      throws ParmException
  {
    PropertyItemInt item;
    
    item = newItem();
    
    // A parse or range failure throws here, before the append, so the list is unchanged.
    item.parse( s );
    
    m_values.add( item );
  }
  
  
  public int get( int index )
  {
    int rc;
    
    rc = this.getItem( index ).getValue();
    
    return rc;
  }
  
  
  public void modify( int index, int value ) 
    throws ParmException
  {
    // A value outside min/max throws and leaves that element's value unchanged.
    this.getItem( index ).setValue( value );
  }
  
  
  public void modify( int index, String value ) 
  	throws ParmException
  {
    this.getItem( index ).parse( value );
  }
  
  
  public boolean isDefaultValue()
  {
    boolean rc;
    
    // Default means empty: even a single element equal to the typed default makes this false.
    rc = ( this.size() == 0 );
    
    return rc;
  }
  
  
  public Vector getValuesAsVector()
  {
    int size;
    Vector rc;
    
    size = this.size();
    rc = new Vector( size );
    
    for ( int n = 0; n < size; n++ )
    {
      // Each element is read through get, which calls getValue on that item, and is then boxed to
      // Integer.
      rc.add( new Integer( this.get( n ) ) );
    }
    
    return rc;
  }
  
  
  
  
  
  
  public boolean equals( Object o )
  {
    boolean rc;
    int size;
    PropertyItemIntVector item;
    
    rc = false;
    
    if ( o instanceof PropertyItemIntVector )
    {
      item = (PropertyItemIntVector)o;
      size = size();
      
      // Example: [1, 2] against [1, 3] has equal sizes, so the loop runs and stops at index 1 with
      // false; [1] against [1, 2] fails the size check.
      if ( size == item.size() )
      {
        rc = true;
        
        for( int n = 0; n < size; n++ )
        {
          if ( ! this.getItem( n ).equals( item.getItem( n ) ) )
          {
            rc = false;
            break;
          }
        }
      }
    }
    
    return rc;
  }
  
  
}
