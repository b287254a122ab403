package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.Positioner;
import com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * Computes a section's bounding box by applying its locator offsets in order, moving only the
 * edges that are not anchored.
 */
public class XftLocatorPositioner {
	private static final DebugContext LOG_SELF = Debug.getDC("com.selverix.d2e.transform.common.xft.qra");

	private static final DebugContext LOG_GET_BOUNDING_BOX = Debug.getDC("com.selverix.d2e.transform.common.xft.XftLocatorPositioner.getBoundingBox");
	private static final DebugContext LOG_LOAD_PARMS = Debug.getDC("com.selverix.d2e.transform.common.xft.XftLocatorPositioner.loadParms");
	private static final DebugContext LOG_ADD_LOCATOR_OFFSET = Debug.getDC("com.selverix.d2e.transform.common.xft.XftLocatorPositioner.addLocatorOffset");
	private static final DebugContext LOG_REMOVE_LOCATOR_OFFSET = Debug.getDC("com.selverix.d2e.transform.common.xft.XftLocatorPositioner.removeLocatorOffset");

	private XftSection section;
	private Vector locatorOffsets;
	private Positioner parms;

	/**
	 * Creates a positioner for the given section.
	 * 
	 * @param section
	 *            com.selverix.d2e.transform.common.pagefilter.XftSection
	 * @param parms
	 *            com.selverix.d2e.transform.common.xft.parm.Positioner
	 */
	public XftLocatorPositioner(XftSection section, Positioner parms) throws XftFieldException {
		super();
		LOG_SELF.entry();
		this.section = section;
		// Starts with room for 20 offsets and grows by 5 at a time.
		locatorOffsets = new Vector(20, 5);
		loadParms(parms);
		LOG_SELF.exit();
	}

	/**
	 * Gets the parms instance.
	 * 
	 * @return com.selverix.d2e.transform.common.xft.parm.Positioner
	 */
	public Positioner getParms() {
		return parms;
	}

	/**
	 * Loads from the parms instance.
	 * 
	 * @param parms
	 *            com.selverix.d2e.transform.common.xft.parm.Positioner
	 */
	public void loadParms(Positioner parms) throws XftFieldException {
		LOG_LOAD_PARMS.entry();
		this.parms = parms;
		// Offsets are appended, not replaced, so loading parms a second time adds to any offsets
		// already held.
		for (int i = 0; i < ((XftLocatorPositionerParmHandler) this.parms).getLocatorOffsetsCount(); i++) {
			XftLocatorOffset offset = new XftLocatorOffset(section.getManager(), ((XftLocatorPositionerParmHandler) this.parms).getLocatorOffsets(i));
			locatorOffsets.addElement(offset);
		}
		LOG_LOAD_PARMS.exit();
	}

	/**
	 * Adds a LocatorOffset to the ordered list of implicitly defined locator offsets.
	 * 
	 * @param off
	 *            com.selverix.d2e.transform.common.pagefilter.XftLocatorOffset
	 */
	public void addLocatorOffset(XftLocatorOffset off) {
		LOG_ADD_LOCATOR_OFFSET.entry();
		// The offset is kept even if the parameter handler rejects it; the ParmException is
		// swallowed, so the list and the parms can drift apart.
		locatorOffsets.addElement(off);
		try {
			((XftLocatorPositionerParmHandler) parms).addLocatorOffsets(off.getParm());
		}
		catch (ParmException px) {
		}
		LOG_ADD_LOCATOR_OFFSET.exit();
	}

	/**
	 * @return int the number of defined locator offsets
	 */
	public int getLocatorOffsetCount() {
		return locatorOffsets.size();
	}

	/**
	 * @return com.selverix.d2e.transform.common.pagefilter.XftLocatorOffset fetches the locator offset at the requested index. If the index is invalid null is
	 *         returned
	 */
	public XftLocatorOffset getLocatorOffset(int index) {
		// Out-of-range indexes, including negative ones, yield null instead of throwing.
		if (index >= 0 && index < locatorOffsets.size())
			return (XftLocatorOffset) locatorOffsets.elementAt(index);
		else
			return null;
	}

