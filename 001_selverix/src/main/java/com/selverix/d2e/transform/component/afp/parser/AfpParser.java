package com.selverix.d2e.transform.component.afp.parser;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.resource.RvcService;
import com.selverix.d2e.resource.RvcType;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.common.TransformException;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifPageBuilder;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.component.afp.common.nop.NopRecord;
import com.selverix.d2e.transform.component.afp.common.nop.RvcMapNop;
import com.selverix.d2e.transform.component.afp.common.nop.NopType;
import com.selverix.d2e.transform.component.afp.common.ResourceProvider;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.docindex.DocIndexReader;
import com.selverix.d2e.transform.component.afp.parser.formdef.FormDef;
import com.selverix.d2e.transform.component.afp.parser.mcflist.McfStack;
import com.selverix.d2e.transform.component.afp.parser.mcflist.McfList;
import com.selverix.d2e.transform.component.afp.parser.pagedata.PageData;
import com.selverix.d2e.transform.component.afp.parser.pagedef.PageDefResource;
import com.selverix.d2e.transform.component.afp.parser.parm.ResourceFileDefParm;
import com.selverix.d2e.transform.component.afp.parser.parm.ExternalResourceParmHandler;
import com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler;
import com.selverix.d2e.transform.component.afp.parser.parm.RpTypeEnum;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceGroup;
import com.selverix.d2e.transform.component.afp.parser.resource.PagedefResource;
import com.selverix.d2e.transform.component.afp.parser.resource.AfpResource;
import com.selverix.d2e.transform.component.afp.parser.resource.AfpResourceCache;
import com.selverix.d2e.transform.component.afp.parser.resource.FormdefResource;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.StatsRecorder;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.queue.QueueFactory;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ParserXdcAdapter;

import java.awt.Point;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Component that parses a complete AFP input stream file into pages.
 * @see XifPage
 *
 */
public class AfpParser extends AbstractTransformComponent implements ResourceProvider  {

    static DebugContext classLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.caa");
    static DebugContext startingLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.starting");
    static DebugContext parseNextPageLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.parseNextPage");
    static DebugContext getNextPageLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.getNextPage");
    static DebugContext stoppingLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.stopping");
    static DebugContext processAcifLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.processAcif");
    static DebugContext processPageDefLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.processPageDef");
    static DebugContext processFormDefLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.processFormDef");
    static DebugContext openInputFileLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.openInputFile");
    static DebugContext processPreambleLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.processPreamble");
    static DebugContext initAfpRecordLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.initAfpRecord");
    static DebugContext resourcePreviewLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.resourcePreview");
    static DebugContext buildPagesegPreviewLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.buildPagesegPreview");
    static DebugContext buildOverlayPreviewLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.buildOverlayPreview");
    static DebugContext performShutdownTasksLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.AfpParser.performShutdownTasks");

    // declared as a reference for stop() and pause()
    private AfpParserThread binderThread = null;

    private XifPageBuilder pageFactory;
    private ArrayList savedPages;      // saved XifBinder pages
    private int savedPageIndex = 0;
    private int savedPageCount = 0;

    private boolean finished = false;

    private RvcService jobHandler = null;

    /**
     * Per-job map of Resource->version values
     */
    private Hashtable resourceVersions = new Hashtable();
    private D2EOutputStream outputStream = null;
    private int outputBytes = 0;

    // Stores global states associated with execution of the parser.
    private ScratchBuffer pageState = new ScratchBuffer();

    private D2EOutputStream auxOutputStream = null;

    private long startTime;
    private ResourceFileDefParm jobParms;
    private DuplexState pageBuilder;
    private AfpResourceCache resourceLoader;
    private PageState pageTracker;
    private DocIndexReader docIndex;
    private PageDefResource pageDef;
    private FormDef formDef;
    private String formDefName = null;
        // formdef name set from the AFP file
    private String pageDefName = null;
        // pagedef name set from the AFP file
    private ObjectQueue pageDataQueue;
    private IoUtility ioUtility;
    private AfpRecord inputReader;
    private ResourceStack resourceGroup;
    private EndOfDocumentBinder endPage;
    private McfStack mcfList;

    // instance of runnable translator(s)
    private AfpTranslatorThread[] translatorThreads;

    // direct "translator", if this can be used
    private PageTranslator directTranslator;

    private boolean stopped = false;

    private long addPageTime = 0;
    private long parseTime = 0;

    /**
     * This field is set when clients call the shutdown() method
     */
    protected boolean stopRequested = false;

    /**
     * Get the RVC service, or null if there is none
     */
    public RvcService getResource() {
        return jobHandler;
    }

    public Hashtable getResourceVersions() {
        return resourceVersions;
    }

    /**
     * If versions are available, then resolve a resource name to its
     * resource-specific version
     */
    public String resolveName(String name) {
        // A name with no entry in the map comes back unchanged, so callers can always use the
        // result in place of the name they passed.
        String newName = null;
        if (resourceVersions != null) {
            newName = (String)resourceVersions.get(name);
            if (newName == null) {
                newName = name;
            }
        } else {
            newName = name;
        }
        return newName;
    }

    /**
     *  Add a handler for the NopRecord parameter
     *  We're interested in the RVC_MAP operator
     *
     * @param rec the operator to register
     */
    public synchronized void registerHandler(NopRecord rec) {
        if (rec.getType() == NopType.RVC_MAP) {
            List operands = ((RvcMapNop)rec).getOperands();
            for (int i = 0; i < operands.size(); i++) {
                String resString = (String)operands.get(i);
                //locate index of the separator
                int sep = resString.indexOf('-');
                // Parsing of the operand list stops at the first operand that has no '-' or starts
                // with one; the operands after it are not registered.
                if (sep <= 0) {
                    //no separator or empty name part
                    break;
                }
                //extract the name part
                String resName = resString.substring(0, sep);
                //store full resource name in the map
                resourceVersions.put(resName, resString);
            }
        }
    }


    public ResourceFileDefParm getJobParms() {
        return jobParms;
    }

