/*
 * Parses a page-side setting into a JslValuePageSide that holds two keywords: a side (NUFRONT,
 * BACK, NUBACK or NEXT) and a depth (NOFFSET or OFFSET). Inside parens up to two keywords are
 * read, in either order; without parens at most one is read. Any slot not given keeps its default
 * of NUFRONT or NOFFSET, and every path returns a value, never null.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePageSide;

public class TokenPairAssignment extends JslAssignment {

   private BaseToken[] tokens;

   protected TokenPairAssignment(JslKeyword key) {
      super(key);
   }

   public boolean isValid(JslValue previousValue) {
      return true;
   }

   public JslValue createValue(JslOptions options) {
      return JslValuePageSide.DEFAULT;
   }

   public JslValue applyValue(JslStream stream, JslValue defaultValue) {
      JslValuePageSide pageSide;
      JslKeyword side, depth;

      // Starting values for both slots; a keyword that is absent or unrecognized leaves them as
      // set here.
      depth = JslKeyword.NOFFSET;
      side = JslKeyword.NUFRONT;
      if (stream.isLeftParen()) {
         stream.skipToken();
         //consume possible side
         if (stream.matchesKeyword(JslKeyword.NUFRONT)) {
            side = JslKeyword.NUFRONT;
            JslKeyword.NUFRONT.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.BACK)) {
            side = JslKeyword.BACK;
            JslKeyword.BACK.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.NUBACK)) {
            side = JslKeyword.NUBACK;
            JslKeyword.NUBACK.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.NEXT)) {
            side = JslKeyword.NEXT;
            JslKeyword.NEXT.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.NOFFSET)) {
            depth = JslKeyword.NOFFSET;
            JslKeyword.NOFFSET.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.OFFSET)) {
            depth = JslKeyword.OFFSET;
            JslKeyword.OFFSET.consume(stream);
         }

         //consume possible depth, or side when depth came first
         if (stream.matchesKeyword(JslKeyword.NOFFSET)) {
            depth = JslKeyword.NOFFSET;
            JslKeyword.NOFFSET.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.OFFSET)) {
            depth = JslKeyword.OFFSET;
            JslKeyword.OFFSET.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.NUFRONT)) {
            side = JslKeyword.NUFRONT;
            JslKeyword.NUFRONT.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.BACK)) {
            side = JslKeyword.BACK;
            JslKeyword.BACK.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.NUBACK)) {
            side = JslKeyword.NUBACK;
            JslKeyword.NUBACK.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.NEXT)) {
            side = JslKeyword.NEXT;
            JslKeyword.NEXT.consume(stream);
         }
         // Unmatched keywords are not consumed, so anything left before the right paren is left
         // for skipPastRightParen; () yields the two defaults.
         pageSide = new JslValuePageSide(side, depth);

         //skip past right paren
         stream.skipPastRightParen();
      } else {
         //consume possible side
         if (stream.matchesKeyword(JslKeyword.NUFRONT)) {
            side = JslKeyword.NUFRONT;
            JslKeyword.NUFRONT.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.BACK)) {
            side = JslKeyword.BACK;
            JslKeyword.BACK.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.NUBACK)) {
            side = JslKeyword.NUBACK;
            JslKeyword.NUBACK.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.NEXT)) {
            side = JslKeyword.NEXT;
            JslKeyword.NEXT.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.NOFFSET)) {
            depth = JslKeyword.NOFFSET;
            JslKeyword.NOFFSET.consume(stream);
         } else if (stream.matchesKeyword(JslKeyword.OFFSET)) {
            depth = JslKeyword.OFFSET;
            JslKeyword.OFFSET.consume(stream);
         }
         pageSide = new JslValuePageSide(side, depth);
      }
      return pageSide;
   }
}
