package com.selverix.d2e.transform.component.meta.common.font;

import com.selverix.d2e.transform.common.fontmap.BaseFont;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.MfctResource;
import com.selverix.d2e.transform.common.xif.Offsets;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.transform.common.xif.font.Glyph;
import com.selverix.d2e.transform.common.xif.font.GlyphList;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.RasterScaler;
import com.selverix.util.raster.WritableMonoColorRaster;

import java.awt.Point;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Font whose metrics and glyph rasters come from an FNT resource.
 */
public class MetaXifFont extends AbstractFont
{

	/***************************************************************************
	 * The Debug Context for this object.
	 **************************************************************************/
	private static final DebugContext debug = Debug.getDC(MetaXifFont.class, "MetaXifFont");

	/***************************************************************************
	 * The debug context used for rasterize context calls.
	 **************************************************************************/
	private static final DebugContext rasterizeDebug = Debug.getDC(debug, "rasterize");

	/***************************************************************************
	 * The debug context used for getCharactersExtent context calls.
	 **************************************************************************/
	private static final DebugContext charactersExtentDebug = Debug.getDC(debug, "getCharactersExtent");

	/***************************************************************************
	 * The debug context used for drawToRaster context calls.
	 **************************************************************************/
	private static final DebugContext drawDebug = Debug.getDC(debug, "drawToRaster");

	/***************************************************************************
	 * The DebugContext used by translateData
	 **************************************************************************/
	private static final DebugContext xifTextDebug = Debug.getDC(debug, "createXifTextElements");

	/***************************************************************************
	 * The DebugContext for text and line-data element creation
	 **************************************************************************/
	private static final DebugContext xifLineDebug = Debug.getDC(debug, "createXifTextAndLineDataElements");

	/***************************************************************************
	 * The DebugContext used by assembleElements
	 **************************************************************************/
	private static final DebugContext assembleDebug = Debug.getDC(debug, "assembleTextElements");

	/***************************************************************************
	 * The DebugContext used by buildWord
	 **************************************************************************/
	private static final DebugContext wordDebug = Debug.getDC(debug, "buildTextWord");

	/***************************************************************************
	 * The DebugContext used by skipWhiteSpace
	 **************************************************************************/
	private static final DebugContext whitespaceDebug = Debug.getDC(debug, "skipWhiteSpace");

	/**
	 * Space character code
	 */
	private static final byte SPACE_CHAR = (byte) 0x20;

	/**
	 * Scale factor applied to the font metrics
	 */
	private static final int SCALE2 = 5 * 48;

	private FntResource settings;

	private float pointSize;

	private int ascent;

	private int descent;

	private int spaceWidth;

	private int spacingHeight;

	private boolean bold;

	private boolean italic;

	private boolean hinted;

	private String fontName;

	protected Glyph[] glyphs;

	protected Glyph defaultGlyph;

	private MetaFontTranslator cachedFont = null;

    /**
     * Builds the label used to name this font in debug output.
     */
    public static String debugLabel(String name)
	{
		return ("MetaXifFont:" + name);
	}

	/**
	 * Constructs a MetaXifFont font class. Creates an array of Glyph objects
	 * based on the passed settings.
	 *
	 * @param fontName
	 *            name of the font.
	 *
	 * @param settings
	 *            Container of the font metadata and raster data.
	 */
    public MetaXifFont( String fontName, FntResource settings )
	{
		debug.entry();
		
		if ( debug.isEnabled( 5 ))
		{
			debug.log( 5,  "Loading MetaXifFont from " + fontName );
		}

		this.fontName  = fontName;
		this.settings  = settings;

		this.setName( debugLabel( this.fontName ));

		if ( this.settings != null )
		{				
			this.ascent 	  = this.settings.getMaxAscender();
			this.descent      = this.settings.getMaxDescender();
			this.spacingHeight     = this.settings.getCellHeight() * SCALE2;
			this.spaceWidth        = this.settings.getWidth(SPACE_CHAR) * SCALE2;

			this.bold         = this.settings.isScalable();
			this.hinted       = this.settings.isOutlined();
			this.italic       = this.settings.isFixedWidth();
			this.pointSize    = this.settings.getScaleFactor();  
		}
		else
		{
			// With no settings the metrics stay zero and the point size is 10.1; most other
			// methods read settings and need it non-null.
			this.pointSize  = 10.1F;
		}

		if (this.isDoubleByte())
		{
			glyphs = new Glyph[65536];
		}
		else
		{
			glyphs = new Glyph[256];
		}

		for (int ii = 0; ii < glyphs.length; ii++)
		{
			// Every slot is filled, so the null checks in the glyph lookups never pick
			// defaultGlyph unless a slot is changed later.
			glyphs[ii] = new FntCharacter( this.settings, ii );
		}
		
		debug.exit();
	}

	/**
	 * @return the font name
	 */
	public String getFontName()
	{
		return this.fontName;
	}

	/**
	 * @return the font settings
	 */
	public FntResource getSettings()
	{
		return this.settings;
	}

	private void reverseBytes(byte [] bytes)
	{
		for (int i = 0; i < bytes.length / 2; i++)
		{
			byte tmp = bytes[bytes.length - 1 - i];
			bytes[bytes.length - 1 - i] = bytes[i];
			bytes[i] = tmp;
		}
	}


