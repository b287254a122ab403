package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSide;

/**
 * Parses FRONT, BACK, RIGHT, NONE, or "(FRONT|RIGHT)" into a JslValueSide.
 */
public class OperatorAssignment2 extends JslAssignment {

   protected OperatorAssignment2(JslKeyword key) {
      super(key);
   }

   public boolean isValid(JslValue previousValue) {
      return true;
   }

   public JslValue createValue(JslOptions options) {
      return JslValueSide.NONE;
   }

   public JslValue applyValue(JslStream stream, JslValue defaultValue) {
      JslValueSide value;

      value = null;
      if (stream.isLeftParen()) {
         //skip left paren
         stream.skipToken();

         // Inside parens the keyword is not consumed separately; skipPastRightParen passes over
         // it, and BACK is not accepted.
         if (stream.matchesKeyword(JslKeyword.FRONT)) {
            value = JslValueSide.FRONT_PAREN;
         } else if (stream.matchesKeyword(JslKeyword.RIGHT)) {
            value = JslValueSide.RIGHT_PAREN;
         }

         //skip right paren
         stream.skipPastRightParen();
      } else if (stream.matchesKeyword(JslKeyword.FRONT)) {
         value = JslValueSide.FRONT;
         //token skip
         stream.skipToken();
      } else if (stream.matchesKeyword(JslKeyword.BACK)) {
         value = JslValueSide.BACK;
         //token skip
         stream.skipToken();
      } else if (stream.matchesKeyword(JslKeyword.RIGHT)) {
         value = JslValueSide.RIGHT;
         //token skip
         stream.skipToken();
      } else if (stream.matchesKeyword(JslKeyword.NONE)) {
         value = JslValueSide.NONE;
         //token skip
         stream.skipToken();
      }
      // Null when no keyword matched; no message is issued and nothing is consumed.
      return value;

   }
}
