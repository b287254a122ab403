package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * ParmHandler for the JobManager parameters.
 *
 */
public abstract class JobManagerParmHandler extends ParmHandler {

    // PropertyInfo instances
    final static PropertyInfo defaultReportListenerInfo = PropertyInfo.newString("DefaultReportListener",
        0, "default",
        "This setting defines the default report listener, this must be specified in report listener syntax: ie. \'file:params\' or \'rmi:params\'",
        StringTypeEnum.ANY);

    final static PropertyInfo jobHistoryDataInfo = PropertyInfo.newString("JobHistoryData",
        0, "",
        "comma delimited values that specify a class name and the settings required by the class  to manage job history data",
        StringTypeEnum.ANY);

    final static PropertyInfo sleepIntervalInfo = PropertyInfo.newInt("SleepInterval",
        0, "1000",
        "The number of milliseconds to wait between cycles.");

    final static PropertyInfo statusReportIntervalInfo = PropertyInfo.newInt("StatusReportInterval",
        0, "0",
        "The number of cycles between JobManager Status reports being written automatically, if this is set to 0 reports will only be written if they are requested.");

    final static PropertyInfo maxConcurrentJobsInfo = PropertyInfo.newInt("MaxConcurrentJobs",
        0, "5",
        "The number of concurrent jobs that can be processed at one time.");

    final static PropertyInfo maxThreadsInfo = PropertyInfo.newInt("MaxThreads",
        0, "20",
        "The number of threads within jobs that Job Manager will allow to run at the same time.  The more threads allowed the more memory and cpu the system will use as more jobs will be able to be run simultaneously.");

    final static PropertyInfo verboseJobReportInfo = PropertyInfo.newBoolean("VerboseJobReport",
        0, "true",
        "True if the job report will be created.");

    final static PropertyInfo enableJobReportInfo = PropertyInfo.newBoolean("EnableJobReport",
        0, "true",
        "True if the job report will be created.");

    final static PropertyInfo defaultJobReportListenerInfo = PropertyInfo.newString("DefaultJobReportListener",
        0, "default",
        "This setting specifies the default report listener that is added to eacj job as it is created.  The string must include {0} which is where the job name is inserted into the listener config string.  The default value will place the job report in the default report directory and call the report file {0}.rpt i.e JobName.rpt",
        StringTypeEnum.ANY);

    final static PropertyInfo applicationConfigPathInfo = PropertyInfo.newString("ApplicationConfigPath",
        0, "default",
        "The directory that contains the application parameter files.  The default is the System property \"user.home\" directory.",
        StringTypeEnum.ANY);

    final static FiledefInfo defaultFiledefInfo = new FiledefInfo(
        ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);

    final static PropertyInfo fdIcuTablesInfo = PropertyInfo.newFileDef("FdIcuTables",
        0, "The filedef list used to locate the universal ICU translation tables used for font correlation.",
        defaultFiledefInfo);

    final static PropertyInfo consoleMessagesInfo = PropertyInfo.newBoolean("ConsoleMessages",
        0, "false",
        "Determines if JobManager will output messages to the console or not.");

    final static PropertyInfo checkQueuedJobsInfo = PropertyInfo.newObject("CheckQueuedJobs",
        0, "com.selverix.d2e.system.parm.DefaultParmHandler",
        "Options to control job submission based on the number of queued jobs.");

    final static PropertyInfo checkHeapUsageInfo = PropertyInfo.newObject("CheckHeapUsage",
        0, "com.selverix.d2e.system.parm.DefaultSystemParm",
        "Options to control job submission based on heap usage.");

    final static PropertyInfo jobProfilingInfo = PropertyInfo.newObject("JobProfiling",
        0, "com.selverix.d2e.system.parm.ParameterSetHandler",
        "Options to profile job heap usage and determine job settings.");

    final static PropertyInfo sendEmailInfo = PropertyInfo.newBoolean("SendEmail",
        0, "false",
        "Determines if Job Manager will send an e-mail in the event of a failed job");

    final static PropertyInfo smtpServerInfo = PropertyInfo.newString("SMTPServer",
        0, "",
        "Name or IP address of SMTP Server to connect to when sending an e-mail notification",
        StringTypeEnum.ANY);

    final static PropertyInfo smtpPortInfo = PropertyInfo.newInt("SMTPPort",
        0, "25",
        "Port number to connect to on SMTP Server when sending an e-mail notification");

    final static PropertyInfo emailAddressInfo = PropertyInfo.newString("EmailAddress",
        0, "",
        "e-mail address to send job failed notifications to. Can be a group or semi-colon delimited list of e-mail addresses",
        StringTypeEnum.ANY);

    // Debug Context instances
    private static final DebugContext initContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.init");

    private static final DebugContext setParmByNameContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setParmByName");

    private static final DebugContext writeXmlContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.writeXml");

    private static final DebugContext toStringContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.toString");

    private static final DebugContext cloneContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.clone");

    private static final DebugContext getDefaultReportListenerContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.getDefaultReportListener");

    private static final DebugContext setDefaultReportListenerContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setDefaultReportListener");

    private static final DebugContext parseDefaultReportListenerContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.parseDefaultReportListener");

    private static final DebugContext getMaxConcurrentJobsContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.getMaxConcurrentJobs");

    private static final DebugContext setMaxConcurrentJobsContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setMaxConcurrentJobs");

    private static final DebugContext parseMaxConcurrentJobsContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.parseMaxConcurrentJobs");

    private static final DebugContext getVerboseJobReportContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.getVerboseJobReport");

    private static final DebugContext setVerboseJobReportContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setVerboseJobReport");

    private static final DebugContext parseVerboseJobReportContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.parseVerboseJobReport");
    
    private static final DebugContext getEnableJobReportContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.getEnableJobReport");

    private static final DebugContext setEnableJobReportContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setEnableJobReport");

    private static final DebugContext parseEnableJobReportContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.parseEnableJobReport");

    private static final DebugContext getDefaultJobReportListenerContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.getDefaultJobReportListener");

    private static final DebugContext setDefaultJobReportListenerContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setDefaultJobReportListener");

    private static final DebugContext parseDefaultJobReportListenerContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.parseDefaultJobReportListener");

