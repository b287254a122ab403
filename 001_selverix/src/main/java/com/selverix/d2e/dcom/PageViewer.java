package com.selverix.d2e.dcom;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.d2e.xdc.common.ComponentRecord;
import com.selverix.d2e.xdc.common.ComponentRecordParmHandler;
import com.selverix.d2e.xdc.common.XdcApplication;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Page viewer that runs a job with a page generator as last component and delivers single pages
 * of the processed document on request.
 *
 * <p> For each viewing transaction there is one init call and multiple gotoPage() calls.
 * The running job is only restarted when a page before the current one is requested,
 * or when the last page has been reached.
 */
public class PageViewer {
    private static final DebugContext initDebug = Debug.getDC(
            "com.selverix.d2e.dcom.PageViewer.init");
    private static final DebugContext reportStringDebug = Debug.getDC(
            "com.selverix.d2e.dcom.PageViewer.getReportString");
    private static final DebugContext restartJobDebug = Debug.getDC(
            "com.selverix.d2e.dcom.PageViewer.restartJob");
    private static final DebugContext gotoPageDebug = Debug.getDC(
            "com.selverix.d2e.dcom.PageViewer.gotoPage");
    private static final DebugContext refreshParserDebug = Debug.getDC(
            "com.selverix.d2e.dcom.PageViewer.refreshParser");
    private static final DebugContext updateFileDefDebug = Debug.getDC(
            "com.selverix.d2e.dcom.PageViewer.updateFileDef");
    private static final DebugContext clearCacheDebug = Debug.getDC(
            "com.selverix.d2e.dcom.PageViewer.clearResourceCache");
    private static final DebugContext setParmDebug = Debug.getDC(
            "com.selverix.d2e.dcom.PageViewer.setParmValue");
    private static final String ITEM_SEPARATOR = "\u0001";
    private static final String FIELD_SEPARATOR = "\u0002";
    private static final String VIEWER_NAME = "PageViewer";
    private TransformBundle pageResult;
    private Exception lastException;
    private Vector messages = new Vector();
    private XdcApplication jobDocument;
    private PageViewGenerator pageGenerator;
    private String parserType;
    private ParmHandler parmHandler;
    private String componentType;
    private ParmHandler componentHandler;
    private ComponentRecord parserComponent;
    private Object resultLock = new Object();
    private int currentPage;
    private int stopPage; // stopPage = -1 --> no limitation of last page to process
    private SelverixJob jobRunner;
    private boolean jobRunning;
    private ComponentRecord generatorComponent;
    private String configName;
    private String configPath;
    private boolean restartPending; // This flag is set when the last page is reached, it
                                    // indicates that the job needs to be restarted

    public PageViewer() {
    }// constructor

