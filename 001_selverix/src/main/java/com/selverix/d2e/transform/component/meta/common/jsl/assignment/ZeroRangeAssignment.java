/*
 * Reads a subfield value into a JslValueBannerSubfield, either as NONE or as a parenthesized pair
 * of lower and upper integers. createValue supplies NONE as the default.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueBannerSubfield;

/**
 * Like BannerSubfieldAssignment, but the upper value defaults to 0 and is bounded to 0..6.
 */
public class ZeroRangeAssignment extends JslAssignment {

   private static final IntegerToken lowerToken = new IntegerToken(0);
   /**
    * Both tokens are static and shared by every instance; the upper token receives 0, 0 and 6,
    * while the lower one receives only 0.
    */
   private static final IntegerToken upperToken = new IntegerToken(0, 0, 6);

   protected ZeroRangeAssignment(JslKeyword key) {
      super(key);
   }

   public boolean isValid(JslValue previousValue) {
      return true;
   }

   public JslValue createValue(JslOptions options) {
      return JslValueBannerSubfield.NONE;
   }

   public JslValue applyValue(JslStream stream, JslValue defaultValue) {
      JslValueBannerSubfield value;
      IntValue lower;
      IntValue upper;

      value = null;
      // Any token other than a left paren or NONE gives null, with no message and the stream not
      // advanced.
      if (stream.isLeftParen()) {
         //skip left paren
         stream.skipToken();

         //get lower
         lower = (IntValue) lowerToken.parseRequired(stream);

         //get upper
         upper = (IntValue) upperToken.parseRequired(stream);

         //make value if parts parsed
         if (lower != null && upper != null) {
            // If lower or upper is null, no value is built, but the right paren is still skipped
            // so the stream stays aligned for the next assignment.
            value = new JslValueBannerSubfield(lower, upper);
         }

         //skip past right paren
         stream.skipPastRightParen();
      } else if (stream.matchesKeyword(JslKeyword.NONE)) {
         value = JslValueBannerSubfield.NONE;
         stream.skipToken();
      }
      return value;
   }

}
