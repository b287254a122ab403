/*
 * Parses a column-style setting into a ColumnValue. The input is either a parenthesized pair of
 * integers (the leading empty count, then a range) or the keyword NONE. The constructor bounds
 * shape only the range token, and allowEmpty decides whether the default is ColumnValue.NONE or
 * null.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.ColumnValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class BoundedRangeAssignment extends JslAssignment {

   private final int minimum;
   private final int maximum;
   private final boolean allowEmpty;
   private final IntegerToken emptyToken;
   private final IntegerToken rangeToken;

   protected BoundedRangeAssignment(JslKeyword key, int minimum, int maximum, boolean allowEmpty) {
      super(key);
      this.minimum = minimum;
      this.maximum = maximum;
      this.allowEmpty = allowEmpty;
      // The empty count uses a token built with 0 alone. The range token gets minimum as its first
      // argument and minimum and maximum after it, so instances with different bounds get distinct
      // range tokens.
      this.emptyToken = new IntegerToken(0);
      this.rangeToken = new IntegerToken(minimum, minimum, maximum);
   }

   public boolean isValid(JslValue defaultValue) {
      return true;
   }

   public JslValue createValue(JslOptions options) {
      // allowEmpty affects only this default; applyValue accepts NONE whatever the flag is.
      if (allowEmpty) {
         return ColumnValue.NONE;
      } else {
         return null;
      }
   }

   public JslValue applyValue(JslStream stream, JslValue defaultValue) {
      ColumnValue value;
      IntValue empty, range;

      value = null;
      if (stream.isLeftParen()) {
         //skip left paren
         stream.skipToken();

         //get empty space before range
         empty = (IntValue) emptyToken.parseRequired(stream);

         //get range
         range = (IntValue) rangeToken.parseRequired(stream);

         //make value if parts parsed
         if (empty != null && range != null) {
            value = new ColumnValue(empty, range);
         }

         //skip past right paren
         stream.skipPastRightParen();
      } else if (stream.matchesKeyword(JslKeyword.NONE)) {
         value = ColumnValue.NONE;

         //token skip
         stream.skipToken();
      } else {
         // Any token other than a left paren or NONE is reported, and null is returned with the
         // stream left in place.
         issueMessage(MetaMessages.JSL_WRONG_TOKEN, stream, stream.previewText());
      }
      return value;
   }
}
