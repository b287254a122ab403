/*
 * Holds an index, a text string and a bounding rectangle as public fields set by the constructor.
 */
package com.selverix.d2e.transform.component.web.generator;

import java.awt.Rectangle;

public class PageElement
{
	public int index;
	public Rectangle bounds;
	public String text;

	public PageElement(int index, String text, Rectangle bounds)
	{
		this.index = index;
		this.text = text;
		this.bounds = bounds;
	}
}
