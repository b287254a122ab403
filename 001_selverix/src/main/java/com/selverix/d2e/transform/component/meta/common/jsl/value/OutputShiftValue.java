package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;

/**
 * a jsl value wrapper for a java class that can be used to represent an entrnal
 * representation an OUTPUT SHIFT property of a VOLUME OBJECT.
 */
public class OutputShiftValue implements JslValue {
  /**
   * These shared defaults are handed out by reference to many instances, so they must not be
   * changed.
   */
  private static JslValueSize defaultPositive = new JslValueSize(75,JslValueSize.DOTS);
  private static JslValueSize defaultNegative = new JslValueSize(-75, JslValueSize.DOTS);
  private static JslValueSize zero = new JslValueSize(0, JslValueSize.DOTS);

  private JslValueSize first;
  private JslValueSize second;
  private JslKeyword special;

  /**
   * contructor.  This constructor is uised when the OUTPUT SHIFT property is given in
   * parenthesized form. such as OUTPUTSHIFT(-51, 51)
   *
   * @param first IntValue,  paramter one
   * @param second IntValue,  paramter two
   */
  public OutputShiftValue(IntValue first, IntValue second) {
    // A null argument falls back to +75 or -75 dots, each independently, so (null, 20) gives (75,
    // 20).
    this.first  = (first  == null) ? defaultPositive : new JslValueSize(first.getValue(), JslValueSize.DOTS);
    this.second = (second == null) ? defaultNegative : new JslValueSize(second.getValue(), JslValueSize.DOTS);
    special = null;
  }

  /**
   * contructor.  This constructor is uised when the OUTPUT SHIFT property is given a  keyword value,
   * YES or NO.
   *
   * @param key JslValue, enumerated constant for JSL keyworkd yes or no.
   */
  public OutputShiftValue(JslValue key) {
    // Any key other than YES or NO leaves first, second and special null. toJsl then throws
    // NullPointerException.
    if (key == JslKeyword.YES) {
      special = JslKeyword.YES;
      first = defaultPositive;
      second = defaultNegative;
    } else if (key == JslKeyword.NO) {
      special = JslKeyword.NO;
      first = zero;
      second = zero;
    }
  }

  //Return the first parm value for index 0 and odd indexes, the second for other even indexes
  public JslValueSize getForIndex(int index) {
    JslValueSize rc;
    // Index 0 and odd indexes use first; even indexes from 2 upward use second. For example, 0, 1
    // and 3 give first, and 2 and 4 give second.
    if ((index == 0) || (index%2 ==1)) {
      rc = getFirst();
    } else {
      rc = getSecond();
    }

    return rc;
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
    return "JslValueOutputShift: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    // The keyword forms print only the keyword, never their implied sizes.
    if (special == null) {
      return "(" + first.toJslString() + "," + second.toJslString() + ")";
    } else {
      return special.toJslString();
    }
  }
}
