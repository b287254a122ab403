package com.selverix.d2e.transform.common.fontmap;

import com.selverix.util.raster.BaseRaster;

import java.io.IOException;

/**
 * What a font draws text onto: runs of text the target can print itself, and rasters of glyphs
 * it cannot. The descriptor is the object the drawing is done for (for example the text element),
 * handed back unchanged.
 */
public interface DrawTarget {

	/**
	 * Used for glyphs the target cannot print as text; the descriptor comes back exactly as given.
	 */
	public void drawRaster(int x, int y, BaseRaster raster, Object descriptor) throws IOException;

	/**
	 * Used for runs the target prints itself; output failures surface as IOException.
	 */
	public void drawText(int x, int y, String text, int width, Object descriptor) throws IOException;
}
