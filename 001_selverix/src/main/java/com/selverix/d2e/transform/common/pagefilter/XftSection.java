package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.SectionParmHandler;
import com.selverix.d2e.transform.common.xft.parm.XftIdentifierList;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * A page section with its own text and table fields, start and end identifiers and a positioner;
 * most settings are read from and written to its parms object.
 */
public class XftSection {
	private static final DebugContext LOG_SELF = Debug.getDC("com.selverix.d2e.transform.common.xft.rqa");
	private static final DebugContext LOG_LOAD_PARMS = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.loadParms");
	private static final DebugContext LOG_NEW_IDENTIFIER = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.newIdentifier");
	private static final DebugContext LOG_ADD_TEXT_FIELD = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.addTextField");
	private static final DebugContext LOG_ADD_TABLE_FIELD = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.addTableField");
	private static final DebugContext LOG_REMOVE_TEXT_FIELD = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.removeTextField");
	private static final DebugContext LOG_REMOVE_TABLE_FIELD = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.removeTableField");
	private static final DebugContext LOG_SET_START_IDENTIFIER = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.setStartIdentifier");
	private static final DebugContext LOG_SET_END_IDENTIFIER = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.setEndIdentifier");
	private static final DebugContext LOG_SET_LOCATOR_POSITIONER = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.setLocatorPositioner");
	private static final DebugContext LOG_PROCESS_PAGE = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.processPage");
	private static final DebugContext LOG_PROCESS_START_OF_SECTION = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.processStartOfSection");
	private static final DebugContext LOG_PROCESS_END_OF_SECTION = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.processEndOfSection");
	private static final DebugContext LOG_IDENTIFY_START = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.identifyStart");
	private static final DebugContext LOG_IDENTIFY_END = Debug.getDC("com.selverix.d2e.transform.common.xft.XftSection.identifyEnd");

	private Hashtable tableFields;
	private Hashtable textFields;
	private XftApplication manager;
	private XftDocument transform;
	/**
	 * True between processStartOfSection and processEndOfSection; identifyStart and identifyEnd
	 * check it to keep start and end alternating.
	 */
	private boolean processing = false;

	private XftLocatorPositioner positioner;
	private XftSectionResult result;
	private Identifier startIdentifier;
	private Identifier endIdentifier;
	private SectionParmHandler parms;

	private Rectangle bounds;

	/**
	 * Creates a section of the given document.
	 * 
	 * @param transform
	 *            com.selverix.d2e.transform.common.pagefilter.XftDocument
	 * @param parms
	 *            com.selverix.d2e.transform.common.xft.parm.SectionParmHandler
	 * @exception com.selverix.d2e.transform.common.pagefilter.XftFieldException
	 * @exception com.selverix.d2e.parm.ParmException
	 */
	public XftSection(XftDocument transform, SectionParmHandler parms) throws XftFieldException, ParmException {
		super();
		LOG_SELF.entry();
		this.transform = transform;
		// The manager comes from the document, so transform must already be attached to its
		// container.
		manager = transform.getContainer();

		textFields = new Hashtable();
		tableFields = new Hashtable();

		// Must run after both tables are created, since loadParms clears and fills them.
		loadParms(parms);
		LOG_SELF.exit();
	}

	/**
	 * Creates a new identifier from a identifier parm instance
	 * 
	 * @param id
	 *            com.selverix.d2e.transform.common.xft.parm.XftIdentifierList
	 */
	private Identifier createIdentifier(XftIdentifierList id) throws XftFieldException {
		LOG_NEW_IDENTIFIER.entry();
		// A missing identifier list gives an identifier that is not enabled, as for a document.
		Identifier rtnIdentifier = new Identifier(this.transform, this, id != null ? id : new XftIdentifierList());
		LOG_NEW_IDENTIFIER.exit(rtnIdentifier);
		return rtnIdentifier;
	}

	/**
	 * @return the positioner
	 * @see #setPositioner
	 */
	public XftLocatorPositioner getPositioner() {
		return positioner;
	}

	/**
	 * Sets the positioner that will be used to locate the section on the page.
	 * 
	 * @param p
	 *            the positioner for the section.
	 */
	public void setPositioner(XftLocatorPositioner p) {
		LOG_SET_LOCATOR_POSITIONER.entry();
		positioner = p;
		LOG_SET_LOCATOR_POSITIONER.exit();
	}

