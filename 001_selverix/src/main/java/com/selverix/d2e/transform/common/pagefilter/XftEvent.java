package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.xdc.common.ComponentKind;

import java.awt.Rectangle;

/**
 * This class holds the information of an event raised while processing a document, such as the
 * start or end of a file, document, section, page or table.
 * 
 */
public class XftEvent implements ComponentKind {

	// when adding new events, update XftEvent.toString

	// the file events
	/** File start event */
	public final static int FILE_START = 0;
	/** File end event */
	public final static int FILE_END = 1;

	// the document events
	/** Document start event */
	public final static int DOCUMENT_START = 2;
	/** Document end event */
	public final static int DOCUMENT_END = 3;

	// the section events
	/** Section start event */
	public final static int SECTION_START = 4;
	/** Section end event */
	public final static int SECTION_END = 5;

	// the page events
	/** Page start event */
	public final static int PAGE_START = 6;
	/** Page end event */
	public final static int PAGE_END = 7;

	// the table events
	/** Table start event */
	public final static int TABLE_START = 8;
	/** Table row event */
	public final static int TABLE_ROW = 9;
	/** Table end event */
	public final static int TABLE_END = 10;

	// the field events
	/** Field processed event */
	public final static int FIELD_PROCESSED = 11;

	// processor events
	/** Table located event */
	public final static int TABLE_LOCATED = 12;

	// processor events
	/** Section located event */
	public final static int SECTION_LOCATED = 13;

	
	/** the kind of event */
	private int kind;

	/** the PageLocator where this event occurred */
	private PageLocator source;

	/** this is the data for the event */
	private XifPage data;

	/** the text associated with this event. */
	private String text;

	// this is the sectionResult set associated with this event.
	private SectionResultSet sectionResultSet;

	/** the current section that was located */
	private String sectionName;

	/** provides the current XftSectionResult that was located */
	private XftSectionResult sectionResult;

	/** the current table name for this table */
	private String tableName;

	/** the current table that was located */
	private XftTable table;

	/** the current row that was located */
	private Region row;

	/** the current form that was located */
	private PageFormEntry formEntry;

	// this bounds rectangle indicates the size and position of the section,
	// table, table row, etc for which the corresponding properties are set.
	private Rectangle bounds;

	// the name of the section, table, row or form of this event
	private String name;
	/**
	 * The form name is set only by setFormEntry, while name is overwritten by each of the section,
	 * table, row and form setters.
	 */
	private String formName;

	/** the name of the document that a document start or end event belongs to */
	private String documentName;

	/**
	 * Creates a new instance of an event.
	 */
	public XftEvent(int kind) {

		this.kind = kind;
		// The name starts as an empty string so toString never prints null for an event whose name
		// was never set.
		name = "";

	}

	/**
	 * Clones this event, returning the copy to the caller.
	 */
	public Object clone() {

		// make a new event, with the current event type
		XftEvent result = new XftEvent(kind);

		// and now, copy the properties
		result.kind = kind;
		// All fields are copied by reference, so the clone shares its result set, table, row,
		// bounds and page with this event.
		result.sectionResultSet = sectionResultSet;
		result.source = source;
		result.sectionResult = sectionResult;
		result.table = table;
		result.row = row;
		result.formEntry = formEntry;
		result.data = data;
		result.bounds = bounds;
		result.text = text;
		result.formName = formName;
		result.documentName = documentName;

		// now for the name items
		result.name = name;
		result.sectionName = sectionName;
		result.tableName = tableName;

		return result;
	} // end of clone

	/**
	 * Provides a diagnostic string for recording this event in the debug log.
	 */
	public String toString() {

		StringBuffer result = new StringBuffer();

		// get the string that describes each event
		String eventKind = "???";
		// A kind that matches no constant is shown as "???"; each new event constant needs a case
		// added here.
		switch (kind) {
			case XftEvent.FILE_START:
				eventKind = "FileStart";
				break;
			case XftEvent.FILE_END:
				eventKind = "FileEnd";
				break;
			case XftEvent.DOCUMENT_START:
				eventKind = "DocumentStart";
				break;
			case XftEvent.DOCUMENT_END:
				eventKind = "DocumentEnd";
				break;
			case XftEvent.SECTION_START:
				eventKind = "SectionStart";
				break;
			case XftEvent.SECTION_END:
				eventKind = "SectionEnd";
				break;
			case XftEvent.PAGE_START:
				eventKind = "PageStart";
				break;
			case XftEvent.PAGE_END:
				eventKind = "PageEnd";
				break;
			case XftEvent.TABLE_START:
				eventKind = "TableStart";
				break;
			case XftEvent.TABLE_ROW:
				eventKind = "TableRow";
				break;
			case XftEvent.TABLE_END:
				eventKind = "TableEnd";
				break;
			case XftEvent.FIELD_PROCESSED:
				eventKind = "FieldProcessed";
				break;
			case XftEvent.TABLE_LOCATED:
				eventKind = "TableLocated";
				break;
			case XftEvent.SECTION_LOCATED:
				eventKind = "SectionLocated";
				break;
		} // end of event decoding

		// build up the final string
		result.append("XftEvent:");
		result.append(eventKind);

		result.append(",Name={");
		result.append(name);
		result.append("}");

		// and, if there is a data item, then show that too.
		if (data != null) {
			result.append("(");
			result.append(data.toString());
			result.append(")");
		} // end of data exist

		// and return the string
		return result.toString();
	} // end of toString()

	// ////////////////////////////////////////////////////////////////
	// Kind: the type of this event, one of the event constants above.
	// ////////////////////////////////////////////////////////////////

