/*
 * Holds one load-runner parameter set: plain settings such as the load limit, iteration counts and
 * force flags, an ordered list of application entries, an optional report sub-object and a FdDiffs
 * file-definition list. Text values arrive through setParmByName, which routes each known name to
 * a parse method that converts the text and calls the matching setter, where range rules are
 * enforced. Nested objects come in through getParmObjectByName and applyParmObjectByName instead.
 * toWriter emits the set through an IParmObjectWriter, normally skipping values equal to their
 * defaults. isDefault, equals, clone and toReportString walk the same fields, and every name
 * lookup or per-field step ends by deferring to ParmHandler.
 */
package com.selverix.d2e.loadrunner.parm;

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
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract, so a concrete subclass is what gets built and written; toWriter records
 * this.getClass().getName(), which is that subclass's name. Each override here handles this
 * class's own properties first and then calls the ParmHandler version for anything left.
 */
public abstract class LoadRunnerParmHandler extends ParmHandler {

    // static property info fields.
    static final PropertyInfo
        fdSystemConfigInfo = PropertyInfo.newString("FdSystemConfig", 0, "", "", StringTypeEnum.ANY),
        fdDebugConfigInfo = PropertyInfo.newString("FdDebugConfig", 0, "", "", StringTypeEnum.ANY),
        loadLimitInfo = PropertyInfo.newInt("LoadLimit", 0, "4", ""),
        randomizeJobsInfo = PropertyInfo.newBoolean("RandomizeJobs", 0, "false", ""),
        appToRunInfo = PropertyInfo.newObject("AppToRun", 1, "com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler", ""),
        reportInfo = PropertyInfo.newObject("Report", 0, "com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler2", ""),
        runMethodInfo = PropertyInfo.newEnum("RunMethod", 0, new String[] { "Submit", "RunJob" }, "com.selverix.d2e.loadrunner.parm.RunMethodEnum", "Submit", ""),
        flushSystemWhenFinishedInfo = PropertyInfo.newBoolean("FlushSystemWhenFinished", 0, "true", ""),
        forcedJobIterationsInfo = PropertyInfo.newInt("ForcedJobIterationsPerApp", 0, "0", ""),
        defaultJobIterationsInfo = PropertyInfo.newInt("DefaultJobIterationsPerApp", 0, "1", ""),
        forceIoStreamingInfo = PropertyInfo.newBoolean("ForceIoStreaming", 0, "false", ""),
        forceVerifyOutputInfo = PropertyInfo.newBoolean("ForceVerifyOutput", 0, "false", ""),
        forcePreloadInputInfo = PropertyInfo.newBoolean("ForcePreloadInput", 0, "false", "");

    /**
     * File-definition rules for FdDiffs: read-write mode, with ResourceSubEnum.ALLOW as passed;
     * fdDiffsInfo wraps them so getParmInfoByName can hand them out under the name "fdDiffs".
     */
    static final FiledefInfo fdDiffsFiledefInfo = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    static final PropertyInfo fdDiffsInfo = PropertyInfo.newFileDef("FdDiffs", 0, "", fdDiffsFiledefInfo);

    // Debug contexts to use.
    private static final DebugContext
        initDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.init"),
        setParmByNameDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setParmByName"),
        writeXmlDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.writeXml"),
        toStringDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.toString"),
        cloneDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.clone"),
        getFdSystemConfigDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getFdSystemConfig"),
        setFdSystemConfigDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setFdSystemConfig"),
        parseFdSystemConfigDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.parseFdSystemConfig"),
        getFdDebugConfigDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getFdDebugConfig"),
        setFdDebugConfigDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setFdDebugConfig"),
        parseFdDebugConfigDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.parseFdDebugConfig"),
        getLoadLimitDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getLoadLimit"),
        setLoadLimitDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setLoadLimit"),
        parseLoadLimitDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.parseLoadLimit"),
        getRandomizeJobsDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getRandomizeJobs"),
        setRandomizeJobsDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setRandomizeJobs"),
        parseRandomizeJobsDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.parseRandomizeJobs"),
        getAppToRunCountDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getAppToRunCount"),
        getAppToRunDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getAppToRun"),
        addAppToRunDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.addAppToRun"),
        removeAppToRunDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.removeAppToRun"),
        removeAllAppToRunDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.removeAllAppToRun"),
        getReportDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getReport"),
        setReportDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setReport"),
        getRunMethodDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getRunMethod"),
        setRunMethodDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setRunMethod"),
        parseRunMethodDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.parseRunMethod"),
        getFlushSystemWhenFinishedDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getFlushSystemWhenFinished"),
        setFlushSystemWhenFinishedDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setFlushSystemWhenFinished"),
        parseFlushSystemWhenFinishedDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.parseFlushSystemWhenFinished"),
        getForcedJobIterationsPerAppDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getForcedJobIterationsPerApp"),
        setForcedJobIterationsPerAppDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setForcedJobIterationsPerApp"),
        parseForcedJobIterationsPerAppDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.parseForcedJobIterationsPerApp"),
        getDefaultJobIterationsPerAppDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getDefaultJobIterationsPerApp"),
        setDefaultJobIterationsPerAppDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setDefaultJobIterationsPerApp"),
        parseDefaultJobIterationsPerAppDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.parseDefaultJobIterationsPerApp"),
        getForceIoStreamingDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getForceIoStreaming"),
        setForceIoStreamingDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setForceIoStreaming"),
        parseForceIoStreamingDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.parseForceIoStreaming"),
        getForceVerifyOutputDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getForceVerifyOutput"),
        setForceVerifyOutputDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setForceVerifyOutput"),
        parseForceVerifyOutputDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.parseForceVerifyOutput"),
        getForcePreloadInputDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getForcePreloadInput"),
        setForcePreloadInputDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setForcePreloadInput"),
        parseForcePreloadInputDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.parseForcePreloadInput"),
        getFdDiffsDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.getFdDiffs"),
        setFdDiffsDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerParmHandler.setFdDiffs");

