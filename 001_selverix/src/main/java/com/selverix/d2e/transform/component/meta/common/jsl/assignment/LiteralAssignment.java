/*
 * Takes its parsing from SizeParser and only defines createValue, which returns null so the
 * keyword has no default value.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class LiteralAssignment extends SizeParser {

   protected LiteralAssignment(JslKeyword key) {
      super(key);
   }

   public JslValue createValue(JslOptions options) {
      return null;
   }
}
