/*
 * Collects stock descriptors, each a code with an optional qualifier, and renders them as one JSL
 * value in the order they were added. A single descriptor prints bare, while any other count, zero
 * included, is wrapped in parentheses with ", " between items.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * a value for a  stockset ssign VALUE clause
 */
public class StocksetAssignValue implements JslValue {
  private ArrayList descriptors = new ArrayList(5);

  /**
   * constructor.
   *
   */
  public StocksetAssignValue() {
  }

  public ArrayList getDescriptors() {
    return descriptors;
  }

  public void addDescriptor(StockDescriptor des) {
    descriptors.add(des);
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueStocksetAssign: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    String rc = null;
    // Example: descriptors (A, null) and (B, X) give "(A, (B,X))"; only (A, null) gives "A", and
    // an empty list gives "()".
    if (descriptors.size() == 1) {
      rc = StockDescriptor.describe((StockDescriptor) descriptors.get(0));
    } else {
      StringBuffer buff = new StringBuffer();
      Iterator itor = descriptors.iterator();
      buff.append("(");
      while (itor.hasNext()) {
        StockDescriptor des = (StockDescriptor) itor.next();
        buff.append(StockDescriptor.describe(des));
        if (itor.hasNext()) {
          buff.append(", ");
        }
      }
      buff.append(")");
      rc = buff.toString();
    }
    return rc;
  }

  public static class StockDescriptor {
    private String code;
    private String qualifier;

    public StockDescriptor(String code, String qualifier) {
      this.code = code;
      this.qualifier = qualifier;
    }


    /**
     * A null qualifier yields the code alone; otherwise the result is "(code,qualifier)" with no
     * space after the comma.
     */
    private String formatDescriptor() {
      if (qualifier == null) {
        return code;
      } else {
        StringBuffer rc = new StringBuffer();
        rc.append("(");
        rc.append(code);
        rc.append(",");
        rc.append(qualifier);
        rc.append(")");
        return rc.toString();
      }
    }

    /**
     * Formatting entry point used by the outer class; it delegates to formatDescriptor.
     */
    static String describe(StockDescriptor desciptor) {
      return desciptor.formatDescriptor();
    }

  }
}
