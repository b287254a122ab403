/*
 * Builds a complete Type 3 font program as PostScript text in its own buffer during construction,
 * next to the plain font definition inherited from PsFont. The program defines a dictionary named
 * after the font with a -T3 suffix and fills it with the font keys. The helper methods then add
 * the Metrics, Encoding, BoundingBoxes and CharProcs dictionaries, the constructor adds BuildGlyph
 * and BuildChar, and finally registers the dictionary with definefont. Each helper opens its
 * dictionary with begin and closes it with end, so the definitions that follow land back in the
 * font dictionary; the helpers must run between '-T3 begin' and 'currentdict end'.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.component.ps.common.PsOperator;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Create a PsType3Font for the specified parameters.
 *
 */
public class PsType3Font extends PsFont
{

   private static final DebugContext debugInit =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator.fc");

   private static final DebugContext debugWriteTo =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator."
         +"PsType3Font.writeTo");

   /**
    * Holds the generated font program text; only the constructor and its helpers write to it.
    */
   private PsStreamWriter program;

   /**
    * Construct a PsType3Font.
    */
   public PsType3Font(String fontName,
                      String encoding,
                      String shortName,
                      MfctXifFont rawFont)
   {
      super(fontName, encoding, shortName);

      DebugContext dc = PsType3Font.debugInit;
      dc.entry();

      this.program = new PsStreamWriter("PsType3Font", 256);
      
      this.program.writeString("/");
      this.program.writeString(fontName);
      this.program.writeLine("-T3 12 dict def");
      this.program.writeString(fontName);
      this.program.writeLine("-T3 begin");
      this.program.writeString("/FontName /");
      this.program.writeString(fontName);
      this.program.writeLine("-T3 def");
      this.program.writeLine("/FontType 3 def");
      this.program.writeLine("/UniqueID 1 def");
      // The font matrix maps a 1000-unit glyph space; the bounding box is written as all zeros.
      double[] fontMatrix = {0.001, 0.0, 0.0, 0.001, 0.0, 0.0};
      this.program.writeString("/FontMatrix ");
      this.program.writeArray(fontMatrix, PsOperator.DEF);
      double[] fontBBox = {0.0, 0.0, 0.0, 0.0};
      this.program.writeString("/FontBBox ");
      this.program.writeArray(fontBBox, PsOperator.DEF);
      // With firstCode and lastCode both 0, the range holds one code, so each helper loop runs
      // once, for code 0.
      int firstCode = 0;
      int lastCode = 0;
      this.writeMetrics(firstCode, lastCode);
      this.writeEncoding(firstCode, lastCode);
      this.writeBoundingBoxes(rawFont, firstCode, lastCode);
      this.writeCharProcs(rawFont, firstCode, lastCode);
      // BuildGlyph receives the font dictionary and a glyph name. It takes the width from Metrics,
      // pushes 0 as the vertical width, unpacks the four BoundingBoxes numbers, passes those six
      // values to setcachedevice, and then runs the glyph's CharProcs procedure.
      this.program.writeLine("/BuildGlyph { exch begin Metrics 1 index get 0 BoundingBoxes 3 index get"
         + " aload pop setcachedevice CharProcs exch get exec end } bind def");
      // BuildChar maps a character code to a glyph name through Encoding and hands both to
      // BuildGlyph, which serves interpreters that call BuildChar instead of BuildGlyph.
      this.program.writeLine("/BuildChar { 1 index /Encoding get exch get 1 index /BuildGlyph get exec }"
         + " bind def");
      // currentdict end leaves the finished font dictionary on the operand stack and pops it off
      // the dictionary stack, so the following definefont takes the name and that dictionary.
      this.program.writeOperator(PsOperator.CURRENTDICT);
      this.program.writeOperator(PsOperator.END);
      this.program.writeNewline();
      this.program.writeString("/");
      this.program.writeString(fontName);
      this.program.writeLine("-T3 exch definefont pop");

      if (dc.isEnabled(9))
         dc.log(9, this.toString());

      dc.exit();
      
   }//end of ctor

/**
 * Returns a String representing of this component.
 */
   public String toString()
   {

      StringBuffer sb = new StringBuffer();
      String str = super.toString();
      sb.append(str);
      
      
      return sb.toString();
   }
   
   private void writeBoundingBoxes(MfctXifFont rawFont, int firstCode, 
      int lastCode)
   {
      this.program.writeString("/BoundingBoxes ");
      // Sized at one entry per code plus one for .notdef; for codes 0..0 this writes 2.
      this.program.writeInt(lastCode - firstCode + 2);
      this.program.writeLine(" dict def");
      this.program.writeLine("BoundingBoxes begin /.notdef { 0 0 0 0 } def");

      for (int i = firstCode; i <= lastCode; ++i)
      {
      }
      this.program.writeOperator(PsOperator.END);
      this.program.writeNewline();
   }//end of method writeBoundingBoxes

   private void writeCharProcs(MfctXifFont rawFont, 
      int firstCode, int lastCode)
   {
      this.program.writeString("/CharProcs ");
      // Sized one entry larger than Metrics and BoundingBoxes; for codes 0..0 this writes 3.
      this.program.writeInt(lastCode - firstCode + 3);
      this.program.writeLine(" dict def");
      this.program.writeLine("CharProcs begin /.notdef { } def");

      for (int i = firstCode; i <= lastCode; ++i)
      {
      }
      this.program.writeLine("end");
   }//end of method writeCharProcs

   private void writeEncoding(int firstCode, int lastCode)
   {
      // Every slot starts as /.notdef, so codes outside firstCode..lastCode map to the empty
      // .notdef glyph. Each code i is then mapped to glyph name /Gi; for code 0 this writes
      // 'Encoding 0 /G0 put'.
      this.program.writeLine("/Encoding 256 array def");
      this.program.writeLine("0 1 255 { Encoding exch /.notdef put } for ");

      for (int i = firstCode; i <= lastCode; ++i)
      {
         this.program.writeString("Encoding ");
         this.program.writeInt(i);
         this.program.writeString(" /G");
         this.program.writeInt(i);
         this.program.writeSpace();
         this.program.writeOperator(PsOperator.PUT);
         this.program.writeNewline();
      }
   }//end of method writeEncoding

   private void writeMetrics(int firstCode, int lastCode)
   {
      // writeName emits the Metrics key; the .notdef width of 0 is what BuildGlyph reads for
      // unmapped codes.
      this.program.writeName("Metrics");
      this.program.writeSpace();
      this.program.writeInt(lastCode - firstCode + 2);
      this.program.writeLine(" dict def");
      this.program.writeLine("Metrics begin /.notdef 0 def");

      for (int i = firstCode; i <= lastCode; ++i)
      {
      }
      this.program.writeOperator(PsOperator.END);
      this.program.writeNewline();
   }//end of method writeMetrics
}
