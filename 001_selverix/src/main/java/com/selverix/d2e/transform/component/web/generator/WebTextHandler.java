package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.OutputFormat;
import com.selverix.d2e.transform.common.fontmap.PostScriptFamilyFont;
import com.selverix.d2e.transform.common.fontmap.TextRenderer;
import com.selverix.d2e.transform.common.xif.Link;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.component.web.common.ElementHandler;
import com.selverix.d2e.transform.component.web.common.HtmlDiv;
import com.selverix.d2e.transform.component.web.common.HtmlTag;
import com.selverix.d2e.transform.component.web.generator.parm.HtmlGeneratorParm;
import com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.transform.component.image.generator.PngWriter;
import com.selverix.util.raster.NamedRaster;
import com.selverix.util.raster.BaseRaster;
import com.selverix.d2e.util.translate.Translate;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
* Writes text elements as absolutely positioned DIVs; text that can
* only be rendered as rasters is collected into one image per call.
*/
public class WebTextHandler implements TextRenderer, ElementHandler
{
	private static final DebugContext classContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.yy");
	private static final DebugContext getStyleContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.WebTextHandler.getStyle");
	private static final DebugContext handleTextContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.WebTextHandler.handleText");
	private static final DebugContext printTextContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.WebTextHandler.printText");
	private static final DebugContext printRasterContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.WebTextHandler.printRaster");
	private static final DebugContext writeToContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.WebTextHandler.writeTo");


	private WebPage context;
	private HtmlGeneratorParm parameters;

	protected D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream (null);

	private Point pageSize;
	private CoordSys coordSys;

	private StringBuffer styleBuffer;
	private StringBuffer textBuffer;
	private HtmlTag divWriter;
	private HtmlTag linkWriter = null;
	private Translate.HexFormatProperties hexFormat = null;

	private Rectangle scratchRect;

	private StringBuffer colorBuffer;

	/**
	 * Supplies the id of each text DIV from font, style name and size; equal ids are what allow
	 * spaced text to join the previous DIV.
	 */
	private FontRulesTable textIdGenerator;

	/**
	 * The previously printed element and its id drive both space insertion and when the open DIV
	 * is flushed; writeTo clears lastText.
	 */
	private TextElement lastText = null;
	private String lastTextId = null;

	/**
	 * Page-sized raster collecting all rastered text from one handleTexts call; saveRasterImage
	 * replaces it with a cropped copy.
	 */
	private NamedRaster raster;
	private Rectangle rasterBounds;


	private boolean hasRaster = false;


	public WebTextHandler (WebPage context, HtmlGeneratorParm parameters, CoordSys coordSys, Point pageSize)
	{
		classContext.entry ();

		this.context = context;
		this.parameters = parameters;

		this.coordSys = coordSys;
		this.pageSize = pageSize;

		raster = new NamedRaster (this.pageSize.x, this.pageSize.y, "all rasters");

		styleBuffer = new StringBuffer();
		textBuffer = new StringBuffer();
		divWriter = new HtmlTag (HtmlTag.DIV);
		colorBuffer = new StringBuffer();

		textIdGenerator = context.getStyleWriter();

		classContext.exit ();
	}


	//
	// convertPoint
	// convert a point from the input space to the output space.
	// this conversion requires that the output point be flipped
	// vertically, or placed at (pageheight - y).
	private Point convertPoint (int x, int y)
	{
		// Input y grows upward relative to the CSS bottom offset, so the converted y is taken from
		// the page height, e.g. height 1000 and y 200 give 800.
		Point p = coordSys.convert (x, y);
		p.y = pageSize.y - p.y;
		return p;
	}


	//
	// toRgbString
	// render color value into a string of the form
	// rgb(r, g, b) where r, g and b are base-10 values
	private String toRgbString (MfctColor color)
	{
		String rgb = "";

		if (color != null)
		{
			colorBuffer.setLength (0);
			colorBuffer.append ("rgb");
			colorBuffer.append ("(");
			colorBuffer.append (color.getRed());
			colorBuffer.append (", ");
			colorBuffer.append (color.getGreen());
			colorBuffer.append (", ");
			colorBuffer.append (color.getBlue());
			colorBuffer.append (")");
			rgb = colorBuffer.toString();
		}

		return rgb;
	}


