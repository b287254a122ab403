package com.selverix.d2e.transform.component.meta.common.frm;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.ColorName;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.common.color.InkColorsList;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.meta.common.lgo.LogoResource;
import com.selverix.d2e.transform.component.meta.common.BaseInlineRecord;
import com.selverix.d2e.transform.component.meta.parser.resource.LgoResource;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.Collection;

/**
 * <p>Translator to build Xif elements from a form segment of a verbatim
 * record.</p>
 */
public class FormInlineRecord
 extends BaseInlineRecord {

	private static final DebugContext debugContext =
		Debug.getDC( FormInlineRecord.class, "FrmInlineRecord" );

	private static final DebugContext buildXifContext =
		Debug.getDC( debugContext, "buildXifText" );

	private static final DebugContext processTextContext =
		Debug.getDC( debugContext, "processText" );

	private static final DebugContext activeFontContext =
		Debug.getDC( debugContext, "getActiveFont" );

	private static final DebugContext activeInkContext =
		Debug.getDC( debugContext, "getActiveInk" );

	/**
	 * <p>List of meta fonts and ink objects.</p>
	 */
	private FormFontInkLogoList fontList;

	/**
	 * Current font range entry corresponding to current font range index.
	 */
	private FormFontInkLogoList.Entry currentEntry;

	private int startOffset;
	private int length;

	/**
	 * <p>Segment with data beginning the start of the data for this record.</p>
	 */
	private FrmSegment segment;

	/**
	 * <p>List of meta ink objects, for color.</p>
	 */
	private InkColorsList palette;

	/**
	 * <p>LGO resource used to reference logo data - only set for Lgo entries.</p>
	 */
	private LgoResource logo;

	/**
	 * <p>Actual ink colors used for the logo.</p>
	 */
	private InkColorsList logoPalette;

	/**
	 * <p>Builds a Xif element object for the specified verbatim text.</p>
	 *
	 * @param  recordName  name of the VBT (only for warning/debug messages)
	 * @param  fileOffset  offset of the record within the file (only for
	 * error/debug messages)
	 * @param  segmentIn  the segment with data for this record from the verbatim
	 * record
	 * @param  fonts  the font range entries
	 * @param  inksIn  the ink color palette
	 * @param  resourceHandlerIn  used to access the shared copies of the meta
	 * resources
	 * @param  colorHandlerIn  access to cached pdf color spaces for finding the
	 * color for drawing
	 * @param  fontManager  Access to mapped PCL fonts for printing PCL
	 * @param  metaOriginPoint  minx,miny of the inline record in meta units
	 */
	public FormInlineRecord( String   recordName,
							 long     fileOffset,
							 FrmSegment  segmentIn,
							 FormFontInkLogoList fonts,
							 InkColorsList inksIn,
							 MetaResourceHandler resourceHandlerIn,
							 MetaColorHandler colorHandlerIn,
							 MfctFontManager     fontManager,
							 Point   metaOriginPoint ) {

		super( fileOffset, recordName, resourceHandlerIn, colorHandlerIn, fontManager );

		segment = segmentIn;
		// Data array, offset and length are cached from the segment. printSegment scans
		// data[startOffset .. startOffset+length-1].
		data = segmentIn.getData().m_data;
		startOffset = segmentIn.getData().m_offset;
		length = segmentIn.getData().m_length;

		fontList = fonts;
		metaOrigin = metaOriginPoint;
		palette = inksIn;

	} // constructor

	/**
	 * <p>Updates the current font taking into account index of last font
	 * change.</p>
	 *
	 * @param  index  the current font range index.
	 */
	protected void applyFntInk( int index ) {
		DebugContext currentDC;
		currentDC = activeFntInkDebug;

		// The raw index is kept first. An out-of-range value is then replaced by 0, so entry 0
		// must exist and be populated.
		lastFntInkIndex = index;

		if ( ( lastFntInkIndex >= fontList.getEntryCount() ) ||
			 ( lastFntInkIndex < 0 ) ) {
			if ( currentDC.isEnabled( 1 ) ) {
				currentDC.log( 1,
							   "Font index value of " + lastFntInkIndex + " is not valid.  Must be in the range 0-" + fontList.getEntryCount() );
			}
			lastFntInkIndex = 0;
		}

		currentEntry = fontList.getEntry( lastFntInkIndex );

		// A font entry clears the logo, so hasLogo becomes false and the bytes that follow print
		// as text.
		if ( currentEntry.isFnt() ) {
			// font entry: no logo
			fontTable = null;
			logo = null;
			logoPalette = null;

		} else if ( currentEntry.isLgo() ) {
			FormFontInkLogoList.LgoEntry lgoEntryTmp =
				( FormFontInkLogoList.LgoEntry )currentEntry;
			String lgoName = lgoEntryTmp.getName();
			// The logo's colors come from mapping its ink indexes through the form palette.
			InkColorsList lgoPalette =
				lgoEntryTmp.getLogoData().extractColors( palette );

			logo =
				parserResource.getTypeNResource( lgoName );
			logoPalette = lgoPalette;

		} else if ( currentEntry.isInk() ) {
			// An ink entry only changes the current color. The logo and font state from earlier
			// entries stay as they were.
			inkType = ( ( FormFontInkLogoList.InkEntry )currentEntry ).getInk();
			currentColor = inkPalette.getColor( inkType );
		}

	} // applyFntInk

	/**
	 * <p>Returns true if the specified byte is a meta code that needs special
	 * attention.  
     *
     * <ol>
     *   <li> Classes that override must invoke this implementation, either
     *      before or after handling extra cases such as a logo value of the
     *      next character.</li>
     *   <li> This method is invoked to check for meta codes before invoking
     *      processLogo().</li>
     *   <li> The implementation for FormInlineRecord returns false for the
     *      character used by the current logo.</li>
     * </ol>
     *
     * @param  c  the byte from the parser
     * @return  a booolean value
	 */
	protected boolean isMetacodeByte( byte c ) {
		// The byte used as the current logo's character is not treated as a metacode. Without
		// this, printSegment would dispatch it instead of calling processLogo.
		boolean isLogoMeta = true;
		/* make sure that it's not the char we display as logo - useful when the char is from printable char space */
		if ( hasLogo() ) {
			LgoResource tempLogo = getLogo();
			if ( tempLogo != null && !tempLogo.isFailed() ) {
				LogoResource lgo = tempLogo.getLgo();
				int charUsed = lgo.firstUsedSegmentIndex();

				if ( charUsed == c ) {
					isLogoMeta = false;
				}
			}
		}
		// A byte counts as a metacode only if the base class says so and it is not the logo
		// character.
		return ( super.isMetacodeByte( c ) && isLogoMeta );
	}

	/**
	 * <p>Print the logo at the current position.</p>
	 * note: this logic has to be in sync with isMetacodeByte
	 *
	 * @exception  NullPointerException  thrown if logo is null and logging is enabled
	 */
	private void processLogo() {
		DebugContext currentDC;
		currentDC = logoDebug;
		currentDC.entry();

		LgoResource tempLgo = getLogo();
		if ( currentDC.isEnabled( 5 ) ) {
			currentDC.log( 5,
						   "Processing logo data with lgo <{0}>", tempLgo.getName() );
		}

		// print the form logo
		if ( tempLgo != null ) {
			if ( !tempLgo.isFailed() ) {
				LogoResource lgo = tempLgo.getLgo();
				boolean logoPrintVertical = lgo.isPortrait();
				int usedChar = lgo.firstUsedSegmentIndex();
				// Only the logo's first used segment byte draws. Any other byte in logo mode is
				// skipped without output.
				if ( data[dataIndex] == usedChar ) {
					if ( portrait ) {
						// y is first lowered by the last block offset. Portrait with a vertical
						// logo restores y after drawing. Portrait with a horizontal logo keeps the
						// shift and rotates by 270.
						currentPosition.y -= lgo.getLastBlockOffset();
						if ( logoPrintVertical ) {
							tempLgo.draw( xifPage, currentPosition, ( short )0, inkPalette, logoPalette, true );
							currentPosition.y += lgo.getLastBlockOffset();
						} else {
							tempLgo.draw( xifPage, currentPosition, ( short )270, inkPalette, logoPalette, true );
						}
					} else {
						// In landscape the rotations are swapped: a vertical logo is drawn at 270
						// with y restored, and a horizontal one at 0 with y left shifted.
						currentPosition.y -= lgo.getLastBlockOffset();
						if ( logoPrintVertical ) {
							currentPosition.y += lgo.getLastBlockOffset();
							tempLgo.draw( xifPage, currentPosition, ( short )270, inkPalette, logoPalette, true );
						} else {
							tempLgo.draw( xifPage, currentPosition, ( short )0, inkPalette, logoPalette, true );
						}
					}
				}
			}
		}
		// Steps past the logo byte, then consumes bytes up to the next metacode, so everything in
		// between is absorbed by logo mode.
		dataIndex++;
		if ( dataIndex <= dataEnd ) {
			byte c;
			c = data[dataIndex];

			while ( !isMetacodeByte( c ) && dataIndex <= dataEnd ) {
				dataIndex++;
				if ( dataIndex <= dataEnd ) {
					c = data[dataIndex];
				}
			}
		}
		currentDC.exit();

	} // processLogo

	/**
	 * <p>Print the segment at the position for its parent and return the
	 *  updated print position.</p>
	 *
	 * @param  xifPage  generic infrastructure for building all units on output
	 * @param  printer2  the PCL font and text renderer to use
	 * @return  updated position
	 */
	public Point printSegment( XifPage xifPage, MfctFontManager printer2 ) {
		DebugContext currentDC;
		currentDC = buildXifContext;
		currentDC.entry();

		this.xifPage = xifPage;
		printer = printer2;

		int xStartPos;
		int yStartPos;
		Point segmentStartPos;

		// Meta units are scaled by 240. With an origin x of 2 and an hpos of 3, the start is
		// (2+3)*240 = 1200.
		xStartPos = ( metaOrigin.x + segment.getHPos() ) * 240;
		// y is measured down from the page value. The +1 places the point at the bottom of the
		// character cell. For example, with origin y 0 and vpos 0, the start is page value − 240.
		yStartPos =
			( xifPage.getPageSequence() - ( metaOrigin.y + segment.getVPos() + 1 ) * 240 );
		segmentStartPos = new Point( xStartPos, yStartPos );

		currentPosition = segmentStartPos;

		// Set the font and ink for the segment we are starting
		applyFntInk( segment.getResourceIndex() );

		if ( currentDC.isEnabled( 15 ) ) {
			ByteArrayRange dataRange = segment.getDataUntilTerminator();
			Debug.dump( "Start of segment record from: <" + recordName + ">, (not the exact record)", offset, dataRange.m_data, dataRange.m_offset, dataRange.m_length );

		} else if ( currentDC.isEnabled( 5 ) ) {
			currentDC.log( 5, "Building Xif elements from segment " + offset );
		}

		if ( currentDC.isEnabled( 5 ) ) {
			currentDC.log( 5, "current bottom/left of the char cell is (x, y) -> (" + currentPosition.x + ", " + currentPosition.y + ")" );
		}

		// determine start and end of data
		dataIndex = startOffset;
		// dataEnd is compared with <= in the loops, and it is clamped so it never exceeds
		// the last index of data.
		dataEnd = startOffset + length - 1;
		dataEnd = Math.min( dataEnd, data.length - 1 );

		while ( dataIndex <= dataEnd && !endOfRecord ) {

			byte c = data[dataIndex];
			if ( isMetacodeByte( c ) ) {
				// handle the meta code
				dataIndex++;

				// The index is advanced before dispatch, so the handler reads the bytes that
				// follow the code.
				dispatchMetacode( c );

			} else if ( isFormsXMode() ) {
				// FormsX data takes priority over logo and text handling.
				processFormsXData();

			} else if ( hasLogo() ) {
				processLogo();

			} else {
				// process as xerographic text
				printText( xifPage );
			}

		} // while more data to translate


		Point updatedPos =  new Point( currentPosition );

		if ( currentDC.isEnabled( 9 ) ) {
			currentDC.log( 9, "Updated print position is (x, y) -> (" + updatedPos.x + ", " + updatedPos.y + ")" );
		}

		currentDC.exit();

		return updatedPos;

	} // printSegment

	/**
	 * <p>True if a FORMS$, FORMSX or ???? fonts is selected and we are
	 * currently in FormsX mode.</p>
	 *
	 * @return  true if is in FormsX mode
	 */
	protected boolean isFormsXMode() {
		boolean result = false;
		FormFontInkLogoList.Entry entry = fontList.getEntry( lastFntInkIndex );
		FormFontInkLogoList.Entry t_fnt = null;

		if ( entry.isFnt() ) {
			String fontName = ( ( FormFontInkLogoList.FntEntry )entry ).getName();
			if ( fontName.equalsIgnoreCase( "FORMS$" ) ||
				 fontName.equalsIgnoreCase( "FORMSX" ) ||
				 fontName.equalsIgnoreCase( "????" ) ) {
				result = true;
			}

		} else if ( entry.isInk() ) {
			// For an ink entry, FormsX mode is decided by the font name in entry 0.
			t_fnt =  fontList.getEntry( 0 );
			if ( t_fnt.isFnt() ) {
				String fontName = ( ( FormFontInkLogoList.FntEntry )t_fnt ).getName();
				if ( fontName.equalsIgnoreCase( "FORMS$" ) ||
					 fontName.equalsIgnoreCase( "FORMSX" ) ||
					 fontName.equalsIgnoreCase( "????" ) ) {
					result = true;
				}
			}
		}

		return result;

	} // isFormsXMode

	/**
	 * <p>Adds elements for a byte stream starting at the current data
	 * position up to the next metacode or the end of the segment.</p>
	 *
	 * @param  xifPage  infrastructure for building meta output
	 */
	private void printText( XifPage xifPage ) {
		DebugContext currentDC;
		currentDC = processTextContext;
		currentDC.entry();

		int textStart = dataIndex;
		int textEnd = dataEnd;

		// must break at next metacode
		while ( dataIndex <= dataEnd && !isMetacodeByte( data[dataIndex] ) ) {
			dataIndex++;
		}

		// Adjust textEnd offset if a meta code has been seen
		int textEndPos = dataIndex - 1;
		int textLength = textEndPos - textStart + 1;
		dataIndex = textEndPos + 1;
		if ( currentDC.isEnabled( 5 ) ) {
			currentDC.log( 5, "Processing " + textLength + " bytes of text data, start offset=" + textStart + ", end offset=" + textEndPos );
		}

		MetaXifFont font = createFontTable();
		MfctColor color = createDefaultColor();

		if ( currentDC.isEnabled( 15 ) ) {
			Debug.dump( "Data to print from: <" + recordName + ">", offset, data, textStart, textLength );
			currentDC.log( 9, "active font :" + font.toString() );
			currentDC.log( 9, "active ink :" + color.toString() );
		}

		if ( font != null ) {
			Point firstPointBottomLeft = computeFontPosition( font );

			// Adjust the start position
			ModifiableInt charWidth = new ModifiableInt( 0 );

			// When noSpacing is set, the first character is translated on its own and the flag is
			// cleared. The rest then continue from the same start point with the shared width
			// counter.
			if ( noSpacing && textLength > 0 ) {

				TextElement[] elements =
					font.translate( data, textStart, 1, firstPointBottomLeft, portrait, printer, color, charWidth );
				xifPage.addElements( elements );

				textStart++;
				textLength--;
				noSpacing = false;
			}

			if ( textLength > 0 ) {
				TextElement[] elements =
					font.translate( data, textStart, textLength, firstPointBottomLeft, portrait, printer, color, charWidth );
				xifPage.addElements( elements );

				// Portrait advances x by the summed width. Landscape moves y down by the same
				// amount.
				if ( portrait ) {
					currentPosition.x += charWidth.m_i;
				} else {
					currentPosition.y -= charWidth.m_i;
				}
			}
		}

		currentDC.exit();

	} // printText

	/**
	 * <p>Gets the active ink to use for the text, falling back to the
	 * default ink when none is set.</p>
	 *
	 * @return  the active meta ink
	 */
	protected MfctColor createDefaultColor() {
		DebugContext currentDC;
		currentDC = activeInkContext;

		// The default ink is chosen only when no ink has been applied yet.
		if ( currentColor == null ) {
			inkType = ColorName.DEFAULT;
			currentColor = inkPalette.getColor( inkType );
		}
		return currentColor;

	} // createDefaultColor

	/**
	 * <p>Gets the active font to use for the text from the current entry.
	 * Returns null when the entry is not a font.</p>
	 *
	 * @return  the meta xif font to use
	 */
	protected MetaXifFont createFontTable() {
		DebugContext currentDC;
		currentDC = activeFontContext;
		currentDC.entry();

		// The font is cached in fontTable until a font entry is applied. For an ink entry, the lookup sets the
		// current color as a side effect and returns null. A logo entry also returns null.
		if ( fontTable == null ) {
			FormFontInkLogoList.Entry entry = fontList.getEntry( lastFntInkIndex );
			if ( entry.isFnt() ) {
				fontTable =
					( ( FormFontInkLogoList.FntEntry )entry ).getFont( parserResource );
			} else if ( entry.isInk() ) {
				String type = "Ink";
				inkType = ( ( FormFontInkLogoList.InkEntry )entry ).getInk();
				currentColor = inkPalette.getColor( inkType );
				if ( currentDC.isEnabled( 1 ) ) {
					currentDC.log( 1, "set Active Ink to: " + inkType.getFullName() + " by getAciveFont() method !" );
				}
			} else if ( entry.isLgo() ) {
				String type = "Logo";
				if ( currentDC.isEnabled( 1 ) ) {
					currentDC.log( 1, "Can not getActiveFont by m_fntLgoInkIndex, it points to " + type );
				}
			} else {
				String type = "NOT DEFINED";
				if ( currentDC.isEnabled( 1 ) ) {
					currentDC.log( 1, "Can not getActiveFont by m_fntLgoInkIndex, it points to " + type );
				}
			}
		}
		currentDC.exit();

		return fontTable;

	} // createFontTable

	/**
	 * <p>Returns the logo resource - set only when the current entry is a
	 * logo.</p>
	 *
	 * @return  logo resource
	 */
	private LgoResource getLogo() {
		return logo;
	}

	/**
	 * <p>Returns true if this text record references a logo.</p>
	 *
	 * @return  a booolean value
	 */
	private boolean hasLogo() {
		// Logo mode lasts from a Lgo entry until a font entry clears it.
		return ( logo != null );
	}

} // FrmInlineRecord class
