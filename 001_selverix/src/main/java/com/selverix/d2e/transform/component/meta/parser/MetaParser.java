package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.common.TransformException;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifPageBuilder;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.FormatStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ParsedStatement;
import com.selverix.d2e.transform.component.meta.parser.pagedata.PhysicalPage;
import com.selverix.d2e.transform.component.meta.parser.parm.CommentParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.RpTypeEnum;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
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

public class MetaParser extends AbstractTransformComponent {

  /** Debug context for this class. */
  static DebugContext classDebug =
      Debug.getDC("com.selverix.d2e.transform.component.meta.parser.ugn");
  /**
   * Separate debug contexts let each phase (start, stop, queueing, preview, join) be traced on its
   * own.
   */
  static DebugContext startingDebug =
      Debug.getDC("com.selverix.d2e.transform.component.meta.parser.MetaParser.starting");
  static DebugContext stoppingDebug =
      Debug.getDC("com.selverix.d2e.transform.component.meta.parser.MetaParser.stopping");
  static DebugContext workSliceDebug =
      Debug.getDC("com.selverix.d2e.transform.component.meta.parser.MetaParser.workSlice");
  static DebugContext queuePageDebug =
      Debug.getDC("com.selverix.d2e.transform.component.meta.parser.MetaParser.queuePage");
  static DebugContext resourcePreviewDebug =
      Debug.getDC("com.selverix.d2e.transform.component.meta.parser.MetaParser.resourcePreview");
  static DebugContext imgPreviewDebug =
      Debug.getDC("com.selverix.d2e.transform.component.meta.parser.MetaParser.buildImgPreview");
  static DebugContext joinDebug =
      Debug.getDC("com.selverix.d2e.transform.component.meta.parser.MetaParser.joinOnTranslators");
  static DebugContext openInputDebug =
      Debug.getDC("com.selverix.d2e.transform.component.meta.parser.MetaParser.openInputFile");

  /** A ParserStopException to be thrown when parsing should be stopped */
  protected static final ParserStopException stopSignal =
      new ParserStopException(true);

  /** JSL options shared with the resource handler and the statement runner */
  private JslOptions jslContext;

  /** The Parser parameters */
  private CommentParmHandler parameters;

  /** Handle for managing resources */
  private MetaResourceHandler resourceManager;

  /** Reads and parses input records from the input source */
  private RecordReader inputReader;

  /**
   * Used to create the individual XifPage output objects. Not used if
   * TranslatorThreads are used
   */
  private PageFeeder xifBinder;

  /** The translator threads */
  private PageWorkerThread[] translatorThreads;

  /** The output queue for serialized page data */
  private ObjectQueue pageDataQueue;
  
  /** The number of pages processed, reported in the statistics. */
  private int pagesProcessed = 0;
  
  /**
   * Tuning stats and queue totals come from the queues, not from this field.
   */
  private int queuedCount = 0;

  /** The next page number to assign */
  private int nextPageNumber = 1;

  private int pageIndex = 0;

   /** Flag indicating the Parser has been stopped */
  private boolean stopped = false;

  /** Statement runner for the MetaParser */
  private PageCreator statementRunner;

  /**
   * Table containing information pertaining to the current file handling state
   * of the parser.
   */
  private ParserLogHolder pageState = new ParserLogHolder();

  /** Set when the last queued page has a background */
  private boolean hasPendingPage = false;
  
  private MetaColorHandler colorManager;

  
  /** The first page to queue. */
  private int startPage;

  /** The last page to queue; 0 means no limit. */
  private int stopPage;
  
  /** The initial JDL statement */
  private FormatStatement statement;
  
  /** The initial JDE entry point of that statement */
  private ParsedStatement statementBlock;

  /**
   * Set to <code>true</code> once the start page has been reached.
   */
  private boolean startPageTriggered = false;

  /**
   * The MetaParserThread running the Parser.
   */
  private MetaParserThread parserThread;

  /** The timestamp used to time the run. */
  private long startTime;
  
  /** Creates the XifPage objects */
  private XifPageBuilder xifFactory;
  
