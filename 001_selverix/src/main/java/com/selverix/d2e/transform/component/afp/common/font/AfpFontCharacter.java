/*
 * Holds the metrics and an optional raster for one character of an AFP font, and exposes them
 * through the Glyph interface. The constructor records only the id. Every metric and the raster
 * are filled in afterwards through protected setters, so only code in this package or a subclass
 * can change them, while the public getters read them back. The width is reported as the Glyph
 * advance and the raster as its bitmap, and both bearings are fixed at zero.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.transform.common.xif.font.Glyph;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.io.Serializable;

public class AfpFontCharacter implements Serializable, Cloneable, Glyph {

  /**
   * One debug context shared by every instance; the constructor writes its trace through it at
   * level 5.
   */
  private static final DebugContext debugLog = 
    Debug.getDC( 
      AfpFontCharacter.class, "AfpXifCharacter" ); 

  // -----------------------------------------------------------
  // Instance Variables
  // -----------------------------------------------------------
  private String characterId;
  /**
   * Returned as the Glyph advance; it stays 0 until setCharWidth is called.
   */
  private int charWidth;
  private int ascender;
  private int descender;
  private int baselineOffset;
  private BaseRaster raster;
  /**
   * The A, B and C spaces are only stored, returned and printed; nothing in this class derives
   * another value from them.
   */
  private int aSpace;
  private int bSpace;
  private int cSpace;
  // -----------------------------------------------------------
  // Constructor
  // -----------------------------------------------------------
  public AfpFontCharacter( String characterId ) {
	  
	  debugLog.entry();
	  // The id is concatenated into a message only when level 5 is enabled, so the string is not
	  // built otherwise.
	  if (debugLog.isEnabled(5)) {
		 debugLog.log(5, "id=" + characterId);
	  }
	  // The id is the only field set at construction; the int metrics start at 0 and the raster
	  // starts as null.
	  this.characterId = characterId;
	  debugLog.exit();
  }
  // -----------------------------------------------------------
  // Instance Methods
  // -----------------------------------------------------------

  public String getName() {
    return characterId;
  }
  /**
   * Maps the Glyph advance onto charWidth without any scaling.
   */
  public int getAdvance() {
    return charWidth;
  }
  protected void setCharWidth( int charWidth ) {
    this.charWidth = charWidth;
  }
  public int getAscender() {
	  return ascender;
  }
   protected void setAscender( int ascender ) {
    this.ascender = ascender;
  }
   public int getDescender() {
	   return descender;
   }
  
   protected void setDescender( int descender ) {
	     this.descender = descender;
   }
   
   public int getBaselineOffset() {
	   return baselineOffset;
   }
   
   protected void setBaselineOffset( int baseOffs ) {
 	     this.baselineOffset = baseOffs;
  }
  public int getASpace() {
    return aSpace;
  }
  protected void setASpace( int aSpace ) {
    this.aSpace = aSpace;
  }
  public int getBSpace() {
    return bSpace;
  }
  protected void setBSpace( int bSpace ) {
    this.bSpace = bSpace;
  }
  public int getCSpace() {
    return cSpace;
  }
  protected void setCSpace( int cSpace ) {
    this.cSpace = cSpace;
  }

  /**
   * Returns null when setRaster was never called.
   */
  public BaseRaster getBitmap() {
    return raster;
  }
  protected void setRaster( BaseRaster raster ) {
    this.raster = raster;
  }

  /**
   * Because the class implements Cloneable, super.clone() does not actually throw here despite the
   * declared exception.
   */
  public Object clone() throws CloneNotSupportedException {
    // Shallow copy, so the clone shares the same BaseRaster instance.
    return (Glyph)super.clone();
  }


  /**
   * Builds a one-line summary with " : " separators. For the raster it reports only yes or no,
   * never its contents, for example "... : cspace=0 : raster=no".
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();

    sb.append( "id=" );
    sb.append( characterId );
    sb.append( " : charWidth=" );
    sb.append( charWidth );
    sb.append( " : ascender=" );
    sb.append( ascender );
    sb.append( " : descender" );
    sb.append( descender );
    sb.append( " : baselineOffset=" );
    sb.append( baselineOffset );
    sb.append( " : aspace=" );
    sb.append( aSpace );
    sb.append( " : bspace=" );
    sb.append( bSpace );
    sb.append( " : cspace=" );
    sb.append( cSpace );
    if (raster == null) sb.append(" : raster=no");
    else sb.append(" : raster=yes");
    
    return sb.toString();
  }


	/* (non-Javadoc)
	 * @see com.selverix.d2e.transform.common.xif.font.Glyph#isEmpty()
	 */
	public boolean isEmpty() {
	  return (raster != null);
	}
	
	/* (non-Javadoc)
	 * @see com.selverix.d2e.transform.common.xif.font.Glyph#getBitmapOrDefault()
	 */
	public BaseRaster getBitmapOrDefault() {
	  // No default raster is substituted, so this can return null exactly as getBitmap does.
	  return this.getBitmap();
	}
	
	/* (non-Javadoc)
	 * @see com.selverix.d2e.transform.common.xif.font.Glyph#getLeftBearing()
	 */
	public int getLeftBearing() {
		// Both bearings are constant zero; no offset is derived from the A space, the ascender or
		// the baseline offset.
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see com.selverix.d2e.transform.common.xif.font.Glyph#getTopBearing()
	 */
	public int getTopBearing() {
		return 0;
	}


}
