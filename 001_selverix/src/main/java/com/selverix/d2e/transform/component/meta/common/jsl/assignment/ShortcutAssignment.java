package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Built on BaseEmptyAssignment, so it reads nothing from the stream; its own createValue also
 * returns null, matching the parent.
 */
public class ShortcutAssignment extends BaseEmptyAssignment {

   protected ShortcutAssignment(JslKeyword key) {
      super(key);
   }

   public JslValue createValue(JslOptions options) {
      return null;
   }

}
