/*
 * Parses the color-space triplet, id 0x4E, into an AfpColor. The constructor maps the color-space
 * code at offset 3 and checks an id of 0x4E with a length of 14 to 16. It reads four bit-count
 * bytes at offsets 8 to 11, then moves the record position past the 12-byte header and reads
 * either a two-byte index or the remaining bytes as component values. processColorValue turns
 * those into the color that getColor returns. Spaces or value counts it cannot handle fall back to
 * AfpColor.PRESENTATION_DEFAULT instead of throwing.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

public class ColorSpaceTriplet extends TripletBase {

    private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.common.triplet.uin");
    private static final DebugContext selectColorSpaceDebug = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.common.triplet.Triplet4e.selectColorSpace");
    private static final DebugContext processColorValueDebug = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.common.triplet.Triplet4e.processColorValue");
    
    /**
     * Codes given to these values are their own numbering and are not the bytes that
     * selectColorSpace matches; for example, CMYK is 0x02 here but byte 0x04 in the triplet.
     */
    public static class EnumValue extends EnumerationValue {       
        private EnumValue( int code, String name ) {
            super( code, name );
        }
    }
    
    public static final EnumValue RGB = new EnumValue( 0x01, "RGB" );
    public static final EnumValue CMYK = new EnumValue( 0x02, "CMYK" );    
    public static final EnumValue UNSUPPORTED  = new EnumValue( 0x03, "Unsupported" );
    public static final EnumValue STANDARD_OCA = new EnumValue( 0x04, "Standard OCA" );
    
    private EnumValue colorSpace;      
    private int redBits;
    private int greenBits;
    private int blueBits;
    private int blackBits;
    private byte[] colorValues;
    /**
     * Each instance sets only one of colorValues and colorIndex: colorIndex for STANDARD_OCA,
     * colorValues otherwise.
     */
    private int colorIndex;
    
    private AfpColor color;
    
    
    public ColorSpaceTriplet( AfpRecord record) throws UserNotifiableException {
        super( record );
        debugContext.entry();
        
        record.getDepth();
        // The color space is chosen before the length check, so an unknown code is logged before a
        // bad length causes the BadSfException.
        selectColorSpace( record.getUByte( 3 ));        
        super.verifyLengthRange( record, 0x4e, 0xe, 0x10 );
        redBits = record.getUByte( 8 );
        greenBits = record.getUByte( 9 );
        blueBits = record.getUByte( 10 );
        blackBits = record.getUByte( 11 );
        
        // After this, offsets passed to the record count from the first byte after the header, so
        // offset 0 below is triplet byte 12.
        record.incrementPosition( 12 );
        
        if ( colorSpace.equals( STANDARD_OCA )) {        	
        	// The OCA index is read at the first byte after the header, where the position now
        	// points.
        	colorIndex = record.getMvsUInt2( 0 );
        }
        else {
        	colorValues = record.getByteArray( 0, record.getBytesLeft());
        }
        // process the color value into an instance of AfpColor
        processColorValue();    	
        debugContext.exit();
    }

    
    public AfpColor getColor() {
        return color;
    }
    
    
    private void selectColorSpace( int code ) {
        
        selectColorSpaceDebug.entry();
        switch( code ) {
            case 0x01:
                colorSpace = RGB;
                break;
                
            case 0x04:
            	colorSpace = CMYK;
            	break;
            	
            case 0x40:
            	colorSpace = STANDARD_OCA;
            	break;	
                
        	// An unknown code does not throw; UNSUPPORTED makes processColorValue pick the default
        	// color.
        	default:
	            colorSpace = UNSUPPORTED; 
	            if ( selectColorSpaceDebug.isEnabled( 1 )) {
	                selectColorSpaceDebug.log( 1, "Color space is unsupported (hex value " + 
	                        Translate.intToHexString( code ) + ")" );
	            }
            
        }        
        selectColorSpaceDebug.exit();
    }
    
    
    private void processColorValue() {
        processColorValueDebug.entry();
        
        // color components are unsigned bytes
        if ( colorSpace.equals( STANDARD_OCA )) {
        	color = AfpColor.forCode( colorIndex );
        }
        else if ( colorSpace.equals( RGB ) && colorValues.length == 3 ) {
            // Each component is scaled from its bit depth to 0..255 as value*255/(2^bits-1). With
            // 4 bits, 15 gives 15*255/15 = 255 and 8 gives 8*255/15 = 136, while with 8 bits the
            // value is unchanged.
            int r = ((colorValues[ 0 ] & 0xff) * 255  ) / ( ( 1 << redBits ) - 1 );
            int g = ((colorValues[ 1 ] & 0xff) *255  ) / ( ( 1 << greenBits ) -1);
            int b = ((colorValues[ 2 ] & 0xff) *255  ) / ( ( 1 << blueBits ) -1);
            color = new AfpColor( r, g, b );
        }
        else if ( colorSpace.equals( CMYK ) && colorValues.length == 4 ) {
        	// CMYK reuses the red, green and blue bit counts for cyan, magenta and yellow, and the
        	// black count for K.
        	int c = ((colorValues[ 0 ] & 0xff) * 255  ) / ( ( 1 << redBits ) - 1 );
        	int m = ((colorValues[ 1 ] & 0xff) * 255  ) / ( ( 1 << greenBits ) -1);
        	int y = ((colorValues[ 2 ] & 0xff) * 255  ) / ( ( 1 << blueBits ) -1);
        	int k = ((colorValues[ 3 ] & 0xff) * 255  ) / ( ( 1 << blackBits ) -1);
        	color = new AfpColor( c, m, y, k );
        }
        else {
        	processColorValueDebug.log( 1,
        	     "Color mode not supported, using default" );
            color = AfpColor.PRESENTATION_DEFAULT;   
        }
        processColorValueDebug.exit();
    }
    
    
}
