package com.selverix.d2e.transform.component.web.generator;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.mail.messages.WebGeneratorMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.component.web.generator.parm.HtmlGeneratorParm;
import com.selverix.d2e.transform.component.web.generator.parm.OutputTypeEnum;
import com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.awt.Point;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class represents the Web generator as it is instantiated on a specific run.
 * Incoming pages are collected into documents and handed on to the page and document writers.
 */
public class WebGenerator extends BaseGenerator
{

   //Debug strings
   private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.web.generator.pz");
   private static final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebGenerator.init");
   private static final DebugContext issueReportDebugContext = Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebGenerator.issueReportSummary");
    private ArrayList pageList = new ArrayList();
    private int nameCounter = 0;
    private Point pageSize = new Point(612, 792);

   private Hashtable cache = new Hashtable();

   XifDocument xifDocument = null; // The current input document

   /** The component parameters object associated with the configuration of this component */
   HtmlGeneratorParm webParm;

   private HashSet warnings = null;


   /**
    * Constructor. The license is validated before the component is used.
    *
    * @param parmHandler - Parameter handler for the Web generator.
    * @throws Exception - All exceptions are thrown up the calling stack.
    */
   public WebGenerator(ComponentParmHandler2 parmHandler) throws Exception
    {
        super (parmHandler);

        // The license is checked right after the base constructor. A failed check throws
        // InvalidLicenseException out of the constructor, so no generator is returned for an
        // unlicensed part.
        validateLicense(parmHandler);

        DebugContext dc = debugContext;
        dc.entry();
        if (dc.isEnabled(9))
        {
            dc.log(9, toString());
        }
        dc.exit();
    }


   /**
    * Returns the object stored in the cache under the given key.
    *
    * @param key - A key sufficiently unique enough to represent all files which are the same.
    * @return    - The cached object, or null if none is stored for the key.
    */
   public Object getCached(String key)
   {
      return cache.get(key);
   }


   /**
    * Stores an object in the cache using a key.  The order of events in the process call is to
    * check the cache (using the key) and if resource is found, to reference it.  If resource is
    * not found, it is created then it is added to the cache.
    *
    * @param key - A key sufficiently unique enough to represent all files which are the same.
    * @param o   - Any object which when cached prevents processing when accessed.
    */
   public void putCached(String key, Object o)
   {
      cache.put(key, o);
   }


   /**
    * Returns the component parameters which are created during the processing of the component
    * parameters section of the job configuration.
    *
    * @return - HtmlGeneratorParm object associated with this component.
    */
   public HtmlGeneratorParm getWebParm()
   {
      return webParm;
   }


   /**
    * Component configuration called (with class) so that a copy of the component parameters
    * will be cached for use throughout this run of the component.
    *
    * @param componentName The name of this component
    * @param parms         The default component parameters
    * @param job           The job that contains the component
    * @throws ComponentException
    */
   public void configure(String componentName, ParmHandler parms, ComponentManager job)
      throws ComponentException
    {
      initDebugContext.entry();
        super.configure(componentName, parms, job);
      // Must follow super.configure, which sets parmHandler. Every tuning and output getter below
      // casts webParm to WebGeneratorParmHandler, so the configured handler has to be of that type
      // or those calls throw ClassCastException.
      webParm = (HtmlGeneratorParm)parmHandler;
        initDebugContext.exit();
    }


   /**
    * Resets the component and logs the collected warnings, if any.
    */
   public void reset()
   {
      issueReportDebugContext.entry();
      super.reset();

      // warnings stays null until addWarning is first called, so a run with no warnings logs
      // nothing. The HashSet drops duplicates, and its iteration order is not the order the
      // warnings were added.
      if (warnings!= null)
      {
         Iterator iter = warnings.iterator();
         StringBuffer buff = new StringBuffer();
         while (iter.hasNext())
         {
           buff.append((String) iter.next() );
           // The separator goes only between names: {"a", "b"} gives "a, b" with no trailing
           // comma.
           if (iter.hasNext())
             buff.append(", ");
         }
         logger.logMessage( new Message( WebGeneratorMessages.SHADE_PATTERN_NAMES_INFO, buff.toString() ));
      }

      issueReportDebugContext.exit();
    }


   /**
    * String representation of this object
    *
    * @return - String representation of this object.
    */
   public String toString()
   {
      StringBuffer sb = (new StringBuffer());
      return sb.toString();
   }


