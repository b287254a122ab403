/*
 * Maps page coordinates from a CoordSys in internal units into output units with the y axis
 * flipped: inputSys converts a value, pageHeight minus y measures it from the opposite edge, and
 * dividing by scale (or by a fixed 1000) gives the output number. outputSys describes the same
 * page with 72 as its second resolution and is read only by the output-size and output-point
 * methods. normalized() builds a second transform whose input is the already converted page, with
 * the rotation reversed.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.util.CoordSys;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public  class CoordTransform
{
	private CoordSys inputSys;
	
	private CoordSys outputSys;
	
	// divisor from internal units to output units
	private double scale = 1000;
	/**
	 * Input page height cached at construction; every y flip subtracts from it.
	 */
	private int pageHeight;
	
	
	
	public CoordTransform(int width, int height, int rotation)
	{
		inputSys = new CoordSys(width, height, 72000, 72000, rotation);
		this.pageHeight = inputSys.getInputPageHeight();

		// Same width, height and rotation as inputSys but with 72 as the second resolution; only
		// getOutputWidth, getOutputHeight, toOutputPoint and convertToOutput read it.
		outputSys = new CoordSys(width, height, 72000, 72, rotation);
	}
	
	
	
	public CoordTransform(int width, int height, int xres, int rotation)
	{
		inputSys = new CoordSys(width, height, xres, xres, rotation);
		this.pageHeight = inputSys.getInputPageHeight();

		outputSys = new CoordSys(width, height, xres, 72, rotation);

		// scale becomes the ratio of input to output resolution: xres 1440 gives 20, so 1440
		// internal units map to 20 * 72 output units. The first constructor's 1000 is the same
		// ratio for 72000.
		this.scale = ((double) xres) / 72.;
	}
	
	
	
	/**
	 * Used only by normalized(); outputSys stays null and scale keeps its default of 1000, so only
	 * the input-side methods apply to the result.
	 */
	private CoordTransform(CoordSys copy)
	{
		this.inputSys = copy;
		this.pageHeight = inputSys.getInputPageHeight();
	}


	public int getBaseResolution()
	{
		return 72;
	}
	
	public int getInternalResolution()
	{
		return 72000;
	}
	
	public Point2D.Double convertPoint(Point point)
	{
		this.inputSys.convert(point);
		// Example with pageHeight 792000 and a converted y of 72000: y becomes 720000, and the
		// result is 720.0 at scale 1000.
		int y = this.pageHeight - point.y;
		
		return new Point2D.Double((double) point.x / this.scale, (double) y / this.scale);
	}
	
	public Rectangle2D.Double convertRectangle(Rectangle rectangle)
	{
		this.inputSys.convert(rectangle);
		// Only the rectangle's y is flipped; width and height are scaled as they are.
		int y = this.pageHeight - rectangle.y;
		
		return new Rectangle2D.Double((double) rectangle.x / this.scale, (double) y / this.scale, (double) rectangle.width / this.scale, (double) rectangle.height / this.scale);
	}
	
	
	public double convertLength(int length)
	{
		int l = this.inputSys.convert(length);
		return (double) l / this.scale;
	}
	
	
	public int getInputWidth()
	{
		return this.inputSys.getInputPageWidth();
	}
	
	
	public int getInputHeight()
	{
		return this.inputSys.getInputPageHeight();
	}
	
	
	public int getOutputWidth()
	{
		// The width is taken in outputSys input units and then converted to its output units.
		int width = this.outputSys.getInputPageWidth();
		
		return this.outputSys.convert(width);
	}
	
	
	public int getOutputHeight()
	{
		int height = this.outputSys.getInputPageHeight();
		
		return this.outputSys.convert(height);
	}
	
	
	public int getRotation()
	{
		return this.inputSys.getRotation();
	}
	
	
	public CoordTransform normalized()
	{
		// Width and height are converted by inputSys first. A rotation of 0 stays 0 and any other
		// r becomes 4 - r, so 1 gives 3, 2 stays 2 and 3 gives 1.
		CoordSys normalized = new CoordSys(this.inputSys.convert(this.inputSys.getInputPageWidth()), 
				                           this.inputSys.convert(this.inputSys.getInputPageHeight()),
				                           72000, 
				                           72000,
				                           this.inputSys.getRotation() == 0 ? 0 : 4 - this.inputSys.getRotation());
	
		return new CoordTransform(normalized);
	}
	
	
	public Point toOutputPoint(int x, int y)
	{
		return this.outputSys.convert(x, y);
	}
	
	public Point convertToOutput(Point point)
	{
		return this.outputSys.convert(point);
	}
	
	public Point getOutputFurthestPoint()
	{
		Point point = this.inputSys.getOutputPageFurthestPoint();
		
		// Integer division truncates, so 612999 becomes 612.
		point.x = point.x / 1000;
		point.y = point.y / 1000;
		
		return point;
	}
	
	
	
	public Rectangle2D.Double convertRect(int x1, int y1, int x2, int y2)
	{
		// Divides by a fixed 1000 rather than by scale, so its units match convertPoint only when
		// scale is 1000.
		Rectangle rect = inputSys.convert(x1, y1, x2, y2);
		
		int y = this.pageHeight - rect.y;
		
		return new Rectangle2D.Double((double) rect.x / 1000., (double) y / 1000., (double) rect.width / 1000., (double) rect.height / 1000.);
	}
	
	public Point2D.Double convertPointToPage(int inX, int inY)
	{
		Point p = this.inputSys.convert(inX, inY);
		int y = this.pageHeight - p.y;
		
		// integer division: whole output units only
		return new Point2D.Double(p.x / 1000, y / 1000);
	}
	
	/**
	 * Treats the array as x,y pairs and overwrites each pair with whole output units. A null array
	 * returns null. An odd length throws ArrayIndexOutOfBoundsException when the last y is read.
	 */
	public int[] convertIntArray(int[] array)		// converts in place
	{
		int[] result = null;
		Point point = null;
		int y;
		
		if (array == null)
			return result;
		
		int n = array.length;
		
		for (int i = 0; i < n; i+= 2)
		{
			point = this.inputSys.convert(array[i], array[i+1]);
			array[i]   =  point.x / 1000;
			y          =  this.pageHeight - point.y;
			array[i+1] =  y / 1000;
		}
		
		result = array;
		
		return result;
	}
	
	public double[] convertDoubleArray(double[] array)		// converts in place
	{
		double[] result = null;
		Point point = null;
		int y;
		
		if (array == null)
			return result;
		
		int n = array.length;
		
		for (int i = 0; i < n; i+= 2)
		{
			// Each value is cast to int before conversion, so 1.9 becomes 1. The results keep
			// fractions because the division is done in double.
			point = this.inputSys.convert((int) array[i], (int) array[i+1]);
			array[i]   =  (double) point.x / 1000.;
			y          =  this.pageHeight - point.y;
			array[i+1] =  (double) y / 1000.;
		}
		
		result = array;
		
		return result;
	}
	
}
