/*
 * Turns a bound statement into a JslValueOutputOstk, in one of two forms: a bare source reference,
 * or a parenthesized list. The list holds the source, two optional integer bounds, RESET or
 * NORESET, TABS, an optional weight dimension and an L marker, read in that fixed order. The
 * static token readers are shared by every instance and carry the default, lower limit and upper
 * limit for each parameter. createValue supplies no starting value and isValid accepts anything,
 * so a value exists only after applyValue has parsed one.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.DimensionToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputOstk;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;

/**
 * Parse a design bound statement.
 */
public class BoundedParser extends JslAssignment
{
   // Jsl reference to the source.
   private static final StringToken sourceReader = StringToken.getInstance();

   // Optional bounds, each 1..254, default 1.
   private static final IntegerToken firstBound = new IntegerToken(1, 1, 254);
   private static final IntegerToken secondBound = new IntegerToken(1, 1, 254);

   // Weight line width.
   private static final DimensionToken weightReader = new DimensionToken(0.5f,
                                                                         JslValueSize.IN);


   protected BoundedParser(JslKeyword keyword)
   {
      super(keyword);
   }


   /**
    * Accepts every value, null included, so a parsed bound is never rejected here.
    */
   public boolean isValid(JslValue newValue)
   {
      return(true);
   }


   /**
    * This keyword has no default, so it holds no value until applyValue parses one.
    */
   public JslValue createValue(JslOptions options)
   {
      return(null);
   }


   public JslValue applyValue(JslStream  stream,
                              JslValue   current)
   {
      JslValueOutputOstk result = null;



      // Without a left paren the source reference is the whole value, and the single-argument
      // JslValueOutputOstk constructor decides the other settings.
      if (!stream.isLeftParen())
      {
         // No paren list: only the source is given.

         JslValueRef          source      = null;

         source = (JslValueRef) sourceReader.parseRequired(stream);

         result = new JslValueOutputOstk(source);
      }
      else
      {
         stream.skipToken();        // Past left paren.


         // The default value for the first bound parameter is set in the
         // token parser when the token reader is instantiated.
         JslValueRef          source = null;
         IntValue             first  = null;
         IntValue             second = null;
         // These are the settings when a keyword is absent: reset on, tabs off, units on, and no
         // weight until the optional reader runs.
         boolean              reset  = true;
         boolean              tabs   = false;
         JslValueSize         weight = null;
         boolean              units  = true;


         source = (JslValueRef) sourceReader.parseRequired(stream);
         // The bounds are positional, so the first must be read before the second; in "(SRC,5)"
         // the 5 goes to first, and second is left to its reader.
         first  = (IntValue) firstBound.parseOptional(stream);
         second = (IntValue) secondBound.parseOptional(stream);

         // RESET only confirms the default, while NORESET turns reset off; either one is consumed,
         // so the comma skip that follows sees the next separator.
         if (stream.matchesKeyword(JslKeyword.RESET))
         {
            stream.skipToken();
         }
         else if (stream.matchesKeyword(JslKeyword.NORESET))
         {
            reset = false;
            stream.skipToken();
         }

         // A comma between optional parts may be present or absent, so it is skipped only when
         // present.
         stream.skipPossibleComma();
         // TABS is matched and skipped. If it appears, the weight reader and the later
         // checks see the token after it.
         if (stream.matchesKeyword(JslKeyword.TABS))
         {
            tabs = true;
            stream.skipToken();
         }

         stream.skipPossibleComma();
         weight = (JslValueSize) weightReader.parseOptional(stream);
         // L is tested but not consumed here; skipPastRightParen then moves past it along with the
         // closing paren.
         if (stream.matchesKeyword(JslKeyword.L))
         {
            units = false;
         }
         stream.skipPastRightParen();

         // For example, "(SRC,2,3,NORESET,TABS)" yields first 2, second 3, reset false, tabs true
         // and units true.
         result = new JslValueOutputOstk(source,
                                   first,
                                   second,
                                   reset,
                                   tabs,
                                   weight,
                                   units);
      }

      return(result);
   }
}
