package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Parses one fixed-length font descriptor entry; all offsets are relative to the current record
 * position, which advances by len only after every field is read.
 */
public class FontDescriptor implements Serializable
{
private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.common.font.fya" );

/**
 * Font eight bit image height of lowercase characters in
 * scan lines.
 */
private final int lcaseHeight;

/**
 * Font eight bit image height of uppercase characters in
 * scan lines.
 */
private final int capMHeight;

/**
 * Font eight bit image height above baseline in scan lines.
 */
private final int maxAscHeight;

/**
 * Font eight bit image depth below baseline in scan lines.
 */
private final int maxDescDepth;

/**
 * Height of rules normally used for underscore.
 */
private final int uscoreFraction;

/**
 * Number of pels in eight bit width of underscore.
 */
private final int uscoreWidth;

/**
 * Vertical pel position below baseline for underscore.
 */
private final int uscorePosition;

public FontDescriptor( AfpRecord afpRecord, int len ) throws UserNotifiableException
	{
	debugContext.entry();
	
	int depth = afpRecord.getDepth();

	// Fails before any field is read if fewer than len bytes remain, so the fixed offsets below
	// (up to byte 21) stay inside the entry when len covers them.
	afpRecord.verifyBytesLeft( len );

	lcaseHeight = afpRecord.getMvsSInt2( O_lcaseHeight );
	capMHeight = afpRecord.getMvsSInt2( O_capMHeight );
	maxAscHeight = afpRecord.getMvsSInt2( O_maxAscHeight );
	maxDescDepth = afpRecord.getMvsSInt2( O_maxDescDepth );
	
	// Byte 15 is only checked for logging; any value other than 0x01 is reported at level 9 and
	// parsing continues.
	if ( afpRecord.getUByte( O_retiredByte15 ) != 0x01 && debugContext.isEnabled( 9, depth ) )
		debugContext.log( 9, depth, "retired byte 15 = " + afpRecord.getUByte( O_retiredByte15 ) );
	
	uscoreWidth = afpRecord.getMvsUInt2( O_uscoreWidth );
	// Read as a single unsigned byte, so the range is 0 to 255, unlike the two-byte fields around
	// it.
	uscoreFraction = afpRecord.getUByte( O_uscoreFraction );
	uscorePosition = afpRecord.getMvsSInt2( O_uscorePosition );
		
	// skip to possible extensions
	afpRecord.incrementPosition( len );

	// end of parsing
	if ( debugContext.isEnabled( 9, depth ) )
		debugContext.log( 9, depth, toString() );
	
	debugContext.exit();
	}

/**
 * MaxAscHeight obtained from the Font Descriptor has a gap of 1.
 * This will adjust for the gap of 1 (moving negative values toward zero).
 */
public int getAdjustedMaxAscHeight()
	{
	// Negative values move one step toward zero, e.g. -5 becomes -4; 0 and positive values are
	// returned unchanged.
	return maxAscHeight >= 0 ? maxAscHeight : maxAscHeight + 1;
	}


/**
 * MaxDescDepth obtained from the Font Descriptor has a gap of 1.
 * This will adjust for the gap of 1 (moving negative values toward zero).
 */
public int getAdjustedMaxDescDepth()
	{
	// Same adjustment as the ascender height: -3 becomes -2, while 7 stays 7.
	return maxDescDepth >= 0 ? maxDescDepth : maxDescDepth + 1;
	}


/**
 * Standard toString() method.
 */
public String toString()
	{		
	StringBuffer sb = new StringBuffer();
	
	// Build the string
	sb.append( "lcaseHeight=" );
	sb.append( lcaseHeight );
	sb.append( " : capMHeight=" );
	sb.append( capMHeight );
	sb.append( " : maxAscHeight=" );
	sb.append( maxAscHeight );
	sb.append( " : maxDescDepth=" );
	sb.append( maxDescDepth );
	sb.append( " : uscoreWidth=" );
	sb.append( uscoreWidth );
	sb.append( " : uscoreFraction=" );
	sb.append( uscoreFraction );
	sb.append( " : uscorePosition=" );
	sb.append( uscorePosition );
		
	return sb.toString();
	}


// Offsets relative to the start of the font descriptor
// All offsets are zero based
private static final int O_lcaseHeight = 2;
private static final int O_capMHeight = 4;
private static final int O_maxAscHeight = 6;
private static final int O_maxDescDepth = 8;


/**
 * Bytes 10 to 14 and 16 are never read.
 */
private static final int O_retiredByte15 = 15;

private static final int O_uscoreWidth = 17;
private static final int O_uscoreFraction = 19;
private static final int O_uscorePosition = 20;

}
