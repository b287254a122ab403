/*
 * Takes the events a producer component passes in, builds an index for each document from page
 * groups, page comments and collected XFT fields and tables, and forwards the events to the
 * downstream component. configure must run first (license check, parameters, optional IndexHandler
 * filter), then start3 resets the counters, and process is then called once per event until a null
 * event or an end-of-file page calls finish. With doc breaking off, binders pass through and
 * fields and tables are indexed at once. With doc breaking on, XFT events wait in pendingEvents
 * and are indexed and sent by sendPage, which also opens each output document. splitDocument
 * closes output documents according to the configured mode, and each document is named from a
 * {}-variable template. When a filter is installed, it receives callbacks in place of most of the
 * default indexing.
 */
package com.selverix.document.component.indexer;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.IndexerMessages;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.pagefilter.FragmentWrapper;
import com.selverix.d2e.transform.common.pagefilter.PageLocatorException;
import com.selverix.d2e.transform.common.pagefilter.Region;
import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.transform.common.xif.Comment;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.ConfigNode;
import com.selverix.d2e.transform.common.xif.index.GlobalIndex;
import com.selverix.d2e.transform.common.xif.index.IndexDocument;
import com.selverix.d2e.transform.common.xif.index.IndexHandler;
import com.selverix.d2e.transform.common.xif.index.IndexMatcher;
import com.selverix.d2e.transform.common.xif.index.IndexSource;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.VariableStringParser;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.indexer.parm.CommentEntry;
import com.selverix.d2e.xdc.component.indexer.parm.CommentEntryParmHandler;
import com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler;
import com.selverix.d2e.xdc.component.indexer.parm.DocBreakingPatternsParmHandler;
import com.selverix.d2e.xdc.component.indexer.parm.EntryNameSource;
import com.selverix.d2e.xdc.component.indexer.parm.EntryValueSource;
import com.selverix.d2e.xdc.component.indexer.parm.ExpressionCommentsParmHandler;
import com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler;
import com.selverix.d2e.xdc.component.indexer.parm.IndexFilterParm;
import com.selverix.d2e.xdc.component.indexer.parm.IndexFilterParmHandler;
import com.selverix.d2e.xdc.component.indexer.parm.IndexPageParmHandler;
import com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler;
import com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler;
import com.selverix.d2e.xdc.component.indexer.parm.ModeEnum2;
import com.selverix.d2e.xdc.component.indexer.parm.UniqueIndexTleHandler;
import com.selverix.d2e.xdc.component.indexer.parm.WildcardNameList;

import gnu.regexp.RE;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;

public class Indexer extends AbstractComponent implements IndexSource
{   
    /**
     * Each method logs through its own debug context, so logging can be switched on per method;
     * the isEnabled(5) and isEnabled(9) checks below skip building log strings when that level is
     * off.
     */
    private final static DebugContext debugMain                 = Debug.getDC("com.selverix.d2e.xdc.component.indexer.pnd");
    private final static DebugContext debugInit                 = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.init");
    private final static DebugContext debugProcessComments      = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.processComments");
    private final static DebugContext debugProcessEvent         = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.processEvent");
    private final static DebugContext debugProcessPageGroups    = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.processPageGroups");
    private final static DebugContext debugProcessXftEvent      = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.processXftEvent");
    private final static DebugContext debugSetupXifIndex        = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.setupNewXifDocumentIndex");
    private final static DebugContext debugStartComponent       = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.startComponent");
    private final static DebugContext debugStopComponent        = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.stopComponent");
    private final static DebugContext debugNewDocument          = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.newDocumentNotification");
    private final static DebugContext debugSplitDocument        = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.splitDocument");
    private final static DebugContext debugSendStartDocument    = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.sendStartDocument");
    private final static DebugContext debugProcessXifBinder     = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.processXifBinder");
    private final static DebugContext debugSendEndDocument      = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.sendEndDocument");
    private final static DebugContext debugSendEvent            = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.sendEvent");
    private final static DebugContext debugSendPage             = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.sendPage");
    private final static DebugContext debugSendXftEvents        = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.sendXftEvents");
    private final static DebugContext debugProcessPage          = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.processPage");

    /**
     * Returned by getTypeName.
     */
    public static final String componentName2 = "indexer";
    
    /**
     * Incremented by startIndex, so the first IndexDocument is number 1. The same number appears
     * as Doc# in the default comment entry names built by processIndexFields. start3 does not
     * reset it.
     */
    int indexCount;
    /**
     * The index currently being filled. startIndex replaces it for every new document or split,
     * and processBinderEvent gives it a fresh secondary index after each page.
     */
    private IndexDocument indexWriter;
    /**
     * Set in configure. Other methods cast it to IndexFilterParmHandler, so the handler passed to
     * configure must be of that type.
     */
    private IndexFilterParm parmHandler;
    
    /**
     * When set, most indexing steps call this handler in place of writing to indexWriter directly.
     */
    private IndexHandler filter = null;
    
    private HashMap fieldMap = new HashMap();    
    
    /**
     * XFT events held back while doc breaking is on. flushEvents indexes and forwards them when
     * the next page is sent, after any start-of-document for that page, so they land in the index
     * of the document that page belongs to.
     */
    private ArrayList pendingEvents;
    boolean enabled = false;
    /**
     * A page-group name list that contains this entry matches every page group.
     */
    private final String wildcard = "*";
    
    /**
     * Document name templates use these markers: {DOCNO}, {PAGENO}, {DOC}, {SECTION} (any case)
     * and {FLD:name} for a collected field value, where the prefix is case-sensitive.
     */
    private static final char VAR_START = '{';
    private static final char VAR_END = '}';
    private static final String FIELD_PREFIX = "FLD:";
    private static final String PAGE_NO_VAR = "PAGENO";
    private static final String DOC_NO_VAR = "DOCNO";
    private static final String SECTION_VAR = "SECTION";
    private static final String DOC_VAR = "DOC";
    
    /**
     * Counts pages sent through sendPage since start3. Only start3 resets it. It feeds {PAGENO}
     * and the level test in shouldSplit.
     */
    private int pageCountInFile;
    /**
     * Reset to 0 by both sendStartDocument and sendEndDocument. The pageCount break mode compares
     * it with the configured page count.
     */
    private int docPageCount;   // number of pages in the current document
    private int documentCount;  // total number of documents sent
    /**
     * True from sendStartDocument until sendEndDocument. It keeps an end-of-document from being
     * sent twice, and while it is false, sendPage opens a new document.
     */
    private boolean documentStarted;
    /**
     * Null until the break field is first seen, so the first value never causes a split. It is not
     * reset at document starts.
     */
    private String lastFieldValue; // store the last value of the doc breaking field
    /**
     * Keys are the field names used as {FLD:name} in the document name template, collected by
     * start3. Values are the latest collected values since the current document started.
     * sendStartDocument sets all of them back to empty strings.
     */
    private Hashtable fieldValues;
    /**
     * Taken from the start-of-file XFT event when doc breaking is on, and substituted for {DOC}.
     */
    private String docName;
    /**
     * Taken from the start-of-section XFT event when doc breaking is on, and substituted for
     * {SECTION}.
     */
    private String sectionName;
   
