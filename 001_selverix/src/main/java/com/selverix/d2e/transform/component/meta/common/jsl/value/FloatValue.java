package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * java class to hold a float value.
 */
public class FloatValue implements JslValue {
  private float value;

  /**
   * constructor.
   *
   * @param value, a float
   */
  public FloatValue(float value) {
    this.value = value;
  }

  /**
   * gets the float  for this value.
   *
   * @return a float
   */
  public float getValue() {
    return value;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueFloat: " + value;
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    // The value is rounded to at most one decimal place. For example, 2.46 gives "2.5", and 3.0
    // gives "3" with no decimal point.
    DecimalFormat nf = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
    return nf.format(value);
  }
}