  private IoUtility ioUtility;

  private PageFeeder fallbackBinder;

  /**
   * Loads each preloaded JSL resource through the resource manager in list order. This happens
   * before validateJob, so the preloaded statements are available when the initial JDL is looked
   * up.
   */
  private void addInputFiles() throws IOException {
    // load the preloaded JSL resources
    int count = ((MetaParserParmHandler) parameters).getPreloadJslListCount();
    for (int i = 0; i < count; i++) {
      String file = ((MetaParserParmHandler) parameters).getPreloadJslAt(i);
      resourceManager.getJslResource(file);
    }   // of preload jsl's
  }   // end addInputFiles()
  
  
  
  /**
   * Loads the initial JDL statement and looks up its initial JDE entry point.
   */  
  private void validateJob() throws SelverixException {
    // Collects one message and throws once. A missing JDL skips the JDE lookup, because the JDE is
    // looked up inside that statement.
    boolean haveProblems = false;
    Message message = null;
    
    String jdl = ((MetaParserParmHandler) parameters).getInitialJdl();
    String jdeName = ((MetaParserParmHandler) parameters).getInitialJde();
    statement = resourceManager.getTypeIResource(jdl).getFormatStatement();
    if (statement == null) {
      message = 
          new Message(MetaMessages.CANNOT_LOAD_INITIAL_JDL, jdl);
      haveProblems = true;
      
    } else {

      // Looks up the JDE name inside the loaded JDL. A null result means the entry point is absent
      // from that statement.
      statementBlock = statement.getParsedStatement(jdeName);
      if (statementBlock == null) {
        message = 
          new Message(MetaMessages.CANNOT_LOAD_INITIAL_JDE, jdeName);
        haveProblems = true;
      }
    }
    
    if (haveProblems) {
      throw new SelverixException(message);
    }
  }   // end validateJob()
  

  /**
   * Open the input and prepare to use it to parse individual records
   */
  private void openInputFile() throws TransformException {
  openInputDebug.entry();

    try {
      FileDefList input;
      // A non-empty input file on the job record takes priority over the fdInput list in the PARM
      // file.
      String inputFile = getSystem().getJobRecord().getInput();
      if( inputFile != null && !inputFile.equals("") ) {
        // set input file based on the JobRecord
        input = new FileDefList();
        input.addEntry(new FileDef(inputFile));
      }
      else {
        // set input file based on the PARM file
        input = ((MetaParserParmHandler)parameters).getFdInput();        
      }

      // Parse the available data into individual Records
      D2EInputStream stream = ioUtility.createInputStream(input);
      // The reader is created here and closed in execute(), which also sets it to null.
      inputReader = new RecordReader(logger);
      inputReader.setInput(stream);
    } catch (ParmException e) {
      throw new TransformException(
        "Problem using job record's input file (" + e.getMessage() + ")");
    } catch (SelverixIOException e) {
      String eol = System.getProperty("line.separator");
      // Reports the root cause's text, plus a hint about the filedef and the I/O directives.
      throw new TransformException(e.getRootCause().getLocalizedMessage() + eol
        + "Verify that the filedef is accessible and the I/O directives are" +
        " valid.");
    }
  openInputDebug.exit();
  }
  

  /**
   * Asks each translator to stop without waiting for it; shutdown() calls this after the queues
   * have been force-closed.
   */
  private void stopTranslators() {
    if (translatorThreads != null) {
      int count = translatorThreads.length;
      for (int i = 0; i < count; i++) {
        translatorThreads[i].stopThread();
      }
    }
  }


  /**
   * Waits for every translator to finish. An interrupt is only logged, and the loop moves on to
   * the next thread, so stopParsing is never left stuck on one thread.
   */
  private void joinTranslators() {
  joinDebug.entry();
    if (translatorThreads != null) {
      int count = translatorThreads.length;
      for (int i = 0; i < count; i++) {
        try {
          translatorThreads[i].join();
        } catch (InterruptedException e) {
        joinDebug.exception(e);
        }
      }
    }
  joinDebug.exit();
  }