    /**
     * Loads the job description from the application file 'appFile', removes its generator component and
     * adds a page generator with the given resolution instead. Components whose first output was the removed
     * generator are connected to the new one.
     *
     * @param appFile : the application file to load the job description from
     * @param configName : The configuration file name
     * @param configPath : The path of the configuration file
     * @param dpi : The resolution of the generated pages
     * @throws Exception
     */
    public void init(final String appFile, final String configName, final String configPath,
            final int dpi) throws Exception {
        initDebug.entry();
        if (initDebug.isEnabled(5)) {
            initDebug.log(5, "Init Called with the following: ");
            initDebug.log(5, "appFile= " + appFile + " configName = " + configName + " configPath = " + configPath
                    + " dpi = " + Integer.toString(dpi));
        }
        this.configName = configName;
        this.configPath = configPath;
        this.restartPending = false;
        // *************************************************************************
        // ** get d2e config file
        // *************************************************************************
        final ApplicationLoader loader = new ApplicationLoader();
        loader.loadApplication(appFile);
        this.jobDocument = loader.getLoader();
        final int pc = this.jobDocument.getParmCount();
        ComponentRecord gxdc = null;
        for (int i = 0; i < pc; i++) {
            final ComponentRecord xdc = this.jobDocument.getParmAt(i);
            if (((ComponentRecordParmHandler) xdc).getType().endsWith("generator")) {
                gxdc = xdc;
            }
        }// for every xdc
        String transdId = null;
        if (gxdc != null) {
            transdId = ((ComponentRecordParmHandler) gxdc).getName34();
            this.jobDocument.removeParm(gxdc);
        }
        if (transdId != null) {
            int xc = this.jobDocument.getParmCount();
            for (int i = 0; i < xc; i++) {
                final ComponentRecord xcr = this.jobDocument.getParmAt(i);
                if (xcr.getOutputAt(0).equals(transdId)) {
                    xcr.removeOutput(xcr.getOutputAt(0));
                    xcr.addOutput("generator1");
                }
            }// for every xdc connected with removed generator
        }// if removed generator

        // *************************************************************************
        // ** init page generator
        // *************************************************************************
        final TiffWriterParmHandler parseConfigOptions = new GeneratorOptions();
        parseConfigOptions.setFinalDpi(dpi);
        this.pageGenerator = new PageViewGenerator(this);
        this.generatorComponent = new ComponentRecord(this.pageGenerator, "generator1",
                parseConfigOptions);
        this.jobDocument.addParm(this.generatorComponent);
        this.jobRunning = false;
        this.stopPage = -1;
        initDebug.exit();
    }// init

    /**
     * Same as the full initParser, without an additional component between parser and generator.
     *
     * @param parserType : the type of the parser component to be added to the XdcApplication
     * @param parserHandler : The configuration used to setup the parser component
     * @param fileDefs : The file definition list required to be set to the new job
     * @param dpi : The resolution of the generated pages
     * @param configName : The configuration file name
     * @param configPath : The path of the configuration file
     * @throws Exception
     */
    public void initParser(final String parserType, final ParmHandler parserHandler, final FileDefList fileDefs, final int dpi,
            final String configName, final String configPath) throws Exception {
        initParser(parserType, parserHandler, "", null, fileDefs, dpi, configName, configPath);
    }// initParser