    private static final DebugContext getApplicationConfigPathContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.getApplicationConfigPath");

    private static final DebugContext setApplicationConfigPathContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setApplicationConfigPath");

    private static final DebugContext parseApplicationConfigPathContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.parseApplicationConfigPath");

    private static final DebugContext getFdIcuTablesContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.getFdIcuTables");

    private static final DebugContext setFdIcuTablesContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setFdIcuTables");

    private static final DebugContext getConsoleMessagesContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.getConsoleMessages");

    private static final DebugContext setConsoleMessagesContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setConsoleMessages");

    private static final DebugContext parseConsoleMessagesContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.parseConsoleMessages");

    private static final DebugContext getCheckQueuedJobsContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.getCheckQueuedJobs");

    private static final DebugContext setCheckQueuedJobsContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setCheckQueuedJobs");

    private static final DebugContext getCheckHeapUsageContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.getCheckHeapUsage");

    private static final DebugContext setCheckHeapUsageContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setCheckHeapUsage");

    private static final DebugContext getJobProfilingContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.getJobProfiling");

    private static final DebugContext setJobProfilingContext = Debug.getDC(
        "com.selverix.d2e.system.parm.JobManagerParmHandler.setJobProfiling");

    /** Parm tag */
    public static final String jobManagerTag = "jobmanager";

    /** Style used when writing this element's attributes */
    private static final WritingTips attsWritingTips = WritingTips.ATTS_ON_MANY_LINES;

    // **** Member Data
    /** location of report listener */
    protected String reportListener;

    /** Max number of jobs that can run concurrently */
    protected int maxConcurrentJobs;

    /** If true the job report is verbose */
    protected boolean verboseJobReport;

    /** If set to true job reports will be enabled */
    protected boolean enableJobReport;
    
    /** Default job report location  */
    protected String defaultJobReportListener;

    /** Location of the application configuration files */
    protected String applicationConfigPath;

    /** ICU translation tables used for font correlation */
    protected FileDefList fdIcuTables;

    /** If true JobManager will output messages to the console */
    protected boolean consoleMessages;

    /** JobManager checks the number of queued jobs before submitting new jobs */
    protected DefaultParmHandler checkQueuedJobs = new DefaultParmHandler();

    /** JobManager checks the existing heap usage before submitting new jobs */
    protected DefaultSystemParm checkHeapUsage = new DefaultSystemParm();

    /** Options to profile job heap usage and determine job settings */
    protected ParameterSetHandler jobProfiling = new ParameterSetHandler();

    // ***********************************************************
    // *
    // * The parameter info instance
    // *
    // ***********************************************************
    public static final JobManagerParmInfo parmInfo = new JobManagerParmInfo();

    // ***********************************************************
    // *
    // * Constructors and initialization methods
    // *
    // ***********************************************************
    public JobManagerParmHandler() {
        // The constructor resets every field through init(), so a new handler starts with the same
        // values that the isXxxDefault() checks treat as defaults.
        init();
    }

    /**
     * Restores this handler's own values and its nested handlers to their defaults, after letting
     * the base class reset its part first. The literal values assigned here must stay in step with
     * the matching isXxxDefault() methods and with the defaults in the PropertyInfo entries.
     * Otherwise a freshly initialised handler would report isDefault() as false and write every
     * attribute out.
     */
    public void init() {
        final DebugContext dc = initContext;
        dc.entry();
        // The base class is reset before the local fields, so anything the base init() touches
        // cannot overwrite the values set below.
        super.init();

        reportListener = "default";
        // Five matches the MaxConcurrentJobs PropertyInfo default and the check in
        // isMaxConcurrentJobsDefault(). It also satisfies the minimum of 1 that
        // setMaxConcurrentJobs enforces.
        maxConcurrentJobs = 5;
        verboseJobReport = true;
        enableJobReport = true;
        defaultJobReportListener = "default";
        applicationConfigPath = "default";
        // A new empty list replaces any earlier one, so a re-init drops files added before. The
        // name given here matches the property name used in getParmInfoByName.
        fdIcuTables = new FileDefList("FdIcuTables");
        consoleMessages = false;

        // The nested handlers can be replaced or set to null through their setters, so each one is
        // reset only when present. The field must hold an instance of the handler class named in
        // the cast.
        if (checkQueuedJobs != null)
            ((CheckQueuedJobsParmHandler) checkQueuedJobs).init();

        if (checkHeapUsage != null)
            ((CheckHeapUsageParmHandler) checkHeapUsage).init();

        if (jobProfiling != null)
            ((JobProfilingParmHandler) jobProfiling).init();

        dc.exit();
    }

    /**
     * This set the parameter value
     *
     * @param name case insensitive name of the parameter.
     * @param value string value to assign to parameter
     * @exception ParmException Thrown to indicate parameter error.
     */
    public void setParmByName(String name, String value) throws ParmException {

        // Routes a named string value to the matching parse method. Names are compared without
        // regard to case.
        final DebugContext dc = setParmByNameContext;
        dc.entry();

        // The name and value are only concatenated when level 5 logging is on, which avoids
        // building the string on every call.
        if (dc.isEnabled(5)) {

            dc.log(5, "name=" + name + " : value=" + value);

        } // End if

        // Several names here are accepted but their values are discarded: JobHistoryData,
        // SleepInterval, StatusReportInterval, MaxThreads and the four e-mail settings. They must
        // stay in this chain, because otherwise they would fall through to the base class. Any
        // name not listed here is passed to super.setParmByName, which decides whether it is
        // known.
        if (name.equalsIgnoreCase("DefaultReportListener"))
            parseReportListener(value);
        else if (name.equalsIgnoreCase("JobHistoryData")) {
            // ignored
        } else if (name.equalsIgnoreCase("SleepInterval")) {
            // ignored
        } else if (name.equalsIgnoreCase("StatusReportInterval")) {
            // ignored
        } else if (name.equalsIgnoreCase("MaxConcurrentJobs"))
            parseMaxConcurrentJobs(value);
        else if (name.equalsIgnoreCase("MaxThreads")) {
            // ignored
        } else if (name.equalsIgnoreCase("VerboseJobReport"))
            parseVerboseJobReport(value);
        else if (name.equalsIgnoreCase("EnableJobReport"))
            parseEnableJobReport(value);
        else if (name.equalsIgnoreCase("DefaultJobReportListener"))
            parseDefaultJobReportListener(value);
        else if (name.equalsIgnoreCase("ApplicationConfigPath"))
            parseApplicationConfigPath(value);
        else if (name.equalsIgnoreCase("ConsoleMessages"))
            parseConsoleMessages(value);
        else if ((name.equalsIgnoreCase("SendEmail"))
                || (name.equalsIgnoreCase("SMTPServer"))
                || (name.equalsIgnoreCase("SMTPPort"))
                || (name.equalsIgnoreCase("EmailAddress"))) {
            // ignored
        } else
            super.setParmByName(name, value);

        // exit() is only reached on success. When a parse method throws ParmException, the
        // exception leaves this method without a matching exit() call.
        dc.exit();

    }  // setParmByName
     
