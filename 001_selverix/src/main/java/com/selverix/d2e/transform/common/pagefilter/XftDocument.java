package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.XftMessages;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.SectionParmHandler;
import com.selverix.d2e.transform.common.xft.parm.XftDocumentUsageParmHandler;
import com.selverix.d2e.transform.common.xft.parm.XftIdentifierList;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A document type of an Xft application: it finds where a document starts and ends in the page
 * stream and passes each page of the document through its sections, collecting their results.
 * Like a table field, a document without a start identifier starts on the first page it is
 * tried, and one without an end identifier only ends when it is closed.
 */
public class XftDocument {
	private static final DebugContext LOG_PROCESS_PAGE = Debug.getDC("com.selverix.d2e.transform.common.xft.XftDocument.processPage");
	private static final DebugContext LOG_IDENTIFY_START = Debug.getDC("com.selverix.d2e.transform.common.xft.XftDocument.identifyStart");
	private static final DebugContext LOG_IDENTIFY_END = Debug.getDC("com.selverix.d2e.transform.common.xft.XftDocument.identifyEnd");

	private final XftApplication container;
	private XftDocumentUsageParmHandler parms;
	/** sections in the order of the parms */
	private final Vector sections = new Vector();
	private Identifier startDetector;
	private Identifier endDetector;
	private boolean started = false;
	private SectionResultSet output;

	public XftDocument(XftApplication container, XftDocumentUsageParmHandler parms) throws XftFieldException, ParmException {
		this.container = container;
		loadParms(parms);
	}

	/**
	 * Builds the sections and the start and end identifiers from the parms. A missing identifier
	 * list gives an identifier that is not enabled.
	 */
	public void loadParms(XftDocumentUsageParmHandler parms) throws XftFieldException, ParmException {
		this.parms = parms;
		// Clearing first makes a reload replace the sections instead of appending to them. The
		// started flag and output are not reset here.
		sections.clear();
		Enumeration keys = parms.getSectionsKeys();
		while (keys.hasMoreElements()) {
			SectionParmHandler sectionParm = parms.getSectionByKey((String) keys.nextElement());
			sections.addElement(new XftSection(this, sectionParm));
		}
		XftIdentifierList start = parms.getStartIdentifier();
		XftIdentifierList end = parms.getEndIdentifier();
		// Both detectors are never null, so identifyStart and identifyEnd can call isWrapped
		// without a null check.
		startDetector = new Identifier(this, null, start != null ? start : new XftIdentifierList());
		endDetector = new Identifier(this, null, end != null ? end : new XftIdentifierList());
	}

	public XftDocumentUsageParmHandler getParms() {
		return parms;
	}

	public String getName() {
		return parms.getName();
	}

	/** True when the document type is enabled in the parms. */
	public boolean getFlag() {
		return parms.getEnabled();
	}

	public XftApplication getContainer() {
		return container;
	}

	public Identifier getStartDetector() {
		return startDetector;
	}

	public Identifier getEndDetector() {
		return endDetector;
	}

	public boolean isStarted() {
		return started;
	}

	/** The results of the current (or last) occurrence of the document. */
	public SectionResultSet getOutput() {
		return output;
	}

	public XftSection[] getSections() {
		XftSection[] result = new XftSection[sections.size()];
		sections.copyInto(result);
		return result;
	}

	/** @return the section of this document with the given name, or null */
	public XftSection getSection(String name) {
		for (int i = 0; i < sections.size(); i++) {
			XftSection section = (XftSection) sections.elementAt(i);
			if (section.getName().equals(name))
				return section;
		}
		return null;
	}

	/**
	 * Tests whether the document starts on this page; when it does and begin is true, the document
	 * is started.
	 */
	public boolean identifyStart(PageLocator page, boolean begin) throws PageLocatorException {
		LOG_IDENTIFY_START.entry();
		boolean result;
		if (startDetector.isWrapped())
			result = startDetector.matchesAt(page, new Point(0, 0));
		else
			result = true;
		// With begin false the test has no side effects, so a caller can probe a page without
		// starting the document.
		if (result && begin)
			processStartOfDocument(page);
		LOG_IDENTIFY_START.exit(result);
		return result;
	}

	/**
	 * Tests whether the document ends on this page and ends it when it does. forceComplete ends it
	 * without testing the end identifier.
	 */
	public boolean identifyEnd(PageLocator page, boolean forceComplete) throws PageLocatorException {
		LOG_IDENTIFY_END.entry();
		// Ending a document that was never started throws IllegalStateException.
		if (!started)
			throw new IllegalStateException();
		boolean result;
		if (forceComplete)
			result = true;
		else if (endDetector.isWrapped())
			result = endDetector.matchesAt(page, new Point(0, 0));
		else
			result = false;
		if (result)
			processEndOfDocument(page);
		LOG_IDENTIFY_END.exit(result);
		return result;
	}

	public void processStartOfDocument(PageLocator page) {
		started = true;
		// Each occurrence gets a fresh result set, and the previous one is dropped.
		output = new SectionResultSet(getName());
		output.setStartTime(System.currentTimeMillis());
		container.handleDocumentStart(page, output, getName());
	}

	/**
	 * Ends the document: sections still open are closed on this page first.
	 */
	public void processEndOfDocument(PageLocator page) throws PageLocatorException {
		try {
			for (int i = 0; i < sections.size(); i++) {
				XftSection section = (XftSection) sections.elementAt(i);
				if (section.isProcessing())
					section.identifyEnd(page, new Point(0, 0), true);
			}
		} catch (PageLocatorException e) {
			// A PageLocatorException passes through unchanged. Any other exception is wrapped with
			// its full text.
			throw e;
		} catch (Exception e) {
			throw new PageLocatorException(new Message(XftMessages.EXCEPTION_ENCOUNTERED, ExceptionUtil.getFullString(e)));
		}
		// This is reached only when every open section closed without error. If closing fails, the
		// document stays started. The flag is cleared before the container is told.
		started = false;
		// Output is null only if processStartOfDocument never ran for this document.
		if (output != null)
			output.setEndTime(System.currentTimeMillis());
		container.handleDocumentEnd(page, output, getName());
	}

	/**
	 * Passes the page through the sections in order. A section not yet open is tested for its
	 * start; an open section processes the page and is tested for its end. Once a section ends on
	 * the page, the sections after it are looked for below its content.
	 */
	public void processPage(PageLocator page) throws PageLocatorException {
		LOG_PROCESS_PAGE.entry();
		// The search starts at the top-left of the page.
		Point pos = new Point(0, 0);
		try {
			for (int i = 0; i < sections.size(); i++) {
				XftSection section = (XftSection) sections.elementAt(i);
				// A closed section that does not start here is skipped, and later sections are
				// still tried from the same position.
				if (!section.isProcessing() && !section.identifyStart(page, pos))
					continue;
				Point end = section.processPage(page, pos);
				// The end is tested even when processPage returned null. The position only moves
				// down when the section ends and gave an end point. For example, an end at y=420
				// makes the next sections search from (0, 420).
				if (section.identifyEnd(page, pos, false) && end != null)
					pos = new Point(0, end.y);
			}
		} catch (PageLocatorException e) {
			throw e;
		} catch (Exception e) {
			throw new PageLocatorException(new Message(XftMessages.EXCEPTION_ENCOUNTERED, ExceptionUtil.getFullString(e)));
		}
		// Exit is not logged when an exception escapes.
		LOG_PROCESS_PAGE.exit();
	}

	public String toString() {
		return "XftDocument[" + getName() + (started ? ", started" : "") + "]";
	}
}
