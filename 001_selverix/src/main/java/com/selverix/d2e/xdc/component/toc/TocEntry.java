package com.selverix.d2e.xdc.component.toc;

import com.selverix.d2e.transform.common.xif.LayoutNode;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.component.toc.parm.TocSortChildrenEnum;
import com.selverix.d2e.xdc.component.toc.parm.TocSortChildrenParm;
import com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler;

import java.awt.Rectangle;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This is TocEntry utility for creating TOC Tree.
 * Three supported tree types are:<br>
 *     (1) Tree sorted alphabetically in ascending order.<br>
 *     (2) Tree sorted alphabetically in descending order.<br>
 *     (3) Unsorted tree where Entries are kept in the order they are added.<br>
 *
 * Children are saved internally in a list and copied into an array when accessed.
 * The children array of a node is sorted if requested by the node's sort type.<br>
 * Sorting of children TocEntry(s) is done lazily i.e when the tree is traversed.<br>
 * Only Ascending and Descending alphabetical sort order is supported.
 *
 * DBCS support is based on Collator.
 * @see java.text.Collator
 * @see java.text.Collator.getInstance
 */
public class TocEntry implements Comparable {
    // --------------------------------------------------------------------------
    // Static Class Variables
    // --------------------------------------------------------------------------

/**
 * debugging context for TocEntry.toTreeString method
 */
private static final DebugContext bookmarkTreeStringDebug = Debug.getDC("com.selverix.d2e.xdc.component.toc.TocXftEntry.getBookmarkTreeString");

/**
 * debugging context for TocEntry.buildBookmarks method
 */
private static final DebugContext bookmarkTreeDebug = Debug.getDC("com.selverix.d2e.xdc.component.toc.TocXftEntry.getBookmarkTree");

    // --------------------------------------------------------------------------
    // Class Members
    // --------------------------------------------------------------------------

/**
 * TOC Entry parameter info
 */
private TocSortChildrenParm parm; //TOC Entry's parm

/**
 * TOC Entry's title, alternate text to TOC Entry's parm's TocId. The title is displayed as bookmark node text.
 */
private String title = null;

/**
 * TOC Entry's children
 */
private ArrayList children = null; //TOC Entry's Children

/**
 * TOC Entry's display bounds.
 */
private Rectangle bounds = null;

/**
 * TOC Entry's Page number where its destination is located.
 */
private int page = 0;

/**
 * flag for whether Children array is sorted or not
 */
private boolean sorted = false;

/**
 * Sorted TOC Entry Array
 */
private TocEntry[] sortedChildren = null;

/**
 * TOC Entry's parent node reference.
 * Root node has no reference defined but only set if used to record a parent Node.
 */
private TocEntry parent = null;

/**
 * static line separator from operating system for formatting strings
 */
private static String lineSeparator;

    // --------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------

/**
 * Constructor for TocEntry
 */
public TocEntry(TocSortChildrenParm parm, Rectangle bounds, int page) {
	// The line separator is static but reassigned by every constructor call; each call reads the
	// same system property, so earlier entries see the same value.
	lineSeparator = System.getProperty("line.separator");
	this.parm = parm;
    // The parm must be a TocXftEntryParmHandler or this cast throws ClassCastException; the title
    // starts as the parm's TOC text and can later be replaced through setTitle.
    title = this.parm.getTocText();
	children = new ArrayList();
	this.bounds = bounds;
	this.page = page;
}