    /**
     * Applied before the element starts and again after every nested object is written, so this
     * element's output goes back to attributes on many lines even if a child's writer left other
     * tips set.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

     // Instance variables
    protected String  fdSystemConfig;
    /**
     * Default "" (set in init), which is also what isFdDebugConfigDefault tests for.
     */
    protected String  fdDebugConfig;
    /**
     * Kept at 1 or more by setLoadLimit; init sets 4 directly.
     */
    protected int  loadLimit;
    protected boolean  randomizeJobs;
    /**
     * Raw Vector whose elements are cast to LoadRunnerAppParmHandler in getAppToRun, writeObjects
     * and clone. Element order is the order written and reported. The field initializer makes the
     * Vector before the constructor runs init, so init can clear it.
     */
    protected Vector  appToRun = new Vector();
    /**
     * Created by the field initializer and reset in place by init. It can later be set to null
     * through setReport, and every path that uses it checks for that.
     */
    protected LoadRunnerReportParmHandler2  report = new LoadRunnerReportParmHandler2();
    /**
     * Compared by identity in isRunMethodDefault and equals; init sets SUBMIT.
     */
    protected RunMethodEnum  runMethod;
    protected boolean  flushSystemWhenFinished;
    /**
     * Kept at 0 or more by its setter, while defaultJobIterationsPerApp must be at least 1.
     */
    protected int  forcedJobIterationsPerApp;
    protected int  defaultJobIterationsPerApp;
    protected boolean  forceIoStreaming;
    protected boolean  forceVerifyOutput;
    protected boolean  forcePreloadInput;
    /**
     * Replaced with a new FileDefList named "FdDiffs" on each init, rather than cleared in place
     * like appToRun.
     */
    protected FileDefList fdDiffs;


    /** Holds value of property parmInfo. */
    public static final LoadRunnerParmInfo parmInfo = new LoadRunnerParmInfo();


    /** Creates a new instance of LoadRunnerParmHandler */
    public LoadRunnerParmHandler() {
        // Because init is public and called from the constructor, an override of init in a
        // subclass runs here before that subclass's own field initializers have run.
        init();
    } // public LoadRunnerParmHandler()


    /**
    * Initialize this instance.
    */
    public void init() {
        initDebug.entry();

        // Base-class state is reset first, then this class's fields, so a full reset walks the
        // hierarchy from the top down.
        super.init();

        fdSystemConfig = "";
        fdDebugConfig = "";
        loadLimit = 4;
        randomizeJobs = false;

        // Clears the existing Vector instead of replacing it, so code holding this Vector from
        // getParmByName("appToRun") sees it emptied.
        appToRun.clear();
        // Resets the existing report in place through the LoadRunnerReportParmHandler view. If
        // setReport(null) was called earlier, report stays null and init does not create a new
        // one.
        if (report != null)
            ((LoadRunnerReportParmHandler)report).init();

        runMethod = RunMethodEnum.SUBMIT;
        flushSystemWhenFinished = true;
        forcedJobIterationsPerApp = 0;
        defaultJobIterationsPerApp = 1;
        forceIoStreaming = false;
        forceVerifyOutput = false;
        forcePreloadInput = false;
        // Each init gives a new, empty list, so a FileDefList fetched earlier through getFdDiffs
        // is no longer attached to this object.
        fdDiffs = new FileDefList("FdDiffs");

        initDebug.exit();
    } // public void init()


    /**
    * Generic set of a named parameter.
    */
    public void setParmByName(String name, String value)
            throws ParmException {
        setParmByNameDebug.entry();
        if (setParmByNameDebug.isEnabled(5)) {
            setParmByNameDebug.log(
                5,
                "name=" + name + " : value=" + value);
        }

        // Names match case-insensitively, so "loadlimit" and the written attribute name
        // "loadLimit" both reach parseLoadLimit. Example: ("LoadLimit", "8") runs
        // parseLoadLimit("8") and then setLoadLimit(8). AppToRun, Report and FdDiffs have no
        // branch here, because they are objects and are handled by getParmObjectByName and
        // applyParmObjectByName. Any name not matched goes to ParmHandler.
        if (name.equalsIgnoreCase("FdSystemConfig"))
            parseFdSystemConfig(value);
        else if (name.equalsIgnoreCase("FdDebugConfig"))
            parseFdDebugConfig(value);
        else if (name.equalsIgnoreCase("LoadLimit"))
            parseLoadLimit(value);
        else if (name.equalsIgnoreCase("RandomizeJobs"))
            parseRandomizeJobs(value);
        else if (name.equalsIgnoreCase("RunMethod"))
            parseRunMethod(value);
        else if (name.equalsIgnoreCase("FlushSystemWhenFinished"))
            parseFlushSystemWhenFinished(value);
        else if (name.equalsIgnoreCase("ForcedJobIterationsPerApp"))
            parseForcedJobIterationsPerApp(value);
        else if (name.equalsIgnoreCase("DefaultJobIterationsPerApp"))
            parseDefaultJobIterationsPerApp(value);
        else if (name.equalsIgnoreCase("ForceIoStreaming"))
            parseForceIoStreaming(value);
        else if (name.equalsIgnoreCase("ForceVerifyOutput"))
            parseForceVerifyOutput(value);
        else if (name.equalsIgnoreCase("ForcePreloadInput"))
            parseForcePreloadInput(value);
        else
            super.setParmByName(name, value);

        // Skipped when a parse method throws, so entry and exit traces are only paired on success.
        setParmByNameDebug.exit();
    } // public void setParmByName(String name, String value)


    /**
     * Writes this object as one element: attributes for the plain values, then child elements for
     * nested objects, then the closing tag.
     */
    public void toWriter(IParmObjectWriter writer, boolean withClassName,
            String nodeName) throws IOException {
        String node;
        // A null or empty nodeName falls back to getParmDefaultNode, which is "LoadRunner" here.
        if (nodeName != null && nodeName.length() != 0)
            node = nodeName;
        else
            node = getParmDefaultNode();

        // Set before startElement so the element's own attributes use these tips.
        writer.setWritingTips(writingTips);
        // With withClassName the element also records the runtime class name; nested objects below
        // are always written without one.
        if (withClassName)
            writer.startElement(node, this.getClass().getName());
        else
            writer.startElement(node);

        // Primitives (attributes) are written before objects (children), and both before
        // endElement closes the node opened above.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(node);
    } // public void toWriter(IParmObjectWriter writer, boolean withClassName, String nodeName)


    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // When the writer does not want defaults, each value is written only if it differs from
        // its default. Example: loadLimit 4 is omitted, while 8 is written as loadLimit="8".
        boolean defaults = writer.wantsDefaults();

