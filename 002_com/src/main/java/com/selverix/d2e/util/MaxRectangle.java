/*
 * Grows a java.awt.Rectangle into the bounding box of all rectangles given to contain. The
 * no-argument constructor starts unbounded, so the first contained rectangle is copied as is; the
 * other constructors start bounded by their own area.
 */
package com.selverix.d2e.util;

import java.awt.Rectangle;

public class MaxRectangle extends Rectangle
{
	private boolean bounded = false;
	public MaxRectangle()
	{
		this.bounded = false;
	}

	public MaxRectangle(Rectangle r)
	{
		super(r);

		this.bounded = true;
	}

	public MaxRectangle(int x, int y, int width, int height)
	{
		super(x, y, width, height);

		this.bounded = true;
	}

	public void contain(Rectangle r)
	{
		this.contain(r.x, r.y, r.width, r.height);
	}

/**
 * <code>contain</code> ensures that the corners of a rectangle
 * defined by (x, y, width, height) are contained by this MaxRectangle.
 */
	public void contain(int x, int y, int width, int height)
	{
		if(!this.bounded)
		{
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.bounded = true;
		}
		else
		{
			int xMax = x + width;
			int yMax = y + height;
			int thisRight = this.x + this.width;
			int thisBottom = this.y + this.height;

			// The old right edge keeps the width: this at x=10, width=5 (right 15), then contain
			// x=4, width=2, gives x=4, width=11.
			if(x < this.x)
			{
				this.x = x;
				this.width = thisRight - x;
			}

			if(thisRight < xMax)
			{
				this.width = xMax - this.x;
			}

			if(y < this.y)
			{
				this.y = y;
				this.height = thisBottom - y;
			}

			if(thisBottom < yMax)
			{
				this.height = yMax - this.y;
			}
        }
    }
}
