/*
 * Callback interface with one method each for images, fonts and shadings; each call also receives
 * the UnitConverter for the coordinates in use.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.component.pdf.common.UnitConverter;

public interface ResourceWriter {
   public void writeImage(ScaledImage image, UnitConverter converter);
   public void writeFont(RasterObject raster, UnitConverter converter);
   public void writeShading(BackgroundElement bgElement, UnitConverter converter);
}
