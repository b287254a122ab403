package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.component.ps.common.PsOperator;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Represents a set of font definitions for later use in the Postscript
 * document. The component outputs one of two forms to define a font
 * depending on its encoding.
 *
 */
public class PsFont extends PsObject
{
   /**
    * Debug context for construction. The other contexts here are named after class and method, but
    * this one is not.
    */
   private static final DebugContext debugInit =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator.gc");

   private static final String ISO_LATIN1_NAME = "IsoLatin1";

   /**
    * Construct a new font.
    */
   public PsFont(String fontName, String encoding, String shortName)
   {
      super(fontName, "Font", shortName);

      DebugContext dc = PsFont.debugInit;
      dc.entry();

      this.encoding = encoding;

      dc.exit();

   }//end of ctor

/**
 * Returns a String representing of this component.
 */
   public String toString()
   {

      StringBuffer sb = new StringBuffer();

      sb.append("type=");
      sb.append(type);
      sb.append(", name=");
      sb.append(name);
      sb.append(", short name=");
      sb.append(psName);
      sb.append(", encoding=");
      sb.append(encoding);

      return sb.toString();


   }

   /**
    * Implements a writer to push the component's data to the PostScript file.
    */
   public void writeTo(PsStreamWriter output)
   {
      // encoding must not be null, or this call throws. The match ignores case, so "isolatin1"
      // also counts as ISO Latin-1.
      if (encoding.equalsIgnoreCase(PsFont.ISO_LATIN1_NAME))
      {
         // re-encode the font as ISO Latin-1 under its short name
         output.writeName(name);
         // Uses the prolog's ISO and LAT procedures: the font is copied with ISOLatin1Encoding and
         // defined under shortName.
         output.writeOperator(PsOperator.ISO);
         output.writeName(psName);
         output.writeOperator(PsOperator.LAT);
      }
      else
      {
         // define the short name for the font
         output.writeName(name);
         // DF from the prolog swaps the two names, finds the font by name and defines it again
         // under shortName.
         output.writeName(psName);
         output.writeOperator(PsOperator.DF);
      }//end of if..else to write encoding
      output.writeNewline();

   }//end of 'method' writeTo

}//end of class PsFont