    /**
     * Prepares the component before any event arrives: the event queue, the base initialization,
     * the parameters, the license check and the optional filter. Any exception from these steps,
     * including a failed license check, is logged and rethrown as a ComponentException, so
     * configuration stops at the first failure.
     */
    public void configure(String name, ParmHandler handler ,ComponentManager context)  throws ComponentException 
    {       
        DebugContext dc = debugInit;
        dc.entry();      
        // Created first, so the queue exists even if a later step throws.
        pendingEvents = new ArrayList();
        super.initialize(name, context);
        parmHandler = (IndexFilterParm)handler;        
        try
        {
            // Validate the license.
            validateLicense(super.parmSet);
            
            // Create the configured index filter, unless the parameters already supply one
            if (((IndexFilterParmHandler)parmHandler).getIndexFilter()!=null && ((IndexFilterParmHandler)parmHandler).getIndexFilter().equals("")==false)
            {
                 // A ready handler instance from the parameters takes priority over creating the
                 // named class. Only a newly created instance gets onStart here; a supplied
                 // handler is installed as it is.
                 IndexHandler handler2=parmHandler.getIndexFilter2();
                 if (handler2==null)
                 {
                     // The class named in the parameters must have a public no-argument
                     // constructor and must implement IndexHandler. Otherwise configuration fails
                     // with a ComponentException.
                     filter = (IndexHandler)(Class.forName(((IndexFilterParmHandler)parmHandler).getIndexFilter()).newInstance());
                     if (filter !=null)
                     {
                        // Passes this component as the IndexSource, through which the filter can
                        // reach getSchema and getContext.
                        filter.onStart(this, ((IndexFilterParmHandler)parmHandler).getFilterProperties());
                    }
                 }
                 else
                 {
                     filter=handler2;   
                 }
            }                            
        }
        catch(ClassNotFoundException e)
        {
            // Every catch below does the same thing: it logs to the init debug context and wraps
            // the exception, so callers only ever see a ComponentException.
            dc.exception(e);            
            throw new ComponentException(e);                                             
        } 
        catch(InstantiationException e)
        {
            dc.exception(e);            
            throw new ComponentException(e);                                                 
        }  
        catch(IllegalAccessException e)
        {
            dc.exception(e);            
            throw new ComponentException(e);                                               
        }     
        catch(Exception e)
        {
            dc.exception(e);            
            throw new ComponentException(e);                                               
        }
        dc.exit();
    }
    
    /**
     * This component produces no result.
     */
    public ComponentResult getResult()
    {
        return null;
    }
    
    
    /**
     * The <code>process</code> method is the method sequentially called
     * for each event that is passed from the producer to the consumer.
     * A null event marks the end of the input.
     *
     * @param event The event to be processed by this component.
     * @param producer The component that generated the input data.
     */
    public void process(ComponentKind event, ConnectableComponent producer)
    {
        // Dispatches on the event kind: binders go to processBinderEvent, XFT events go to
        // processXftEvent with the configured XFT name list, and anything else is forwarded
        // unchanged.
        DebugContext dc = debugProcessEvent;
        dc.entry();
        
        // Any Throwable from one event is logged as a job error, so the next event is still
        // processed. The log call casts the context to SelverixJob.
        try
        {
            if (dc.isEnabled(5))
            {
              dc.log(5,"event=" + event + " : producer=" + producer);
            }
            
            // A null event marks the end of input. An open output document is closed first, so its
            // end-of-document reaches downstream before the null, and then finish notifies the
            // filter and the context.
            if (event == null) {
               
                // Need to send an End Document to any document in progress
                if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true && documentStarted)
                {
                    EndOfDocumentBinder eod = new EndOfDocumentBinder (); 
                    sendEndDocument (eod);
                }
                
                // The null itself is forwarded, so the downstream component also sees the end of
                // input.
                sendEvent(event);
                finish();
            }
            else if (event.getKind() == ComponentKind.BINDER_TYPE)
            {   
                processBinderEvent((XifBinder) event);
            }
            else if (event.getKind() == ComponentKind.EVENT_TYPE) 
            {
                processXftEvent((XftEvent)event, ((IndexFilterParmHandler)parmHandler).getXftOptions());
            } 
            else
            {
                sendEvent(event);
            }
        }  
        catch(Throwable t)
        {
            dc.exception(t);
            Message m = new Message(JobMessages2.GENERIC_ERROR, t.getLocalizedMessage());            
            ((SelverixJob)super.context).logJobError(this, m, t);                                    
        }
        