  /** Creates the queues and, if configured, the translator threads. */
  private void createQueues() {
    // A missing tuning section falls back to default tuning values.
    DefaultingTuningParmHandler dtp = ((MetaParserParmHandler) parameters).getTuning();
    if (dtp == null) {
      dtp = new DefaultingTuningParmHandler();
    }
    dtp.getIOThreadCount();
    int transformers = dtp.getTranslatorCount();
    int inputQueueSize = dtp.getInputQueueSize();
    int outputQueueSize = dtp.getOutputQueueSize();
    
   // The Xif output queue gets one producer per translator, or one producer when there are no
   // translators, and a single consumer. For example, three translators make a queue with 3
   // producers and 1 consumer.
   super.queue = 
       QueueFactory.getSequentialQueue("MetaParser-XifBinderQueue", 
                             outputQueueSize, Math.max(1, transformers), 1);
    // With translators, pages go through pageDataQueue, which has one producer (the parser) and
    // one consumer per translator. With no translators, a single PageFeeder builds the pages on
    // the parser thread.
    if (transformers > 0) {
     pageDataQueue = QueueFactory.getSequentialQueue("MetaParser-PageDataQueue", 
                                inputQueueSize, 1, transformers);
     translatorThreads = new PageWorkerThread[transformers];

      for (int i = 0; i < transformers; i++) {
       // Each translator gets its own PageFeeder, and every feeder writes to the shared output
       // queue.
       translatorThreads[i] = new PageWorkerThread(
           new PageFeeder(this, super.queue, super.system.getTransform()),
                              pageDataQueue, "MetaTranslatorThread-" + (i + 1),
                              system, logger, xdcContext);
      }   // of all transformers
    }   // of transformers
    else {
      xifBinder = new PageFeeder(this, queue, super.system.getTransform());
    }
  }   // end createQueues()
  


  /**
   * Write the statistics to a file, if the file is specified.
   */
  private void writeStats() {
    DefaultingTuningParmHandler tuning = ((MetaParserParmHandler) parameters).getTuning();
    if (tuning != null) {
      FileDefList fdStats = ((TuningParmHandler) tuning).getFdStats();
      // Stats are written only when a stats filedef is configured.
      if (fdStats.getEntryCount() > 0) {
        StatsRecorder recorder = new StatsRecorder(ioUtility, fdStats);
        recorder.setElapsedTime(System.currentTimeMillis() - startTime);
        recorder.setPagesProcessed(pagesProcessed);
        int threadCount = 0;
        tuning.getIOThreadCount();
        recorder.setThreadCount(((MetaParserParmHandler) parameters).getTuning().getTranslatorCount());
        
        // pageDataQueue is null when no translators are configured.
        recorder.addQueueStats(pageDataQueue); 
        recorder.addQueueStats(queue);
        
        recorder.writeStats();
      }
    }
  }


  public void reset() {
    resourceManager.onEvent(super.system);
    colorManager.reportColors();
  }
  

  public int getThreadCount() {
    // One thread for the parser plus one per translator; for example, 2 translators make 3
    // threads.
    DefaultingTuningParmHandler dtp = ((MetaParserParmHandler) parameters).getTuning();
    return 1 + (dtp == null ? new DefaultingTuningParmHandler() : dtp).getTranslatorCount();
  }
  



  /**
   * Constructor. Verifies the license, then sets up the resource handlers
   * and the queues.
   */
  public MetaParser(
      ComponentApi context,
      String componentStartType,
      SelverixJob job,
      CommentParmHandler parameters,
      ComponentParmHandler2 parms) throws InvalidLicenseException {
    // The license is checked before any other setup, so an invalid license fails construction
    // before queues or threads are created.
    super(context, componentStartType, job, parameters, parms);
    classDebug.entry();
    verifyLicense(parms);
    this.parameters = parameters;
    ioUtility = job.getIoUtility();
    
    // The start and stop pages limit what queuePage sends on. A stop page of 0 means there is no
    // upper limit.
    this.startPage = ((MetaParserParmHandler) this.parameters).getStartPage();  
    this.stopPage = ((MetaParserParmHandler) this.parameters).getStopPage();
    
    jslContext = new JslOptions();
    colorManager = new MetaColorHandler(getLogger(), super.system.getTransform());

    resourceManager = 
      new MetaResourceHandler(this, jslContext, colorManager);

    xifFactory = job.getJobRecord().getTransformer();
    // Queues and translator threads are created in the constructor but only started in
    // initializeParse.
    createQueues();
    classDebug.exit();
  }   // end constructor




