/*
 * A mutable holder that pairs an int line with a comment string. Both are set at construction and
 * can be changed through their setters.
 */
package com.selverix.d2e.util.debug;

public class DebugComment {
  private int m_line;
  private String m_comment;

  public DebugComment(int line, String comment) {
    m_line=line;
    m_comment=comment;
  }

  public int getLine() {
    return m_line;
  }

  public void setLine(int line) {
    m_line=line;
  }

  public String getComment() {
    return m_comment;
  }

  public void setComment(String comment) {
    m_comment=comment;
  }
}
