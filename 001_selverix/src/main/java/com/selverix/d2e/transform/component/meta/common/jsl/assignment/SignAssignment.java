package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.AbnormalRepValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Parses YES, NO, or "(YES|NO, AUX)" into an AbnormalRepValue.
 */
public class SignAssignment extends JslAssignment {

   protected SignAssignment(JslKeyword key) {
      super(key);
   }

   public boolean isValid(JslValue previousValue) {
      return true;
   }

   public JslValue createValue(JslOptions options) {
      return AbnormalRepValue.NO;
   }

   public JslValue applyValue(JslStream stream, JslValue defaultValue) {
      boolean yes;
      boolean no;
      AbnormalRepValue value;

      value = null;
      if (stream.matchesKeyword(JslKeyword.YES)) {
         //peek and skip bare YES
         stream.skipToken();
         value = AbnormalRepValue.YES;
      } else if (stream.matchesKeyword(JslKeyword.NO)) {
         //peek and skip bare NO
         stream.skipToken();
         value = AbnormalRepValue.NO;
      } else if (stream.isLeftParen()) {
         //skip left paren
         stream.skipToken();

         // Both flags start false so a missing first keyword gives no AUX value.
         yes = no = false;
         //parse first dicrete value
         if (stream.matchesKeyword(JslKeyword.YES)) {
            //pick up yes and skip token
            stream.skipToken();
            yes = true;
         } else if (stream.matchesKeyword(JslKeyword.NO)) {
            //pick up no and skip token
            stream.skipToken();
            no = true;
         }

         //allow possible comma
         stream.skipPossibleComma();

         //parse second discrete value, only need to generate error if not AUX
         if (stream.matchesKeyword(JslKeyword.AUX)) {
            stream.skipToken();
            // Only one of yes/no can be true; with neither set, value stays null even though AUX
            // matched.
            if (yes) {
               value = AbnormalRepValue.YES_AUX;
            }
            if (no) {
               value = AbnormalRepValue.NO_AUX;
            }
         } else {
            // Any second keyword other than AUX is reported; value stays null but the paren is
            // still skipped.
            issueMessageWithArgs(MetaMessages.JSL_EXPECTED_KEYWORD, stream, new Object[]{JslKeyword.AUX.getText(), stream.previewText()});
         }

         //skip right paren
         stream.skipPastRightParen();
      } else {
         issueMessage(MetaMessages.JSL_WRONG_TOKEN, stream, stream.previewText());

      }
      return value;
   }
}
