package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.Vector;

/**
 * java class to hold the OUTPUT IMAGE property value.
 */
public class OutputImageValue implements JslValue {
  private JslValueSize first;
  private JslValueSize second;
  private IntPairValue third;
  /**
   * The element type of fourth is not checked here; it is held only.
   */
  private Vector fourth;

  /**
   * constrctor.
   *
   * @param first JslValueSize,
   * @param second JslValueSize,
   * @param third IntPairValue,
   * @param fourth Vector,
   */
  public OutputImageValue(
    JslValueSize first,
    JslValueSize second,
    IntPairValue third,
    Vector fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  public JslValueSize getSecond() {
    return second;
  }
  public JslValueSize getFirst() {
    return first;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueOutputImage: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    // The JSL form is a fixed placeholder, so the stored fields are never written to output.
    return "NOT YET CODED";
  }
}