    /**
     * Initializes a new Job Description with the name 'PageViewer' and adds to this description a new parser component of
     * type 'parserType' configured with 'parserHandler', an optional component of type 'componentType' and a page
     * generator with the given resolution.
     *
     * Note: The file definition list is cloned before it is set to the job document; if cloning fails, the list
     *       itself is used.
     *
     * @param parserType : the type of the parser component to be added to the XdcApplication
     * @param parserHandler : The configuration used to setup the parser component
     * @param componentType : the type of the optional component after the parser
     * @param componentHandler : the configuration of the optional component, or null for none
     * @param fileDefs : The file definition list required to be set to the new job
     * @param dpi : The resolution of the generated pages
     * @param configName : The configuration file name
     * @param configPath : The path of the configuration file
     * @throws Exception
     */
    public void initParser(final String parserType, final ParmHandler parserHandler, final String componentType,
            final ParmHandler componentHandler, final FileDefList fileDefs, final int dpi, final String configName,
            final String configPath) throws Exception {
        // *************************************************************************
        // ** init job
        // *************************************************************************
        initDebug.entry();
        if (initDebug.isEnabled(5)) {
            initDebug.log(5, "parserType=" + parserType + " : componentType=" + componentType + " : dpi=" + dpi);
        }
        this.configName = configName;
        this.configPath = configPath;
        try {
            initDebug.log(9, "init app");
            this.jobDocument = new XdcApplication();
            ((ApplicationParmHandler) this.jobDocument).setName(VIEWER_NAME);
            this.jobDocument.setPath(configPath);

            // *************************************************************************
            // ** clear caches
            // *************************************************************************
            initDebug.log(9, "clear app cache");

            DcomApplication.getInstance().getResourceManager().clearApplicationCache(VIEWER_NAME);
            // *************************************************************************
            // ** set cache type of the first file definition to app
            // *************************************************************************
            initDebug.log(9, "set mfct");

            FileDefList fl = null;
            try {
                fl = (FileDefList) ((FileDefListParmHandler) fileDefs).clone();
            } catch (CloneNotSupportedException cne) {
                initDebug.exception(cne);
                fl = fileDefs;
            }
            if (fl.getEntryCount() > 0) {
                fl.getEntry(0).setCacheType("app");
            }
            this.jobDocument.setFileDefList(fl);

            // *************************************************************************
            // ** init parser
            // *************************************************************************
            initDebug.log(9, "init parser");

            this.parserType = parserType;
            this.parserComponent = new ComponentRecord(this.parserType, "parser1", parserHandler);
            this.jobDocument.addParm(this.parserComponent);
            configureParser(parserHandler, parserType);
            clearAppCache();
            // *************************************************************************
            // ** init second component
            // *************************************************************************
            if (componentHandler != null) {
                initDebug.log(9, "init second component");

                this.componentHandler = componentHandler;

                this.componentType = componentType;
                final ComponentRecord componentComponent = new ComponentRecord(this.componentType, "component2", this.componentHandler);
                this.parserComponent.addOutput("component2");
                this.jobDocument.addParm(componentComponent);
                componentComponent.addOutput("generator1");
            } else {
                this.parserComponent.addOutput("generator1");
            }
            initDebug.log(9, "init generator");

            // *************************************************************************
            // ** init page generator
            // *************************************************************************
            final TiffWriterParmHandler parseConfigOptions = new GeneratorOptions();
            parseConfigOptions.setFinalDpi(dpi);
            parseConfigOptions.setCompress(CompressEnum.NONE);
            this.pageGenerator = new PageViewGenerator(this);
            this.generatorComponent = new ComponentRecord(this.pageGenerator, "generator1",
                    parseConfigOptions);
            this.jobDocument.addParm(this.generatorComponent);
            this.jobRunning = false;
            this.stopPage = -1;

        } catch (Exception e) {
            initDebug.exception(e);
            this.lastException = e;
            throw e;
        } finally {
            initDebug.exit();
        }
    }// initParser