        dc.exit();
    }    
    
    /**
     * Routes each binder by type. With doc breaking off, document and end binders pass through and
     * each document binder starts a new index. With doc breaking on and logical breaks included,
     * the input document boundaries also close and open output documents. With doc breaking on and
     * no logical breaks, input document and end binders are not forwarded; sendPage opens output
     * documents and splits close them. Pages always have their index entries gathered before they
     * are sent.
     */
    private void processBinderEvent(XifBinder binder)
    {
        DebugContext dc = debugProcessXifBinder;
        dc.entry();
        // Read once per binder and used by the document, end-of-document and page-splitting paths.
        DocBreakingParmHandler docBreaking = ((IndexFilterParmHandler)parmHandler).getDocBreaking();
        if (dc.isEnabled(5))
        {
          dc.log(5,"binder="+binder.getBinderType().getName());
        }

        // figure out which type of binder this is to determine what processing
        // will be done
        if (binder.getBinderType() == XifBinder.DOCUMENT)
        {
            // handle document level breaks
            if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true && 
                                                                docBreaking.getIncludeLogicalDocBreaks())
            {
                // send end of document before new document
                if (documentStarted)
                    sendEndDocument(new EndOfDocumentBinder());
                
                // The index has to exist before sendStartDocument, which attaches indexWriter to
                // the document binder.
                startIndex((XifDocument) binder);
                sendStartDocument((XifDocument) binder);
            }
            else if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
            {
                // Without logical breaks, the input document binder only starts an index when no
                // output document is open. The binder itself is dropped, and sendPage later sends
                // a new, blank document binder.
                if (!documentStarted)
                    startIndex((XifDocument) binder);
            }
            else if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==false)
            {            
                // With breaking off, each input document gets its own index and the binder goes
                // downstream unchanged.
                startIndex((XifDocument) binder);
                sendEvent(binder);
            }
        }
        else if (binder.getBinderType() == XifBinder.END_OF_DOCUMENT)
        {
            // only send if no doc breaking or if including logical breaks
            if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true && 
                                                                docBreaking.getIncludeLogicalDocBreaks())
            {
                // The end binder is forwarded only while a document is open. With breaking on and
                // no logical breaks, no branch here matches, so end binders are dropped.
                if (documentStarted)
                    sendEndDocument ((EndOfDocumentBinder)binder);
            }
            else if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==false)
            // pass through the end document binder
            {
                sendEvent(binder);
            }
        }
        else if (binder.getBinderType() == XifBinder.PAGE)
        {
            XifPage page = (XifPage)binder;
            // The end-of-file page closes any open output document, is forwarded without index
            // processing, and ends the component through finish.
            if (page.isEndOfFile())
            {
                if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true && documentStarted)
                {
                    EndOfDocumentBinder eod = new EndOfDocumentBinder (); 
                    sendEndDocument (eod);
                }
                
                sendEvent(page);
                finish();
            }
            else
            {
                // The page takes the current secondary index before page groups, comments and the
                // page flush write to it. The index-entry split test below then reads those
                // entries from the page. A stream that starts with a page, not a document, gets
                // its first index here.
                if (indexWriter == null)
                    startIndex(new XifDocument(""));
                page.setIndex(indexWriter.getSecondaryIndex());
                
                // The steps run in this order (page groups, then comments, then the page flush),
                // and each one only runs if its option is enabled. All of them write into the
                // secondary index the page was just given.
                if (((IndexTleParmHandler)((IndexFilterParmHandler)parmHandler).getTleOptions()).isEnabled())
                    processPageGroups (page, ((IndexFilterParmHandler)parmHandler).getTleOptions());
                if (((IndexCommentsParmHandler)((IndexFilterParmHandler)parmHandler).getCommentsOptions()).getEnabled())
                    processIndexFields (page, ((IndexFilterParmHandler)parmHandler).getCommentsOptions());
                if (((IndexPageParmHandler)((IndexFilterParmHandler)parmHandler).getPageOptions()).getEnabled())
                    processPage (page);
                
                // With page groups, the split happens before the page is sent, so the matching
                // page opens the new document. With page count and index entries, the split
                // happens after, so the page closes the current one. Example with a page count of
                // 3: after the third page is sent, docPageCount is 3 and the document ends, and
                // the fourth page's sendPage opens the next document.
                if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true )
                {
                    // if doing doc breaking on page groups, check to see if matches any names
                    if (docBreaking.getMode() == ModeEnum2.pageGroups)
                    {
                        if (shouldSplit (page.getPageGroup()))
                        {
                            splitDocument();
                        }                    
                    }
                    
                    sendPage(page);
    
                    if (docBreaking.getMode() == ModeEnum2.pageCount)
                    {
                        if (docPageCount == docBreaking.getPageCount())
                            splitDocument();
                    }
                    else if (docBreaking.getMode() == ModeEnum2.indexEntry)
                    {
                        // page.getIndex holds the entries the steps above wrote for this page
                        // alone, so only this page's entries decide the split.
                        if (IndexMatcher.matchesCondition(docBreaking.getIndexEntriesToMatch(), page.getIndex()))
                            splitDocument ();
                    }
                }
                else
                {
                    // With breaking off, the page goes straight downstream and pendingEvents is
                    // not used.
                    sendEvent(page);
                }
                
                // A fresh secondary index keeps the next page's entries apart from this page's.
                // The page was given the previous one above.
                indexWriter.setSecondaryIndex(new GlobalIndex());
            }
        }
        else            // any other type of binder
        {
            // Binder types other than document, end of document and page pass through unchanged.
            sendEvent(binder);
        }        
        dc.exit();
    }
    
    /**
     * Handles XFT events by the numeric kinds noted on each branch. With doc breaking on, most
     * events are queued in pendingEvents and their indexing is left to flushEvents, so they are
     * indexed into the document that the next page opens. With doc breaking off, matching fields
     * and tables go into the current index at once, and the event is forwarded. Field events can
     * also trigger splits in the field-change and field-equals modes.
     */
    private void processXftEvent(XftEvent xftEvent, WildcardNameList xftTable) throws PageLocatorException 
    {
        DebugContext dc = debugProcessXftEvent;
        dc.entry();
        DocBreakingParmHandler docBreaking = ((IndexFilterParmHandler)parmHandler).getDocBreaking();
        if (dc.isEnabled(5))
        {
            dc.log(5, "xftevent=" + xftEvent.getKind2());
        }

        // The start-of-file event is queued only with doc breaking and logical breaks on; this
        // branch forwards nothing in the other cases.
        if (xftEvent.getKind2() == 2)   // start of file
        { 
            // save the document name for later use
            if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
                docName = xftEvent.getDocumentName();
            if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true && 
                                      ((DocBreakingParmHandler)((IndexFilterParmHandler)parmHandler).getDocBreaking()).getIncludeLogicalDocBreaks())
                pendingEvents.add(xftEvent);
        }
        else if (xftEvent.getKind2() == 3)   // end of file
        {
            // In document-change mode, the end of an input file closes the current output
            // document. Because the split comes before the queueing below, a queued end-of-file
            // event is sent after the next document's start.
            if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true && 
                                                                docBreaking.getMode() == ModeEnum2.documentChange)
            {
                splitDocument();
            }
            if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true &&
                                         ((DocBreakingParmHandler)((IndexFilterParmHandler)parmHandler).getDocBreaking()).getIncludeLogicalDocBreaks())
                pendingEvents.add(xftEvent);            
        }
        else if (xftEvent.getKind2() == 4)   // start of section
        {
            if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
            {
                // Saved for {SECTION} in the next document name, and the event is queued.
                sectionName = xftEvent.getSectionName();
                
                pendingEvents.add(xftEvent);            
            }
            else
            sendEvent(xftEvent);
        }
        else if (xftEvent.getKind2() == 5)   // end of section
        {
            // In section-change mode, the end of a section splits the document, and this
            // end-of-section event is neither queued nor sent.
            if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true && docBreaking.getMode() == ModeEnum2.sectionChange)
            {
                splitDocument();
            }
            else
            {   
                if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
                    pendingEvents.add(xftEvent);
                else
                    sendEvent(xftEvent);
            }
        }
        else if (xftEvent.getKind2() == 11)   // collected field
        {
            // The value is read at once, so the event's form entry and result must be non-null.
            String fref = xftEvent.getFormName();
            String fvalue = xftEvent.getFormEntry().getResult().getResultString();
            if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
            {
                if (dc.isEnabled(9))
                {
                    dc.log(9, "fieldName=" + fref);
                }
                
                // Only fields named as {FLD:name} in the template have keys, so only those are
                // tracked. Hashtable rejects a null value with a NullPointerException; the catch
                // logs it, and the stored value stays as it was.
                if (fieldValues.get(fref)!=null)
                {      
                    try
                    {
                        fieldValues.put(fref, fvalue);
                        if (dc.isEnabled(9))
                        {
                            dc.log(9, "put fieldValue=" + fvalue);
                        }
                    }
                    catch (Exception e)
                    {
                        dc.exception(e);
                    }
                }
            
                // If document is to be broken on a field, need to intercept the fields
                if ((docBreaking.getMode() == ModeEnum2.fieldChange || 
                           docBreaking.getMode() == ModeEnum2.fieldEquals) && fref.equals(docBreaking.getFieldName()))
                {
                    dc.log(9, "found doc breaking field");
                    // A null value is read once more from the same form entry. If it is still
                    // null, or the read throws, this field causes no split.
                    if (fvalue == null)
                    {
                        try
                        {
                            fvalue = xftEvent.getFormEntry().getResult().getResultString();
                        }
                        catch (Exception e)
                        {
                            dc.exception(e);
                            fvalue = null;
                        }
                    }
                    if (fvalue != null)
                    {
                        if (docBreaking.getMode() == ModeEnum2.fieldChange)  // change of field mode. have to save the last field value
                        {
                            dc.log(9, "  Test field change : last=" + lastFieldValue
                                    + " : new=" + fvalue);
                            // Example with the values A, A, B: the first A only records A, because
                            // lastFieldValue is null. The second A is equal, so nothing happens. B
                            // differs, so the document is split and B is recorded. The field event
                            // is queued below, after the split, so it goes out with the new
                            // document.
                            if (lastFieldValue != null && lastFieldValue.equals(fvalue) != true)
                            {
                                dc.log(9, "** Splitting document **");
                                splitDocument();
                            }
                            if (dc.isEnabled(9))
                            {
                                dc.log(9, "  Updating lastFieldValue from <" + lastFieldValue
                                        + "> to <" + fvalue + ">");
                            }
                            lastFieldValue = fvalue;
                        }
                        else                                    // matching field so check for equal
                        {
                            dc.log(9, "test field equals : parm=" + docBreaking.getFieldValue()
                                    + " : new=" + fvalue);
                            // Every occurrence of the configured value splits, so each such value
                            // closes the open document. splitDocument does nothing when no
                            // document is open.
                            if (fvalue.equals (docBreaking.getFieldValue()))
                            {
                                dc.log(9, "** Splitting document **");
                                splitDocument();
                            }                        
                        }
                    }
                }
            }

            // xftTable is the XFT name list passed from process. It decides whether the field is
            // indexed, not whether the event travels on.
            if (xftTable.matches(fref))
            {
                if (dc.isEnabled(5))
                {
                    dc.log(5, "Processing Field: " + fref);
                }
                
                // The filter gets the field here only with breaking off. With breaking on,
                // flushEvents hands it to the filter when the field's page is sent.
                if (filter != null && ((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==false)  //If filter, let the filter Index what he wants
                {
                    filter.onRefAdded(xftEvent.getSource(), indexWriter, fref, fvalue);
                    sendEvent(xftEvent);
                }
                else    //No filter - default indexing included
                {
                    if (dc.isEnabled(5))
                    {
                        dc.log(5, "No Filter set, adding FieldName: " + fref 
                                + " Value: " + fvalue + " to Index");
                    }
                    // With breaking on, the event is queued and indexed later. With breaking off
                    // and the XFT option enabled, the field is added to the current index and
                    // forwarded.
                    if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
                        pendingEvents.add(xftEvent);
                    else if (((IndexXftParmHandler)((IndexFilterParmHandler)parmHandler).getXftOptions()).isEnabled())
                    {
                        if (((IndexFilterParmHandler)parmHandler).getXftOptions().matches(fref))
                        {
                            indexWriter.addXftField (fref, fvalue);
                        }
                        sendEvent(xftEvent);
                    }
                }
            }
            else
            {
                if (dc.isEnabled(5))
                {
                    dc.log(5, "Skipping Indexing Field: " + fref);
                }
                
                // Fields that do not match are not indexed, but they are still queued or
                // forwarded.
                if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
                    pendingEvents.add(xftEvent);
                else
                    sendEvent(xftEvent);
            }
        }
        else if (xftEvent.getKind2() == 8)   // start of index table
        {
            // A matching start-of-table event creates the named table in the current index. Rows
            // that follow are added to it, and the end-of-table event removes it.
            String tname = xftEvent.getTableName();
            if (xftTable.matches(tname))
            {
                if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
                    pendingEvents.add(xftEvent);
                else if (((IndexXftParmHandler)((IndexFilterParmHandler)parmHandler).getXftOptions()).isEnabled())
                {                    
                    if (((IndexFilterParmHandler)parmHandler).getXftOptions().matches(tname))
                    {
                        indexWriter.createTable(xftEvent.getTableName());
                    }
                    
                    sendEvent(xftEvent);
                }
            }
            else
            {
                if (dc.isEnabled(5))
                {
                    dc.log(5, "Skipping Start Indexing table: " + tname);
                }
                
                if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
                    pendingEvents.add(xftEvent);
                else
                    sendEvent(xftEvent);
            }
        }
        else if (xftEvent.getKind2() == 10)   // end of index table
        {
            String tname = xftEvent.getTableName();
            if (xftTable.matches(tname))
            {
                if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
                    pendingEvents.add(xftEvent);
                else if (((IndexXftParmHandler)((IndexFilterParmHandler)parmHandler).getXftOptions()).isEnabled())
                {
                    if (((IndexFilterParmHandler)parmHandler).getXftOptions().matches(tname))
                    {
                        indexWriter.removeTable(xftEvent.getTableName());
                    }
                    sendEvent(xftEvent);
                }
            }
            else
            {
                if (dc.isEnabled(5))
                {
                    dc.log(5, "Skipping End Indexing table: " + tname);
                }
                
                if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
                    pendingEvents.add(xftEvent);
                else
                    sendEvent(xftEvent);
            }
        }
        else if (xftEvent.getKind2() == 9)   // table row
        {
            // With a filter and breaking off, the filter receives the row region itself.
            // Otherwise, sendTableIndex copies the cell texts into the table.
            String tname = xftEvent.getTableName();
            if (xftTable.matches(tname))
            {
                if (dc.isEnabled(5))
                {
                    dc.log(5, "Processing table: " + tname);
                }
                
                if (filter != null && ((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==false)        //If filter, let the filter Index what he wants
                {
                    Region r = xftEvent.getRow();
                    filter.onRefWithInfo(xftEvent.getSource(), indexWriter, tname, r);
                    sendEvent(xftEvent);
                }
                else    //No filter default indexing of table included
                {
                    if (dc.isEnabled(5))
                    {
                        dc.log(5, "No Filter set, adding TableName: " + tname + " to Index");
                    }
                    if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
                        pendingEvents.add(xftEvent);
                    else if (((IndexXftParmHandler)((IndexFilterParmHandler)parmHandler).getXftOptions()).isEnabled())
                    {
                        if (((IndexFilterParmHandler)parmHandler).getXftOptions().matches(tname))
                        {
                            sendTableIndex (xftEvent);
                        }
                        sendEvent(xftEvent);
                    } 
                }      
            }
            else
            {
                if (dc.isEnabled(5))
                {
                    dc.log(5, "Skipping Indexing Row in table: " + tname);
                }
                
                if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
                    pendingEvents.add(xftEvent);
                else
                    sendEvent(xftEvent);
            }
        }
        else
        {
            // Every other XFT kind is queued or forwarded without indexing.
            if (((IndexFilterParmHandler)parmHandler).isDocBreakingEnabled()==true)
                pendingEvents.add(xftEvent);
            else
                sendEvent(xftEvent);
        }
        
        dc.exit();
    }

    /**
     * Copies one table row into the index: the fragment text of every cell in cell order, together
     * with the value the row region reports, under the event's table name.
     */
    private void sendTableIndex(XftEvent xftEvent)
            throws PageLocatorException
    {
        String tname = xftEvent.getTableName();
        Region r = xftEvent.getRow();
        r.getCellCount();
        long rowCount = r.getValue();        
        FragmentWrapper[] cells = r.getCells();
        ArrayList row = new ArrayList();
        int index = 0;
        
        for(int i = 0; i< cells.length ; i++)
        {
            FragmentWrapper cell = cells[i];
            cell.getText();
            row.add(cell.getFragmentText());
        }
        
        indexWriter.addTableRow(tname, row, rowCount);
    }
    
    /**
     * Closes the open output document and starts a new index for the next one. It does nothing if
     * no document is open, so several splits in a row before a page produce no empty documents.
     * The new document binder is only sent by sendPage when the next page arrives.
     */
    private void splitDocument ()
    {
        DebugContext dc = debugSplitDocument;
        dc.entry();
  
        if (documentStarted)
        {
            sendEndDocument(new EndOfDocumentBinder());
            startIndex(new XifDocument(""));
        }
        dc.exit();
    }
    
    private void sendStartDocument (XifDocument doc)
    {
        DebugContext dc = debugSendStartDocument;
        dc.entry();
        
        // Incremented before the name is built, so {DOCNO} counts from 1.
        documentCount++;    
        if (dc.isEnabled(9))
        {
            dc.log(9, "documentcount=" + documentCount);
        }
        
        
        VariableStringParser vsp = new VariableStringParser();
        BuildDocNameCallback bdnc = new BuildDocNameCallback ();
        try
        {
            // On a ParseException, the stack trace is printed and the name is whatever the
            // callback had collected by then.
            vsp.parse(((DocBreakingParmHandler)((IndexFilterParmHandler)parmHandler).getDocBreaking()).getDocumentName(), VAR_START, VAR_END, bdnc);
        }
        catch (ParseException p)
        {
            p.printStackTrace();
        }
        String outputName = bdnc.getResult();
        
        if (dc.isEnabled(9))
        {
            // This logs the name the binder had before setOutputName below replaces it.
            dc.log(9, "outputname=" + doc.getOutputName());
        }
        doc.setOutputName(outputName);
        // The index is attached before the binder is sent, so downstream receives the document
        // together with its index.
        doc.putIndex(indexWriter, getName3());
        
        sendEvent (doc);
        // Set only after the binder has gone downstream, and docPageCount restarts so sendPage
        // counts this document's pages from 1.
        documentStarted = true;
        docPageCount = 0;
        
        // need to reset all the fields values when a new document starts
        Enumeration fields = fieldValues.keys();
        while (fields.hasMoreElements())
        {
            fieldValues.put (fields.nextElement(), "");
        }
        
        dc.exit();
    }
    
    /**
     * Turns page comments into index entries. Each comment is tested against the configured
     * comment entries in order, and the first matching pattern wins; when no entries are
     * configured, every comment matches. A matching comment goes to the filter if there is one.
     * Otherwise, an entry name and value are cut from the comment text and added to the index.
     */
    private void processIndexFields(XifPage page, ExpressionCommentsParmHandler commentsParmHandler)
    {
        DebugContext dc = debugProcessComments;
        dc.entry();
        Comment[] comments = page.getCommentElements();
        
        if (comments == null || comments.length == 0)
        {
            return;    
        }
        
        int size = ((IndexCommentsParmHandler)commentsParmHandler).getCommentEntriesCount();
        // Set to 1 on a match and reset to 0 after the comment is handled, so a comment that
        // matches no pattern is skipped.
        int matchCondition = 0;
        CommentEntry commentEntry = null;
        
        for (int i = 0; i < comments.length; i++)
        {            
            String comment = comments[i].getText();
            EnumerationValue ev = comments[i].getCommentType();            
            commentEntry = null;
           
            if (size != 0)
            {           
                //Sift the comments
                for (int j = 0; j < size; j++)
                {                
                    commentEntry = ((IndexCommentsParmHandler)commentsParmHandler).getCommentEntry(j);
                    
                    if (commentEntry.getPattern().isMatch(comment) )
                    {
                        matchCondition = 1;
                        break;
                    }
                }
            }
            else
            {
                matchCondition = 1;
            }
            
            
            if (matchCondition == 1)
            {
                if (filter != null)
                {
                    filter.onTextAdded(page, indexWriter, comment);
                }
                else
                {   
                    StringBuffer commentType = new StringBuffer();

                    // Get the EntryName value from comment
                    if (commentEntry != null && ((CommentEntryParmHandler)commentEntry).getEntryNameSource() == EntryNameSource.SUBSTRING)
                    { 
                        // Name substring rules: beginIndex must be from 0 to length-1, and
                        // endIndex is either -1 for the rest of the text or greater than
                        // beginIndex and below the length. Example with "INV12345" (length 8):
                        // begin 0 and end 3 give "INV", begin 3 and end -1 give "12345", and end 8
                        // is rejected with a logged message.
                        int beginIndex = ((CommentEntryParmHandler)commentEntry).getNameBeginIndex(); 
                        int endIndex = ((CommentEntryParmHandler)commentEntry).getNameEndIndex();
                        if (  beginIndex > -1 && beginIndex < comment.length() )
                        {
                            if (endIndex == -1)
                                commentType.append( comment.substring( (beginIndex) ) );
                            else if (endIndex > beginIndex && endIndex < comment.length())
                                commentType.append( comment.substring((beginIndex), (endIndex) ));
                            else
                            {
                                //publish errMsg "endIndex" invalid
                                super.reporter.logMessage(new Message(IndexerMessages.INVALID_SUBSTRING, 
                                                                      new Object[] {"endIndex",
                                                                                    new Integer(endIndex), 
                                                                                    ((CommentEntryParmHandler)commentEntry).getMatchExpression()}));
                            }
                        }
                        else
                        {
                            //publish errMsg "beginIndex" invalid
                            super.reporter.logMessage(new Message(IndexerMessages.INVALID_SUBSTRING, 
                                                                      new Object[] {"beginIndex",
                                                                                    new Integer(beginIndex), 
                                                                                    ((CommentEntryParmHandler)commentEntry).getMatchExpression()}));
                        }
                    }   
                    
                    // Used when the entry has no substring name or the substring was rejected.
                    // Example: for index 2 and page count 5, the name is the comment type followed
                    // by ":Doc#:2:Page#:5".
                    if(commentType.length() == 0)
                    {
                        commentType.append( ev.toString() );
                        commentType.append( ":Doc#:" );
                        commentType.append(Integer.toString( this.indexCount )); 
                        commentType.append( ":Page#:" );
                        commentType.append(Integer.toString( page.getPageCount() ));
                    }
                  

                    // Get comment Entry value from comment
                    if (commentEntry != null &&  ((CommentEntryParmHandler)commentEntry).getEntryValueSource() == EntryValueSource.SUBSTRING)
                    {
                        // The value substring follows the same range rules. When the range is
                        // rejected, the whole comment text is kept as the value.
                        int beginIndex = ((CommentEntryParmHandler)commentEntry).getValueBeginIndex();
                        int endIndex = ((CommentEntryParmHandler)commentEntry).getValueEndIndex();
                        if (  beginIndex > -1 && beginIndex < comment.length() )
                        {
                            if (endIndex == -1)
                                comment = comment.substring( (beginIndex) );
                            else if (endIndex > beginIndex && endIndex < comment.length())
                                comment = comment.substring((beginIndex), (endIndex));
                            else
                            {   
                                //publish errMsg "endIndex" invalid
                                super.reporter.logMessage(new Message(IndexerMessages.INVALID_SUBSTRING, 
                                                                      new Object[] {"endIndex",
                                                                                    new Integer(endIndex), 
                                                                                    ((CommentEntryParmHandler)commentEntry).getMatchExpression()}));
                            }
                        }
                        else
                        {   
                            //publish errMsg "beginIndex" invalid
                            super.reporter.logMessage(new Message(IndexerMessages.INVALID_SUBSTRING, 
                                                                  new Object[] {"beginIndex",
                                                                                new Integer(beginIndex), 
                                                                                ((CommentEntryParmHandler)commentEntry).getMatchExpression()}));
                        }
                    }
                   
                    // Both the name and the value are trimmed before the entry is added.
                    indexWriter.addComment(commentType.toString().trim(), comment.trim());                                                 
                }
                
                matchCondition = 0;   
            }
            
        }
        
        dc.exit();
    }
    
    private void processPageGroups(XifPage page, UniqueIndexTleHandler tle)
    {
        DebugContext dc = debugProcessPageGroups;
        dc.entry();
        
        // Starts at the page's group node and walks up through its parents while the node's level
        // equals the page index. Each listed node, or every node when "*" is listed, adds its key
        // and value pairs. Example: with page index 4 and nodes at levels 4, 4 and 1, the first
        // two nodes are visited.
        ConfigNode cn = page.getPageGroup();
        int pageIndex = page.getPageIndex();
        boolean matchCondition = false;
        
        //Get TLE by walking up page hierarchy and looking for matching TLE
        while((cn != ConfigNode.EMPTY) && (cn != null) && (cn.getLevel() == pageIndex ))
        {
            String name = cn.getName();
            
            // The "*" check comes first, so with a wildcard list, every node is processed
            // regardless of its name.
            if (tle.containsName(wildcard))
            {
                matchCondition = true;
                
                if (dc.isEnabled(5))
                {
                    dc.log(5, "Processing all Page Group Names");
                }
            }
            else if (tle.containsName(name))
            {
                matchCondition = true;
                if (dc.isEnabled(5))
                {
                    dc.log(5, "Processing Page Group: " + name);
                }
            }   
            else
            {
                if (dc.isEnabled(5))
                {
                    dc.log(5, "Skipping Page Group: " + name);
                }
            }
            
            if (matchCondition)
            {   
                int size = cn.size();
                
                if (size > 0)
                {
                    for (int i  = 0; i < size; i++)
                    {
                        //If filter, let the filter Index what he wants                                           
                        String key = cn.getKeyAt(i);
                        String value = cn.getValueAt(i);                        
                        
                        // The filter also receives the group name. Default indexing adds only the
                        // key and the value.
                        if (filter != null)
                        {
                            filter.onTextPairAdded(page, indexWriter, name, key, value);
                        }
                        else  //No filter - default indexing/adding of Page Groups Names included
                        {
                            indexWriter.addTle(key, value);
                        }
                    }
                }                
                
                // Cleared for each node, so one matching node does not make its parents match.
                matchCondition = false;
            }
            
            cn = cn.getParent();
        }
        
        dc.exit();
    }
    
    /**
     * Runs after page groups and comments have been indexed for this page, so a filter flushing
     * here sees all of the page's entries. Without a filter, this step does nothing.
     */
    private void processPage(XifPage page)
    {
        DebugContext dc = debugProcessPage;
        dc.entry();
        
        if (filter != null)
        {   
            // Lets the filter flush buffered data to the index when the page is done.
            filter.onFlush(page, indexWriter);
        }
        
        dc.exit();
    }
    
    /**
     * Only forwards the end binder and clears the document state. The caller decides whether a new
     * index starts.
     */
    private void sendEndDocument (EndOfDocumentBinder eodobj)
    {
        DebugContext dc = debugSendEndDocument;
        dc.entry();
        
        sendEvent(eodobj);
        documentStarted = false;
        docPageCount = 0;
        
        dc.exit();
    }
    
    private void sendPage (XifPage page)
    {
        DebugContext dc = debugSendPage;
        dc.entry();

        // Incremented before any document start, so {PAGENO} in a document opened here is the
        // 1-based file number of its first page.
        pageCountInFile++;
        // Order for every page: open a document if none is open, send the queued XFT events, then
        // send the page. Queued events therefore follow the start of the document they are indexed
        // into.
        if (!documentStarted)
        {
            dc.log(9, "start new document");
            sendStartDocument (new XifDocument(""));
        }
        docPageCount++;
       
        if (dc.isEnabled(9))
        {
            dc.log(9, "docpagecount=" + docPageCount + " : filepagecount=" + pageCountInFile);
        }
        
        // A failure while sending queued events is logged as a job error, and the page is still
        // sent.
        try
        {
            flushEvents();
        } catch (PageLocatorException e)
        {
            dc.exception(e);
            Message m = new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage());            
            ((SelverixJob)super.context).logJobError(this, m, e);                                    
        }
        // Set the page count in the index
        page.setPageCount(docPageCount);
        // By now docPageCount is this page's 1-based position in its document.
        sendEvent(page);
        
        dc.exit();
    }
    
    private void sendEvent(ComponentKind event)
    {
        DebugContext dc = debugSendEvent;
        dc.entry();
        
        if (dc.isEnabled(5))
        {
            dc.log(5, "event=" + event);
        }
        
        // Without a downstream component, the event is dropped.
        if ( super.downstream != null)
        {
            super.downstream.process(event, this);
        }
        
        dc.exit();
    }
    
    /**
     * Resets the document counters and collects the field names used in the document name.
     */
    public void start3()
    {
        // Must run after configure and before any event: fieldValues is only created here, and
        // collected field events use it while doc breaking is on. indexCount and pendingEvents are
        // not reset here.
        pageCountInFile = 0;
        docPageCount = 0;
        documentCount = 0;
        documentStarted = false;
        lastFieldValue = null;
        fieldValues = new Hashtable ();    
        VariableStringParser vsp = new VariableStringParser();

        try
        {
            // Example: the template "{FLD:acct}-{DOCNO}" gives fieldValues the key "acct" with an
            // empty value.
            vsp.parse(((DocBreakingParmHandler)((IndexFilterParmHandler)parmHandler).getDocBreaking()).getDocumentName(), VAR_START, VAR_END, new BuildFieldsCallback());
        }
        catch (ParseException p)
        {
            p.printStackTrace();
        }
    }

    public String getDescription()
    {
        return "Breaks the print stream into documents based on Xft fields, sections or pagecount.";
    }
    
    public  ComponentApi.ComponentCategory getComponentCategory()
    {
        return ComponentApi.TOOL;
    }
    
    public  String getTypeName()
    {
        return componentName2;
    }
    
    /**
     * Checks, in this order, the license checksum, the host, the platform, the expiry date and
     * whether this component's part name is licensed. The first failure throws an
     * InvalidLicenseException carrying a LoggedMessage, and configure turns it into a
     * ComponentException.
     */
    private final void validateLicense(ComponentParmHandler2 targetParm)
    throws Exception
    {        
        String host = HostAddress.getHostAddress();
        String platform = "";
        D2eProcess.getInstance();
        LicenseParmHandler licInfo = D2eProcess.getProcessInfo().getLicense();

        // Verify the license is valid by regenerating and verifying the checksum
        try {
                // The SHA digest covers a fixed literal prefix followed by the product, customer,
                // eval flag, config id, audit flag, every host, every platform, every component
                // and the day, month and year. A change to any of these values, or to their order,
                // changes the digest.
                MessageDigest md = MessageDigest.getInstance("SHA");
                
                StringBuffer clearText = new StringBuffer("LICENSE_SALT");
                
                int componentCount;
                int i = 0;

                clearText.append(licInfo.getProduct());
                clearText.append(licInfo.getCustomer());
                clearText.append(BooleanParser.toString(licInfo.getEval()));
                clearText.append(licInfo.getConfigId());
                clearText.append(BooleanParser.toString(licInfo.isAuditRequired()));

                componentCount = licInfo.getHostCount();
                for (i = 0; i < componentCount; i++)
                    clearText.append(licInfo.getHost(i));

                componentCount = licInfo.getPlatformCount();
                for (i = 0; i < componentCount; i++)
                    clearText.append(licInfo.getPlatform(i));

                componentCount = licInfo.getComponentsCount();
                for (i = 0; i < componentCount; i++)
                    clearText.append(licInfo.getComponents(i));

                clearText.append(((DateParmHandler)licInfo.getDate()).getDay());
                clearText.append(((DateParmHandler)licInfo.getDate()).getMonth());
                clearText.append(((DateParmHandler)licInfo.getDate()).getYear());

                byte[] encrypted = null;

                try {
                    encrypted = md.digest(clearText.toString().getBytes("UTF-8"));
                }
                catch (UnsupportedEncodingException uee)
                {
                    LoggedMessage lm = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, uee.toString());
                    throw new InvalidLicenseException(lm);
                }

                // The digest is compared with the hex checksum from the license. Any difference,
                // including a different length, counts as corrupt.
                boolean isEqualDigest = MessageDigest.isEqual(encrypted,
                                            Translate.hexStringToBytes(licInfo.getChecksum())); 
                
                if (!isEqualDigest)
                {
                    LoggedMessage lm = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT);
                    throw new InvalidLicenseException(lm);
                }
        }
        catch (NoSuchAlgorithmException nsae) {
            LoggedMessage lm = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, nsae.toString());
            throw new InvalidLicenseException(lm);
        }

        // Check the host values
        boolean matchFound = false;;
        
        int hostCount = licInfo.getHostCount();
        
        // A license with no hosts accepts any host.
        if (hostCount == 0)
            matchFound = true;
        
        for (int i = 0; i < hostCount; i++)        
            if (host.equals(licInfo.getHost(i)))
            {
                matchFound = true;
                break;
            }
        
        if (! matchFound) {
            StringBuffer hostList = new StringBuffer();
            for (int i = 0; i < hostCount; i++)
                hostList.append(licInfo.getHost(i) + ", ");
            // Removes the trailing ", " from the list. This is only reached with at least one
            // host, since zero hosts counts as a match.
            hostList.delete(hostList.length() - 2, hostList.length());
        
            LoggedMessage lm = new LoggedMessage(LicenseMessages.INVALID_HOST, hostList.toString(), host);
            throw new InvalidLicenseException(lm);
        }

        // Check the platforms
        try {
            // If reading os.name throws, platform keeps its initial value.
            platform = System.getProperty("os.name");
        }
        catch (Exception e) {
            // Ignored; the platform stays empty.
        }
        
        // Check the platform values
        matchFound = false;
        
        int platformCount = licInfo.getPlatformCount();
        
        // A license with no platforms accepts any platform.
        if (platformCount == 0)
            matchFound = true;
        
        for (int i = 0; i < platformCount; i++)        
            if (platform.equals(licInfo.getPlatform(i)))
            {
                matchFound = true;
                break;
            }
        
        if (! matchFound) {
            StringBuffer platformList = new StringBuffer();
            for (int i = 0; i < platformCount; i++)
                platformList.append(licInfo.getPlatform(i) + ", ");
            // Only reached with at least one platform, so there is always a trailing ", " to
            // remove.
            platformList.delete(platformList.length() - 2, platformList.length());
        
            LoggedMessage lm = new LoggedMessage(LicenseMessages.INVALID_PLATFORM, platformList.toString(), platform);
            throw new InvalidLicenseException(lm);
        }

        // Check the date.  If the current date is equal to or later than the licensed date,
        // throw an error.
        Calendar testCal = Calendar.getInstance();
        DateParmHandler  dph = (DateParmHandler)licInfo.getDate();

        // testCal keeps the current time of day and only takes the year, month and day from the
        // license.
        testCal.set((dph.getYear()),(dph.getMonth()),(dph.getDay()));
       
        long cur = Calendar.getInstance().getTime().getTime();
        // val is the number of milliseconds from now until the licensed date. A negative value
        // means the date has passed.
        long val = testCal.getTime().getTime() - cur;

        // Check the difference range
        if (val < 0) {
            LoggedMessage lm = new LoggedMessage(LicenseMessages.LICENSE_EXPIRED);
            throw new InvalidLicenseException(lm);
        }     
        
        // Check to see if the component in use is licensed.
        // Start by getting the number of components within the license file
        int compCount = licInfo.getComponentsCount();
        
        // Cycle through the component to see if an associated String value
        // equals the component being used.  As soon as a match is found,
        // there is no reason to continue.
        matchFound = false;
        
        // The part name of the component's parameters must equal one licensed component entry
        // exactly (case-sensitive).
        String componentName = ((ComponentParmHandler)targetParm).getPart();
        
        for (int i = 0; i < compCount; i++) {
            if (componentName.equals(licInfo.getComponents(i)))
            {
                matchFound = true; 
                break;
            }
        }
            
        // If no match, the component was not licensed, so throw an exception.
        if (!matchFound)
        {
            LoggedMessage lm = new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED, componentName);
            throw new InvalidLicenseException(lm);
         }
    } 
    
    private void startIndex (XifDocument doc)
    {
        DebugContext dc = debugSetupXifIndex;
        dc.entry();
        // Called for every input document with breaking off, for each logical document, for each
        // split, and for a page that arrives before any document. Each call numbers a new
        // IndexDocument.
        indexCount++;        
        indexWriter = new IndexDocument(doc, indexCount, getName3());
        indexWriter.setSecondaryIndex(new GlobalIndex());
        
        // The filter is attached to each new index and told that a document begins, before any
        // entry is added.
        if (filter != null)
        {
            indexWriter.setHandler(filter);
            filter.onDocumentBegin(indexWriter);
        }
        
        dc.exit();
    }
    
    /**
     * Part of IndexSource, which filters reach through the component passed to onStart and onEnd.
     */
    public JobRecord getSchema()
    {
        return super.context.getJob().getJobRecord();
    }
    
    public ComponentManager getContext()
    {
        return super.context;
    }
    
    public void finish()
    {
        debugStopComponent.entry();

        // Called on a null event or an end-of-file page. The filter ends first, and then the
        // context is told this component is done.
        if (filter != null)
            filter.onEnd(this);
        
        super.context.componentFinished(this);
        
        debugStopComponent.exit();
    }
    
    /**
     * Sends the queued events in arrival order. Matching fields and tables are first indexed into
     * the current indexWriter, which by now belongs to the document of the page being sent.
     * Matching here uses only the XFT options list, and the filter, if present, gets fields and
     * rows even though breaking is on.
     */
    private void flushEvents() throws PageLocatorException
    {
        DebugContext dc = debugSendXftEvents;
        dc.entry();
        
        //Check for Xft Events
        ListIterator pendingEventIter = pendingEvents.listIterator();
        while(pendingEventIter.hasNext())
        {
            XftEvent event = (XftEvent)pendingEventIter.next();
            if (event.getKind2() == 11)   // collected field
            {
                String fref = event.getFormName();
                String fvalue = null;       
                // The field value is read again from the event when it is flushed.
                fvalue = event.getFormEntry().getResult().getResultString();
                                
                if (((IndexFilterParmHandler)parmHandler).getXftOptions().matches(fref))
                {
                    if (filter != null)
                        filter.onRefAdded(event.getSource(), indexWriter, fref, fvalue);
                    else
                        indexWriter.addXftField(fref, fvalue);
                }
            }
            else if (event.getKind2() == 8)   // start of index table
            {
                String tname = event.getTableName();
                if (((IndexFilterParmHandler)parmHandler).getXftOptions().matches(tname))
                {
                    indexWriter.createTable(event.getTableName());
                }
            }
            else if (event.getKind2() == 10)   // end of index table
            {
                String tname = event.getTableName();
                if (((IndexFilterParmHandler)parmHandler).getXftOptions().matches(tname))
                {
                    indexWriter.removeTable(event.getTableName());
                }
            }
            else if (event.getKind2() == 9)   // table row
            {
                String tname = event.getTableName();
                if (((IndexFilterParmHandler)parmHandler).getXftOptions().matches(tname))
                {
                    if (filter != null)        //If filter, let the filter Index what he wants
                    {
                        Region r = event.getRow();
                        filter.onRefWithInfo(event.getSource(), indexWriter, tname, r);
                    }
                    else    //No filter - default indexing of table included
                    {   
                        sendTableIndex (event);
                    }
                }
            }
            
            // Every queued event is forwarded, whether or not it was indexed.
            sendEvent(event);
        }
        // The queue is emptied only after every queued event has been sent.
        pendingEvents = new ArrayList ();
    }

    /**
     * Decides a page-group split for the page about to be sent. The group must start at that page:
     * its level must equal pageCountInFile + 1, because sendPage has not counted the page yet.
     * Example: two pages already sent and a group of level 3 gives a split. When no patterns are
     * configured, only the level test applies.
     */
    private boolean shouldSplit(ConfigNode pageGroup)
    {
        boolean ret = false;

        if (pageGroup != null)
        {
            RE [] res = ((DocBreakingPatternsParmHandler)((IndexFilterParmHandler)parmHandler).getDocBreaking()).getPatterns ();
            if (res != null)
            {
                // Only the first pattern that matches the group name is tested for its level. The
                // loop then stops, even if the level check failed. Expressions that did not
                // compile are skipped.
                for (int i = 0; i < res.length; i++)
                {
                    if (res[i] != null && res[i].isMatch(pageGroup.getName()))
                    {
                        if (pageGroup.getLevel() == pageCountInFile + 1)
                        ret = true;
                        break;
                    }
                }
            }
            else
            {
                if (pageGroup.getLevel() == pageCountInFile + 1)
                ret = true;
            }
        }

        return ret;
    }
        
    /**
     * Collects the names after "FLD:" in the document name template as keys of fieldValues with
     * empty values. A name used twice gives one key, and literal text is ignored.
     */
    private class BuildFieldsCallback implements VariableStringParser.ICallback
    {     
        public void variable (String variable)
        {
            if (variable.startsWith(FIELD_PREFIX))
            {
                String field = variable.substring(FIELD_PREFIX.length());
                fieldValues.put(field, "");
            }
        }
        
        public void text (String text)
        {}
    }
    
    /**
     * Builds a document name by appending the template's literal text and replacing each known
     * variable. Unknown variable names add nothing. Example: "{DOC}-{DOCNO}" with docName "batch"
     * for the third document gives "batch-3". A {DOC} or {SECTION} that has not been set yet
     * appends "null", as StringBuffer does for a null String.
     */
    private class BuildDocNameCallback implements VariableStringParser.ICallback
    {
        private StringBuffer output;
        private BuildDocNameCallback ()
        {
            output = new StringBuffer ();
        }
        public void variable (String variable)
        {
           
            if (variable.startsWith(FIELD_PREFIX))
            {
                String field = variable.substring(FIELD_PREFIX.length());
                // The field was registered by start3, so the lookup finds the value collected
                // since the last document start, or an empty string.
                output.append((String)fieldValues.get(field));
            }
            else if (variable.equalsIgnoreCase(DOC_NO_VAR))
            {
                output.append(documentCount);
            }
            else if (variable.equalsIgnoreCase(PAGE_NO_VAR))
            {
                // When sendPage opens the document, this is the file number of its first page.
                // When a logical document binder opens it, this is the number of pages already
                // sent.
                output.append(pageCountInFile);
            }
            else if (variable.equalsIgnoreCase (DOC_VAR))
            {
                output.append(docName);
            }
            else if (variable.equalsIgnoreCase (SECTION_VAR))
            {
                output.append(sectionName);
            }
            
        }
        public void text (String text)
        {
            output.append (text);
        }
        
        public String getResult()
        {
            return output.toString ();
        }
    }
}