	/**
	 * @return a description of this font
	 */
	public String getDescription()
	{
		return "Meta:" + this.fontName;
	}

	public Glyph getGlyphByBytes(int byte1, int byte2)
	{
		// Only byte2 picks the glyph and byte1 is ignored; values outside 0..255 throw, since the
		// table has 256 slots.
		Glyph output = glyphs[byte2];
		if (output == null)
		{
			output = defaultGlyph;
		}
		return output;
	}

	/**
	 * Find a Glyph from the bitmap table based on a given Glyph code
	 *
	 * @param code code of the given Glyph
	 * @return Glyph object
	 */
	public Glyph getGlyphByCode( int code )
	{
		Glyph output = glyphs[code];
		if (output == null)
		{
			output = defaultGlyph;
		}
		return output;
	}

	/**
	 * Determines whether a given glyphID is a space. Only 0x20 is a space.
	 *
	 * @param glyphId
	 *            ID of the Glyph to be checked
	 * @return boolean value, true if the glyphID is a space
	 */
	public boolean isSpaceCode( int glyphId )
	{
		if (glyphId == 0x20)
		{
			return true;
		}
		return false;
	}

	/**
	 * Check whether a data row number is valid.
	 *
	 * @param number
	 *            data rows to be validated
	 * @return boolean value, true if the data row is a valid one
	 */
	public boolean isValidRow( int number )
	{
		if ( number >= 16 )
		{
			return true;
		}
		return false;
	}

	/**
	 * Get the advance for a given character.
	 *
	 * @param byteCode the character code
	 * @return Number of positions to advance "cursor" after the passed glyph is
	 *         rendered
	 */

	public int getAdvance(int byteCode)
	{
		return this.settings.getWidth(byteCode);
	}

	/**
	 * @return <code>true</code> if this font has settings; <code>false</code>
	 *         otherwise.
	 */
	public boolean isVertical()
	{

		if ( this.settings != null )
		{
			return true;
		}
		return false;
	}

	/**
	 *
	 *@return the baseline-to-baseline leading for this font, always 300
	 */
	public int getLeading()
	{
		return 300;
	}

	/**
	 * Create and/or return a font instance.
	 *
	 * @param fontManager
	 *            Manager for the font objects
	 * @return MetaFontTranslator object
	 */
	public MetaFontTranslator getOrCreateFont( MfctFontManager fontManager )
	{
		// The translator is built and registered with the manager once, on the first call; later
		// calls return the cached one, even if a different manager is passed.
		if ( this.cachedFont == null )
        {
			MfctResource fontSet = fontManager.getFontSet();

			BaseFont baseFont =	 fontSet.findFontByName( this.fontName );

			String cacheInfo = "Unknown";
			PageOrientation orientation = this.settings.getOrientation();
			if ( orientation != null )
			{
				cacheInfo = orientation.getLabel();
			}

			NumberFormat nf = new DecimalFormat();
			nf.setMaximumFractionDigits( 1 );
			nf.setMinimumFractionDigits( 1 );
			// The label has one decimal place, e.g. a 10.1 point font gives "name label 10.1pt";
			// it is logged again when the translator is created.
			cacheInfo = this.fontName + " " + cacheInfo + " " + nf.format( this.pointSize ) + "pt";


			if ( baseFont == null )
			{
				fontManager.logInfo(cacheInfo);
				// When no base font matches the name, the label is logged and the set's default
				// font is chosen from the stored flags.
				baseFont = fontSet.getDefaultFont( this.italic, this.bold, this.hinted );
			}

			this.cachedFont = new MetaFontTranslator( this, baseFont, fontSet, fontManager);
            fontManager.logNamedMessage( cacheInfo, this.cachedFont.getFontPath() );

			fontManager.addFont( this.cachedFont );
        }

		return this.cachedFont;

    }

	public MetaFontTranslator getCachedFont()
	{
		return this.cachedFont;
	}


	public Object clone() throws CloneNotSupportedException
	{
		return (MetaXifFont)super.clone();
	}

	/**
	 * No-op.
	 */
	public void dispose()
	{
		return;
	}