    /**
     * Initializes a new Job Description with the name 'PageViewer' and adds to this description a new parser component of
     * type 'parserType' configured with 'parserHandler', a chain of components named "Component0", "Component1", ... and
     * a page generator with the given resolution. The parser outputs to the last component, each component outputs to
     * the one before it, and "Component0" outputs to the generator.
     *
     * Note: The file definition list is cloned before it is set to the job document; if cloning fails, the list
     *       itself is used.
     *
     * @param parserType : the type of the parser component to be added to the XdcApplication
     * @param parserHandler : The configuration used to setup the parser component
     * @param componentTypes : the types of the components
     * @param componentHandlers : the configurations of the components
     * @param maximumComponents : not used
     * @param fileDefs : The file definition list required to be set to the new job
     * @param dpi : The resolution of the generated pages
     * @param configName : The configuration file name
     * @param configPath : The path of the configuration file
     * @throws Exception
     */
    public void initWithComponents(final String parserType, final ParmHandler parserHandler, final String[] componentTypes,
            final ParmHandler[] componentHandlers, final int maximumComponents, final FileDefList fileDefs, final int dpi,
            final String configName, final String configPath) throws Exception {
        // *************************************************************************
        // ** init job
        // *************************************************************************
        initDebug.entry();
        this.configName = configName;
        this.configPath = configPath;
        try {
            initDebug.log(9, "init app");
            this.jobDocument = new XdcApplication();
            ((ApplicationParmHandler) this.jobDocument).setName(VIEWER_NAME);
            this.jobDocument.setPath(configPath);

            // *************************************************************************
            // ** clear caches
            // *************************************************************************
            initDebug.log(9, "clear app cache");

            DcomApplication.getInstance().getResourceManager().clearApplicationCache(VIEWER_NAME);
            // *************************************************************************
            // ** set cache type of the first file definition to app
            // *************************************************************************
            initDebug.log(9, "set mfct");

            FileDefList fl = null;
            try {
                fl = (FileDefList) ((FileDefListParmHandler) fileDefs).clone();
            } catch (CloneNotSupportedException cne) {
                initDebug.exception(cne);
                fl = fileDefs;
            }
            if (fl.getEntryCount() > 0) {
                fl.getEntry(0).setCacheType("app");
            }
            this.jobDocument.setFileDefList(fl);

            // *************************************************************************
            // ** init parser
            // *************************************************************************
            initDebug.log(9, "init parser");

            this.parserType = parserType;
            this.parserComponent = new ComponentRecord(this.parserType, "parser1", parserHandler);
            this.jobDocument.addParm(this.parserComponent);
            configureParser(parserHandler, parserType);
            clearAppCache();
            // *************************************************************************
            // ** init components
            // *************************************************************************
            if (componentHandlers != null) {
                for (int index = 0; index < componentHandlers.length; index++) {
                    if (index == 0) {
                        if (componentHandlers[index] != null) {
                            initDebug.log(9, "init first component");
                            final ComponentRecord componentComponent = new ComponentRecord(componentTypes[index], "Component" + index, componentHandlers[index]);
                            this.jobDocument.addParm(componentComponent);
                            componentComponent.addOutput("generator1");
                        }
                    } else {
                        if (componentHandlers[index] != null) {
                            initDebug.log(9, "init other component");
                            final ComponentRecord componentComponent = new ComponentRecord(componentTypes[index], "Component" + index, componentHandlers[index]);
                            this.jobDocument.addParm(componentComponent);
                            componentComponent.addOutput("Component" + (index - 1));
                        }
                    }
                    if (index == (componentHandlers.length - 1)) {
                        this.parserComponent.addOutput("Component" + (index));
                    }
                }
            }
            if ((componentHandlers == null) || (componentHandlers.length == 0)) {
                this.parserComponent.addOutput("generator1");
            }
            initDebug.log(9, "init generator");

            // *************************************************************************
            // ** init page generator
            // *************************************************************************
            final TiffWriterParmHandler parseConfigOptions = new GeneratorOptions();
            parseConfigOptions.setFinalDpi(dpi);
            parseConfigOptions.setCompress(CompressEnum.NONE);
            this.pageGenerator = new PageViewGenerator(this);
            this.generatorComponent = new ComponentRecord(this.pageGenerator, "generator1",
                    parseConfigOptions);
            this.jobDocument.addParm(this.generatorComponent);
            this.jobRunning = false;
            this.stopPage = -1;

        } catch (Exception e) {
            initDebug.exception(e);
            this.lastException = e;
            throw e;
        } finally {
            initDebug.exit();
        }
    }// initWithComponents

    public void clearAppCache() {
        clearCacheDebug.entry();
        try {
            DcomApplication.getInstance().getResourceManager().clearAllCaches();
        } catch (Exception e) {
            clearCacheDebug.exception(e);
        }
    }

    /**
     * Sets a clone of the parser configuration to the parser component, with the page range
     * StartPage = 1 and StopPage = 0.
     *
     * Note: The original parmHandler is cloned to not be modified directly. If cloning fails, the original is used.
     *
     * @param parmhandler : The original template of the parser component configuration
     * @param parsertype : the type of the parser component
     */
    private void configureParser(final ParmHandler parmhandler, final String parsertype) {
        refreshParserDebug.entry();
        try {
            this.parmHandler = (ParmHandler) parmhandler.clone();

        } catch (CloneNotSupportedException cne) {
            refreshParserDebug.exception(cne);
            this.parmHandler = parmhandler;
        }
        try {
            setParmValue(this.parmHandler, "StartPage", "1");
            setParmValue(this.parmHandler, "StopPage", "0");
        } catch (Exception ex) {
            refreshParserDebug.exception(ex);
            // it's no error if we can't find 'startpage'
        }

        ((ComponentRecordParmHandler) this.parserComponent).setParms(this.parmHandler);
        refreshParserDebug.exit();
    }// configureParser

