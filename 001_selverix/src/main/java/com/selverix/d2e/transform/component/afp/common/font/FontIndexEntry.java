/*
 * Decodes one fixed-length entry of a Coded Font Index structured field, reading each value at a
 * fixed offset within the entry. The entry holds two 8-byte trimmed EBCDIC names (the font
 * character set and the code page), two unsigned 2-byte sizes and a one-byte section number. A
 * blank name of either kind is rejected with BadSfException. Otherwise the record is advanced by
 * the entry length, so the next entry can be read.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class FontIndexEntry implements Serializable
	{
	private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.common.font.kza" );

	private final String fontCharSetName;

	private final String codePageName;

	private final int specVertFontSize;

	private final int specHorizScale;

	private final int sectionNo;


	/**
	 * len is the raster grid length passed in by FontIndex, and it must reach at least byte 24,
	 * the last byte read here.
	 */
	public FontIndexEntry( AfpRecord afpRecord, int len ) throws UserNotifiableException
		{
		debugContext.entry();

		int depth = afpRecord.getDepth();

		afpRecord.verifyBytesLeft( len );

		fontCharSetName = afpRecord.getEbcdicStringTrimmed( O_fontCharSetName, L_fontCharSetName );

		codePageName = afpRecord.getEbcdicStringTrimmed( O_codePageName, L_codePageName );

		specVertFontSize = afpRecord.getMvsUInt2( O_specVertFontSize );

		specHorizScale = afpRecord.getMvsUInt2( O_specHorizScale );

		sectionNo = afpRecord.getUByte( O_sectionNo );

		// Output the text
		if ( debugContext.isEnabled( 9, depth ) )
			debugContext.log( 9, depth, this.toString() );


		// The debug log above runs before these checks, so a rejected entry is still logged. When
		// an entry is rejected, the record position is not advanced.
		if ( ( fontCharSetName == null ) || ( fontCharSetName.trim().length() == 0 ) )
			{
			throw new BadSfException( afpRecord, "fontCharSetName cannot be blank" );
			}

		if ( ( codePageName == null ) || ( codePageName.trim().length() == 0 ) )
			{
			throw new BadSfException( afpRecord, "codePageName cannot be blank" );
			}

			// skip to next entry
			afpRecord.incrementPosition( len );

			debugContext.exit();
			}


		public String getFontCharSetName()
			{ return fontCharSetName; }


		public String getCodePageName()
			{ return codePageName; }


		public int getSectionNo()
			{ return sectionNo; }


		public int getSpecVertFontSize()
			{ return specVertFontSize; }


		public int getSpecHorizScale()
			{ return specHorizScale; }


	/**
 	* Standard toString() method.
 	*/
		public String toString()
			{
			StringBuffer sb = new StringBuffer();

// Build the string
			sb.append( "fontCharSetName=" );
			sb.append( fontCharSetName );
			sb.append( " : codePageName=" );
			sb.append( codePageName );
			sb.append( " : specVertFontSize=" );
			sb.append( specVertFontSize );
			sb.append( " : specHorizScale=" );
			sb.append( specHorizScale );
			sb.append( " : sectionNo=" );
			sb.append( sectionNo );

			return sb.toString();
			}

		// Offset to start of
		// Index Entry i, relative to start of CFI SF
		// All offsets are zero based
		private static final int O_fontCharSetName = 0;

		private static final int L_fontCharSetName = 8;

		/**
		 * The code page name starts right after the font character set name: 0 + 8 gives byte 8.
		 * It ends at byte 15, so the size field at byte 16 follows directly.
		 */
		private static final int O_codePageName = O_fontCharSetName + L_fontCharSetName;
		private static final int L_codePageName = 8;

		private static final int O_specVertFontSize = 16;

		/**
		 * Bytes 20 to 23 are not read, and the section number is taken from byte 24.
		 */
		private static final int O_specHorizScale = 18;

        // skip retired

		private static final int O_sectionNo = 24;

	}//FontIndexEntry