	/**
	 * Returns a BaseRaster containing the raster result, and updates
	 * the position parameter to contain the baseline position.
	 * <p>
	 * @param baselinePoint  position of text start-of-baseline out-parameter
	 * @param nativeResolution resolution of the resulting raster
	 * @param gl glyph list
	 * @param xPrintDirection print direction
	 * @return BaseRaster
	 */
	public BaseRaster renderGlyphs( Point baselinePoint, int nativeResolution, GlyphList gl,
								 com.selverix.d2e.transform.common.xif.PageOrientation xPrintDirection,
								 int maxHi, int maxVi )
	{
		 rasterizeDebug.entry();

		/*--------------------------------------------------------------------------------
		 * - Find out how big we need to make the resulting raster.
		 * - Create the raster.
		 * - Draw the glyphs at 300 dpi in the new raster.
		 * - Scale the raster to the target resolution.
		 *--------------------------------------------------------------------------------*/

		WritableMonoColorRaster nativeResolutionRaster = null;

		Rectangle rasterRect = computeBounds( gl, xPrintDirection );

		if ( rasterizeDebug.isEnabled( 9 ))
		{
			rasterizeDebug.log( 9, "raster rectangle=" + rasterRect );
		}

		nativeResolutionRaster = new WritableMonoColorRaster( rasterRect.width, rasterRect.height,
															  "MetaXifFont.rasterize");

		// Glyph rasters are always drawn at 300 dpi first; passing 300 sends drawGlyphs down its
		// direct path rather than back into renderGlyphs.
		drawGlyphs( nativeResolutionRaster, 300,
					gl, rasterRect.x, rasterRect.y,
					xPrintDirection, maxHi, maxVi );


		// Now fix up the baseline point to reflect the resolution change.
		baselinePoint.x = -(int)( (long)rasterRect.x * nativeResolution / 300 );
		// Multiplying in long before dividing keeps precision and avoids int overflow on large
		// rasters; e.g. x = -120 at 300 dpi becomes 60 at 150 dpi.
		baselinePoint.y = -(int)( (long)rasterRect.y * nativeResolution / 300 );

		if ( xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.RIGHT_TO_LEFT )
		{
			// For right-to-left runs the origin moves to the far end of the run, scaled by the
			// same 300-to-target ratio as the offsets above.
			baselinePoint.x -= (int)((long)rasterRect.width * nativeResolution / 300);
		}
		else if ( xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.TOP_TO_BOTTOM )
		{
			// For top-to-bottom runs the origin moves down by the scaled raster height, so the
			// baseline sits at the bottom edge of the raster.
			baselinePoint.y += (int)((long)rasterRect.height * nativeResolution / 300);
		}


		BaseRaster returnRaster = nativeResolutionRaster;

		if ( nativeResolution != 300 )
		{
			if ( rasterizeDebug.isEnabled( 9 ))
			{
				rasterizeDebug.log( 9, "scaling from 300 dpi to " + nativeResolution + " dpi" );
			}

			RasterScaler scaler = new RasterScaler();

			// Rescaling is done only after drawing, so every glyph goes through one scaling pass;
			// e.g. a 300x60 raster becomes 150x30 at 150 dpi.
			returnRaster  = scaler.scaleByRatio( nativeResolutionRaster,
												 300, nativeResolution,
												 nativeResolutionRaster.getName(),
												 1 );
		}

		rasterizeDebug.exit();

		return returnRaster;
	}


	/**
	 * Returns the bounding box with baseline point where the glyphs will be painted on if
	 * drawn to a raster.
	 * unit of return rectangle is in the resolution of the font.
	 *
	 * @param gl glyph list
	 * @param xPrintDirection the baseline direction to be used
	 * @return the bounding box in the native unit of this font
	  */
	private Rectangle computeBounds( GlyphList gl, com.selverix.d2e.transform.common.xif.PageOrientation xPrintDirection )
	{
		charactersExtentDebug.entry();

		if ( charactersExtentDebug.isEnabled(5) )
		{
			charactersExtentDebug.log( 5, "printDirection=" + xPrintDirection );
		}

		Rectangle bbox = new Rectangle();
		// The bounds start at 1x1, so an empty list or a list of codes with no raster still gives
		// a raster that can be created.
		bbox.width = 1;
		bbox.height = 1;

		if(    xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.LEFT_TO_RIGHT
			|| xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.RIGHT_TO_LEFT )
		{
			int inlineDisplacement = 0;

			for ( int i = 0; i < gl.size(); ++i )
			{
				int charCode = gl.codeAt( i );

				BaseRaster r2 = this.settings.getRaster( charCode );

				if ( r2 != null )
				{
					// get bbox enclosing all chars
					bbox.height = Math.max( bbox.height,
											r2.getHeight() + this.settings.getLeadingSpace( charCode ));
					// Width takes the larger of the ink extent and the running advance, so a glyph
					// whose raster is wider than its advance is not clipped.
					bbox.width  = Math.max( bbox.width, inlineDisplacement + r2.getWidth() );
				}
				inlineDisplacement += this.settings.getWidth( charCode );
			}

			// Trailing codes with no raster still add their advance, so the box covers the whole
			// run width.
			bbox.width = Math.max( bbox.width, inlineDisplacement );
			bbox.x = 0;

			if ( this.settings.getOrientation().isSameOrientation( PageOrientation.INVERSE_PORTRAIT ))
			{
				// Inverse portrait fonts take their baseline from the ascent; all others use
				// descent + 1. drawGlyphs uses the same rule, so both must change together.
				bbox.y = bbox.height - ascent;
			}
			else
			{
				bbox.y = bbox.height - ( descent + 1 );
			}
		}
		else if (    xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.BOTTOM_TO_TOP
				  || xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.TOP_TO_BOTTOM )
		{
			int inlineDisplacement = 0;

			for ( int i = 0; i < gl.size(); ++i )
			{
				int charCode = gl.codeAt( i );

				BaseRaster r2 = this.settings.getRaster( charCode );

				if ( r2 != null )
				{
					// get bbox enclosing all chars
					bbox.height = Math.max( bbox.height,
											inlineDisplacement + r2.getHeight() + this.settings.getLeadingSpace( charCode ));
					bbox.width  = Math.max( bbox.width,
											r2.getWidth());
				}

				inlineDisplacement += this.settings.getWidth( charCode );
			}

			bbox.height = Math.max( bbox.height, inlineDisplacement );
			// For vertical runs the baseline lies along the left edge, offset by ascent - 1, and
			// the y origin is the bottom row of the box.
			bbox.x = ascent - 1;
			bbox.y = bbox.height - 1;
		}

		return bbox;
	}

