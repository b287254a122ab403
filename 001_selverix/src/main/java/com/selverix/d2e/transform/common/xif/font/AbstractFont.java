/*
 * Common base for bitmap fonts. Subclasses supply the metrics and the glyph lookup, while this
 * class turns a raw byte string into a glyph list and passes it to drawGlyphs or renderGlyphs.
 * isDoubleByte decides whether each character takes one or two bytes. The inner list classes call
 * back into the enclosing font's getGlyphByBytes, isSpaceBytes and isSpaceCode. Subclasses share a
 * glyph map array, which must be allocated with allocateGlyphMap before its size or entries are
 * read. Static helpers scale integers by a fixed factor of 72000 with rounding.
 */
package com.selverix.d2e.transform.common.xif.font;

import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.WritableMonoColorRaster;

import java.awt.Point;
import java.util.Arrays;

/**
 * Base class for fonts whose glyphs are addressed by single-byte or
 * double-byte character codes.
 */
public abstract class AbstractFont implements IResource {
	/**
	 * Fixed scale used by mulRound and divRound. HALF_SCALE is half of it, so adding it before the
	 * division rounds to the nearest integer.
	 */
	protected final static long      SCALE = 72000;
    protected final static long HALF_SCALE = 36000;

    /**
     * Null until allocateGlyphMap runs, so getGlyphMapSize and getGlyphMapEntry need that call
     * first.
     */
    protected int[] glyphMap;
    
    protected String name = "UNKNOWN";
    
    /** Returns the font name.
     * @return name
     */
    public String getFontName(){ return name; }
    
    protected void setName( String name ){
    	this.name = name;
    }
    	
   protected void allocateGlyphMap(int numGlyphs){
	   glyphMap = new int[numGlyphs];
	   // Every slot starts at -1 until a subclass stores a value in it.
	   Arrays.fill(glyphMap, -1);
   }
   
   public int getGlyphMapSize(){ return glyphMap.length; }
   
   /**
    * n must lie in 0..getGlyphMapSize()-1, or the array access throws.
    */
   public int getGlyphMapEntry(int n){ return glyphMap[n]; }
    
    public abstract void reset();

    //***** General ***********************************************************//
    
    public abstract boolean isDoubleByte();
    
    public abstract int getWeight();
    public abstract int getStyle();
    public abstract int getLeading();
    public abstract float getPointSize();
    public abstract boolean isScalable();
    public abstract boolean isItalic();
    public abstract boolean isFixedWidth();
    public abstract boolean isVertical();
    public abstract String getFamilyName();
    
    //***** Glyph metrics *****************************************************//
    
    public abstract int getAscent();
    
    public abstract int getDescent();
    
    public abstract Glyph getGlyph( int character );
    
    public abstract int getMaxWidth();

    public abstract int getMinWidth();

    /** @return true when the font's codes are not text, so they are written as plain code points */
    public boolean isSymbolic() {
        return false;
    }

    //***** Rendering *********************************************************//
    
    public void drawBytes( WritableMonoColorRaster bits, int pmode, byte[] bytes, int baseline, int x, PageOrientation orientation, int oldBaseline, int oldX ){
        GlyphList list;

        // Uses two bytes per character when double-byte and one otherwise; this choice fixes how
        // codes and glyphs are read from the bytes.
        if ( isDoubleByte() )
            list = new DoubleByteCharacterList( bytes );
        else
            list = new SingleByteCharacterList( bytes );
        // The old baseline and x are passed through unchanged for the subclass to use.
        drawGlyphs( bits, pmode, list, baseline, x, orientation, oldBaseline, oldX );
    }
    
    public abstract void drawGlyphs( WritableMonoColorRaster bits, int pmode, GlyphList glyphs, int baseline, int x, PageOrientation orientation, int oldBaseline, int oldX );
    
    public BaseRaster renderBytes( Point size, int baseline, byte[] bytes, PageOrientation orientation, int oldBaseline, int oldX ){
        GlyphList list;
        
        if ( isDoubleByte() )
            list = new DoubleByteCharacterList( bytes );
        else
            list = new SingleByteCharacterList( bytes );
        return renderGlyphs( size, baseline, list, orientation, oldBaseline, oldX );
    }
    
    public abstract BaseRaster renderGlyphs( Point size, int baseline, GlyphList glyphs, PageOrientation orientation, int oldBaseline, int oldX );
    
