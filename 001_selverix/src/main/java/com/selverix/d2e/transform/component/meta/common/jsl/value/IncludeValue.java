/*
 * Wraps a vector of JslValueRef items and renders them as a JSL include value.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.Iterator;

public class IncludeValue implements JslValue {
  private java.util.Vector items;

  public IncludeValue( java.util.Vector items ){
    this.items=items;
    }

  public java.util.Vector getItems(){ return items; }

  public String toString(){ return "JslValueJdeInclude: "+toJslString(); }
  public String toJslString(){
    StringBuffer sb=new StringBuffer();
    // A single item is written bare; any other count, including zero, gives a parenthesized comma
    // list, so an empty vector yields () and two refs A and B yield (A,B).
    if(items.size()!=1){
      sb.append("(");
      Iterator iter=items.iterator();
      while(iter.hasNext()){
        JslValueRef ref=(JslValueRef)iter.next();
        sb.append(ref.toJslString());
        if(iter.hasNext()) sb.append(",");
        }
      sb.append(")");
      }
    else{
      sb.append(((JslValueRef)items.get(0)).toJslString());
      }
    return sb.toString();
    }
  }
