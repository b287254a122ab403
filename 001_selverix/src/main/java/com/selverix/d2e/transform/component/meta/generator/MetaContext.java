package com.selverix.d2e.transform.component.meta.generator;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared context passed from MetaGenerator to its pages.
 */

public class MetaContext {

  /** The names of the fonts written so far; a font's place here is its Metacode font index. */
  private final List fontNames = new ArrayList();

  /**
   * The index of the font in the order the fonts were first written, which is the order a PDE's
   * FONTS list must name them in.
   */
  public synchronized int getFontIndex(String fontName) {
    int index = fontNames.indexOf(fontName);
    if (index < 0) {
      fontNames.add(fontName);
      index = fontNames.size() - 1;
    }
    return index;
  }

  /** The names of the forms written so far; a form's place here numbers its IMG resources. */
  private final List formNames = new ArrayList();

  /** The index of a form written before, or -1. */
  public synchronized int findForm(String formName) {
    return formNames.indexOf(formName);
  }

  /** Adds a form to those written and gives its index. */
  public synchronized int addForm(String formName) {
    formNames.add(formName);
    return formNames.size() - 1;
  }
}