    /**
     * Sets a value for the given property by calling the method "setParmByName" of the
     * configuration via reflection. Errors are logged and ignored.
     *
     * @param parm : the configuration that owns the property
     * @param key : the name of the property
     * @param value : the value to set in string format.
     */
    private void setParmValue(final ParmHandler parm, final String key, final String value) {
        setParmDebug.entry();
        try {
            final Class c = ((Object) parm).getClass();
            if (c != null) {
                final Method meth = findMethod(c.getMethods(), "setParmByName");
                if (meth != null) {
                    final String[] arg = {
                            key, value
                            };
                    meth.invoke(parm, arg);
                }
            }
        } catch (Exception ex) {
            setParmDebug.exception(ex);
        }
        setParmDebug.exit();
    }// setParmValue

    /**
     * Finds a method by name in an array of methods. If several methods match, the last one is returned.
     *
     * @param meths
     * @param name
     * @return Method : the method found, or null
     */
    public Method findMethod(final Method[] meths, final String name) {
        Method result = null;
        for (int i = 0; i < meths.length; i++) {
            final Method m = meths[i];
            final int c = name.compareTo(m.getName());
            if (c == 0) {
                result = m;
            }
        }
        return result;
    }// findMethod

    /**
     * Sets the AppLib cache type of every entry of the given file definition list to "app".
     *
     * @param fl
     */
    private void setFileDefCacheType(final FileDefList fl) {
        updateFileDefDebug.entry();
        if (updateFileDefDebug.isEnabled(5)) {
            updateFileDefDebug.log(5, "filedef=" + fl.getName());
        }
        for (int i = 0; i < fl.getEntryCount(); i++) {
            try {
                fl.getEntry(i).setCacheType("app");
            } catch (Exception ex) {
                updateFileDefDebug.exception(ex);
            }
        }// for every entry
        updateFileDefDebug.exit();
    }// setFileDefCacheType

    /**
     * Aborts the job that may be running currently, detaches the page generator and clears the resource cache.
     */
    public void stopJob() {
        if (jobRunning) {
            this.jobRunner.abort();
            this.generatorComponent.setParent(null);
        }
        clearAppCache();
    }// stopJob

    /**
     * Returns the last page number of the document, as notified by the page generator.
     *
     * @return int : the last page number, or -1 if it is not known yet
     */
    public int getStopPage() {
        return this.stopPage;
    }// getStopPage

    /**
     * Starts the conversion job and waits for the requested page to be delivered.
     *
     * The job is restarted if it is not running, if the last page has been reached before, or if
     * the requested page is not after the current page.
     *
     * @param pageno : The number of the page that is to be processed
     * @return boolean : true if the pageresult object now holds the result, false if the page does not exist (after last page)
     */
    public boolean gotoPage(final int pageno) throws Exception {
        gotoPageDebug.entry();
        if (gotoPageDebug.isEnabled(5)) {
            gotoPageDebug.log(5, "pageNo=" + pageno);
        }
        if (this.stopPage != -1) {
            if (pageno > this.stopPage) {
                return false;
            }
        }
        boolean matchfound = false;
        try {
            this.pageResult = null;
            if (this.restartPending) {
                restartJob();
            }
            if ((!this.jobRunning) || (pageno <= this.currentPage)) {
                restartJob();
            }
            this.pageGenerator.gotoPage(pageno);

            if (this.pageGenerator.getLastError() != null) {
                throw this.pageGenerator.getLastError();
            }

            if (this.pageResult != null) {
                matchfound = true; // the generator delivered the requested page
                this.currentPage = pageno;
            }
            return matchfound;
        } catch (Exception e) {
            gotoPageDebug.exception(e);
            this.lastException = e;
            throw (e);
        } finally {
            gotoPageDebug.exit();
        }// try
    }// gotoPage

