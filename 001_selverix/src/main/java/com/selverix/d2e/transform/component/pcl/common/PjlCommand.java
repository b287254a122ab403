/*
 * Holds the parts of one command as optional strings, which are filled in through setters after
 * construction and rendered in a fixed order by toString.
 */
package com.selverix.d2e.transform.component.pcl.common;

public class PjlCommand implements PclElement {

  String keyword = null;
  String qualifier = null;
  String value = null;

  String argument = null;
  String name = null;

  String tail = null;

  public PjlCommand() {
  }

  public String getKeyword() {
    return keyword;
  }

  public String getQualifier() {
    return qualifier;
  }

  public String getValue() {
    return value;
  }

  public PjlCommand(String w) {
    keyword = w;
  }

  /**
   * Copies only the keyword, so the other parts stay null.
   */
  public PjlCommand(PjlCommand c) {
    keyword = c.getKeyword();
  }

  public void setQualifier(String w) {
    qualifier = w;
  }

  public void setValue(String w) {
    value = w;
  }

  public void setName(String w) {
    name = w;
  }

  public void setArgument(String w) {
    argument = w;
  }

  public void setTail(String w) {
    tail = w;
  }

  /**
   * With no keyword only "PJL:" is returned. The order is keyword, then (name=argument),
   * qualifier, =value and tail, so keyword "A", qualifier "B" and value "C" give "PJL:A:B=C".
   */
  public String toString() {
    String result = "PJL:";
    if (keyword == null) return result;

    result += keyword + ":";
    if (name != null) result += "(" + name + "=" + argument + ")";
    if (qualifier != null) result += qualifier;
    if (value != null) result += "=" + value;
    if (tail != null) result += tail;
    return result;
  }

}