    public DuplexState getPageBuilder() {
        return pageBuilder;
    }

    public AfpResourceCache getResourceLoader() {
        return resourceLoader;
    }

    public PageState getPageTracker() {
        return pageTracker;
    }

    public PageDefResource getPageDef() {
        return pageDef;
    }

    public FormDef getFormDef() {
        return formDef;
    }

    public String resolveFormDefName() {
        // The job parameter wins over the name found in the AFP file. An empty parameter means the
        // file's name is used, and if the file gave none either the result stays "". When both are
        // set and differ, the override is logged.
        String fdName = ((AfpParserParmHandler)jobParms).getFormDef();
        // check whether overiding the formdef name provided in
        //   DEFORMDEFordered
        if (fdName.equals(""))
        {
            if (formDefName != null)
                fdName = formDefName;
        }
        else if (formDefName != null && !formDefName.equals(fdName)) {
            Message message = new Message(AfpMessages.RESGROUP_OVERRIDE,
                    "formdef", formDefName, fdName);
            super.logger.logMessage(message);
        }

        return(fdName);
    }

    public void setFormDefName(String name)
    {
        formDefName = name;
    }

    public String resolvePageDefName() {
        // This mirrors resolveFormDefName, but an empty result here tells processPageDef to load
        // no pagedef at all.
        String pdName = ((AfpParserParmHandler)jobParms).getPageDef();
        // check whether overiding the pagedef name provided in
        //   DEPAGEDEFordered
        if (pdName.equals("")) {
            pdName = null;
        }
        if (pdName != null)
        {
            if (pageDefName != null && !pageDefName.equals(pdName))
            {
                Message message = new Message(AfpMessages.RESGROUP_OVERRIDE,
                        "pagedef", pageDefName, pdName);
                super.logger.logMessage(message);
            }
        }
        else
        {
            if (pageDefName != null) {
                pdName = pageDefName;
            }
            else {
                pdName = "";
            }
        }

        return(pdName);
    }

    public void setDefaultPageDefName(String name) {
        // only set if pageDefName hasn't already been set
        if (pageDefName == null) {
          pageDefName = name;
        }
    }

    public ResourceStack getResourceGroup() {
        return resourceGroup;
    }

    public McfStack getMcfList() {
        return mcfList;
    }

    public AfpParser(
            ComponentApi index,
            String name,
            SelverixJob jobServices,
            ResourceFileDefParm jobParms,
            ComponentParmHandler2 componentParms)
            throws Exception {

        super(index, name, jobServices, jobParms, componentParms);

        classLog.entry();

        checkLicense(componentParms);

        this.pageFactory = jobServices.getJobRecord().getTransformer();

        jobHandler = super.system.getJobManager().getResourceProvider().getProvider();
        if (jobHandler != null) {
            try {
                jobHandler.startJob(super.system.getJobRecord());
            } catch (Exception e) {
                throw new SelverixRuntimeException(e, "exception thrown by rvc.jobStarting()");
            }
        }
        this.jobParms = jobParms;

        // get ioUtility instance
        ioUtility =super.system.getIoUtility();


        // Allocate queues. The XifBinder page queue is sequential.
        // Page data queue is a FIFO queue. If there are no translator
        // threads, pageDataQueue stays null and a PageTranslator instance
        // will be created to do the translating.
        int trans = ((AfpParserParmHandler)jobParms).getTuning().getTranslatorCount();
        // When translators exist there must be at least one binder thread to drain their output.
        // The IO count is raised to 1 so the sequential XifBinder queue gets created.
        int io = ((AfpParserParmHandler)jobParms).getTuning().getIOThreadCount();
        if (io == 0 && trans > 0)
            io = 1;

        int pages = 1;
        if (trans > 0) {
            pages = trans;
            // With N translators, the page data queue has one producer (the parser) and N
            // consumers. The binder queue below has N producers and one consumer, so pages leave
            // in sequence order.
            this.pageDataQueue =
                    QueueFactory.getFifoQueue(
                    "AfpParser-PageDataQueue",
                    ((AfpParserParmHandler)jobParms).getTuning().getInputQueueSize(),
                    1,
                    pages);
        }
        if (io > 0) {
            super.queue =
                    QueueFactory.getSequentialQueue(
                    "AfpParser-XifBinderQueue",
                    ((AfpParserParmHandler)jobParms).getTuning().getOutputQueueSize(),
                    pages,
                    1);
            binderThread = new AfpParserThread(this);
        }
        else {
            // With no binder queue, pages are buffered in savedPages and createTransformer parses
            // on demand in the caller's thread.
            this.savedPages = new ArrayList();
            savedPageIndex = 0;
        }

        this.resourceLoader = new AfpResourceCache(this);

        classLog.exit();
    }

    /**
     * Returns the next page, parsing pages as needed when no page
     * queue is used.
     *
     * @return The next page.
     */

    public XifBinder createTransformer() {


        getNextPageLog.entry();
        XifBinder page = null;

        // Without a page queue, pages are parsed here until the
        // one we are looking for is available.
        if (super.queue == null) {
            getNextPageLog.log(9, "XifPageQueue=null");
            // Parsing continues until the next page is buffered or the input is finished. A parse
            // call that yields no page, for example one for a skipped page before the start page,
            // just loops again.
            while (savedPages.size() <= savedPageIndex && !finished) {
                if (getNextPageLog.isEnabled(9)) {
                    getNextPageLog.log(9, "SavedXifEventsSize=" +
                            savedPages.size() + " , SaveXifEventsIndex="
                            + savedPageIndex);
                }
                getNextPageLog.log(5, "Calling parseNextPage()...");
                boolean canContinue = parseNextPage();
                getNextPageLog.log(5, "...done parseNextPage(), result=" +
                        canContinue);


                if (!canContinue){
                    break;
                }
            }


            if (savedPages.size() > savedPageIndex) {
                page = (XifBinder)savedPages.get(savedPageIndex);
                savedPageIndex++;
                // Once every buffered page has been handed out, the list is emptied and the index
                // is reset, so the buffer never holds pages that were already returned.
                if (savedPages.size() == savedPageIndex) {
                    savedPageIndex = 0;
                    savedPages.clear();
                }
            }

        }

        // remove next page from XifPage queue, blocking if necessary
        else {
            getNextPageLog.log(9, "Removing a page from the XifPageQueue...");
            // This blocks until a producer adds the next page in sequence; it can return null,
            // which the debug line reports.
            page = (XifBinder)super.queue.removeNext();
            boolean pageIsNull = page == null;
            if (getNextPageLog.isEnabled(9))
                getNextPageLog.log(9, "...done removing a page from the XifPageQqueue (page is null="
                                + pageIsNull);

        }
        return page;
    }

