/*
 * Runs one generator component. It takes page and document events from its single producer, builds
 * documents and pages through subclass factories, and spreads translation and writing over
 * optional worker threads. start3 fixes the layout: with no translator threads pages are
 * translated on the event thread, and with no writer thread they are written at once through one
 * PageWriter. Otherwise they pass through sequential queues keyed by page number. At end of input
 * the queues or the writer are closed and statistics written, and checkFinished tells the
 * component manager once, when input or output is done and no worker remains.
 */
package com.selverix.d2e.transform.common;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.log.JobLogEntry;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.LogMessageHandler;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.JobMessages;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.report.Resettable;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.LayerOrder;
import com.selverix.d2e.types.GeneratorStatus;
import com.selverix.d2e.util.StatsRecorder;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.queue.QueueFactory;
import com.selverix.d2e.xdc.common.Component;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * This class represents the abstract base from which all D2E generator
 * components are derived. Pages are translated and written by worker threads
 * that get assigned work by the generator.
 */
public abstract class BaseGenerator implements Component, Resettable
{

    public static final String GENERATOR_NAME = "generator";

    private static final DebugContext classDebug = Debug
            .getDC("com.selverix.d2e.transform.common.ied");

    protected static final DebugContext processEventDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGenerator.processEvent");

    private static final DebugContext pauseDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGenerator."
                    + "pauseComponent");

    private static final DebugContext resumeDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGenerator."
                    + "resumeComponent");

    private static final DebugContext startDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGenerator."
                    + "startComponent");

    private static final DebugContext stopDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGenerator."
                    + "stopComponent");

    private static final DebugContext writeStatsDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGenerator."
                    + "writeStats");

    private static final DebugContext reportSummaryDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGenerator."
                    + "issueReportSummary");

    private static final DebugContext joinDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGenerator."
                    + "joinOnWorkerThreads");

    protected static final int defaultThreadLimit = 50;

    // The name of this generator
    protected String generatorName;

    // The context of this eJob.
    protected SelverixJob context;

    // The statistics of this generator.
    protected GeneratorStatus statistics;

    // Queue of pages waiting for translation.
    protected ObjectQueue inputQueue;

    // The description of how to create and manage this component.
    protected ComponentManager componentManager;

    // parm handler.
    protected ParmHandler parmHandler;

    // Erased area of the last received page.
    private LayerOrder erasedArea;

    /**
     * Created in start3 only when a writer thread runs; it stays null while singleWriter is in
     * use.
     */
    protected ObjectQueue outputQueue = null;

    /**
     * Pre-incremented before each createDocument call, so the first document is number 1.
     */
    protected int documentCount = 0;

    protected boolean aborted = false;

    protected AbstractSelverixLogger logger;

    // Expected parm set of this component.
    private ComponentParmHandler2 parms = null;

    // Data supplier of this component.
    private ConnectableComponent owner = null;

    /**
     * Never negative after computeThreadCounts; 0 means pages are translated on the event thread
     * through translator.
     */
    private int translatorCount = 0;

    private GeneratorTranslatorThread[] translatorThreads = null;

    /**
     * Set by start3 only when there are no translator threads; processEvent and finishInput take
     * the inline path whenever it is non-null.
     */
    protected PlaceholderTransform translator = null;

    private BaseGeneratorWriterThread[] writerThreads = null;

    /**
     * Always 0 or 1 after computeThreadCounts.
     */
    private int writerCount = 0;

    /**
     * Set when writerCount is 0. Pages are then written on whichever thread calls addOutputPage,
     * and finishAdding closes its document directly.
     */
    private PageWriter singleWriter = null;

    /**
     * Workers started by start3. Each removes itself through threadFinished, so an empty list
     * means all have stopped.
     */
    private List threads;

    /**
     * Set by start3; writeStats reports the elapsed time measured from it.
     */
    private long startTime = 0;

    /**
     * Pre-incremented for every page event that is not end of file, even when createPage returns
     * null; it is also the page's key in the input queue.
     */
    protected int pageCount = 0;

    /**
     * Document that receives new pages. It is replaced on each document event and cleared by a
     * null event or an unknown binder type.
     */
    protected AbstractMetaComponent currentDocument = null;

    /**
     * Set once checkFinished has reported completion, so componentFinished and onStopped run at
     * most once.
     */
    private boolean stopped = false;

    /**
     * Set by finish; either this flag or outputDone lets checkFinished go on.
     */
    protected boolean inputDone = false;

    /**
     * Set by finishInput once the end of input has been passed on to the queue or writer.
     */
    protected boolean outputDone = false;

    /**
     * Created in configure and shared by every document of this generator, which stores
     * defaultExtension in it.
     */
    private Properties properties = null;


    public BaseGenerator(ComponentParmHandler2 parms)
    {
        classDebug.entry();

        this.parms = parms;

        this.statistics = new GeneratorStatus(this);

        if (classDebug.isEnabled(9))
        {
            classDebug.log(9, this.toString());
        }

        classDebug.exit();
    }

    public void connect(ConnectableComponent newOwner)
            throws ComponentException
    {
        // Only one producer may connect; a second connect throws TOO_MANY_PRODUCERS until
        // disconnect clears the first.
        if (this.owner == null)
        {
            this.owner = newOwner;
        }
        else
        {
            Message msg = new Message(GeneratorMessages.TOO_MANY_PRODUCERS,
                    newOwner, this.getTypeName());
            throw new ComponentException(msg);
        }
    }

    /**
     * This method adds a returned page at the appropriate place in the queue to
     * be written, or writes it directly when there is no writer thread.
     */
    public void addOutputPage(AbstractMetaComponent unused, TransformPage page)
    {
        // Without writer threads the page is written on the calling thread; otherwise it is queued
        // under its page number. The document argument is not used in either case.
        if (this.singleWriter != null)
        {
            this.singleWriter.writePage(page);
        }
        else
        {
            this.outputQueue.add(page, page.getPageNumber());
        }
    }


    public void finishAdding(AbstractMetaComponent unused, int documentSize)
    {
        // The single writer ignores documentSize and just closes its document; the output queue
        // receives the size through finishedAdding.
        if (this.singleWriter != null)
        {
            this.singleWriter.closeDocument();
        }
        else
        {
            this.outputQueue.finishedAdding(documentSize);
        }
    }


    // Component interface methods.
    public ComponentApi.ComponentCategory getComponentCategory()
    {
        return ComponentApi.GENERATOR;
    }

    public String getTypeName()
    {
        // parms must be a ComponentParmHandler, since several getters cast it.
        return ((ComponentParmHandler)this.parms).getName();
    }

    public String getName3()
    {
        return this.generatorName;
    }

    public ComponentApi.ComponentType getComponentType()
    {
        return ComponentApi.CONSUMER;
    }

    public String getDescription()
    {
        return ((ComponentParmHandler) this.parms).getDescription();
    }

    public String getPart()
    {
        return ((ComponentParmHandler) this.parms).getPart();
    }

    public String getComponentName()
    {
        return this.generatorName;
    }

    // Abstract getters.
    /** A generator is fed by one producer only (see connect). */
    public int getInputCount()
    {
        return 1;
    }

    /** State shown in the job status: aborted, stopped once finished, else running. */
    public String getStatus()
    {
        if (this.aborted)
        {
            return "Aborted";
        }
        return this.stopped ? "Stopped" : "Running";
    }

    public GeneratorStatus getStatistics()
    {
        return this.statistics;
    }


    public IoUtility getIoUtility()
    {
        return this.context.getIoUtility();
    }


    public SelverixJob getContext()
    {
        return this.context;
    }


    public MfctFontManager getFactory()
    {
        return this.context.getTransform();
    }


    public int getMinThreads()
    {
        return 1;
    }

    public String getDisplayName()
    {
        return this.generatorName;
    }

    public ComponentResult getResult()
    {
        return null;
    }

    public void computeThreadCounts()
    {
        // Translators are clamped at 0. More than one translator forces exactly one writer;
        // otherwise the writer setting is clamped to 0..1. Settings of 4 translators give 4 + 1 =
        // 5 outputs. -2 translators with 3 writers give 0 translators and 1 writer. 0 and 0 give 0
        // and 0, so everything runs on the event thread.
        this.translatorCount = this.getTranslatorCountSetting();
        if (this.translatorCount < 0)
        {
            this.translatorCount = 0;
        }
        if (this.translatorCount <= 1)
        {
            this.writerCount = this.getWriterCountSetting();
            if (this.writerCount < 0)
            {
                this.writerCount = 0;
            }
            else
            {
                if (this.writerCount > 1)
                {
                    this.writerCount = 1;
                }
            }
        }
        else
        {
            this.writerCount = 1;
        }
    }


    public int getOutputCount()
    {
        // Recomputes both counts from the subclass settings on every call before adding them.
        this.computeThreadCounts();
        
        return this.writerCount + this.translatorCount;
    }
    
    public void configure(String pGeneratorName, ParmHandler p,
                          ComponentManager componentManager)
            throws ComponentException
    {
        this.generatorName = pGeneratorName;
        this.parmHandler = p;
        this.componentManager = componentManager;

        // The default is to get a context from the component container.
        this.context = componentManager.getJob();

        this.properties = new Properties();

        // componentManager is cast to SelverixJob here, so configure requires it to be the job
        // itself.
        JobLogEntry entry = new JobLogEntry(
                ((SelverixJob) this.componentManager).getJobRecord(),
                ((ComponentParmHandler)this.parms).getName(), pGeneratorName);

        Report report = ReportFactory.getReport(
                this.context.getJobId());

        // Log messages go both to the job log entry and to the job's report.
        this.logger = new LogMessageHandler(entry, report);
    }


    public void reset()
    {
        reportSummaryDebug.entry();

        // Only queue wait figures are logged, and only for the queues that start3 created.
        if (this.logger.isLoggingEnabled())
        {
            // Output the queue information.
            if (this.inputQueue != null)
            {
                // Each queue reports its add and remove wait counts and their total wait times.
                this.logger.logSimpleMessage('I',
                        this.generatorName + " Input queue add waits: "
                                + this.inputQueue.getTotalAddWaits());

                this.logger.logSimpleMessage('I',
                        this.generatorName + " Input queue add wait time: "
                                + this.inputQueue.getTotalAddWaitTime());

                this.logger.logSimpleMessage('I',
                        this.generatorName + " Input queue remove waits: "
                                + this.inputQueue.getTotalRemoveWaits());

                this.logger.logSimpleMessage('I',
                        this.generatorName + " Input queue remove wait time: "
                                + this.inputQueue.getTotalRemoveWaitTime());
            }

            if (this.outputQueue != null)
            {
                this.logger.logSimpleMessage('I',
                        this.generatorName + " Output queue add waits: "
                        + this.outputQueue.getTotalAddWaits());

                this.logger.logSimpleMessage('I',
                        this.generatorName + " Output queue add wait time: "
                                + this.outputQueue.getTotalAddWaitTime());

                this.logger.logSimpleMessage('I',
                        this.generatorName + " Output queue remove waits: "
                        + this.outputQueue.getTotalRemoveWaits());

                this.logger.logSimpleMessage('I',
                        this.generatorName + " Output queue remove wait time: "
                                + this.outputQueue.getTotalRemoveWaitTime());
            }
        }

        reportSummaryDebug.exit();
    }


    public void pause()
    {
        pauseDebug.entry();

        // threads is created by start3, so pause must not be called before it.
        for (int threadCnt = 0; threadCnt < this.threads.size(); threadCnt++)
        {
            ((PausableThread) this.threads.get(threadCnt)).pauseThread();
        }

        pauseDebug.exit();

    }


    /** Entry point of the Component interface; subclasses override processEvent. */
    public void process(ComponentKind event, ConnectableComponent requestor)
    {
        processEvent(event, requestor);
    }

    public void processEvent(ComponentKind event, ConnectableComponent requestor)
    {
        processEventDebug.entry();

        try
        {
            // If the event is null, its the signal of EOF
            if (event == null)
            {
                this.finishInput();
                // After end of input, a later page would start a new implicit document.
                this.currentDocument = null;
            }
            else
            {
                // Events of any other kind are ignored.
                if (event.getKind() == ComponentKind.BINDER_TYPE)
                {
                    XifBinder binder = (XifBinder) event;
                    XifBinder.Type binderType = binder.getBinderType();

                    if (binderType == XifBinder.PAGE)
                    {
                        // An end-of-file page finishes input just as a null event does, but leaves
                        // currentDocument set.
                        if (((XifPage) binder).isEndOfFile())
                        {
                            this.finishInput();
                        }
                        else
                        {
                            // If a page is received before document, assume
                            // it is all one document and create a document
                            // always
                            if (this.currentDocument == null)
                            {
                                processEventDebug.log(9,
                                    "Received page before first document");
                                // The implicit document is created with a null XifDocument and
                                // takes the next document number.
                                this.currentDocument = this.createDocument(null,
                                    ++this.documentCount, this.outputQueue);
                            }

                            // pageCount is pre-incremented, so pages are numbered from 1 across
                            // the whole run rather than per document.
                            TransformPage page = this.createPage(
                                    (XifPage) binder, this.currentDocument,
                                    ++this.pageCount);
                            

                            // A null page from createPage is dropped, but its number stays used
                            // and the erased area still advances.
                            if (page != null)
                            {
                                // Each page receives the erased area of the page before it in the
                                // same document; the first page of a document gets null.
                                page.setPageBuffer(this.erasedArea);
                                if (translator != null)
                                {
                                    try
                                    {
                                        page.translate(translator);
                                    }
                                    catch (Exception t)
                                    {
                                        // A translation failure is logged as a job error, and the
                                        // page is still added to the document afterwards.
                                        processEventDebug.exception(t);
                                        Message msg = new Message(
                                                GeneratorMessages.GENERATE_EXCEPTION,
                                                new Object[] { this.getName3(),
                                                ExceptionUtil.getFullString(t) });
                                        this.context.logJobError(this, msg, t);
                                        
                                    }
                                    // Write the page on the calling thread
                                    this.currentDocument.addPage(page);
                                }
                                else
                                {
                                    // With translator threads, the page goes to the input queue
                                    // under its page number.
                                    this.inputQueue.add(page, this.pageCount);
                                }
                            }

                            // Remembered for the next page of this document.
                            this.erasedArea = ((XifPage) binder).getErasedArea();

                            processEventDebug.log(9, "Queued page {0}",
                                    new Integer(this.pageCount));

                        }

                    }
                    else if (binderType == XifBinder.DOCUMENT)
                    {
                        this.currentDocument = this.createDocument(
                                (XifDocument) binder, ++this.documentCount,
                                this.outputQueue);

                        // A new document starts without a previous page's erased area.
                        this.erasedArea = null;
                        
                        processEventDebug.log(9, "Received document {0}",
                                new Integer(this.documentCount));
                    }
                    else
                    {
                        // Unknown datatype.
                        this.currentDocument = null;
                        this.erasedArea = null;
                    }
                }
            }
        }
        catch (Throwable e)
        {
            // Any failure while handling an event is logged as a job error and not rethrown to the
            // caller.
            processEventDebug.exception(e);

            Message msg = new Message(JobMessages.GENERIC_ERROR,
                    e.getLocalizedMessage());
            ((SelverixJob) this.componentManager).logJobError(this, msg, e);
        }

        processEventDebug.exit();
    }


    public void disconnect(ConnectableComponent owner)
    {
        // Only the owner that is currently connected is cleared; any other argument is ignored.
        if (owner == this.owner)
        {
            this.owner = null;
        }
    }

    public void stop()
    {
        resumeDebug.entry();

        // Calls resumeThread on each worker thread; threads must already have been created by
        // start3.
        for (int threadCnt = 0; threadCnt < this.threads.size(); threadCnt++)
        {
            ((PausableThread) this.threads.get(threadCnt)).resumeThread();
        }

        resumeDebug.exit();
    }


    public void start3()
    {
        startDebug.entry();

        // Start of the elapsed time that writeStats records.
        this.startTime = System.currentTimeMillis();
        
        // Compute the thread counts one time here.
        this.computeThreadCounts();

        // Sized to writers plus translators, the number of workers this method may add.
        this.threads = new ArrayList(this.getOutputCount());

        try
        {
            int writerCount = this.writerCount;
            startDebug.log(1, "Setup {0} Writers", writerCount);

            // No writer threads: one PageWriter is created and used directly by addOutputPage and
            // finishAdding.
            if (writerCount == 0)
            {
                this.singleWriter = this.createWriter();
            }
            else
            {
                // The output queue is fed by the translator threads, or by the event thread when
                // there are none, and drained by the writer threads.
                this.outputQueue = QueueFactory.getSequentialQueue(
                    "GeneratorOutputQueue", this.getOutputQueueCapacity(),
                    (this.translatorCount == 0 ? 1 : this.translatorCount),
                    this.writerCount);

                // Start each of the writer threads
                for (int writerCnt = 0; writerCnt < writerCount; writerCnt++)
                {
                    startDebug.log(1, "Create Writer:{0}", writerCnt);

                    PageWriter writer = this.createWriter();
                    Thread thisThread = new BaseGeneratorWriterThread(
                        this, this.outputQueue, writerCnt, writer);

                    this.threads.add(thisThread);

                    startDebug.log(1, "Start Writer:{0}", writerCnt);
                    thisThread.start();
                }
            }

            int translatorCount = this.translatorCount;

            startDebug.log(1, "Setup {0} Translators", translatorCount);

            // No translator threads: a single translator is used inside processEvent.
            if (translatorCount == 0)
            {
                this.translator = this.createTranslator();
            }
            else
            {
                // Setup the input/output queues
                this.inputQueue = QueueFactory.getSequentialQueue(
                    "GeneratorInputQueue", this.getInputQueueCapacity(),
                    1, this.translatorCount);

                // Start each of the transform threads
                for (int trnCnt = 0; trnCnt < translatorCount; trnCnt++)
                {
                    startDebug.log(1, "Create Translator:{0}", trnCnt);

                    // Each translator thread gets its own translator from createTranslator and
                    // takes pages from the input queue, which only the event thread fills.
                    PlaceholderTransform translator = this.createTranslator();
                            
                    Thread transThread = new GeneratorTranslatorThread(
                        this, this.inputQueue, trnCnt, translator);

                    this.threads.add(transThread);

                    startDebug.log(1, "Start Translator:{0}", trnCnt);
                    transThread.start();
                }
            }
        }
        catch (Exception e)
        {
            // Failures are logged as job errors, not thrown; threads already started keep running
            // and stay in threads.
            startDebug.exception(e);

            Message msg = new Message(GeneratorMessages.GENERATE_EXCEPTION, 
                    new Object[]
                    { this.generatorName, ExceptionUtil.getFullString(e) });
            this.context.logJobError(this, msg, e);            
        }
        finally
        {
            startDebug.exit();
        }
    }

    public void finish()
    {
        stopDebug.entry();

        // Both queues are shut down before the workers are joined.
        if (this.inputQueue != null)
        {
            this.inputQueue.forceShutdown();
        }

        if (this.outputQueue != null)
        {
            this.outputQueue.forceShutdown();
        }

        try
        {
            this.joinThreads();

            // Write the statistics
            this.writeStats();

            if (this.logger.isSeverityEnabled('I'))
            {
                // The success message reports the page count from the statistics and the number of
                // documents created.
                Message successMessage = new Message(
                        GeneratorMessages.GENERATE_SUCCESSFUL, new Object[]
                        { this.generatorName, new Long(this.statistics.getPages()),
                        new Integer(this.documentCount) });
                this.logger.logMessage(successMessage);
            }
        }
        catch (Exception e)
        {
            stopDebug.exception(e);

            Message msg = new Message(GeneratorMessages.GENERATE_EXCEPTION,
                    new Object[]
                    { this.generatorName, ExceptionUtil.getFullString(e) });
            this.context.logJobError(this, msg, e);            
        }

        finally
        {
            // Runs even when joining or writing statistics fails, so checkFinished can still
            // report completion.
            this.inputDone = true;
            this.checkFinished();
            stopDebug.exit();
        }
    }

    public void joinThreads()
    {

        // Does nothing before start3 has created the thread list.
        if (this.threads != null)
        {
            // Joined from a snapshot because each stopping thread removes itself from threads
            // through threadFinished.
            Object threadArray [] = this.threads.toArray();

            for (int threadCnt = 0; threadCnt < threadArray.length; threadCnt++)
            {
                PausableThread thread = (PausableThread) threadArray[threadCnt];

                // Each thread is asked to stop before it is joined; an interrupted join just moves
                // on to the next thread.
                thread.stopThread();
                try
                {
                    ((Thread) thread).join();
                }
                catch (InterruptedException e)
                {
                }
            }
        }

    }

    public String toString()
    {
        StringBuffer returnValue = new StringBuffer();

        return returnValue.toString();
    }

    /**
     * This method is invoked whenever a generator thread finishes.
     * 
     * @param thread - The thread that finished
     */
    public synchronized void threadFinished(Thread thread)
    {
        // Called by each worker as it stops; synchronized because workers finish on their own
        // threads.
        int index = this.threads.indexOf(thread);
        if (index >= 0)
        {
            this.threads.remove(index);
        }

        // The last worker to leave triggers checkFinished.
        if (this.threads.size() == 0)
        {
            this.checkFinished();
        }
    }

    private synchronized void checkFinished()
    {
        // Completion needs three things: it was not yet reported, input or output is done, and no
        // worker threads are left (a null list counts as none).
        boolean doStopped = true;

        if (this.stopped)
        {
            // Handled one time only
            doStopped = false;
        }
        else if (!this.inputDone && !this.outputDone)
        {
            doStopped = false;
        }
        else if (this.threads != null && this.threads.size() > 0)
        {
            doStopped = false;
        }

        if (doStopped)
        {
            // componentFinished is called before stopped is set, and both happen under this
            // object's lock.
            this.componentManager.componentFinished(this);
            this.stopped = true;

            this.onStopped();
        }
    }


    /**
     * Subclasses may override to process extra stopping logic.
     * This call is guaranteed to be called only once.
     */
    protected void onStopped()
    {
        
    }

    // abstract methods
    protected abstract AbstractMetaComponent createDocument(
            XifDocument document, int documentNumber,
            ObjectQueue pageQueue);


    protected abstract TransformPage createPage(XifPage thisPage,
            AbstractMetaComponent currentDocument, int pgeNumber);

    /**
     * Default translator: one is made per translator thread, or a single one for inline use.
     */
    protected PlaceholderTransform createTranslator()
    {
        return new PlaceholderTransform();
    }

    /**
     * Default writer: one is made per writer thread, or a single one as singleWriter.
     */
    protected PageWriter createWriter()
    {
        return new PageWriter(this);
    }

    protected abstract FileDefList getOutputFileDefs();


    protected abstract FileDefList getStatsFileDefs();


    protected abstract boolean isSinglePass();

    /**
     * Raw settings; computeThreadCounts clamps them before use.
     */
    protected abstract int getTranslatorCountSetting();

    protected abstract int getWriterCountSetting();

    /**
     * Capacities handed to QueueFactory when start3 creates the queues.
     */
    protected abstract int getInputQueueCapacity();

    protected abstract int getOutputQueueCapacity();


    // This method is called when the input completes, tells the queue that the
    // last page has been added and waits for the threads to finish
    protected void finishInput()
    {
        // A null translator means translator threads read the input queue, so that queue is told
        // its total added count; otherwise pages went straight to the output side.
        if (this.translator == null)
        {
            this.inputQueue.finishedAdding(this.inputQueue.getTotalAdded());
        }
        else
        {
            if (this.singleWriter == null)
            {
                // The output queue is given pageCount as its total.
                this.outputQueue.finishedAdding(this.pageCount);
            }
            else
            {
                // The single writer has no queue, so its current document is closed directly.
                this.singleWriter.closeDocument();
            }
        }
        // Output is marked done before the workers are joined, so the checkFinished call that
        // follows can report completion.
        this.outputDone = true;
        this.joinWorkers();
        this.writeStats();
        this.checkFinished();
    }

    private void joinWorkers()
    {
        // These arrays are joined only when they have been set; an interrupted join is logged and
        // the next thread is joined.
        if (this.translatorThreads != null)
        {
            for (int thread = 0; thread < this.translatorThreads.length; ++thread)
            {
                try
                {
                    this.translatorThreads[thread].join();
                }
                catch (InterruptedException ex)
                {
                    joinDebug.exception(ex);
                }
            }
        }


        if (this.writerThreads != null)
        {
            for (int thread = 0; thread < this.writerThreads.length; ++thread)
            {
                try
                {
                    this.writerThreads[thread].join();
                }
                catch (InterruptedException ex)
                {
                    joinDebug.exception(ex);
                }
            }
        }
    }


    private void writeStats()
    {
        writeStatsDebug.entry();

        FileDefList statsFileDefs = this.getStatsFileDefs();

        // Statistics are written only when the subclass supplies at least one stats file def.
        if (statsFileDefs.getEntryCount() > 0)
        {
            StatsRecorder recorder = new StatsRecorder(
                    this.context.getIoUtility(), statsFileDefs);

            // Elapsed time is measured from start3.
            recorder.setElapsedTime(System.currentTimeMillis()
                    - this.startTime);

            // The number of page events received, including pages that createPage dropped.
            recorder.setPagesProcessed(this.pageCount);

            // getOutputCount recomputes the thread counts before reporting them.
            recorder.setThreadCount(this.getOutputCount());

            if (this.inputQueue != null)
            {
                recorder.addQueueStats(this.inputQueue);
            }

            if (this.outputQueue != null)
            {
                recorder.addQueueStats(this.outputQueue);
            }

            recorder.writeStats();
        }

        writeStatsDebug.exit();
    }


    public ComponentParmHandler2 getParmSet()
    {
        return this.parms;
    }


    public AbstractSelverixLogger getLogger()
    {
        return this.logger;
    }


    public Properties getProperties()
    {
        // The same object that every document of this generator reads and extends.
        return this.properties;
    }
}
