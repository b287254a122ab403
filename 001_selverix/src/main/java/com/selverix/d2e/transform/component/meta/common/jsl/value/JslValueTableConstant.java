/*
 * Holds a list of constant text values and writes them as a parenthesized JSL list joined by ", ",
 * e.g. two constants give "(a, b)" and an empty list gives "()".
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.Iterator;
import java.util.List;

// *************************************************************************
// ****** JslValueTableConstant	 					       ******
// ****** List of constant text values
// *************************************************************************

public class JslValueTableConstant implements JslValue
{
  private List constants;
  
  public JslValueTableConstant(List constants)
  {
	this.constants=constants;
  }
  
  public List getConstants() { return constants; }
  
  public String toString() { return "JslValueTableConstant: "+toJslString(); }
  
  public String toJslString() 
  {
	  // The capacity is only an estimate of 15 characters per entry; the list must be non-null and
	  // every element a JslValueString, since each one is cast.
	  StringBuffer sb = new StringBuffer(constants.size()*15);
	  Iterator i = constants.iterator();
	  sb.append("(");
	  while (i.hasNext()){
		  JslValueString jvs = (JslValueString)i.next();
		  sb.append(jvs.toJslText());
		  if(i.hasNext()) sb.append(", ");
	  }
	  sb.append(")");
      return sb.toString();
  }
}
