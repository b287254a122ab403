/*
 * Pairs a column with one of its text fragments and a selection flag. getText returns the column's
 * name, while the fragment text and bounds come from the fragment source. A PageLocatorException
 * from the fragment source passes through getFragmentText.
 */
package com.selverix.d2e.transform.common.pagefilter;

import java.awt.Rectangle;

public class FragmentWrapper {
   private XftColumn source;
   private TextFragmentSource fragment;
   private boolean selected = false;

   public FragmentWrapper(XftColumn source, TextFragmentSource fragment) {
      this.source = source;
      this.fragment = fragment;
   }

   public XftColumn getSource() {
      return this.source;
   }

   public String getText() {
      return this.source.getColumnName();
   }

   public boolean isSelected() {
      return this.selected;
   }

   public void setSelected(boolean b) {
      this.selected = b;
   }

   public String getFragmentText() throws PageLocatorException {
      return this.fragment.getResultString();
   }

   public TextFragmentSource getFragment() {
      return this.fragment;
   }

   public Rectangle getBounds() {
      return this.fragment.getBounds();
   }
}
