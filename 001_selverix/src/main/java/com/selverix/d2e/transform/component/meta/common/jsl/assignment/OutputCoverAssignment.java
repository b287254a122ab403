/*
 * Maps a cover keyword, bare or inside parens, to one of the shared JslValueOutputCover constants;
 * createValue defaults to NONE.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputCover;

/**
 * Parses FRONT, BACK, RIGHT, NONE, or "(FRONT|RIGHT)" into a JslValueOutputCover.
 */
public class OutputCoverAssignment extends JslAssignment {

   protected OutputCoverAssignment(JslKeyword key) {
      super(key);
   }

   public boolean isValid(JslValue previousValue) {
      return true;
   }

   public JslValue createValue(JslOptions options) {
      return JslValueOutputCover.NONE;
   }

   public JslValue applyValue(JslStream stream, JslValue defaultValue) {
      JslValueOutputCover value;

      value = null;
      if (stream.isLeftParen()) {
         //skip left paren
         stream.skipToken();

         // Inside parens the matched keyword is not consumed here. skipPastRightParen then handles
         // the rest whether FRONT, RIGHT or anything else was found, and anything else leaves
         // value null.
         if (stream.matchesKeyword(JslKeyword.FRONT)) {
            value = JslValueOutputCover.FRONT_SEP;
         } else if (stream.matchesKeyword(JslKeyword.RIGHT)) {
            // Parenthesized RIGHT gives BACK_SEP, while bare RIGHT below gives BOTH.
            value = JslValueOutputCover.BACK_SEP;
         }

         //skip right paren
         stream.skipPastRightParen();
      } else if (stream.matchesKeyword(JslKeyword.FRONT)) {
         value = JslValueOutputCover.FRONT;
         //token skip
         stream.skipToken();
      } else if (stream.matchesKeyword(JslKeyword.BACK)) {
         value = JslValueOutputCover.BACK;
         //token skip
         stream.skipToken();
      } else if (stream.matchesKeyword(JslKeyword.RIGHT)) {
         value = JslValueOutputCover.BOTH;
         //token skip
         stream.skipToken();
      } else if (stream.matchesKeyword(JslKeyword.NONE)) {
         value = JslValueOutputCover.NONE;
         //token skip
         stream.skipToken();
      }
      // An unrecognized bare token yields null, with no message and the stream not advanced.
      return value;

   }
}
