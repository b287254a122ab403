/*
 * Reads one dimension into a JslValueSize. Three forms are accepted: a size token that carries its
 * own unit, a parenthesized number with an optional IN, CM or POS unit, and a plain number counted
 * in positions. createValue gives a fresh default of 1 position on each call. Any other token is
 * reported as wrong and null is returned.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.DimensionToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.FloatToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FloatValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;

/**
 * Parse ^ParamKeyword statements that consist of only one dimension.
 */
public class SizeParser extends JslAssignment
{
   // One number.
   private static final FloatToken floatReader = new FloatToken(0.0f);

   // Size from token reader.
   private static final DimensionToken sizeReader = new DimensionToken(0.0f,
                                                                       JslValueSize.POS);

   private BaseToken[] tokenList;


   protected SizeParser(JslKeyword keyword)
   {
      super(keyword);
   }


   public boolean isValid(JslValue newValue)
   {
      return(true);
   }


   public JslValue createValue(JslOptions options)
   {
      return(new JslValueSize(1, JslValueSize.POS));
   }


   public JslValue applyValue(JslStream  stream,
                              JslValue   current)
   {
      JslValueSize      result  = null;
      FloatValue        number  = null;
      float             value   = 0;
      JslValueSize.Unit units   = JslValueSize.POS;
      boolean           matched = false;

      // A token that already carries a unit is read whole by sizeReader.
      if (stream.isSize())
      {
         result = (JslValueSize) sizeReader.parseRequired(stream);
      }
      else if (stream.isLeftParen())
      {
         stream.skipToken();        // Past left paren.
         number = (FloatValue) floatReader.parseRequired(stream);

         // For example, "(2.5 CM)" gives 2.5 CM, and "(2.5)" takes the right-paren branch and
         // gives 2.5 POS.
         if (stream.isKeyword())
         {
            if (stream.matchesKeyword(JslKeyword.IN))
            {
               matched = true;
               units = JslValueSize.IN;
            }
            else if (stream.matchesKeyword(JslKeyword.CM))
            {
               matched = true;
               units = JslValueSize.CM;
            }
            else if (stream.matchesKeyword(JslKeyword.POS))
            {
               matched = true;
               units = JslValueSize.POS;
            }

            // An unrecognised keyword produces a message that lists IN/CM/POS and the offending
            // text. The unit falls back to POS, and the stream is not moved past the paren here.
            if (matched)
            {
               stream.skipPastRightParen();
            }
            else
            {
               issueMessageWithArgs(MetaMessages.JSL_EXPECTED_KEYWORD,
                                    stream,
                                    new Object[] {"IN/CM/POS",
                                                  stream.previewText()});
               units = JslValueSize.POS;
            }
         }
         else if (stream.isRightParen())
         {
            stream.skipPastRightParen();
         }

         // A failed number read counts as 0, so a size is still built.
         if (number == null)
         {
            value = 0;
         }
         else
         {
            value = number.getValue();
         }
         result = new JslValueSize(value, units);

      }
      else if (stream.isNumber())
      {
         // A plain number is taken as POSITIONS.
         number = (FloatValue) floatReader.parseRequired(stream);
         if (number == null)
         {
            value = 0;
         }
         else
         {
            value = number.getValue();
         }
         result = new JslValueSize(value, JslValueSize.POS);
      }
      else
      {
         issueMessage(MetaMessages.JSL_WRONG_TOKEN, stream, stream.previewText());
      }

      return(result);
   }
}
