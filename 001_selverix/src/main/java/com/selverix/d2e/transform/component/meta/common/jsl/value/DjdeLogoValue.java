package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * object representation for a DJDE LOGO porperty for an object.
 */
public class DjdeLogoValue implements JslValue {
  private String name;
  private JslValueSize first;
  private JslValueSize second;

  /**
   * constrctor.
   *
   * @param name String, the logo name
   * @param first first paramter for a dje logo property.
   * @param second second paramter for a dje logo property.
   */
  public DjdeLogoValue(
      String name,
      JslValueSize first,
      JslValueSize second) {
    this.name = name;
    this.first = first;
    this.second = second;
  }

  public String getName() {
    return name;
  }

  public JslValueSize getFirst() {
    return first;
  }

  public JslValueSize getSecond() {
    return second;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueDjdeLogo: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    StringBuffer rc = new StringBuffer();
    rc.append("(");
    // The name is appended as given, so a null name prints as "null". first and second must be
    // non-null.
    rc.append(name);
    rc.append(", ");
    rc.append(first.toJslString());
    rc.append(", ");
    rc.append(second.toJslString());
    rc.append(")");
    return rc.toString();
  }
}