	//
	// getTextIdGenerator
	// the table that supplies the id of each text element
	public FontRulesTable getTextIdGenerator()
	{
		return textIdGenerator;
	}



	//
	// positionStyle
	// style string for absolute positioning.  styles
	// are assumed to be attributes of a DIV which will
	// be placed around each text element
	private String positionStyle (Point p)
	{
		getStyleContext.entry();

		styleBuffer.setLength (0);
		styleBuffer.append ("position: absolute; ");

		// Bottom rather than top is used because the flipped y measures from the page's lower
		// edge.
		styleBuffer.append ("bottom");   // css attribute
		styleBuffer.append (":");
		styleBuffer.append (" ");
		styleBuffer.append (p.y);
		styleBuffer.append ("px");
		styleBuffer.append (";");
		styleBuffer.append (" ");
		styleBuffer.append ("left");   // css attribute
		styleBuffer.append (":");
		styleBuffer.append (" ");
		styleBuffer.append (p.x);
		styleBuffer.append ("px");
		

		getStyleContext.exit();

		return styleBuffer.toString();
	}






	//
	// handleTexts
	public void handleTexts (TextElement[] elements)
		throws SelverixException
	{
		handleTextContext.entry();

		for (int i = 0; i < elements.length; i++)
		{
			TextElement e = elements[i];

			MfctXifFont font = e.getFont();
			Object key = font;
			String name = key.getClass().getName();

			PostScriptFamilyFont tProps = (PostScriptFamilyFont)font.getFontInstance().fontFor (OutputFormat.FORMAT_HTML);

			// Unrotated, non-inline text is drawn at input coordinates with a 72000 dpi font
			// resolution; the other branch switches to converted coordinates and output dpi.
			int fontDpi = 72000;
			int outDpi = ((WebGeneratorParmHandler)parameters).getOutputDpi();

			int x = e.getX();
			int y = e.getY();

			PageOrientation orientation = e.getPrintDirection();

			// Combines element orientation with page rotation in quarter turns, so 270 plus one
			// turn gives 360, which is treated as unrotated.
			int degrees = orientation.getDegrees() + (coordSys.getRotation() * 90);
			boolean rotated = false;

			// rotated or inline text is drawn at converted output
			// coordinates and at output resolution
			if ((degrees != 0 && degrees != 360) || tProps.isInline())
			{
				orientation = PageOrientation.fromDegrees (degrees);
				Point p = coordSys.convert (x, y);

				x = p.x;
				y = p.y;

				fontDpi = ((WebGeneratorParmHandler)parameters).getOutputDpi();

				// Inline text is converted like rotated text but is not flagged as rotated.
				if (!tProps.isInline())
				{
					rotated = true;
				}
			}

			try
			{
				// the font calls back printText() or printRaster()
				// for the rendered text
				font.drawTextWithFlag (this, e, tProps, fontDpi, outDpi, x, y,
					orientation, e, rotated);
			}
			catch (IOException ioe)
			{
				throw new SelverixIOException (ioe, "Error processing text");
			}
		}

		// if rasterized text is present, encode
		// and output raster data
		if (hasRaster)
		{
			writeRasterDiv (saveRasterImage());
			rasterBounds = null;
		}

		handleTextContext.exit();
	}



