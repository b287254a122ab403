package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * One fixed-length character box entry; its three fields lie in the first 8 bytes.
 */
public class CharBox implements Serializable
{
private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.common.font.jza" );

/**
 * Font CharBox Width, Pels + 1.
 */
private final int charBoxWidth;

/**
 * Font CharBox Height, Pels + 1.
 */
private final int charBoxHeight;

/**
 * Offset to pattern data,
 * Bytes from beginning of "Font patterns" section
 * of the data portion of the external font.
 */
private final long patternDataOffset;

public CharBox( AfpRecord afpRecord, int len ) throws UserNotifiableException
	{
	debugContext.entry();
	
	int depth = afpRecord.getDepth();

	afpRecord.verifyBytesLeft( len );

	// Stored values are one less than the size, so a stored 0 yields a width of 1 pel.
	charBoxWidth = afpRecord.getMvsUInt2( O_charBoxWidth ) + 1;
	charBoxHeight = afpRecord.getMvsUInt2( O_charBoxHeight ) + 1;
	// Read as a four-byte unsigned value, so it is held in a long to keep values above 2^31-1
	// positive.
	patternDataOffset = afpRecord.getMvsUInt4( O_patternDataOffset );
	
		
	// skip to next entry
	afpRecord.incrementPosition( len );

	// end of parsing
	if ( debugContext.isEnabled( 9, depth ) )
		debugContext.log( 9, depth, toString() );
	
	debugContext.exit();
	}


public int getCharBoxWidth()
	{ return charBoxWidth; }


public int getCharBoxHeight()
	{ return charBoxHeight; }


public long getPatternDataOffset()
	{ return patternDataOffset; }


/**
 * Standard toString() method.
 */
public String toString()
	{		
	StringBuffer sb = new StringBuffer();
	
	// Build the string
	sb.append( "charBoxWidth=" );
	sb.append( charBoxWidth );
	sb.append( " : charBoxHeight=" );
	sb.append( charBoxHeight );
	sb.append( " : patternDataOffset=" );
	sb.append( patternDataOffset );
		
	return sb.toString();
	}


// Offset to start of 
// CharBox i, relative to start of the entry
// All offsets are zero based	
private static final int O_charBoxWidth = 0;
private static final int O_charBoxHeight = 2;
private static final int O_patternDataOffset = 4;	

}
