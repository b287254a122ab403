/*
 * Builds an escape sequence from a prefix, a category, an optional parameter and a terminator. It
 * compares two sequences part by part and writes one out with a leading ESC byte (0x1b). The
 * parameter can be changed after construction, either as text or as a number, which changes both
 * equality and output.
 */
package com.selverix.d2e.transform.component.pcl.common;

import com.selverix.d2e.util.D2EDataOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

public class PclEscape {

  String prefix;
  String category;
  String parameter;
  String terminator;

  private static final DebugContext classDebug =
      Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.PclEscape");

  private static final DebugContext writeDebug =
      Debug.getDC(
      "com.selverix.d2e.transform.component.pcl.generator.PclEscape.writeTo");

  public PclEscape(String p, String c, String t) {
    DebugContext dc = classDebug;
    dc.entry();
    prefix = p;
    category = c;
    parameter = null;
    terminator = t;
    dc.exit();
  }

  public PclEscape(String p, String c, String par, String t) {
    DebugContext dc = classDebug;
    dc.entry();
    prefix = p;
    category = c;
    parameter = par;
    terminator = t;
    dc.exit();
  }

  /**
   * Compares through the other object's match methods, passing in this object's fields, and all
   * four parts must match.
   */
  public boolean equals(Object o) {
    boolean result = false;
    if (o instanceof PclEscape) {
      PclEscape e = (PclEscape) o;
      if (e.matchesPrefix(prefix)
          && e.matchesCategory(category)
          && e.matchesTerminator(terminator)
          && e.matchesParameter(parameter)) {
        result = true;
      }
    }
    return result;
  }

  public boolean matchesPrefix(String p) {
    boolean result = false;
    if (p.equals(prefix)) {
      result = true;
    }
    return result;
  }

  public boolean matchesCategory(String c) {
    boolean result = false;
    if (c.equals(category)) {
      result = true;
    }
    return result;
  }

  public boolean matchesParameter(String p) {
    boolean result = false;
    // When either side is null, the result is true only if both are null. Otherwise it falls
    // through to a plain string comparison.
    if ((parameter == null) || (p == null)) {
      if ((p == null) && (parameter == null)) {
        result = true;
      }
    }
    else if (parameter.equals(p)) {
      result = true;
    }
    return result;
  }

  public boolean matchesTerminator(String t) {
    boolean result = false;
    // The reference check comes first so that two null terminators match without calling equals on
    // null.
    if (t == terminator || (t != null && t.equals(terminator))) {
      result = true;
    }
    return result;
  }

  public String toString() {
    // With prefix "&", category "l", parameter "2" and terminator "A" this gives "&l2A", and
    // without the parameter it gives "&lA".
    if (parameter != null) {
      return prefix + category + parameter + terminator;
    }
    else {
      return prefix + category + terminator;
    }
  }

  public void setParameter(String p) {
    parameter = p;
  }

  public String getParameter() {
    return parameter;
  }

  /**
   * Convert the number given to a string and store it as the parameter.
   */
  public void setParameterNumber(int np) {
    // For example 300 is stored as "300".
    parameter = Integer.toString(np);
  }

  public void writeTo(D2EDataOutputStream dos) throws IOException {
    DebugContext dc = writeDebug;
    dc.entry();

    // ESC goes out as a single byte ahead of the text because toString does not include it.
    // getBytes() uses the platform default charset.
    dos.write(0x1b);
    dos.write(this.toString().getBytes());

    dc.exit();
  }

  /**
   * Writes the same bytes as writeTo, but to any OutputStream.
   */
  public void writeToStream(OutputStream outputStream) throws IOException {
    DebugContext dc = writeDebug;
    dc.entry();

    outputStream.write(0x1b);
    outputStream.write(this.toString().getBytes());

    dc.exit();

  }
}
