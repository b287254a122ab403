/*
 * Collects named entries into a JslValueItems list; each entry is a name with a width and an
 * optional height. The list grows across repeated assignments because the previous value comes
 * back in as defaultValue. applyValue checks for the left paren and hands the rest to
 * parseNamedEntry, which builds a DjdeLogoValue and appends it.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.DimensionToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeLogoValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueItems;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;

public class NamedValueAssignment extends JslAssignment {

   /**
    * A shared dimension token built with 0 and inches; it reads both the required width and the
    * optional height.
    */
   private static final DimensionToken defaultFloat = new DimensionToken(0f, JslValueSize.IN);
   private static final StringToken valueToken = StringToken.getInstance();

   protected NamedValueAssignment(JslKeyword key) {
      super(key);
   }

   public boolean isValid(JslValue previousValue) {
      return true;
   }

   public JslValue createValue(JslOptions options) {
      return null;
   }

   public JslValue applyValue(JslStream stream, JslValue defaultValue) {
      JslValueItems list;
      list = (JslValueItems) defaultValue;
      if (list == null) {
         list = new JslValueItems();
      }

      // Without a left paren, a message is issued, nothing is consumed and the list is returned
      // unchanged, or new and empty if there was none.
      if (!stream.isLeftParen()) {
         issueMessage(MetaMessages.JSL_EXPECTED_LEFT_PAREN, stream, stream.previewText());
      } else {
         parseNamedEntry(stream, list);
      }
      return list;
   }

   private void parseNamedEntry(JslStream stream, JslValueItems list) {
      DjdeLogoValue logo;
      logo = null;
      // Consumes the left paren that applyValue has already checked, so call this only when a left
      // paren is next.
      stream.skipToken();

      String id = null;
      // When the next token is not a name, a message is issued, logo stays null, and that null is
      // what gets appended to the list.
      if (!stream.isName()) {
         issueMessage(MetaMessages.JSL_WRONG_TOKEN, stream, stream.previewText());
      } else {
         //parse required value
         id = stream.nextName();

         //allow possible comma
         if (stream.isComma()) {
            stream.skipToken();
         }

         //parse width or width/height with second optional
         JslValueSize width;
         JslValueSize height;
         width = (JslValueSize) defaultFloat.parseRequired(stream);
         height = (JslValueSize) defaultFloat.parseOptional(stream);

         //parse close paren
         if (stream.isRightParen()) {
            // If the right paren is missing, only a message is issued and the stream stays at the
            // unexpected token.
            stream.skipPastRightParen();
         } else {
            issueMessage(MetaMessages.JSL_WRONG_TOKEN, stream, stream.previewText());
         }

         logo = new DjdeLogoValue(id, width, height);
      }

      //add entry to list
      list.addItem(logo);
   }

}
