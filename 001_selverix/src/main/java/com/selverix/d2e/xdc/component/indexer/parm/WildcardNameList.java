package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.ParmException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class provides a capability for the user to specify a field name of *
 * meaning that this Index Xft rule will be used for all field types.
 */

public class WildcardNameList extends IndexXftParmHandler
{

  /**
   * Maps each field name to MARKER so matches can test membership without scanning the fieldNames
   * vector.
   */
  private Hashtable names = new Hashtable();

  private static final Object MARKER = new Object();
  
  /**
   * Name to be used to indicate that any field type can be used with this rule.
   */
  private static final String WILDCARD = "*";

  /**
   * Add the input name to the list so that we can do "contains name" quickly.
   */
  
  public void addFieldName( String name) throws ParmException
  {
    super.addFieldName( name);
    // Added after the superclass call, so a ParmException from the superclass leaves the hashtable
    // unchanged.
    names.put( name, MARKER);
  }

  public void modifyFieldName( int index, String name) throws ParmException
  {
    names.remove( getFieldName( index));
    super.modifyFieldName( index, name);
    names.put( name, MARKER);
  }

  public void removeFieldName( int index)
  {
    // The name is read before the superclass removes it, because afterwards the index would point
    // at a different entry.
    String name = getFieldName( index);
    names.remove( name);
    super.removeFieldName( index);
  }

  /**
   * Remove all the current parameters
   */
  
  public void removeAllFieldNames()
  {
    super.removeAllFieldNames();
    names.clear();
  }

  /**
   * Return a clone of this object.  We do this the hard way by re-adding all
   * the field names to make sure that the hashtable is set correctly.
   */
  
  public Object clone() throws CloneNotSupportedException
  {
  	try
  	{
    WildcardNameList copy = new WildcardNameList();
    // A fresh vector keeps the copy from sharing the list with this object; addFieldName then
    // fills both the vector and the copy's hashtable.
    copy.fieldNames = new Vector();
    for( int i=0;
         i<fieldNames.size();
         i++)
    {
      copy.addFieldName( (String) fieldNames.get( i));
    }

    return copy;
  	}
  	catch ( ParmException e)
  	{
  		throw new CloneNotSupportedException( e.getLocalizedMessage());
  	}
  }

  /**
   * Use the hashtable to return true if the parameter name provided
   * is contained in our list, or if the list holds the wildcard.
   */
  
  public boolean matches( String name)
  {
    boolean result = false;
    // A size mismatch means the vector was changed without going through this class, so the
    // hashtable is rebuilt from the vector before it is used.
    if( names.size() != fieldNames.size())
    {
      names.clear();
      for( int i=0;
           i<fieldNames.size();
           i++)
      {
        names.put( fieldNames.get( i), MARKER);
      }
    }

    // A "*" entry matches every name, including ones never added.
    if( names.get( WILDCARD) != null ||
        names.get( name) == MARKER)
      result = true;
    return result;
  }

}
