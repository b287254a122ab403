package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * java class implementation for a DJDE COMMENT pareneehtesized property value.
 */
public class DjdeCommentValue implements JslValue {
  private byte[] data;

  /**
   * constructor.
   *
   * @param data a byte[]  containing the comment text of a DJDECOMMENT statement
   */
  public DjdeCommentValue(byte[] data) {
    // The array is stored as given; later changes by the caller show through getData and toJsl.
    this.data = data;
  }

  /**
   * get the comment text.
   *
   * @return, byte[] contining the coment text from a DJDECOMMENT
   */
  public byte[] getData() {
    return data;
  }

  /**
   * get a string representation of the value.
   *
   * @return A String value
   */
  public String toString() {
    return "JslValueDjdeComment: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    // The bytes are decoded with the platform default charset, so non-ASCII text can differ
    // between machines.
    return new String(data);
  }
}
