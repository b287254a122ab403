package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * object representation for a DJDE SAVE porperty for an object.
 */
public class DjdeSaveValue implements JslValue {
  private int x;
  private int y;

  /**
   * constrctor.
   *
   * @param x int, the  x parameter for a djdesave property
   * @param y int, the  y parameter for a djdesave property
   */
  public DjdeSaveValue(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueDjdeSave: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    // The output has no space after the comma, for example "(10,20)".
    StringBuffer rc = new StringBuffer();
    rc.append("(");
    rc.append(x);
    rc.append(",");
    rc.append(y);
    rc.append(")");
    return rc.toString();
  }
}