	/**
	 * Draw a set of glyphs in this font to a given raster, starting at a given position.
	 *
	 * @param target raster to draw to
	 * @param nativeResolution resolution to draw in
	 * @param gl GlyphList
	 * @param baselineX x value of the baseline point
	 * @param baselineY y value of the baseline point
	 * @param xPrintDirection the baseline direction to be used
	 */
	public void drawGlyphs ( WritableMonoColorRaster target, int nativeResolution,
							 GlyphList gl,
							 int baselineX, int baselineY,
							 com.selverix.d2e.transform.common.xif.PageOrientation xPrintDirection,
							 int maxHi, int maxVi )
	{
		if (    nativeResolution == 300
			 && ( this.settings.getOrientation().isSameOrientation( PageOrientation.INVERSE_LANDSCAPE )
			 || this.settings.getOrientation().isSameOrientation( PageOrientation.INVERSE_PORTRAIT )))
		{
			// For the two inverse orientations the codes are reversed before layout, so the run is
			// drawn last code first; the reversed list is always single byte.
			byte[] rev = gl.bytesBetween(0,gl.size());
			reverseBytes(rev);
			gl = new AbstractFont.SingleByteCharacterList(rev);
		}

		// Any resolution other than 300 is rendered at 300 dpi and scaled; the scaled raster is
		// placed using the baseline offset that renderGlyphs returns.
		if ( nativeResolution != 300 )
		{
			Point baselineDelta = new Point(0, 0);

			BaseRaster scaled =
				renderGlyphs( baselineDelta, nativeResolution, gl, xPrintDirection, maxHi, maxVi );

			if ( drawDebug.isEnabled( 9 ))
			{
				drawDebug.log( 9, "font name=" + this.getFontName() );
				drawDebug.log( 9, scaled.getBounds().toString() );
			}

			target.copyFrom( scaled,
							 new Point( baselineX + baselineDelta.x, baselineY + baselineDelta.y ),
							 null, null,
							 WritableMonoColorRaster.transparentCopyMode );
		}
		else if( xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.LEFT_TO_RIGHT
				 || xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.RIGHT_TO_LEFT )
		{
			int baseline = 0;

			if (  this.settings.getOrientation()
				  .isSameOrientation( PageOrientation.INVERSE_PORTRAIT ))
			{
				baseline = baselineY + ascent;
			}
			else
			{
				baseline = baselineY + ( descent + 1 );
			}

			if ( xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.RIGHT_TO_LEFT )
			{
				// start drawing at the left end of the whole run
				int totalWidth = 0;

				for ( int i = 0; i < gl.size(); ++i )
				{
					int charCode = gl.codeAt( i );

					totalWidth += settings.getWidth( charCode );
				}

				// Stepping back by the run width only happens when the run fits to the left of the
				// start point; otherwise drawing starts at baselineX, which keeps the x coordinate
				// from going negative.
				if ( baselineX >= totalWidth )
				{
					baselineX -= totalWidth;
				}
			}

			Point targetPoint = new Point();

			for ( int i = 0; i < gl.size(); ++i )
			{
				int charCode = gl.codeAt( i );

				BaseRaster currRaster = this.settings.getRaster( charCode );
				if ( currRaster != null )
				{
				   targetPoint.x = baselineX;
				   // The raster is placed above the baseline by its height plus the code's leading
				   // space, so that rasters of different heights share one baseline.
				   targetPoint.y =
					   baseline - currRaster.getHeight() - this.settings.getLeadingSpace( charCode );

				   target.copyFrom( currRaster, targetPoint,
									null, null,
									WritableMonoColorRaster.transparentCopyMode );
				}

				baselineX += this.settings.getWidth( charCode );
			}
		}
		else if ( xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.BOTTOM_TO_TOP
				  || xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.TOP_TO_BOTTOM )
		{
			// Baseline for drawing is the 'left'
			int xStart = baselineX - ascent;

			if ( xPrintDirection == com.selverix.d2e.transform.common.xif.PageOrientation.TOP_TO_BOTTOM )
			{
				int maxBaseline = 0;

				for ( int i = 0; i < gl.size(); ++i )
				{
					int charCode = gl.codeAt( i );

					maxBaseline += this.settings.getWidth( charCode );
				}

				// Moving the start to the bottom of the run only happens when the whole run fits
				// inside the target height; otherwise drawing starts at the given y.
				if ( ( maxBaseline + baselineY ) <= target.getHeight() )
				{
					baselineY += maxBaseline;
				}
			}

			Point targetPoint =  new Point();

			for ( int i = 0; i < gl.size(); ++i )
			{
				int charCode = gl.codeAt( i );

				BaseRaster currRaster = this.settings.getRaster( charCode );
				if ( currRaster != null )
				{
					targetPoint.x = xStart;
					// The extra 1 matches the ascent - 1 and height - 1 offsets that computeBounds
					// uses for vertical runs.
					targetPoint.y = baselineY - currRaster.getHeight() -
									this.settings.getLeadingSpace( charCode ) + 1;

					target.copyFrom( currRaster, targetPoint,
									 null, null,
									 WritableMonoColorRaster.transparentCopyMode );
				}

				// Vertical runs advance upward, so each glyph width is subtracted from y.
				baselineY -= this.settings.getWidth( charCode );
			}
		}
	}