   /**
    * Called by the class (in the process event method when a Page is read) to create an
    * instance of the document whose function is to keep track of all the page tasks for
    * that document and then to complete the whole
    *
    * @param xifDocument    - The current document (or abstract document) that contains this page
    * @param documentIndex  - A integer index (or ordinal) which indicates the number of document
    * @param outputQueue    - The queue where the document writers are placed.  The queue is watched
    *                           by the output tasks which stream the outputs wherever they are
    *                           suppose to go.
    *
    */
   protected AbstractMetaComponent createDocument(XifDocument xifDocument, int documentIndex, ObjectQueue outputQueue)
   {
      return new HtmlDocumentWriter(this, xifDocument, documentIndex, outputQueue);
   }


   /**
    * The page creator method will create an instance of the web page class
    *
    * @param xifPage        - The input document page.
    * @param document       - The document which holds this page.
    * @param pageIndex      - The page index.
    */
    protected TransformPage createPage(XifPage xifPage, AbstractMetaComponent document, int pageIndex )
    {
        return new WebPage( this, xifPage, (HtmlDocumentWriter)document, pageIndex );
    }


   /**
    * Returns the placeholder translator of this generator.
    *
    * @return PlaceholderTransform
    */
   protected PlaceholderTransform createTranslator()
   {
      return new PlaceholderTransform();
   }


   /**
    * Returns the file directory definitions for the html file(s).
    *
    * @return - FileDefList holding all of the directory definition for where the files go.
    */
   protected FileDefList getOutputFileDefs()
   {
      WebGeneratorParmHandler parms = (WebGeneratorParmHandler)webParm;
      return parms.getFdOutput();
   }


   /**
    * Returns the file directory definitions for the html stats output file.
    *
    * @return - FileDefList holding all of the directory definition for all of the reports.
    */
   protected FileDefList getStatsFileDefs()
   {
      WebGeneratorParmHandler parms = (WebGeneratorParmHandler)webParm;
      return (((TuningParmHandler) parms.getTuning()).getFdStats() );
   }


   /**
    * Returns true if only a single pass over the input is required (only ZipText)
    * @return true if only do single pass over the input.  False if input gets run twice.
    */
   protected boolean isSinglePass()
   {
      WebGeneratorParmHandler parms = (WebGeneratorParmHandler)webParm;
      return (parms.getNoTranslate() );
   }


   /**
    * Uses the tuning parameters of this component for the number of translator threads.
    *
    * @return - The number of threads which glue the translation process together
    */
   protected int getTranslatorCountSetting()
   {
      WebGeneratorParmHandler parms = (WebGeneratorParmHandler)webParm;
     int transLevel = parms.getTuning().getTranslatorCount();

     // Only a negative tuning value falls back to one translator thread. Zero is returned
     // unchanged.
     if (transLevel < 0)
     {
       transLevel = 1;
     }

      return (transLevel);
   }


   /**
    * Uses the tuning parameters of this component for the number of IO tasks.
    *
    * @return - The number of IOTasks which watch the output queue and stream pages to output files.
    */
   protected int getWriterCountSetting()
   {
      WebGeneratorParmHandler parms = (WebGeneratorParmHandler)webParm;
     int ioTaskLevel = parms.getTuning().getIOThreadCount();

     // The same rule applies to IO tasks: a negative value becomes 1, and zero passes through.
     if (ioTaskLevel < 0)
     {
       ioTaskLevel = 1;
     }

      return (ioTaskLevel);
   }


   /**
    * Uses the tuning parameters of this component for the size of the inputQueue.
    *
    * @return The length of the input queue (for page objects)
    */
   protected int getInputQueueCapacity()
   {
      WebGeneratorParmHandler parms = (WebGeneratorParmHandler)webParm;
     return( parms.getTuning().getInputQueueSize() );
   }


   /**
    * Uses the tuning parameters of this component for the size of the outputQueue.
    *
    * @return The length of the output queue (for page objects)
    */
   protected int getOutputQueueCapacity()
   {
      WebGeneratorParmHandler parms = (WebGeneratorParmHandler)webParm;
     return( parms.getTuning().getOutputQueueSize() );
   }