        if (defaults || !isFdSystemConfigDefault())
            writer.writePrimativeAsAttribute("fdSystemConfig", getFdSystemConfig());
        if (defaults || !isFdDebugConfigDefault())
            writer.writePrimativeAsAttribute("fdDebugConfig", getFdDebugConfig());
        if (defaults || !isLoadLimitDefault())
            writer.writePrimativeAsAttribute("loadLimit", Integer.toString(getLoadLimit()));
        // Concatenating with "" turns the boolean into "true" or "false", which parseRandomizeJobs
        // reads back through BooleanParser.
        if (defaults || !isRandomizeJobsDefault())
            writer.writePrimativeAsAttribute("randomizeJobs", getRandomizeJobs() + "");
        // Written through the enum's toString; parseRunMethod reads it back through
        // RunMethodEnum.parse.
        if (defaults || !isRunMethodDefault())
            writer.writePrimativeAsAttribute("runMethod", getRunMethod().toString());
        if (defaults || !isFlushSystemWhenFinishedDefault())
            writer.writePrimativeAsAttribute("flushSystemWhenFinished", getFlushSystemWhenFinished() + "");
        if (defaults || !isForcedJobIterationsPerAppDefault())
            writer.writePrimativeAsAttribute("forcedJobIterationsPerApp", Integer.toString(getForcedJobIterationsPerApp()));
        if (defaults || !isDefaultJobIterationsPerAppDefault())
            writer.writePrimativeAsAttribute("defaultJobIterationsPerApp", Integer.toString(getDefaultJobIterationsPerApp()));
        if (defaults || !isForceIoStreamingDefault())
            writer.writePrimativeAsAttribute("forceIoStreaming", getForceIoStreaming() + "");
        if (defaults || !isForceVerifyOutputDefault())
            writer.writePrimativeAsAttribute("forceVerifyOutput", getForceVerifyOutput() + "");
        if (defaults || !isForcePreloadInputDefault())
            writer.writePrimativeAsAttribute("forcePreloadInput", getForcePreloadInput() + "");

