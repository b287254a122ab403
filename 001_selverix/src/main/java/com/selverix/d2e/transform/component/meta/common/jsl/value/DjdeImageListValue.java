package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.ArrayList;

/**
 * a list of DJDE image values.
 */
public class DjdeImageListValue implements JslValue, JslSeparator {
  private ArrayList items = new ArrayList();

  /**
   * constructor.
   */
  public DjdeImageListValue() {
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    // Both renderers return null. Callers have to handle null before they concatenate or print it.
    return null;
  }

  /**
   * implements JslSeparator.
   */
  public String formatJsl(String prefix, int indentcount) {
    return null;
  }

  /**
   * add an image item to the list.
   *
   * @param value JslValueDjdeImage
   */
  public void addItem(JslValueDjdeImage value) {
    // Nulls are not filtered out here.
    items.add(value);
  }

  /**
   * get the image array.
   *
   * @return the image array
   */
  public ArrayList getItems() {
    return items;
  }
}