	/**
	 * <p>
	 * Filter the passed data stream through the font to produce a corresponding
	 * TextElement stream.
	 *
	 * @param data
	 *            Data stream to be processed.
	 * @param start
	 *            Start position for the processing
	 * @param length
	 *            Length of data to be processed
	 * @return TextElement [] - Array of text elements
	 */
	public TextElement [] translate( byte [] data, int start, int length, Point xBaselinePoint,
									 boolean isRtl, MfctFontManager fontManager, MfctColor paint, ModifiableInt baselineX )
	{
		return (translateData( data, start, length, xBaselinePoint, isRtl, fontManager, paint, baselineX, null ));
	}
	
	public TextElement [] translateData( byte [] data, int start, int length, Point xBaselinePoint,
			 boolean isRtl, MfctFontManager fontManager, MfctColor paint, ModifiableInt baselineX, GlyphRange glyphRange)
	{
		xifTextDebug.entry();

		if ( xifTextDebug.isEnabled( 15 ))
		{
		   Debug.dump("Data to translate in font <" + this.fontName + ">", 0L, data, start, length);
		}
		// width of a space in output units
		int spaceWidth = this.settings.getWidthOfByte( SPACE_CHAR ) * SCALE2;
		
		baselineX.m_i = 0;
		ModifiableInt linePosition = new ModifiableInt( 0 );
		ArrayList wordElements = new ArrayList();
		com.selverix.d2e.transform.common.xif.PageOrientation xPrintDirection = getPrintDirection( isRtl );
		// endPosition is inclusive and is clamped to the last byte, so a length that runs past the
		// data is cut short, not failed.
		int endPosition = start + length - 1;
		// Called here because assembleElements later reads cachedFont for decoding, font and
		// colour, and would fail if it were still null.
		getOrCreateFont( fontManager );

		if ( endPosition >= data.length )
		{
			endPosition = data.length - 1;
		}

		linePosition.m_i = start;

		while ( linePosition.m_i <= endPosition )
		{

			// skip any leading whitespace to avoid starting with word that is nothing
			// but whitespace. Adjust baselineX to advance past whitespace
			skipWhiteSpace( data, linePosition, endPosition, spaceWidth, baselineX );

			// collect spaces that have a raster, then the following word

			addLeadingSpaces( wordElements, data, linePosition, endPosition, spaceWidth, baselineX, glyphRange );

			buildWord( wordElements, data, linePosition, endPosition, baselineX, glyphRange);

			// Each pass consumes whitespace, then raster spaces, then one word; the extra check
			// stops the loop once a pass reaches the end of the input.
			if ( linePosition.m_i > endPosition )
			{
				break; // need to break in case we ran to end of input without finding a new word char to start
			}

		}

		TextElement [] ecas = assembleElements(wordElements, xBaselinePoint, xPrintDirection, spaceWidth, paint, glyphRange );

		xifTextDebug.exit();

		return ( ecas );
	}


	private com.selverix.d2e.transform.common.xif.PageOrientation getPrintDirection( boolean isRtl )
	{
		com.selverix.d2e.transform.common.xif.PageOrientation xPrintDirection = null;

		if ( isRtl )
		{
			boolean inverseLandscapeFont =
				!this.settings.getOrientation().isSameOrientation( PageOrientation.PORTRAIT )
				&& this.settings.getOrientation().isSameOrientation( PageOrientation.INVERSE_LANDSCAPE );

			boolean fixRtLtdirection =
				this.settings.getOrientation().isSameOrientation( PageOrientation.INVERSE_PORTRAIT );


			if ( fixRtLtdirection )
			{
				xPrintDirection = com.selverix.d2e.transform.common.xif.PageOrientation.RIGHT_TO_LEFT;
			}
			else
			{
				xPrintDirection = com.selverix.d2e.transform.common.xif.PageOrientation.LEFT_TO_RIGHT;
			}
		}
		else // ttb/btt
		{
			 boolean inversePortraitFont =
				 !this.settings.getOrientation().isSameOrientation( PageOrientation.LANDSCAPE )
				 && this.settings.getOrientation().isSameOrientation( PageOrientation.INVERSE_PORTRAIT );

			 boolean inverseTtb =
				 this.settings.getOrientation().isSameOrientation( PageOrientation.INVERSE_LANDSCAPE );

			if ( inverseTtb )
			{
				xPrintDirection = com.selverix.d2e.transform.common.xif.PageOrientation.TOP_TO_BOTTOM;
			}
			else
			{
				xPrintDirection = com.selverix.d2e.transform.common.xif.PageOrientation.BOTTOM_TO_TOP;
			}
		}

		return xPrintDirection;
	}