    /**
     * Check the resource preview parameters to see if any have been
     * entered.
     *
     * @return true if any resource has been specified
     */
    private boolean tryPreviewResource()
            throws InterruptedException, TransformException {
        resourcePreviewLog.entry();
        boolean yesPreviewed = false;

        ResourcePreviewParmHandler rPreview = ((AfpParserParmHandler)jobParms).getResourcePreview();

        RpTypeEnum rpType = rPreview.getRpType();
        String name28 = rPreview.getName28();
        if (rpType == RpTypeEnum.NONE) {
            yesPreviewed = false;
        } else {

            yesPreviewed = true;
            // A missing resource throws TransformException, which is caught here. The preview then
            // still ends with the end-of-file page added in the finally block.
            try {
                if (rpType == RpTypeEnum.FONT) {
                    previewUnsupported(name28);
                    yesPreviewed = true;
                } else if (rpType == RpTypeEnum.OVERLAY) {
                    previewOverlay(name28);
                    yesPreviewed = true;
                } else if (rpType == RpTypeEnum.PAGESEG) {
                    previewPageSegment(name28);
                    yesPreviewed = true;
                }

            } catch (TransformException noSuchResource){
            } finally {
                // add a dummy page for file-end conditions
                int dummySequence = super.queue.getTotalAdded() + 1;
                // create a dummy page for end-of-file stuff
                XifPage dummyPage = this.pageFactory.toPage(dummySequence);
                dummyPage.setEndOfFile(true);
                super.queue.add(dummyPage, dummySequence);
            }
        }
        resourcePreviewLog.exit(yesPreviewed);
        return yesPreviewed;
    }


    /**
     * Does nothing; this resource type is not previewed.
     *
     * @param name28   28-character name of resource
     * @throws TransformException
     */
    private void previewUnsupported(String name28)
            throws TransformException {
    }


    /**
     * Builds a single preview page containing a page segment.
     *
     * @param name28   the lookup name of a page segment
     * @throws TransformException
     */
    private void previewPageSegment(String name28)
            throws TransformException {

        buildPagesegPreviewLog.entry();

        // A preview is always a single page with sequence 1.
        int sequence = 1;
        XifPage segPage = this.pageFactory.toPage(sequence);

        // set page size to preview size
        Point shift = pageTracker.getShift();
        int pX = (int)shift.getX();
        int pY = (int)shift.getY();
        // The page id and sequence are taken from the tracker's shift point x and y.
        segPage.setPageId((int)shift.getX());
        segPage.setPageSequence((int)shift.getY());
        segPage.setPageCount(1);

        // load PageSegment data into XifPage
        this.resourceLoader.getPageseg(name28, this.resourceGroup)
                .callXifForm(segPage, new Point(0,0), 0, pageTracker, pageState);

        // queue the single page
        if ((super.queue.add(segPage, sequence)) == false){
            throw new TransformException("Error previewing pageseg resource when adding to XifPageQueue");
        }

        buildPagesegPreviewLog.exit();
    }


    /**
     * Builds a single preview page containing an overlay.
     *
     * @param name28  the lookup name of an overlay
     * @throws TransformException
     */
    private void previewOverlay(String name28)
            throws TransformException {

        buildOverlayPreviewLog.entry();

        int sequence = 1;
        XifPage overlayPage = this.pageFactory.toPage(sequence);

        // set page size to preview size
        Point shift = pageTracker.getShift();
        overlayPage.setPageId((int)shift.getX());
        overlayPage.setPageSequence((int)shift.getY());
        overlayPage.setPageCount(1);

        // load overlay data into XifPage
        this.resourceLoader.getOverlay(name28, this.resourceGroup)
                .draw(overlayPage, new Point(0,0), 0, pageTracker, pageState);

        // queue the single page
        if ((super.queue.add(overlayPage, sequence)) == false){
            throw new TransformException("Error previewing pageseg resource when adding to XifPageQueue");
        }

        buildOverlayPreviewLog.exit();
        return;
    }


    /**
     * Get the number of threads needed to run parser. This should include
     * all translators and serializer threads, if there are any.
     * @return int - thread count
     */
    public int getThreadCount() {
        // Negative counts are treated as 1 here. Zero IO threads with translators present counts
        // one IO thread, matching the constructor. For example, 3 translators and 0 IO threads
        // return 4.
        int translators = ((AfpParserParmHandler)jobParms).getTuning().getTranslatorCount();
        int ioThreads   = ((AfpParserParmHandler)jobParms).getTuning().getIOThreadCount();
        if (ioThreads < 0)
            ioThreads = 1;
        if (translators < 0)
            translators = 1;

        if (ioThreads == 0 && translators > 0)
            ioThreads = 1;

        return ioThreads + translators;
}

/**
 * Return parm list for this component.
 * @return the component parameters
 */
  public ComponentParmHandler2 getParms() {
        return super.getParms();
    }


