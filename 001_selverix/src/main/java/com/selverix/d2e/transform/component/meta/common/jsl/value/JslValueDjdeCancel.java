/*
 * Carries a DJDE cancel argument, either the keyword ALL or a list of DJDE names, and turns it
 * into JSL text. The list is kept as passed in and handed back as is by getNames.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.Iterator;
import java.util.List;

// ******************************************************************
// ****** JslValueDjdeCancel										  ******
// ****** Set of DJDE names, or keyword ALL						  ******
// ****** Mostly for canceling DJDEs								  ******
// ******************************************************************

public class JslValueDjdeCancel implements JslValue
{
  /**
   * The list constructor leaves this false, so a list-based value prints ALL only when its list is
   * null or empty.
   */
  private boolean all=false;
  private List names; // List of DJDE names
  
  public JslValueDjdeCancel(boolean all)
  {    
    this.all=all;
  }
  
  public JslValueDjdeCancel(List names)
  {
    this.names=names;
  }

  public boolean isAll() { return all; }
  public List getNames() { return names; }

  
  public String toString() { return "JslValueDjdeCancel: "+toJslString(); }
  
  public String toJslString()
  {
    // A null or empty list falls back to ALL, the same result as the all flag.
    if (all || names==null || names.size()==0)
    {
      return "ALL";
    }
    else
    {
      StringBuffer sb=new StringBuffer();
      sb.append("(");
      // Each element is cast to String, and names are joined by ", " inside parentheses, e.g.
      // names X and Y give "(X, Y)".
      for (Iterator i=names.iterator(); i.hasNext();)
      {
        sb.append((String)i.next());
        if (i.hasNext()) sb.append(", ");
      }
      sb.append(")");
      return sb.toString();
    }
  }

}