  /**
   * Runs the statements over the input records, creating the pages.
   */
  public void runParse() {
    workSliceDebug.entry();

    try {
      statementRunner = 
          new PageCreator(this, parameters, inputReader, jslContext);
      statementRunner.processRecords();

    } catch (ParserStopException pse) {
      // A reportable stop is the normal end of the input or the stop page, so it is not logged.
      if (pse.getReportable() == false) {
        system.logJobError(xdcContext,
                           new Message(ParserMessages.PARSER_EXCEPTION,
             new Object[] { ExceptionUtil.getFullString(pse) }), pse);                        
      }
    } catch (Throwable e) {
    workSliceDebug.exception(e);
      system.logJobError(xdcContext,
           new Message(ParserMessages.PARSER_EXCEPTION,
           new Object[] { ExceptionUtil.getFullString(e) }), e);
    } finally { 
      ((ParserXdcAdapter) xdcContext).setAutoDispatch(true);
    }
  workSliceDebug.exit();
  }   // end runParse()




  /**
   * Prepare to initialize for the parse job.
   * Unless a resource preview was requested, start the translator threads,
   * load the preloaded jsl, validate the initial jsl and the entry point,
   * and open the input file(s).
   * Additionally, a time stamp is taken to determine the elapsed translation
   * time.
   */
  public void initializeParse() {
    startingDebug.entry();

    try {
      startTime = System.currentTimeMillis();

      // A resource preview replaces normal parsing. When a preview is requested, no translators
      // are started and no input is opened.
      if (!previewResources()) {
       if (translatorThreads != null) {
          int count = translatorThreads.length;
          for (int i = 0; i < count; i++) {
            translatorThreads[i].start();
          }
        }

        addInputFiles();
        validateJob();
        openInputFile();
      }
    } catch (Exception e) {
      startingDebug.exception(e);
      if (e instanceof SelverixException) {
        // SelverixExceptions already carry a localized message, so that text is logged directly. Any
        // other exception is wrapped in a PARSER_EXCEPTION message.
        system.logJobErrorText(
               xdcContext, e.getLocalizedMessage(), e);
      } else {
         
        Message errorMessage =
          new Message(ParserMessages.PARSER_EXCEPTION,
                   new Object[] { ExceptionUtil.getFullString(e)});
        system.logJobError(xdcContext, errorMessage, e);
      }
      ((ParserXdcAdapter) xdcContext).setAutoDispatch(true);
    }

  startingDebug.exit();
  }   // end initializeParse()



  /**
   * Executes the process to stop the parser.
   */
  public void stopParsing() {

  stoppingDebug.entry();

    // Closes the input side first with its final count. The translators can then drain it and
    // exit, so the join below returns before the output queue is closed.
    if (pageDataQueue != null) {
      pageDataQueue.finishedAdding(pageDataQueue.getTotalAdded());
    }
    joinTranslators();
    // The output queue can only be closed after the join, because until then translators may still
    // be adding pages to it.
    queue.finishedAdding(queue.getTotalAdded());
    writeStats();
    if (stoppingDebug.isEnabled(5)) {
    if (pageDataQueue != null) {
      stoppingDebug.log(5, "\n" + pageDataQueue.getDetailedInfoAndStatus());
    }
    stoppingDebug.log(5, "\n" + queue.getDetailedInfoAndStatus());
    }
    
  stoppingDebug.exit();
  }   // end stopParsing()




  /**
   * Takes the next XifBinder from the output queue.
   */
  public XifBinder createTransformer() {
    // Blocks according to the queue's own removeNext behavior. Callers receive pages in
    // sequence-number order.
    return (XifBinder) queue.removeNext();
  }
  