	/**
	 * Returns the kind of event as one of the event constants.
	 */
	public int getKind2() {
		// This returns the int event constant, while getKind returns the component type.
		return kind;
	}

	// ////////////////////////////////////////////////////////////////
	// Source:
	// provides the location where this event occurred in the document.
	// ////////////////////////////////////////////////////////////////

	/**
	 * Returns the PageLocator where this event occurred.
	 */
	public PageLocator getSource() {
		return source;
	}

	/**
	 * Updates the value of source of this event with the incoming new value.
	 */
	public void setSource(PageLocator source) {
		this.source = source;
	}

	// ////////////////////////////////////////////////////////////////
	// Data: provides the XifPage of this event
	// ////////////////////////////////////////////////////////////////

	/**
	 * Returns the XifPage of this event.
	 */
	public XifPage getData() {
		return data;
	}

	/**
	 * Updates the XifPage of this event.
	 */
	public void setData(XifPage data) {
		this.data = data;
	}

	// ////////////////////////////////////////////////////////////////
	// Text:
	// Returns the text associated with this event.
	// ////////////////////////////////////////////////////////////////

	/**
	 * Returns the text of this event.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Updates the text of this event with the incoming text.
	 */
	public void setText(String text) {
		this.text = text;
	}

	// ////////////////////////////////////////////////////////////////
	// SectionResultSet:
	// ////////////////////////////////////////////////////////////////

	/**
	 * Returns the current sectionResultSet of this event.
	 */
	public SectionResultSet getSectionResultSet() {
		return sectionResultSet;
	}

	/**
	 * Updates the value of current sectionResultSet of this event.
	 */
	public void setSectionResultSet(SectionResultSet sectionResultSet) {
		this.sectionResultSet = sectionResultSet;
	}

	// ////////////////////////////////////////////////////////////////
	// SectionName:
	// Provides the current section name.
	// ////////////////////////////////////////////////////////////////

	/**
	 * Returns the name of the current section of the event.
	 */
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * Update the name of the current section of this event.
	 */
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	// ////////////////////////////////////////////////////////////////
	// SectionResult
	// ////////////////////////////////////////////////////////////////

	/**
	 * Returns the current sectionResult of this event.
	 */
	public XftSectionResult getSectionResult() {
		return sectionResult;
	}

	/**
	 * Updates the different values of current sectionResult of this event with the incoming
	 * parameter values.
	 */
	public void setSectionData(
		PageLocator source,
		XftSectionResult sectionResult,
		String sectionName,
		Rectangle bounds) {

		this.sectionResult = sectionResult;
		this.sectionName = sectionName;
		this.source = source;
		this.bounds = bounds;

		// The event name follows the section name so toString shows the section.
		this.name = sectionName;
	}

	/**
	 * Returns the name of the current table of the event.
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * Update the name of the current table of this event.
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Returns the current table of this event.
	 */
	public XftTable getTable() {
		return table;
	}

	/**
	 * Updates the different values of current table of this event with the incoming parameter
	 * values.
	 */
	public void setTableData(
		PageLocator source,
		XftTable table,
		String tableName,
		Rectangle bounds) {

		this.source = source;
		this.table = table;
		this.tableName = tableName;
		this.bounds = bounds;

		// The event name follows the table name so toString shows the table.
		this.name = tableName;
	}

	/**
	 * Returns the current row of this event.
	 */
	public Region getRow() {
		return row;
	}

	/**
	 * Returns the current row value, or -1 if there is no row.
	 */
	public long getRowValue() {
		// -1 marks the absence of a row, so a row whose own value is -1 cannot be told apart from
		// no row.
		if (row == null)
			return -1;
		else
			return row.getValue();
	}

	/**
	 * Updates the current row of this event, taking the bounds and name from the row.
	 */
	public void setRow(Region row) {
		// The row must not be null, and neither may its owner, because bounds and name are read
		// from them.
		this.row = row;
		this.bounds = row.getBounds();
		this.name = row.getOwner().getName();
	}

	/**
	 * Returns kind of component.
	 */
	public Type getKind() {
		return ComponentKind.EVENT_TYPE;
	}

	/**
	 * Returns the form entry of this event.
	 */
	public PageFormEntry getFormEntry() {
		return formEntry;
	}

	/**
	 * Updates the form entry of this event, taking the bounds and name from the form entry.
	 */
	public void setFormEntry(PageFormEntry formEntry) {
		this.formEntry = formEntry;
		// The form entry and its result must not be null because the bounds are read from that
		// result.
		this.bounds = formEntry.getResult().getBounds();
		this.formName = this.formEntry.getName();
		this.name = formName;
	}

	/**
	 * Returns the document name of a document start or end event.
	 */
	public String getDocumentName() {
		return documentName;
	}

	/**
	 * Updates the document name of this event; it is also the event name.
	 */
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
		this.name = documentName;
	}

	/**
	 * Returns the form name of this event.
	 */
	public String getFormName() {
		return formName;
	}

	/**
	 * Updates the bounds of this event.
	 */
	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	/**
	 * Returns the bounds of this event.
	 */
	public Rectangle getBounds() {
		return bounds;
	}

	/**
	 * Returns the bounds values as a tab separated string, or an empty string if there are no
	 * bounds.
	 */
	public String getBoundsText() {
		// is there a bounds?
		if (bounds == null)
			return "";

		// now, format this into our string buffer
		StringBuffer value = new StringBuffer();
		// Rectangle getX and the other getters return doubles, so each value is written with a
		// decimal point, for example 10.0.
		value.append(bounds.getX());
		value.append("\t");
		value.append(bounds.getY());
		value.append("\t");
		value.append(bounds.getWidth());
		value.append("\t");
		value.append(bounds.getHeight());

		// return the string now
		return value.toString();
	}

}