	/**
	 * Returns the text prefixed with non-breaking spaces when it continues the previous element on
	 * the same baseline with the same id, otherwise null; callers must ensure lastText is not
	 * null.
	 */
	private String buildSpacing (String result, TextElement e,
	  MfctXifFont font, PostScriptFamilyFont tProps, String currentTextId)
	{
		String spacedResult = null;

		// An element at exactly the previous position gets no spacing.
		if ((lastText == null) || (lastText.getX() != e.getX()) || (lastText.getY() != e.getY()))
		{
			float vheight = 0;
			float hdelta = 0;

			PageOrientation orientation = e.getPrintDirection();
			int alongAxis = 0;
			int perpAxis = 0;

			if (orientation == PageOrientation.LEFT_TO_RIGHT)
			{
				// Gap between the end of the previous text and the start of this one, measured
				// along the reading direction.
				hdelta = e.getX() - lastText.getX() - lastText.getWidth();
				alongAxis = e.getY();
				perpAxis = lastText.getY();
			}
			else if (orientation == PageOrientation.TOP_TO_BOTTOM)
			{
				hdelta = e.getY() - lastText.getY() - lastText.getHeight();
				alongAxis = e.getX();
				perpAxis = lastText.getX();
			}
			else if (orientation == PageOrientation.RIGHT_TO_LEFT)
			{
				hdelta = lastText.getX() - e.getX() - lastText.getWidth();
				alongAxis = e.getY();
				perpAxis = lastText.getY();
			}
			else if (orientation == PageOrientation.BOTTOM_TO_TOP)
			{
				hdelta = lastText.getY() - e.getY() - lastText.getHeight();
				alongAxis = e.getX();
				perpAxis = lastText.getX();
			}

			vheight = font.getFont().getStyle();	// the font's baseline increment
			// Gap divided by font height, e.g. a gap of 24 with height 10 rounds to 2 spaces; a
			// negative gap gives no spaces.
			int spaces = Math.round (hdelta / vheight);
			int maxSpaces = tProps.getWeight();	// the SpaceThreshold parm

			boolean canSpace = false;

			// Both elements must share the perpendicular coordinate, the same text id, and need no
			// more spaces than the configured maximum.
			if ((lastText != null)
				&& (alongAxis == perpAxis)
				&& (lastTextId != null)
				&& (currentTextId.compareTo (lastTextId) == 0)
				&& (spaces <= maxSpaces))
			{
				canSpace = true;
			}

			if (canSpace)
			{
				textBuffer.setLength(0);

				for (int i = 0; i < spaces; i++)
				{
					textBuffer.append ("&nbsp");
					textBuffer.append (";");
				}

				textBuffer.append (result);
				spacedResult = textBuffer.toString();
			}
		}

		return spacedResult;
	}



	//
	// clampRectangle
	// keep the rectangle within the page
	private Rectangle clampRectangle (Rectangle r)
	{
		// Origins outside the page reset to 0 and out-of-range sizes to the full page size.
		if ((r.x < 0) || (r.x > pageSize.x))
		{
			r.x = 0;
		}

		if ((r.y < 0) || (r.y > pageSize.y))
		{
			r.y = 0;
		}

		if ((r.width < 0) || (r.width > pageSize.x))
		{
			r.width = pageSize.x;
		}

		if ((r.height < 0) || (r.height > pageSize.y))
		{
			r.height = pageSize.y;
		}

		// A full-page width is reduced by x so the box ends at the page edge, e.g. x 100 on a 600
		// wide page leaves width 500.
		if ((r.width > r.x) && (r.width >= pageSize.x))
		{
			r.width -= r.x;
		}

		if ((r.height > r.y) && (r.height >= pageSize.y))
		{
			r.height -= r.y;
		 }

		return r;
	}




