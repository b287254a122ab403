/*
 * Connects an index-writing step into a component chain. Events flow through process, which
 * attaches a lazily created IndexWriter as a listener to the index of each document binder and
 * then passes the event on downstream. configure must run first, because it supplies the
 * parameters and the I/O helper that process and createIndexWriter read. createIndexWriter picks
 * the concrete writer from the configured type and opens it with a rising sequence number. A null
 * event or an end-of-file page triggers finish, and any failure during handling is logged as a job
 * error instead of being thrown.
 */
package com.selverix.d2e.xdc.component.indexwriter;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.index.IndexDocument;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriterParmHandlerDefault;
import com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterTypeEnum;

public class IndexWriterComponent
    extends AbstractComponent
{
    /**
     * Trace contexts looked up by name once per class; configure traces through initDebugContext
     * and process through processEventDebugContext.
     */
    private static final DebugContext pndDebugContext                        = Debug.getDC("com.selverix.d2e.xdc.component.indexer.pnd");
    private static final DebugContext initDebugContext                       = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.init");
    private static final DebugContext processCommentsDebugContext            = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.processComments");
    private static final DebugContext processEventDebugContext               = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.processEvent");
    private static final DebugContext processPageGroupsDebugContext          = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.processPageGroups");
    private static final DebugContext processXftEventDebugContext            = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.processXftEvent");
    private static final DebugContext setupNewXifDocumentIndexDebugContext   = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.setupNewXifDocumentIndex");
    private static final DebugContext startComponentDebugContext             = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.startComponent");
    private static final DebugContext stopComponentDebugContext              = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.stopComponent");
    private static final DebugContext newDocumentNotificationDebugContext    = Debug.getDC("com.selverix.d2e.xdc.component.indexer.Indexer.newDocumentNotification");
    
    /**
     * Type name returned by getTypeName and placed in the error messages that process builds.
     */
    public static final String componentName3 = "indexwriter";
    int writerCount;
    
    /**
     * Settings cast from the handler given to configure; null until configure runs, so process and
     * createIndexWriter depend on configure having been called.
     */
    OnDemandIndexWriterParmHandlerDefault parms;

    /**
     * Single writer shared by all documents: it is created on the first document that has an index
     * and then added as listener to every later index document, so output for all documents goes
     * through this one writer.
     */
    private IndexWriter writer;

	/**
	 * Job I/O helper taken in configure and handed to the writer's open.
	 */
	private IoUtility ioUtility;

    /**
     * Next sequence passed to open; it is post-incremented per created writer, so the first writer
     * gets 1 and the field becomes 2.
     */
    private int writerSequence = 1;

    public void configure(String configName, ParmHandler parmHandler, ComponentManager component) throws ComponentException
    {
        DebugContext tracer = initDebugContext;
        tracer.entry();

        super.initialize(configName, component);

        // Taken from the job of the given manager, so writers create their output through the
        // job's I/O helper.
        this.ioUtility = component.getJob().getIoUtility();
        // The cast requires the handler to be an OnDemandIndexWriterParmHandlerDefault; any other
        // type makes configure throw ClassCastException.
        this.parms = (OnDemandIndexWriterParmHandlerDefault)parmHandler;

        tracer.exit();
    }

    public ComponentResult getResult()
    {
        // No result object is produced, so callers get null.
        return null;
    }

    private void forwardEvent(ComponentKind event)
    {
    	// Forwarding is skipped when no downstream component is connected, so this component can
    	// sit last in the chain.
    	if (super.downstream != null)
        	super.downstream.process(event, this);
    }

    /**
     * Handles an event and forwards it to the downstream component.
     * 
     * @param event
     *            The event to handle.
     */
    public void process(ComponentKind event, ConnectableComponent producer)
    {
        // Handles the event first and forwards it afterwards, a null event included, so downstream
        // components see events in the same order.
        DebugContext tracer = processEventDebugContext;
        tracer.entry();
        try
        {
            if (tracer.isEnabled(5) == true)
                tracer.log(5, "event=" + event + " : producer=" + producer);
            // A null event marks the end of input: finish runs here, and the null is still
            // forwarded below.
            if (event == null)
            {
                this.finish();
            }
            else if (event.getKind() == ComponentKind.BINDER_TYPE)
            {
                XifBinder binder = (XifBinder) event;
                // Document binders are handled only when the parameters enable the writer; a
                // disabled document binder matches neither this branch nor the page branch and is
                // only forwarded.
                if (binder.getBinderType() == XifBinder.DOCUMENT
                        && parms.getEnabled())
                {
                    XifDocument xifDoc = (XifDocument) binder;
                    String indexerName = parms.getIndexerName();
                    IndexDocument indexDoc = null;

                    // A non-empty indexer name selects that index by name; when it is not found,
                    // an error is logged and indexDoc stays null, so the second error below is
                    // logged as well.
                    if (!indexerName.equals(""))
                    {
                        indexDoc = xifDoc.getIndex(indexerName);

                        if (indexDoc == null)
                        {
                            Message message = new Message(JobMessages2.COMPONENT_ERROR, 
                                    getName3(), getTypeName(), 
                                    "Indexer Component with the name '" + indexerName + "' not found. If there is only one Indexer Component, leave the IndexerName parameter blank. Otherwise, use " +
                                    "a valid Indexer name.");
                            super.context.logError(this, message);
                        }
                    }
                    else
                    {
                        // An empty name falls back to the document's first index, as the error
                        // text advises for a single indexer.
                        indexDoc = xifDoc.getFirstIndex();
                    }

                    if (indexDoc != null)
                    {
                        // create the writer
                        if (writer == null)
                        {
                            // Lazy creation: only the first document with an index builds and
                            // opens the writer; a SelverixException from createIndexWriter reaches
                            // the catch below and is logged.
                            writer = createIndexWriter();
                        }
                        // Registers the shared writer on this document's index so the index
                        // document can notify it as a DocumentListener.
                        indexDoc.addListener(writer);
                    }
                    else
                    {
                        Message message = new Message(JobMessages2.COMPONENT_ERROR, getName3(), getTypeName(), 
                                "Cannot have an Index Writer with no Indexer Component present.");
                        super.context.logError(this, message);
                    }
                }
                else if (binder.getBinderType() == XifBinder.PAGE)
                {
                    XifPage page = (XifPage) binder;
                    // An end-of-file page also triggers finish, so finish can run both here and on
                    // a later null event.
                    if (page.isEndOfFile())
                    {
                        this.finish();
                    }
                }
            }

            // Reached only when the handling above did not throw; after an exception the event is
            // logged and not passed on.
            this.forwardEvent(event);
        }
        catch (Throwable thr)
        {
            // Any Throwable, including cast errors and writer failures, is traced and reported as
            // a job error rather than propagated to the producer.
            tracer.exception(thr);
            Message message = new Message(JobMessages2.GENERIC_ERROR, thr.getLocalizedMessage());
            super.context.logJobError(this,  message, thr);
        }

        tracer.exit();
    }

    public String getDescription()
    {
        return "Writes out index information";
    }

    public ComponentApi.ComponentCategory getComponentCategory()
    {
        return ComponentApi.TOOL;
    }

    public String getTypeName()
    {
        return componentName3;
    }

    private IndexWriter createIndexWriter()
    	throws SelverixException
    {
        IndexWriter writer = null;
        // Chooses the writer class from the configured type and opens it with that type's own
        // options; a type matching none of the four branches leaves writer null.
        IndexWriterTypeEnum type = parms.getIndexWriterType();

        if (type == IndexWriterTypeEnum.ONDEMAND)
        {
            writer = new GenericIndexWriter();
            // Each branch opens the writer right after constructing it, so a writer is returned
            // only if its open succeeded.
            writer.open(parms.getOnDemandOptions(), this.ioUtility, this.writerSequence++);
        }
        else if (type == IndexWriterTypeEnum.XML)
        {
            writer = new XmlIndexWriter();
            writer.open(parms.getXmlOptions(), this.ioUtility, this.writerSequence++);
        }
        else if (type == IndexWriterTypeEnum.FILENET)
        {
            writer = new OnDemandIndexFileWriter(super.context);
            writer.open(parms.getFileNetOptions(), this.ioUtility, this.writerSequence++);
        }
        else if (type == IndexWriterTypeEnum.CUSTOM)
        {
            String className = parms.getCustomWriterClass();

            // An empty class name is rejected before any reflection is attempted.
            if (className.length() <= 0)
            {
                Message message = new Message(JobMessages2.GENERIC_ERROR, "You need to specify a class for the custom index writer.");
                throw new SelverixException(message);
            }
            else
            {
                try
                {
                    // Loads the class by name and creates it through its no-argument constructor;
                    // a class that does not extend IndexWriter fails the cast with
                    // ClassCastException, which is not caught here but in process.
                    writer = (IndexWriter)Class.forName(className).newInstance();
                    writer.open(parms.getCustomWriterSetting(),  this.ioUtility, this.writerSequence++);
                }
                catch (InstantiationException e)
                {
                    // Each of the three reflection failures is wrapped, together with its message,
                    // into a SelverixException for the caller.
                    Message message = new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage());
                    throw new SelverixException(e, message);
                }
                catch (ClassNotFoundException e)
                {
                    Message message = new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage());
                    throw new SelverixException(e, message);
                }
                catch (IllegalAccessException e)
                {
                    Message message = new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage());
                    throw new SelverixException(e, message);
                }
            }
        }
        
        // Null only when the type matched no branch.
        return writer;
    }
}