	/**
	 * Removes the requested locator offset
	 * 
	 * @param index
	 *            the 0 based index of the locator offset
	 * @exception com.selverix.d2e.parm.ParmException
	 */
	public void removeLocatorOffset(int index) throws ParmException {
		LOG_REMOVE_LOCATOR_OFFSET.entry();
		// Removes by the same index from both the list and the parms, which only lines up while
		// both hold offsets in the same order.
		if (index >= 0 && index < locatorOffsets.size()) {
			locatorOffsets.remove(index);
			((XftLocatorPositionerParmHandler) parms).removeLocatorOffsets(index);
		}
		LOG_REMOVE_LOCATOR_OFFSET.exit();
	}

	/**
	 * Instructs the positioner to dynamically calculate the bounding box, one locator at a time.
	 * 
	 * @param pageLocator
	 *            the page being processed
	 * @param rstBnds
	 *            java.awt.Rectangle the configured bounds
	 * @param rstStart
	 *            java.awt.Point the starting point
	 * @param name
	 *            the name of the positioned item
	 */
	public Rectangle getBoundingBox(PageLocator pageLocator, Rectangle rstBnds, Point rstStart, String name) throws PageLocatorException {
		LOG_GET_BOUNDING_BOX.entry();
		boolean locatorFound = false;
		int top = 0;
		int left = 0;
		if (LOG_GET_BOUNDING_BOX.isEnabled(9))
			LOG_GET_BOUNDING_BOX.log(9, "position of '" + name + "',starting point = (" + rstStart.x + "," + rstStart.y + ")");
		// should not need to do anything if all my sides are fixed
		if (isLeftAnchored() && isTopAnchored() && isRightAnchored() && isBottomAnchored())
			return rstBnds;

		// width and height hold the right and bottom edges while the locators are applied
		Rectangle rstResult = new Rectangle(rstBnds.x, rstBnds.y, rstBnds.width + rstBnds.x, rstBnds.height + rstBnds.y);
		Point ptStartingPoint = new Point(rstStart.x, rstStart.y);

		XftLocatorOffset offsets[] = new XftLocatorOffset[locatorOffsets.size()];
		// sort the list of offsets
		locatorOffsets.toArray(offsets);
		// Sorted by getOffsetFour ascending; the stored vector keeps its insertion order.
		Arrays.sort(offsets, new XftLocatorPositioner.CompareLocators());

		for (int i = 0; i < offsets.length; i++) {
			// Each offset edits rstResult and the starting point in place, so later offsets see
			// the edges moved by earlier ones.
			boolean foundSomething = offsets[i].applyLocator(pageLocator, rstResult, ptStartingPoint, isLeftAnchored(), isTopAnchored(), isBottomAnchored(), isRightAnchored());
			if (foundSomething == true) {
				if (LOG_GET_BOUNDING_BOX.isEnabled(9))
					LOG_GET_BOUNDING_BOX.log(9, "Locator Offset " + i + " returns bounds (" + rstResult.x + "," + rstResult.y + ") r=" + rstResult.width
							+ " b=" + rstResult.height);
				locatorFound = true;
			}
		}

		Rectangle rstBox;
		if (locatorFound) {
			rstBox = rstResult;
			if (LOG_GET_BOUNDING_BOX.isEnabled(9))
				LOG_GET_BOUNDING_BOX.log(9, "Position of " + name + " calculated as (" + rstResult.x + "," + rstResult.y + ") w=" + rstResult.width
						+ " h=" + rstResult.height);

			// Width is restored from the configured bounds when isBottomAnchored is set, and
			// height when isRightAnchored is set, matching how those getters read getFixedWidth
			// and getFixedHeight.
			if (isBottomAnchored())
				rstBox.width = rstBnds.width;
			else
				rstBox.width -= rstBox.x; // convert width from right edge back to a width

			if (isRightAnchored())
				rstBox.height = rstBnds.height;
			else
				rstBox.height -= rstBox.y; // convert height from bottom edge back to a height
		}
		else {
			// When no locator matched, a copy of the configured bounds is returned so callers
			// cannot change rstBnds through it.
			rstBox = new Rectangle(rstBnds.x, rstBnds.y, rstBnds.width, rstBnds.height);
		}

		LOG_GET_BOUNDING_BOX.exit(rstBox);
		return rstBox;
	}