    /**
     * Starts a new job for the document.
     *
     * If the job is already running, it is aborted first and a new page generator is attached. A new job is
     * then registered and started without waiting.
     *
     * @throws Exception
     */
    private void restartJob() throws Exception {
        // *************************************************************************
        // ** clean up old job
        // *************************************************************************
        restartJobDebug.entry();
        try {
            if (this.jobRunning) {
                restartJobDebug.log(9, "stopping current Job...");
                this.jobRunner.abort();

                while (this.jobRunner.getJobRecord().getStatus() != 'F' &&
                    this.jobRunner.getJobRecord().getStatus() != 'A') {
                    Thread.sleep(50);
                }
                restartJobDebug.log(9, "Job stopped");
                this.pageGenerator = new PageViewGenerator(this);
                this.generatorComponent.setParent(this.pageGenerator);
                this.restartPending = false;
            }

            // *************************************************************************
            // ** init new job
            // *************************************************************************
            final JobRecord jr = new JobRecord(this.jobDocument, VIEWER_NAME, VIEWER_NAME, "", "",
                    this.configName, this.configPath);
            (D2eProcess.getInstance()).getJobManager().assignJobName(jr);
            restartJobDebug.log(9, "run Job");
            this.messages.clear();
            this.lastException = null;

            // *************************************************************************
            // ** run new job
            // *************************************************************************
            this.jobRunning = true;
            this.jobRunner = (D2eProcess.getInstance()).getJobManager().startJob(jr);
        } catch (Exception e) {
            restartJobDebug.exception(e);
            throw (e);
        } finally {
            restartJobDebug.exit();
        }// try
    }// restartJob

    /**
     * Notifies the viewer, that it has come to the last page of the document.
     *
     * The value will be remembered to enable the viewer to see that no more pages need be processed.
     *
     * @param pageno : the highest page number found for the document
     */
    protected void setStopPage(final int pageno) {
        this.restartPending = true;
        this.stopPage = pageno;
    }// setStopPage

    /**
     * Notifies the viewer that a page from the input document has been generated.
     *
     * @param r : the TransformBundle holding the page
     */
    protected void setPageResult(final TransformBundle r) {
        this.pageResult = r;
        synchronized (this.resultLock) {
            this.resultLock.notify();
        }
    }// setPageResult

    /**
     * Returns the last generated page of the document.
     *
     * @return the bundle object describing the page
     */
    public TransformBundle getPageResult() {
        return this.pageResult;
    }// getPageResult

    /**
     * Returns the last exception that occurred while initializing or generating the current page.
     *
     */
    public Exception getException() {
        return this.lastException;
    }// getException

    /**
     * Returns an array of message events for the latest job run.
     *
     * @return MessageEvent[] : the array holding the messages
     */
    public MessageEvent[] getMessages() {
        final MessageEvent[] me = new MessageEvent[this.messages.size()];
        for (int i = 0; i < this.messages.size(); i++) {
            me[i] = (MessageEvent) this.messages.elementAt(i);
        }
        return me;
    }// getMessages

    /**
     * Returns a single String containing all message information for transport to remote partner.
     *
     * Fields of a message are separated by FIELD_SEPARATOR, messages are terminated by ITEM_SEPARATOR.
     *
     * @return String : holding the message output, empty if there are no messages
     */
    public String getReportString() {
        reportStringDebug.entry();
        String result;
        if ((this.messages != null) && (this.messages.size() != 0)) {
            final StringBuffer sb = new StringBuffer(this.messages.size() * 30);
            for (int i = 0; i < this.messages.size(); i++) {
                final MessageEvent me = (MessageEvent) this.messages.elementAt(i);
                sb.append(me.getMessageId());
                sb.append(FIELD_SEPARATOR);
                sb.append(me.getClassName2());
                sb.append(FIELD_SEPARATOR);
                sb.append(me.getTypeName2());
                sb.append(FIELD_SEPARATOR);
                sb.append(me.getText());
                sb.append(ITEM_SEPARATOR);
            }// for every message
            result = sb.toString();
        } else {
            result = "";
        }// if messages filled
        reportStringDebug.exit(result.length());
        return result;
    }// getReportString
}