    /**
     * Writes this handler as one element: its primitive values as attributes, then its nested
     * objects. A null or empty nodeName falls back to "JobManager" from getParmDefaultNode().
     */
    public void toWriter(
        IParmObjectWriter writer,
        boolean writeObjectName,
        String nodeName) throws IOException {
        String nName;
        if (nodeName == null || nodeName.length() == 0) {
            nName = getParmDefaultNode();
        } else {
            nName = nodeName;
        }
        // The writing style is set before startElement so this element's attributes are laid out
        // on many lines.
        writer.setWritingTips(attsWritingTips);
        if (writeObjectName) {
            // With writeObjectName the element also carries the runtime class name. A subclass
            // therefore records its own class, not this one.
            writer.startElement(nName, getClass().getName());
        } else {
            writer.startElement(nName);
        }
        // Attributes must be written before the child objects, because they belong to the element
        // that was just opened.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nName);
    }
    
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // Each attribute is written only when the writer asks for defaults or when the value
        // differs from its default. For example, maxConcurrentJobs = 5 is left out unless defaults
        // are wanted, while 7 is always written. The attribute names begin in lower case, unlike
        // the names given in the PropertyInfo entries.
        boolean defaultAll = writer.wantsDefaults();
        if (defaultAll || isReportListenerDefault() == false) {
            writer.writePrimativeAsAttribute(
                "defaultReportListener",
                getReportListener());
        }
        if (defaultAll || isMaxConcurrentJobsDefault() == false) {
            writer.writePrimativeAsAttribute(
                "maxConcurrentJobs",
                Integer.toString(getMaxConcurrentJobs()));
        }
        if (defaultAll || isVerboseJobReportDefault() == false) {
            // Appending "" turns the boolean into "true" or "false", the form that BooleanParser
            // reads back.
            writer.writePrimativeAsAttribute(
                "verboseJobReport",
                getVerboseJobReport() + "");
        }
        if (defaultAll || isEnableJobReportDefault() == false) {
            writer.writePrimativeAsAttribute(
                "enableJobReport",
                getEnableJobReport() + "");
        }
        if (defaultAll || isDefaultJobReportListenerDefault() == false) {
            writer.writePrimativeAsAttribute(
                "defaultJobReportListener",
                getDefaultJobReportListener());
        }
        if (defaultAll || isApplicationConfigPathDefault() == false) {
            writer.writePrimativeAsAttribute(
                "applicationConfigPath",
                getApplicationConfigPath());
        }
        if (defaultAll || isConsoleMessagesDefault() == false) {
            writer.writePrimativeAsAttribute(
                "consoleMessages",
                getConsoleMessages() + "");
        }
        // The base class attributes are written after this class's own attributes, inside the same
        // element.
        super.writePrimatives(writer);
    }
    
    /**
     * Writes the nested parameter objects as child elements, using the same write-when-not-default
     * rule as writePrimatives. Here the flag comes from wantsDefaultObjects() rather than
     * wantsDefaults().
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        boolean defaultObjects = writer.wantsDefaultObjects();
        // The file list must be an instance of FileDefListParmHandler for this cast. It is not
        // null-checked, so fdIcuTables must never be null when this runs.
        if (defaultObjects
            || ((FileDefListParmHandler) getFdIcuTables()).isDefault() == false) {
            getFdIcuTables().toWriter(writer, false, "fdIcuTables");
            // Writing a child element can change the writer's style, so the attribute style is
            // restored after each child. This keeps any later elements consistent.
            writer.setWritingTips(attsWritingTips);
        }
        // A nested handler that has been set to null is skipped entirely rather than written as an
        // empty element.
        if (checkQueuedJobs != null) {
            if (defaultObjects
                || ((CheckQueuedJobsParmHandler) getCheckQueuedJobs())
                    .isDefault()
                    == false) {
                writeObject(
                    writer,
                    getCheckQueuedJobs(),
                    false,
                    "checkQueuedJobs");
                writer.setWritingTips(attsWritingTips);
            }
        }
        if (checkHeapUsage != null) {
            if (defaultObjects
                || ((CheckHeapUsageParmHandler) getCheckHeapUsage())
                    .isDefault()
                    == false) {
                writeObject(
                    writer,
                    getCheckHeapUsage(),
                    false,
                    "checkHeapUsage");
                writer.setWritingTips(attsWritingTips);
            }
        }
        if (jobProfiling != null) {
            if (defaultObjects
                || ((JobProfilingParmHandler) getJobProfiling()).isDefault()
                    == false) {
                writeObject(
                    writer,
                    getJobProfiling(),
                    false,
                    "jobProfiling");
                writer.setWritingTips(attsWritingTips);
            }
        }
        // The base class objects are written last, after this class's children.
        super.writeObjects(writer);
    }

    /**
     * This method indicates that all the parameters of
     * this parm handler instance are set to their default
     * values.
     *
     * @return true If all the parameters of the parms instance are their defaults.
     */
    public boolean isDefault() {

        // Check if this class's values are the default.
        if (isReportListenerDefault() == false) {
            // The checks stop at the first value that differs from its default. The base class is
            // only consulted once every local value and nested handler matches.
            return false;
        }
        if (isMaxConcurrentJobsDefault() == false) {
            return false;
        }
        if (isVerboseJobReportDefault() == false) {
            return false;
        }
        if (isEnableJobReportDefault() == false) {
            return false;
        }
        if (isDefaultJobReportListenerDefault() == false) {
            return false;
        }
        if (isApplicationConfigPathDefault() == false) {
            return false;
        }
        if (isConsoleMessagesDefault() == false) {
            return false;
        }
        // The file list is not null-checked here, unlike the three nested handlers that follow.
        if (((FileDefListParmHandler) getFdIcuTables()).isDefault() == false) {
            return false;
        }
        // A null nested handler counts as default and does not by itself make the whole handler
        // non-default.
        if (checkQueuedJobs != null)
            if (((CheckQueuedJobsParmHandler) getCheckQueuedJobs())
                .isDefault()
                == false) {
                return false;
        }
        if (checkHeapUsage != null)
            if (((CheckHeapUsageParmHandler) getCheckHeapUsage())
                .isDefault()
                == false) {
                return false;
        }
        if (jobProfiling != null)
            if (((JobProfilingParmHandler) getJobProfiling()).isDefault()
                == false) {
                return false;
        }
        // Now call base class
        return super.isDefault();

    } // isDefault

    /**
     * Two handlers are equal when every local field matches and the base class also reports
     * equality. The comparison is instanceof-based, so a subclass instance can compare equal to
     * this class. The string fields and fdIcuTables are dereferenced directly, which requires them
     * to be non-null on this object.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof JobManagerParmHandler == false) {
            return false;
        }

        JobManagerParmHandler other = (JobManagerParmHandler) obj;
        if (reportListener.equals(other.reportListener) == false) {
            return false;
        }
        if (maxConcurrentJobs != other.maxConcurrentJobs) {
            return false;
        }
        if (verboseJobReport != other.verboseJobReport) {
            return false;
        }
        if (enableJobReport != other.enableJobReport) {
            return false;
        }
        if (defaultJobReportListener.equals(other.defaultJobReportListener)
            == false) {
            return false;
        }
        if (applicationConfigPath.equals(other.applicationConfigPath)
            == false) {
            return false;
        }
        if (((FileDefListParmHandler) fdIcuTables).equals(other.fdIcuTables)
            == false) {
            return false;
        }
        if (consoleMessages != other.consoleMessages) {
            return false;
        }
        // Unlike isDefault and clone, this dereferences the nested handlers without a null check.
        // A handler whose nested objects were set to null therefore cannot be compared here.
        if (((CheckQueuedJobsParmHandler) checkQueuedJobs)
            .equals(other.checkQueuedJobs)
            == false) {
            return false;
        }
        if (((CheckHeapUsageParmHandler) checkHeapUsage)
            .equals(other.checkHeapUsage)
            == false) {
            return false;
        }
        if (((JobProfilingParmHandler) jobProfiling)
            .equals(other.jobProfiling)
            == false) {
            return false;
        }
        // The base class comparison runs last, so it is only reached when all of this class's
        // fields already match.
        return super.equals(obj);
    }

    /**
     * This creates a report from this parm handler.
     *
     * @param startLevel the indent level to start at, if plus values the indentation will increase, minus will decrease
     * @return The report is returned as a string.
     */
    public String toReportString(int startLevel) {
        // A fresh buffer is used, so the returned report holds only this handler's lines.
        return toReportString(startLevel, new StringBuffer()).toString();
    }

    /**
     * This appends a report on this parm handler to the incoming string buffer.
     *
     * @param startLevel the indent level to start at, if plus values the indentation will increase, minus will decrease
     * @param buff the string buffer to append to.
     * @return The string buffer passed in is returned.
     */
    public StringBuffer toReportString(
        int startLevel,
        StringBuffer buff) {

        // Appends one indented "Name = value" line per setting. Nested objects get a "Name..."
        // header line, and their own report is indented four levels deeper. For example, with
        // startLevel 2 the nested lines start at level 6.
        final DebugContext dc = toStringContext;
        dc.entry();

        fillWithIndentation(buff, startLevel);
        buff.append("DefaultReportListener = ");
        buff.append(this.getReportListener());
        buff.append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buff, startLevel);
        buff.append("MaxConcurrentJobs = ");
        buff.append(this.getMaxConcurrentJobs());
        buff.append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buff, startLevel);
        buff.append("VerboseJobReport = ");
        buff.append(this.getVerboseJobReport());
        buff.append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buff, startLevel);
        buff.append("EnableJobReport = ");
        buff.append(this.getEnableJobReport());
        buff.append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buff, startLevel);
        buff.append("DefaultJobReportListener = ");
        buff.append(this.getDefaultJobReportListener());
        buff.append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buff, startLevel);
        buff.append("ApplicationConfigPath = ");
        buff.append(this.getApplicationConfigPath());
        buff.append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buff, startLevel);
        buff.append("FdIcuTables...");
        buff.append(ParmHandler.LINE_SEPARATOR);
        ((FileDefListParmHandler) this.getFdIcuTables()).toReportString(
            startLevel + 4,
            buff);
        buff.append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buff, startLevel);
        buff.append("ConsoleMessages = ");
        buff.append(this.getConsoleMessages());
        buff.append(ParmHandler.LINE_SEPARATOR);

        // The indentation is written before the null test, so a null nested handler still produces
        // an indented "Name = null" line.
        fillWithIndentation(buff, startLevel);
        if (checkQueuedJobs != null) {
            buff.append("CheckQueuedJobs...");
            buff.append(ParmHandler.LINE_SEPARATOR);
            ((CheckQueuedJobsParmHandler) this.getCheckQueuedJobs())
                .toReportString(
                startLevel + 4,
                buff);
        } else {
            buff.append("CheckQueuedJobs = null");
        }
        buff.append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buff, startLevel);
        if (checkHeapUsage != null) {
            buff.append("CheckHeapUsage...");
            buff.append(ParmHandler.LINE_SEPARATOR);
            ((CheckHeapUsageParmHandler) this.getCheckHeapUsage())
                .toReportString(
                startLevel + 4,
                buff);
        } else {
            buff.append("CheckHeapUsage = null");
        }
        buff.append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buff, startLevel);
        if (jobProfiling != null) {
            buff.append("JobProfiling...");
            buff.append(ParmHandler.LINE_SEPARATOR);
            ((JobProfilingParmHandler) this.getJobProfiling()).toReportString(
                startLevel + 4,
                buff);
        } else {
            buff.append("JobProfiling = null");
        }
        // No line separator is appended after the JobProfiling section before the base class
        // output, unlike the two sections before it.
        super.toReportString(startLevel, buff);
        dc.exit();
        return buff;

    } // toReportString

    /**
     * Clone method
     *
     * @return a copy of this object
     * @exception CloneNotSupportedException when the clone method is not supported
     */
    public Object clone() throws CloneNotSupportedException {
        // Deep-copies the mutable members after super.clone(), so the copy and the original do not
        // share the file list or the nested handlers. The String and primitive fields can stay
        // shared, because Strings cannot be changed.
        final DebugContext dc = cloneContext;
        dc.entry();
        JobManagerParmHandler obj =
            (JobManagerParmHandler) super.clone();
        // The file list is cloned without a null check, so fdIcuTables must be non-null when
        // cloning.
        obj.fdIcuTables = (FileDefList) ((FileDefListParmHandler) this.fdIcuTables).clone();
        // A null nested handler is left null in the copy, because super.clone() already copied the
        // null reference.
        if (this.checkQueuedJobs != null)
            obj.checkQueuedJobs = (DefaultParmHandler)
            ((CheckQueuedJobsParmHandler) this.checkQueuedJobs).clone();
        if (this.checkHeapUsage != null)
            obj.checkHeapUsage = (DefaultSystemParm)
            ((CheckHeapUsageParmHandler) this.checkHeapUsage).clone();
        if (this.jobProfiling != null)
            obj.jobProfiling = (ParameterSetHandler)
            ((JobProfilingParmHandler) this.jobProfiling).clone();
        dc.exit();
        return obj;

    } // clone

    /**
     * @sdges parmgettermethod
     * This methods returns the report listener string.
     *
     * @return String
     */
    public String getReportListener() {
        final DebugContext dc = getDefaultReportListenerContext;
        dc.entry();
        String value = reportListener;
        dc.exit(value);
        return value;
    }

    /**
     * @sdges parmsettermethod
     * This methods sets the report listener string.
     *
     * @param value String (default = "default")
     * @exception com.selverix.d2e.parm.ParmException Thrown to indicate parameter error.
     */
    public void setReportListener(String value) throws ParmException {
        final DebugContext dc = setDefaultReportListenerContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }

        // Any string is accepted, including null. A null value would make isReportListenerDefault,
        // equals and writePrimatives throw later.
        reportListener = value;

        dc.exit();

    } // setReportListener

    /**
     * This private method parses the incoming string and sets the parameter value.
     * @param value is the String value that goes to the parm.
     * @exception ParmException Thrown to indicate parameter error.
     */
    private void parseReportListener(String value) throws ParmException {

        final DebugContext dc = parseDefaultReportListenerContext;
        dc.entry();
        setReportListener(value);
        dc.exit();

    } // parseReportListener

    /**
     * This private method determines if this value is the default.
     * @return true if it is a default value .
     *
     */
    private boolean isReportListenerDefault() {
        // The literal "default" must match the value set in init() and the DefaultReportListener
        // PropertyInfo default.
        return reportListener.equals("default");

    } // isReportListenerDefault

    /**
     * @sdges parmgettermethod
     * This methods returns the max number of jobs that can run concurrently
     * The default is (default = 5)
     *
     * @return Number of jobs
     */
    public int getMaxConcurrentJobs() {
        final DebugContext dc = getMaxConcurrentJobsContext;
        dc.entry();
        int value = this.maxConcurrentJobs;
        dc.exit(value);
        return value;
    }

    /**
     * @sdges parmsettermethod
     * This methods sets the max number of jobs that can run concurrently
     *
     * @param value number of jobs
     * @exception com.selverix.d2e.parm.ParmException Thrown to indicate parameter error.
     */
    public void setMaxConcurrentJobs(int value) throws ParmException {
        final DebugContext dc = setMaxConcurrentJobsContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }
        // Values below 1 are rejected and the old value is kept. The exception carries the value
        // that was given and the minimum of 1.
        if (value >= 1) {
            this.maxConcurrentJobs = value;
            // exit() is logged only on the success path. The error branch throws without it.
            dc.exit();
        } else {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_MIN,
                    "MaxConcurrentJobs",
                    new Integer(value),
                    new Integer(1)));
        }

    } // setMaxConcurrentJobs

    /**
     * This private method parses the incoming string and sets the parameter value.
     * @param value is the String value that goes to the parm.
     * @exception ParmException Thrown to indicate parameter error.
     */
    private void parseMaxConcurrentJobs(String value) throws ParmException {

        final DebugContext dc = parseMaxConcurrentJobsContext;
        dc.entry();
        try {
            // NumberFormatException from parsing becomes a ParmException naming the setting and
            // the raw text. A ParmException from the range check in the setter passes through
            // unchanged.
            setMaxConcurrentJobs(IntegerParser.parseInt(value));
        } catch (NumberFormatException e) {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_INT,
                    "MaxConcurrentJobs",
                    value));
        }
        dc.exit();

    } // parseMaxConcurrentJobs

    /**
     * This private method determines if this value is the default.
     * @return true if it is a default value .
     *
     */
    private boolean isMaxConcurrentJobsDefault() {
        // Five must match the value set in init() and the MaxConcurrentJobs PropertyInfo default.
        return maxConcurrentJobs == 5;

    } // isMaxConcurrentJobsDefault

    /**
     * @sdges parmgettermethod
     * This methods returns true if verbose job reporting is enabled
     * (default = true)
     *
     * @return true if verbose job reporting is enabled
     */
    public boolean getVerboseJobReport() {
        final DebugContext dc = getVerboseJobReportContext;
        dc.entry();
        boolean value = this.verboseJobReport;
        dc.exit(value);
        return value;
    }

    /**
     * @sdges parmsettermethod
     * This methods sets the verbose job report property
     *
     * @param value true if this is enabled, false otherwize
     * @exception com.selverix.d2e.parm.ParmException Thrown to indicate parameter error.
     */
    public void setVerboseJobReport(boolean value) throws ParmException {
        final DebugContext dc = setVerboseJobReportContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }

        this.verboseJobReport = value;
        dc.exit();

    } // setVerboseJobReport

    /**
     * This private method parses the incoming string and sets the parameter value.
     * @param value is the String value that goes to the parm.
     * @exception ParmException Thrown to indicate parameter error.
     */
    private void parseVerboseJobReport(String value) throws ParmException {

        final DebugContext dc = parseVerboseJobReportContext;
        dc.entry();
        try {
            // Only NumberFormatException is translated into an INVALID_BOOLEAN message. Any other
            // failure from BooleanParser propagates as thrown.
            setVerboseJobReport(BooleanParser.parseBoolean(value));
        } catch (NumberFormatException e) {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_BOOLEAN,
                    "VerboseJobReport",
                    value));
        }
        dc.exit();
    } // parseVerboseJobReport

    /**
     * This private method determines if this value is the default.
     * @return true if it is a default value .
     *
     */
    private boolean isVerboseJobReportDefault() {
        // The default is true, matching init() and the VerboseJobReport PropertyInfo default.
        return verboseJobReport == true;

    } // isVerboseJobReportDefault

    /**
     * @sdges parmgettermethod
     * This methods returns true if job reporting is enabled
     * (default = true)
     *
     * @return true if job reporting is enabled
     */
    public boolean getEnableJobReport() {
        final DebugContext dc = getEnableJobReportContext;
        dc.entry();
        boolean value = this.enableJobReport;
        dc.exit(value);
        return value;
    }

    /**
     * @sdges parmsettermethod
     * This methods sets the enable job report property
     *
     * @param value true if this is enabled, false otherwize
     * @exception com.selverix.d2e.parm.ParmException Thrown to indicate parameter error.
     */
    public void setEnableJobReport(boolean value) throws ParmException {
        final DebugContext dc = setEnableJobReportContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }

        this.enableJobReport = value;
        dc.exit();

    } // setEnableJobReport

    /**
     * This private method parses the incoming string and sets the parameter value.
     * @param value is the String value that goes to the parm.
     * @exception ParmException Thrown to indicate parameter error.
     */
    private void parseEnableJobReport(String value) throws ParmException {

        final DebugContext dc = parseEnableJobReportContext;
        dc.entry();
        try {
            setEnableJobReport(BooleanParser.parseBoolean(value));
        } catch (NumberFormatException e) {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_BOOLEAN,
                    "EnableJobReport",
                    value));
        }
        dc.exit();
    } // parseEnableJobReport

    /**
     * This private method determines if this value is the default.
     * @return true if it is a default value .
     *
     */
    private boolean isEnableJobReportDefault() {
        // The default is true, matching init() and the EnableJobReport PropertyInfo default.
        return enableJobReport == true;

    } // isEnableJobReportDefault

    /**
     * @sdges parmgettermethod
     * This methods returns the default job report listener string which is
     * added to each job as it is created.
     *
     * @return String
     */
    public String getDefaultJobReportListener() {
        final DebugContext dc = getDefaultJobReportListenerContext;
        dc.entry();
        String value = defaultJobReportListener;
        dc.exit(value);
        return value;
    }

    /**
     * @sdges parmsettermethod
     * This methods sets the default job report listener string.
     *
     * @param value String (default = "default")
     * @exception com.selverix.d2e.parm.ParmException Thrown to indicate parameter error.
     */
    public void setDefaultJobReportListener(String value)
        throws ParmException {
        final DebugContext dc = setDefaultJobReportListenerContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }

        // The value is stored without checking it for content. Null would make the later
        // equals("default") checks throw.
        defaultJobReportListener = value;

        dc.exit();

    } // setDefaultJobReportListener

    /**
     * This private method parses the incoming string and sets the parameter value.
     * @param value is the String value that goes to the parm.
     * @exception ParmException Thrown to indicate parameter error.
     */
    private void parseDefaultJobReportListener(String value) throws ParmException {

        final DebugContext dc = parseDefaultJobReportListenerContext;
        dc.entry();
        setDefaultJobReportListener(value);
        dc.exit();

    } // parseDefaultJobReportListener

    /**
     * This private method determines if this value is the default.
     * @return true if it is a default value .
     *
     */
    private boolean isDefaultJobReportListenerDefault() {
        // The literal "default" must match init() and the DefaultJobReportListener PropertyInfo
        // default.
        return defaultJobReportListener.equals("default");

    } // isDefaultJobReportListenerDefault

    /**
     * @sdges parmgettermethod
     * This methods returns the application parameter files location string.
     *
     * @return String
     */
    public String getApplicationConfigPath() {
        final DebugContext dc = getApplicationConfigPathContext;
        dc.entry();
        String value = this.applicationConfigPath;
        dc.exit(value);
        return value;
    }

    /**
     * @sdges parmsettermethod
     * This methods sets the application parameter files location string.
     *
     * @param value String (default = "default")
     * @exception com.selverix.d2e.parm.ParmException Thrown to indicate parameter error.
     */
    public void setApplicationConfigPath(String value) throws ParmException {
        final DebugContext dc = setApplicationConfigPathContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }

        // The value is stored as given. No check is made that the directory exists.
        this.applicationConfigPath = value;

        dc.exit();

    } // setApplicationConfigPath

    /**
     * This private method parses the incoming string and sets the parameter value.
     * @param value is the String value that goes to the parm.
     * @exception ParmException Thrown to indicate parameter error.
     */
    private void parseApplicationConfigPath(String value) throws ParmException {

        final DebugContext dc = parseApplicationConfigPathContext;
        dc.entry();
        setApplicationConfigPath(value);
        dc.exit();

    } // parseApplicationConfigPath

    /**
     * This private method determines if this value is the default.
     * @return true if it is a default value .
     *
     */
    private boolean isApplicationConfigPathDefault() {
        // The literal "default" must match init() and the ApplicationConfigPath PropertyInfo
        // default.
        return applicationConfigPath.equals("default");

    } // isApplicationConfigPathDefault

    /**
     * @sdges parmgettermethod
     * This methods returns the file list of the ICU translation tables
     * used for font correlation.
     *
     * @return FileDefList
     */
    public FileDefList getFdIcuTables() {
        final DebugContext dc = getFdIcuTablesContext;
        dc.entry();
        FileDefList value = fdIcuTables;
        dc.exit(value);
        return value;
    }
    /**
     * @sdges parmsettermethod
     * This methods sets the file list of font correlation tables.
     *
     * @param fdlist FileDefList
     * @exception com.selverix.d2e.parm.ParmException Thrown to indicate parameter error.
     */
    public void setFdIcuTables(FileDefList fdlist) throws ParmException {
        final DebugContext dc = setFdIcuTablesContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + fdlist);
        }

        // The given list replaces the current one, and the caller's instance is kept. Later
        // changes to that list therefore show through here. Passing null would break isDefault,
        // equals, clone and writeObjects, which all dereference this field.
        fdIcuTables = fdlist;
        dc.exit();

    } // setFdIcuTables

    /**
     * @sdges parmgettermethod
     * This methods returns true if messages are to be displayed to the console
     * (default = false)
     *
     * @return true if console messages are enabled
     */
    public boolean getConsoleMessages() {
        final DebugContext dc = getConsoleMessagesContext;
        dc.entry();
        boolean value = this.consoleMessages;
        dc.exit(value);
        return value;
    }

    /**
     * @sdges parmsettermethod
     * This methods sets the console messages property
     *
     * @param value true if this is enabled, false otherwize
     * @exception com.selverix.d2e.parm.ParmException Thrown to indicate parameter error.
     */
    public void setConsoleMessages(boolean value) throws ParmException {
        final DebugContext dc = setConsoleMessagesContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }

        this.consoleMessages = value;
        dc.exit();

    } // setConsoleMessages

    /**
     * This private method parses the incoming string and sets the parameter value.
     * @param value is the String value that goes to the parm.
     * @exception ParmException Thrown to indicate parameter error.
     */
    private void parseConsoleMessages(String value) throws ParmException {

        final DebugContext dc = parseConsoleMessagesContext;
        dc.entry();
        try {
            setConsoleMessages(BooleanParser.parseBoolean(value));
        } catch (NumberFormatException e) {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_BOOLEAN,
                    "ConsoleMessages",
                    value));
        }
        dc.exit();
    } // parseConsoleMessages

    /**
     * This private method determines if this value is the default.
     * @return true if it is a default value .
     *
     */
    private boolean isConsoleMessagesDefault() {
        // The default is false, matching init() and the ConsoleMessages PropertyInfo default.
        return consoleMessages == false;

    } // isConsoleMessagesDefault

    /**
     * @sdges parmgettermethod
     * This methods returns the parms used to determine if new jobs can be
     * submitted based on the number of jobs waiting in the queue
     *
     * @return DefaultParmHandler
     */
    public DefaultParmHandler getCheckQueuedJobs() {
        final DebugContext dc = getCheckQueuedJobsContext;
        dc.entry();
        DefaultParmHandler value = this.checkQueuedJobs;
        dc.exit(value);
        return value;
    }
    /**
     * @sdges parmsettermethod
     * This methods sets the parms used to determine if new jobs can be
     * submitted based on the number of jobs waiting in the queue
     *
     * @param handler DefaultParmHandler
     */
    public void setCheckQueuedJobs(final DefaultParmHandler handler) {
        final DebugContext dc = setCheckQueuedJobsContext;
        dc.entry();
        // The handler is stored by reference and null is allowed. A null handler is then skipped
        // by init, isDefault, clone and writeObjects. A non-null handler must be a
        // CheckQueuedJobsParmHandler, or the casts in those methods will fail.
        this.checkQueuedJobs = handler;
        dc.exit(handler);

    } // setCheckQueuedJobs

    /**
     * @sdges parmgettermethod
     * This methods returns the parms used to determine if new jobs can be
     * submitted based on the heap usage of the server
     *
     * @return DefaultSystemParm
     */
    public DefaultSystemParm getCheckHeapUsage() {
        final DebugContext dc = getCheckHeapUsageContext;
        dc.entry();
        DefaultSystemParm value = this.checkHeapUsage;
        dc.exit(value);
        return value;
    }
    /**
     * @sdges parmsettermethod
     * This methods sets the parms used to determine if new jobs can be
     * submitted based on the heap usage of the server
     *
     * @param handler DefaultSystemParm
     */
    public void setCheckHeapUsage(final DefaultSystemParm handler) {
        final DebugContext dc = setCheckHeapUsageContext;
        dc.entry();
        // The handler is stored by reference and null is allowed. A non-null handler must be a
        // CheckHeapUsageParmHandler for the casts elsewhere in this class.
        this.checkHeapUsage = handler;
        dc.exit(handler);

    } // setCheckHeapUsage

    /**
     * @sdges parmgettermethod
     * This methods returns the parms used to profile job heap usage and
     * determine job settings.
     *
     * @return ParameterSetHandler
     */
    public ParameterSetHandler getJobProfiling() {
        final DebugContext dc = getJobProfilingContext;
        dc.entry();
        ParameterSetHandler value = this.jobProfiling;
        dc.exit(value);
        return value;
    }
    /**
     * @sdges parmsettermethod
     * This methods sets the parms used to profile job heap usage and
     * determine job settings.
     *
     * @param handler ParameterSetHandler
     */
    public void setJobProfiling(final ParameterSetHandler handler) {
        final DebugContext dc = setJobProfilingContext;
        dc.entry();
        // The handler is stored by reference and null is allowed. A non-null handler must be a
        // JobProfilingParmHandler for the casts elsewhere in this class.
        this.jobProfiling = handler;
        dc.exit(handler);

    } // setJobProfiling

    // =============================================================
    //
    // ParmObject and parameter info implementations
    //
    // =============================================================

    /**
     * This methods returns a parameter value by case insensitive name.
     * @param name The name of the parameter.
     * @return The parameters value as a object.
     */
    public Object getParmByName(String name) {

        // Primitive values are returned as strings, and nested handlers are returned as objects.
        // fdIcuTables and the settings that are only accepted and ignored have no entry here.
        // Those names fall through to the base class.
        Object value = null;

        if (name.equalsIgnoreCase("defaultReportListener"))
            value = reportListener;
        else if (name.equalsIgnoreCase("maxConcurrentJobs"))
            value = maxConcurrentJobs + "";
        else if (name.equalsIgnoreCase("verboseJobReport"))
            value = verboseJobReport + "";
        else if (name.equalsIgnoreCase("enableJobReport"))
            value = enableJobReport + "";
        else if (name.equalsIgnoreCase("defaultJobReportListener"))
            value = defaultJobReportListener;
        else if (name.equalsIgnoreCase("applicationConfigPath"))
            value = applicationConfigPath;
        else if (name.equalsIgnoreCase("consoleMessages"))
            value = consoleMessages + "";
        else if (name.equalsIgnoreCase("checkQueuedJobs"))
            value = checkQueuedJobs;
        else if (name.equalsIgnoreCase("checkHeapUsage"))
            value = checkHeapUsage;
        else if (name.equalsIgnoreCase("jobProfiling"))
            value = jobProfiling;

        // Any unmatched name, or a matched field that is currently null, is handed to the base
        // class lookup.
        if (value == null) {
            value = super.getParmByName(name);
        } // End if

        return value;
    }

    public IParmInfo getParmInfo() {
        return JobManagerParmHandler.parmInfo;
    }

    /**
     * Maps a name, without regard to case, to its PropertyInfo. The ignored settings are still
     * listed here, so they keep their descriptions even though setParmByName discards their
     * values. Because the comparison ignores case, the three lower-case entries at the end can
     * never match: the earlier mixed-case tests already catch the same names.
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo value = null;
        if (name.equalsIgnoreCase("defaultReportListener"))
            value = defaultReportListenerInfo;
        else if (name.equalsIgnoreCase("jobHistoryData"))
            value = jobHistoryDataInfo;
        else if (name.equalsIgnoreCase("sleepInterval"))
            value = sleepIntervalInfo;
        else if (name.equalsIgnoreCase("statusReportInterval"))
            value = statusReportIntervalInfo;
        else if (name.equalsIgnoreCase("maxConcurrentJobs"))
            value = maxConcurrentJobsInfo;
        else if (name.equalsIgnoreCase("maxThreads"))
            value = maxThreadsInfo;
        else if (name.equalsIgnoreCase("verboseJobReport"))
            value = verboseJobReportInfo;
        else if (name.equalsIgnoreCase("enableJobReport"))
            value = enableJobReportInfo;
        else if (name.equalsIgnoreCase("defaultJobReportListener"))
            value = defaultJobReportListenerInfo;
        else if (name.equalsIgnoreCase("applicationConfigPath"))
            value = applicationConfigPathInfo;
        else if (name.equalsIgnoreCase("fdIcuTables"))
            value = fdIcuTablesInfo;
        else if (name.equalsIgnoreCase("consoleMessages"))
            value = consoleMessagesInfo;
        else if (name.equalsIgnoreCase("checkQueuedJobs"))
            value = checkQueuedJobsInfo;
        else if (name.equalsIgnoreCase("checkHeapUsage"))
            value = checkHeapUsageInfo;
        else if (name.equalsIgnoreCase("jobProfiling"))
            value = jobProfilingInfo;
        else if (name.equalsIgnoreCase("sendEmail"))
            value = sendEmailInfo;
        else if (name.equalsIgnoreCase("sMTPServer"))
            value = smtpServerInfo;
        else if (name.equalsIgnoreCase("sMTPPort"))
            value = smtpPortInfo;
        else if (name.equalsIgnoreCase("emailAddress"))
            value = emailAddressInfo;
        else if (name.equalsIgnoreCase("checkqueuedjobs"))
            value = checkQueuedJobsInfo;
        else if (name.equalsIgnoreCase("checkheapusage"))
            value = checkHeapUsageInfo;
        else if (name.equalsIgnoreCase("jobprofiling"))
            value = jobProfilingInfo;

        // Names not listed here are resolved by the base class.
        if (value == null) {
            value = super.getParmInfoByName(name);
        }
        return value;
    }

    /**
     * Always returns false for this handler.
     */
    public boolean isStandardStyle() {
        return false;
    }

    /**
     * This methods returns a case insensitive parameter object
     * @param name is the case insensitive name of the parameter object.
     * @return the parameter handler object or null if none is found
     */
    public ParmHandler getParmObjectByName(String name) {
        // Only the four nested objects are handled here. A null field, or an unknown name, is
        // resolved by the base class instead. The result is cast to ParmHandler, so whatever is
        // stored must be a ParmHandler.
        Object value = null;

        if (name.equalsIgnoreCase("fdIcuTables"))
            value = fdIcuTables;
        else if (name.equalsIgnoreCase("checkQueuedJobs"))
            value = checkQueuedJobs;
        else if (name.equalsIgnoreCase("checkHeapUsage"))
            value = checkHeapUsage;
        else if (name.equalsIgnoreCase("jobProfiling"))
            value = jobProfiling;

        if (value == null) {
            value = super.getParmObjectByName(name);
        } // End if

        return (ParmHandler) value;
    }
    /**
     * This methods applies the parm handler to the objects internal
     * parm object.
     *
     * @param name is case insensitive identifying the parameters object
     * @param handler is a handler for this type of parm object
     * @exception com.selverix.d2e.parm.ParmException thrown on parm error
     */
    public void applyParmObjectByName(
        String name,
        ParmHandler handler)
        throws ParmException {

        // The handler is cast to the field's declared type and stored through the setter. A
        // handler of the wrong type for the given name fails with a ClassCastException. The cast
        // through Object is needed because FileDefList is not declared as a ParmHandler subtype
        // here.
        if (name.equalsIgnoreCase("fdIcuTables"))
            this.setFdIcuTables((FileDefList) (Object) handler);
        else if (name.equalsIgnoreCase("checkQueuedJobs"))
            this.setCheckQueuedJobs((DefaultParmHandler) handler);
        else if (name.equalsIgnoreCase("checkHeapUsage"))
            this.setCheckHeapUsage((DefaultSystemParm) handler);
        else if (name.equalsIgnoreCase("jobProfiling"))
            this.setJobProfiling((ParameterSetHandler) handler);
        else {
            // Any other name is passed on to the base class to apply.
            super.applyParmObjectByName(name, handler);
        }

    } // applyParmObjectByName
    /**
     * Used as the element name by toWriter whenever no node name is given.
     */
    public String getParmDefaultNode() {
        return "JobManager";
    }

} // JobManagerParmHandler