	//
	// printText
	// called for each text element rendered as text.  the text
	// is written into a positioned DIV, inside an anchor if the
	// element carries a link.
	//
	public void drawText (int x, int y, String str, int orientation, Object callbackInfo)
		throws IOException
	{
		printTextContext.entry();

		TextElement e = (TextElement)callbackInfo;

		MfctXifFont font = e.getFont();
		PostScriptFamilyFont tProps = (PostScriptFamilyFont)font.getFontInstance().fontFor (OutputFormat.FORMAT_HTML);

		Point p = convertPoint (x, y);

		if (printTextContext.isEnabled (5))
		{
			printTextContext.log (5, "Printing text <" + str
															 + ">, (x, y, width) = ("
															 + x + ", " + y + ", " + orientation + ")");
			printTextContext.log (5,"Converted (x, y) = ("
															 + p.x + ", " + p.y + ")");
		}

		// use the mapped style name if one is present,
		// otherwise the RGB value of the element
		String styleName = tProps.getFaceName();	// the Color parm

		if ((styleName == null) || styleName.equalsIgnoreCase (""))
		{
			styleName = toRgbString (e.getColor());
		}

		// truncate size to 1 decimal place
		float fontSize = (int)(font.getScaledSize() * (((WebGeneratorParmHandler)parameters).getOutputDpi() / 72f) * 10) / 10f;
		String currentTextId = textIdGenerator.getFontName (font, styleName, fontSize);

		// if user has requested HTML spaces, attempt to insert
		// into output.  this is done by examining the
		// displacement along the reading direction between
		// this text and a previous text.
		//
		boolean spaced = false;

		if (tProps.isBold() && (lastText != null))	// the WordJoin parm
		{
			String spacedResult = buildSpacing (str, e, font, tProps, currentTextId);

			if (spacedResult != null)
			{
				str = spacedResult;
				spaced = true;
			}
		}


		String data = "";

		// escaped or symbolic text is written as hex character references
		if (tProps.isFixedPitch() || font.getFont().isSymbolic())	// the IsUnicode parm
		{
			data = toHexEntities (str);
		}
		else
		{
			data = str;
		}

		// unless appended as spaced text, flush the
		// previous div and start a new one
		if (!spaced)
		{
			if (lastText != null)
			{
				if (linkWriter != null)
				{
					linkWriter.copyFrom (divWriter);
					linkWriter = null;
				}

				divWriter.writeTo (buffer);
				divWriter.reset();
			}

			divWriter.setAttribute ("id", currentTextId);
			String styleString = positionStyle (p);
			divWriter.setAttribute ("style", styleString);
		}

		Link link = e.getStyle();
		Link lastLink = null;

		if (lastText != null)
		{
			lastLink = lastText.getStyle();
		}

		// write text bound to either an anchor or directly
		// to a div.  if a link exists, maintain state so
		// following text bound to the same link may
		// properly be added to the same anchor group.
		//
		if (link != null)
		{
			// A change of link closes the current anchor into the DIV before a new one is opened,
			// so consecutive text with the same link shares one anchor.
			if (!link.equals(lastLink) && (linkWriter != null))
			{
				linkWriter.copyFrom (divWriter);
				linkWriter = null;
			}

			if (linkWriter == null)
			{
				linkWriter = new HtmlTag (HtmlTag.ANCHOR);
				linkWriter.setAttribute ("href", link.getExternalTarget());
	    }

			linkWriter.writeText (data);
		}
		else if (linkWriter != null)
		{
			linkWriter.copyFrom (divWriter);
			linkWriter = null;
			divWriter.writeText (data);
		}
		else
		{
			divWriter.writeText (data);
		}

		lastText = e;
		lastTextId = currentTextId;

		printTextContext.exit();
	}




	//
	// printRaster
	// called for each text element that is rendered as a raster.
	// the raster is copied into the page raster and the bounds
	// of all rastered text are extended to include it.
	//
	public void drawRaster (int xOrig, int yOrig, BaseRaster rast, Object callbackInfo)
		throws IOException
	{
		printRasterContext.entry();

		// Copies into the page raster and grows the union of bounds so a single cropped image can
		// cover all rastered text.
		raster.copyClipped (rast, xOrig, yOrig, 0, 0, rast.getWidth(), rast.getHeight(), null, null);
		extendRasterBounds (xOrig, yOrig, rast.getWidth(), rast.getHeight());
		hasRaster = true;

		printRasterContext.exit();
	}




	//
	// toHexEntities
	// convert a string to UTF-16 hex character references (&#x..;)
	private String toHexEntities (String src)
			throws IOException
	{
		String result = null;
		byte[] hexBytes = null;

		try
		{
			// Big-endian UTF-16 with groups of two bytes yields one reference per code unit, e.g.
			// "A" becomes &#x41;.
			hexBytes = src.getBytes ("UTF-16BE");
		}
		catch (UnsupportedEncodingException uee)
		{
			throw new IOException (uee.getLocalizedMessage());
		}

		// The format is built lazily once and reused for every later call.
		if (hexFormat == null)
		{
			hexFormat = new Translate.HexFormatProperties();
			hexFormat.setGroupBy (2);
			hexFormat.setIsUpper (false);
			hexFormat.setShowLeadingZeros (false);
			hexFormat.setStartingChars (new char[] { '&', '#', 'x' });
			hexFormat.setEndingChars (new char[] { ';'});
			hexFormat.setSeparatorChars (new char[0]);
		}

		if (hexBytes != null)
		{
			result = Translate.bytesToHexString (hexFormat, hexBytes);
		}

		return result;
	}




