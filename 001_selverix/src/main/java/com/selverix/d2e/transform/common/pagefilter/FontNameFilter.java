/*
 * Decides whether a font name passes a case-insensitive name list. Names are stored upper-cased as
 * map keys. In allow-list mode isFontAllowed admits only listed names; otherwise it rejects listed
 * names. An empty list lets every name through in both modes.
 */
package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.HashMap;

public class FontNameFilter {
   private static final DebugContext isFontAllowedContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftFontNameFilter.isFontAllowed");
   private HashMap fontNames;
   /**
    * Defaults to false, so listed names are blocked until setAllowList(true) is called.
    */
   private boolean allowListMode = false;

   public FontNameFilter() {
      this.fontNames = new HashMap();
   }

   public int getCount() {
      return this.fontNames.size();
   }

   public void setAllowList(boolean b) {
      this.allowListMode = b;
   }

   public void addFontName(String fontname) {
      // Only the keys are ever read. Upper-casing here and at lookup makes "abc" match "ABC".
      this.fontNames.put(fontname.toUpperCase(), (Object)null);
   }

   public boolean isFontAllowed(String fontName) {
      DebugContext dc = isFontAllowedContext;
      dc.entry();
      if (this.fontNames.size() == 0) {
         return true;
      } else {
         boolean result = this.fontNames.containsKey(fontName.toUpperCase());
         if (this.allowListMode) {
            dc.exit(result);
            return result;
         } else {
            dc.exit(!result);
            return !result;
         }
      }
   }
}