  protected void queuePage(PhysicalPage cellFormat) 
                                 throws ParserStopException {
  // Every path that ends the parse throws the shared stopSignal, which PageCreator lets propagate
  // up to runParse.
  queuePageDebug.entry();
    int pageNumber = cellFormat.getPageNumber();
      
    // 1) don't process any pages if stopped or enabled
    if (stopped || cellFormat.isEnabled()) {
      // An enabled page is still handed on as a final item, unless the previous page left a
      // background pending.
      if (cellFormat.isEnabled() && !hasPendingPage) {
        cellFormat.setDataIndex(nextPageNumber);
        if (pageDataQueue != null) {
            pageDataQueue.add(cellFormat , super.instanceCount);  
            super.instanceCount++;
        }
        else {
          xifBinder.enqueueItems(null, cellFormat);
        }
      }
      throw stopSignal;
    }

    // 2) queue the pages from the start page on
    if (pageNumber >= startPage) {
      if (pageNumber == startPage) {
  queuePageDebug.log(5, "Start page triggered");
        startPageTriggered = true;
        // Only the start page itself is watermarked.
        cellFormat.setWatermark("1");
      }
    
      if (pageNumber > stopPage && stopPage != 0) {
  queuePageDebug.log(1, "Should not be here!");
        throw stopSignal;
      }

      if (queuePageDebug.isEnabled(5)) {
        queuePageDebug.log(5, "File page " + cellFormat.getPageNumber() +
                         " added to the queue");
      }
      // Data indices are sequential across layers. For example, a page with 3 layers at index 5
      // moves the next index to 8.
      cellFormat.setDataIndex(nextPageNumber);
      nextPageNumber += cellFormat.countLayers();
      
      // The stop page gets its background initialized before it is queued, because it is the last
      // page.
      if (pageNumber == stopPage) {
        cellFormat.initBackground();
      }      
   
      if (pageDataQueue != null) {
        // The sequence number is instanceCount, so the sequential queue keeps pages in parse
        // order.
        pageDataQueue.add(cellFormat , super.instanceCount);  
        super.instanceCount++;
      }
      else {
        XifPage page = xifBinder.buildItem(cellFormat);
        xifBinder.enqueueItems(page, cellFormat);
      }
     
      // Remembered so that a later enabled page is not queued behind a page that still has a
      // background.
      hasPendingPage = cellFormat.getBackground() != null;
    
    if (pageNumber == stopPage) {
  queuePageDebug.log(5, "Stop page triggered");
      throw stopSignal;
    }

    if (cellFormat.isEnabled()) {
      throw stopSignal;
    }
    
    }   // of all non-skipped pages
  
  queuePageDebug.exit();
  }


  /**
   * Parsing runs on its own MetaParserThread, so this call returns immediately.
   */
  public void onStart() {
    new MetaParserThread(this).start();
  }


  /**
   * Displays a resource preview, if one is requested, and adds the
   * end-of-file page to the Xif queue.
   * 
   * @throws TransformException
   */
  private boolean previewResources()
                            throws InterruptedException, TransformException {
  resourcePreviewDebug.entry();
  boolean foundPreview = false;
  ResourcePreviewParmHandler resourcePreview = ((MetaParserParmHandler) parameters).getResourcePreview();

  RpTypeEnum rpType = resourcePreview.getRpType();
  String resourceId = resourcePreview.getResourceName();
  if (rpType == RpTypeEnum.NONE) { 
    // do nothing.
  }
  else {
    // Any type other than NONE counts as a preview, even one that is neither FRM nor IMG.
    foundPreview = true;
    try {
       if (rpType == RpTypeEnum.FRM) {
         previewVector(resourceId);
         foundPreview = true;
       } 
       else if (rpType == RpTypeEnum.IMG) {
        previewImage(resourceId);
        foundPreview = true;
       }  
    }
    
    catch (TransformException e) {
    }
    
    finally {    
      // Numbers the end-of-file page one past everything already added; for example, after one
      // preview page it becomes page 2.
      int pageNo = queue.getTotalAdded() + 1;
      XifPage page = xifFactory.toPage(pageNo); 
      page.setEndOfFile(true);
      queue.add(page, pageNo); 
    }
  }    

 resourcePreviewDebug.exit(foundPreview);
 return foundPreview;   
 }   // end resourcePreview()
  
  
  boolean isStartPageTriggered() {
    return startPageTriggered;
  }
   


