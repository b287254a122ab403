/*
 * Attaches page groups to pages, based on index field values found earlier in the event stream.
 * processEvents routes binders to processBinder and xft events to processXftEvent; every event,
 * including null and end of file, is passed on through sendEvent. processXftEvent stores the
 * values of configured index fields in indexProperties. Once every configured field has a value,
 * the next page binder marks a group as pending. processPage then builds a ConfigNode from the
 * root name, a rising index, the field keys and the collected values, and clears the values.
 * configure must run first, because the field names come from its parameter handler.
 */
package com.selverix.d2e.xdc.component.tleindexer;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.XftMessages;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.pagefilter.PageLocatorException;
import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.transform.common.xif.ConfigNode;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.common.OneToManyComponent;
import com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerFieldNamesHandler;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

public class TleIndexerComponent extends OneToManyComponent {

  // ================================================================= //
  // Constants
  // ================================================================= //

  private static final DebugContext LOG_DC = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.qca");

  private static final DebugContext INIT_DC = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.TleIndexer.init");

  private static final DebugContext PROCESS_PAGE_EVENT_DC = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.TleIndexer.processPageEvent");

  private static final DebugContext PROCESS_BINDER_DC = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.TleIndexer.processBinder");

  private static final DebugContext PROCESS_PAGE_DC = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.TleIndexer.processPage");

  private static final DebugContext PROCESS_XFT_EVENT_DC = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.TleIndexer.processXftEvent");

  private static final DebugContext IS_FIELD_INDEX_DC = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.TleIndexer.isFieldIndexField");

  private static final DebugContext STOP_DC = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.TleIndexer.stopComponent");

  private static final String NAME = "tleindexer";

  // ================================================================= //
  // Variables
  // ================================================================= //

  private int binderCount = 0;

  private int documentCount = 0;

  private EndOfDocumentBinder breakEvent = new EndOfDocumentBinder();

  String label = "";

  String tag = "";

  /**
   * Suffix for the next group name; it is incremented before the group is built, so the first
   * group ends in 1.
   */
  private int pageGroupIndex = 0;

  /**
   * Set by processBinder and cleared by processPage for the same page, so at most one group is
   * created per page.
   */
  private boolean pageGroupPending = false;

  /**
   * The group built most recently; it is attached to each later real page until the next group
   * replaces it, and it is null before the first group.
   */
  private ConfigNode pageGroup = null;

  TleIndexerFieldNamesHandler indexerParm;

  XifPage currentPage;

  /**
   * Null until the first index field arrives; after that it is replaced by an empty Properties
   * each time a group takes its values, so it stays non-null.
   */
  Properties indexProperties;

  int pageNumber = 0;

  /**
   * Field names from the handler, used as the keys of each new group.
   */
  private Vector indexFields;

  // ================================================================= //
  // Public methods
  // ================================================================= //

  public void configure(String uid, ParmHandler parmHandler, ComponentManager context) throws ComponentException {
    DebugContext DC = INIT_DC;
    DC.entry();

    super.configure(uid, parmHandler, context);

    indexerParm = (TleIndexerFieldNamesHandler)parmHandler;

    // collect the index fields into a vector
    if (indexerParm != null) {
      indexFields = indexerParm.collectFieldNames();
    }
    DC.exit();
  }

  public String getDescription() {
    return "TLE indexer component";
  }

  public String getTypeName() {
    return NAME;
  }

  /*
   * OneToManyComponent, override methods
   */

  public void processEvents(ArrayList events, ConnectableComponent component) {

    DebugContext DC = PROCESS_PAGE_EVENT_DC;
    DC.entry();

    // Pull events out of list we are given
    Object[] oEvents = events.toArray();

    for (int i = 0; i < oEvents.length; i++) {
      DC.log(9, "Event: " + i);

      ComponentKind event = (ComponentKind)oEvents[i];

      // A null entry is still forwarded and completion is then reported; the loop goes on with any
      // remaining entries.
      if (event == null) {
        sendEvent(event);
        finish();
      }
      else {
        if (event.getKind() == ComponentKind.BINDER_TYPE) {
          processBinder(event);
        }
        else if (event.getKind() == ComponentKind.EVENT_TYPE) {
          processXftEvent((XftEvent)event);
        }
        else {
          sendEvent(event);
        }
      }
    } // end for

    DC.log(9, "Component is finished...");
    DC.exit();
  }

  private void processBinder(ComponentKind event) {
    // test type of binder

    DebugContext DC = PROCESS_BINDER_DC;
    DC.entry();
    DC.log(9, "Processing binder event...");

    XifBinder binder = (XifBinder)event;
    XifBinder.Type type = binder.getBinderType();
    DC.log(9, "Binder event type: " + type.getName());

    if (type == XifBinder.DOCUMENT) {
      XifDocument doc = (XifDocument)binder;
      // Counts document binders seen; the binder itself is forwarded unchanged.
      binderCount++;
      sendEvent(event);
    }
    else if (type == XifBinder.END_OF_DOCUMENT) {
      sendEvent(event);
    }
    else if (type == XifBinder.PAGE) {
      // If all the index fields are now available then
      // create a page group - start a set to be added,
      // the pageGroupPending flag will make it so.

      if (indexProperties != null && hasAllIndexFields()) {
        // Example with fields A and B: after A=1 and B=2 arrive, the next page sets this flag and
        // starts group 1. The values are then cleared, so later pages join that group until both
        // fields are seen again.
        pageGroupPending = true;
        pageGroupIndex++;
        if (pageGroup != null) {
          // This runs before processPage updates pageNumber, so the old group receives the number
          // of the last page it was given.
          pageGroup.setStatus(pageNumber);
        }
      }
      // Handle the Page event
      processPage(event);
    } else {
      sendEvent(event);
    }
    DC.exit();
  }

