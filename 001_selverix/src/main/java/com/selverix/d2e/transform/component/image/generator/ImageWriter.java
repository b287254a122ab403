package com.selverix.d2e.transform.component.image.generator;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.transform.component.image.generator.parm.AdjustColumnsParmHandler;
import com.selverix.util.raster.NamedRaster;

import java.io.OutputStream;

/**
 * Encodes a raster to an image format and writes it to a stream.
 */
public abstract class ImageWriter
{
	/**
	 * framecnt is the XIF page number narrowed to short, or 0 when the page has no XIF data. The
	 * encoding errors of an implementation are reported as SelverixException.
	 */
	public abstract void writeImage(NamedRaster raster, OutputStream stream, AdjustColumnsParmHandler genParams, short framecnt) throws SelverixException;
}