  private void previewVector(String resourceId) throws TransformException {
    // vector resource previews are not supported
  }
  
  

  /** Previews an image resource on a single page. */
  private void previewImage(String resourceId) throws TransformException {
  imgPreviewDebug.entry();
     int pageNo = 1; 
     // these are for page 8 1/2 x 11:
     Point pageSize = new Point(612*1000, 792*1000);
     // display the image at the page origin
     Point cellRef = new Point(0, 0);
    
    XifPage page = xifFactory.toPage(pageNo); 
    // Width and height are carried in the page id and sequence fields of the preview page.
    page.setPageId(pageSize.x);
    page.setPageSequence(pageSize.y);
    resourceManager.getImageResource(resourceId, null).draw(page, cellRef, null);
    // A rejected add becomes a TransformException; previewResources catches it and still queues
    // end-of-file.
    if (!queue.add(page, pageNo)) { 
      throw new TransformException("Error previewing Img resource when " +
                                   "adding to XifPageQueue");
    }
  imgPreviewDebug.exit();                                
  } 
  
  
  /**
   * Closing the input here releases the reader once; a second call does nothing.
   */
  public void execute() {
    if (inputReader != null) {
      inputReader.closeInput();
      inputReader = null;
    }
  }  // end execute()
  


  public CommentParmHandler getParameters() {
    return parameters;
  }
  
  public IoUtility getIoUtility() {
    return ioUtility;
  }
  
    public FormatStatement getStatement() {
      return statement;
    }
    public ParsedStatement getStatementBlock() {
      return statementBlock;
    }

  public ParserLogHolder getPageState() {
    return pageState;
  }


  /**
   * Sets stopped first, so the next queuePage call throws stopSignal. The queues are then
   * force-closed to unblock threads waiting on them, and the translators are stopped last.
   */
  public void shutdown() {
    super.shutdown();
    stopped = true;
    if (pageDataQueue  != null) {
      pageDataQueue.forceShutdown();
    }
    if (queue != null) {
      queue.forceShutdown();
    }
    stopTranslators();
  }


  public MetaResourceHandler getResourceManager() {
    return resourceManager;
  }
  
  public MetaColorHandler getColorManager() {
    return colorManager;
  }