	/**
	 * @return com.selverix.d2e.transform.common.pagefilter.Identifier the start identifier
	 * @see #setStartIdentifier
	 */
	public Identifier getStartIdentifier() {
		return startIdentifier;
	}

	/**
	 * Sets the start identifier for the section.
	 * 
	 * @param pDesiredStartIdentifier
	 *            com.selverix.d2e.transform.common.pagefilter.Identifier to set as the start identifier.
	 */
	public void setStartIdentifier(Identifier pDesiredStartIdentifier) {
		LOG_SET_START_IDENTIFIER.entry();
		startIdentifier = pDesiredStartIdentifier;
		LOG_SET_START_IDENTIFIER.exit();
	}

	/**
	 * @return com.selverix.d2e.transform.common.pagefilter.Identifier the end identifier for the section.
	 */
	public Identifier getEndIdentifier() {
		return endIdentifier;
	}

	/**
	 * Sets the end identifier for the section.
	 * 
	 * @param pDesiredEndIdentifier
	 *            the end identifier.
	 */
	public void setEndIdentifier(Identifier pDesiredEndIdentifier) {
		LOG_SET_END_IDENTIFIER.entry();
		endIdentifier = pDesiredEndIdentifier;
		LOG_SET_END_IDENTIFIER.exit();
	}

	/**
	 * Adds a text field
	 * 
	 * @param ftf
	 *            com.selverix.d2e.transform.common.pagefilter.XftTextField
	 */
	public void addTextField(XftTextField ftf) {
		LOG_ADD_TEXT_FIELD.entry();
		// The field is linked to this section before it is stored, and a same-named field replaces
		// the old one.
		ftf.setDocument(this);
		textFields.put(ftf.getName(), ftf);

		// A ParmException here is swallowed, so the field can be held without being saved to the
		// parms.
		try {
			this.parms.putTextFields(ftf.getTextFieldParms());
		}
		catch (ParmException pex) {
		}
		LOG_ADD_TEXT_FIELD.exit();
	}

	/**
	 * Adds a table field.
	 * 
	 * @param iTable
	 *            com.selverix.d2e.transform.common.pagefilter.RuleInput a table field to add.
	 */
	public void addTableField(RuleInput iTable) {
		LOG_ADD_TABLE_FIELD.entry();
		iTable.setDocument(this);
		tableFields.put(iTable.getName(), iTable);

		try {
			this.parms.putTableFields(iTable.getParm());
		}
		catch (ParmException pex) {
		}
		LOG_ADD_TABLE_FIELD.exit();
	}

	/**
	 * @return String the name of the section.
	 * @see #setName
	 */
	public String getName() {
		return parms.getSectionName();
	}

	/**
	 * Sets the name of the section.
	 * 
	 * @param newName
	 *            java.lang.String the new name of the section.
	 * @exception com.selverix.d2e.parm.ParmException
	 */
	public void setName(String newName) throws ParmException {
		parms.setName(newName);
	}

	/**
	 * @return java.awt.Rectangle the bounds rectangle.
	 */
	public Rectangle getBounds() {
		return parms.getBoundingBox().toRectangle();
	}

	/**
	 * Sets the bounding rectangle.
	 * 
	 * @param rstBounds
	 *            java.awt.Rectangle the bounds rectangle to be set.
	 * @exception com.selverix.d2e.parm.ParmException
	 */
	public void setBounds(Rectangle rstBounds) throws ParmException {
		parms.getBoundingBox().setFromRectangle(rstBounds);
	}

	/**
	 * @return com.selverix.d2e.transform.common.pagefilter.XftTextField the named instance of a a text field.
	 * @param name
	 *            the name of the field.
	 */
	public XftTextField getTextField(String name) {
		return (XftTextField) textFields.get(name);
	}

	/**
	 * @return com.selverix.d2e.transform.common.pagefilter.RuleInput the named instance of a table field.
	 * @param name
	 *            String the name of the table field to be fetched.
	 */
	public RuleInput getTableField(String name) {
		return (RuleInput) tableFields.get(name);
	}

