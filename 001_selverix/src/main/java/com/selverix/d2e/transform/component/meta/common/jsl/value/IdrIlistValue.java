package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.ArrayList;

/**
 * a Java for the ntermal structure of the IDRILIST property value for the VOLUME object.
 */
public class IdrIlistValue implements JslValue {
  private ArrayList items = new ArrayList();
  /**
   * The next field links several lists into a chain. toJsl prints only this list, not the ones
   * after it.
   */
  private IdrIlistValue next = null;

  /**
   * contructor.
   */
  public IdrIlistValue() {
  }

  /**
   * add an item tthe list.
   *
   * @param value JslValueString to add to the list. value will be ignored if null
   */
  public void addItem(JslValueString value) {
    // Nulls are dropped, so every stored item is non-null and toJsl does not need to check for
    // them.
    if (value != null) {
      items.add(value);
    }
  }

  /**
   * gets the items array list.
   *
   * @return item array list
   */
  public ArrayList getItems() {
    return items;
  }

  /**
   * determines if the list contains any items.
   *
   * @return true if the there are any items in the list
   */
  public boolean hasItems() {
    return items.size() > 0;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueIdrIlist: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    StringBuffer rc = new StringBuffer();
    // An empty list prints "()".
    rc.append("(");
    for (int i = 0; i < items.size(); i++) {
      JslValue item = (JslValue) items.get(i);
      rc.append(item.toJslString());
      if (i + 1 < items.size()) {
        rc.append(", ");
      }
    }
    rc.append(")");
    return rc.toString();
  }

  /**
   * sets the next list.
   *
   * @param next, IdrIlistValue to set as the next list
   */
  public void setNext(IdrIlistValue next) {
    this.next = next;
  }

  /**
   * gets the next list.
   *
   * @return, the next list
   */
  public IdrIlistValue getNext() {
    return next;
  }
}
