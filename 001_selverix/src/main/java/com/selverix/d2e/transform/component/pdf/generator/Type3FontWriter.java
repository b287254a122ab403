/*
 * Builds a Type 3 PDF font from glyph bitmaps, in which each character code below 256 found in
 * added text gets a glyph procedure that paints its bitmap as an inline image mask. addText
 * collects the glyphs and sizing data. buildFontDictionaries derives the Encoding, FontBBox,
 * FontMatrix and character range from them, and the write methods emit the glyph procedures, the
 * CharProcs dictionary, the Encoding and the Widths as indirect objects. finishWrite numbers and
 * writes all of these in one pass. For a linearized writer the steps are split: adjustOffset
 * reserves the numbers per writer, beforeWrite writes the objects under them and afterWrite
 * forgets the reservation.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.fontmap.ImageContext;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.font.Glyph;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfBoolean;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfIndirectObject;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfReal;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.util.raster.BaseRaster;

import java.awt.Point;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class Type3FontWriter extends PdfFontBase {

   /**
    * Keyed by writer.toString(), each entry maps glyph names to CharProc objects and also holds
    * the references for CharProcs, Encoding and Widths. It is created only for a linearized
    * writer.
    */
   Hashtable formCache = null;
   /**
    * Glyph procedure stream for one character code, holding its bitmap, bearings, name and
    * advance.
    */
   class CharProc extends PdfStream {
      /**
       * First operand of SET_GLYPH_WIDTH_BBOX, taken from the bitmap width in setImage.
       */
      int width;
      int offsetX;
      int offsetY;
      double advance;
      BaseRaster image = null;
      /**
       * Guards writeStream so each glyph's content is emitted only once.
       */
      boolean written = false;
      PdfName name;

      public void setAdvance(double advance) { this.advance = advance; }

      public double getAdvance() { return advance; }

      public void setImage(BaseRaster image) {
         this.image = image;
         width = image.getWidth();
      }

      public void setOffset(int offsetX, int offsetY) {
         this.offsetX = offsetX;
         this.offsetY = offsetY;
      }

      public void setName(String name) {
         this.name = new PdfName(name);
      }

      public PdfName getName() {
         return name;
      }

      // Draws the glyph bitmap as an inline image mask
      public void writeStream() throws IOException {
         if (written) return;
         written = true;
         int height = image.getHeight();
         int widthPixels = image.getWidth();
         writeOperator(ContentOperator.SAVE_STATE);
         writeInt(width);
         writeInt(0);
         writeInt(offsetX);
         writeInt(offsetY);
         writeInt(widthPixels + offsetX);
         writeInt(height + offsetY);
         // The operands are the width, 0, and a box running from the bearings to the bearings plus
         // the bitmap size. For example, an 8 by 12 bitmap at offset (1, 2) gives 8 0 1 2 9 14.
         writeOperator(ContentOperator.SET_GLYPH_WIDTH_BBOX);
         writeInt(widthPixels);
         writeInt(0);
         writeInt(0);
         writeInt(height);
         writeInt(offsetX);
         writeInt(offsetY);
         // The matrix [w 0 0 h offsetX offsetY] maps the unit square, where an image is drawn,
         // onto that pixel box.
         writeOperator(ContentOperator.CONCAT_MATRIX);
         writeOperator(ContentOperator.BEGIN_INLINE_IMAGE);
         writeObject(PdfName.W);
         writeInt(widthPixels);
         writeObject(PdfName.H);
         writeInt(height);
         // One bit per pixel. D is set to FONT_MATRIX, that is [1 0], and IM true makes the image
         // a stencil mask, so under the PDF rules the 1 bits are painted.
         writeObject(PdfName.BPC);
         writeInt(1);
         writeObject(PdfName.D);
         writeObject(FONT_MATRIX);
         writeObject(PdfName.IM);
         writeRaw(PdfBoolean.TRUE_BYTES);
         writeRaw(PdfObject.SPACE_BYTES);
         writeOperator(ContentOperator.INLINE_IMAGE_DATA);
         writeRaw(image.getBytes(BaseRaster.DEFAULT_FORMAT));
         writeOperator(ContentOperator.END_INLINE_IMAGE);
         // The state save and restore around the glyph keep its matrix change from reaching
         // whatever is drawn next.
         writeOperator(ContentOperator.RESTORE_STATE);
      }
   }

   /**
    * Two-element array [1 0], used as the inline image's Decode entry rather than as the font's
    * matrix.
    */
   static PdfArray FONT_MATRIX = new PdfArray();
   static {
      FONT_MATRIX.addItem(new PdfNumberInt(1));
      FONT_MATRIX.addItem(new PdfNumberInt(0));
   }

   PdfName encoding;
   /**
    * Indexed by character code; codes of 256 and above are never stored.
    */
   CharProc[] charProcs = new CharProc[256];
   /**
    * Maps glyph names to indirect references and is written out as the CharProcs object.
    */
   PdfDictionary charProcDict = new PdfDictionary();
   /**
    * Holds the Encoding dictionary (Type Encoding with a Differences array), despite its name.
    */
   PdfDictionary resources = null;
   PdfArray widths = null;
   String fontName;

   /**
    * Taken from the first text's font as 0, 0, leading, baseline.
    */
   int[] fontBBox = null;
   /**
    * These start at the full 0 to 255 range and are narrowed by buildFontDictionaries.
    */
   int firstChar = 0;
   int lastChar = 255;
   double fontMatrixScale = 0.0;
   /**
    * Largest text height seen so far; it divides the font matrix scale.
    */
   int maxHeight = 0;
   /**
    * Set from the first text whose baseline differs from its top; zero means it is not yet known.
    */
   double ascent = 0.0;
   int unitsPerEm = 0;

   public Type3FontWriter(PdfDocumentWriter writer, ImageContext imageContext,
                          String name, PdfName encoding) {
      super(writer, imageContext, name, encoding);
      // Seeds the cache with an empty entry for this writer, so adjustOffset treats that writer as
      // not yet numbered.
      if (writer.isLinearized()) {
         formCache = new Hashtable();
         formCache.put(writer.toString(), new PdfDictionary());
      }
      fontName = name;
      this.encoding = encoding;
   }

   public void addText(TextElement text) throws IOException {
      MfctXifFont font = text.getFont();

      // Units per em come only from the first text's font.
      if (unitsPerEm == 0) unitsPerEm = font.getUnitsPerEm();
      int height = text.getHeight();

      if (height > maxHeight) {
         maxHeight = height;
      }

      // Localize ascent at location of first character of each font
      if (ascent == 0) {
         // Example: a baseline 7200 below the top with 1000 units per em gives an ascent of 100.0.
         ascent = (double) (text.getBaselineY() - text.getY()) *
                    (double) unitsPerEm / 72000.0;
      }

      String chars = text.getText();
      char[] characters = chars.toCharArray();

      for (int i = 0; i < characters.length; i++) {
         char ch = characters[i];

         // Codes of 256 and above are skipped and get no glyph.
         if (ch < charProcs.length) {
            Glyph glyphInfo = font.getCharInfo(ch);

            // Only the first occurrence of a code creates a glyph. A glyph without a bitmap is not
            // stored, so it is looked up again the next time its code appears.
            if (charProcs[ch] == null) {
               if (glyphInfo.getBitmap() != null) {
                  CharProc charProc = new CharProc();
                  Point bb = new Point();
                  charProc.setImage(glyphInfo.getBitmap());
                  charProc.setOffset(glyphInfo.getLeftBearing(),
                                     glyphInfo.getTopBearing());
                  charProc.setName(glyphInfo.getName());
                  // The advance is scaled by unitsPerEm/72. For example, an advance of 720 with
                  // 1000 units gives 10000.0, which the widths array later divides by 1000 to
                  // 10.0.
                  charProc.setAdvance(
                     (double) glyphInfo.getAdvance() *
                        (double) unitsPerEm / 72.0);
                  charProcs[ch] = charProc;
                  // The glyph's content stream is written now; later calls on it do nothing.
                  charProc.writeStream();

               }
            }
         }
      }

      // Only the first text sets the box.
      if (fontBBox == null) {
         fontBBox = new int[4];
         fontBBox[0] = 0;
         fontBBox[1] = 0;
         fontBBox[2] = font.getLeading();
         fontBBox[3] = font.getBaseline();
      }
   }

   /**
    * Rebuilds the font's dictionary entries from the glyphs collected so far; both write paths
    * call it before numbering.
    */
   public void buildFontDictionaries() {
      resources = new PdfDictionary();

      // Encoding with the differences array of the used codes
      PdfArray charProcNames = new PdfArray();
      resources.put(PdfName.TYPE, PdfName.ENCODING);
      resources.put(PdfName.DIFFERENCES, charProcNames);

      // Differences lists each used code followed by its glyph name, for example [65 /A 66 /B].
      for (int i = 0; i < charProcs.length; i++) {
         if (charProcs[i] != null) {
            charProcNames.addItem(new PdfNumberInt(i));
            charProcNames.addItem(charProcs[i].getName());
         }
      }

      PdfArray bboxArray = new PdfArray();
      bboxArray.addItem(new PdfNumberInt(fontBBox[0]));
      // The vertical bounds are shifted down by the ascent; for example, a baseline of 800 with an
      // ascent of 100 gives an upper bound of 700.0.
      bboxArray.addItem(new PdfNumberDouble((double) fontBBox[1] - ascent));
      bboxArray.addItem(new PdfNumberInt(fontBBox[2]));
      bboxArray.addItem(new PdfNumberDouble((double) fontBBox[3] - ascent));

      PdfArray fontMatrixArray = new PdfArray();
      // Example: 1000 units per em and a maxHeight of 72 give 72000/1000/72 = 1.0. The matrix is
      // then [s 0 0 s 0 -ascent/1000].
      fontMatrixScale = 72000.0 / (double) unitsPerEm /
                           (double) maxHeight;
      fontMatrixArray.addItem(new PdfReal(fontMatrixScale));
      fontMatrixArray.addItem(new PdfNumberInt(0));
      fontMatrixArray.addItem(new PdfNumberInt(0));
      fontMatrixArray.addItem(new PdfReal(fontMatrixScale));
      fontMatrixArray.addItem(new PdfNumberInt(0));
      fontMatrixArray.addItem(new PdfNumberDouble(-ascent / 1000.0));

      put(PdfName.SUBTYPE, PdfName.TYPE3);
      put(PdfName.NAME, encoding);
      put(PdfName.FONT_BBOX, bboxArray);
      put(PdfName.FONT_MATRIX, fontMatrixArray);

      // firstChar counts the empty slots at the start and lastChar drops the empty ones at the
      // end, down to firstChar. With only codes 65 and 90 used they become 65 and 90. Both count
      // from their current field values.
      for (int i = 0; i < charProcs.length; i++) {
         if (charProcs[i] != null) break;
         firstChar++;
      }

      for (int i = 255; i > firstChar; i--) {
         if (charProcs[i] != null) break;
         lastChar--;
      }

      // First and last used character codes
      put(PdfName.FIRST_CHAR, new PdfNumberInt(firstChar));
      put(PdfName.LAST_CHAR, new PdfNumberInt(lastChar));
   }

   /**
    * Reserves consecutive numbers starting at objectNumber: one for each used glyph from FirstChar
    * to LastChar, then one each for CharProcs, Encoding and Widths. It returns the Widths number.
    * Example: starting at 20 with two glyphs gives glyphs 20 and 21, CharProcs 22, Encoding 23 and
    * Widths 24, and returns 24.
    */
   public int adjustOffset(int objectNumber, PdfDocumentWriter writer) {
      PdfDictionary formList =
         (PdfDictionary) formCache.get(writer.toString());

      if (formList == null) {
         formList = new PdfDictionary();
         formCache.put(writer.toString(), formList);
      } else if (formList.size() > 0) {
         return objectNumber;
      }

      buildFontDictionaries();
      Hashtable objectNumberMap = writer.getObjectNumberMap();

      // Codes inside the range that have no glyph get width 0.
      widths = new PdfArray();

      for (int i = firstChar; i <= lastChar; i++) {
         if (charProcs[i] == null) {
            widths.addItem(new PdfNumberInt(0));
         } else {
            formList.put(charProcs[i].getName(), charProcs[i]);
            charProcDict.put(charProcs[i].getName(),
                             new IndirectReference(objectNumber, writer));
            widths.addItem(new PdfNumberDouble(charProcs[i].getAdvance() /
                                               1000.0));
            objectNumber++;
         }
      }

      PdfIndirectObject indirect =
         new PdfIndirectObject(objectNumber, charProcDict);
      formList.put(PdfName.CHAR_PROCS,
                   new IndirectReference(objectNumber, writer));
      objectNumber++;
      indirect = new PdfIndirectObject(objectNumber, resources);
      formList.put(PdfName.ENCODING,
                   new IndirectReference(objectNumber, writer));
      objectNumber++;
      indirect = new PdfIndirectObject(objectNumber, widths);
      formList.put(PdfName.WIDTHS,
                   new IndirectReference(objectNumber, writer));

      return objectNumber;
   }

   /**
    * Removing the entry lets a later adjustOffset for the same writer key reserve numbers again.
    */
   public void afterWrite (PdfDocumentWriter writer) {
      formCache.remove(writer.toString());  // No longer needed
   }

   /**
    * Needs adjustOffset to have filled the cache for this writer. It puts the reserved references
    * into the font dictionary, then writes the Encoding, the Widths, the CharProcs dictionary and
    * each glyph under those numbers.
    */
   public void beforeWrite (PdfDocumentWriter writer) throws IOException {
      PdfDictionary formList =
         (PdfDictionary) formCache.get(writer.toString());
      IndirectReference ref;
      PdfIndirectObject indirect;
      ref = (IndirectReference) formList.get(PdfName.ENCODING);
      put(PdfName.ENCODING, ref);
      indirect = new PdfIndirectObject(ref.getObjectNumber(), resources);
      writer.writeObject(indirect);
      ref = (IndirectReference) formList.get(PdfName.WIDTHS);
      put(PdfName.WIDTHS, ref);
      indirect = new PdfIndirectObject(ref.getObjectNumber(), widths);
      writer.writeObject(indirect);
      ref = (IndirectReference) formList.get(PdfName.CHAR_PROCS);
      put(PdfName.CHAR_PROCS, ref);
      indirect = new PdfIndirectObject(ref.getObjectNumber(), charProcDict);
      writer.writeObject(indirect);

      Enumeration keys = charProcDict.keys();

      // Glyph objects are fetched from the cache by name, so every name in charProcDict must have
      // a cached CharProc.
      while (keys.hasMoreElements()) {
         PdfName key = (PdfName) keys.nextElement();

         ref = (IndirectReference) charProcDict.get(key);
         indirect = new PdfIndirectObject(ref.getObjectNumber(),
                                          (CharProc) formList.get(key));
         writer.writeObject(indirect);
      }
   }
   /**
    * Single-pass path: each glyph takes the next number from the writer and is written at once,
    * then CharProcs, Encoding and Widths follow in that order.
    */
   public void finishWrite(PdfDocumentWriter writer) throws IOException {
      PdfIndirectObject indirect;
      buildFontDictionaries();
      widths = new PdfArray();

      // The glyph procedures and the widths array

      for (int i = firstChar; i <= lastChar; i++) {
         if (charProcs[i] == null) {
            widths.addItem(new PdfNumberInt(0));
         } else {
            int objectNumber = writer.nextObjectNumber();
            writer.writeObject(new PdfIndirectObject(objectNumber,
                                                     charProcs[i]));
            charProcDict.put(charProcs[i].getName(),
                             new IndirectReference(objectNumber));
            widths.addItem(new PdfNumberDouble(charProcs[i].getAdvance() /
                                               1000.0));
         }
      }

      // CharProcs dictionary

      indirect =
         new PdfIndirectObject(writer.nextObjectNumber(), charProcDict);
      put(PdfName.CHAR_PROCS, new IndirectReference(indirect.getObjectNumber()));
      writer.writeObject(indirect);

      // Encoding dictionary

      indirect =
         new PdfIndirectObject(writer.nextObjectNumber(), resources);
      put(PdfName.ENCODING, new IndirectReference(indirect.getObjectNumber()));
      writer.writeObject(indirect);

      // Widths array

      indirect = new PdfIndirectObject(writer.nextObjectNumber(), widths);
      put(PdfName.WIDTHS, new IndirectReference(indirect.getObjectNumber()));
      writer.writeObject(indirect);
   }

}
