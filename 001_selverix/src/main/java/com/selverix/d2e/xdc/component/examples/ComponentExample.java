package com.selverix.d2e.xdc.component.examples;

import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.ConfigNode;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.Component;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.OneToManyComponent;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.util.ArrayList;

/**
 * An example component that can be used with actual transform jobs.
 * It shows the use of the many different types of events that
 * will be recieved.
 */
public class ComponentExample extends OneToManyComponent {
	private static final DebugContext classDebug  = Debug.getDC("com.selverix.d2e.xdc.component.examples.bzd");
	private static final DebugContext initDebug         = Debug.getDC("com.selverix.d2e.xdc.component.examples.ComponentExample.init");
	private static final DebugContext pageEventDebug  = Debug.getDC("com.selverix.d2e.xdc.component.examples.ComponentExample.processPageEvent");
	private static final DebugContext binderDebug       = Debug.getDC("com.selverix.d2e.xdc.component.examples.ComponentExample.processBinder");
	private static final DebugContext pageDebug         = Debug.getDC("com.selverix.d2e.xdc.component.examples.ComponentExample.processPage");
	private static final DebugContext xftEventDebug     = Debug.getDC("com.selverix.d2e.xdc.component.examples.ComponentExample.processXftEvent");
	//// Implementation specific variables.
	/** A sequential counter for page numbers */
	private int pageCounter = 0;
	/**
	 * The empty event can be used to mark the end of document
	 */
	private EndOfDocumentBinder emptyEvent = new EndOfDocumentBinder();
	/**
	 * The document name
	 */
	String documentStart = "";
	/**
	 * The section name
	 */
	String sectionName = "";
	/**
	 * Default constructor.
	 */
	public ComponentExample() {
		super();
	}

	public String getDescription() {
		return "Component Example";
	}

	public String getTypeName() {
		return "ComponentExample";
	}
	
	
	

	/**
	 * Handles one batch in order; a null entry both forwards the null downstream and reports this
	 * component finished, so later entries in the same batch are still processed afterwards.
	 */
	public void processEvents(ArrayList inputEvents, ConnectableComponent caller) {
		DebugContext dc = pageEventDebug;
		dc.entry();

		Object[] items = inputEvents.toArray();
		for (int i = 0; i < items.length; i++) {
		    System.out.println("event: " + i);
			// Every entry must be a ComponentKind or null, otherwise the cast throws
			// ClassCastException and the rest of the batch is lost.
			ComponentKind event = (ComponentKind) items[i];
			// a null event is passed on and marks this component as finished
			if (event == null) {
				sendEvent(event);
				manager.componentFinished(this);
			} else if (event.getKind() == ComponentKind.BINDER_TYPE) {
				processBinderEvent(event);
			} else if (event.getKind() == ComponentKind.EVENT_TYPE) {
			    processXftEvent((XftEvent)event);
			} else {
					// Kinds other than binder and event are forwarded unchanged so that nothing is
					// dropped.
					sendEvent(event);
			}
		}
		System.out.println("Component is finished...exiting");
		dc.exit();
	}
	/**
	 * These type of events represent a set of different types of event.
	 * One example would be a page container. This contains pages.
	 * @param event The event to process.
	 */
	private void processBinderEvent(ComponentKind event) {
		DebugContext dc = binderDebug;
		dc.entry();
		System.out.println("Have a binder event");
		// Only binder-kind events arrive here, so the cast to XifBinder relies on the check made
		// in processEvents.
		XifBinder eventContainer = (XifBinder) event;
		if (eventContainer.getBinderType() == XifBinder.DOCUMENT) {
			XifDocument doc = (XifDocument) eventContainer;
			String docName = doc.toString();
			System.out.println("Document: " + docName);
			sendEvent(event); // send the document down stream
		} else if (eventContainer.getBinderType() == XifBinder.END_OF_DOCUMENT) {
			sendEvent(event);
		} else if (eventContainer.getBinderType() == XifBinder.PAGE) {
			// Pages are forwarded from inside processPageEvent, so this branch must not send them
			// again.
			processPageEvent(event);
		} else {
			sendEvent(event);
		}
		dc.exit();
	}


