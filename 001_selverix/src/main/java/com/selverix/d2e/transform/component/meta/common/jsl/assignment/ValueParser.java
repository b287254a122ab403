/*
 * Reads an itext value into a MessageItextValue. The NONE keyword gives the shared
 * MessageItextValue.NONE. A quoted string, limited to 80 characters by its reader, gives a value
 * with no offset. A parenthesized string followed by an optional integer gives a value with a max
 * offset. Any other token is reported as wrong and null is returned.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.MessageItextValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;

/**
 * Parse an itext value specifier.
 */
public class ValueParser extends JslAssignment
{
   // A jsl quoted string.
   private static final LengthLimitedToken valueReader = new LengthLimitedToken(80);
   // Optional integer following the string.
   private static final IntegerToken optionalReader = new IntegerToken(0);


   protected ValueParser(JslKeyword keyword)
   {
      super(keyword);
   }


   public boolean isValid(JslValue newValue) 
   {
      return(true);
   }


   public JslValue createValue(JslOptions options)
   {
      return(null);
   }


   public JslValue applyValue(JslStream  stream,
                              JslValue   current)
   {
      MessageItextValue            result             = null;
      JslValueString               value              = null;
      IntValue                     maxOffset          = null;


      // NONE is tested before the string forms, and the token is consumed after the shared
      // constant is chosen.
      if (stream.matchesKeyword(JslKeyword.NONE))
      {
         result = MessageItextValue.NONE;
         stream.skipToken();
      }
      else if (stream.isString())
      {
         // A bare string takes no offset, so null is passed as the second argument.
         value = (JslValueString) valueReader.parseRequired(stream);
         result = new MessageItextValue(value, null);
      }
      else if (stream.isLeftParen())
      {
         stream.skipToken();

         value = (JslValueString) valueReader.parseRequired(stream);
         // For example, ("ABC",10) gives maxOffset 10; without the integer, whatever parseOptional
         // returns is used.
         maxOffset = (IntValue) optionalReader.parseOptional(stream);
         // This leaves the stream past the closing paren, so the next statement starts after it.
         stream.skipPastRightParen();

         result = new MessageItextValue(value, maxOffset);
      }
      else
      {
         issueMessage(MetaMessages.JSL_WRONG_TOKEN, stream, stream.previewText());
      }
      return(result);
   }
}
