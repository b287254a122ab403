/*
 * Output callback that takes positioned text with a justify code, or a positioned raster image,
 * each with an opaque scope object.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.util.raster.BaseRaster;

import java.io.IOException;

public interface DrawingSink {
	public abstract void writeText(int x, int y, String text, int justify, Object scope) throws IOException ;
	public abstract void writeImage(int x, int y, BaseRaster image, Object scope) throws IOException ;
}