	//
	// extendRasterBounds
	private void extendRasterBounds (int x, int y, int width, int height)
	{
		if (rasterBounds == null)
		{
			rasterBounds = new Rectangle (x, y, width, height);
			scratchRect = new Rectangle();
		}
		else
		{
			scratchRect.setBounds (x, y, width, height);
			rasterBounds = rasterBounds.union (scratchRect);
		}
	}



	//
	// writeRasterDiv
	private void writeRasterDiv (String path)
	{
		HtmlTag div = new HtmlTag (HtmlTag.DIV);

		HtmlDiv style = new HtmlDiv();
		style.addProperty ("position", "absolute");
		style.addProperty ("left", rasterBounds.x + "px");
		style.addProperty ("top", rasterBounds.y + "px");
		style.addProperty ("font-size", "0px");
		style.addProperty ("z-index", "0");

		div.setAttribute ("style", style.getDeclarations());

		HtmlTag img = new HtmlTag (HtmlTag.IMG);

		img.setAttribute ("src", path);

		try
		{
			img.copyFrom (div);
			div.writeTo (buffer);
		}
		catch (IOException ioe)
		{
			// should not happen
			new SelverixRuntimeException (ioe, "Error handling rastered text");
		}
	}




	private String saveRasterImage()
			throws SelverixException
	{
		String filename = "";
		String id = "";
		D2EOutputStream out = null;

		IoUtility ioUtility = context.getDocument().getIoUtility();

		// get data from raster
		byte[] rasterData = raster.getBytes (null);
		// The bounds are clamped to the page before cropping so the copy stays inside the source
		// raster.
		rasterBounds = clampRectangle (rasterBounds);

		// copy page keyed data into new raster matching
		// the smallest possible box that will contain all rasters
		BaseRaster tempRaster = new BaseRaster (raster.getWidth(), raster.getHeight(), rasterData, null, "temp");
		raster = new NamedRaster (rasterBounds.width, rasterBounds.height, "final raster");

		raster.copyFrom (tempRaster, null, rasterBounds, null, null);

		byte[] finalRaster = raster.getBytes (null);

		CRC32 crc = new CRC32();
		crc.update (finalRaster);
		// Name is the byte length followed by the CRC32 of the cropped pixels, so identical
		// rasters map to the same file name.
		id = finalRaster.length + Long.toString (crc.getValue());

		try
		{
			out = ioUtility.createOutputStream (((WebGeneratorParmHandler)parameters).getFdImageOutput(), id);
			PngWriter pw = new PngWriter();
			pw.writeImage (raster, out, null, (short) 0);

			out.close();

			filename = out.getLocationName();
		}
		catch (IOException ioe)
		{
			throw new SelverixIOException (ioe, "Error processing text");
		}

		// Strips any directory part, keeping what follows the last '/' or '\\'.
		int ix1 = filename.lastIndexOf ("/") + 1;
		int ix2 = filename.lastIndexOf ("\\") + 1;
		int ix = Math.max (ix1, ix2);

		if (ix != -1)
		{
			filename = filename.substring (ix);
		}

		return filename;
	}



	//
	// writeTo
	public void writeTo (OutputStream out)
			throws IOException
	{
		writeToContext.entry();

		// close a pending anchor so its text stays in this div
		if (linkWriter != null)
		{
			linkWriter.copyFrom (divWriter);
			linkWriter = null;
		}

		// Writes the still-open DIV of the last text, then the whole buffer, and resets so the
		// next page starts with no previous text.
		divWriter.writeTo (buffer);
		buffer.writeTo (out);

		// reset writers and internal state
		lastText = null;
		divWriter.reset();
		buffer.reset();

		writeToContext.exit();
	}


}
