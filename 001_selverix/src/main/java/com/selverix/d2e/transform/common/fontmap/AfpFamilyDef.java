package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.sqd;
import com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler;

import java.util.HashMap;

/**
 * A named font family for AFP output. Its fonts are kept in parsed order, which selectFont relies
 * on for first-match and tie rules.
 */
public class AfpFamilyDef
{
   
   /**
    * PROGRAM_DEFAULT holds no fonts, so selectFont returns null and getFontCount returns 0 for it.
    */
   protected static final AfpFamilyDef PROGRAM_DEFAULT = new AfpFamilyDef();
   /**
    * Each built-in default family holds one default-flagged font with the given charset, size 0
    * and codepage T1DOBASE.
    */
   protected static final AfpFamilyDef DEFAULT_FIXED = new AfpFamilyDef(
           "Default-Fixed", "CO4200");
   protected static final AfpFamilyDef DEFAULT_FIXED_BOLD = new AfpFamilyDef(
           "Default-Fixed-Bold", "CO4400");
   protected static final AfpFamilyDef DEFAULT_FIXED_ITALIC = new AfpFamilyDef(
           "Default-Fixed-Italic", "CO4300");
   protected static final AfpFamilyDef DEFAULT_FIXED_BOLD_ITALIC = new AfpFamilyDef(
           "Default-Fixed-BoldItalic", "CO4500");
   protected static final AfpFamilyDef DEFAULT_PROPORTIONAL = new AfpFamilyDef(
           "Default-Proportional", "CON200");
   protected static final AfpFamilyDef DEFAULT_PROPORTIONAL_BOLD = new AfpFamilyDef(
           "Default-Proportional-Bold", "CON400");
   protected static final AfpFamilyDef DEFAULT_PROPORTIONAL_ITALIC = new AfpFamilyDef(
           "Default-Proportional-Italic", "CON300");
   protected static final AfpFamilyDef DEFAULT_PROPORTIONAL_BOLD_ITALIC = new AfpFamilyDef(
           "Default-Proportional-BoldItalic", "CON500");
   
   private final String name;
   private final FontInstance[] fonts;
   
   /**
    * constructs a Font family from its parameter definition
    * 
    * @param fontManager the fontManager
    * @param familyDef the font family definition
    */
   private AfpFamilyDef(MfctFontManager fontManager, sqd familyDef)
   {
       // familyDef must be an AfpFamilyDefParmHandler; any other sqd fails here with
       // ClassCastException.
       this.name = ((AfpFamilyDefParmHandler) familyDef).getName();
       this.fonts = new FontInstance[((AfpFamilyDefParmHandler) familyDef).getAfpFontsCount()];
       for (int i = 0; i < fonts.length; i++) {
           fonts[i] = new FontInstance(fontManager, ((AfpFamilyDefParmHandler) familyDef).getAfpFont(i));
       }
   }

   /**
    * Private to construct the PROGRAM_DEFAULT
    */
   private AfpFamilyDef()
   {
       // fonts is null rather than empty here, which is why selectFont and getFontCount test for
       // null.
       this.name = "PROGRAM DEFAULT";
       this.fonts = null;
   }

   /**
    * Private constructor to build the defaults.
    * Defaults are minimally defined as 1 font
    * @param name the family name
    * @param codepage the charset of the single default font
    */
   private AfpFamilyDef(String name, String codepage) 
   {
       this.name = name;
       this.fonts = new FontInstance[1];
       this.fonts[0] = new FontInstance(codepage);
   }


   /**
    * @return the name
    */
   public String getName()
   {
       return name;
   }

