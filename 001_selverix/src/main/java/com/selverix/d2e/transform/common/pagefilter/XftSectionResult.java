package com.selverix.d2e.transform.common.pagefilter;

import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * The result of one occurrence of a section: the pages it ran from and to, where it was found, and
 * the results of its text fields and tables by field name.
 */
public class XftSectionResult {
	/**
	 * Fixed when the section result is made; one SectionResultSet per document occurrence.
	 */
	private final SectionResultSet document;
	private final String sectionName;
	/**
	 * Both offsets stay 0 until set; toString prints them as the page range, e.g. "pages 3-5".
	 */
	private long startOffset;
	private long endOffset;
	/** bounds on the page where the section started */
	private Rectangle bounds;
	/** bounds on the later pages of the section */
	private Rectangle contentBounds;
	private final Hashtable textFieldResults = new Hashtable();
	private final Hashtable tableResults = new Hashtable();

	public XftSectionResult(SectionResultSet document, String sectionName) {
		this.document = document;
		this.sectionName = sectionName;
	}

	/** The results of the document occurrence this section belongs to. */
	public SectionResultSet getDocument() {
		return document;
	}

	public String getSectionName() {
		return sectionName;
	}

	public long getStartOffset() {
		return startOffset;
	}

	public void setStartOffset(long startOffset) {
		this.startOffset = startOffset;
	}

	public long getEndOffset() {
		return endOffset;
	}

	public void setEndOffset(long endOffset) {
		this.endOffset = endOffset;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public Rectangle getContentBounds() {
		return contentBounds;
	}

	public void setContentBounds(Rectangle contentBounds) {
		this.contentBounds = contentBounds;
	}

	/** A null entry (field not found on the page) is not stored. */
	public void addTextFieldResult(String name, PageFormEntry entry) {
		// Hashtable takes no null values, so without this check a missing field would throw
		// instead of being skipped.
		if (entry != null)
			textFieldResults.put(name, entry);
	}

	public PageFormEntry getTextFieldResult(String name) {
		return (PageFormEntry) textFieldResults.get(name);
	}

	public void addTableResult(String name, XftTable table) {
		putTable(name, table);
	}

	/**
	 * A later table under the same name replaces the earlier one; a null name or table throws, as
	 * Hashtable takes no nulls.
	 */
	public void putTable(String name, XftTable table) {
		tableResults.put(name, table);
	}

	public XftTable getTableResult(String name) {
		return (XftTable) tableResults.get(name);
	}

	public String toString() {
		return "XftSectionResult[" + sectionName + ", pages " + startOffset + "-" + endOffset + "]";
	}
}
