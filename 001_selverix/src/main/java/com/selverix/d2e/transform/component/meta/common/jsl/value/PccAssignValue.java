package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * a jsl property type for a  PCC ASSIGN.
 */
public class PccAssignValue implements JslValue, JslSeparator {
  /**
   * One slot per byte value 0 to 255. Null slots are skipped when formatting.
   */
  private String[] entries = new String[256];
  /**
   * constructor.
   */
  public PccAssignValue() {
  }

  /**
   * get all the entries for ths value.
   * @return the arrray of value strings
   */
  public String[] getEntries() {
    return entries;
  }

  /**
   * set an entries for ths value.
   * @param index position of the entry
   * @param value string to set at the entry position
   */
  public void setEntry(int index, String value) {
    // An index outside 0 to 255 throws ArrayIndexOutOfBoundsException. Setting an index again
    // replaces the earlier entry.
    entries[index] = value;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValuePccAssign: " + formatJsl("ASSIGN", 2);
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    // Only formatJsl produces output; this returns null.
    return null;
  }

  /**
   * formats the property with a tab size of indentcount.
   *
   * @param prefix text written before each entry
   * @param indentcount indent columns
   * return the formated jsl text for the property
   */
  public String formatJsl(String prefix, int indentcount) {
    boolean firstTime = true;
    StringBuffer buff = new StringBuffer(100);
    for (int i = 0; i < entries.length; i++) {
      if (entries[i] != null) {
        if (!firstTime) {
          buff.append(",");
          buff.append(JslSeparator.LINE);
          for (int j = 0; j < indentcount; j++) {
            // Each indent level is four spaces written directly, not the JslSeparator indent
            // constant.
            buff.append("    ");
          }
        } else  {
          firstTime = false;
        }
        buff.append(prefix);
        buff.append("=(X'");
        String number = Integer.toHexString(i).toUpperCase();
        // Indexes are padded to two hex digits, so 5 prints as X'05' and 171 as X'AB'.
        if (number.length() == 1) {
          buff.append("0");
        }
        buff.append(number);
        buff.append("', ");
        buff.append(entries[i]);
        buff.append(")");
      }
    }
    return buff.toString();
  }
}
