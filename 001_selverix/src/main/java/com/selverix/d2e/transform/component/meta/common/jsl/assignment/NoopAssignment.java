package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Takes its parsing from NestedListParser and only defines createValue, which returns null so the
 * keyword has no default value.
 */
public class NoopAssignment extends NestedListParser {

   protected NoopAssignment(JslKeyword key) {
      super(key);
   }

   public JslValue createValue(JslOptions options) {
      return null;
   }
}