    // --------------------------------------------------------------------------
    // Public Methods
    // --------------------------------------------------------------------------

/**
 * Returns page number where TOC Entry's destination is located.
 *
 * @return page number
 */
public long getPage() {
	// The int page is widened to long; a page such as 7 is returned as 7L.
	return page;
}

/**
 * Returns the destination's bounds
 *
 * @return Bounds of the destination
 */
public Rectangle getBounds() {
	return bounds;
}

/**
 * Compares this Object with specified Object for order.<br>
 * This is implementation of Comparable's method.<br>
 *
 * String comparison is done based on the default Collator rules.<br>
 * String also may be in DBCS.
 *
 * @see java.text.Collator
 *
 * @param o Object reference to compare to
 * @return negative integer, zero, or a positive integer as this Object is
 *			less than, equal to, or greater than the specified Object. 
 */

public int compareTo(Object o) {
	String otherTitle = ((TocEntry)o).getTitle();

	// A new default-locale Collator is fetched on every comparison; a null title on either side is
	// not handled by the collator.
	int compare = 
		Collator.getInstance().compare(title, otherTitle);
	// The order is decided by the parent's sort type, not this entry's own, so an entry with no
	// parent throws NullPointerException here. Children added through addChild always have a
	// parent set.
	if (parent.getSortType() == TocSortChildrenEnum.DESCENDING) {
		// For descending order the collator result is inverted to -1, 0 or 1 rather than negated,
		// so equal titles still compare as 0.
		if (compare == 0) {
			return 0;
		} else if (compare < 0) {
			return 1;
		} else {
			return -1;
		}
	}
	return compare;
}

/**
 * Returns TocSortChildrenParm attached to TocEntry
 *
 * @return TOC Entry's TocSortChildrenParm
 */
public TocSortChildrenParm getParm() {
	return parm;
}

/**
 * Returns Node Title
 *
 * @return Title
 */
public String getTitle() {
	return title;
}

/**
 * Sets the Node Title
 *
 */
public void setTitle(String title) {
	this.title = title;
}

/**
 * Returns number of child TOC Entry objects for this TOC Entry
 *
 * @return number of children
 */
public int getChildCount() {
	if (children != null) {
    	return children.size();
    }
    return 0;
}

/**
 * Adds TOC Entry for the node.<br>
 * Lazy evaluation method i.e sorting is deferred until the tree is traversed.
 *
 * @param child the child TOC Entry object
 */
public void addChild(TocEntry child) {
	// Children are created in the constructor, so this null check only matters if the list is
	// cleared elsewhere.
	if (children == null) {
    	children = new ArrayList();
    }
	// Adding a child invalidates the cached sorted array, so the next traversal rebuilds it with
	// the new child included.
	sorted = false;
	// The parent link is set before the add because compareTo on the child reads the parent's sort
	// type during sorting.
	child.setParent(this);
	children.add(child);
}

/**
 * Retrieve Child TOC Entry for a given index.
 * The unsorted list of Children TOC Entry objects, in the order they were added, is used in determining index.
 *
 * @param index 0-based index for child Node retrieval
 * @return the child TOC Entry object
 */
public TocEntry getChild(int index) {

	if (children != null) {
    	// The index refers to insertion order, not the sorted order used by traversal; an index
    	// out of range throws IndexOutOfBoundsException.
    	return (TocEntry)children.get(index);
    }
	return null;
}


/**
 * Creates string representation of tree.
 * It used for debugging but may be used for other purpose.
 *
 * @param indent indent to apply to Tree
 *
 * @return Tree string
 */
public String toTreeString(int indent) {
	bookmarkTreeStringDebug.entry();

	StringBuffer buff = new StringBuffer(); 
	StringBuffer indentBuff = new StringBuffer();

    // The children array must be prepared before the loop, since sortedChildren is null until
    // prepareChildren first runs.
    prepareChildren();

    // Each level adds four spaces; at indent 2 the prefix before "+-- " is eight spaces.
    for (int i=0; i<indent; i++) {
    	indentBuff.append("    ");
	}
	String indentString = indentBuff.toString();
	buff.append("[");
	buff.append(parm.getTocId());
	buff.append("][Pg:");
	buff.append(page);
	buff.append("] ");
	buff.append(title);
	buff.append(lineSeparator);
	for (int i=0; i<sortedChildren.length; i++) {
		buff.append(indentString);
		buff.append("+-- ");
		// The recursive call gets indent+1 and, since its text already ends with a line separator,
		// a non-leaf child produces an empty line after its subtree.
		buff.append(sortedChildren[i].toTreeString(indent+1));
		buff.append(lineSeparator);
	}
	if (bookmarkTreeStringDebug.isEnabled(5)) {
    	bookmarkTreeStringDebug.log(5, buff.toString());
    }
    bookmarkTreeStringDebug.exit();

	return buff.toString();
}

/**
 * Traverses TOC Tree and builds LayoutNodes and  set values for PDF
 * Document Bookmarks. Children are ordered according to each node's
 * sort type. The destination's bounds and page number
 * is also made available.
 * LayoutNode is used to create Bookmark tree.<br>
 *
 * @return bookmark LayoutNode.
 */
public LayoutNode buildBookmarks() {
	bookmarkTreeDebug.entry();

	if (bookmarkTreeDebug.isEnabled(9)) {
    	bookmarkTreeDebug.log(9, title);
    }

    // Sorting happens here on first traversal and is reused afterwards until addChild marks the
    // node unsorted again.
    prepareChildren();

	LayoutNode bookmark = new LayoutNode(title, page, bounds);
	bookmark.setLayoutMode(parm.getTocFont());

	// Bookmarks are built depth-first, so a child's whole subtree is complete before it is
	// attached to this node.
	for (int i=0; i<sortedChildren.length; i++) {
		bookmark.addChild(sortedChildren[i].buildBookmarks());
	}

	bookmarkTreeDebug.exit();
	return bookmark;
}

/**
 * Sorts children based on sort type attribute.<br>
 * Lazy evaluation method i.e sorts only when the node is traversed.<br>
 * The check is based on this node's sort type attribute.<br>
 *
 * Sorting uses Arrays.sort which is a optimized merge sort algorithm,
 * which provides a guaranteed n*log(n) performance.
 *
 * @see java.util.Arrays.sort
 */
private void prepareChildren() {

	if (!sorted) {
    	// The array is rebuilt from the insertion-ordered list each time, so sorting never changes
    	// the order getChild uses.
    	sortedChildren = new TocEntry[children.size()];
		children.toArray(sortedChildren);
		// Any sort type other than UNSORTED is sorted with compareTo, which reads this node's type
		// through each child's parent link. Arrays.sort is stable, so entries with equal titles
		// keep their insertion order.
		if (parm.getTocSortChildren() != TocSortChildrenEnum.UNSORTED) {
    		Arrays.sort(sortedChildren);
        }
    	sorted = true;
    }
}

/**
 * Retrieve parent TOC Entry object for this TOC Entry
 *
 * @return the parent TOC Entry object
 */
public TocEntry getParent() {
	return parent;
}

/**
 * Set parent TOC Entry object for this TOC Entry
 *
 * @param parent the parent TOC Entry object
 */
public void setParent(TocEntry parent) {
	this.parent = parent;
}

/**
 * Returns sort order type for Children TOC Entry objects attached to TocEntry
 *
 * @return Sort order for Children attached
 */
public TocSortChildrenEnum getSortType() {
	// The same cast as in the constructor applies; this is the value compareTo reads from the
	// parent.
	return this.parm.getTocSortChildren();
}


}
