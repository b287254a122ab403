package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;

/**
 * a class to hold an EOV statement value.
 */
public class VolumeEovValue implements JslValue {
  /** singleton value for the EOV value NOPAUSE and NOEOF */
  public static final VolumeEovValue DEFAULT = new VolumeEovValue(JslKeyword.NOPAUSE, JslKeyword.NOEOF);
  /**
   * Both keywords must be non-null, or toJsl throws NullPointerException.
   */
  private JslKeyword first;
  private JslKeyword second;

  /**
   * constrctor.
   *
   * @param first jslKeyword, first 'constant' from a list of allowed JSL keywords. see JSL doc
   * @param second jslKeyword, second 'constant' from a list of allowed JSL keywords. see JSL doc
   */
  public VolumeEovValue(JslKeyword first, JslKeyword second) {
    this.first = first;
    this.second = second;
  }

  public JslKeyword getFirst() {
    return first;
  }

  public JslKeyword getSecond() {
    return second;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueVolumeEov: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    // The output has no space after the comma, for example "(NOPAUSE,NOEOF)".
    return "(" + first.toJslString() + "," + second.toJslString() + ")";
  }
}
