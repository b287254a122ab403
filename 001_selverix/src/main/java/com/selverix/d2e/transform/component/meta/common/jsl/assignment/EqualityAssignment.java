/*
 * Parses a parenthesized comparison into a CriteriaConstantValue: two integers, then an EQ or NE
 * keyword, then a string. The left paren is required; without it a message is issued and null
 * comes back. After the paren, every part is read in this fixed order, and the value is built from
 * whatever each parse returned.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CriteriaConstantValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class EqualityAssignment extends JslAssignment {

   /**
    * Looked up by a fixed name string; when level 9 is enabled, applyValue logs the text about to
    * be parsed.
    */
   private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignmentCriteriaConstant.parseAssignment");

   /**
    * numberToken is built with 1 alone and rangedNumberToken with 1, 1 and 255; both are static
    * and shared by all instances.
    */
   private static final IntegerToken numberToken = new IntegerToken(1);
   private static final IntegerToken rangedNumberToken = new IntegerToken(1, 1, 255);
   private BaseToken[] tokens;

   protected EqualityAssignment(JslKeyword key) {
      super(key);
   }

   public boolean isValid(JslValue defaultValue) {
      return true;
   }

   public JslValue createValue(JslOptions options) {
      return null;
   }

   public JslValue applyValue(JslStream stream, JslValue defaultValue) {
      DebugContext dc = EqualityAssignment.debugContext;
      dc.entry();

      if (dc.isEnabled(9)) {
         dc.log(9, "Peek ahead = <" + stream.previewText() + ">");
      }

      IntValue number;
      IntValue rangedNumber;
      boolean equal;
      JslValueRef value;
      CriteriaConstantValue criteria;
      criteria = null;

      //setup for comparison
      equal = true;
      BaseToken valueToken;
      valueToken = StringToken.getInstance();

      //skip left paren
      if (!stream.isLeftParen()) {
         issueMessage(MetaMessages.JSL_EXPECTED_LEFT_PAREN, stream, stream.previewText());
      } else {

         //token skip
         stream.skipToken();

         //get possible ranged condition number
         number = (IntValue) numberToken.parseRequired(stream);
         // The two integers are read back to back before the comparison keyword, so the input must
         // give them in that order.
         rangedNumber = (IntValue) rangedNumberToken.parseRequired(stream);

         //get condition
         if (stream.matchesKeyword(JslKeyword.EQ)) {
            JslKeyword.EQ.consume(stream);
            equal = true;
         } else if (stream.matchesKeyword(JslKeyword.NE)) {
            JslKeyword.NE.consume(stream);
            equal = false;
         } else {
            // If neither keyword is present, the message names both choices and the upcoming text,
            // and nothing is consumed. equal keeps its initial true, and the string token is tried
            // on that same input.
            issueMessageWithArgs(MetaMessages.JSL_EXPECTED_KEYWORD, stream, new Object[]{"EQ/NE", stream.previewText()});
         }

         //get possible string value
         value = (JslValueRef) valueToken.parseRequired(stream);

         //skip right paren
         stream.skipPastRightParen();

         // Reached on every paren path, after the right paren has been skipped.
         criteria = new CriteriaConstantValue(number, rangedNumber, equal, value);
      }
      return criteria;
   }
}
