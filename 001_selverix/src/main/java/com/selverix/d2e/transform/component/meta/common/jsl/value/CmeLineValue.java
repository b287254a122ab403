package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * a jsl value wrapper for a java class that can be used to represent an entrnal
 * representation of the location (line or a line range) in a source file.
 */
public class CmeLineValue implements JslValue {
  private static final int EXACT = 0;
  private static final int UPTO = 1;
  /**
   * EXACT matches one line, UPTO matches any line from this one on, and RANGE matches length lines
   * starting here.
   */
  private static final int RANGE = 2;

  private int mode;
  private int line;
  private int length;

  /**
   * contructor.  for an exact line match.
   *
   * @param line absolute line # for a  reference to text in a source file
   */
  public CmeLineValue(int line) {
    mode = EXACT;
    this.line = line;
  }

  /**
   * contructor. for up to a line match.
   *
   * @param line absolute line # for a  reference to text in a source file
   * @param uptoFlag true if the mode of the match is upto the line
   */
  public CmeLineValue(int line, boolean uptoFlag) {
    // Passing false gives the same result as the one-argument constructor.
    mode = uptoFlag ? UPTO : EXACT;
    this.line = line;
  }

  /**
   * contructor.  for a collection of line from line to line+ length.
   *
   * @param line absolute line # for a  reference to text in a source file
   * @param length int,  length of the line range.
   */
  public CmeLineValue(int line, int length) {
    mode = RANGE;
    this.line = line;
    this.length = length;
  }

  /**
   * test to see if the spieces line matches the from line for the value object.
   *
   * @param value int to test the from line against
   * @return true if value falls between the line values in the object
   */
  public boolean matches(int value) {
    boolean rc = false;
    if (mode == EXACT) {
      rc = line == value;
    } else if (mode == UPTO) {
      rc = line <= value;
    } else {
      // The range excludes its end. Line 10 with length 3 matches lines 10, 11 and 12 but not 13.
      rc = line <= value && line + length > value;
    }
    return rc;
  }

  public int getLine() {
    return line;
  }

  public int getLength() {
    return length;
  }

  /**
   * gets the match mode.
   *
   * @return int the match mode
   */
  public int getMode() {
    return mode;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueCmeLine: " + toJslString();
  }

  /**
   * test one cme line instance to see if it is the same as another.
   *
   * @return true if the two cme lines are the same otherwise false
   */
  public boolean isSameAs(CmeLineValue other) {
    boolean rc = false;
    if (mode == other.getMode()) {
      // length is only set in RANGE mode, so the other modes compare only line.
      if (mode == EXACT || mode == UPTO) {
        rc = line == other.getLine();
      } else {
        rc = line == other.getLine() && length == other.getLength();
      }
    }
    return rc;
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    if (mode == RANGE) {
      return "(" + line + "," + length + ")";
    } else if (mode == UPTO) {
      // A "-" in the second position marks open-ended UPTO mode, for example "(10,-)".
      return "(" + line + ",-)";
    } else {
      return line + "";
    }
  }
}
