/*
 * Coordinates page-by-page extraction. loadParms builds locators, named documents and listeners
 * from an XftApplicationParmHandler. processDocument pulls binders from a transform component,
 * hands each page to processPage and brackets the run with file start and end events. processPage
 * lets at most one started document handle a page, tracking it in currentTable and lastPage.
 * Listeners sit in handlerList and are notified through a cached array that adds, removes and
 * reloads invalidate. Changes to documents, thresholds and non-adapter listeners are mirrored into
 * the parameters.
 */
package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.XftMessages;
import com.selverix.d2e.parm.ParmException;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xft.parm.XftDocumentUsageParmHandler;
import com.selverix.d2e.transform.common.xft.parm.FlagParm;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class XftApplication {
	private static final String CLASS_NAME = "com.selverix.d2e.transform.common.xft.csa";
	private static final DebugContext debug;
	private static final DebugContext tableLocatedDebug;
	private static final DebugContext sectionLocatedDebug;
	private static final DebugContext processParserDebug;
	private static final DebugContext removeDocumentDebug;
	private static final DebugContext addDocumentDebug;
	private static final DebugContext addEventHandlerDebug;
	private static final DebugContext tableRowDebug;
	private static final DebugContext addThresholdDebug;
	private static final DebugContext wholePageDebug;
	private static final DebugContext currentDocumentDebug;
	private static final DebugContext defaultDocumentDebug;
	private static final DebugContext documentDebug;
	private static final DebugContext eventHandlerDebug;
	private static final DebugContext locatorHolderDebug;
	private static final DebugContext parametersDebug;
	private static final DebugContext thresholdDebug;
	private static final DebugContext afterPageDebug;
	private static final DebugContext beforePageDebug;
	private static final DebugContext documentStartDebug;
	private static final DebugContext documentEndDebug;
	private static final DebugContext fileStartDebug;
	private static final DebugContext fileEndDebug;
	private static final DebugContext sectionEndDebug;
	private static final DebugContext sectionStartDebug;
	private static final DebugContext tableStartDebug;
	private static final DebugContext tableEndDebug;
	private static final DebugContext initDebug;
	private static final DebugContext loadParmsDebug;
	private static final DebugContext processDocumentDebug;
	private static final DebugContext processNewDocumentDebug;
	private static final DebugContext processPageDebug;
	private static final DebugContext removeEventHandlerDebug;
	private static final DebugContext removeThresholdDebug;
	private static final DebugContext addHandlerDebug;
	private static final DebugContext fieldProcessedDebug;
	private SelverixJob application;
	private boolean documentEnded = false;
	private XftLocatorHolder definitions;
	private Hashtable tables;
	/**
	 * The document that has started but not yet ended; it is null between documents, and only
	 * processPage and handleFileEnd set or clear it.
	 */
	private XftDocument currentTable = null;
	/**
	 * Locator of the previously processed page, used to end a wrapped document on the page before
	 * the one that restarts it.
	 */
	private PageLocator lastPage = null;
	/**
	 * Snapshot of handlerList for the notify loops; null marks it stale, and ensureHandlerArray
	 * rebuilds it on the next use.
	 */
	private XftListener[] handlers;
	private Vector handlerList = new Vector(20, 5);
	private FlagParm parameters;
	protected AbstractSelverixLogger logger;

	/**
	 * loadParms must run before initHandlers, since it fills handlerList from the parameters. The
	 * logger is assigned last, so getLogger returns null while listeners receive attachWriter.
	 */
	public XftApplication(SelverixJob application, FlagParm parms, AbstractSelverixLogger logger) throws XftFieldException, ParmException {
		debug.entry();
		this.definitions = new XftLocatorHolder(this);
		this.tables = new Hashtable();
		this.handlerList = new Vector();
		this.application = application;
		this.loadParms(parms);
		this.initHandlers(application);
		this.logger = logger;
		debug.exit();
	}

	public FlagParm getParameters() {
		return this.parameters;
	}

	public XftDocument getCurrentTable() {
		return this.currentTable;
	}

	public XftLocatorHolder getDefinitions() {
		return this.definitions;
	}

	public boolean isFlagSet() {
		return ((XftApplicationParmHandler)this.parameters).getWholePageIncFormText();
	}

	public void setFlag(boolean value) throws ParmException {
		((XftApplicationParmHandler)this.parameters).setWholePageIncFormText(value);
	}

	public ThresholdParm getWholePageThreshold() {
		// Resolves the whole-page threshold by the name stored in the parameters; unlike getParm,
		// this method adds no check of its own on the result.
		return ((XftApplicationParmHandler)this.parameters).getThresholdByName(((XftApplicationParmHandler)this.parameters).getWholePageThreshold());
	}

	public void addEventHandler(XftListener handler) throws ParmException {
		addHandlerDebug.entry();
		// Clearing the cached array makes the next notification include the new listener.
		this.handlers = null;
		this.handlerList.addElement(handler);
		// XftXdcAdapter listeners live only in handlerList. Any other listener's class name is
		// recorded in the parameters so that loadParms can recreate it by reflection, which
		// requires a public no-argument constructor.
		if (!(handler instanceof XftXdcAdapter)) {
			((XftApplicationParmHandler)this.parameters).addEventHandler(handler.getClass().getName());
		}

		addHandlerDebug.exit();
	}

	public void removeHandler(int i) throws ParmException {
		// Index 0 is never removed, and out-of-range indexes are ignored without error.
		if (i > 0 && i < this.handlerList.size()) {
			this.handlers = null;
			int parmIndex = 0;
			// The parameters list only non-adapter listeners, so their index is the count of
			// non-adapters before i. For example, with [adapter, B, adapter, D] and i = 3 only B
			// counts, giving parmIndex 1, which is D's entry.
			for (int j = 0; j < i; ++j) {
				if (!(this.handlerList.elementAt(j) instanceof XftXdcAdapter)) {
					++parmIndex;
				}
			}
			// Checked before removal, since the element is gone afterwards.
			boolean stored = !(this.handlerList.elementAt(i) instanceof XftXdcAdapter);
			this.handlerList.removeElementAt(i);
			if (stored) {
				((XftApplicationParmHandler)this.parameters).removeEventHandler(parmIndex);
			}
		}

	}

	public XftListener getHandler(int n) {
		this.ensureHandlerArray();
		// Like removeHandler, treats index 0 as absent and returns null for it and for any index
		// outside the list.
		return n > 0 && n < this.handlerList.size() ? (XftListener)this.handlerList.elementAt(n) : null;
	}

	private void ensureHandlerArray() {
		// Rebuilt only when stale. After this call handlers is never null, so the null checks in
		// the notify methods always pass, and an empty list gives a zero-length array.
		if (this.handlers == null) {
			this.handlers = new XftListener[this.handlerList.size()];
			this.handlerList.toArray(this.handlers);
		}

	}

	public Hashtable getTables() {
		return this.tables;
	}

	public void addTable(XftDocument table) throws ParmException {
		addDocumentDebug.entry();
		// A table with an existing name replaces the old entry in tables.
		this.tables.put(table.getName(), table);
		((XftApplicationParmHandler)this.parameters).addDocument(table.getParms());
		addDocumentDebug.exit();
	}

	public XftDocument getTable(String name) {
		return (XftDocument)this.tables.get(name);
	}

	public void removeTable(String name) throws ParmException {
		removeDocumentDebug.entry();
		// Unknown names change nothing, and the parameters are touched only when the table was
		// present.
		if (this.tables.containsKey(name)) {
			this.tables.remove(name);
			((XftApplicationParmHandler)this.parameters).removeDocumentByName(name);
		}

		removeDocumentDebug.exit(name);
	}

	public void processDocument(AbstractTransformComponent component) throws PageLocatorException, Exception {
		processParserDebug.entry();
		XifPage page = null;
		// Listeners get startOutput before the first binder is requested.
		this.handleFileStart();
		XifBinder binder = component.createTransformer();

		// Runs until the component returns null; binders of any type other than PAGE are skipped.
		while (binder != null) {
			if (binder.getBinderType().equals(XifBinder.PAGE)) {
				page = (XifPage)binder;
				if (processParserDebug.isEnabled(5)) {
					processParserDebug.log(5, "Page#=" + page.getPageIndex());
				}

				this.processPage(page);
			}

			binder = component.createTransformer();
		}

		// page still holds the last PAGE binder, or null when none arrived; handleFileEnd closes
		// any document still open before endOutput.
		this.handleFileEnd(new PageLocator(page));
		processParserDebug.exit();
	}

	public void processPage(XifPage page) throws PageLocatorException {
		processPageDebug.entry();

		try {
			SectionResultSet section = null;
			XftDocument table = null;
			PageLocator pg = new PageLocator(page);
			// Listeners see the raw page before any document examines it.
			this.handleBeforePage(page);

			// Only the first started document processes the page.
			Enumeration e = this.tables.elements();
			// Tables come in Hashtable order, not definition order, so when several documents
			// could start on one page, configuration does not fix which one handles it.
			while (e.hasMoreElements()) {
				table = (XftDocument)e.nextElement();
				// Documents whose getFlag is false are skipped entirely.
				if (table.getFlag()) {
					// With no open document, each unstarted one may start on this page; the result
					// of identifyStart is read back through isStarted below.
					if (this.currentTable == null) {
						if (!table.isStarted()) {
							table.identifyStart(pg, true);
						}
					} else if (table.getStartDetector().isWrapped() && !table.getEndDetector().isWrapped() && table.isStarted() && table.identifyStart(pg, false)) {
						// lastPage is null on the first page, so no end is sent then.
						if (this.lastPage != null) {
							table.processEndOfDocument(this.lastPage);
						}

						table.processStartOfDocument(pg);
					}

					// The first started document owns the page and becomes currentTable if none is
					// set; the break means no later table sees this page.
					if (table.isStarted()) {
						if (this.currentTable == null) {
							this.currentTable = table;
						}

						table.processPage(pg);
						section = table.getOutput();
						// When the end is found on this page, currentTable is cleared so the next
						// page can start a document.
						if (table.identifyEnd(pg, false)) {
							this.currentTable = null;
						}
						break;
					}
				}
			}

			// section stays null when no document processed the page.
			this.handleAfterPage(pg, section);
			// Updated only after a page completes without exception.
			this.lastPage = pg;
		} catch (PageLocatorException locatorException) {
			throw locatorException;
		} catch (Exception ex) {
			// Any other failure is rewrapped with its full text, so callers only see
			// PageLocatorException; the debug exit below is skipped on either path.
			throw new PageLocatorException(new Message(XftMessages.EXCEPTION_ENCOUNTERED, ExceptionUtil.getFullString(ex)));
		}

		processPageDebug.exit();
	}

	public void handleSectionStart(PageLocator page, XftSectionResult section, String name) {
		sectionStartDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				// Section events go to the listener's beginDocument. Event and listener method
				// names differ in several handlers here, so keep each pairing when changing them.
				this.handlers[i].beginDocument(page, section, name);
			}

			sectionStartDebug.exit();
		}
	}

	public void handleSectionEnd(PageLocator page, XftSectionResult section, String name) {
		sectionEndDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				this.handlers[i].endDocument(page, section, name);
			}

			sectionEndDebug.exit();
		}
	}

	public void handleDocumentStart(PageLocator page, SectionResultSet section, String name) {
		documentStartDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				// Document start maps to beginField, and document end below maps to endField.
				this.handlers[i].beginField(page, section, name);
			}

			documentStartDebug.exit();
		}
	}

	public void handleDocumentEnd(PageLocator page, SectionResultSet section, String name) {
		documentEndDebug.entry();
		// Set before listeners run and never reset in this class.
		this.documentEnded = true;
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				this.handlers[i].endField(page, section, name);
			}

			documentEndDebug.exit();
		}
	}

	public void handleTableStart(PageLocator page, XftTable table, String name) {
		tableStartDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				this.handlers[i].beginTable(page, table, name);
			}

			tableStartDebug.exit();
		}
	}

	public void handleTableEnd(PageLocator page, XftTable table, String name) {
		tableEndDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				this.handlers[i].endTable(page, table, name);
			}

			tableEndDebug.exit();
		}
	}

	public void handleFileStart() {
		fileStartDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				this.handlers[i].startOutput();
			}

			fileStartDebug.exit();
		}
	}

	public void handleFileEnd(PageLocator page) throws PageLocatorException {
		fileEndDebug.entry();
		// Closes a document still open at the end of input on the given page before listeners
		// receive endOutput.
		if (this.currentTable != null) {
			this.currentTable.processEndOfDocument(page);
			this.currentTable = null;
		}

		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				this.handlers[i].endOutput();
			}

			fileEndDebug.exit();
		}
	}

	public void handleBeforePage(XifPage page) {
		beforePageDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				// Before-page maps to handleFormat, which gets the raw XifPage, not a PageLocator.
				this.handlers[i].handleFormat(page);
			}

			beforePageDebug.exit();
		}
	}

	public void handleAfterPage(PageLocator page, SectionResultSet section) {
		afterPageDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				// After-page maps to processField, with the section result of the document that
				// handled the page, if any.
				this.handlers[i].processField(page, section);
			}

			afterPageDebug.exit();
		}
	}

	public void initHandlers(SelverixJob job) {
		initDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				// Binds each current listener to the job and this application; listeners added
				// later through addEventHandler receive attachWriter only if initHandlers runs
				// again.
				this.handlers[i].attachWriter(job, this);
			}

			initDebug.exit();
		}
	}

	public ThresholdParm getParm(String name) throws XftFieldException {
		ThresholdParm result = ((XftApplicationParmHandler)this.parameters).getThresholdByName(name);
		// Unlike getWholePageThreshold, a missing name raises THRESHOLD_DOESNT_EXIST.
		if (result == null) {
			throw new XftFieldException(new Message(XftMessages.THRESHOLD_DOESNT_EXIST, name));
		} else {
			return result;
		}
	}

	public void addThreshold(ThresholdParm parm) throws ParmException {
		addThresholdDebug.entry();
		((XftApplicationParmHandler)this.parameters).addThreshold(parm);
		addThresholdDebug.exit();
	}

	public void removeThreshold(String name) throws ParmException {
		removeThresholdDebug.entry();
		((XftApplicationParmHandler)this.parameters).removeThresholdByName(name);
		removeThresholdDebug.exit();
	}

	/**
	 * The locators, documents and the listeners kept in the parameters are rebuilt from scratch.
	 * XftXdcAdapter instances, which the parameters do not hold, stay in handlerList.
	 */
	public void loadParms(FlagParm parameters) throws XftFieldException, ParmException {
		loadParmsDebug.entry();
		this.parameters = parameters;
		// Locators are rebuilt, keyed by each XftLocator's own name.
		this.definitions.clear();
		Enumeration e = ((XftApplicationParmHandler)this.parameters).getLocatorsKeys();

		XftLocator locator;
		while(e.hasMoreElements()) {
			locator = new XftLocator(((XftApplicationParmHandler)this.parameters).getLocatorByName((String)e.nextElement()), this);
			this.definitions.getLocators().put(locator.getLocatorName(), locator);
		}

		this.tables.clear();
		e = ((XftApplicationParmHandler)this.parameters).getDocumentsKeys();

		XftDocument table;
		while(e.hasMoreElements()) {
			XftDocumentUsageParmHandler documentParm = ((XftApplicationParmHandler)this.parameters).getDocumentByName((String)e.nextElement());
			table = new XftDocument(this, documentParm);
			// Keyed by XftDocument.getName rather than by the enumeration key.
			this.tables.put(table.getName(), table);
		}

		this.handlers = null;
		// Walks backwards so that removing an element does not shift indexes still to be visited;
		// XftXdcAdapter entries are kept.
		for(int i = this.handlerList.size() - 1; i >= 0; --i) {
			if (!(this.handlerList.elementAt(i) instanceof XftXdcAdapter)) {
				this.handlerList.removeElementAt(i);
			}
		}

		for(int count = 0; count < ((XftApplicationParmHandler)this.parameters).getEventHandlersCount(); ++count) {
			try {
				// Each stored class name is loaded and created through its no-argument
				// constructor. The first failure aborts with a message naming the class, and
				// listeners already added stay in place.
				this.handlerList.addElement((XftListener)Class.forName(((XftApplicationParmHandler)this.parameters).getEventHandler(count)).newInstance());
			} catch (Exception cause) {
				throw new XftFieldException(new Message(XftMessages.ADD_EVENT_HANDLER_EXCEPTION, ((XftApplicationParmHandler)this.parameters).getEventHandler(count), ExceptionUtil.getFullString(cause)));
			}
		}

		// Checked after locators, tables and listeners are rebuilt, so a missing or empty
		// whole-page threshold name throws with the new state already in place.
		if (((XftApplicationParmHandler)this.parameters).getWholePageThreshold() == null || ((XftApplicationParmHandler)this.parameters).getWholePageThreshold().length() == 0) {
			XftFieldException ex = new XftFieldException(new Message(XftMessages.XFT_PARAMETER_MISSING, "WholePageThreshold", "XftApplication"));
			loadParmsDebug.exception(ex);
			throw ex;
		}

		loadParmsDebug.exit();
	}

	public SelverixJob getApplication() {
		return this.application;
	}

	public void handleTableRow(PageLocator page, XftTable table, String name, Region row) {
		tableRowDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				// Row events go to beginRow together with the Region found.
				this.handlers[i].beginRow(page, table, name, row);
			}

			tableRowDebug.exit();
		}
	}

	public void handleTableLocated(PageLocator page, XftTable table, String name, Rectangle bounds) {
		tableLocatedDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				// Located events also carry the bounds rectangle of the table.
				this.handlers[i].beginTableInBounds(page, table, name, bounds);
			}

			tableLocatedDebug.exit();
		}
	}

	public void handleSectionLocated(PageLocator page, XftSectionResult section, String name, Rectangle bounds) {
		sectionLocatedDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				// Section-located events go to beginDocumentInBounds.
				this.handlers[i].beginDocumentInBounds(page, section, name, bounds);
			}

			sectionLocatedDebug.exit();
		}
	}

	public void handleFieldProcessed(PageLocator page, PageFormEntry field) {
		fieldProcessedDebug.entry();
		this.ensureHandlerArray();
		if (this.handlers != null) {
			for(int i = 0; i < this.handlers.length; ++i) {
				// Field events map to processSection.
				this.handlers[i].processSection(page, field);
			}

			fieldProcessedDebug.exit();
		}
	}

	public boolean isDocumentEnded() {
		// Backed by the parameters' cache-all-results setting.
		return ((XftApplicationParmHandler)this.parameters).getCacheAllResults();
	}

	public void setDocumentEnded(boolean documentEnded) throws ParmException {
		((XftApplicationParmHandler)this.parameters).setCacheAllResults(documentEnded);
	}

	public boolean isParmsReady() {
		// Reads the FlagParm's own flag, without the XftApplicationParmHandler cast used
		// elsewhere.
		return this.parameters.getFlag();
	}

	public AbstractSelverixLogger getLogger() {
		return this.logger;
	}

	static {
		// Each debug context is looked up once at class load by its name string, and the entry and
		// exit calls in the methods log through it.
		debug = Debug.getDC("com.selverix.d2e.transform.common.xft.csa");
		tableLocatedDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleTableLocated");
		sectionLocatedDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleSectionLocated");
		processParserDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.processParser");
		removeDocumentDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.removeDocument");
		addDocumentDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.addDocument");
		addEventHandlerDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.addEventHandler");
		tableRowDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleTableRow");
		addThresholdDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.addThreshold");
		wholePageDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.getWholePage");
		currentDocumentDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.getCurrentDocument");
		defaultDocumentDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.getDefaultDocument");
		documentDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.getDocument");
		eventHandlerDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.getEventHandler");
		locatorHolderDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.getLocatorHolder");
		parametersDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.getParameters");
		thresholdDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.getThreshold");
		afterPageDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleAfterPage");
		beforePageDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleBeforePage");
		documentStartDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleDocumentStart");
		documentEndDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleDocumentEnd");
		fileStartDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleFileStart");
		fileEndDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleFileEnd");
		sectionEndDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleSectionEnd");
		sectionStartDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleSectionStart");
		tableStartDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleTableStart");
		tableEndDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleTableEnd");
		initDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.initHandler");
		loadParmsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.loadParms");
		processDocumentDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.processDocument");
		processNewDocumentDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.processNewDocument");
		processPageDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.processPage");
		removeEventHandlerDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.removeEventHandler");
		removeThresholdDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.removeThreshold");
		addHandlerDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.addEventHandler");
		fieldProcessedDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftApplication.handleFieldProcessed");
	}
}