	/**
	 * @return boolean true if the left side of the bounding box is un-calculated
	 */
	public boolean isLeftAnchored() {
		return ((XftLocatorPositionerParmHandler) parms).getFixedLeft();
	}

	/**
	 * Sets the anchor mapping of the left edge of the bounding rectangle to true if the position of the rectangle edge is already known or false if the
	 * rectangle edge must be calculated.
	 * 
	 * @param isAnch
	 *            setting for the left edge mapping.
	 * @exception com.selverix.d2e.parm.ParmException
	 */
	public void setLeftAnchored(boolean isAnch) throws ParmException {
		((XftLocatorPositionerParmHandler) parms).setFixedLeft(isAnch);
	}

	/**
	 * @return boolean true if the top side of the bounding box is un-calculated
	 */
	public boolean isTopAnchored() {
		return ((XftLocatorPositionerParmHandler) parms).getFixedTop();
	}

	/**
	 * Sets the anchor mapping of the top edge of the bounding rectangle to true if the position of the rectangle edge is already known or false if the
	 * rectangle edge must be calculated.
	 * 
	 * @param isAnch
	 *            sets the top edge mapping
	 * @exception com.selverix.d2e.parm.ParmException
	 */
	public void setTopAnchored(boolean isAnch) throws ParmException {
		((XftLocatorPositionerParmHandler) parms).setFixedTop(isAnch);
	}

	/**
	 * @return boolean the anchormap of the right edge, true if the position is already known, false if the position must be calculated.
	 */
	public boolean isRightAnchored() {
		// Reads getFixedHeight; the right-edge anchor is stored under the height flag.
		return ((XftLocatorPositionerParmHandler) parms).getFixedHeight();
	}

	/**
	 * Sets the anchor mapping of the right edge of the bounding rectangle.
	 * 
	 * @param isAnch
	 *            the new anchormap of the right edge.
	 * @exception com.selverix.d2e.parm.ParmException
	 */
	public void setRightAnchored(boolean isAnch) throws ParmException {
		((XftLocatorPositionerParmHandler) parms).setFixedHeight(isAnch);
	}

	/**
	 * @return boolean the anchormap of the bottom edge.
	 */
	public boolean isBottomAnchored() {
		// Reads getFixedWidth; the bottom-edge anchor is stored under the width flag.
		return ((XftLocatorPositionerParmHandler) parms).getFixedWidth();
	}

	/**
	 * Sets the anchor mapping of the bottom edge of the bounding rectangle to true if the position of the rectangle edge is already known or false if the
	 * rectangle edge must be calculated.
	 * 
	 * @param isAnch
	 *            sets the bottom edge of the rectangle.
	 * @exception com.selverix.d2e.parm.ParmException
	 */
	public void setBottomAnchored(boolean isAnch) throws ParmException {
		((XftLocatorPositionerParmHandler) parms).setFixedWidth(isAnch);
	}

	class CompareLocators implements Comparator {
		public int compare(Object o1, Object o2) {
			XftLocatorOffset l1 = (XftLocatorOffset) o1;
			XftLocatorOffset l2 = (XftLocatorOffset) o2;

			// Subtraction can overflow for values of opposite sign far apart, giving the wrong
			// order.
			return l1.getOffsetFour() - l2.getOffsetFour();
		}

		public boolean equals(Object o) {
			return false;
		}

	}
}
