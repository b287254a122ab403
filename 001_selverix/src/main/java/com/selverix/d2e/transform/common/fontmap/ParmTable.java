package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParm;
import com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler2;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A named table of glyph parms, keyed by glyph name.
 */
public class ParmTable implements Serializable {
  /**
   * A shared instance. Putting entries into it affects every user of EMPTY.
   */
  public  static final ParmTable EMPTY = new ParmTable("EmptyTable");

  private static final String DEFAULT_NAME = "DEFAULT";

  private Hashtable  entries      = new Hashtable();
  private Hashtable  flaggedKeys  = new Hashtable();
  private String     name;
  /**
   * Construct a named parm table.
   */
  public ParmTable(String name) {

    this.name = name;
  }

  /**
   * Construct a default parm table.
   */
  public ParmTable() {
    this(ParmTable.DEFAULT_NAME);
  }

  public ParmTable(PdfFontParmHandler2 parmHandler) {
    AfpGlyphParmHandler parm;
    String              key;

    // The handler must actually be an AfpGlyphTableParmHandler or this cast throws
    // ClassCastException.
    name = ((AfpGlyphTableParmHandler)parmHandler).getName12();

    for (int i = 0; i < ((AfpGlyphTableParmHandler)parmHandler).getAfpGlyphsCount(); i++) {
      parm = ((AfpGlyphTableParmHandler)parmHandler).getAfpGlyphs(i);
      key  = parm.getGlyph();
      // A glyph that appears twice keeps the later parm, and its forced-raster flag from the
      // earlier one stays set.
      entries.put(key, parm);
      if (parm.getForceRaster()) {
        flaggedKeys.put(key, key);
      }
    }
  }

  /**
   * Add the given glyph mapping to the parm table.
   */
  public void putParm(HtmlFamilyDefParm rodParm) {
    String   key;

    key = ((AfpGlyphParmHandler)rodParm).getGlyph();
    entries.put(key, rodParm);
    // Re-putting a glyph brings its flag up to date, unlike the constructor, which only ever adds
    // flags.
    if (((AfpGlyphParmHandler)rodParm).getForceRaster()) {
      flaggedKeys.put(key, key);
    }
    else {
      flaggedKeys.remove(key);
    }
  }

  /**
   * Recover the ParmTable name.
   */
  public String getName() {

    return(name);
  }

  /**
   * Returns the character value of the parm for the given glyph name, or 0 if there is none.
   */
  public char getCharValue(String glyphName) {
    AfpGlyphParmHandler rodParm;
    char          value;

    rodParm = (AfpGlyphParmHandler)entries.get(glyphName);

    if (rodParm == null) {
      value = (char)0;
    }
    else {
      // The Unicode value is cut to 16 bits, so code points above U+FFFF lose their high bits.
      value = (char)rodParm.getUnicode();
    }

    return(value);
  }

  /**
   * Locates the parm for the given glyph name.
   */
  public HtmlFamilyDefParm getParm(String glyphName) {

    return((HtmlFamilyDefParm)entries.get(glyphName));
  }

  /**
   * Test to see if the given glyph key name is in the flagged glyphs collection.
   */
  public boolean isFlagged(String keyName) {
    boolean   isFlagged = (flaggedKeys.get(keyName) != null);

    return(isFlagged);
  }

  /**
   * Indicate if this parm table has information about the given
   * glyph name.
   */
  public boolean contains(String glyphName) {

    return(entries.get(glyphName) != null);
  }
}
