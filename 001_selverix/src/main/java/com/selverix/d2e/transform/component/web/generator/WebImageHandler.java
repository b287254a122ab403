package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.component.image.generator.PngWriter;
import com.selverix.d2e.transform.component.web.common.HtmlDiv;
import com.selverix.d2e.transform.component.web.common.HtmlTag;
import com.selverix.d2e.transform.component.web.generator.parm.HtmlGeneratorParm;
import com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.NamedRaster;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.WritableMonoColorRaster;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the images of a page as PNG files (FdImageOutput, named with the ImagePrefix) and places
 * each as an absolutely positioned img scaled to the image's box. With SuppressImages set, images
 * are left out.
 */
public class WebImageHandler
{
	private static final DebugContext processImagesContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.WebImageHandler.processImages");

	private WebPage context;
	private HtmlGeneratorParm parameters;
	private CoordSys coordSys;
	private PngWriter rasterWriter = new PngWriter();

	/**
	 * Accumulates one DIV per image between calls to flushBuffer, which drains and resets it.
	 */
	private D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream (null);

	public WebImageHandler (WebPage context, HtmlGeneratorParm parameters, CoordSys coordSys)
	{
		this.context = context;
		this.parameters = parameters;
		this.coordSys = coordSys;
	}

	public void processImages (ScaledImage[] images)
			throws SelverixException
	{
		processImagesContext.entry ();

		// With SuppressImages set, nothing is written and the buffer stays empty for this call.
		if (!((WebGeneratorParmHandler)parameters).getSuppressImages())
		{
			for (int i = 0; i < images.length; i++)
			{
				Rectangle r = coordSys.convert (new Rectangle (images[i].getX(), images[i].getY(),
						images[i].getWidth(), images[i].getHeight()));
				String name = writeImageFile (images[i].getRaster(),
						((WebGeneratorParmHandler)parameters).getImagePrefix() + context.getPageCount() + "_" + i);
				writeImageTag (buffer, r, name, 0);
			}
		}

		processImagesContext.exit ();
	}

	public void flushBuffer (OutputStream out)
			throws IOException
	{
		buffer.writeTo (out);
		buffer.reset ();
	}

	/**
	 * Writes the raster as a PNG file of the image output and returns its name relative to the page.
	 */
	String writeImageFile (BaseRaster raster, String id)
			throws SelverixException
	{
		IoUtility ioUtility = context.getDocument().getIoUtility();
		String filename;
		try
		{
			D2EOutputStream out = ioUtility.createOutputStream (((WebGeneratorParmHandler)parameters).getFdImageOutput(), id);
			// The raster is copied into a NamedRaster of the same size, carrying the id, because
			// the writer takes that raster.
			NamedRaster named = new NamedRaster (raster.getWidth(), raster.getHeight(), id);
			named.copyFrom (raster, new Point (0, 0), null, BaseRaster.ROTATE_0, WritableMonoColorRaster.opaqueCopyMode);
			// One PngWriter serves every image of this handler, so its palette is reset before
			// each file.
			rasterWriter.resetPalette ();
			rasterWriter.writeImage (named, out, null, (short) 0);
			// The location name is read while the stream is still open.
			filename = out.getLocationName();
			out.close();
		}
		catch (IOException ioe)
		{
			throw new SelverixIOException (ioe, "Error processing image");
		}
		// Cuts at the last "/" or "\", whichever comes later. "out/img/img2_0.png" gives
		// "img2_0.png"; a name with neither separator is kept whole, since -1 + 1 is 0.
		int ix = Math.max (filename.lastIndexOf ("/") + 1, filename.lastIndexOf ("\\") + 1);
		return filename.substring (ix);
	}

	/**
	 * An img stretched to the box, in a DIV placed at the box; zIndex orders it against the text.
	 */
	static void writeImageTag (OutputStream out, Rectangle r, String path, int zIndex)
			throws SelverixException
	{
		// The DIV has no width or height of its own; the img's width and height attributes stretch
		// the picture to the box.
		HtmlTag div = new HtmlTag (HtmlTag.DIV);
		HtmlDiv style = new HtmlDiv ();
		style.addProperty ("position", "absolute");
		style.addProperty ("left", r.x + "px");
		style.addProperty ("top", r.y + "px");
		style.addProperty ("font-size", "0px");
		style.addProperty ("z-index", String.valueOf (zIndex));
		div.setAttribute ("style", style.getDeclarations());

		HtmlTag img = new HtmlTag (HtmlTag.IMG);
		img.setAttribute ("src", path);
		img.setAttribute ("width", String.valueOf (r.width));
		img.setAttribute ("height", String.valueOf (r.height));

		try
		{
			img.copyFrom (div);
			div.writeTo (out);
		}
		catch (IOException ioe)
		{
			throw new SelverixIOException (ioe, "Error processing image");
		}
	}
}