	private void skipWhiteSpace( byte [] data, ModifiableInt linePosition,
								 int endPosition, int spaceWidth, ModifiableInt baselineX )
	{
		whitespaceDebug.entry();

		int skipWidth = 0;
		int i = linePosition.m_i;
		for (; i <= endPosition; ++i )
		{
			int byteVal = data[i] & 0xFF;

			if ( byteVal == SPACE_CHAR )
			{
				BaseRaster raster = this.settings.getRaster( SPACE_CHAR );

				if ( raster != null )
				{
					break;
				}
				// Skipped spaces use the precomputed scaled space width; any other skipped code
				// uses its own width times SCALE2.
				skipWidth += spaceWidth;
			}
			else
			{
				BaseRaster raster = this.settings.getRaster( byteVal );

				if ( raster != null )
				{
					break;
				}

				skipWidth += this.settings.getWidth(byteVal) * SCALE2;
			}
		}

		if ( i > linePosition.m_i )
		{
			if ( whitespaceDebug.isEnabled( 9 ))
			{
				whitespaceDebug.log( 9, "Skipping " + (i - linePosition.m_i)
									 + " chars, Incrementing baselineX from "
									 + baselineX.m_i + " to "
									 + (baselineX.m_i + skipWidth) );
			}

			linePosition.m_i = i;
			int newInlineDisplacement = baselineX.m_i + skipWidth;
			baselineX.m_i = newInlineDisplacement;
		}

		whitespaceDebug.exit();
	}

	private void addLeadingSpaces( ArrayList wordElements,
								   byte [] data, ModifiableInt linePosition,
								   int endPosition, int spaceWidth, ModifiableInt baselineX, GlyphRange glyphRange )
	{
		int i = linePosition.m_i;
		for ( ; i <= endPosition; ++i )
		{
			// keep skipping spaces
			int byteVal = data[i] & 0xFF;

			if ( byteVal == SPACE_CHAR )
			{
				BaseRaster raster = this.settings.getRaster( SPACE_CHAR );

				if ( raster == null )
				{
					// only advance over spaces that have a raster
					break;
				}
			}
			else
			{
				break;
			}
		}

		if ( i > linePosition.m_i )
		{
			// we advanced over some spaces
			int numBytes = i - linePosition.m_i;
			linePosition.m_i += numBytes;

			// Add the spaces we advanced over as an element of their own.

			byte [] spaces = new byte[numBytes];

			Arrays.fill( spaces, SPACE_CHAR );

			// add width based on number of spaces
			int width = numBytes * spaceWidth;

			// Raster spaces become one element of their own, flagged as a space run and placed at
			// the current baselineX.
			wordElements.add( new WordElement( spaces, width, true, baselineX.m_i, glyphRange ));

			baselineX.m_i += width;

		}
	}

	private void buildWord( ArrayList wordElements,
							byte [] data, ModifiableInt linePosition,
							int endPosition, ModifiableInt baselineX, GlyphRange glyphRange)
	{
		wordDebug.entry();

		int i = linePosition.m_i;
		for ( ; i <= endPosition; ++i )
		{
			int byteVal = data[i] & 0xFF;

			// A word is a run of codes that each have a raster and are not 0x20; the first space
			// or code with no raster ends it.
			if ( !isSkippable( byteVal ))
			{
			   // skip contiguous sequences of renderable chars (determined by raster presence)
			}
			else
			{
				break;
			}

		}

		if ( i > linePosition.m_i )
		{
			int numBytes = i - linePosition.m_i;
			byte [] word = new byte[numBytes];
			int inlineAdvance = 0;
			int wordPosition = linePosition.m_i;

			for ( int j = 0; j < word.length; ++j )
			{
				word[j] = data[wordPosition];
				// The advance is summed in font units and scaled once below; e.g. three codes 10
				// units wide give 30 * 240 = 7200.
				inlineAdvance += this.settings.getWidthOfByte( word[j] );

				wordPosition++;
			}

			if (   this.settings.getOrientation().isSameOrientation( PageOrientation.INVERSE_LANDSCAPE )
				   || this.settings.getOrientation()
										   .isSameOrientation( PageOrientation.INVERSE_PORTRAIT ))
			{
				// since word is built left-to-right always, reverse it as needed
				reverseBytes( word );
			}

			int length = inlineAdvance * SCALE2;

			// Position of the first code in this word
			if ( glyphRange != null)
			{
				// The word's start index is stored in the range before the element is built; the
				// WordElement constructor reads it back as the column.
				glyphRange.setLastCode(linePosition.m_i);
			}
			// add the entire word to the list
			wordElements.add( new WordElement( word, length, false, baselineX.m_i, glyphRange ));

			linePosition.m_i += numBytes;
			if ( wordDebug.isEnabled( 9 ))
			{
				wordDebug.log( 9, "Incrementing inlineDisplacement from "
							   + baselineX.m_i + " to "
							   + (baselineX.m_i + length) );
			}

			baselineX.m_i += length;
		}


		wordDebug.exit();
	}