        // Base-class attributes follow this class's attributes inside the same element.
        super.writePrimatives(writer);
    } // protected void writePrimatives(IParmObjectWriter writer)


    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        Iterator it;

        // Uses a separate writer flag from writePrimatives: wantsDefaultObjects controls nested
        // objects, while wantsDefaults controls attributes.
        boolean defaults = writer.wantsDefaultObjects();

        // AppToRun
        it = appToRun.iterator();
        // The array is opened even when the list is empty, so beginArray(0) followed by endArray
        // is still sent regardless of either defaults flag.
        writer.beginArray(getAppToRunCount());
        while (it.hasNext()) {
            // Each entry is written under the node name "appToRun", in list order. An element of
            // another type would fail this cast with a ClassCastException.
            writeObject(writer, (LoadRunnerAppParmHandler)(it.next()), false, "appToRun");
            // Restores this element's tips after each child, since the child's write may have
            // changed them.
            writer.setWritingTips(writingTips);
        }
        writer.endArray();

        // Report
        if (report != null && (defaults || !getReport().isDefault())) {
            writeObject(writer, getReport(), false, "report");
            writer.setWritingTips(writingTips);
        }

        // FdDiffs
        if (defaults || !getFdDiffs().isDefault()) {
            // The FileDefList writes itself under the node "fdDiffs" and is not routed through
            // writeObject like the other children.
            getFdDiffs().toWriter(writer, false, "fdDiffs");
            writer.setWritingTips(writingTips);
        }

        // Base-class objects come after this class's children, before toWriter closes the element.
        super.writeObjects(writer);
    } // protected void writeObjects(IParmObjectWriter writer)


    /**
     * Returns true if all parameters are at their default values.
     */
    public boolean isDefault() {
        // Stops at the first field that differs from its default; the checks that follow do not
        // run.
        if (!isFdSystemConfigDefault()) return false;
        if (!isFdDebugConfigDefault()) return false;
        if (!isLoadLimitDefault()) return false;
        if (!isRandomizeJobsDefault()) return false;
        if (!isRunMethodDefault()) return false;
        if (!isFlushSystemWhenFinishedDefault()) return false;
        if (!isForcedJobIterationsPerAppDefault()) return false;
        if (!isDefaultJobIterationsPerAppDefault()) return false;
        if (!isForceIoStreamingDefault()) return false;
        if (!isForceVerifyOutputDefault()) return false;
        if (!isForcePreloadInputDefault()) return false;

        // AppToRun Check - must be empty.
        if (getAppToRunCount() > 0)
            return false;

        // Report Check
        if (report != null && !getReport().isDefault())
            return false;

        // FdDiffs Check
        if (!getFdDiffs().isDefault())
            return false;

        // Only when every field here is default does the base class decide the result.
        return super.isDefault();
    } // public boolean isDefault()


  /**
   * Check the equality of this parm and another parm.
   */
  public boolean equals(Object o) {
      if (o == null)
          return false;
      // Any LoadRunnerParmHandler subclass instance is accepted, so two different concrete
      // subclasses with the same values pass these checks.
      if ( !(o instanceof LoadRunnerParmHandler))
         return false;
      LoadRunnerParmHandler p = (LoadRunnerParmHandler)o;

      // Dereferences fdSystemConfig, so both this object and a compared object must hold non-null
      // strings.
      if (!fdSystemConfig.equals(p.fdSystemConfig))
          return false;
      if (!fdDebugConfig.equals(p.fdDebugConfig))
          return false;
      if (loadLimit != p.loadLimit)
          return false;
      if (randomizeJobs != p.randomizeJobs)
          return false;
      // Vector.equals compares element by element in order, so the same entries in a different
      // order are not equal.
      if (!appToRun.equals(p.appToRun))
          return false;
      // Two null reports are equal; a null report and a non-null one are not.
      if (report == null ? p.report != null : !report.equals(p.report))
          return false;
      // Compared by reference, so equality relies on RunMethodEnum values being shared constants.
      if (runMethod != p.runMethod)
          return false;
      if (flushSystemWhenFinished != p.flushSystemWhenFinished)
          return false;
      if (forcedJobIterationsPerApp != p.forcedJobIterationsPerApp)
          return false;
      if (defaultJobIterationsPerApp != p.defaultJobIterationsPerApp)
          return false;
      if (forceIoStreaming != p.forceIoStreaming)
          return false;
      if (forceVerifyOutput != p.forceVerifyOutput)
          return false;
      if (forcePreloadInput != p.forcePreloadInput)
          return false;
      if (!fdDiffs.equals(p.fdDiffs))
          return false;
      // Base-class fields are compared last, only after every field here matches.
      return super.equals(o);
  } // public boolean equals(Object o)


    /**
    * Return the current setting in a string.
    */
    public String toReportString(int indent) {
        // Convenience form that starts from an empty buffer and returns the finished text.
        return(toReportString(indent, new StringBuffer()).toString());
    } // public String toReportString(int indent)


    /**
    * Return the current setting in a string.
    */
    public StringBuffer toReportString(int indent, StringBuffer s) {
        int  i;

        toStringDebug.entry();

        // Each property line is indented by indent, written as "Label = value" and ended with
        // LINE_SEPARATOR. Nested objects are written at indent + 4.
        fillWithIndentation(s, indent);
        s.append("FdSystemConfig = ");
        s.append(getFdSystemConfig());
        s.append(LINE_SEPARATOR);

        fillWithIndentation(s, indent);
        s.append("FdDebugConfig = ");
        s.append(getFdDebugConfig());
        s.append(LINE_SEPARATOR);

        fillWithIndentation(s, indent);
        s.append("LoadLimit = ");
        s.append(getLoadLimit());
        s.append(LINE_SEPARATOR);

        fillWithIndentation(s, indent);
        s.append("RandomizeJobs = ");
        s.append(getRandomizeJobs());
        s.append(LINE_SEPARATOR);

        // An empty list prints "AppToRun...0 items." on one line. Otherwise each entry gets an
        // "AppToRun[i]..." header followed by that entry's report.
        if (getAppToRunCount() == 0) {
            fillWithIndentation(s, indent);
            s.append("AppToRun...0 items.");
        }
        else  {
            for (i = 0; i < getAppToRunCount(); ++i) {
                // The separator goes in before every entry except the first, to end the previous
                // entry's report. Example with two entries: header 0, report 0, separator, header
                // 1, report 1; the separator after the loop ends the last one.
                if (i != 0) {
                    s.append(LINE_SEPARATOR);
                }

                fillWithIndentation(s, indent);
                s.append("AppToRun[");
                s.append(i);
                s.append("]...");
                s.append(LINE_SEPARATOR);

                getAppToRun(i).toReportString(indent + 4, s);
            }
        }
        // Ends the last AppToRun line for both the empty and the non-empty case.
        s.append(LINE_SEPARATOR);

        // The indent is written before the null check, so both "Report..." and "Report = null"
        // start at the same column.
        fillWithIndentation(s, indent);
        if (report != null) {
            s.append("Report...");
            s.append(LINE_SEPARATOR);
            getReport().toReportString(indent + 4, s);
        }
        else
            s.append("Report = null");
        s.append(LINE_SEPARATOR);

        fillWithIndentation(s, indent);
        s.append("RunMethod = ");
        s.append(getRunMethod().toString());
        s.append(LINE_SEPARATOR);

        fillWithIndentation(s, indent);
        s.append("FlushSystemWhenFinished = ");
        s.append(getFlushSystemWhenFinished());
        s.append(LINE_SEPARATOR);

        fillWithIndentation(s, indent);
        s.append("ForcedJobIterationsPerApp = ");
        s.append(getForcedJobIterationsPerApp());
        s.append(LINE_SEPARATOR);

        fillWithIndentation(s, indent);
        s.append("DefaultJobIterationsPerApp = ");
        s.append(getDefaultJobIterationsPerApp());
        s.append(LINE_SEPARATOR);

        fillWithIndentation(s, indent);
        s.append("ForceIoStreaming = ");
        s.append(getForceIoStreaming());
        s.append(LINE_SEPARATOR);

        fillWithIndentation(s, indent);
        s.append("ForceVerifyOutput = ");
        s.append(getForceVerifyOutput());
        s.append(LINE_SEPARATOR);

        fillWithIndentation(s, indent);
        s.append("ForcePreloadInput = ");
        s.append(getForcePreloadInput());
        s.append(LINE_SEPARATOR);

        fillWithIndentation(s, indent);
        s.append("FdDiffs...");
        s.append(LINE_SEPARATOR);
        // No separator is appended after the FdDiffs report, so the base class's output follows
        // straight after what the list wrote.
        getFdDiffs().toReportString(indent + 4, s);

        super.toReportString(indent, s);

        // Reuses the toString debug context; none is declared under this method's name.
        toStringDebug.exit();

        return(s);
    } // public StringBuffer toReportString(int indent, StringBuffer s)


    /**
     * Return a clone of this object.
     */
    public Object clone()
            throws  CloneNotSupportedException {
        // The copy from super.clone then gets its own Vector, report and fdDiffs. Changes to the
        // copy's entries or lists therefore do not reach this object. Strings and runMethod stay
        // shared.
        LoadRunnerParmHandler  p;

        cloneDebug.entry();

        p = (LoadRunnerParmHandler)super.clone();
        p.appToRun = new Vector();
        for (int i = 0; i < appToRun.size(); i++) {
            // Each entry is cloned in order, so the copy's list has the same size and order as
            // this one.
            p.appToRun.addElement(((LoadRunnerAppParmHandler)(appToRun.elementAt(i))).clone());
        }
        // When report is null nothing is cloned here, and p.report keeps whatever super.clone gave
        // it.
        if (report != null)
            p.report = (LoadRunnerReportParmHandler2)((LoadRunnerReportParmHandler)report).clone();
        // clone is reached through FileDefListParmHandler, and its result is cast back to
        // FileDefList for the field.
        p.fdDiffs = (FileDefList)((FileDefListParmHandler)fdDiffs).clone();

        cloneDebug.exit();

        return (p);
    } // public Object clone()


    /**
     * Returns the FdSystemConfig property for this parameter class.
     */
    public String getFdSystemConfig() {
        // The getters all follow this pattern: trace entry, read the field, trace exit with the
        // value, and return the field itself without a copy.
        getFdSystemConfigDebug.entry();

        String  ret;

        ret = fdSystemConfig;
        getFdSystemConfigDebug.exit(ret);
        return(ret);
    } // public String getFdSystemConfig()


    /**
     * Sets the FdSystemConfig property for this parameter class.
     */
    public void setFdSystemConfig(String value)
            throws  ParmException {
        setFdSystemConfigDebug.entry();
        if (setFdSystemConfigDebug.isEnabled(5)) {
            setFdSystemConfigDebug.log(
                5, "value = " + value);
        }

        // No check is made here. isFdSystemConfigDefault and equals call equals on this field, so
        // callers pass a non-null string, with "" meaning the default.
        fdSystemConfig = value;

        setFdSystemConfigDebug.exit();
    } // public void setFdSystemConfig(String value)


    private void parseFdSystemConfig(String value)
            throws  ParmException {
        parseFdSystemConfigDebug.entry();
        // Strings need no conversion, so parsing is just the setter.
        setFdSystemConfig(value);
        parseFdSystemConfigDebug.exit();
    } // private void parseFdSystemConfig(String value)


    private boolean isFdSystemConfigDefault() {
        // Empty is the default, matching init and the "" default in fdSystemConfigInfo.
        return(fdSystemConfig.equals(""));
    } // private boolean isFdSystemConfigDefault()


    /**
     * Returns the FdDebugConfig property for this parameter class.
     */
    public String getFdDebugConfig() {
        getFdDebugConfigDebug.entry();

        String  ret;

        ret = fdDebugConfig;
        getFdDebugConfigDebug.exit(ret);
        return(ret);
    } // public String getFdDebugConfig()


    /**
     * Sets the FdDebugConfig property for this parameter class.
     */
    public void setFdDebugConfig(String value)
            throws  ParmException {
        setFdDebugConfigDebug.entry();
        if (setFdDebugConfigDebug.isEnabled(5)) {
            setFdDebugConfigDebug.log(
                5, "value = " + value);
        }

        // As with FdSystemConfig, any string is stored unchecked; "" is the default tested by
        // isFdDebugConfigDefault.
        fdDebugConfig = value;

        setFdDebugConfigDebug.exit();
    } // public void setFdDebugConfig(String value)


    private void parseFdDebugConfig(String value)
            throws  ParmException {
        parseFdDebugConfigDebug.entry();
        setFdDebugConfig(value);
        parseFdDebugConfigDebug.exit();
    } // private void parseFdDebugConfig(String value)


    private boolean isFdDebugConfigDefault() {
        return(fdDebugConfig.equals(""));
    } // private boolean isFdDebugConfigDefault()


    /**
     * Returns the LoadLimit property for this parameter class.
     */
    public int getLoadLimit() {
        getLoadLimitDebug.entry();

        int  ret;

        ret = loadLimit;
        getLoadLimitDebug.exit(ret);
        return(ret);
    } // public int getLoadLimit()


    /**
     * Sets the LoadLimit property for this parameter class.
     */
    public void setLoadLimit(int value)
            throws  ParmException {
        setLoadLimitDebug.entry();
        if (setLoadLimitDebug.isEnabled(5)) {
            setLoadLimitDebug.log(
                5, "value = " + value);
        }

        // Values below 1 are rejected with INVALID_MIN, carrying the bad value and the bound 1,
        // and the field keeps its old value. Example: setLoadLimit(0) throws and loadLimit stays
        // 4.
        if (value < 1)
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_MIN, "LoadLimit",
                new Integer(value), new Integer(1)));

        loadLimit = value;

        setLoadLimitDebug.exit();
    } // public void setLoadLimit(int value)


    private void parseLoadLimit(String value)
            throws  ParmException {
        parseLoadLimitDebug.entry();
        try {
            // Text that IntegerParser cannot read raises NumberFormatException, which is reported
            // as INVALID_INT with the raw text. For example, "abc" becomes INVALID_INT for
            // "LoadLimit".
            setLoadLimit(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_INT, "LoadLimit", value));
        }
        parseLoadLimitDebug.exit();
    } // private void parseLoadLimit(String value)


    private boolean isLoadLimitDefault() {
        // The default of 4 must match init and the "4" in loadLimitInfo.
        return(loadLimit == 4);
    } // private boolean isLoadLimitDefault()


    /**
     * Returns the RandomizeJobs property for this parameter class.
     */
    public boolean getRandomizeJobs() {
        getRandomizeJobsDebug.entry();

        boolean ret;

        ret = randomizeJobs;
        getRandomizeJobsDebug.exit(ret);
        return(ret);
    } // public boolean getRandomizeJobs()


    /**
     * Sets the RandomizeJobs property for this parameter class.
     */
    public void setRandomizeJobs(boolean value)
            throws  ParmException {
        setRandomizeJobsDebug.entry();
        if (setRandomizeJobsDebug.isEnabled(5)) {
            setRandomizeJobsDebug.log(
                5, "value = " + value);
        }

        // Every boolean is allowed, so unlike the int setters this one has no failure path.
        randomizeJobs = value;

        setRandomizeJobsDebug.exit();
    } // public void setRandomizeJobs(boolean value)


    private void parseRandomizeJobs(String value)
            throws  ParmException {
        parseRandomizeJobsDebug.entry();
        try {
            // Which spellings count as true or false is up to BooleanParser. A
            // NumberFormatException from it is reported as INVALID_BOOLEAN with the raw text.
            setRandomizeJobs(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN, "RandomizeJobs", value));
        }
        parseRandomizeJobsDebug.exit();
    } // private void parseRandomizeJobs(String value)


    private boolean isRandomizeJobsDefault() {
        // The default is false, so the flag is default exactly when it is not set.
        return(!randomizeJobs);
    } // private boolean isRandomizeJobsDefault()


    public int getAppToRunCount() {
        getAppToRunCountDebug.entry();

        int ret;

        // The live size of the list; toReportString calls this on every loop test.
        ret = appToRun.size();
        getAppToRunCountDebug.exit(ret);
        return(ret);
    } // public int getAppToRunCount()


    public LoadRunnerAppParmHandler getAppToRun(int ref) {
        getAppToRunDebug.entry();

        LoadRunnerAppParmHandler  value = null;

        // Returns the stored entry itself, so edits to it change this set. An index outside 0 to
        // count-1 makes elementAt throw ArrayIndexOutOfBoundsException.
        value = (LoadRunnerAppParmHandler)appToRun.elementAt(ref);
        getAppToRunDebug.exit(value);
        return(value);
    } // public LoadRunnerAppParmHandler getAppToRun(int ref)


    public void addAppToRun(LoadRunnerAppParmHandler value)
            throws ParmException {
        addAppToRunDebug.entry();

        // Appends at the end with no null or duplicate check, so the same handler can appear
        // twice. Writing, reporting and equals all follow this append order.
        appToRun.addElement(value);

        addAppToRunDebug.exit();
    } // public void addAppToRun(LoadRunnerAppParmHandler value)


    public void removeAppToRun(int ref) {
        removeAppToRunDebug.entry();

        // Later entries shift down one place. Example: removing index 1 from three entries moves
        // the old index 2 to index 1.
        appToRun.removeElementAt(ref);

        removeAppToRunDebug.exit();
    } // public void removeAppToRun(int ref)


    public void removeAllAppToRun() {
        removeAllAppToRunDebug.entry();

        // Empties the same Vector instance rather than replacing it, as init does.
        appToRun.removeAllElements();

        removeAllAppToRunDebug.exit();
    } // public void removeAllAppToRun()


    public LoadRunnerReportParmHandler2 getReport() {
        getReportDebug.entry();

        LoadRunnerReportParmHandler2 value;

        // Returns the held report, or null after setReport(null); callers must check before using
        // it.
        value = report;
        getReportDebug.exit(value);
        return(value);
    } // public LoadRunnerReportParmHandler2 getReport()


    /**
     * Null is allowed here. The writing, reporting, isDefault, clone and equals paths check for
     * it.
     */
    public void setReport(LoadRunnerReportParmHandler2 value) {
        setReportDebug.entry();

        // Stores the caller's object itself, so later changes the caller makes to it show up in
        // this set.
        report = value;

        setReportDebug.exit(value);
    } // public void setReport(LoadRunnerReportParmHandler2 value)


    public RunMethodEnum getRunMethod() {
        getRunMethodDebug.entry();

        RunMethodEnum value;

        value = runMethod;
        getRunMethodDebug.exit(value);
        return(value);
    } // getRunMethod()


    public void setRunMethod(RunMethodEnum value)
            throws  ParmException {
        setRunMethodDebug.entry();
        if (setRunMethodDebug.isEnabled(5)) {
            setRunMethodDebug.log(
                5, "value = " + value);
        }

        // The value is stored as given. Since isRunMethodDefault and equals compare by identity,
        // it should be one of the RunMethodEnum constants.
        runMethod = value;

        setRunMethodDebug.exit();
    } // public void setRunMethod(RunMethodEnum value)


    private void parseRunMethod(String value)
            throws  ParmException {
        parseRunMethodDebug.entry();
        // The accepted spellings and the handling of unknown text are left to RunMethodEnum.parse.
        setRunMethod(RunMethodEnum.parse(value));
        parseRunMethodDebug.exit();
    } // private void parseRunMethod(String value)


    private boolean isRunMethodDefault() {
        // An identity test against SUBMIT, the value init sets and the "Submit" default in
        // runMethodInfo.
        return(runMethod == RunMethodEnum.SUBMIT);
    } // private boolean isRunMethodDefault()


    public boolean getFlushSystemWhenFinished() {
        getFlushSystemWhenFinishedDebug.entry();

        boolean value;

        value = flushSystemWhenFinished;
        getFlushSystemWhenFinishedDebug.exit(value);
        return(value);
    } // getFlushSystemWhenFinished


    public void setFlushSystemWhenFinished(boolean value)
            throws  ParmException {
        setFlushSystemWhenFinishedDebug.entry();
        if (setFlushSystemWhenFinishedDebug.isEnabled(5)) {
            setFlushSystemWhenFinishedDebug.log(
                5, "value = " + value);
        }

        flushSystemWhenFinished = value;

        setFlushSystemWhenFinishedDebug.exit();
    } // public void setFlushSystemWhenFinished(boolean value)


    private void parseFlushSystemWhenFinished(String value)
            throws  ParmException {
        parseFlushSystemWhenFinishedDebug.entry();
        try {
            // Same mapping as the other boolean parsers: a NumberFormatException from
            // BooleanParser becomes INVALID_BOOLEAN naming "FlushSystemWhenFinished".
            setFlushSystemWhenFinished(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN, "FlushSystemWhenFinished", value));
        }
        parseFlushSystemWhenFinishedDebug.exit();
    } // private void parseFlushSystemWhenFinished(String value)


    private boolean isFlushSystemWhenFinishedDefault() {
        // This is the only boolean here whose default is true, so the attribute is written only
        // when it is false.
        return(flushSystemWhenFinished == true);
    } // private boolean isFlushSystemWhenFinishedDefault()


    public int  getForcedJobIterationsPerApp() {
        getForcedJobIterationsPerAppDebug.entry();

        int  value;

        value = forcedJobIterationsPerApp;
        getForcedJobIterationsPerAppDebug.exit(value);
        return(value);
    } // getForcedJobIterationsPerApp


    public void setForcedJobIterationsPerApp(int value)
            throws  ParmException {
        setForcedJobIterationsPerAppDebug.entry();
        if (setForcedJobIterationsPerAppDebug.isEnabled(5)) {
            setForcedJobIterationsPerAppDebug.log(
                5, "value = " + value);
        }

        // Zero is allowed and is the default; only negative values are rejected, with the bound 0.
        // Example: -1 throws INVALID_MIN, and 0 is stored.
        if (value < 0)
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_MIN, "ForcedJobIterationsPerApp",
                new Integer(value), new Integer(0)));

        forcedJobIterationsPerApp = value;

        setForcedJobIterationsPerAppDebug.exit();
    } // public void setForcedJobIterationsPerApp(int value)


    private void parseForcedJobIterationsPerApp(String value)
            throws  ParmException {
        parseForcedJobIterationsPerAppDebug.entry();
        try {
            // Non-numeric text becomes INVALID_INT; readable numbers then go through the setter's
            // minimum check.
            setForcedJobIterationsPerApp(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_INT, "ForcedJobIterationsPerApp", value));
        }
        parseForcedJobIterationsPerAppDebug.exit();
    } // private void parseForcedJobIterationsPerApp(String value)


    private boolean isForcedJobIterationsPerAppDefault() {
        return(forcedJobIterationsPerApp == 0);
    } // private boolean isForcedJobIterationsPerAppDefault()


    public int  getDefaultJobIterationsPerApp() {
        getDefaultJobIterationsPerAppDebug.entry();

        int  value;

        value = defaultJobIterationsPerApp;
        getDefaultJobIterationsPerAppDebug.exit(value);
        return(value);
    } // getDefaultJobIterationsPerApp


    public void setDefaultJobIterationsPerApp(int value)
            throws  ParmException {
        setDefaultJobIterationsPerAppDebug.entry();
        if (setDefaultJobIterationsPerAppDebug.isEnabled(5)) {
            setDefaultJobIterationsPerAppDebug.log(
                5, "value = " + value);
        }

       // Unlike ForcedJobIterationsPerApp, zero is rejected here. The minimum is 1, matching the
       // default of 1 set in init.
       if (value < 1)
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_MIN, "DefaultJobIterationsPerApp",
                new Integer(value), new Integer(1)));

        defaultJobIterationsPerApp = value;

        setDefaultJobIterationsPerAppDebug.exit();
    } // public void setDefaultJobIterationsPerApp(int value)


    private void parseDefaultJobIterationsPerApp(String value)
            throws  ParmException {
        parseDefaultJobIterationsPerAppDebug.entry();
        try {
            // Example: "0" parses but fails the setter's minimum of 1, while "x" fails in
            // IntegerParser and is reported as INVALID_INT.
            setDefaultJobIterationsPerApp(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_INT, "DefaultJobIterationsPerApp", value));
        }
        parseDefaultJobIterationsPerAppDebug.exit();
    } // private void parseDefaultJobIterationsPerApp(String value)


    private boolean isDefaultJobIterationsPerAppDefault() {
        return(defaultJobIterationsPerApp == 1);
    } // private boolean isDefaultJobIterationsPerAppDefault()


    public boolean getForceIoStreaming() {
        getForceIoStreamingDebug.entry();

        boolean value;

        value = forceIoStreaming;
        getForceIoStreamingDebug.exit(value);
        return(value);
    } // getForceIoStreaming


    public void setForceIoStreaming(boolean value)
            throws  ParmException {
        setForceIoStreamingDebug.entry();
        if (setForceIoStreamingDebug.isEnabled(5)) {
            setForceIoStreamingDebug.log(
                5, "value = " + value);
        }

        forceIoStreaming = value;

        setForceIoStreamingDebug.exit();
    } // public void setForceIoStreaming(boolean value)


    private void parseForceIoStreaming(String value)
            throws  ParmException {
        parseForceIoStreamingDebug.entry();
        try {
            // Text is converted through BooleanParser before the setter runs; failures are
            // reported as INVALID_BOOLEAN naming "ForceIoStreaming".
            setForceIoStreaming(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN, "ForceIoStreaming", value));
        }
        parseForceIoStreamingDebug.exit();
    } // private void parseForceIoStreaming(String value)


    private boolean isForceIoStreamingDefault() {
        // Default false, matching init and forceIoStreamingInfo.
        return(forceIoStreaming == false);
    } // private boolean isForceIoStreamingDefault()


    public boolean getForceVerifyOutput() {
        getForceVerifyOutputDebug.entry();

        boolean value;

        value = forceVerifyOutput;
        getForceVerifyOutputDebug.exit(value);
        return(value);
    } // getForceVerifyOutput


    public void setForceVerifyOutput(boolean value)
            throws  ParmException {
        setForceVerifyOutputDebug.entry();
        if (setForceVerifyOutputDebug.isEnabled(5)) {
            setForceVerifyOutputDebug.log(
                5, "value = " + value);
        }

        forceVerifyOutput = value;

        setForceVerifyOutputDebug.exit();
    } // public void setForceVerifyOutput(boolean value)


    private void parseForceVerifyOutput(String value)
            throws  ParmException {
        parseForceVerifyOutputDebug.entry();
        try {
            // Same conversion and error mapping as the other boolean properties, under the name
            // "ForceVerifyOutput".
            setForceVerifyOutput(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN, "ForceVerifyOutput", value));
        }
        parseForceVerifyOutputDebug.exit();
    } // private void parseForceVerifyOutput(String value)


    private boolean isForceVerifyOutputDefault() {
        return(forceVerifyOutput == false);
    } // private boolean isForceVerifyOutputDefault()


    public boolean getForcePreloadInput() {
        getForcePreloadInputDebug.entry();

        boolean value;

        value = forcePreloadInput;
        getForcePreloadInputDebug.exit(value);
        return(value);
    } // getForcePreloadInput


    public void setForcePreloadInput(boolean value)
            throws  ParmException {
        setForcePreloadInputDebug.entry();
        if (setForcePreloadInputDebug.isEnabled(5)) {
            setForcePreloadInputDebug.log(
                5, "value = " + value);
        }

        forcePreloadInput = value;

        setForcePreloadInputDebug.exit();
    } // public void setForcePreloadInput(boolean value)


    private void parseForcePreloadInput(String value)
            throws  ParmException {
        parseForcePreloadInputDebug.entry();
        try {
            // Same conversion and error mapping as the other boolean properties, under the name
            // "ForcePreloadInput".
            setForcePreloadInput(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN, "ForcePreloadInput", value));
        }
        parseForcePreloadInputDebug.exit();
    } // private void parseForcePreloadInput(String value)


    private boolean isForcePreloadInputDefault() {
        return(forcePreloadInput == false);
    } // private boolean isForcePreloadInputDefault()


    public FileDefList getFdDiffs() {
        getFdDiffsDebug.entry();

        FileDefList  value;

        // Returns the held list itself; init replaces the list, so a reference taken before init
        // no longer belongs to this object.
        value = fdDiffs;
        getFdDiffsDebug.exit(value);
        return(value);
    } // getFdDiffs


    public void setFdDiffs(FileDefList value)
            throws  ParmException {
        setFdDiffsDebug.entry();
        if (setFdDiffsDebug.isEnabled(5)) {
            setFdDiffsDebug.log(
                5, "value = " + value);
        }

        // Stored without a null check. writeObjects, isDefault, equals and toReportString all call
        // methods on fdDiffs, so callers pass a non-null list.
        fdDiffs = value;

        setFdDiffsDebug.exit();
    } // public void setFdDiffs(FileDefList value)


    /**
     * Generic get of a named parameter.
     */
    public Object getParmByName(String name) {
        // Names match case-insensitively. ints and booleans come back as strings built with + ""
        // (loadLimit 4 becomes "4"), while appToRun and report come back as the live objects.
        // fdDiffs has no branch here, so it is looked up by ParmHandler.
        Object ret = null;

        if (name.equalsIgnoreCase("fdSystemConfig"))
            ret = fdSystemConfig;
        else if (name.equalsIgnoreCase("fdDebugConfig"))
            ret = fdDebugConfig;
        else if (name.equalsIgnoreCase("loadLimit"))
            ret = loadLimit + "";
        else if (name.equalsIgnoreCase("randomizeJobs"))
            ret = randomizeJobs + "";
        else if (name.equalsIgnoreCase("appToRun"))
            ret = appToRun;
        else if (name.equalsIgnoreCase("report"))
            ret = report;
        else if (name.equalsIgnoreCase("runMethod"))
            ret = runMethod.toString();
        else if (name.equalsIgnoreCase("flushSystemWhenFinished"))
            ret = flushSystemWhenFinished + "";
        else if (name.equalsIgnoreCase("forcedJobIterationsPerApp"))
            ret = forcedJobIterationsPerApp + "";
        else if (name.equalsIgnoreCase("defaultJobIterationsPerApp"))
            ret = defaultJobIterationsPerApp + "";
        else if (name.equalsIgnoreCase("forceIoStreaming"))
            ret = forceIoStreaming + "";
        else if (name.equalsIgnoreCase("forceVerifyOutput"))
            ret = forceVerifyOutput + "";
        else if (name.equalsIgnoreCase("forcePreloadInput"))
            ret =forcePreloadInput + "";

        // A null result means no match, so ParmHandler is asked next. This also happens for
        // "report" while report is null.
        if (ret == null)
            ret = super.getParmByName(name);

        return(ret);
    } // public Object getParmByName(String name)


    /**
     * Returns the parm info for this parm class
     */
    public IParmInfo getParmInfo()  {
        // The same static instance for every object of this class and its subclasses.
        return parmInfo;
    } // public IParmInfo getParmInfo()


    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo  ret = null;

        // Covers all fourteen properties of this class, including fdDiffs. Names are matched
        // case-insensitively and the shared static metadata is returned.
        if (name.equalsIgnoreCase("fdSystemConfig"))
            ret = fdSystemConfigInfo;
        else if (name.equalsIgnoreCase("fdDebugConfig"))
            ret = fdDebugConfigInfo;
        else if (name.equalsIgnoreCase("loadLimit"))
            ret = loadLimitInfo;
        else if (name.equalsIgnoreCase("randomizeJobs"))
            ret = randomizeJobsInfo;
        else if (name.equalsIgnoreCase("appToRun"))
            ret = appToRunInfo;
        else if (name.equalsIgnoreCase("report"))
            ret = reportInfo;
        else if (name.equalsIgnoreCase("runMethod"))
            ret = runMethodInfo;
        else if (name.equalsIgnoreCase("flushSystemWhenFinished"))
            ret = flushSystemWhenFinishedInfo;
        else if (name.equalsIgnoreCase("forcedJobIterationsPerApp"))
            ret = forcedJobIterationsInfo;
        else if (name.equalsIgnoreCase("defaultJobIterationsPerApp"))
            ret = defaultJobIterationsInfo;
        else if (name.equalsIgnoreCase("forceIoStreaming"))
            ret = forceIoStreamingInfo;
        else if (name.equalsIgnoreCase("forceVerifyOutput"))
            ret = forceVerifyOutputInfo;
        else if (name.equalsIgnoreCase("forcePreloadInput"))
            ret =forcePreloadInputInfo;
        else if (name.equalsIgnoreCase("fdDiffs"))
            ret =fdDiffsInfo;

        // Unmatched names fall through to ParmHandler's metadata.
        if (ret == null)
            ret = super.getParmInfoByName(name);

        return(ret);
    } // public PropertyInfo getParmInfoByName(String name)


    public boolean isStandardStyle() {
        return(true);
    } // public boolean isStandardStyle()


    public ParmHandler getParmObjectByName(String name) {
        Object  ret = null;

        // appToRun gives a fresh handler on every call, while report and fdDiffs give the held
        // instances. Paired with applyParmObjectByName, this lets each appToRun element become a
        // new entry, while report and fdDiffs are refilled and stored again. A null report falls
        // through to ParmHandler.
        if (name.equalsIgnoreCase("appToRun"))
            ret = new LoadRunnerAppParmHandler();
        else if (name.equalsIgnoreCase("report"))
            ret = report;
        else if (name.equalsIgnoreCase("fdDiffs"))
            ret = fdDiffs;

        // The (ParmHandler) cast covers all three branches; each object returned must be a
        // ParmHandler.
        if (ret == null)
          return(super.getParmObjectByName(name));
        else
            return((ParmHandler)ret);
    } // public ParmHandler getParmObjectByName(String name)


    public void applyParmObjectByName(String name, ParmHandler p)
            throws ParmException {
        // appToRun appends, so each call adds one entry. report and fdDiffs replace the held
        // reference. A handler of the wrong type fails its cast with a ClassCastException.
        if (name.equalsIgnoreCase("appToRun"))
            addAppToRun((LoadRunnerAppParmHandler)p);
        else if (name.equalsIgnoreCase("report"))
            setReport((LoadRunnerReportParmHandler2)p);
        else if (name.equalsIgnoreCase("fdDiffs"))
            setFdDiffs((FileDefList)(Object)p);
        else
            super.applyParmObjectByName(name, p);
    } // public void applyParmObjectByName(String name, ParmHandler p)


    public String getParmDefaultNode() {
        // The element name toWriter uses when the caller gives no node name.
        return("LoadRunner");
    } // public String getParmDefaultNode()
} // public abstract class LoadRunnerParmHandler extends ParmHandler
