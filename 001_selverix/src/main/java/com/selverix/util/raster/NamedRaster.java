/*
 * Subclass of WritableMonoColorRaster whose constructor passes all three arguments unchanged to
 * the superclass.
 */
package com.selverix.util.raster;

public class NamedRaster extends WritableMonoColorRaster {

	public NamedRaster (int maxY, int pitch, String name) {
		super (maxY, pitch, name);
	}


} // ----- NamedRaster -----
