/*
 * Builds a table-of-contents tree from the binders and Xft events a producer passes in, and writes
 * it as bookmarks into the current output document. configure checks the license, then sorts the
 * configured entries into lookup maps keyed by document, section, table, field or index-field
 * name, plus two ordered arrays for page start and page end. process dispatches each input. A
 * DOCUMENT binder resets the tree and sets the output sink. Page binders and Xft events create
 * TocEntry nodes whose {name} placeholders are filled from a shared variables cache.
 * END_OF_DOCUMENT reports entries still waiting for a parent or a value and writes the tree. Each
 * input is passed downstream after handling, unless handling throws.
 */
package com.selverix.d2e.xdc.component.toc;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.TocMessages;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.pagefilter.PageLocatorException;
import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.index.IndexBase;
import com.selverix.d2e.transform.common.xif.index.IndexEntry;
import com.selverix.d2e.transform.common.xif.index.KeyValue;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.toc.parm.TocSortChildrenParm;
import com.selverix.d2e.xdc.component.toc.parm.EntryTypeEnum;
import com.selverix.d2e.xdc.component.toc.parm.TocFieldCacheParm;
import com.selverix.d2e.xdc.component.toc.parm.FieldCacheFlushEnum;

import java.awt.Rectangle;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * Per-document state lives in instance fields. writeRootOutput writes to the sink that the
 * DOCUMENT binder sets, so that binder has to arrive before END_OF_DOCUMENT for the same output.
 */
public class TocXftBuilder extends AbstractComponent {
    /**
     * Each of these three debug contexts is used only by the method named at the end of its
     * context name.
     */
    private static final DebugContext initDebugContext =
            Debug.getDC("com.selverix.d2e.xdc.component.toc.TocXftBuilder.init");
    private static final DebugContext processEventDebugContext =
            Debug.getDC("com.selverix.d2e.xdc.component.toc.TocXftBuilder.processEvent");
    private static final DebugContext substitutionDebugContext =
            Debug.getDC("com.selverix.d2e.xdc.component.toc.TocXftBuilder.processFieldSubstitution");

    /**
     * Returned by getTypeName; version is returned by getVersion.
     */
    public static final String typeName = "XftTableOfContents";
    public static final String version = "1.0";

    private static final char openBrace = '{';
    private static final char closeBrace = '}';
    /**
     * Static, but assigned in the constructor from the line.separator property. buildLogHeader
     * uses it to break the log header into lines.
     */
    private static String lineSeparator;

    /* represets a OnStart/OnEnd spec for a Document */
    private HashMap entriesOnStart =
            null;  // List of entries to be processed at start of this document
    private HashMap entriesOnEnd =
            null;  // List of entries to be processed at end   of this document
    /* represets a ByXref spec for a Document */
    private HashMap entriesByXrefStart =
            null;  // List of entries to be processed when this xref begins
    /**
     * Keyed by the entry's section name. handleXftEvent looks it up with the event's section name.
     */
    private HashMap entriesByXrefEnd =
            null;  // List of entries to be processed when this xref ends
    /* represets a ByIndex spec for a Document */
    private HashMap entriesByIndexStart =
            null;  // List of entries to be processed when this index begins
    /**
     * Keyed by the entry's table name. Matched against the event's table name on TABLE_START and
     * TABLE_END.
     */
    private HashMap entriesByIndexEnd =
            null;  // List of entries to be processed when this index ends
    /* represets a ByBookmark spec for a Document */
    private HashMap entriesByBookmark =
            null;  // List of entries to be processed at this bookmark

    /* represets a ByTarget spec for a Document */
    private HashMap entriesByTarget =
            null; // List of entries to be attached at this target

    /* represets a OnStart/OnEnd spec for a Section */
    private TocSortChildrenParm[] endEntries = null;
    /**
     * Unlike the maps, these arrays are not keyed by name. Every configured page-start or page-end
     * entry fires on every PAGE_START or PAGE_END event, in the order classifyEntry appended them.
     * Each array stays null when nothing is configured for it.
     */
    private TocSortChildrenParm[] startEntries = null;

    /**
     * logDebug prints a message only when its level is at most debugLevel. Level 1 logs only the
     * finished tree; level 2 also logs per-event and per-entry messages.
     */
    private static final int LEVEL_WARN = 1;
    private static final int LEVEL_INFO = 2;
    /**
     * TocId of the synthetic root node. Entries whose parent id is ROOT attach to the root as soon
     * as they are registered.
     */
    private static final String ROOT_KEY = "ROOT";

