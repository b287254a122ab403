/*
 * Keeps an ordered list of PDE elements and renders it as a parenthesized, comma-separated JSL
 * list. DEFAULT is one shared instance built at class load that holds the single element
 * DEFAULT_RANGE.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.ArrayList;

// ******************************************************************
// ****** JslValuePdeBeginArray	 							  ******
// ****** list of PDE elements                                ******
// ******************************************************************

public class JslValuePdeBeginArray implements JslValue
{
  // Default value
  public static final JslValuePdeBeginArray DEFAULT=JslValuePdeBeginArray.createDefault();
  
  private ArrayList items=null;

  /**
   * Starts empty; toJslString() then gives "()".
   */
  public JslValuePdeBeginArray() { items=new ArrayList(); }
  
  public void addItem(JslPdeElement item) { items.add(item); }
  
  /**
   * Returns the live list; because DEFAULT is shared, an item added to it through addItem or
   * through this list is seen by every user of DEFAULT.
   */
  public ArrayList getItems() { return items; }
  
  public String toString() { return "JslValuePdeBeginArray: "+toJslString(); }
  
  public String toJslString() 
  { 
    StringBuffer sb=new StringBuffer();
    sb.append("(");
    // Elements are separated by ", " with nothing after the last one, e.g. elements a and b give
    // "(a, b)".
    for (int i=0; i<items.size(); i++)
    {
      JslPdeElement item=(JslPdeElement)items.get(i);
      sb.append(item.toJslString());
      if (i+1<items.size()) sb.append(", ");
    }
    sb.append(")");
    return sb.toString();
  }

  /** Creates Default */
  private static JslValuePdeBeginArray createDefault()
  {
    JslValuePdeBeginArray result=new JslValuePdeBeginArray();
    result.addItem(JslPdeElement.DEFAULT_RANGE);
    return result;
  }
}
