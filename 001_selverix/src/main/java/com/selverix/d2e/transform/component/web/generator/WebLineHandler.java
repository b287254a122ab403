/*
 * Turns each line box into an absolutely positioned div holding an img that stretches a one-pixel
 * PNG to the box's converted size. handleLines walks the boxes, processLine converts each box
 * through coordSys, and getImageName finds or renders the PNG for the box's color, so each
 * distinct color is written as a file once and then reused from the generator's element cache.
 * Markup accumulates in buffer until writeTo copies it to the caller's stream and clears it, so a
 * page's lines must be handled before writeTo is called for that page.
 */
package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.component.web.common.ElementHandler;
import com.selverix.d2e.transform.component.web.common.HtmlDiv;
import com.selverix.d2e.transform.component.web.common.HtmlTag;
import com.selverix.d2e.transform.component.web.generator.parm.HtmlGeneratorParm;
import com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.transform.component.image.generator.PngWriter;
import com.selverix.util.raster.NamedRaster;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;

/**
* Writes line boxes as absolutely positioned, stretched 1x1 images,
* one image file per line color.
*/
public class WebLineHandler implements ElementHandler
{
	private static final DebugContext classContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.wy");
	private static final DebugContext handleLinesContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.WebLineHandler.handleLines");
	private static final DebugContext processLineContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.WebLineHandler.processLine");
	private static final DebugContext writeToContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.WebLineHandler.writeTo");

	/**
	 * The page's document, cast to WebGenerator; its getCached and putCached map color keys to
	 * rendered image entries.
	 */
	private WebGenerator cache;
	private WebPage context;
	private HtmlGeneratorParm parameters;

	/**
	 * Holds the div markup written by writeImageTag until writeTo drains it.
	 */
	protected D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream (null);

	private CoordSys coordSys;
	private Point pageSize;

	/**
	 * Reused palette buffer: renderImage overwrites its last three bytes with the line color's
	 * red, green and blue before each setPalette call.
	 */
	private byte[] colorKey = new byte[] { (byte)0xff, (byte)0xff, (byte)0xff, 0, 0, 0 };
	
	private StringBuffer keyBuffer;

	PngWriter rasterWriter = new PngWriter();


	public WebLineHandler (WebPage context, HtmlGeneratorParm parameters, CoordSys coordSys)
	{
		classContext.entry ();

		this.parameters = parameters;
		this.context = context;
		this.coordSys = coordSys;

		cache = (WebGenerator)context.getDocument();
		pageSize = this.coordSys.convert (coordSys.getInputPageWidth(), coordSys.getInputPageHeight());

		keyBuffer = new StringBuffer();

		classContext.exit ();
	}




	private String getImageName (MfctColor color)
			throws SelverixException
	{
		// Clear the previous key; the key has the form red-green-blue, e.g. red 255, green 0, blue
		// 128 gives "255-0-128".
		keyBuffer.setLength(0);

		keyBuffer.append (color.getRed());
		keyBuffer.append ("-");
		keyBuffer.append (color.getGreen());
		keyBuffer.append ("-");
		keyBuffer.append (color.getBlue());

		String key = keyBuffer.toString();

		PageElement element = (PageElement)cache.getCached (key);

		// On a miss the PNG is rendered and cached under the key, so later lines of the same color
		// reuse the stored element instead of writing another file.
		if (element == null)
		{
			// create the image and insert into element cache
			String name = renderImage (key, color);
			element = new PageElement (1, name, null);
			cache.putCached (key, element);
		}

		return element.text;
	}


	//
	// handleLines
	//
	public void handleLines (BoxRect[] lines)
			throws SelverixException
	{
		handleLinesContext.entry ();

		// Lines are written in array order; an empty array adds nothing to buffer.
		for (int i = 0; i < lines.length; i++)
		{
			processLine (lines[i]);
		}

		handleLinesContext.exit ();
	}


	//
	// processLine
	//
	private void processLine (BoxRect line)
			throws SelverixException
	{
		processLineContext.entry ();

		// look up RGB value and return link to corresponding image
		String name = getImageName (line.getColor());

		// Position and size are converted together into output pixels; the result feeds the div's
		// left and top and the img's width and height.
		Rectangle r =  coordSys.convert (new Rectangle (line.getX(), line.getY(),
																								line.getWidth(), line.getHeight()));

		writeImageTag (r, name);

		processLineContext.exit ();
	}




	private void writeImageTag (Rectangle r, String path)
			throws SelverixException
	{
		HtmlTag div = new HtmlTag (HtmlTag.DIV);
		HtmlDiv style = new HtmlDiv ();
		style.addProperty ("position", "absolute");
		style.addProperty ("left", r.x + "px");
		style.addProperty ("top", r.y + "px");
		style.addProperty ("font-size", "0px");
		// z-index 1 places lines above the rastered-text div, which WebTextHandler writes with
		// z-index 0.
		style.addProperty ("z-index", "1");
		div.setAttribute ("style",  style.getDeclarations());

		HtmlTag img = new HtmlTag (HtmlTag.IMG);
		img.setAttribute ("src", path);
		// These attributes stretch the 1x1 image over the whole converted rectangle.
		img.setAttribute ("width", String.valueOf(r.width));
		img.setAttribute ("height", String.valueOf(r.height));

		try
		{
			img.copyFrom (div);
			div.writeTo (buffer);
		}
		catch (IOException ioe)
		{
			throw new SelverixIOException (ioe, "Error processing line");
		}
	}





	//
	// renderImage
	// render color value into image file.  return the name of
	// the image file so it may be included in HTML output
	private String renderImage (String id, MfctColor color)
			throws SelverixException
	{
		String filename = null;
		D2EOutputStream out = null;

		IoUtility ioUtility = context.getDocument().getIoUtility();

		try
		{
			// Opens an image output stream in the configured image output location, using the
			// color key as its id.
			out = ioUtility.createOutputStream (((WebGeneratorParmHandler)parameters).getFdImageOutput(), id);

			// create 1x1 image
			NamedRaster raster = new NamedRaster (1, 1, "1x1");

			// no fill color (transparent)
			raster.fillRegion (null);

			// The writer is shared across calls, so its palette is reset first; for black no
			// palette is set and the reset one is used.
			rasterWriter.resetPalette();

			if (!color.isSameAs (RgbColor.BLACK))
			{
				colorKey[3] = (byte)color.getRed();
				colorKey[4] = (byte)color.getGreen();
				colorKey[5] = (byte)color.getBlue();

				rasterWriter.setPalette (colorKey);
			}

			rasterWriter.writeImage (raster, out, null, (short) 0);

			filename = out.getLocationName();
			
			out.close();
		}
		catch (IOException ioe)
		{
			throw new SelverixIOException (ioe, "Error processing line");
		}

		// ix is one past the last slash or backslash, or 0 if neither occurs, so only the bare
		// file name goes into the img src; e.g. "a/b\c.png" gives ix1 2, ix2 4 and "c.png".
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
		writeToContext.entry ();

		// Copy before reset: reversing them would send nothing, and without the reset the next
		// page would repeat these lines.
		buffer.writeTo (out);
		buffer.reset ();

		writeToContext.exit ();
	}


}
