/*
 * Parses a banner subfield setting into a JslValueBannerSubfield, either from a parenthesized pair
 * of integers (lower, then upper) or from the keyword NONE. createValue supplies the shared NONE
 * value as the default, and applyValue moves the stream past whatever it accepts.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueBannerSubfield;

public class BannerSubfieldAssignment extends JslAssignment {

   /**
    * Both tokens are static, so every instance shares them; each is built with only the argument
    * 0, unlike ZeroRangeAssignment, whose upper token also takes 0 and 6.
    */
   private static final IntegerToken lowerToken = new IntegerToken(0);
   private static final IntegerToken upperToken = new IntegerToken(0);

   protected BannerSubfieldAssignment(JslKeyword key) {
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
      // Any token other than a left paren or NONE returns null with no message and leaves the
      // stream where it was.
      if (stream.isLeftParen()) {
         //skip left paren
         stream.skipToken();

         //get lower
         lower = (IntValue) lowerToken.parseRequired(stream);

         //get upper
         upper = (IntValue) upperToken.parseRequired(stream);

         //make value if parts parsed
         if (lower != null && upper != null) {
            // If either integer came back null, no value is built, but the stream is still moved
            // past the right paren so parsing resumes after the group.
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