    /**
     * Start up the parser. Opens the input file,
     * does all the parsing of nops and and settings and create
     * appropriate objects based on the settings.
     *
     */
    public void onStart() {

        startingLog.entry();
        startTime = System.currentTimeMillis();

        try {
            // The resource stack and MCF mapper must exist before any preamble is read, because
            // resource groups found there are pushed onto this stack.
            resourceGroup = new ResourceStack();

            // create the Mcf mapper
            mcfList = new McfStack(new McfList(jobParms), this);

            startingLog.log(1, "Afp Parser starting...");

            openOutputStream();
            openAuxOutputStream();

            // Order matters. ACIF resources and the input preamble must be read before the pagedef
            // and formdef are resolved, because resolution uses names and resource groups found in
            // the file.
            openInputFile();

            processAcif();

            processPreamble(inputReader);

            processPageDef();

            processFormDef();

            // set up the classes that execution is shared between
            pageBuilder = new DuplexState(this);
            pageTracker = new PageState(this);

            loadPageResources();

            // start translator threads only if no resource preview was done
            boolean resourceProcessed = tryPreviewResource();
            // Translator threads and the direct translator are created only for normal parsing;
            // after a resource preview neither exists.
            if (resourceProcessed == false) {

                // A negative translator count is treated as 0 here, which selects the direct
                // translator.
                int theSize = Math.max(((AfpParserParmHandler)jobParms).getTuning().getTranslatorCount(), 0);
                if (theSize != 0) {
                    translatorThreads = new AfpTranslatorThread[theSize];
                    for (int i = 0; i < theSize; i++) {
                        String name = "AfpTranslator thread #" + i;

                        PageTranslator translator = new PageTranslator(this, name, super.system);
                        translatorThreads[i] = new AfpTranslatorThread(translator,
                                                    pageDataQueue,
                                                    name,
                                                    super.system,
                                                    super.logger,
                                                    super.xdcContext);
                        translatorThreads[i].start();
                    }
                } else {

                    directTranslator = new PageTranslator(this, "AfpTranslator direct", super.system);
                    // The empty array lets the shutdown, pause and resume loops run without a null
                    // check.
                    translatorThreads = new AfpTranslatorThread[0];
                }

            }

            if (binderThread != null)
                binderThread.start();
        } catch (Exception e) {

            // Any startup failure is logged as a job error and ends the parse, and is not
            // rethrown, so onStart always returns.
            startingLog.exception(e);
            // Print a message and return.
            super.system.logJobError(super.xdcContext,
                    new Message(ParserMessages.PARSER_EXCEPTION,
                    new Object[] {ExceptionUtil.getFullString(e)}), e);
            // no page will come: the empty queue ends the parse
            shutdown();
        }
        startingLog.exit();
    } // end onStart()


    /**
     * Read the preamble section from the file.
     * Extract any Resources as well as the
     * structure of the file
     * @param tReader the input to read from
     */
    private void processPreamble(AfpRecord tReader) {

        processPreambleLog.entry();
        boolean keepProcessing = true;
        // Raw records are collected while the preamble is scanned. Collecting is switched off
        // while a document index or resource group reader consumes its own fields, then switched
        // back on.
        tReader.setCollecting(true);
        tReader.setKeepRaw(true);

        try {
            while (keepProcessing) {
                tReader.readNextRecord();
                // The preamble is any run of document-index and resource-group sections. The first
                // other structured field ends it.
                if (tReader.currentSfid == StructuredFieldId.BEGIN_DOCUMENT_INDEX) {
                    //finished with this list of structured fields
                    tReader.setCollecting(false);
                    this.docIndex = new DocIndexReader(tReader);
                    tReader.setCollecting(true);
                } else if (tReader.currentSfid == StructuredFieldId.BEGIN_RESOURCE_GROUP) {
                    //finished with this list of structured fields
                    tReader.setCollecting(false);
                    ResourceGroup group = new ResourceGroup(this, tReader,
                                                 ((AfpParserParmHandler)jobParms).getResGroupOption(),
                                                 this.ioUtility);
                    // Resource groups from the preamble are pushed at level 0.
                    this.resourceGroup.push(group, 0);
                    tReader.setCollecting(true);
                } else {
                    keepProcessing = false;

                    if (processPreambleLog.isEnabled(9))
                        processPreambleLog.log(9, "Finished preamble, found Sfid: " + tReader.currentSfid.code);
                    // The field that ended the preamble belongs to the page data, so it is marked
                    // with requestSkip rather than handled here.
                    tReader.requestSkip();
                }
            }
        } catch (UserNotifiableException e) {
            //report the problem but don't suppress the original exception
            super.logger.logMessage(new Message (JobMessages2.EXCEPTION,
                        new Object[] {ExceptionUtil.getStackTrace(e)}));
            super.logger.logMessage(e.getUserMessage());
            processPreambleLog.log(9, "Problem processing preamble!");
            processPreambleLog.exception(e);
        }
        processPreambleLog.exit();
    }

    /**
     *  Closes the input reader.
     */
    public void execute() {

        // The reader is set to null after closing, so a repeated call does nothing.
        if (inputReader != null) {
            inputReader.closeInput();
            inputReader = null;
        }
    }

    private void performShutdownTasks() {

        performShutdownTasksLog.entry();

        // Can't proceed until all translator threads stopped.
        if (this.translatorThreads != null) {
            try {
                // At end of input, stopped is already true and the translators end on their own
                // after finishedAdding. Only an early shutdown asks them to stop.
                if (stopped == false) {
                    for (int i = 0; i < this.translatorThreads.length; i++) {
                        this.translatorThreads[i].stopThread();
                    }
                }
                // Every translator must have finished before the final pages are queued, so that
                // the end page and the end-of-file page come after all translated pages.
                for (int i = 0; i < this.translatorThreads.length; i++) {
                    this.translatorThreads[i].join();
                }

                // Adjust for endPage situation: it follows the last queued binder (numbered from 1).
                if (endPage != null)
                    addXifPage(endPage, getAddedPageCount() + 1);

                // add resources used by the job to final page
                resourceLoader.addToQueue(super.queue, pageState);

                // The end-of-file page takes the sequence after the last added page. That same
                // number is passed to finishedAdding so the sequential queue knows its last entry.
                int dummySequence = getAddedPageCount() + 1;
                // create a dummy page for end-of-file stuff
                XifPage dummyPage = this.pageFactory.toPage(pageTracker.getPageCount());
                dummyPage.setEndOfFile(true);
                addXifPage(dummyPage, dummySequence);


                if (super.queue != null)
                        super.queue.finishedAdding(dummySequence);
              } catch (InterruptedException e) {
                performShutdownTasksLog.exception(e);
              }
        }
        writeRunStats();

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
            outputStream = null;
        }

