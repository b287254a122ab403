/*
 * Wraps one page-tree dictionary together with a visibility flag, the page's Rotate value and the
 * depth, order and index numbers a caller assigns to place it in the tree.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;

public class PageNode {
  private PdfDictionary dict;
  boolean visible = true;
  int rotate = 0;

  /**
   * Depth, order and index are 0 until set through their setters.
   */
  private int depth;
  private int order;
  private int index;

  /**
   * Rotate is read once here, taken as stored with no range check, and stays 0 when the entry is
   * absent. Later changes to the dictionary do not reach it.
   */
  public PageNode(PdfDictionary dict) {
    super();
    this.dict = dict;

    if (dict.containsKey(PdfName.ROTATE)) {
      rotate = ((PdfNumberInt)dict.get(PdfName.ROTATE)).getIntValue();
    }

  }

  public int getDepth() {
    return depth;
  }

  public int getOrder() {
    return order;
  }

  public int getIndex() {
    return index;
  }

  public void setDepth(int valueDepth) {
    depth = valueDepth;
  }

  public void setOrder(int valueOrder) {
    order = valueOrder;
  }

  public void setIndex(int valueIndex) {
    index = valueIndex;
  }

  public PdfDictionary getDict() {
    return dict;
  }

  public void setVisible(boolean b) {
    visible = b;
  }

  public boolean isVisible() {
    return visible;
  }

  public int getRotate() {
    return rotate;
  }
}