  public MfctFontManager getMetaFactory() {
    return super.system.getTransform();
  }      

  
  /**
   * License Verification
   * 
   * Perform all licensing verifications for the given features
   * @throws InvalidLicenseException thrown if a failed license 
   *         verification is encountered
   */
  private final void verifyLicense(ComponentParmHandler2 parms) throws InvalidLicenseException {
    final String host = HostAddress.getHostAddress();
    String osName = "";
    D2eProcess.getInstance();
    LicenseParmHandler licenseParmHandler = D2eProcess.getProcessInfo().getLicense();

    // Checksum
    // Hash the fields of the <LicenseParmHandler> so that they cannot be
    // altered without invalidating the checksum.
    try {
      // The checksum covers the salt, product, customer, eval flag, config id, audit flag, every
      // host, platform and component, and the day, month and year. Changing any of these fields,
      // or their order, changes the digest.
      MessageDigest md = MessageDigest.getInstance("SHA");
      
      StringBuffer input = new StringBuffer("LICENSE_SALT_PLACEHOLDER");
      input.append(licenseParmHandler.getProduct());
      input.append(licenseParmHandler.getCustomer());
      input.append(BooleanParser.toString(licenseParmHandler.getEval()));
      input.append(licenseParmHandler.getConfigId());
      input.append(BooleanParser.toString(licenseParmHandler.isAuditRequired()));
  
      int size;
      size = licenseParmHandler.getHostCount();
      for (int i = 0; i < size; i++) {
        input.append(licenseParmHandler.getHost(i));
      }
      size = licenseParmHandler.getPlatformCount();
      for (int i = 0; i < size; i++) {
        input.append(licenseParmHandler.getPlatform(i));
      }
      size = licenseParmHandler.getComponentsCount();
      for (int i = 0; i < size; i++) {
        input.append(licenseParmHandler.getComponents(i));
      }
      input.append(((DateParmHandler) licenseParmHandler.getDate()).getDay());
      input.append(((DateParmHandler) licenseParmHandler.getDate()).getMonth());
      input.append(((DateParmHandler) licenseParmHandler.getDate()).getYear());
      
      byte[] messageDigest = null;
      try {
        messageDigest = md.digest(input.toString().getBytes("UTF-8"));
      } catch (UnsupportedEncodingException e) {
        LoggedMessage loggedMessage = new LoggedMessage(
            LicenseMessages.LICENSE_CORRUPT, e.toString());
        throw new InvalidLicenseException(loggedMessage); 
      }
      
      // Compares the digest with the hex checksum from the license using MessageDigest.isEqual.
      if (!MessageDigest.isEqual(
          messageDigest,
          Translate.hexStringToBytes(licenseParmHandler.getChecksum()))) {
        LoggedMessage loggedMessage = new LoggedMessage(
            LicenseMessages.LICENSE_CORRUPT);
        throw new InvalidLicenseException(loggedMessage);
      }
    } catch (NoSuchAlgorithmException e) {
        LoggedMessage loggedMessage = new LoggedMessage(
            LicenseMessages.LICENSE_CORRUPT, e.toString());
      throw new InvalidLicenseException(loggedMessage);
    }

    // Host
    // check that host is permitted 
    boolean hostValid = false;
    int size = licenseParmHandler.getHostCount();
    // size == 0 means "permit all".
    if (size == 0) {
      hostValid = true;
    }
    for (int i = 0; i < size; i++) {
      if (host.equals(licenseParmHandler.getHost(i))) {
        hostValid = true;
        break;
      }
    }
    if (!hostValid) {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < size; i++) {
        buf.append(licenseParmHandler.getHost(i) + ", ");
      }
      // Removes the trailing ", " separator from the host list.
      buf.delete(buf.length()-2, buf.length());

      LoggedMessage loggedMessage = new LoggedMessage(
          LicenseMessages.INVALID_HOST, buf.toString(), host);
      throw new InvalidLicenseException(loggedMessage);
    }
   
    // Platform
    // check that platform is permitted 
    try {
      // If reading os.name throws, osName stays empty, and it will then only match an empty
      // platform entry.
      osName = System.getProperty("os.name");
    } catch (Exception e) {
    }
    boolean platformValid = false;
    size = licenseParmHandler.getPlatformCount();
    // size == 0 means "permit all".
    if (size == 0) {
      platformValid = true;
    }
    for (int i = 0; i < size; i++) {
      if (osName.equals(licenseParmHandler.getPlatform(i))) {
        platformValid = true;
        break;
      }
    }
    if (!platformValid) {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < size; i++) {
        buf.append(licenseParmHandler.getPlatform(i) + ", ");
      }
      buf.delete(buf.length()-2, buf.length());

      LoggedMessage loggedMessage = new LoggedMessage(
          LicenseMessages.INVALID_PLATFORM, buf.toString(), osName);              
      throw new InvalidLicenseException(loggedMessage);
    }

    // Components
    // verify that this component is licensed
    int count = licenseParmHandler.getComponentsCount();
    boolean valid = false;

    String componentName = ((ComponentParmHandler)parms).getPart();

    // Unlike hosts and platforms, an empty component list permits nothing, because the component
    // has to be listed by name.
    for (int i = 0; i < count; i++) {
      if (componentName.equals(licenseParmHandler.getComponents(i))) {
          valid = true;
        break;
      }
    }
    if (!valid) {
      LoggedMessage loggedMessage = new LoggedMessage( 
          LicenseMessages.FEATURE_NOT_LICENCED, componentName);
      throw new InvalidLicenseException(loggedMessage);

    }
  }

}