        if (auxOutputStream != null) {
            try {
                auxOutputStream.close();
            } catch (Exception e) {
            }
            auxOutputStream = null;
        }


        if (jobHandler != null) {
            try {
                jobHandler.stopJob(super.system.getJobRecord());
            } catch (Exception e) {
                // A failure to end the RVC job is rethrown as a runtime exception, unlike the
                // stream-close failures above, which are ignored.
                throw new SelverixRuntimeException(e, "exception thrown by rvc.jobStopping()");
            }
        }

        ((ParserXdcAdapter)super.xdcContext).setAutoDispatch(true);

        performShutdownTasksLog.exit();
    }

    /**
     * Parse any resources from an ACIF file.
     */
    private void processAcif() {

        processAcifLog.entry();

        try {

            FileDefList acif = ((AfpParserParmHandler)jobParms).getFdAcif();

            // An ACIF file is optional. Its preamble is read only for resources, with a reader
            // separate from the main input.
            if (acif.getEntryCount() > 0) {
                D2EInputStream acifStream = this.ioUtility.createInputStream(acif);
                AfpRecord acifReader = new AfpParserRecord(this);
                acifReader.setInputStream(acifStream);
                processPreamble(acifReader);
                try {
                    acifStream.close();
                } catch (IOException ie) {
                    // A close failure is wrapped so that the catch below logs it like an open
                    // failure, and parsing carries on without the ACIF resources.
                    throw new SelverixIOException(ie);
                }
            }
        } catch (SelverixIOException e) {
            Message message = new Message(AfpMessages.RES_CANNOT_BE_USED, ((SelverixException)e).getBriefDetails());
            super.logger.logMessage(message);
            processAcifLog.exception(e);
        }

        processAcifLog.exit();
    }

    /**
     * Parse the formdef input file.
     *
     * @throws TransformException
     */
    private void processFormDef()
            throws TransformException {

        processFormDefLog.entry();
        processFormDefLog.log(1, "Afp parser parsing FormDef");
        // use the job's formdef if specified, else the one from the AFP file
        String fdName = resolveFormDefName();
        FormdefResource fr = this.resourceLoader.getFormdef(fdName, this.resourceGroup);
        this.formDef = fr.getFormdef();

        // The formdef is taken before the failure check, so formDef may hold whatever the failed
        // resource returned when the exception is thrown.
        if (fr.isFailed() == true)
        {
            throw new TransformException("formdef could not be loaded");
        }

        processFormDefLog.exit();
    }

    /**
     * Parses the pagedef input file. An exception is thrown, if the file
     * can't be loaded. If the
     * pageDef name is not specified, it will be read from the AFP file,
     * if available.
     */
    private void processPageDef()
            throws TransformException {

        processPageDefLog.entry();
        processPageDefLog.log(1, "Afp parser parsing PageDef");

        // check if either job or AFP file (DEPAGEDef ordered) specifies a pagedef
        String pdName = resolvePageDefName();
        // An empty name means neither the job nor the AFP file named a pagedef, so pageDef stays
        // null.
        if (pdName.length() > 0) {
            PagedefResource pr = this.resourceLoader.getPagedef(pdName, this.resourceGroup);
            this.pageDef = pr.getPagedef();

            if (pr.isFailed()){
                // The message shows the job parameter name, which is empty when the name came from
                // the AFP file.
                throw new TransformException("Pagedef \"" + ((AfpParserParmHandler)jobParms).getPageDef() + "\" could not be parsed/loaded.");
            }
        }

       processPageDefLog.exit();
    }


    /**
     * Parses the next page and hands it to a translator. At the end of
     * the input the shutdown tasks are run.
     *
     * @return false when the input is exhausted or a stop was requested
     */
    public boolean parseNextPage(){

        boolean canContinue = true;

        parseNextPageLog.entry();
        // After shutdown() sets stopRequested, no more pages are parsed.
        if (stopRequested)
        {
            return false;
        }
        try {
            long st = System.currentTimeMillis();

            // The start page is 1-based. setEnded is called when the page about to be parsed is
            // the start page.
            if (((AfpParserParmHandler)jobParms).getStartPage() == (pageTracker.getPageCount() + 1)) { //1-based
                pageBuilder.setEnded();
            }
            PageData tp =
                    new PageData(pageBuilder, pageTracker, inputReader, super.logger);

            parseTime = parseTime + (System.currentTimeMillis() - st);
            if (tp != null && ! tp.isEndOfFile()) {
                if (parseNextPageLog.isEnabled(5))
                    parseNextPageLog.log(5, "Adding page " + pageTracker.getPageCount() +
                            " to AfpPage queue");
                // don't bother to provide a translator if not within range
                if (((AfpParserParmHandler)jobParms).getStartPage() <= pageTracker.getPageCount()) {

                    // If at current page, input record needs to setup for
                    // page serialization as well.
                    if (((AfpParserParmHandler)jobParms).getStartPage() == pageTracker.getPageCount())
                        tp.resetSheet();

                    // Assign the page data to a serializer thread.
                    int pageSequence = getPagesProcessed();


                    // If no translator threads, the page is translated here.
                    if (this.directTranslator != null) {
                        // With the direct translator, the page is translated and emitted in this
                        // thread. A null result adds no page.
                        XifPage xif = this.directTranslator.translatePage(tp);
                        if (xif != null)
                            this.directTranslator.putPage(tp, xif);

                    } else {
                        st = System.currentTimeMillis();
                        pageDataQueue.add(tp, pageSequence);
                        addPageTime = addPageTime + (System.currentTimeMillis() - st);
                    }

                }
            }
            // End of input and a parse failure (below) are where finished is set and the shutdown
            // tasks run from the parsing side.
            if (tp == null || tp.isEndOfFile()) {
                canContinue = false;
                finished = true;
                int pageCount = pageTracker.getPageCount();

                // pageCount is not used after this point.
                if (pageTracker.getPageCount() < ((AfpParserParmHandler)jobParms).getStartPage())
                    pageCount = 0;
                if (pageDataQueue != null) {
                    // Passing the total added tells the consumers how many entries to expect
                    // before they stop.
                    pageDataQueue.finishedAdding(pageDataQueue.getTotalAdded());
                }

                // Adjust for endPage situation.
                if (tp != null) {
                    endPage = tp.getEndOfDocumentBinder();
                    // Without an end page of the last parsed page, an empty end-of-document
                    // binder ends the output.
                    if (endPage == null) {
                        endPage = new EndOfDocumentBinder();
                    }

                }

                // At end of input, begin shutting down.
                stopped = true;
                performShutdownTasks();

            }
        } catch (Exception e) {
            // A parse failure is logged as a job error, and parsing ends as at the end of input.
            canContinue = false;
            finished = true;
            parseNextPageLog.exception(e);
            Message message = new Message (ParserMessages.PARSER_EXCEPTION,
                   new Object[]{ExceptionUtil.getLocalizedMessage(e), this.getClass().getName()});
            this.system.logJobError(super.xdcContext, message, e);
            if (!stopped) {
                if (pageDataQueue != null)
                    pageDataQueue.finishedAdding(pageDataQueue.getTotalAdded());
                stopped = true;
                performShutdownTasks();
            }

        }
        parseNextPageLog.exit();
        return canContinue;
    }

    /**
     * Opens the job's input file.
     *
     * @throws TransformException
     */
    private void openInputFile()
            throws TransformException {

        openInputFileLog.entry();
        FileDefList fdList = null;
        try {

            // If an explict input file is given in the job record,
            // use that as the input file.
            String fileName = this.getSystem().getJobRecord().getInput();
            String ioHandlerName = this.getSystem().getJobRecord().getInputName();
            if (fileName != null && !(fileName.equals(""))) {
                FileDef input = new FileDef(fileName);
                input.setIoHandlerFactoryInstance(ioHandlerName);
                fdList = new FileDefList("FdInput");
                fdList.addEntry(input);

            } else
                fdList = ((AfpParserParmHandler)jobParms).getFdInput();

            D2EInputStream inputStream = this.ioUtility.createInputStream(fdList);
            inputReader = new AfpParserRecord(this);
            inputReader.setInputStream(inputStream);
            // The main input is read leniently.
            inputReader.setLenient(true);

            openInputFileLog.log(1, "Input file opened successfully");
        } catch (ParmException e) {
            // Parameter and IO failures both end as TransformException, which onStart logs as a
            // job error.
            throw new TransformException("Problem using job record's input file" +
                   " ("+e.getMessage()+")");
        } catch (SelverixIOException e) {

            Message message = new Message(ParserMessages.SOURCE_FILE_NOT_FOUND,
            ((SelverixException)e).getBriefDetails());
            super.logger.logMessage(message);
            throw new TransformException( "Could not open input file " +
                    "(" + ((SelverixException)e).getRootCause().getLocalizedMessage() + ")");
        }
        openInputFileLog.exit();
    }

    /**
     *  Open an additional file for input during processing process.
     */
    public AfpRecord openNamedInput(String resName, FileDefList def) {

        initAfpRecordLog.entry();
        AfpRecord aRecord = null;
        try {

            // This returns null when the resource cannot be opened, after logging that it cannot
            // be used.
            D2EInputStream r = ioUtility.createInputStream(def, resName);
            aRecord = new AfpParserRecord(this);
            aRecord.setInputStream(r);
            // The record just opened is read strictly.
            aRecord.setLenient(false);

        } catch (SelverixIOException e) {
            Message message = new Message(AfpMessages.RES_CANNOT_BE_USED, ((SelverixException)e).getBriefDetails());
            super.logger.logMessage(message);
            initAfpRecordLog.exception(e);
        }

        finally {
            initAfpRecordLog.exit();
        }
        initAfpRecordLog.exit();
        return aRecord;
    }

    public void reset() {
        // Statistics are logged only when info-level logging is enabled.
        if (super.logger.isSeverityEnabled('I')) {
            super.logger.logSimpleMessage('I', super.name
                    + " AFP Parse Time (ms) " + this.parseTime);
            super.logger.logSimpleMessage('I', super.name
                    + " AFP Add Page Time (ms) " + this.addPageTime);
            if (pageDataQueue != null) {
                super.logger.logSimpleMessage('I',
                        super.name + " AFP Page Queue: Total add waits = " +
                        pageDataQueue.getTotalAddWaits() + ", total time ~= " +
                        pageDataQueue.getTotalAddWaitTime() +
                        " ms (subject to rounding errors)");

                super.logger.logSimpleMessage('I',
                        super.name + " AFP Page Queue: Total remove waits = " +
                        pageDataQueue.getTotalRemoveWaits() + ", total time ~= " +
                        pageDataQueue.getTotalRemoveWaitTime() +
                        " ms (subject to rounding errors)");
            }

            resourceLoader.logResourceUsage();
        }
    }


    /**
     * Write the run statistics, if a stats file is defined.
     */
    private void writeRunStats() {
        // test for presence of FDStats in parms.
        FileDefList fdStats = ((TuningParmHandler)((AfpParserParmHandler)jobParms).getTuning()).getFdStats();
        // A stats file is optional; without one, nothing is written.
        if (fdStats.getEntryCount() > 0) {
            StatsRecorder statsInfo = new StatsRecorder(this.ioUtility, fdStats);
            long endTime = System.currentTimeMillis();
            statsInfo.setElapsedTime(endTime - this.startTime);
            statsInfo.setPagesProcessed(getPagesProcessed());
            // The thread count recorded is the configured translator count as given, not the value
            // from getThreadCount.
            statsInfo.setThreadCount(((AfpParserParmHandler)jobParms).getTuning().getTranslatorCount());
            if (pageDataQueue != null)
                statsInfo.addQueueStats(pageDataQueue);
            if (super.queue != null)
                statsInfo.addQueueStats(super.queue);
            statsInfo.writeStats();
        }
    }


    /**
     * Skipped page are not counted when AFP was started after
     * the beginning.
     *
     * @return the actual page count processed, minus any skipped
     *         pages.
     */
    private int getPagesProcessed() {
            // Get rid of skipped pages from count (start page is 1 based)
            int pagesProcessed = pageTracker.getPageCount()
                    - ((AfpParserParmHandler)jobParms).getStartPage() + 1;
            if (pagesProcessed < 0)
                pagesProcessed = 0;
            return pagesProcessed;
    }

  public IoUtility getIoUtility() {
        return ioUtility;
    }


    public void shutdown() {

        // This is set first so that a parse call running in parallel stops at its next check.
        this.stopRequested = true;
        // standard shutdown first
        super.shutdown();

        // stop queues to ensure ending
        if  (pageDataQueue != null)
        {
            // Forcing the page data queue down releases threads blocked adding or removing, which
            // the joins in performShutdownTasks need.
            pageDataQueue.forceShutdown();
        }

        // perform the shutdown tasks
        this.performShutdownTasks();
    }

    /**
     * Pause all threads.
     */
    public void onStop() {

        // This pauses the threads. translatorThreads is null after a resource preview.
        if (this.translatorThreads != null)
            for (int i = 0; i < this.translatorThreads.length; i++)
                translatorThreads[i].pauseThread();

        if (binderThread != null)
            binderThread.pauseThread();
    }

    /**
     * Resume all threads.
     */
    public void onPause() {

        // This resumes the threads paused by onStop.
        if (this.translatorThreads != null)
            for (int i = 0; i < this.translatorThreads.length; i++)
                translatorThreads[i].resumeThread();

        if (binderThread != null)
            binderThread.resumeThread();
    }

    /**
     * License checking: checksum, host, platform and component.
     *
     * @param compParms
     * @throws Exception
     */
    private final void checkLicense(ComponentParmHandler2 compParms)
             throws Exception {

        // Start with checking the license file itself.

        boolean validHost = false;
        // The checks run in this order: checksum, host, platform, component. The first failure
        // throws InvalidLicenseException.
        boolean validPlatform = false;
        boolean validComponent = false;
        String myIp = HostAddress.getHostAddress();

        String platform = "";



        D2eProcess.getInstance();
        LicenseParmHandler licenseparms = D2eProcess.getProcessInfo().getLicense();
        byte[] realSum = null;

        // Start by creating the checksum of the actual license.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA");
            // The hash covers the fixed prefix followed by every license field in a fixed order.
            // Changing the order or any field's text form invalidates every existing checksum.
            StringBuffer tempSum = new StringBuffer("LICENSE_SALT"); // Salt.
            tempSum.append(licenseparms.getProduct());
            tempSum.append(licenseparms.getCustomer());
            tempSum.append(BooleanParser.toString(licenseparms.getEval()));
            tempSum.append(licenseparms.getConfigId());
            tempSum.append(BooleanParser.toString(licenseparms.isAuditRequired()));
            int value = licenseparms.getHostCount();
            int index;

            for (index = 0; index < value; index++) {
                tempSum.append(licenseparms.getHost(index));
            }

            value = licenseparms.getPlatformCount();
            for (index = 0; index < value; index++) {
                tempSum.append(licenseparms.getPlatform(index));
            }

            value = licenseparms.getComponentsCount();
            for (index = 0; index < value; index++) {
                tempSum.append(licenseparms.getComponents(index));
            }

            tempSum.append(((DateParmHandler)licenseparms.getDate()).getDay());
            tempSum.append(((DateParmHandler)licenseparms.getDate()).getMonth());
            tempSum.append(((DateParmHandler)licenseparms.getDate()).getYear());

            realSum = null;
            try {
                // we need to convert to UTF-8 so that we can hash any characters the customer
                // may have in the string
                realSum = digest.digest(tempSum.toString().getBytes("UTF-8"));
            } catch ( UnsupportedEncodingException uee ) {
                LoggedMessage lm = new LoggedMessage(
                    LicenseMessages.LICENSE_CORRUPT, uee.toString());
                throw new InvalidLicenseException(lm);
            }
            // MessageDigest.isEqual compares the whole digest whatever the content, and a length
            // mismatch counts as unequal.
            if (!MessageDigest.isEqual(realSum, Translate.hexStringToBytes(licenseparms.getChecksum())))
            {
                LoggedMessage lm = new LoggedMessage(
                    LicenseMessages.LICENSE_CORRUPT);
                throw new InvalidLicenseException(lm);
            }
        } catch (NoSuchAlgorithmException e) {
            LoggedMessage lm = new LoggedMessage(
                LicenseMessages.LICENSE_CORRUPT, e.toString());
            throw new InvalidLicenseException(lm);

        }

        // Validate the IP address.
        int size = licenseparms.getHostCount();

        // An empty host list allows every host. The error path below therefore always has at least
        // one host, so removing the trailing ", " is within range.
        if (size == 0) {
            // no hosts listed: any host is allowed
            validHost = true;
        }

        for (int i = 0; i < size; i++) {
            if (myIp.equals(licenseparms.getHost(i))) {
                validHost = true;
                break;
            }
        }

        // Log that the wrong IP address was used.
        if (!validHost) {
           // Build an error message with the wrong IP address expected.
            StringBuffer ipList = new StringBuffer();

            for(int i=0; i<size; i++) {
                ipList.append(licenseparms.getHost(i)).append(", ");
            }
            ipList.delete(ipList.length() - 2, ipList.length());

            LoggedMessage lm = new LoggedMessage(
                LicenseMessages.INVALID_HOST, ipList.toString(), myIp);
            throw new InvalidLicenseException(lm);
        }


        // Validate the Platform.
        try {
            // If the property cannot be read, platform stays "" and matches no listed platform.
            platform = System.getProperty("os.name");
        } catch (Exception e) {
        }

        size = licenseparms.getPlatformCount();

        // An empty platform list allows every platform, as with hosts.
        if (size == 0) {
            // no platforms listed: any platform is allowed
            validPlatform = true;
        }

        for (int i = 0; i < size; i++) {
            if (platform.equals(licenseparms.getPlatform(i))) {
                validPlatform = true;
                break;
            }
        }

        // Log that the wrong platform was used.
        if (!validPlatform) {
            // Build an error message with the wrong platform expected.
            StringBuffer platformList = new StringBuffer();

            for(int i=0; i<size; i++) {
                platformList.append(licenseparms.getPlatform(i)).append(", ");
            }
            platformList.delete(platformList.length() - 2, platformList.length());

            LoggedMessage lm = new LoggedMessage(
                LicenseMessages.INVALID_PLATFORM, platformList.toString(), platform);
            throw new InvalidLicenseException(lm);
        }


        // Validate the Component name.
        size = licenseparms.getComponentsCount();
        String compName = ((ComponentParmHandler)compParms).getPart();

        // Unlike hosts and platforms, an empty component list allows no component.
        for (int i = 0; i < size; i++) {
            if (compName.equals(licenseparms.getComponents(i))) {
                validComponent = true;
                break;
            }
        }

        // Do an error.
        if (!validComponent) {

            LoggedMessage lm = new LoggedMessage(
                LicenseMessages.FEATURE_NOT_LICENCED, compName);
            throw new InvalidLicenseException(lm);
        }
    }

    /**
     * Write data to the serial output stream
     * @param dataBuf buffer to write from
     * @param dataOff offset of the first byte to write
     * @param dataLen count of bytes to write
     * @throws java.io.IOException
     */
    public void writeOutput(byte[] dataBuf, int dataOff, int dataLen) throws IOException {
        if (outputStream != null) {
            // Only bytes actually written are counted, so getOutputBytes stays 0 without an echo
            // file.
            outputStream.write(dataBuf, dataOff, dataLen);
            outputBytes += dataLen;
        }
    }

    public void writeAuxOutput(byte[] dataBuf, int dataOff, int dataLen) throws IOException {
        if (auxOutputStream != null) {
            auxOutputStream.write(dataBuf, dataOff, dataLen);
        }
    }

    public boolean hasOutputStream() {
        return (outputStream != null);
    }

    public boolean hasAuxOutputStream() {
        return (auxOutputStream != null);
    }

    public long getOutputBytes() {
        return outputBytes;
    }


    /**
     * Create the output file stream with the IoHandler
     */
    private void openOutputStream() {
        FileDefList fdOut = ((AfpParserParmHandler)jobParms).getFdPageEcho();
        if (fdOut.getEntryCount() > 0) {
            try {
                // The byte count restarts with each new output stream.
                outputStream = this.ioUtility.createOutputStream(fdOut);
                outputBytes = 0;
            } catch (SelverixIOException e) {
                 classLog.exception(e);
             }
        }
    }

    private void openAuxOutputStream() {
        ResGroupOptionParmHandler mi = (ResGroupOptionParmHandler)((AfpParserParmHandler)jobParms).getResGroupOption();
        FileDefList fdIn = mi.getFdResGroupOut();
        if (fdIn.getEntryCount() > 0) {
            try {
                // Failing to open the resource group output is logged, and parsing continues
                // without it; writeAuxOutput then does nothing.
                auxOutputStream = this.ioUtility.createOutputStream(fdIn);
            } catch (SelverixIOException e) {
                DebugContext dc = classLog;
                Message m = new Message(ParserMessages.SOURCE_FILE_NOT_FOUND,
                                ((SelverixException)e).getBriefDetails());
                super.logger.logMessage(m);
                dc.exception(e);

            }
        }
    }