   /**
    * Handles a binder event: pages are added to the current document and queued, and when
    * a document ends the navigation pages may be created.
    *
    * @param bindableKind - Abstract interface for content binder events
    * @param source       - The source of the event.
    */
   public void processEvent(ComponentKind bindableKind, ConnectableComponent source)
   {
     XifPage xifPage;
     DebugContext dc = processEventDebug; dc.entry();

     try
     {
     // A null kind marks the end of input. Remaining work is flushed and the current document is
     // dropped, so no later page can join it.
     if (bindableKind == null)
     {
       finishInput();
       currentDocument = null;
     }
     else if (bindableKind.getKind() == ComponentKind.BINDER_TYPE)
     {
       XifBinder binder = (XifBinder)bindableKind;
       XifBinder.Type type = binder.getBinderType();

         if (type == XifBinder.PAGE)
         {
           // An end-of-file page only flushes input. It is not appended, counted or queued.
           if (((XifPage)binder).isEndOfFile() )
           {
             finishInput();
           }
           else
           {
           xifPage = (XifPage)binder;

           int pageIndex = xifPage.getPageIndex();

                // If there has not yet been a document or if we are splitting
                // the documents by page, create a new XifDocument
                if ( xifDocument == null ||
                     ((WebGeneratorParmHandler)webParm).getOutputType() ==
                     OutputTypeEnum.PAGE)
               {
            // The document is named after the page index that opens it, e.g. "7" when page 7
            // starts a new document.
            xifDocument = new XifDocument(String.valueOf(pageIndex));
                }

                // Append the page to the document, by reference when the
                // documents are split by page, by copy otherwise.
                if ( ((WebGeneratorParmHandler)webParm).getOutputType() ==
                  OutputTypeEnum.PAGE)
                {
                    xifDocument.append(xifPage, true);    // append with ref
                }
                else
                {
                    xifDocument.append(xifPage, false);   // append with copy
                }

                // If there has not yet been a web document or if we are
                // splitting the documents by page, create a new web document
                boolean newDocument = currentDocument == null ||
                     ((WebGeneratorParmHandler)webParm).getOutputType() ==
                     OutputTypeEnum.PAGE;
                // The new writer takes the current documentCount as its index. The count is
                // advanced only at the end of this branch, after the page is handled, so each
                // document uses exactly one index.
                if ( newDocument )
                {
            currentDocument = createDocument(xifDocument, documentCount, outputQueue);
                }

                // Cast the current document to an HtmlDocumentWriter so we
                // can add page names to it, if necessary.
           HtmlDocumentWriter htmlDocWriter = (HtmlDocumentWriter)currentDocument;

                // If we are generating navigation info then add the list of
                // page names for all the previous pages to the writer's list.
           if (((WebGeneratorParmHandler)webParm).getGenerateNavigationInfo())
           {
              // The writer gets the generator's current list object. At document end the field is
              // replaced by a new list rather than cleared, so writers already holding the old
              // list keep its contents.
              htmlDocWriter.setPageNames(pageList);
           }

                // Create a new page and add it to the document
                // All of the main data structures are known.
           pageCount++;
                // pageCount is advanced before the page is built, so a page's number is one more
                // than the previous count. The same number is its sequence key in inputQueue.
                TransformPage page = createPage(xifPage, currentDocument, pageCount);
                if (page != null)
                {
                    // With a translator the page is translated here, otherwise
                    // it is queued so that a different thread will do the translation.
                    if ( translator != null )
                    {
                        try
                        {
                            // A translation failure is logged as a job error, but the page is
                            // still added to the document, so one bad page does not stop the run.
                            page.translate(translator);
                        }
                        catch (Exception xEx)
                        {
                            dc.exception(xEx);
                            Message m = new Message(GeneratorMessages.GENERATE_EXCEPTION,
                                                       new Object[] {getName3(), ExceptionUtil.getFullString(xEx)});
                            context.logJobError(this, m, xEx);
                        }

                        currentDocument.addPage(page);
                    }
                    else
                    {
                        // Without an in-thread translator the page is queued under its page number
                        // for another thread to translate.
                        inputQueue.add(page, pageCount);
                    }
                }

                dc.log(9, "Queued page {0}", pageCount);

                // If we have a new document, increment the document count.
                if ( newDocument )
                {
                    documentCount++;
                }
           }
           }
           else if (type != XifBinder.DOCUMENT)
           {
               // Any binder other than a page or a document ends the current group. nameCounter
               // gives the helper documents a fresh suffix, e.g. "nav-3", "view-3" and "index-3".
               nameCounter++;

                // If we are creating one XifDocument per web document, append
                // an empty page to the document.
                if (((WebGeneratorParmHandler)webParm).getOutputType() ==
                  OutputTypeEnum.DOCUMENT)
                {
                    xifDocument.append(new XifPage(0), true);
                }

                if ((((WebGeneratorParmHandler)webParm).getGenerateNavigationInfo()) && (((WebGeneratorParmHandler)webParm).getOutputType() ==
                  OutputTypeEnum.PAGE))
                {
                  // Java evaluates arguments left to right, so the navigation task is created
                  // before the view task and both before the index page that refers to them. With
                  // pageCount at 10, nav is page 11, view 12 and index 13.
                  createIndexTask(createNavTask(), createViewTask());
                }

                // These are reset only after the helper tasks have taken the list, so the next
                // page starts a new document, a new writer and an empty name list.
                pageList = new ArrayList();

                xifDocument  = null;
                currentDocument = null;
           }
     }
     }
     catch (Throwable e)
     {
       // Any Throwable, including Errors, is caught so event handling continues. It is printed,
       // traced and logged as a job error, which requires componentManager to be a SelverixJob.
       e.printStackTrace();
       dc.exception(e);
       Message msg = new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage());
       ((SelverixJob) componentManager).logJobError(this, msg, e);
     }
     dc.exit();
  }

  public void setPageSize(Point size)
  {
    pageSize = size;
  }

  public HtmlDocumentWriter createNavTask()
  {
    XifDocument navDoc = new XifDocument("nav-" + nameCounter);
    HtmlDocumentWriter writer = (HtmlDocumentWriter)createDocument(navDoc, documentCount, outputQueue);
    writer.setSuppressPageList(true);
    // Helper pages also take the next page number, which doubles as their input queue key.
    NavigationPage page = new NavigationPage(this, new XifPage(1), writer, ++pageCount);
    page.setPageUrls(pageList);
    inputQueue.add(page, pageCount);
    // Each helper document uses one document index, the same as a content document.
    documentCount++;
    return writer;
  }

  private HtmlDocumentWriter createViewTask()
  {
    XifDocument viewDoc = new XifDocument("view-" + nameCounter);
    HtmlDocumentWriter writer = (HtmlDocumentWriter)createDocument(viewDoc, documentCount, outputQueue);
    writer.setSuppressPageList(true);
    WebViewPage page = new WebViewPage(this, new XifPage(1), writer, ++pageCount);
    page.setSources(pageList);
    page.setPageSize(pageSize);
    page.setParameters( (HtmlGeneratorParm)parmHandler);
    inputQueue.add(page, pageCount);
    documentCount++;
    return writer;
  }

  private HtmlDocumentWriter createIndexTask(HtmlDocumentWriter navWriter, HtmlDocumentWriter viewWriter)
  {
    XifDocument indexDoc = new XifDocument("index-" + nameCounter);
    HtmlDocumentWriter writer = (HtmlDocumentWriter)createDocument(indexDoc, documentCount, outputQueue);
    writer.setSuppressPageList(true);
    IndexPage page = new IndexPage(this, new XifPage(1), writer, ++pageCount);
    page.setNavPage(navWriter);
    page.setMainPage(viewWriter);
    inputQueue.add(page, pageCount);
    documentCount++;
    return writer;
  }

  public void addWarning(String warning)
  {
    // The set is created on first use; reset logs it only if it exists.
    if (warnings == null)
    {
      warnings = new HashSet();
    }
    warnings.add(warning);
  }

  /**
   * Checks the license checksum, then the allowed hosts, platforms, the expiry date and
   * the licensed components.
   */
  private final void validateLicense(ComponentParmHandler2 cmp) throws Exception
  {
    String fhostName = HostAddress.getHostAddress();
    String fplatName = "";
    D2eProcess.getInstance();
    LicenseParmHandler plic = D2eProcess.getProcessInfo().getLicense();
    MessageDigest digest;

    try
    {
      // The digest covers, in this fixed order: the seed, product, customer, eval flag, config id,
      // audit flag, every host, platform and component, then day, month and year. Changing the
      // order, a field, or how a boolean is rendered changes the digest, and every existing
      // license then fails as corrupt.
      digest = MessageDigest.getInstance("SHA");
      String seedData = "LICENSE_SEED_PLACEHOLDER";
      StringBuffer checksum = new StringBuffer(seedData);
      checksum.append(plic.getProduct());
      checksum.append(plic.getCustomer());
      checksum.append(BooleanParser.toString(plic.getEval()));
      checksum.append(plic.getConfigId());
      checksum.append(BooleanParser.toString(plic.isAuditRequired()));

      int hostCount = plic.getHostCount();
      for (int i=0; i<hostCount; i++)
        checksum.append(plic.getHost(i));

      int platCount = plic.getPlatformCount();
      for (int i=0; i<platCount; i++)
        checksum.append(plic.getPlatform(i));

      int compCount = plic.getComponentsCount();
      for (int i=0; i<compCount; i++)
        checksum.append(plic.getComponents(i));

      checksum.append(plic.getDate().getDay());
      checksum.append(plic.getDate().getMonth());
      checksum.append(plic.getDate().getYear());

      byte[] calcV = null;
      // The UTF-8 encoding is part of the digest input. The same text in another charset gives
      // different bytes and a different checksum.
      try
      { calcV = digest.digest(checksum.toString().getBytes("UTF-8")); }
      catch (UnsupportedEncodingException ue)
      {
        LoggedMessage msg;
        msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, ue.toString());
        throw new InvalidLicenseException(msg);
      }

      // The stored checksum is a hex string, decoded to bytes before the comparison. Any mismatch,
      // including a different length, is reported as a corrupt license.
      if (!MessageDigest.isEqual(calcV, Translate.hexStringToBytes(plic.getChecksum())))
      {
        LoggedMessage msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT);
        throw new InvalidLicenseException(msg);
      }
    }
    catch (NoSuchAlgorithmException nse)
    {
      LoggedMessage msg;
      msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, nse.toString());
      throw new InvalidLicenseException(msg);
    }

    int hostCount = plic.getHostCount();
    boolean validHost = false;
    // An empty host list allows any host. Otherwise the host address must equal one listed entry
    // exactly.
    if (hostCount == 0)
      validHost = true;

    for (int i=0; i<hostCount; i++)
    {
      if (fhostName.equals(plic.getHost(i)))
      {
        validHost = true;
        break;
      }
    }
    if (!validHost)
    {
      StringBuffer validHosts = new StringBuffer();
      for (int i=0; i<hostCount; i++)
        validHosts.append(plic.getHost(i)+ ", ");
      // This removes the trailing ", ", so hosts "a" and "b" read "a, b". It is reached only with
      // at least one host, because an empty list is always valid.
      validHosts.delete(validHosts.length()-2, validHosts.length());
      LoggedMessage msg;
      msg = new LoggedMessage(LicenseMessages.INVALID_HOST,
                                  validHosts.toString(), fhostName);
      throw new InvalidLicenseException(msg);
    }

    try
    {
      // If reading the property throws, the platform name stays empty and matches no listed
      // platform.
      fplatName = System.getProperty("os.name");
    } catch (Exception e)
    {}


    int platCount = plic.getPlatformCount();
    boolean validPlat = false;
    // As with hosts, an empty platform list allows any platform.
    if (platCount == 0)
      validPlat = true;

    for (int i=0; i<platCount; i++)
    {
      if (fplatName.equals(plic.getPlatform(i)))
      {
        validPlat = true;
        break;
      }
    }

    if (!validPlat)
    {
      StringBuffer validPlats = new StringBuffer();
      for (int i=0; i<platCount; i++)
        validPlats.append(plic.getPlatform(i)+ ", ");
      validPlats.delete(validPlats.length()-2, validPlats.length());
      LoggedMessage msg;
      msg = new LoggedMessage(LicenseMessages.INVALID_PLATFORM,
                                  validPlats.toString(), fplatName);
      throw new InvalidLicenseException(msg);
    }

    Calendar lic = Calendar.getInstance();
    DateParmHandler date = plic.getDate();
    // Calendar.set changes only the date fields and keeps the current time of day. The license
    // therefore counts as expired once the present moment passes that time on the stored date.
    lic.set(date.getYear(), date.getMonth(), date.getDay());
    long today = Calendar.getInstance().getTime().getTime();
    if ((lic.getTime().getTime()-today) < 0)
    {
      LoggedMessage msg;
      msg = new LoggedMessage(LicenseMessages.LICENSE_EXPIRED);
      throw new InvalidLicenseException(msg);
    }

    int compCount = plic.getComponentsCount();
    boolean validComp = false;
    // Unlike hosts and platforms, an empty component list allows nothing. This part's name must
    // appear in the list exactly.
    String pcomp = ((ComponentParmHandler)cmp).getPart();
    for (int i=0; i<compCount; i++)
    {
      if (pcomp.equals(plic.getComponents(i)))
      {
        validComp = true;
        break;
      }
    }

    if (!validComp)
    {
      LoggedMessage msg;
      msg = new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED, pcomp);
      throw new InvalidLicenseException(msg);
    }
   }

}