  private void processPage(ComponentKind event) {

    DebugContext DC = PROCESS_PAGE_DC;
    DC.entry();
    DC.log(9, "Processing page event...");

    XifPage page = (XifPage)event;

    // End of file is forwarded once, at the end of the method.
    if (page.isEndOfFile()) {
      if (DC.isEnabled(5)) {
        DC.log(5, "Received End of File, stopping component");
      }
      finish();
    }
    else {
      // Updated only for real pages, so the end-of-file page leaves the last page's number in
      // place.
      pageNumber = page.getPageCount();

      if (pageGroupPending) {
        // Get the name of the root, append an int
        pageGroup = new ConfigNode(indexerParm.getPageGroupRootName() + Integer.toString(pageGroupIndex), pageNumber, ConfigNode.EMPTY);
        // Set the values that will be indexed on.
        pageGroup.fillKeys(indexFields);
        // Debug
        if (DC.isEnabled(5)) {
          DC.log(5, "Creating new page goup: " + pageGroup.getName());
        }

        // Add the properties that were collected while page
        // scanning and indexing.
        if (indexProperties != null) {
          if (DC.isEnabled(9)) {
            DC.log(9, "Adding properties to page Group: " + indexProperties.toString());
          }
          pageGroup.putAllProperties(indexProperties);
          // reset it so other index fields can go into it
          indexProperties = new Properties();
        }

        pageGroupPending = false;
      }
      // Pages that arrive before any group exists get null here.
      page.setPageGroup(pageGroup);
    }
    sendEvent(event);
    DC.exit();
  }

  private void processXftEvent(XftEvent event) {
    DebugContext DC = PROCESS_XFT_EVENT_DC;
    DC.entry();
    try {
      // Only FIELD_PROCESSED events feed the index; every xft event is forwarded afterwards, even
      // when reading its result fails.
      if (event.getKind2() == XftEvent.FIELD_PROCESSED) {
        String fieldName = event.getFormName();
        String fieldValue = event.getFormEntry().getResult().getResultString();
        if (isIndexField(fieldName)) {
          // Add the property
          if (indexProperties == null) {
            indexProperties = new Properties();
          }
          if (DC.isEnabled(9)) {
            DC.log(9, "Found index field: " + fieldName + " = " + fieldValue);
          }
          // A field seen twice before the next group overwrites its earlier value, so the latest
          // value is grouped.
          indexProperties.put(fieldName, fieldValue);
        }
        else {
          if (DC.isEnabled(9)) {
            DC.log(9, "Field: " + fieldName + " = " + fieldValue + " is not defined as an index");
          }
        }
      }
    }
    catch (PageLocatorException e) {
      // A locator failure is logged and that field is skipped; processing goes on.
      super.logger.logMessage(new Message(XftMessages.EXCEPTION_ENCOUNTERED, e));
    }
    sendEvent(event);
    DC.exit();
  }

  public void finish() {
    DebugContext DC = STOP_DC;
    DC.entry();
    // Each call reports completion, whether it comes from a null event or from end of file.
    super.manager.componentFinished(this);
    DC.log(9, "Stopping component...");
    DC.exit();
  }

  // ================================================================= //
  // Private methods
  // ================================================================= //

  private boolean isIndexField(String fieldName) {
    DebugContext DC = IS_FIELD_INDEX_DC;
    DC.entry();

    boolean isIndex = false;

    DC.log(9, "Field name: " + fieldName);
    int fieldNamesCount = indexerParm.getFieldNamesCount();
    for (int i = 0; i < fieldNamesCount; i++) {
      // Exact, case-sensitive comparison against each configured name in turn.
      if (fieldName.equals(indexerParm.getFieldNameAt(i).getFieldName())) {
        isIndex = true;
        break;
      }
    }
    DC.exit(isIndex);
    return isIndex;
  }

  /**
   * With no names configured the loop is skipped and the result is true, though indexProperties is
   * then never created because no field matches.
   */
  private boolean hasAllIndexFields() {
    boolean isIndex = true;

    int fieldNamesCount = indexerParm.getFieldNamesCount();
    for (int i = 0; i < fieldNamesCount; i++) {
      // Callers must have checked indexProperties for null first, as processBinder does.
      if (indexProperties.getProperty(indexerParm.getFieldNameAt(i).getFieldName()) == null) {
        isIndex = false;
        break;
      }
    }
    return isIndex;
  }
}