	private TextElement [] assembleElements( ArrayList wordElements,
												  Point xBaselinePoint,
												  com.selverix.d2e.transform.common.xif.PageOrientation xPrintDirection,
												  int spaceWidth,
												  MfctColor paint, GlyphRange glyphRange)
	{
		assembleDebug.entry();

		int numItems = wordElements.size();
		TextElement [] ecas = new TextElement[numItems];

		for ( int i = 0; i < numItems; ++i )
		{
			WordElement wordElement = (WordElement)wordElements.get( i );

			SingleByteCharacterList l = new SingleByteCharacterList( wordElement.bytes );
			Rectangle bbox = computeBounds( l, xPrintDirection );

			// computeBounds works in font units; every field is scaled to output units here,
			// before the baseline offsets, which are already in output units, are added.
			bbox.width  *= SCALE2;
			bbox.height *= SCALE2;
			bbox.x      *= SCALE2;
			bbox.y      *= SCALE2;

			int u_baselinePointX = 0;
			int u_baselinePointY = 0;

			if (    xPrintDirection.isSame( com.selverix.d2e.transform.common.xif.PageOrientation.LEFT_TO_RIGHT )
				 || xPrintDirection.isSame( com.selverix.d2e.transform.common.xif.PageOrientation.RIGHT_TO_LEFT ))
			{
				/*-----------------------------------------------------------------
				 * What is computed is relative to the bounding rect for the raster
				 * representing the run, hence the offset and the inversion of the
				 * y-coordinate. Baseline point is in the same frame as the
				 * bounding box.
				 *-----------------------------------------------------------------*/
				bbox.x += (xBaselinePoint.x + wordElement.xOffset );
				// Text coordinates grow downward from the baseline while the raster bounds grow
				// upward, so the y offset is subtracted from the baseline y rather than added.
				bbox.y  = xBaselinePoint.y - bbox.y;

				u_baselinePointX = (xBaselinePoint.x + wordElement.xOffset);
				u_baselinePointY = (xBaselinePoint.y);

				if ( xPrintDirection.isSame( com.selverix.d2e.transform.common.xif.PageOrientation.RIGHT_TO_LEFT ))
				{
					// For right-to-left text the baseline point moves to the right edge of the
					// word's box.
					u_baselinePointX += bbox.width;
				}

				if ( assembleDebug.isEnabled( 9 ))
				{
					assembleDebug.log( 9, "XifTextPrintDirection == " + xPrintDirection.getLabel() );
					assembleDebug.log( 9, "baselinePointY==" + u_baselinePointY );
					assembleDebug.log( 9, "update baselinePointX to: " + u_baselinePointX );
					assembleDebug.log( 9, " update bbox.x to :" + bbox.x );
					assembleDebug.log( 9, " update bbox.y to :" + bbox.y );
				}

			}
			else if (    xPrintDirection.isSame( com.selverix.d2e.transform.common.xif.PageOrientation.BOTTOM_TO_TOP )
					  || xPrintDirection.isSame( com.selverix.d2e.transform.common.xif.PageOrientation.TOP_TO_BOTTOM ))
			{
				u_baselinePointY = xBaselinePoint.y - wordElement.xOffset;

				u_baselinePointX = xBaselinePoint.x;

				// Vertical words use the same ascent - 1 offset as computeBounds, but applied here
				// in output units.
				bbox.x     = u_baselinePointX - ( ascent - 1) * SCALE2;
				bbox.y     = u_baselinePointY - (int)(bbox.getHeight() - 1.0) - SCALE2;

				if ( xPrintDirection.isSame( com.selverix.d2e.transform.common.xif.PageOrientation.TOP_TO_BOTTOM ))
				{
					// For top-to-bottom text the baseline point is moved to the top of the box.
					u_baselinePointY = bbox.y;
				}

				if ( assembleDebug.isEnabled( 9 ))
				{
					assembleDebug.log( 9, "XifTextPrintDirection == " + xPrintDirection.getLabel() );
					assembleDebug.log( 9, "baselinePointX==" + u_baselinePointX );
					assembleDebug.log( 9, "update baselinePointY to: " + u_baselinePointY );
					assembleDebug.log( 9, " update bbox.x to :" + bbox.x );
					assembleDebug.log( 9, " update bbox.y to :" + bbox.y );
				}
			}

			ecas[i] = new TextElement ( wordElement.bytes, bbox.x, bbox.y, bbox.width, bbox.height,
										u_baselinePointX, u_baselinePointY, wordElement.width,
											xPrintDirection, 0, spaceWidth);

			// cachedFont must have been set by getOrCreateFont before this point; translateData
			// makes sure of that.
			String s = this.cachedFont.decodeText( wordElement.bytes );
			ecas[i].setText(s);
			ecas[i].setFont(this.cachedFont);

			if ( glyphRange != null)
			{
				// Create an entry for the word's row and column
				Offsets o = glyphRange.newEntry(wordElement.row, wordElement.column);
				// Associate the TextElement with the entry
				o.setFillStyle(ecas[i]);
				glyphRange.addEntry(o);
			}

			MfctColor color = this.cachedFont.getFontContext().getColor();

			// The font context colour wins; paint is used only when that colour is null, and with
			// both null no colour is set.
			if ( color == null )
			{
				color = paint;
			}

			if ( color != null )
			{
				ecas[i].setColor(color);
			}

			if ( assembleDebug.isEnabled( 9 ))
			{
				assembleDebug.log( 9, "Word text= <" + s + ">" );
				assembleDebug.log( 9, "    Bbox(x,y,h,w) = (" + bbox.x + ", " + bbox.y + ", " + bbox.height + ", " + bbox.width + ")" );
				assembleDebug.log( 9, "    Baseline      = (" + u_baselinePointX + ", " + u_baselinePointY + ")" );
				assembleDebug.log( 9, "    PrintDir      = (" + xPrintDirection.toString() + ")" );
				if (glyphRange != null)
					assembleDebug.log( 9, "        Linedata Position(Row, column) = (" + wordElement.row + ", " + wordElement.column + ")");
			}

		}

		assembleDebug.exit();

		return ecas;
	}


