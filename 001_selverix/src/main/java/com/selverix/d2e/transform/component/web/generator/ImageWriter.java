package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.component.web.common.HtmlDiv;
import com.selverix.d2e.transform.component.web.common.HtmlTag;
import com.selverix.d2e.transform.component.web.generator.parm.HtmlGeneratorParm;
import com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler;
import com.selverix.d2e.transform.component.web.generator.parm.ShadeModeEnum;
import com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the shaded areas of a page by ShadeMode: native places the shade's own bitmap as an
 * image; map fills the area with the colour of the ShadeMap entry keyed by the pattern's name
 * (native when none matches); automatic fills it with a grey as dark as the share of set bits.
 */
public class ImageWriter
{
	private static final DebugContext handleShadesContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.ImageWriter.handleShades");

	private WebPage context;
	private HtmlGeneratorParm parameters;
	private CoordSys coordSys;
	private WebImageHandler images;

	/**
	 * Accumulates one DIV per shade between calls to writeTo, which drains and resets it.
	 */
	private D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream (null);

	public ImageWriter (WebPage context, HtmlGeneratorParm parameters, CoordSys coordSys)
	{
		this.context = context;
		this.parameters = parameters;
		this.coordSys = coordSys;
		this.images = new WebImageHandler (context, parameters, coordSys);
	}

	public void handleShades (RasterObject[] shades)
			throws SelverixException
	{
		handleShadesContext.entry ();

		WebGeneratorParmHandler parms = (WebGeneratorParmHandler)parameters;
		for (int i = 0; i < shades.length; i++)
		{
			RasterObject shade = shades[i];
			// Shade bounds come in page units; coordSys turns them into the pixel box used for the
			// DIV.
			Rectangle r = coordSys.convert (new Rectangle (shade.getX(), shade.getY(),
					shade.getWidth(), shade.getHeight()));
			String color = null;
			// Modes are compared by identity, so the parameter must hold one of the ShadeModeEnum
			// constants.
			if (parms.getShadeMode() == ShadeModeEnum.mapMode)
			{
				ShadeMapParmHandler map = parms.getShadeMap (patternName (shade.getPattern(), shade.getResolution()));
				if (map != null)
					color = map.getColor();
			}
			else if (parms.getShadeMode() == ShadeModeEnum.automaticMode)
			{
				color = greyLevel (shade.getPattern());
			}

			// A null colour covers native mode and a map mode with no matching entry; both fall
			// back to the bitmap.
			if (color != null)
				writeFill (r, color);
			else
				WebImageHandler.writeImageTag (buffer, r, images.writeImageFile (shade.getRaster(),
						"shade" + context.getPageCount() + "_" + i), 0);
		}

		handleShadesContext.exit ();
	}

	public void writeTo (OutputStream out)
			throws IOException
	{
		buffer.writeTo (out);
		// Resetting after the write makes the next page start with an empty buffer.
		buffer.reset ();
	}

	private void writeFill (Rectangle r, String color)
			throws SelverixException
	{
		HtmlTag div = new HtmlTag (HtmlTag.DIV);
		HtmlDiv style = new HtmlDiv ();
		style.addProperty ("position", "absolute");
		style.addProperty ("left", r.x + "px");
		style.addProperty ("top", r.y + "px");
		style.addProperty ("width", r.width + "px");
		style.addProperty ("height", r.height + "px");
		// A zero font size keeps the empty DIV from being raised to a text line's height.
		style.addProperty ("font-size", "0px");
		// This is the same level that writeImageTag gives shade images.
		style.addProperty ("z-index", "0");
		style.addProperty ("background-color", color);
		div.setAttribute ("style", style.getDeclarations());
		try
		{
			div.writeTo (buffer);
		}
		catch (IOException ioe)
		{
			throw new SelverixIOException (ioe, "Error processing shade");
		}
	}

	/**
	 * The pattern's name as shade maps key it: height.width.resolution.checksum, the checksum
	 * summing each byte xor its row index, modulo 10000.
	 */
	static String patternName (BaseRaster pattern, int resolution)
	{
		// The loop goes by bytes per line, so any padding bits after the last pixel of each row
		// also count toward the checksum.
		int bpr = pattern.getBytesPerLine();
		byte[] data = pattern.getData(null);
		int checksum = 0;
		for (int i = 0; i < pattern.getHeight(); i++)
			for (int j = 0; j < bpr; j++)
				checksum += i ^ (data[i * bpr + j]) & 0xFF;
		// Math.abs only matters once the int sum has overflowed to a negative value; otherwise the
		// result is 0 to 9999. An 8x8 pattern at 300 gives "8.8.300.<checksum>".
		checksum = Math.abs (checksum % 10000);
		return pattern.getHeight() + "." + pattern.getWidth() + "." + resolution + "." + checksum;
	}

	/**
	 * rgb(v, v, v) where v falls from 255 (no bit set) to 0 (all set).
	 */
	static String greyLevel (BaseRaster pattern)
	{
		int set = 0;
		for (int y = 0; y < pattern.getHeight(); y++)
			for (int x = 0; x < pattern.getWidth(); x++)
				if (pattern.getPixel (x, y))
					set++;
		// max(1) keeps an empty raster from dividing by zero; it comes out as rgb(255, 255, 255).
		int total = Math.max (1, pattern.getWidth() * pattern.getHeight());
		// Integer division rounds toward white. With 4 of 16 pixels set, v = 255 - 1020/16 = 255 -
		// 63 = 192.
		int v = 255 - (255 * set / total);
		return "rgb(" + v + ", " + v + ", " + v + ")";
	}
}
