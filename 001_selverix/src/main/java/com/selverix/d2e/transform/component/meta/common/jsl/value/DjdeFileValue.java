package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * a java class to represent a DJDE FILE parameter value for a VOLUME object.
 */
public class DjdeFileValue implements JslValue {
  /**
   * Set only by the no-argument constructor. toJsl then prints "()" and ignores all other fields.
   */
  private boolean empty = false;
  private String first;
  private String second;
  private String third;
  private String fourth;
  /**
   * Width 120 is used when the four-argument constructor is chosen. It matches getDefaultWidth.
   */
  private int lineWidth = 120;

  /**
   * contructor.
   *
   * @param first string, the first parameter in a  JSL DJDE FILE pareenthesized
   *              value clause
   * @param second string, the second parameter in a  JSL DJDE FILE pareenthesized
   *              value clause
   * @param third string, the third parameter in a  JSL DJDE FILE pareenthesized
   *              value clause
   * @param fourth string, the fourth parameter in a  JSL DJDE FILE pareenthesized
   *              value clause
   * @param lineWidth int, the line width in a  JSL DJDE FILE pareenthesized
   *              value clause
   */
  public DjdeFileValue(
      String first,
      String second,
      String third,
      String fourth,
      int lineWidth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.lineWidth = lineWidth;
  }

  /**
   * contructor.
   *
   * @param first string, the first parameter in a  JSL DJDE FILE pareenthesized
   *              value clause
   * @param second string, the second parameter in a  JSL DJDE FILE pareenthesized
   *              value clause
   * @param third string, the third parameter in a  JSL DJDE FILE pareenthesized
   *              value clause
   * @param fourth string, the fourth parameter in a  JSL DJDE FILE pareenthesized
   *              value clause
   */
  public DjdeFileValue(
      String first,
      String second,
      String third,
      String fourth) {
    // lineWidth is not passed here, so it keeps the 120 default.
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  /**
   * constructor to build an empty DJDE FILE parameter.
   */
  public DjdeFileValue() {
    // The four strings stay null and lineWidth stays 120, but toJsl never uses them for an empty
    // value.
    empty = true;
  }

  /**
   * get the first paramter string.
   *
   * @return the first paramter string
   */
  public String getFirst() {
    return first;
  }

  /**
   * get the second paramter string.
   *
   * @return the second paramter string
   */
  public String getSecond() {
    return second;
  }

  /**
   * get the third paramter string.
   *
   * @return the third paramter string
   */
  public String getThird() {
    return third;
  }

  /**
   * get the fourth paramter string.
   *
   * @return the fourth paramter string
   */
  public String getFourth() {
    return fourth;
  }

  /**
   * get the line width int value.
   *
   * @return the line width int value
   */
  public int getLineWidth() {
    return lineWidth;
  }

  /**
   * is the djde file paramter empty.
   *
   * @return true if the file is empty parameter
   */
  public boolean isEmpty() {
    return empty;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueDjdeFile: " + toJslString();
  }

  /**
   * gets the left tag.
   *
   * @return the left tag
   */
  public String getLeftTag() {
    return "L";
  }

  /**
   * get the page tag.
   *
   * @return, the page tag
   */
  public String getPageTag() {
    return "P";
  }

  /**
   * get the size of a normal page (120 characters).
   *
   * @return the default width
   */
  public int getDefaultWidth() {
    // This is fixed at 120 and is not tied to this instance's lineWidth.
    return 120;
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    if (isEmpty()) {
      return "()";
    } else {
      StringBuffer buff = new StringBuffer("(");
      // A null part leaves its slot blank, so the separator count stays fixed. For example, nulls
      // with width 80 give "( ,  ,  ,  , 80 )".
      if (first != null) {
        buff.append(first);
      }
      buff.append(" , ");
      if (second != null) {
        buff.append(second);
      }
      buff.append(" , ");
      if (third != null) {
        buff.append(third);
      }
      buff.append(" , ");
      if (fourth != null) {
        buff.append(fourth);
      }
      buff.append(" , ");
      // The line width is always printed, even when it is the 120 default.
      buff.append(lineWidth + " )");
      return buff.toString();
    }
  }
}
