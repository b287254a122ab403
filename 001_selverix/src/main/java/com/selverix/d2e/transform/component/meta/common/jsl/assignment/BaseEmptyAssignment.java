/*
 * Recognizes its keyword but produces nothing: isValid accepts any previous value, createValue
 * gives no default, and applyValue returns null without reading the stream. Subclasses such as
 * ShortcutAssignment inherit this unless they override applyValue.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class BaseEmptyAssignment extends JslAssignment {

   private BaseToken[] tokens;

   protected BaseEmptyAssignment(JslKeyword key) {
      super(key);
   }

   public boolean isValid(JslValue defaultValue) {
      return true;
   }

   public JslValue createValue(JslOptions options) {
      return null;
   }

   public JslValue applyValue(JslStream stream, JslValue defaultValue) {
      return null;
   }

}
