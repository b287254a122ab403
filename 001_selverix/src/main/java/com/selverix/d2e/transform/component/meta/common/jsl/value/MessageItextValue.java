package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * a value for a OUTPUT MESSAGE property ITEXT value.
 */
public class MessageItextValue implements JslValue {
  /**
   * Shared NONE instance. Its itext and index are null, and toJsl always gives "NONE" for it.
   */
  public static final MessageItextValue NONE = new MessageItextValue(true);

  private boolean none = false;
  private JslValueString itext;
  private IntValue index;

  /**
   * Private, so the flagged form can only be reached through NONE.
   */
  private MessageItextValue(boolean none) {
    this.none = none;
  }

  /**
   * construictor.
   */
  public MessageItextValue(
      JslValueString itext,
      IntValue index) {
    this.itext = itext;
    this.index = index;
  }

  public JslValueString getItext() {
    return itext;
  }

  public IntValue getIndex() {
    return index;
  }

  public boolean isNone() {
    return none;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueMessageItext: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    // "NONE" is also the result when a non-NONE value has a null itext.
    String rc = "NONE";
    if (none) {
      rc = "NONE";
    } else {
      if (itext == null) {
      } else if (index == null) {
        // With no index, only the text is written, without parentheses.
        rc = itext.toJslString();
      } else {
        // With both parts, the output is "(text, n)".
        StringBuffer buff = new StringBuffer();
        buff.append("(");
        buff.append(itext.toJslString());
        buff.append(", ");
        if (index != null) {
          buff.append(index.toJslString());
        }
        buff.append(")");
        rc = buff.toString();
      }
    }
    return rc;
  }
}
