/*
 * Collects font entries in insertion order and renders them as a parenthesized list separated by a
 * comma and a space, for example (A, B). An instance can also point to a following array through
 * next, which toJslString does not follow.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

public class FontsArrayValue implements JslValue {
  /**
   * EMPTY is not item-free: it holds the single FontEntry.DEFAULT. Being one shared instance,
   * addItem or setNext on it changes it for every user.
   */
  public static final FontsArrayValue EMPTY=createEmpty();

  private java.util.ArrayList items=null;
  private FontsArrayValue next=null;

  public FontsArrayValue(){
    items=new java.util.ArrayList();
    }

  public void addItem( FontEntry item ){
    items.add(item);
    }

  public java.util.ArrayList getItems(){ return items; }

  //meta code style dumping
  public String toString(){ return "JslValuePdeFontsArray: "+toJslString(); }
  public String toJslString(){
    StringBuffer sb=new StringBuffer();
    sb.append("(");
    for(int i=0;i<items.size();i++){
      sb.append(((FontEntry)items.get(i)).toJslString());
      if(i+1<items.size()) sb.append(", ");
      }
    sb.append(")");
    return sb.toString();
    }

  private static FontsArrayValue createEmpty() {
    FontsArrayValue empty=new FontsArrayValue();
    empty.addItem(FontEntry.DEFAULT);
    return empty;
    }

  public void setNext( FontsArrayValue e ){
    next=e;
    }

  public FontsArrayValue getNext(){ return next; }
  }