    /**
     * Copied from the report level in loadParameters. At 0, logDebug prints nothing.
     */
    private int debugLevel = 0;
    /**
     * Template for the root node. It is never classified, so no event creates it; resetState
     * builds the root TocEntry from it.
     */
    private TocSortChildrenParm rootEntry;
    /**
     * Maps tocId to the TocEntry registered under it. A later entry with the same id replaces the
     * map value, but the earlier node stays attached to its parent.
     */
    private HashMap nodesByName = null;
    private SelverixJob job;
    /**
     * This and event hold the latest process arguments. Only buildLogHeader reads them.
     */
    private ConnectableComponent producer;
    private TocFieldCacheParm parameters;
    /**
     * Maps a parent id not yet registered to the list of entries waiting for it, in arrival order.
     */
    private HashMap pendingChildren;
    /**
     * Maps a variable name to the entries whose titles still contain that {name}.
     */
    private HashMap pendingFields;
    private ComponentKind event;
    /**
     * The document from the last DOCUMENT binder. writeRootOutput adds the bookmark elements to
     * it.
     */
    private XifDocument outputSink;
    /**
     * Set from the last page binder's getPageCount() and given to each new TocEntry. resetState
     * sets it back to 0.
     */
    private int inputPageIndex = 0;
    /**
     * This and inputLocation come from the last page binder and appear only in log headers.
     */
    private long inputPage = 0; //XIF page index number
    private String inputLocation; //XIF page label
    /**
     * Name-to-value cache used by substituteFields. It is filled from FIELD_PROCESSED results and
     * from page index primary fields. It is replaced with an empty cache at the point chosen by
     * the field cache flush parameter. resetState does not clear it.
     */
    private Properties variables;

    /**
     * Default Constructor
     **/
    public TocXftBuilder() {
        // Every construction rewrites the shared static value.
        lineSeparator = System.getProperty("line.separator");
    }

