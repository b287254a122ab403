package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

/**
 * This contains the information retrieved from locating a text fragment on a page. 
 * The information includes the locator used, the located elements, and the
 * starting point.
 * 
 */

public class XftLocatorResult {

  private static final DebugContext log = Debug
  .getDC("com.selverix.d2e.transform.common.xft.zqa");
 
  private static final DebugContext baseLineDebug = Debug
  .getDC("com.selverix.d2e.transform.common.xft.XftLocatorResult.getSelectedBaseLine");
  private static final DebugContext boundingBoxDebug = Debug
  .getDC("com.selverix.d2e.transform.common.xft.XftLocatorResult.getSelectedBoundingBox");
  private static final DebugContext fragmentElementDebug = Debug
  .getDC("com.selverix.d2e.transform.common.xft.XftLocatorResult.getGetTextFragmentElement");
  private static final DebugContext startPointDebug = Debug
  .getDC("com.selverix.d2e.transform.common.xft.XftLocatorResult.isStartPointSame");


	/** the locator used to find the text on the page */
	private XftLocator fragment;

	/** the start position of the fragment when it is located */
	private Point startPoint;

	/** the elements found based on this locator */
	private TextElementInfo elements[];
	
	/**
	 * Creates a new instance of this XftLocatorResult object for the fragment provided and the
	 * found elements. Parameter startPoint is the position of the beginning of the fragment when
	 * it is located.
	 */
	public XftLocatorResult(XftLocator fragment, TextElementInfo elements[],
			Point startPoint) {

		log.entry();

		this.fragment = fragment;
		this.elements = elements;
		this.startPoint = startPoint;

		log.exit();
	}

	/**
	 * Returns the name of the locator used to locate the text fragment on the page.
	 */
	public String getText() {
		return fragment.getLocatorName();
	}

	/**
	 * Returns the locator used to locate the text fragment on the page.
	 */
	public XftLocator getFragment() {
		return fragment;
	}

	/**
	 * Returns the elements passed in to this result at the construction time.
	 */
	public TextElementInfo[] getElements() {
		return elements;
	}

	/**
	 * Returns true if the elements passed in to this result at the construction
	 * time contain any values.
	 */
	public boolean hasElements() {
		// The getSelected methods below use this check before reading element 0.
		return ((elements != null) && (elements.length > 0));
	}

	/**
	 * Returns the x coordinate of the first located element, or 0 if there are no elements.
	 */
	public int getSelectedX() {
		if (hasElements())
			return elements[0].getX();
		else
			return 0;
	}

	/**
	 * Returns the y coordinate of the first located element, or 0 if there are no elements.
	 */
	public int getSelectedY() {
		if (hasElements())
			return elements[0].getY();
		else
			return 0;
	}

	/**
	 * Returns the width of the first located element, or 0 if there are no elements.
	 */
	public int getSelectedWidth() {
		if (hasElements())
			return elements[0].getWidth();
		else
			return 0;
	}

	/**
	 * Returns the height of the first located element, or 0 if there are no elements.
	 */
	public int getSelectedHeight() {
		if (hasElements())
			return elements[0].getHeight();
		else
			return 0;
	}

	/**
	 * Returns the bounding box start value of the first located element, or 0 if there are
	 * no elements.
	 */
	public int getSelectedBoundingBox() {
		boundingBoxDebug.entry();

		if (hasElements()) {
			// The bounding box starts at the ascent above the baseline.
			boundingBoxDebug.exit(elements[0].getAscent());
			return elements[0].getAscent();
		} 

		boundingBoxDebug.exit(0);
		return 0;
	}

	/**
	 * Returns the bounding box end value of the first located element, or 0 if there are
	 * no elements.
	 */
	public int getSelectedBoundingBoxEnd() {
		boundingBoxDebug.entry();

		if (hasElements()) {
			// The bounding box ends at the descent below the baseline.
			boundingBoxDebug.exit(elements[0].getDescent());
			return elements[0].getDescent();
		} 

		boundingBoxDebug.exit(0);
		return 0;
	}

	/**
	 * Returns the TextElementInfo located at the index in this XftLocatorResult object. If the index is
	 * not valid, it will return null. 
	 */
	public TextElementInfo getElement(int index) {
		fragmentElementDebug.entry();

		if (elements == null) {
			fragmentElementDebug.exit((TextElementInfo) null);
			return null;
		}

		// An out-of-range index returns null instead of throwing, unlike Identifier.getIdentifier.
		if ((index < 0) || (index >= elements.length)) {
			fragmentElementDebug.exit((TextElementInfo) null);
			return null;
		} else {
			fragmentElementDebug.exit(elements[index]);
			return elements[index];
		}
	}

	/**
	 * Returns the start Point of the located text fragment.
	 */
	public Point getStartPoint() {
		return startPoint;
	}

	/**
	 * Returns true if the Point being passed as a parameter is the same as the
	 * startPoint of this XftLocatorResult object.
	 */
	public boolean isStartPointSame(Point that) {
		startPointDebug.entry();

		// Only the coordinates are compared, so separate Point objects at the same position count
		// as the same; a null argument or start point throws NullPointerException.
		boolean isSame = ((that.x == startPoint.x) && (that.y == startPoint.y));

		startPointDebug.exit(isSame);
		return isSame;

	}

	
	/**
	 * Returns a string representing this locator result.
	 */
	public String toSummary() {
		// The summary is the locator name, then the selected x and y values, separated by tabs.
		StringBuffer result = new StringBuffer();
		
		result.append(getText());
		result.append("\t");
		
		result.append(getSelectedX());
		result.append("\t");
		
		result.append(getSelectedY());
		
		return result.toString();
	} // end of toSummary()
	
} // end of XftLocatorResult