	/**
	 * Removes the text field with the specified name.
	 * 
	 * @param name
	 *            java.lang.String the name of the field to be removed.
	 */
	public void removeTextField(String name) {
		LOG_REMOVE_TEXT_FIELD.entry();
		// The entry is removed from both the table and the parms, with no error for an unknown
		// name.
		textFields.remove(name);
		parms.removeTextFieldsByKey(name);
		LOG_REMOVE_TEXT_FIELD.exit();
	}

	/**
	 * Removes the table field with the specified name.
	 * 
	 * @param name
	 *            java.lang.String the name of the table field to remove.
	 */
	public void removeTableField(String name) {
		LOG_REMOVE_TABLE_FIELD.entry();
		tableFields.remove(name);
		parms.removeTableFieldsByKey(name);
		LOG_REMOVE_TABLE_FIELD.exit();
	}

	/**
	 * @return java.util.Iterator an iterator for the text fields.
	 */
	public Iterator textFieldEntries() {
		return textFields.entrySet().iterator();
	}

	/**
	 * @return java.util.Iterator an iterator for the table fields.
	 */
	public Iterator tableFieldEntries() {
		return tableFields.entrySet().iterator();
	}

	/**
	 * @return java.util.Enumeration of text fields.
	 */
	public Enumeration textFieldNames() {
		return textFields.keys();
	}

	/**
	 * @return java.util.Enumeration of table fields.
	 */
	public Enumeration tableFieldNames() {
		return tableFields.keys();
	}

	/**
	 * @return boolean currently in section.
	 */
	public boolean isProcessing() {
		return processing;
	}

	/**
	 * @return boolean true if the section cannot be moved.
	 */
	public boolean isLocked() {
		// Lock state is stored in the parms' enabled flag.
		return parms.isEnabled();
	}

	/**
	 * @param isLocked
	 *            boolean set the lock status of the section.
	 * @exception com.selverix.d2e.parm.ParmException
	 */
	public void setLocked(boolean isLocked) throws ParmException {
		parms.setEnabled(isLocked);
	}

	/**
	 * @return boolean true if the section uses its configured bounding box as is.
	 */
	public boolean isAutoSize() {
		// Auto size reads the fixed-position flag, the same one processPage uses to skip the
		// positioner.
		return parms.getFixedPosition();
	}

	/**
	 * @param pauseAutomationThroughout
	 *            boolean set the autosize status.
	 * @exception com.selverix.d2e.parm.ParmException
	 */
	public void setAutoSize(boolean pauseAutomationThroughout) throws ParmException {
		parms.setFixedPosition(pauseAutomationThroughout);
	}

	/**
	 * Tests the page for the start identifier and starts the section if it is found.
	 * 
	 * @return boolean true if the identifier was found.
	 * @param pageLocator
	 *            the page being processed.
	 * @param pos
	 *            java.awt.Point the current position.
	 */
	public boolean identifyStart(PageLocator pageLocator, Point pos) throws IllegalStateException, PageLocatorException, Exception {
		LOG_IDENTIFY_START.entry();
		if (LOG_IDENTIFY_START.isEnabled(9))
			LOG_IDENTIFY_START.log(9, "starting point = (" + pos.x + "," + pos.y + ")");
		boolean retVal = true;
		// if processing then do nothing
		if (processing)
			throw new IllegalStateException();
		// An unwrapped start identifier always matches, so the section starts at once.
		if (startIdentifier.isWrapped())
			retVal = startIdentifier.matchesAt(pageLocator, pos);
		if (retVal) {
			processStartOfSection(pageLocator);
		}
		LOG_IDENTIFY_START.exit(retVal);
		return retVal;
	}

	/**
	 * Processes the section start.
	 * 
	 * @param pageLocator
	 *            the page being processed.
	 */
	public void processStartOfSection(PageLocator pageLocator) {
		LOG_PROCESS_START_OF_SECTION.entry();
		processing = true;
		// create an instance of the section result.
		result = new XftSectionResult(transform.getOutput(), getName());
		// The page length at start is stored so processPage can tell whether it is still on the
		// section's first page.
		result.setStartOffset(pageLocator.getPageLength());

		// ensure the section result is added to the TransformResult object.
		if (manager.isDocumentEnded()) {
			transform.getOutput().addResult(result);
		}

		manager.handleSectionStart(pageLocator, result, parms.getSectionName());
		LOG_PROCESS_START_OF_SECTION.exit();
	}

