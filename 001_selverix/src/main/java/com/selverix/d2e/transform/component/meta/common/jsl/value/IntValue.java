package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * a jsl value wrapper for a java  int hat can be used to store
 * the int value of a jsl expression term for later retrieval.
 */
public class IntValue implements JslValue {
  private int value;

  /**
   * contructor.
   *
   * @param value int, the int value of the data
   */
  public IntValue(int value) {
    // This class only wraps the int; no range is checked.
    this.value = value;
  }

  /**
   * get the int value.
   *
   * @return the int value of the data
   */
  public int getValue() {
    return value;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueInt: " + value;
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    // Negative values keep their sign, so -5 becomes "-5".
    return value + "";
  }
}
