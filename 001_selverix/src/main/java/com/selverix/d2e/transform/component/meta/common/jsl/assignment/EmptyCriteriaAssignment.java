/*
 * Recognizes its keyword but never produces a value: isValid accepts every previous value,
 * createValue gives no default, and applyValue returns null without touching the stream.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class EmptyCriteriaAssignment extends JslAssignment {

   private BaseToken[] tokens;

   protected EmptyCriteriaAssignment(JslKeyword key) {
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