/**
 * Add a XifEvent
 * @param page binder to add
 * @param zeroIndex index of the page added, for n-up
 *                 sheet-level queuing
 */
    protected void addXifPage(XifBinder page, int zeroIndex) {

        // Without a queue, pages go into the list that createTransformer drains. savedPageCount
        // keeps the running total even after the list is cleared.
        if (super.queue != null)
            super.queue.add(page, zeroIndex);
        else {
            this.savedPageCount++;
            this.savedPages.add(page);
        }
    }

    /**
     * Get the total number of pages added, irrespective of
     * whether the data is in terms of XifEventLists or
     * XifPages.
     */
    private int getAddedPageCount(){
       // Both counts cover every page added so far, so the end-of-file page sequence is one more
       // than this count in either mode.
       int count = 0;
       if (super.queue != null)
           count = super.queue.getTotalAdded();
       else
           count = this.savedPageCount;
       return count;
    }

    /**
     * Write a resource to the RVC.
     * Information about the resource (version asigned etc.) is maintained
     * per-component in a local hashtable
     *
     * @param data the resource content.
     * @param name the resource name
     * @param type the resource type
     */
    public void writeResource(byte[] data, String name, RvcType type) {
        if (jobHandler != null) {
            try {
                // The RVC assigns the version from the resource content. Any failure is rethrown
                // as a runtime exception.
                String version = jobHandler.mapValue(super.system.getJobRecord(), name, type, data);
                // store resource version in per-job native map
                // note that we store fully qualified name here!
                resourceVersions.put(name, name + '-' + version);
            } catch (Exception e) {
                throw new SelverixRuntimeException(e, "exception occurs determining version of resource - RVC");
            }
        }
    }

    /**
     * Load all external resources specified at job parameters.
     */
    private void loadPageResources() {

        boolean outcome = true;

        int resourceCount = ((AfpParserParmHandler)jobParms).getExternalResourcesCount();
        for (int i = 0; i < resourceCount; i++) {
            ExternalResourceParmHandler resourceParms = (ExternalResourceParmHandler)((AfpParserParmHandler)jobParms).getExternalResources(i);
            String name = resourceParms.getExternalResource();

            // make sure there is a valid name,
            if (name != null && !name.equals("")) {
                resourceLoader.getXifForm(name, resourceGroup, AfpResource.overlayType);
            }
        }
    }

}