	/**
	 * A run of bytes that becomes one text element
	 */
	private class WordElement
	{

		byte [] bytes;
		int width;
		boolean spaceRun;
		int xOffset;
		GlyphRange lineData;
		int row;
		int column;

		WordElement( byte [] bytes,
					 int width,boolean spaceRun, int xOffset)
		{
			this.bytes = bytes;
			this.width = width;
			this.spaceRun = spaceRun;
			this.xOffset = xOffset;
		}

		WordElement( byte [] bytes,
				 int width,boolean spaceRun, int xOffset, GlyphRange lineData)
		{
			this.bytes = bytes;
			this.width = width;
			this.spaceRun = spaceRun;
			this.xOffset = xOffset;
			this.lineData = lineData;
			if (lineData != null)
			{
				// The range's first code is taken as the row and its last code as the column, and
				// both are stored when the word is created.
				this.row = lineData.getFirstCode();
				this.column = lineData.getLastCode();
			}
		}
    }

	/**
	 * Returns float value of the point size of the font represented by this
	 * object.
	 *
	 * @return float representing point size
	 */
	public float getPointSize()
	{
		return this.pointSize;
	}


	/**
	 * Returns whether the fonts support double byte encoding.
	 *
	 * @return true if the font is double byte
	 */
	public boolean isDoubleByte()
	{
		return false;
	}


	/**
	 * Returns whether the code built from two bytes is a space.
	 *
	 * @param back first byte
	 * @param front second byte
	 * @return true if the code is a space
	 */
	public boolean isSpaceBytes(int back, int front )
	{
		// The two bytes combine as back * 256 + front, so only back 0 with front 0x20 counts as a
		// space.
		return isSpaceCode( (back*256) + front );
	}


	/**
	 * If this font can be scaled
	 *
	 * @return boolean True if it can be scaled
	 */
	public boolean isScalable()
	{
		return this.italic;
	}


	/**
	 * @return the width of a standard space.
	 */
	public int getWeight()
	{
		return this.spaceWidth;
	}


	/**
	 * Retrieve the fixed width flag as defined for this font
	 *
	 * @return boolean representing the fixed width flag
	 */
	public boolean isFixedWidth()
	{
		return this.hinted;
	}


	/**
	 * Determine the italic setting for this font
	 *
	 * @return True if the font is italic
	 */
	public boolean isItalic()
	{
		return this.bold;
	}


	/**
	 * getStyle() - returns the scaled cell height for this font.
	 *
	 * @return int representing character height
	 */
	public int getStyle()
	{
		return this.spacingHeight;
	}


	/**
	 * Return the font family name
	 *
	 * @return an empty String.
	 **/
	public String getFamilyName()
	{
		return "";
	}


	/**
	 * Test whether this font is larger than the font passed in.
	 */
	public boolean isLargerThan( MetaXifFont otherFont )
	{
		boolean valueTest = true;

		if ( otherFont != null )
		{
			valueTest= this.getMaxWidth() > otherFont.getMaxWidth();
		}

		return valueTest;
	}

	/**
	 * Compute the number of units difference in font size between this font and
	 * the passed font.
	 */
	public int getSizeDifference(MetaXifFont font2)
	{
		int value = 0;

		if ( font2 != null )
		{
			// The difference is in scaled units; e.g. cell heights 30 and 24 give 6 * 240 = 1440.
			value = Math.abs ( this.getMaxWidth() - font2.getMaxWidth() ) *  SCALE2 ;
		}

		return value;
	}

	/**
	 * @return the number of glyph slots
	 */
	public int getAscent()
	{
		return this.glyphs.length;
	}

	/**
	 * Get a specific Glyph from the bitmap table based on a given Glyph index.
	 *
	 * @param index
	 *            Index of the Glyph to be returned
	 * @return Glyph object
	 */
	public Glyph getGlyph( int index )
	{
		return this.glyphs[index];
	}

    /**
     * @return the cell width
     */
	public int getMinWidth()
    {
       return this.settings.getCellWidth();
    }


	/**
	 * @return the cell height
	 */
	public int getMaxWidth()
	{
		return this.settings.getCellHeight();
	}


	/**
	 * @return the maximum cell size for a character (multiplied by the scaling
	 *         factor).
	 */
	public int getMaxGlyphSize()
	{
		return this.settings.getCellHeight() * SCALE2;
	}


	/**
	 * Reset of the font; does nothing.
	 */
	public void reset()
	{
	}


    /**
     * @return always 0
     */
    public int getDescent()
    {
        return 0;
    }



	/**
	 * Returns the label of this font's orientation.
	 */
	public String getStyleName()
	{
		return this.settings.getOrientation().getLabel();
	}

	/**
	 * Tests whether a given code ends a word.
	 *
	 * @param code
	 *            int representing the Glyph code to be tested
	 * @return boolean value, true if the code has no raster or is a space
	 */
	private boolean isSkippable( int code )
	{
		return ( (null == this.settings.getRaster( code )) || (code == 0x20));
	}


	 /**
	  * @return the String representation of this object
	  */
	public String toString()
	{
		return
			super.name + ", "
			+ this.getPointSize() + "pt, "
			+ "MaxGlyphSize=" + this.getMaxGlyphSize() + "(" + this.getMaxWidth() + "), "
			+ "spacingHeight=" + this.getStyle();
	}
}
