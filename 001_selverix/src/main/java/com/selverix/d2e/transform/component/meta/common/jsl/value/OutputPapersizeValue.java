/*
 * Holds a paper size either as one of five preset sizes tied to a JSL keyword or as a custom width
 * and height, and renders it as JSL text. The private constructor builds the presets, with
 * dimensions in inches; the public one marks the value custom and sets no keyword. toJslString
 * chooses its form from that custom flag alone.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;

/**
 * a value for the PAPERSIZE property.
 */
public class OutputPapersizeValue implements JslValue {
  // try to associate the sizes with JSL keywords
  public final static OutputPapersizeValue SIZE_ONE   = new OutputPapersizeValue(JslKeyword.A3 , new JslValueSize(11.69f, JslValueSize.IN), new JslValueSize(16.54f, JslValueSize.IN));
  public final static OutputPapersizeValue SIZE_TWO   = new OutputPapersizeValue(JslKeyword.A4 , new JslValueSize(8.27f,  JslValueSize.IN), new JslValueSize(11.69f, JslValueSize.IN));
  public final static OutputPapersizeValue SIZE_THREE = new OutputPapersizeValue(JslKeyword.B4 , new JslValueSize(10.12f, JslValueSize.IN), new JslValueSize(14.33f, JslValueSize.IN));
  public final static OutputPapersizeValue SIZE_FOUR  = new OutputPapersizeValue(JslKeyword.USLEGAL , new JslValueSize(8.5f,   JslValueSize.IN), new JslValueSize(14f, JslValueSize.IN));
  public final static OutputPapersizeValue SIZE_FIVE  = new OutputPapersizeValue(JslKeyword.USLETTER , new JslValueSize(8.5f,   JslValueSize.IN), new JslValueSize(11f, JslValueSize.IN));

  /**
   * Decides the JSL form: false prints the keyword, true prints the width and height pair.
   */
  private boolean custom = false;
  private JslValueSize width;
  private JslValueSize height;
  private JslKeyword kind;

  private OutputPapersizeValue(JslKeyword kind, JslValueSize width, JslValueSize height) {
    custom = false;
    this.kind = kind;
    this.width = width;
    this.height = height;
  }

  /**
   * Leaves kind null; toJslString reads kind only when custom is false, so a value built here
   * always prints as a size pair.
   */
  public OutputPapersizeValue(JslValueSize width, JslValueSize height) {
    custom = true;
    this.width = width;
    this.height = height;
  }

  public JslValueSize getWidth() {
    return width;
  }

  public JslValueSize getHeight() {
    return height;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueOutputPapersize: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    if (custom) {
      return "(" + width.toJslString() + "," + height.toJslString() + ")";
    } else {
      // Presets print just the keyword; their stored inch dimensions are reachable only through
      // the getters.
      return kind.toJslString();
    }
  }
}