    /** Multiplies, then divides by 72000 with rounding */
    public static int mulRound( int val, int factor ) {
        // Widens to long before multiplying, so val*factor cannot overflow int. Example:
        // mulRound(1000, 1000) = (1000000 + 36000) / 72000 = 14, the nearest integer to 13.89.
        // Rounds half up only for non-negative products, since long division truncates toward
        // zero.
        return ( int ) ( ( ( ( long ) val ) * factor + HALF_SCALE ) / SCALE );
    }

    /** Multiplies by 72000, then divides with rounding */
    public static int divRound( int val, int factor ) {
        // SCALE is long, so val*SCALE is computed in long. Example: divRound(10, 7200) = (720000 +
        // 3600) / 7200 = 100. A factor of 0 throws ArithmeticException.
        return ( int ) ( ( val * SCALE + ( factor / 2 ) ) / factor );
    }
    
    //***** Code/ Bytes operations ********************************************//
    
    public abstract Glyph getGlyphByBytes( int bytes1, int bytes2 );
    
    public abstract Glyph getGlyphByCode( int code );
    
    public abstract boolean isSpaceCode( int code );

    public abstract boolean isSpaceBytes( int bytes1, int bytes2 );
    
    public BaseRaster.RotationType getRotation(PageOrientation orientation) {
        BaseRaster.RotationType rot;
        // Any angle other than 0, 90, 180 or 270 falls back to no rotation.
        switch (orientation.getDegrees()) {
	        case 0:
	            rot = BaseRaster.ROTATE_0;
	            break;
	        case 90:
	            rot = BaseRaster.ROTATE_90;
	            break;
	        case 180:
	            rot = BaseRaster.ROTATE_180;
	            break;
	        case 270:
	            rot = BaseRaster.ROTATE_270;
	            break;
	        default:
	            rot = BaseRaster.ROTATE_0;
        }
        return rot;
    }
    
    //***** support classes *****************************************************//
    
    public class DoubleByteCharacterList implements GlyphList {

        private byte[] data;
        private int len;
        private int start;
        
        /**
         * The character count is half the byte length, so a trailing odd byte is never read.
         */
        public DoubleByteCharacterList(byte[] data) {
            this.data = data;
            this.len = data.length / 2;
            start = 0;
        }

        /**
         * Here len is a byte count starting at offset start; it is halved to get the number of
         * characters.
         */
        public DoubleByteCharacterList(byte[] data, int start, int len) {
            this.data = data;
            this.len = len / 2;
            this.start = start;
        }
        
        public int size() {
            return len;
        }

        public int codeAt(int n) {
            // The first byte is the high part. Example: bytes 0x12 and 0x34 give 0x12*256 + 0x34 =
            // 4660.
            return ( ( data[start + 2 * n] & 0xFF ) * 256 )
                            + ( data[start + 2 * n + 1] & 0xFF );
        }
        
        public Glyph glyphAt(int n) {
            return getGlyphByBytes(
                    data[start + 2*n] & 0xFF, 
                    data[start + 2*n + 1] & 0xFF ); 
        }
        
        public boolean isSpaceAt(int n) {
            return isSpaceBytes(
                    data[start + 2*n] & 0xFF, 
                    data[start + 2*n + 1] & 0xFF ); 
        }
        
        public byte[] bytesBetween( int from, int to ){
            // from and to are character indexes with to exclusive, so 2*(to-from) bytes are copied
            // starting at byte start+2*from.
            byte[] fragment = new byte[2*(to-from)];
            System.arraycopy( data, from*2+start, fragment, 0, 2*(to-from) );
            return fragment;
        }
    }
    
    /**
     * Reads one byte per character from a window of the array; codes fall in 0..255 because each
     * byte is masked with 0xFF.
     */
    public class SingleByteCharacterList implements GlyphList {

        private byte[] data;
        private int len;
        private int start;
        
        public SingleByteCharacterList(byte[] data) {
            this.data = data;
            this.len = data.length;
            start = 0;
        }

        public SingleByteCharacterList(byte[] data, int start, int len) {
            this.data = data;
            this.len = len;
            this.start = start;
        }
        
        public int size() {
            return len;
        }

        public Glyph glyphAt(int n) {
            // Single-byte codes are looked up with 0 as the first byte.
            return getGlyphByBytes( 0, data[start + n] & 0xFF );
        }
        
        public int codeAt(int n) {
            return data[start + n] & 0xFF;
        }

        public boolean isSpaceAt(int n) {
            return isSpaceCode( data[start + n] & 0xFF );
        }
        
        public byte[] bytesBetween( int from, int to ){
            // Copies to-from bytes beginning at start+from; to is exclusive.
            byte[] fragment = new byte[to-from];
            System.arraycopy( data, from+start, fragment, 0, to-from );
            return fragment;
        }
    }
}