    public String getVersion() {
        return version;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Set the parameters for this component
     *
     * @param componentName the name of this component
     * @param handler The parameter handler for this component (contains data from the parameter file)
     * @param smgr    reference for processing context
     * @throws ComponentException
     */
    public void configure(String componentName, ParmHandler handler, ComponentManager smgr)
            throws ComponentException {
        // verifyLicense runs before any parameters are read, so a license failure stops
        // configuration with no entries loaded. A ClassCastException, from the handler cast or
        // from the parm-set cast inside verifyLicense, is wrapped as is. Any other failure,
        // including an invalid license, is wrapped with the component name prefixed.
        DebugContext dc = initDebugContext;
        dc.entry();
        // be sure to call super!
        super.initialize(componentName, smgr);

        try {
            verifyLicense(super.parmSet);
            // The handler must be a TocFieldCacheParm; otherwise the ClassCastException branch
            // below handles it.
            this.parameters = (TocFieldCacheParm) handler;
            this.job = smgr.getJob();
            // save the application manager for processing context
            this.context = smgr;
            super.componentName = componentName;
            // A fresh variables cache is created on each configure call.
            this.variables = new Properties();
            // load the static parameters
            loadParameters();
            // reset internal state
            resetState();

        } catch (ClassCastException e) {
            ComponentException ace2 = new ComponentException(e);
            dc.exception(ace2);
            throw ace2;
        } catch (Exception e) {
            dc.exception(e);
            Exception x = new Exception("[" + super.componentName + "]=" + ExceptionUtil.getFullString(e));
            throw new ComponentException(x);
        }
        dc.exit();
    }

    /**
     * Callers also compare against debugLevel before calling, so that message strings are not
     * built when they would be dropped. Output goes to the reporter under the TOC_DOC_INFO
     * message, prefixed with buildLogHeader.
     */
    private void logDebug(int level, String message) {

        if (level <= this.debugLevel) {
            reporter.logMessage(new Message(TocMessages.TOC_DOC_INFO,
                                            new Object[]{buildLogHeader(), message}));
        }
    }

    /**
     * load the component parameters
     *
     * @throws ParmException
     */
    private void loadParameters() throws ParmException {

        // The lookup maps are rebuilt on each call, so entries from an earlier configuration are
        // dropped from them.
        this.entriesOnStart = new HashMap();
        this.entriesOnEnd = new HashMap();
        this.entriesByXrefStart = new HashMap();
        this.entriesByXrefEnd = new HashMap();
        this.entriesByIndexStart = new HashMap();
        this.entriesByIndexEnd = new HashMap();
        this.entriesByBookmark = new HashMap();
        this.entriesByTarget = new HashMap();

        // Each configured entry is classified once. Entries that share a key keep the order this
        // enumeration yields them in, and that order is the order they fire in.
        Enumeration entryEnum = this.parameters.getTocEntriesKeys();
        while (entryEnum.hasMoreElements()) {
            TocSortChildrenParm entry =
                    this.parameters.getTocEntryByKey((String) entryEnum.nextElement());
            classifyEntry(entry);
        }

        // build the root entry
        this.rootEntry = new TocSortChildrenParm();
        // The root has parent id "", so registerNode never attaches it to a parent.
        this.rootEntry.setTocId(TocXftBuilder.ROOT_KEY);
        this.rootEntry.setTocParentId("");
        this.rootEntry.setTocSortChildren(this.parameters.getSortChildren());
        // If the root text is empty, writeRootOutput writes each top-level child as its own
        // bookmark instead of one root bookmark.
        this.rootEntry.setTocText(this.parameters.getRootText());
        this.rootEntry.setTocFont(this.parameters.getRootFontName());
        this.rootEntry.setXftEventNo(-1);

        this.debugLevel = this.parameters.getReportLevel();
    }

    /**
     * XFT-type entries are sorted by their event number. An unknown number falls to default, so
     * that entry never fires. Every other entry type goes to entriesByTarget, keyed by its index
     * field name, and fires from page index data in handleInputBinder.
     */
    private void classifyEntry(TocSortChildrenParm entry) {
        if (entry.getEntryType() == EntryTypeEnum.XFT) {
            switch (entry.getXftEventNo()) {
            case XftEvent.DOCUMENT_START:
                // add into a list to be processed at the start of this document
                this.addToMap(this.entriesOnStart, entry, entry.getXftDocumentName());
                break;
            case XftEvent.DOCUMENT_END:
                // add into a list to be processed at the end of this document
                this.addToMap(this.entriesOnEnd, entry, entry.getXftDocumentName());
                break;

            // handle the xref logic
            case XftEvent.SECTION_START:
                this.addToMap(this.entriesByXrefStart, entry, entry.getXftSectionName());
                break;
            case XftEvent.SECTION_END:
                this.addToMap(this.entriesByXrefEnd, entry, entry.getXftSectionName());
                break;

            // handle the section starts and ends
            case XftEvent.PAGE_START:
                // arrange them in a list so we can process them in the order they occurred
                this.startEntries = this.appendEntry(this.startEntries, entry);
                break;
            case XftEvent.PAGE_END:
                this.endEntries = this.appendEntry(this.endEntries, entry);
                break;

            // handle the ByIndex logic
            case XftEvent.TABLE_START:
                this.addToMap(this.entriesByIndexStart, entry, entry.getXftTableName());
                break;
            case XftEvent.TABLE_END:
                this.addToMap(this.entriesByIndexEnd, entry, entry.getXftTableName());
                break;

            // handle the ByBookmark logic
            case XftEvent.FIELD_PROCESSED:
                // Keyed by field name. handleXftEvent looks it up with the event's form name on
                // FIELD_PROCESSED.
                this.addToMap(this.entriesByBookmark, entry, entry.getXftFieldName());
                break;

            default:
                break;
            }
        } else {
            this.addToMap(this.entriesByTarget, entry, entry.getIndexFieldName());
        }
    }

    /**
     * Stores one array per key and replaces it with a copy one element longer on each add. For
     * example, key "A" holding [e1] becomes [e1, e2]. The size check and the containsKey check
     * both lead to the same one-element array when the key is absent. HashMap accepts a null key,
     * so entries with a null name share one array under null.
     */
    private void addToMap(HashMap map, TocSortChildrenParm entry, String key) {
        boolean bWasNotAdded = false;
        if (map.size() > 0) {
            // there is entries in this section

            if (map.containsKey(key)) {
                // append to this list
                TocSortChildrenParm[] oldOnes = (TocSortChildrenParm[]) map.get(key);
                TocSortChildrenParm[] newOnes = new TocSortChildrenParm[oldOnes.length + 1];
                System.arraycopy(oldOnes, 0, newOnes, 0, oldOnes.length);
                newOnes[newOnes.length - 1] = entry;
                map.put(key, newOnes);
            } else {
                // flag a new entry
                bWasNotAdded = true;
            }
        } else {
            // flag a new entry
            bWasNotAdded = true;
        }

        if (bWasNotAdded) {
            // no list for this event yet; add the first one
            TocSortChildrenParm[] newOnes = new TocSortChildrenParm[1];
            newOnes[0] = entry;
            map.put(key, newOnes);
        }
    }

    /**
     * Returns a new array and leaves the argument unchanged, so callers must assign the result.
     * For example, null gives [e]; [e1] gives [e1, e].
     */
    private TocSortChildrenParm[] appendEntry(TocSortChildrenParm[] array, TocSortChildrenParm entry) {
        TocSortChildrenParm[] retArray = null;
        if (array != null) {
            // extend the array to include this entry
            retArray = new TocSortChildrenParm[array.length + 1];
            System.arraycopy(array, 0, retArray, 0, array.length);
            retArray[retArray.length - 1] = entry;

        } else {
            // create a new array
            retArray = new TocSortChildrenParm[1];
            retArray[0] = entry;
        }

        return retArray;
    }

    /**
     * Called from configure and on every DOCUMENT binder, so each output document starts with an
     * empty tree holding only the root. The root gets a zero-size rectangle and page 0. The
     * variables cache is not touched here.
     */
    private void resetState() {
        this.pendingChildren = new HashMap();
        this.pendingFields = new HashMap();
        this.nodesByName = new HashMap();
        this.inputPageIndex = 0;
        TocEntry root = new TocEntry(this.rootEntry, new Rectangle(0, 0, 0, 0), 0);
        this.nodesByName.put(root.getParm().getTocId(), root);
    }

    /**
     * process the event passed from the Producer
     *
     * @param xde      the event (a binder or an Xft event), or null at end of job
     * @param producer the component producing the event
     */
    public void process(ComponentKind xde, ConnectableComponent producer) {
        // Null marks the end of the job: the manager is told the component is finished, and null
        // is still passed downstream. Kinds other than binder or event are only passed downstream.
        // A failure is logged as a job error and not rethrown. Because the downstream call sits
        // inside the try, an input whose handling throws is not forwarded.
        DebugContext dc1 = processEventDebugContext;
        dc1.entry();
        try {
            if (xde == null) {
                // End of job.
                dc1.log(5, "Event = null");
                context.componentFinished(this);
            } else /** (xde != null) **/{
                // cache off this event for processing
                this.event = xde;
                this.producer = producer;


                if (xde.getKind() == ComponentKind.BINDER_TYPE) {
                    if (dc1.isEnabled(5)) {
                        dc1.log(5, "Event = XifBinder [" + xde.toString() + "]");
                    }
                    // Handle binder
                    handleInputBinder((XifBinder) xde);

                } else if (xde.getKind() == ComponentKind.EVENT_TYPE) {
                    if (dc1.isEnabled(5)) {
                        dc1.log(5, "Event = XftEvent [" + xde.toString() + "]");
                    }
                    // handle the event
                    this.handleXftEvent((XftEvent) xde);
                }
            }

            // if there is a connected component, send the event downstreeam
            if (downstream != null) {
                downstream.process(xde, this);
            }
        } catch (PageLocatorException ple) {
            context.logJobError(this, new Message(TocMessages.TOC_EXCEPTION,
                                                               new Object[]{buildLogHeader(),
                                                                            ple.getLocalizedMessage()}), ple);
        } catch (Exception ex) {
            context.logJobError(this, new Message(TocMessages.TOC_EXCEPTION,
                                                               new Object[]{buildLogHeader(),
                                                                            ExceptionUtil.getFullString(ex)}), ex);
        }
        dc1.exit();
    }

    /**
     * Flushes the variables cache first if the flush setting is END_XIF_DOC. It then reports
     * entries that never found a parent or a value, and finally writes the tree. Reported entries
     * are only logged; pending children stay out of the written tree.
     */
    private void handleEndEvent(XifBinder b) {

        if (this.parameters.getFieldCacheFlush() == FieldCacheFlushEnum.END_XIF_DOC) {
            this.resetVariables();
        }

        if (this.pendingChildren.size() > 0) {
            this.logPendingChildren();
        }
        if (this.pendingFields.size() > 0) {
            this.logPendingFields();
        }

        this.writeRootOutput();
    }

    private void writeRootOutput() {
        // resetState always puts the root under ROOT_KEY, so this lookup finds a node.
        TocEntry root = (TocEntry) this.nodesByName.get(TocXftBuilder.ROOT_KEY);

        // The whole tree is logged at the warning level, so any nonzero report level shows it.
        if (this.debugLevel >= TocXftBuilder.LEVEL_WARN) {
            this.logDebug(TocXftBuilder.LEVEL_WARN, root.toTreeString(0));
        }

        // clear object if not appending
        if (!this.parameters.isAppend()) {
            // Without append, earlier elements in the output document are removed, so the sink
            // holds only this tree's bookmarks.
            this.outputSink.clearElements();
        }

        //write out the bookmark(s)
        if (root.getTitle().length() == 0) {
            // With an empty root title, each top-level child becomes a separate bookmark element,
            // in child order.
            for (int ii = 0; ii < root.getChildCount(); ii++) {
                this.outputSink.addElement(root.getChild(ii).buildBookmarks());
            }
        } else {
            this.outputSink.addElement(root.buildBookmarks());
        }
    }

    /**
     * Logs one TOCENTRY_MISSING_PARENT message per waiting entry, giving its id, the parent id it
     * is waiting for, and its title.
     */
    private void logPendingChildren() {
        String[] keys = null;
        Iterator<String> keyIt = this.pendingChildren.keySet().iterator();
        while (keyIt.hasNext()) {
            ArrayList addTo = (ArrayList) this.pendingChildren.get(keyIt.next());
            for (int ii = 0; ii < addTo.size(); ii++) {
                TocEntry sorphan = (TocEntry) addTo.get(ii);

                // write out the error
                this.reporter.logMessage(new Message(TocMessages.TOCENTRY_MISSING_PARENT,
                                                     new Object[]{buildLogHeader(),
                                                                  sorphan.getParm().getTocId(),
                                                                  sorphan.getParm().getTocParentId(),
                                                                  sorphan.getTitle()}));
            }
        }
    }

    /**
     * Dereferences event and producer, so it is valid only after process has recorded them. Before
     * any page binder, the page shows as 0 and the location prints as null.
     */
    private String buildLogHeader() {
        StringBuffer sb = new StringBuffer();
        sb.append("\tToc Infomation");
        sb.append(" - Component[");
        sb.append(super.componentName);
        sb.append("]");
        sb.append(TocXftBuilder.lineSeparator);
        sb.append("\t");
        sb.append("Event=");
        sb.append(this.event.toString());
        sb.append(TocXftBuilder.lineSeparator);
        sb.append("\t");
        sb.append("Producer=");
        sb.append(this.producer.toString());
        sb.append(TocXftBuilder.lineSeparator);
        sb.append("\tInput Page = #");
        sb.append(this.inputPage);
        sb.append(",");
        sb.append(this.inputLocation);
        sb.append(TocXftBuilder.lineSeparator);
        return sb.toString();
    }

    /**
     * Logs one TOCENTRY_MISSING_VALUES message per entry still holding an unresolved {name}. An
     * entry missing several names is listed once per name.
     */
    private void logPendingFields() {
        String[] keys = null;
        Iterator<String> keyIt = this.pendingFields.keySet().iterator();
        while (keyIt.hasNext()) {
            ArrayList addTo = (ArrayList) this.pendingFields.get(keyIt.next());
            for (int ii = 0; ii < addTo.size(); ii++) {
                TocEntry sorphan = (TocEntry) addTo.get(ii);

                // write out the error
                this.reporter.logMessage(new Message(TocMessages.TOCENTRY_MISSING_VALUES,
                                                     new Object[]{buildLogHeader(),
                                                                  sorphan.getParm().getTocId(),
                                                                  sorphan.getTitle()}));
            }
        }
    }

    /**
     * A DOCUMENT binder is cast to XifDocument and becomes the output target. The tree is reset
     * first, so nodes from an earlier document do not reach this one.
     */
    private void handleOutputSetup(XifBinder b) {
        // insert here any initialization at the document level
        this.resetState();

        this.outputSink = (XifDocument) b;
    }

    private void resetVariables() {
        this.variables = new Properties();
    }

    /**
     * Page binders drive index-based entries and the page counters; DOCUMENT and END_OF_DOCUMENT
     * binders start and finish output. Other binder types are ignored.
     */
    private void handleInputBinder(XifBinder b) {

        if (b.getBinderType() == XifBinder.PAGE) {

            XifPage xp = (XifPage) b;
            IndexBase indexBase = xp.getIndex();
            ArrayList lists = null;
            if (indexBase != null)
                lists = indexBase.getLists();

            if (this.entriesByTarget != null) {
                // For every index entry on the page, its primary field is cached as a variable.
                // The entries configured for that key are then created with a zero-size location,
                // so their titles can already use the value just cached.
                if (lists != null && !lists.isEmpty()) {
                    KeyValue kv = null;
                    Rectangle r = new Rectangle(0, 0, 0, 0);
                    Iterator it = lists.iterator();
                    while (it.hasNext()) {
                        ArrayList listArray = (ArrayList) it.next();
                        Iterator lit = listArray.iterator();
                        while (lit.hasNext()) {
                            IndexEntry entry = (IndexEntry) lit.next();
                            kv = entry.getPrimaryField();
                            if (kv != null) {
                                this.variables.put(kv.getKey(), kv.getValue());
                                TocSortChildrenParm[] nodes = (TocSortChildrenParm[]) this.entriesByTarget.get(kv.getKey());
                                if (nodes != null) {
                                    for (int ii = 0; ii < nodes.length; ii++) {
                                        this.processEntry(nodes[ii],r);
                                    }
                                }
                            }
                            kv = null;
                        }

                    }
                }
            }
            // The counters are updated only after the index entries above are processed, so those
            // entries carry the page count from the preceding page binder.
            this.inputPageIndex = xp.getPageCount();
            this.inputPage = xp.getPageIndex();
            this.inputLocation = xp.getLabel();

            // The end-of-file page also signals completion to the manager.
            if (xp.isEndOfFile()) {
                // end of input file; end generation
                context.componentFinished(this);
            }
        } else if (b.getBinderType() == XifBinder.DOCUMENT) {
            this.handleOutputSetup(b);
        } else if (b.getBinderType() == XifBinder.END_OF_DOCUMENT) {
            this.handleEndEvent(b);
        }
    }

    /**
     * Picks the configured entries and the location rectangle for the event kind. Document and
     * page events use a zero-size rectangle. Section start uses the section bounds. Section end
     * uses its content bounds, or its bounds when content bounds are null. Table start uses the
     * table bounds, table end its clip. A field uses its result bounds. An unmatched kind leaves
     * entries null.
     */
    private void handleXftEvent(XftEvent event) throws PageLocatorException {

        TocSortChildrenParm[] entries = null;
        Rectangle location = null;

        switch (event.getKind2()) {
        case XftEvent.DOCUMENT_START:
            if (this.entriesOnStart != null) {
                entries = (TocSortChildrenParm[]) this.entriesOnStart.get(event.getDocumentName());
                location = new Rectangle(0, 0, 0, 0);
            }
            break;

        case XftEvent.DOCUMENT_END:
            if (this.entriesOnEnd != null) {
                entries = (TocSortChildrenParm[]) this.entriesOnEnd.get(event.getDocumentName());
                location = new Rectangle(0, 0, 0, 0);
            }
            // The cache is flushed inside the switch, before the loop below processes entries.
            // Entries fired by this same DOCUMENT_END therefore see an empty cache. The same
            // applies to SECTION_END with END_XFT_SECTION.
            if (this.parameters.getFieldCacheFlush() == FieldCacheFlushEnum.END_XFT_DOC) {
                this.resetVariables();
            }
            break;

        case XftEvent.SECTION_START:
            if (this.entriesByXrefStart != null) {
                entries = (TocSortChildrenParm[]) this.entriesByXrefStart.get(event.getSectionName());
                location = event.getSectionResult().getBounds();
            }
            break;

        case XftEvent.SECTION_END:
            if (this.entriesByXrefEnd != null) {
                entries = (TocSortChildrenParm[]) this.entriesByXrefEnd.get(event.getSectionName());
                location = event.getSectionResult().getContentBounds() != null
                        ? event.getSectionResult().getContentBounds() : event.getSectionResult().getBounds();
            }
            if (this.parameters.getFieldCacheFlush() == FieldCacheFlushEnum.END_XFT_SECTION) {
                this.resetVariables();
            }
            break;

        case XftEvent.PAGE_START:
            if (this.startEntries != null) {
                entries = this.startEntries;
                location = new Rectangle(0, 0, 0, 0);
            }
            break;
        case XftEvent.PAGE_END:
            if (this.endEntries != null) {
                entries = this.endEntries;
                location = new Rectangle(0, 0, 0, 0);
            }
            break;

        case XftEvent.TABLE_START:
            if (this.entriesByIndexStart != null) {
                entries = (TocSortChildrenParm[]) this.entriesByIndexStart.get(event.getTableName());
                location = event.getTable().getBounds();
            }
            break;
        case XftEvent.TABLE_END:
            if (this.entriesByIndexEnd != null) {
                entries = (TocSortChildrenParm[]) this.entriesByIndexEnd.get(event.getTableName());
                location = event.getTable().getClip();
            }
            break;

        case XftEvent.FIELD_PROCESSED:
            // The value is cached before anything else, so both the waiting entries and the
            // entries fired by this field can resolve this name.
            this.variables.put(event.getFormName(), event.getFormEntry().getResult().getResultString());
            // see if any orphans are waiting for these values
            if (this.pendingFields.containsKey(event.getFormName())) {
                ArrayList values = (ArrayList) this.pendingFields.get(event.getFormName());
                for (int ii = 0; ii < values.size(); ii++) {
                    // Passing false keeps other still-missing names from being queued again. Those
                    // names were already queued when the entry was first processed, so the entry
                    // stays listed under them.
                    substituteFields((TocEntry) values.get(ii), false);
                }
                // Entries resolved here are removed so they are not reported at the end of the
                // document.
                this.pendingFields.remove(event.getFormName());
            }
            if (this.entriesByBookmark != null) {
                entries = (TocSortChildrenParm[]) this.entriesByBookmark.get(event.getFormName());
                location = event.getFormEntry().getResult().getBounds();
            }
            break;
        }
        // Entries is null when no entry is configured for this name or kind; that case is only
        // logged.
        if (entries != null) {
            if (this.debugLevel >= TocXftBuilder.LEVEL_INFO) {
                logDebug(TocXftBuilder.LEVEL_INFO,
                         entries.length + " TOC Entries for Event: " + event.toString());
            }
            for (int ii = 0; ii < entries.length; ii++) {
                processEntry(entries[ii], location);
            }
        } else {
            if (this.debugLevel >= TocXftBuilder.LEVEL_INFO) {
                logDebug(TocXftBuilder.LEVEL_INFO, "*NO* TOC Entries for Event: " + event.toString());
            }
        }
    }

    /**
     * Each call creates a new node at the given location, stamped with the current inputPageIndex.
     * Substitution happens before registration, so an entry is linked into the tree even while
     * some of its placeholders are still pending.
     */
    private void processEntry(TocSortChildrenParm entry, Rectangle l) {

        TocEntry tEntry = new TocEntry(entry, l, inputPageIndex);

        if (this.debugLevel >= TocXftBuilder.LEVEL_INFO) {
            this.logDebug(TocXftBuilder.LEVEL_INFO,
                          "Processing TocEntry: ["+entry.getTocId()+"]/" +
                          entry.getTocText());
        }
        // do variable substitution
        this.substituteFields(tEntry, true);

        // make it part of the tree
        this.registerNode(tEntry);
    }

    /**
     * First adopts any entries already waiting for this id, then records the node, then attaches
     * it to its parent or queues it. For example, if child C with parent P arrives first, it waits
     * under "P"; when P registers, P adopts C. An entry whose parent never registers is reported
     * by logPendingChildren.
     */
    private void registerNode(TocEntry entry) {
        if (this.pendingChildren.containsKey(entry.getParm().getTocId())) {
            ArrayList addTo = (ArrayList) this.pendingChildren.get(entry.getParm().getTocId());
            for (int ii = 0; ii < addTo.size(); ii++) {
                entry.addChild((TocEntry) addTo.get(ii));
            }
            this.pendingChildren.remove(entry.getParm().getTocId());
        }

        this.nodesByName.put(entry.getParm().getTocId(), entry);

        // attach to the parent if it is known; otherwise keep the entry until the parent arrives
        if (this.nodesByName.containsKey(entry.getParm().getTocParentId())) {
            ((TocEntry) this.nodesByName.get(entry.getParm().getTocParentId())).addChild(entry);
        } else {
            this.addPendingChild(entry.getParm().getTocParentId(), entry);
        }
    }

    /**
     * Scans the title once with a two-state switch. Text outside braces is copied; a closed {name}
     * is replaced from variables or kept as written. For example, "Ch {n}: {t}" with n=3 and t
     * unknown becomes "Ch 3: {t}", and the entry waits under "t". A '{' inside a name becomes part
     * of the name. Text after an unclosed '{' is dropped, so "A {b" becomes "A ".
     */
    private void substituteFields(TocEntry entry, boolean bAddPending) {
        DebugContext dc = substitutionDebugContext;
        dc.entry();

        boolean inVariableName = false;
        String entryText = entry.getTitle();
        // 50 characters of headroom so substituted values rarely force the buffer to grow.
        StringBuffer rebuiltText = new StringBuffer(entryText.length() + 50);
        StringBuffer currentVarName = new StringBuffer();
        String rep = null;
        for (int ii = 0; ii < entryText.length(); ii++) {
            char sym = entryText.charAt(ii);
            if (!inVariableName) {
                if (sym == openBrace) {
                    inVariableName = true;
                } else {
                    rebuiltText.append(sym);
                }
            } else {
                if (sym == closeBrace) {
                    rep = currentVarName.toString();
                    String var = this.variables.getProperty(rep);
                    if (var == null) {
                        if (bAddPending) {
                            // Only the first pass from processEntry queues the entry. A name
                            // missing twice in one title queues the entry twice, and the second
                            // substitution then finds nothing left to replace.
                            this.addPendingField(rep, entry);
                        }
                        rebuiltText.append(openBrace);
                        rebuiltText.append(rep);
                        rebuiltText.append(closeBrace);
                        rep = null;
                    } else {
                        rebuiltText.append(var);
                    }
                    currentVarName = new StringBuffer();
                    inVariableName = false;
                } else {
                    currentVarName.append(sym);
                }
            }
        }
        entry.setTitle(rebuiltText.toString());
        dc.exit();
    }

    /**
     * Keeps one list per variable name, in the order entries arrive; duplicates are kept.
     */
    private void addPendingField(String field, TocEntry node) {
        if (this.pendingFields.containsKey(field)) {
            ((ArrayList) this.pendingFields.get(field)).add(node);
        } else {
            ArrayList addTo = new ArrayList();
            addTo.add(node);
            this.pendingFields.put(field, addTo);
        }
    }

    /**
     * Keeps one list per awaited parent id, in arrival order. registerNode adopts them in that
     * order.
     */
    private void addPendingChild(String id, TocEntry node) {
        if (this.pendingChildren.containsKey(id)) {
            ((ArrayList) this.pendingChildren.get(id)).add(node);
        } else {
            ArrayList addTo = new ArrayList();
            addTo.add(node);
            this.pendingChildren.put(id, addTo);
        }
    }

    /**
     * get the category for this component
     */
    public ComponentApi.ComponentCategory getComponentCategory() {
        // Reports this component as a tool.
        return ComponentApi.TOOL;
    }

    /**
     * Returns the result state of this component.
     *
     * @return null
     */
    public ComponentResult getResult() {
        // No result state is produced.
        return null;
    }

    /**
     * get the description of this component
     */
    public String getDescription() {
        return "Builds a Table of Contents Tree based on the Locations of Xft Items";
    }

    /**
     * Tell this component that it is done and should finish.
     */
    public void finish() {
        // Signals completion to the manager, as the end-of-job and end-of-file paths also do.
        context.componentFinished(this);
    }

    /**
     * Recomputes a SHA digest over a fixed prefix followed by the license fields in a fixed order.
     * The result must equal the stored hex checksum. Any change to the fields or their order
     * changes the digest. It then checks host, platform, expiry date and this component's part
     * name, throwing InvalidLicenseException at the first failure.
     */
    private final void verifyLicense(ComponentParmHandler2 parmSet) throws Exception {

        String host = HostAddress.getHostAddress();
        String platform = "";
        D2eProcess p = D2eProcess.getInstance();
        LicenseParmHandler prodInfo = p.getProcessInfo().getLicense();

        try {
            MessageDigest sha = MessageDigest.getInstance("SHA");
            StringBuffer sb = new StringBuffer("examplesoft");
            byte[] digesta = null;
            sb.append(prodInfo.getProduct());
            sb.append(prodInfo.getCustomer());
            sb.append(BooleanParser.toString(prodInfo.getEval()));
            sb.append(prodInfo.getConfigId());
            sb.append(BooleanParser.toString(prodInfo.isAuditRequired()));
            for (int ii = 0, max = prodInfo.getHostCount(); ii < max; ii++) {
                sb.append(prodInfo.getHost(ii));
            }
            for (int ii = 0, max = prodInfo.getPlatformCount(); ii < max; ii++) {
                sb.append(prodInfo.getPlatform(ii));
            }
            for (int ii = 0, max = prodInfo.getComponentsCount(); ii < max; ii++) {
                sb.append(prodInfo.getComponents(ii));
            }
            sb.append(prodInfo.getDate().getDay());
            sb.append(prodInfo.getDate().getMonth());
            sb.append(prodInfo.getDate().getYear());
            digesta = null;
            try {
                digesta = sha.digest(sb.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, e.toString()));
            }
            // Compares the recomputed digest bytes with the bytes decoded from the checksum hex
            // string.
            if (!MessageDigest.isEqual(digesta, Translate.hexStringToBytes(prodInfo.getChecksum())))
                throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.LICENSE_CORRUPT));

        } catch (NoSuchAlgorithmException e) {
            throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, e.toString()));
        }

        // verify host is licensed
        int max = prodInfo.getHostCount();
        // An empty host list allows any host; otherwise the address must equal one listed host
        // exactly.
        boolean licensedHost = max == 0;
        for (int ii = 0; ii < max; ii++) {
            if (host.equals(prodInfo.getHost(ii))) {
                licensedHost = true;
                break;
            }
        }
        if (!licensedHost) {
            // build error message from list of licensed hosts
            StringBuffer sb = new StringBuffer();
            for (int ii = 0; ii < max; ii++) {
                sb.append(prodInfo.getHost(ii)).append(", ");
            }
            // This is reached only when the list is non-empty, so the last ", " is always present
            // to remove. For example, hosts a and b give "a, b".
            sb.delete(sb.length() - 2, sb.length());
            throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.INVALID_HOST,
                                                                sb.toString(),
                                                                host));
        }

        try {
            platform = System.getProperty("os.name");
        } catch (Exception e) {
            // if we get here we can't verify the OS! Just block it!
        }

        // verify platform is licensed
        max = prodInfo.getPlatformCount();
        // As with hosts, an empty platform list allows any platform; otherwise os.name must match
        // a listed entry exactly.
        boolean licensedPlatform = max == 0;
        for (int ii = 0; ii < max; ii++) {
            if (platform.equals(prodInfo.getPlatform(ii))) {
                licensedPlatform = true;
                break;
            }
        }

        if (!licensedPlatform) {
            // build error message from list of licensed platforms
            StringBuffer sb = new StringBuffer();
            for (int ii = 0; ii < max; ii++) {
                sb.append(prodInfo.getPlatform(ii)).append(", ");
            }
            sb.delete(sb.length() - 2, sb.length());
            throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.INVALID_PLATFORM,
                                                                sb.toString(),
                                                                platform));
        }

        // verify that the license has not yet expired.
        Calendar cal = Calendar.getInstance();
        DateParmHandler expired = prodInfo.getDate();
        // Only the year, month and day are set. endtime keeps the time of day taken when cal was
        // created, so the check compares against the current instant with the clock time carried
        // over.
        cal.set(expired.getYear(), expired.getMonth(), expired.getDay());
        long now = Calendar.getInstance().getTime().getTime();
        long endtime = cal.getTime().getTime();

        // verify that the end time has not yet expired
        if (endtime - now < 0) {
            throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.LICENSE_EXPIRED));
        }
        // verify that the component is valid
        boolean validComponent = false;
        max = prodInfo.getComponentsCount();
        String component = ((ComponentParmHandler) parmSet).getPart();
        for (int ii = 0; ii < max; ii++) {
            if (component.equals(prodInfo.getComponents(ii))) {
                validComponent = true;
                break;
            }
        }
        if (!validComponent) {
            throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED, component));
        }
    }
}