	/**
	 * Processes the section end.
	 * 
	 * @param pageLocator
	 *            the page being processed.
	 */
	public void processEndOfSection(PageLocator pageLocator) throws PageLocatorException {
		LOG_PROCESS_END_OF_SECTION.entry();
		processing = false;

		// Ending a section before processPage has set bounds uses origin (0,0) for the table pass.
		if (bounds == null)
			bounds = new Rectangle(0, 0, 0, 0);

		Enumeration enu = tableFields.elements();
		while (enu.hasMoreElements()) {
			RuleInput field = (RuleInput) enu.nextElement();
			if (field.isStarted()) {
				// Passing true finishes each located table at section end.
				field.identifyEnd(pageLocator, bounds.getLocation(), true);
			}
		}

		result.setEndOffset(pageLocator.getPageLength());
		manager.handleSectionEnd(pageLocator, result, parms.getSectionName());

		LOG_PROCESS_END_OF_SECTION.exit();
	}

	/**
	 * Determines if the end identifier is at the given position and ends the section if it is.
	 * 
	 * @return boolean
	 * @param pageLocator
	 *            the page being processed.
	 * @param pos
	 *            java.awt.Point
	 * @param pauseBeforeEndOfSection
	 *            true to end the section without testing the end identifier.
	 */
	public boolean identifyEnd(PageLocator pageLocator, Point pos, boolean pauseBeforeEndOfSection) throws IllegalStateException, PageLocatorException, Exception {
		LOG_IDENTIFY_END.entry();
		boolean retVal = false;
		if (LOG_IDENTIFY_END.isEnabled(9))
			LOG_IDENTIFY_END.log(9, "starting point = (" + pos.x + "," + pos.y + ")");
		// if not in then throw IllegalStateException
		if (!processing)
			throw new IllegalStateException();

		// The end identifier is only tested when pauseBeforeEndOfSection is false; an unwrapped
		// end identifier always matches.
		if (pauseBeforeEndOfSection)
			retVal = true;
		else if (endIdentifier.isWrapped())
			retVal = endIdentifier.matchesAt(pageLocator, pos);
		else
			retVal = true;

		if (retVal) {
			// handle the end of section.
			processEndOfSection(pageLocator);
		}

		LOG_IDENTIFY_END.exit(retVal);
		return retVal;
	}

	/**
	 * Locates the section on the page and processes its fields.
	 * 
	 * @param pageLocator
	 *            the page being processed.
	 * @param rstStart
	 *            java.awt.Point the starting point.
	 * @return java.awt.Point the end of the section content, or null.
	 */
	public Point processPage(PageLocator pageLocator, Point rstStart) throws PageLocatorException {
		LOG_PROCESS_PAGE.entry();
		Point ptContentEnd = null;

		// A fixed-position section uses its configured box; otherwise the positioner calculates it
		// from rstStart.
		if (parms.getFixedPosition()) {
			bounds = parms.getBoundingBox().toRectangle();
		}
		else {
			// calculate the bounds for this section.
			bounds = positioner.getBoundingBox(pageLocator, parms.getBoundingBox().toRectangle(), rstStart, parms.getSectionName());
		}

		if (bounds != null) {
			ptContentEnd = bounds.getLocation();
			// Content end is the bottom-right corner, for example bounds (10,20,100,50) give
			// (110,70).
			ptContentEnd.translate((int) bounds.getWidth(), (int) bounds.getHeight());

			// set the bounds to the result
			if (result.getStartOffset() == pageLocator.getPageLength())
				result.setBounds(bounds);
			else
				result.setContentBounds(bounds);
		}

		// Logging and the field loops below need bounds, so a page without bounds is skipped.
		if (bounds == null) {
			LOG_PROCESS_PAGE.exit(ptContentEnd);
			return ptContentEnd;
		}
		if (LOG_PROCESS_PAGE.isEnabled(9))
			LOG_PROCESS_PAGE.log(9, "section " + getName() + " has bounds x=" + bounds.x + ", y=" + bounds.y + " w=" + bounds.width + ", h="
					+ bounds.height);

		manager.handleSectionLocated(pageLocator, result, getName(), bounds);

		// we're still processing, so add the text fields
		Enumeration enu = textFields.keys();
		XftTextField field;
		String key;
		while (enu.hasMoreElements()) {
			key = (String) enu.nextElement();
			field = (XftTextField) textFields.get(key);

			// Each text field is placed relative to the section's top-left corner.
			PageFormEntry fel = field.processPage(pageLocator, bounds.getLocation());

			if (manager.isDocumentEnded())
				result.addTextFieldResult(key, fel);
		}

		// if we dont know the table information then calculate it
		Point pos = new Point(bounds.getLocation());
		RuleInput iField;
		enu = tableFields.keys();
		while (enu.hasMoreElements()) {
			key = (String) enu.nextElement();
			iField = (RuleInput) tableFields.get(key);

			// if not located yet, scan the page for the tables in this section
			if (iField.isStarted() == false) {
				// A table is located only once; later pages reuse the found location.
				iField.identifyStart(pageLocator, pos);
			}

			if (iField.isStarted()) {
				// Each located table can move the position passed on to the next table, so the
				// enumeration order matters.
				Point tableStart = pos;
				pos = iField.locateOnPage(pageLocator, pos);

				if (iField.identifyEnd(pageLocator, tableStart, false)) {
					XftTable tmpTable = iField.getTable();

					if (manager.isDocumentEnded())
						result.addTableResult(key, tmpTable);
				}
			}
		}

		LOG_PROCESS_PAGE.exit(ptContentEnd);
		return ptContentEnd;
	}

