package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * a criteria constant value.
 */
public class CriteriaConstantValue implements JslValue {
  private IntValue from;
  private IntValue to;
  private boolean equal;
  private JslValueRef criteria;

  /**
   * constructor.
   *
   * @param from the from value
   * @param to the to value
   * @param equal true for EQ, false for NE
   * @param criteria the criteria reference
   */
  public CriteriaConstantValue(IntValue from, IntValue to, boolean equal, JslValueRef criteria)  {
    this.from = from;
    this.to = to;
    this.equal = equal;
    this.criteria = criteria;
  }

  /**
   * get the from value.
   *
   * @return the from value
   */
  public IntValue getFrom() {
    return from;
  }

  public IntValue getTo() {
    return to;
  }

  public boolean isEqual() {
    return equal;
  }

  public JslValueRef getCriteria() {
    return criteria;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public  String toString() {
    return "JslValueCriteriaConstant: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    // All four fields must be non-null. The output looks like "(1,5,EQ,name)" and uses the
    // reference's raw text, not its toJsl.
    return "(" +
      this.from.getValue() + "," +
      this.to.getValue() + "," +
      ((this.equal) ? "EQ" : "NE")  + "," +
      this.criteria.getText() + ")";
  }
}
