package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputForms;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.NumberSet;

import java.util.Vector;

/**
 * Parses NONE, a single format name, or a parenthesized list of formats with optional INK lists
 * into a NumberSet.
 */
public class ListAssignment extends JslAssignment {

   private BaseToken[] tokens;

   protected ListAssignment(JslKeyword key) {
      super(key);
   }

   public boolean isValid(JslValue defaultValue) {
      return true;
   }

   public JslValue createValue(JslOptions options) {
      return null;
   }

   public JslValue applyValue(JslStream stream, JslValue defaultValue) {
      Vector inks;
      JslValueRef format;
      JslValueOutputForms output;
      NumberSet list;
      // The previous value is extended rather than replaced, except by NONE.
      list = (NumberSet) defaultValue;

      StringToken value = StringToken.getInstance();
      // NONE is matched and consumed, and replaces any accumulated list.
      if (stream.matchesKeyword(JslKeyword.NONE)) {
         stream.skipToken();
         //reset the list to none
         list = NumberSet.NONE;
      } else {
         //parse a value
         if (stream.isLeftParen()) {
            //make a new list if list empty
            if (list == null) {
               list = new NumberSet();
            }

            //skip left paren
            stream.skipToken();
            inks = null;
            // Loops until a right paren is seen; an empty slot between commas becomes a NONE
            // entry, so "(A,,B)" yields A, NONE, B.
            while (!stream.isRightParen()) {
               if (stream.isComma()) {
                  //none values may be required in the middle of the list
                  list.add(JslValueOutputForms.NONE);

                  //skip the comma and continue parsing
                  stream.skipToken();
                  continue;
               }
               if (stream.matchesKeyword(JslKeyword.NONE)) {
                  //none values may be required in the middle of the list
                  stream.skipToken();
                  stream.skipPossibleComma();

                  //eliminate non-value during left paran parse
                  list.add(JslValueOutputForms.NONE);
               } else {
                  format = (JslValueRef) value.parseValue(stream);
                  if (format == null && !stream.isLeftParen()) {
                     issueMessage(MetaMessages.JSL_WRONG_TOKEN, stream, stream.previewText());
                     break;
                  }
                  // A left paren after a format opens a sub-list; only INK sub-lists are read into
                  // inks.
                  inks = null;
                  if (stream.isLeftParen()) {
                     stream.skipToken();
                     // For a non-INK sub-list the paren is skipped but its contents are not
                     // consumed.
                     if (stream.matchesKeyword(JslKeyword.INK)) {
                        stream.skipToken();
                        // Each format has only the inks of its own INK sub-list.
                        inks = new Vector();
                        while (!stream.isRightParen()) {
                           JslValue ink = value.parseOptional(stream);
                           if (ink == null) {
                              break;
                           }
                           inks.add(ink);
                        }
                        stream.skipPastRightParen();
                     } else {
                        inks = null;
                     }
                  }
                  output = new JslValueOutputForms(format, null, null, inks);

                  //add value to list
                  list.add(output);
               }

               //allow possible comma to skip
               if (stream.isComma()) {
                  stream.skipToken();

                  // a trailing comma means none is not handled in code above. Must account for it here. eliminate
                  // non-value during left paran parse
                  if (stream.isRightParen()) {
                     list.add(JslValueOutputForms.NONE);
                  }
               }
            }
            stream.skipPastRightParen();
            return list;
         } else {
            format = (JslValueRef) value.parseValue(stream);
            output = new JslValueOutputForms(format, null, null, null);

            //make a new list if list empty
            if (list == null) {
               list = new NumberSet();
            }
            // Added even when format is null; the message below only reports it.
            list.add(output);

            //allow possible comma to skip
            stream.skipPossibleComma();

            //issue message if output is empty
            if (format == null || output == null) {
               issueMessage(MetaMessages.JSL_WRONG_TOKEN, stream, stream.previewText());
            }
         }
      }
      return list;
   }
}
