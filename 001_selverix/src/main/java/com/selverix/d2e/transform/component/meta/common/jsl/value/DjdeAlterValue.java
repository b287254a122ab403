package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * java class implementation for the ALTER property value of a OBJECT in the
 * OBJECTGROUP JSL statement.
 */
public class DjdeAlterValue implements JslValue {
  private JslValueRef first;
  private JslValueSize second;
  private JslValueSize third;
  private IntPairValue fourth;
  /**
   * The list holds JslValueRef elements. toJsl casts each one, so any other type throws
   * ClassCastException.
   */
  private ArrayList items;

  /**
   * constrctor.
   *
   * @param first JslValueRef, see ALTER constructor definiation in JSL documentation
   * @param second JslValueSize, see ALTER constructor definiation in JSL documentation
   * @param third JslValueSize, see ALTER constructor definiation in JSL documentation
   * @param fourth IntPairValue, see ALTER constructor definiation in JSL documentation
   * @param items list of JslValueRef, see ALTER constructor definiation in JSL documentation
   */
  public DjdeAlterValue(
    JslValueRef first,
    JslValueSize second,
    JslValueSize third,
    IntPairValue fourth,
    ArrayList items) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.items = items;
  }

  public JslValueRef getFirst() { 
    return first; 
  }
  public JslValueSize getSecond() { 
    return second; 
  }
  public JslValueSize getThird() { 
    return third; 
  }
  public IntPairValue getFourth() { 
    return fourth; 
  }
  public ArrayList getItems() { 
    return items; 
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueDjdeAlter: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    StringBuffer rc = new StringBuffer();
    rc.append("(");
    // first, second and third must be non-null here, or NullPointerException is thrown. fourth and
    // items may be null.
    rc.append(first.toJslString());
    rc.append(", ");
    rc.append(second.toJslString());
    rc.append(", ");
    rc.append(third.toJslString());
    rc.append(", ");
    if (fourth != null)
      rc.append(fourth.toJslString());
    // The separator is written even when fourth is null, which keeps the positions of later
    // arguments fixed.
    rc.append(", ");
    // A null items list leaves the fifth slot empty. An empty list prints "()".
    if (items != null) {
      rc.append("(");
      Iterator itor = items.iterator();
      while (itor.hasNext()) {
        rc.append(((JslValueRef) itor.next()).toJslString());
        if (itor.hasNext()) {
          rc.append(", ");
        }
      }
      rc.append(")");
    }
    rc.append(")");
    return rc.toString();
  }
}