	/**
	 * This method will process the event that represents a page.  It is
	 * called from the processBinderEvent method when the binder type is PAGE
	 * @param event The page event.
	 */
	private void processPageEvent(ComponentKind event) {
		DebugContext dc = pageDebug;
		dc.entry();
		// get the page object
		System.out.println("Have a Page event");
		XifPage page = (XifPage) event;
		// The end-of-file page is forwarded before reporting and finishing, so consumers see the
		// end of the stream before this component reports itself finished.
		if (page.isEndOfFile()) {
		    sendEvent(page);
		    // report on the consumers before finishing
		    reportComponents();
		    manager.componentFinished(this);
		} else {
		    // This line is included for debugging purposes only.
		    System.out.println(page.toString());
		    
		    
		    ConfigNode node = page.getPageGroup();
		    // The page index is used as the level to compare against group levels.
		    int currentLevel = page.getPageIndex();
		    
		    // Climbs while the group sits at the page's own level, stopping at EMPTY or null so
		    // that a root without a parent cannot cause a null dereference; the resulting node is
		    // not used further.
		    while((node != ConfigNode.EMPTY && node != null) && node.getLevel() == currentLevel) {
		        // walk up the tree until the real group is found
		        node = node.getParent();
		    }
		    sendEvent(page);
		}
		dc.exit();
	}
	/**
	 * This method will process any interesting information and ignore others.  In this
	 * method, there will only be a small set of events processed.  It will not perform
	 * any function.  The intention is to show the information that can be retreived.
	 * @param eventContainer The actual event container the data will be found in.
	 */
	private void processXftEvent(XftEvent eventContainer) {
	    DebugContext dc=xftEventDebug;
	    dc.entry();
	    
		// Stays empty unless the event is a field event (kind 11).
		String fieldName = "";
		// this is the type of event that you will need to cast the event to.
	
		if (eventContainer.getKind2() == XftEvent.DOCUMENT_START) { // document start
			documentStart = eventContainer.getDocumentName();
			System.out.println("Document start: " + documentStart);
		} else if (eventContainer.getKind2() == XftEvent.DOCUMENT_END) {
			System.out.println("Document End");
		} else if (eventContainer.getKind2() == XftEvent.SECTION_START) {
			sectionName = eventContainer.getSectionName();
			System.out.println("Starting Section: " + sectionName);
		} else if (eventContainer.getKind2() == XftEvent.SECTION_END) {
			System.out.println("Section End");
		} else if (eventContainer.getKind2() == XftEvent.FIELD_PROCESSED) {
			fieldName = eventContainer.getFormName();
			// fields from subformatters are not detected, so every field is reported
			boolean subformatter = false;
			System.out.println("Field Processed: " + fieldName );
			if (!subformatter) {
				// The getFieldData chain can fail, for example on a field without a value; the
				// exception is only printed so that the event is still forwarded below.
				try {
				    String contents = eventContainer.getFormEntry().getResult().getResultString();
					if (!"".equals(contents)) {
						System.out.println("Field: " + fieldName + "=" + contents);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		
		// Every XftEvent is forwarded whatever its kind, including kinds not handled above.
		sendEvent(eventContainer);
		dc.exit();
	}
	/**
	 * This method is called on the end of the file.  It "iterates" through all
	 * of its consumers and reports on them.
	 */
	private void reportComponents() {
		Object[] items = consumers.toArray();
		for (int i = 0; i < items.length; i++) {
			// Each consumer must be a Component whose parm set is a ComponentParmHandler,
			// otherwise the casts throw.
			ComponentApi component = (Component) items[i];
			// this is a parm handler
			ComponentParmHandler parmHandler = component.getParmSet();
			String report = parmHandler.toReportString(0);
			System.out.println("Component Name: " + component.getName3());
			System.out.println(report);
		}
	}
	/**
	 * This method will report on the state of the application record being processed.
	 * This functionality requires that the manager be a SelverixJob.
	 */
	private void reportOriginalApplication() {
		// Throws ClassCastException if the manager is not a SelverixJob.
		String original = manager.getJobRecord().getJobConfig().toString();
		System.out.println("Original application: ");
		System.out.println(original);
	}
	/**
	 * This method will pad the given integer with 0's up to an 8 character
	 * string.
	 * @param val The integer to pad.
	 * @return The last 8 characters of the padded value.
	 */
	private String padCounter(int val) {
		// Seven zeros give at least eight characters for any non-negative value, e.g. 42 gives
		// "000000042" and the last eight are "00000042"; values longer than eight digits lose
		// their leading digits.
		String t = "0000000" + val;
		return t.substring(t.length() - 8);
	}
	/**
	 * This method will send the given page as a one page document.
	 * @param page The page to send.
	 */
	private void emitBlankPage(XifPage page) {
		// Counter is incremented first, so the first document is named "00000001".
		pageCounter++;
		String temp = ComponentExample.this.padCounter(this.pageCounter);

		XifDocument doc = new XifDocument(temp);
		// The page is marked as the only page of its own document before being sent.
		page.setPageCount(1); 
		sendEvent(doc);
		sendEvent(page);
		// The same EndOfDocumentBinder instance is reused for every document this method closes.
		sendEvent(emptyEvent);
	}
}
