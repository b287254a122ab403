package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.ParmException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Page group name handler that also keeps the names in a hashtable so
 * that they can be looked up quickly.
 */

public class UniqueIndexTleHandler extends IndexTleParmHandler
{

  /**
   * Mirrors pageGroupNames as keys mapped to MARKER so containsName can look names up directly.
   */
  private Hashtable names = new Hashtable();

  private static final Object MARKER = new Object();
  
  /**
   * Add the input name to the list so that we can do "contains name" quickly.
   */
  
  public void addPageGroupName( String name) throws ParmException
  {
    super.addPageGroupName( name);
    names.put( name, MARKER);
  }

  public void removePageGroupName( int index)
  {
    // The name is read before the superclass removes it, because afterwards the index would point
    // at a different entry.
    String name = getPageGroupName( index);
    names.remove( name);
    super.removePageGroupName( index);
  }

  /**
   * Remove all the current parameters
   */
  
  public void removeAllPageGroupNames()
  {
    super.removeAllPageGroupNames();
    names.clear();
  }

  /**
   * Return a clone of this object.  We do this the hard way by re-adding all
   * the page group names to make sure that the hashtable is set correctly.
   */
  
  public Object clone() throws CloneNotSupportedException
  {
  	try
  	{
  		UniqueIndexTleHandler copy = new UniqueIndexTleHandler();
  		// Each name is re-added through addPageGroupName so the copy's hashtable is filled too;
  		// enabled and the superclass state are not copied.
  		copy.pageGroupNames = new Vector();
  		for( int i=0;
  		i<super.pageGroupNames.size();
  		i++)
  		{
  			copy.addPageGroupName( (String) super.pageGroupNames.get( i));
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
   * is contained in our list.
   */
  
  public boolean containsName( String name)
  {
    boolean result = false;
    // A size mismatch means the vector was changed without going through this class, so the
    // hashtable is rebuilt. Duplicate names keep the sizes different, which causes a rebuild on
    // every call.
    if( names.size() != super.pageGroupNames.size())
    {
      names.clear();
      for( int i=0;
           i<super.pageGroupNames.size();
           i++)
      {
        names.put( super.pageGroupNames.get( i), MARKER);
      }
    }

    // No wildcard here: only names that were actually added match.
    if( names.get( name) == MARKER)
      result = true;
    return result;
  }

}