   /**
    * select the most appropriate {@code FontInstance}
    * from this AfpFamilyDef
    * @param pointSize
    * @return FontInstance the selected FontInstance
    */
   public FontInstance selectFont(float pointSize)
   {
       //
       // a font flagged as default wins, then a font with the
       // exact pointSize, then the first font with a size of 0.0,
       // then the font with the smallest delta from the pointSize,
       // otherwise the first font.
       //
       FontInstance exactMatch = null;
       FontInstance defaultSize = null;
       FontInstance fallbackFont = null;
       FontInstance approximateFont = null;
       // The starting 0 is never compared: the first scanned font always sets improvement.
       float improvement = 0;
       if (this.fonts != null) {
           for (int i = 0; i < fonts.length; i++) {
               // The first font is remembered as fallbackFont, but approximateFont is set on the
               // same first pass, so fallbackFont only matters if that changes.
               if (fallbackFont == null) {
                   fallbackFont = this.fonts[i];
               }
               // A default font stops the scan at once, even if a later font has the exact size.
               if (this.fonts[i].isDefault()) {
                   exactMatch = this.fonts[i]; // highest priority is a true default
                   break;
               }
               // Sizes are compared as exact floats, so 10.5 matches only a font of exactly 10.5.
               if (this.fonts[i].getSize() == pointSize) {
                   exactMatch = this.fonts[i];
                   break;
               } else if ((this.fonts[i].getSize() == 0.0) && (defaultSize == null)) {
                   defaultSize = this.fonts[i];
               }
               // Size-0 fonts also take part in the nearest-size search.
               if (approximateFont == null) {
                   approximateFont = this.fonts[i];
                   improvement = Math.abs(pointSize - this.fonts[i].getSize());
               } else {
                   // With pointSize 10, sizes 8 then 12 both give a difference of 2, and the
                   // strict < keeps 8.
                   float difference = Math.abs(pointSize - this.fonts[i].getSize());
                   if (difference < improvement) {
                       improvement = difference;
                       approximateFont = this.fonts[i];
                   }
               }
           }
       }
       
       FontInstance result = exactMatch;
       if ((result == null) && (defaultSize != null)) {
           result = defaultSize;
       }
       if (result == null) {
           result = approximateFont;
       }
       // approximateFont is set whenever a font was scanned, so only a family with no fonts gets
       // here, and then the result is null.
       if (result == null) {
           result = fallbackFont;
       }
       return result;
   }
   
   /**
    * builds the font list
    * @param fontManager
    * @param fontDefs
    * @return HashMap the font map instance
    */
   public static HashMap buildFontMap(MfctFontManager fontManager, 
           FontParms fontDefs)
   {
       // The capacity is only the number of parsed families, so the eight defaults added as well
       // can make the map resize.
       int fontCount = ((MfctParmHandler) fontDefs).getAfpFamilyDefsCount();
       HashMap result = new HashMap(fontCount);

       // add our defaults to the font table!
       result.put(AfpFamilyDef.DEFAULT_FIXED.name, DEFAULT_FIXED);
       result.put(AfpFamilyDef.DEFAULT_FIXED_BOLD.name, DEFAULT_FIXED_BOLD);
       result.put(AfpFamilyDef.DEFAULT_FIXED_ITALIC.name, DEFAULT_FIXED_ITALIC);
       result.put(AfpFamilyDef.DEFAULT_FIXED_BOLD_ITALIC.name, DEFAULT_FIXED_BOLD_ITALIC);
       result.put(AfpFamilyDef.DEFAULT_PROPORTIONAL.name, DEFAULT_PROPORTIONAL);
       result.put(AfpFamilyDef.DEFAULT_PROPORTIONAL_BOLD.name, DEFAULT_PROPORTIONAL_BOLD);
       result.put(AfpFamilyDef.DEFAULT_PROPORTIONAL_ITALIC.name, DEFAULT_PROPORTIONAL_ITALIC);
       result.put(AfpFamilyDef.DEFAULT_PROPORTIONAL_BOLD_ITALIC.name, DEFAULT_PROPORTIONAL_BOLD_ITALIC);
       
       for (int i = 0; i < fontCount; i++) {
           // Families are put in parameter order; a later family with an already used name
           // replaces the earlier one.
           AfpFamilyDef family = new AfpFamilyDef(fontManager, ((MfctParmHandler) fontDefs).getAfpFamilyDef(i));
           // add the family
           result.put(family.getName(), family);
       }
       // return the completed map
       return result;
   }
   
   /**
    * Returns the family name
    */
   public String toString()
   {
       return getName();
   }
   
   /**
    * Returns the number of fonts in the font family
    */
   public int getFontCount()
   {
   	  // Null fonts happens only for PROGRAM_DEFAULT.
   	  return (this.fonts == null) ? 0 : this.fonts.length;
   }
   
}
