/*
 * Declares the drawing operations a raster target offers: copying from another raster with
 * rotation and copy mode, and clearing, filling or inverting a rectangle.
 */
package com.selverix.d2e.util.raster2;

import com.selverix.d2e.util.color.RgbColor;

import java.awt.Point;
import java.awt.Rectangle;

public interface RasterCanvas
{
	public void copyFrom(BaseRaster sourceRaster, Point sourceOffset, Rectangle selectionBox, RasterBase.RotationType rotateType, RasterBase.CopyMode copyMode);	

	public void clearRect(Rectangle targetRect);
	
	public void fillRectColor(Rectangle targetRect, RgbColor color);
	
	public void fillRectValue(Rectangle targetRect, int value);
	
	public void invertRect(Rectangle targetRect);
	
	/**
	 * Unlike copyFrom, this takes the target rectangle explicitly and adds a FillMode.
	 */
	public void copyFromRaster(Rectangle targetRect, RasterBase sourceBase, Rectangle selectBox, 
			RasterBase.RotationType rotateType, RasterBase.CopyMode copyMode, RasterBase.FillMode fillMode);
}