	/**
	 * @return com.selverix.d2e.transform.common.pagefilter.XftSectionResult section result object.
	 */
	public XftSectionResult getResult() {
		return result;
	}

	/**
	 * @return boolean true if this section is visible.
	 */
	public boolean isVisible() {
		return parms.isMultiSectionsPerPage();
	}

	/**
	 * @param isVisible
	 *            boolean specify the visable status of the section
	 * @exception com.selverix.d2e.parm.ParmException
	 */
	public void setVisible(boolean isVisible) throws ParmException {
		parms.setMultiSectionsPerPage(isVisible);
	}

	/**
	 * @return com.selverix.d2e.transform.common.pagefilter.XftDocument the top level transform object the section belongs to.
	 */
	public XftDocument getTransform() {
		return transform;
	}

	/**
	 * @return com.selverix.d2e.transform.common.pagefilter.XftApplication the top level document manager that is controling the section.
	 */
	public XftApplication getManager() {
		return manager;
	}

	/**
	 * @param pSec
	 *            the Section to be loaded from.
	 * @exception com.selverix.d2e.parm.ParmException
	 * @exception com.selverix.d2e.transform.common.pagefilter.XftFieldException
	 */
	public void loadParms(SectionParmHandler pSec) throws XftFieldException, ParmException {
		LOG_LOAD_PARMS.entry();
		XftField field;
		String key;
		parms = pSec;

		// set up the text fields.
		textFields.clear();
		// Fields are rebuilt from the parms and keyed by their own names, which may differ from
		// the parm keys.
		Enumeration enu = parms.getTextFieldsKeys();
		while (enu.hasMoreElements()) {
			key = (String) enu.nextElement();
			field = new XftTextField(parms.getTextFieldsByKey(key), this);
			textFields.put(field.getName(), field);
		}

		tableFields.clear();
		enu = parms.getTableFieldsKeys();
		while (enu.hasMoreElements()) {
			key = (String) enu.nextElement();
			field = new RuleInput(parms.getTableFieldsByKey(key), this);
			tableFields.put(field.getName(), field);
		}

		// set up the identifiers.
		startIdentifier = createIdentifier(parms.getStartIdentifier());
		endIdentifier = createIdentifier(parms.getEndIdentifier());

		// set up the positioner for this section.
		positioner = new XftLocatorPositioner(this, parms.getSectionPositioner());
		LOG_LOAD_PARMS.exit();
	}

	/**
	 * @return com.selverix.d2e.transform.common.xft.parm.SectionParmHandler
	 */
	public SectionParmHandler getParms() {
		return this.parms;
	}
}
