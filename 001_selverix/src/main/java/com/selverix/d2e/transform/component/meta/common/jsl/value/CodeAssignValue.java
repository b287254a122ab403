package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.util.translate.Translate.Trantab;

/**
 * a value for a  code assign VALUE clause
 */
public class CodeAssignValue implements JslValue, JslSeparator {
  /**
   * Every index given to setCell is written both into the trantab and into cells, so the two stay
   * in step for entries set here.
   */
  private Trantab trantab;
  /**
   * One slot per byte value 0 to 255. A null slot means the entry was never set and is left out of
   * formatJsl output.
   */
  private JslValueChar cells[] = new JslValueChar[256];

  /**
   * constructor.
   *
   * @param base the trantab to use for the base table for the code assign
   */
  public CodeAssignValue(Trantab base) {
    // The new table is built on the base table, so positions that are never set keep the base
    // table's values.
    trantab = new Trantab("CodeAssignTable-defaultValuesAre" + base.getName(), true, base);
  }

  public Trantab getTrantab() {
    return trantab;
  }

  /**
   * set a table entry.
   *
   * @param index the position in the table
   * @param value the value to set in the table
   */
  public void setCell(int index, JslValueChar value) {
    // The character is stored in the trantab, and the original value object is kept in cells so
    // formatJsl can print its JSL form.
    char c = value.toChar();
    trantab.setCharAt(index, c);
    // An index outside 0 to 255 throws ArrayIndexOutOfBoundsException here, after the trantab has
    // already been changed.
    cells[index] = value;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueCodeAssign:" + formatJsl("", 2);
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    return "";
  }

  /**
   * implements JslSeparator.
   */
  public String formatJsl(String prefix, int indentcount) {
    StringBuffer buff = new StringBuffer(100);
    // This flag is true while no entry has been written yet; the comma and line break go only
    // before the second and later entries.
    boolean nofirst = true;
    for (int i = 0; i < cells.length; i++) {
      if (cells[i] != null) {
        if (!nofirst) {
          buff.append(",");
          buff.append(JslSeparator.LINE);
          for (int j = 0; j < indentcount; j++) {
            buff.append(JslSeparator.INDENT);
          }
        }
        nofirst = false;
        buff.append(prefix);
        buff.append(" = (X'");
        // The hex index is not zero-padded, so index 10 prints as X'A' and index 255 as X'FF'.
        buff.append(Integer.toHexString(i).toUpperCase());
        buff.append("', ");
        buff.append(cells[i].toJslString());
        buff.append(")");
      }
    }
    return buff.toString();
  }
}
