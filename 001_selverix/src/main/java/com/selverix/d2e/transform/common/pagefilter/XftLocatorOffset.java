package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler;
import com.selverix.d2e.transform.common.xft.parm.yt;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * One locator used to position a bounding box: where the named locator's text is found, each edge
 * of the box that is not anchored is moved to the matching edge of the found text plus the
 * configured offset. Offsets are applied in their process order.
 */
public class XftLocatorOffset {
	private final XftApplication application;
	private final yt parm;

	public XftLocatorOffset(XftApplication application, yt parm) {
		this.application = application;
		this.parm = parm;
	}

	public yt getParm() {
		return parm;
	}

	public String getLocatorName() {
		// The parm is cast on each call, so it must be an XftLocatorOffsetParmHandler.
		return ((XftLocatorOffsetParmHandler) parm).getLocatorName();
	}

	/** The process order, by which the offsets of a positioner are sorted. */
	public int getOffsetFour() {
		return ((XftLocatorOffsetParmHandler) parm).getProcessOrder();
	}

	/**
	 * Looks for the locator from the starting point. When it is found, the edges of result that
	 * are not anchored are moved; result holds the left and top edges in x and y and the right and
	 * bottom edges in width and height. The starting point moves to the found text, so later
	 * locators search from there.
	 * 
	 * @return true if the locator was found.
	 */
	public boolean applyLocator(PageLocator pageLocator, Rectangle result, Point start, boolean leftAnchored, boolean topAnchored,
			boolean bottomAnchored, boolean rightAnchored) throws PageLocatorException {
		XftLocatorResult found = pageLocator.findLocator(getLocatorName(), application.getDefinitions(), start);
		// When the locator is not found, neither result nor start is changed.
		if (found == null || !found.hasElements())
			return false;
		XftLocatorOffsetParmHandler offsets = (XftLocatorOffsetParmHandler) parm;
		int x = found.getSelectedX();
		int y = found.getSelectedY();
		if (!leftAnchored)
			result.x = x + offsets.getOffsetLeft();
		if (!topAnchored)
			result.y = y + offsets.getOffsetTop();
		// Width and height hold the right and bottom edges, not sizes. For example, text at x=100
		// with width 50 and a right offset of 5 gives width=155.
		if (!rightAnchored)
			result.width = x + found.getSelectedWidth() + offsets.getOffsetRight();
		if (!bottomAnchored)
			result.height = y + found.getSelectedHeight() + offsets.getOffsetBottom();
		// Start moves only when the found text supplies a start point. Otherwise later locators
		// search from the same place.
		if (found.getStartPoint() != null)
			start.setLocation(found.getStartPoint());
		return true;
	}

	public String toString() {
		return "XftLocatorOffset[" + getLocatorName() + ", order=" + getOffsetFour() + "]";
	}
}
