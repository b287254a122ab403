/*
 * Holds the top-level "System" parameter block and moves it between a name-driven parser, an
 * XML-style writer, a text report and deep copies. Its state is two string settings, an ordered
 * list of job-variable groups, a keyed map of IO handler factory entries and several nested
 * parameter handlers. Parsing enters through setParmByName for the strings and through
 * getParmObjectByName followed by applyParmObjectByName for nested objects; names not matched here
 * fall through to ParmHandler. toWriter opens the element, writes attributes through
 * writePrimatives and then children through writeObjects, leaving out unchanged values unless the
 * writer asks for defaults. init, run by the constructor, resets everything in place, and clone
 * deep-copies both collections and each non-null nested handler.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Declared abstract, so instances come only from subclasses. The inherited ParmHandler supplies
 * the fallback for every name not matched here, plus writeObject, fillWithIndentation and
 * LINE_SEPARATOR used below.
 */
public abstract class SystemParmHandler extends ParmHandler {

    /**
     * Property descriptors handed out by getParmInfoByName. For the two string descriptors, the
     * third argument equals the value init assigns: "" for the message file and "default" for the
     * report path.
     */
    static final PropertyInfo jobVariablesInfo = PropertyInfo.newObject("JobVariables", 1, "com.selverix.d2e.system.parm.JobVariableParmGroup", "");
    static final PropertyInfo localizedMessageFileInfo = PropertyInfo.newString("LocalizedMessageFile", 0, "",
        "This setting determines the location of the file that contains the localized "
        + "versions of the messages of the system.  The property should contain a file path "
        + "to a valid .d2emsg messages file for the required locale.", StringTypeEnum.ANY);

    static final PropertyInfo defaultReportPathInfo = PropertyInfo.newString("DefaultReportPath", 0, "default", "Sets the default location of the system report file", StringTypeEnum.ANY);

    static final PropertyInfo reportManagerInfo = PropertyInfo.newObject("ReportManager", 0, "com.selverix.d2e.system.parm.DefaultParmHandlerImpl", "Settings to control the generation of reports");

    static final PropertyInfo inputMonitorInfo = PropertyInfo.newObject("InputMonitor", 0, "com.selverix.d2e.system.parm.ParameterArrayHandler", "Settings to control different types of input monitors");

    static final PropertyInfo jobManagerInfo = PropertyInfo.newObject("JobManager", 0, "com.selverix.d2e.system.parm.DefaultCacheParmHandlerImpl", "Settings to control job handling paramters");

    static final PropertyInfo licenseAuthenticationInfo = PropertyInfo.newObject("LicenseAuthentication", 0, "com.selverix.d2e.system.parm.ParmHandlerStub", "License authentication settings");

    static final PropertyInfo resourceManagerInfo = PropertyInfo.newObject("ResourceManager", 0, "com.selverix.d2e.system.parm.JobParmHandler", "ResourceManager settings");

    static final PropertyInfo componentDefinitionInfo = PropertyInfo.newObject("ComponentDefinition", 0, "com.selverix.d2e.system.parm.ComponentDefinitionParmHandler", "Points to the location of a custom compoent definition, created by Contoso Consulting Group");

    static final PropertyInfo ioHandlerFactoryInfo = PropertyInfo.newObject("IoHandlerFactory", 2, "com.selverix.d2e.system.parm.IoHandlerFactoryParm", "The definitions for any system level custom IO handling classes");

    static final PropertyInfo tuningOverrideInfo = PropertyInfo.newObject("TuningOverride", 0, "com.selverix.d2e.system.parm.ParameterListHandler", "Specifies whether to override the tuning parameters with settings used for direct translation.");

    /**
     * One DebugContext per traced method, each registered under a name below this class's
     * qualified name. The index and key forms of the IO handler factory get, put and remove
     * methods share a context.
     */
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.init");

    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.setParmByName");

    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.writeXml");

    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.toString");

    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.clone");

    private static final DebugContext jobVariablesCountDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.getJobVariablesCount");

    private static final DebugContext getJobVariablesDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.getJobVariables");

    private static final DebugContext addJobVariablesDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.addJobVariables");

    private static final DebugContext removeJobVariablesDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.removeJobVariables");

    private static final DebugContext removeAllJobVariablesDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.removeAllJobVariables");

    private static final DebugContext getLocalizedMessageFileDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.getLocalizedMessageFile");

    private static final DebugContext setLocalizedMessageFileDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.setLocalizedMessageFile");

    private static final DebugContext parseLocalizedMessageFileDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.parseLocalizedMessageFile");

    private static final DebugContext getDefaultReportPathDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.getDefaultReportPath");

    private static final DebugContext setDefaultReportPathDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.setDefaultReportPath");

    private static final DebugContext parseDefaultReportPathDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.parseDefaultReportPath");

    private static final DebugContext getReportManagerDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.getReportManager");

    private static final DebugContext setReportManagerDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.setReportManager");

    private static final DebugContext getInputMonitorDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.getInputMonitor");

    private static final DebugContext setInputMonitorDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.setInputMonitor");

    private static final DebugContext getJobManagerDebug = Debug.getDC(
        "com.selverix.d2e.system.parm.SystemParmHandler.getJobManager");

    private static final DebugContext setJobManagerDebug = Debug.getDC(
        "com.selverix.d2e.system.parm.SystemParmHandler.setJobManager");

    private static final DebugContext getLicenseAuthenticationDebug = Debug.getDC(
        "com.selverix.d2e.system.parm.SystemParmHandler.getLicenseAuthentication");

    private static final DebugContext setLicenseAuthenticationDebug = Debug.getDC(
        "com.selverix.d2e.system.parm.SystemParmHandler.setLicenseAuthentication");

    private static final DebugContext getResourceManagerDebug = Debug.getDC(
        "com.selverix.d2e.system.parm.SystemParmHandler.getResourceManager");

    private static final DebugContext setResourceManagerDebug = Debug.getDC(
        "com.selverix.d2e.system.parm.SystemParmHandler.setResourceManager");

    private static final DebugContext getComponentDefinitionDebug = Debug.getDC(
        "com.selverix.d2e.system.parm.SystemParmHandler.getComponentDefinition");

    private static final DebugContext setComponentDefinitionDebug = Debug.getDC(
        "com.selverix.d2e.system.parm.SystemParmHandler.setComponentDefinition");

    private static final DebugContext ioHandlerFactoryCountDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.getIoHandlerFactorySize");

    private static final DebugContext ioHandlerFactoryKeysDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.getIoHandlerFactoryKeys");

    private static final DebugContext getIoHandlerFactoryDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.getIoHandlerFactory");

    private static final DebugContext putIoHandlerFactoryDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.putIoHandlerFactory");

    private static final DebugContext removeIoHandlerFactoryDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.removeIoHandlerFactory");

    private static final DebugContext clearIoHandlerFactoryDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.clearIoHandlerFactory");

    private static final DebugContext getTuningOverrideDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.getTuningOverride");

    private static final DebugContext setTuningOverrideDebug = Debug.getDC("com.selverix.d2e.system.parm.SystemParmHandler.setTuningOverride");

    public static final String systemName = "system";

    /**
     * Applied to the writer when toWriter starts and again after every nested writeObject call.
     * That way the rest of this element is written with these tips whatever a child element set
     * while it was being written.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Ordered JobVariableParmGroup entries, addressed by index. The list is written in order and
     * compared with Vector.equals, so two handlers holding the same variables in a different order
     * are not equal.
     */
    protected Vector jobVariables = new Vector();

    /**
     * An empty string means unset; isLocalizedMessageFileUnset, writePrimatives and isDefault test
     * for "". equals and isDefault call methods on this value, so it is expected to be non-null.
     */
    protected String localizedMessageFile;

    /**
     * The literal "default" marks the untouched value. isDefaultReportPathSet compares against it,
     * and so do writePrimatives and isDefault through that method.
     */
    protected String defaultReportPath;

    /**
     * Nested handlers are created eagerly, so a fresh instance has all of them non-null. The
     * setters accept null, and init, writeObjects, isDefault, toReportString and clone each check
     * for null before using a handler.
     */
    protected DefaultParmHandlerImpl reportManager = new DefaultParmHandlerImpl();

    protected ParameterArrayHandler inputMonitor = new ParameterArrayHandler();

    protected DefaultCacheParmHandlerImpl jobManager = new DefaultCacheParmHandlerImpl();

    protected ParmHandlerStub licenseAuthentication = new ParmHandlerStub();

    protected JobParmHandler resourceManager = new JobParmHandler();

    protected ComponentDefinitionParmHandler componentDefinition =
        new ComponentDefinitionParmHandler();

    /**
     * IO handler factory entries, keyed by each entry's getPoKey value. They can also be reached
     * by position through get(int), getKeyFor and getIndexFor.
     */
    protected HashArray ioHandlerFactories = new HashArray();

    protected ParameterListHandler tuningOverride = new ParameterListHandler();

    /**
     * One SystemParmInfo shared by every instance; getParmInfo returns it.
     */
    public static final SystemParmInfo parmInfo = new SystemParmInfo();

    /**
     * Field initializers run before this body, so init finds the nested handlers already created
     * and resets them instead of building new ones. Because init is public and overridable, a
     * subclass override runs here before the subclass's own field initializers.
     */
    public SystemParmHandler() {
        init();
    }

    /**
     * Resets to defaults in place. super.init runs first, then the collections are emptied, the
     * two strings are restored and init is called on each existing nested handler. Outside
     * references to those handlers stay valid and see the reset.
     */
    public void init() {
        DebugContext dc = SystemParmHandler.initDebug;
        dc.entry();
        super.init();
        this.jobVariables.clear();
        this.localizedMessageFile = "";
        this.defaultReportPath = "default";
        // Each nested handler is reached through a cast to a second handler type before its init
        // is called. A runtime class that does not implement that type makes init throw
        // ClassCastException.
        if (this.reportManager != null) {
            ((ReportManagerParmHandler) this.reportManager).init();
        }
        if (this.inputMonitor != null) {
            ((InputMonitorParmHandler) this.inputMonitor).init();
        }
        if (this.jobManager != null) {
            ((JobManagerParmHandler) this.jobManager).init();
        }
        if (this.licenseAuthentication != null) {
            ((LicenseAuthenticationParmHandler) this.licenseAuthentication)
                .init();
        }
        if (this.resourceManager != null) {
            ((ResourceManagerParmHandler) this.resourceManager).init();
        }
        if (this.componentDefinition != null) {
            ((ComponentDefinitionParmHandler2) this.componentDefinition)
                .init();
        }
        // Factory entries are dropped, not re-initialised, matching the jobVariables.clear()
        // above.
        this.ioHandlerFactories.clear();
        if (this.tuningOverride != null) {
            ((TuningOverrideParmHandler) this.tuningOverride).init();
        }
        dc.exit();
    }

    /**
     * Handles only the two string settings, matched case-insensitively; every other name,
     * including nested object names, goes to ParmHandler. For example, name "DEFAULTREPORTPATH"
     * with value "reports" reaches parseDefaultReportPath and stores "reports". A null name throws
     * NullPointerException at the first comparison.
     */
    public void setParmByName(String name, String value)
        throws ParmException {
        DebugContext dc = SystemParmHandler.setParmByNameDebug;
        dc.entry();
        // The message string is only built when level 5 is enabled, so the concatenation is
        // skipped otherwise.
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }
        if (name.equalsIgnoreCase("LocalizedMessageFile")) {
            parseLocalizedMessageFile(value);
        } else
        if (name.equalsIgnoreCase("DefaultReportPath")) {
            parseDefaultReportPath(value);
        } else {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /**
     * Writes this handler as one element. Its name is nodeName, or "System" from
     * getParmDefaultNode when nodeName is null or empty. With writeClassNames, the runtime class
     * name, which is a subclass's name, is passed to startElement.
     */
    public void toWriter(IParmObjectWriter xmlWriter,
        boolean writeClassNames, String nodeName) throws IOException {
        String elementName;
        if (nodeName == null || nodeName.length() == 0) {
            elementName = getParmDefaultNode();
        } else {
            elementName = nodeName;
        }
        xmlWriter.setWritingTips(writingTips);
        if (writeClassNames) {
            xmlWriter.startElement(elementName, getClass().getName());
        } else {
            xmlWriter.startElement(elementName);
        }
        // Attributes go out before any child element is written, and endElement closes the same
        // elementName that was opened.
        writePrimatives(xmlWriter);
        writeObjects(xmlWriter);
        xmlWriter.endElement(elementName);
    }

    /**
     * Each string is written as an attribute only when the writer wants defaults or the value
     * differs from its initial one. Example: with wantsDefaults false, localizedMessageFile "" and
     * defaultReportPath "out", only defaultReportPath="out" is written. The base class attributes
     * follow.
     */
    protected void writePrimatives(IParmObjectWriter xmlWriter)
        throws IOException {
        boolean writeDefaults = xmlWriter.wantsDefaults();
        if (writeDefaults || !this.isLocalizedMessageFileUnset()) {
            xmlWriter.writePrimativeAsAttribute(
                "localizedMessageFile", this.getLocalizedMessageFile());
        }
        // isDefaultReportPathSet is true while the path is still "default", so the negation means
        // the path was changed.
        if (writeDefaults || !this.isDefaultReportPathSet()) {
            xmlWriter.writePrimativeAsAttribute(
                "defaultReportPath", this.getDefaultReportPath());
        }
        super.writePrimatives(xmlWriter);
    }

    /**
     * Children are written in a fixed order: the job variable array, the six single handlers from
     * reportManager to componentDefinition, the factory array, tuningOverride, and then the base
     * class objects. This method reads wantsDefaultObjects, not the wantsDefaults used for
     * attributes, so the two decisions can differ.
     */
    protected void writeObjects(IParmObjectWriter xmlWriter)
        throws IOException {
        // jobVariables
        boolean writeDefaults = xmlWriter.wantsDefaultObjects();
        Iterator i = this.jobVariables.iterator();
        JobVariableParmGroup jobVariable;
        // The array is opened with the current count and closed unconditionally, so an empty list
        // is still written as an empty array.
        xmlWriter.beginArray(this.getJobVariablesCount());
        while (i.hasNext()) {
            jobVariable = (JobVariableParmGroup) i.next();
            // Each entry uses the element name "jobVariable" with class names off, whatever
            // toWriter was asked for.
            writeObject(xmlWriter, jobVariable, false, "jobVariable");
            xmlWriter.setWritingTips(writingTips);
        }
        xmlWriter.endArray();
        // reportManager
        if (this.reportManager != null
            && (writeDefaults || !((ReportManagerParmHandler)
            this.getReportManager()).isDefault())) {
            // The same test guards each single handler below: it must be non-null, and either
            // defaults are wanted or the handler reports it is not default. A null handler is left
            // out even when defaults are wanted.
            writeObject(xmlWriter, this.getReportManager(),
                false, "reportManager");
            xmlWriter.setWritingTips(writingTips);
        }
        // inputMonitor
        if (this.inputMonitor != null
            && (writeDefaults || !((InputMonitorParmHandler)
            this.getInputMonitor()).isDefault())) {
            writeObject(xmlWriter, this.getInputMonitor(),
                false, "inputMonitor");
            xmlWriter.setWritingTips(writingTips);
        }
        // jobManager
        if (this.jobManager != null
            && (writeDefaults || !((JobManagerParmHandler) this.
            getJobManager()).isDefault())) {
            writeObject(xmlWriter, this.getJobManager(), false, "jobManager");
            xmlWriter.setWritingTips(writingTips);
        }
        // licenseAuthentication
        if (this.licenseAuthentication != null
            && (writeDefaults || !((LicenseAuthenticationParmHandler)
            this.getLicenseAuthentication()).isDefault())) {
            writeObject(xmlWriter, this.getLicenseAuthentication(),
                false, "licenseAuthentication");
            xmlWriter.setWritingTips(writingTips);
        }
        // resourceManager
        if (this.resourceManager != null
            && (writeDefaults || !((ResourceManagerParmHandler)
            this.getResourceManager()).isDefault())) {
            writeObject(xmlWriter, this.getResourceManager(),
                false, "resourceManager");
            xmlWriter.setWritingTips(writingTips);
        }
        // componentDefinition
        if (this.componentDefinition != null
            && (writeDefaults || !((ComponentDefinitionParmHandler2)
            this.getComponentDefinition()).isDefault())) {
            writeObject(xmlWriter, this.getComponentDefinition(),
                false, "componentDefinition");
            xmlWriter.setWritingTips(writingTips);
        }
        // IoHandlerFactoryParm
        Iterator j = this.ioHandlerFactories.iterator();
        IoHandlerFactoryParm ioHandlerFactory;
        // Entries follow HashArray's iterator order under the element name "ioHandlerFactory", and
        // the map key is not written separately. When read back through applyParmObjectByName,
        // putIoHandlerFactory takes the key again from each entry's getPoKey.
        xmlWriter.beginArray(this.getIoHandlerFactoryCount());
        while (j.hasNext()) {
            ioHandlerFactory = (IoHandlerFactoryParm) j.next();
            writeObject(xmlWriter, ioHandlerFactory, false,
                "ioHandlerFactory");
            xmlWriter.setWritingTips(writingTips);
        }
        xmlWriter.endArray();
        // tuningOverride
        if (this.tuningOverride != null && (writeDefaults || !((
            TuningOverrideParmHandler)
            this.getTuningOverride()).isDefault())) {
            writeObject(xmlWriter, this.getTuningOverride(), false,
                "tuningOverride");
            xmlWriter.setWritingTips(writingTips);
        }
        // Base class children come last, after all of this class's children.
        super.writeObjects(xmlWriter);
    }

    /**
     * True only when every setting still has its initial value. That means an empty message file,
     * a "default" report path, both collections empty, each non-null nested handler reporting
     * isDefault, and the base class agreeing. A null nested handler counts as default. The checks
     * return at the first difference, so later handlers are not asked.
     */
    public boolean isDefault() {
        if (!isLocalizedMessageFileUnset()) {
            return false;
        }
        if (!isDefaultReportPathSet()) {
            return false;
        }
        if (this.getJobVariablesCount() > 0) {
            return false;
        }
        if (this.reportManager != null
            && !((ReportManagerParmHandler) this.getReportManager()).
            isDefault()) {
            return false;
        }
        if (this.inputMonitor != null
            && !((InputMonitorParmHandler) this.getInputMonitor()).isDefault()) {
            return false;
        }
        if (this.jobManager != null
            && !((JobManagerParmHandler) this.getJobManager()).isDefault()) {
            return false;
        }
        if (this.licenseAuthentication != null
            && !((LicenseAuthenticationParmHandler) this.
            getLicenseAuthentication()).isDefault()) {
            return false;
        }
        if (this.resourceManager != null
            && !((ResourceManagerParmHandler) this.getResourceManager()).
            isDefault()) {
            return false;
        }
        if (this.componentDefinition != null
            && !((ComponentDefinitionParmHandler2) this.
            getComponentDefinition()).isDefault()) {
            return false;
        }
        if (this.getIoHandlerFactoryCount() > 0) {
            return false;
        }
        if (this.tuningOverride != null
            && !((TuningOverrideParmHandler) this.getTuningOverride())
            .isDefault()) {
            return false;
        }
        return super.isDefault();
    }

    /**
     * Compares field by field: the collections through Vector and HashArray equals, and each
     * nested handler through its own equals with the other's field as argument. Any
     * SystemParmHandler subclass can compare equal before super.equals has the final say. The
     * string fields and nested handlers of this object are dereferenced, so they are expected to
     * be non-null.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof SystemParmHandler)) {
            return false;
        }
        SystemParmHandler other = (SystemParmHandler) object;
        if (!this.jobVariables.equals(other.jobVariables)) {
            return false;
        }
        if (!this.localizedMessageFile.equals(other.localizedMessageFile)) {
            return false;
        }
        if (!this.defaultReportPath.equals(other.defaultReportPath)) {
            return false;
        }
        if (!((ReportManagerParmHandler) this.reportManager).
            equals(other.reportManager)) {
            return false;
        }
        if (!((InputMonitorParmHandler) this.inputMonitor).equals(
            other.inputMonitor)) {
            return false;
        }
        if (!((JobManagerParmHandler) this.jobManager).equals(other.jobManager)) {
            return false;
        }
        if (!((LicenseAuthenticationParmHandler) this.licenseAuthentication).
            equals(other.licenseAuthentication)) {
            return false;
        }
        if (!((ResourceManagerParmHandler) this.resourceManager).
            equals(other.resourceManager)) {
            return false;
        }
        if (!((ComponentDefinitionParmHandler2) this.componentDefinition).
            equals(other.componentDefinition)) {
            return false;
        }
        if (!this.ioHandlerFactories.equals(other.ioHandlerFactories)) {
            return false;
        }
        if (!((TuningOverrideParmHandler) this.tuningOverride).equals(
            other.tuningOverride)) {
            return false;
        }
        return super.equals(object);
    }

    /**
     * Convenience form that reports into a new StringBuffer and returns its text.
     */
    public String toReportString(int level) {
        SystemParmHandler contents = this;
        int nLevel = level;
        return contents.toReportString(nLevel,
            new StringBuffer()).toString();
    }

    /**
     * Appends a multi-line report at indentation level, with child reports at level + 4, and
     * returns the same buffer it was given. Job variables come first as "JobVariables[i]...", then
     * the two strings, then each handler as "Name..." plus its report or "Name = null", then
     * factories, then tuningOverride, then base class output. Example with level 2 and two
     * variables: two spaces of indent, "JobVariables[0]...", a newline, the child report at 6,
     * then a separator and "JobVariables[1]...".
     */
    public StringBuffer toReportString(int level, StringBuffer buffer) {
        SystemParmHandler contents = this;
        int nLevel = level;
        StringBuffer sb = buffer;
        DebugContext dc = SystemParmHandler.toStringDebug;
        dc.entry();
        // Job variable entries must also implement JobVariableParmHandler2, and factory entries
        // IoHandlerFactoryParmHandler, because of the casts below.
        JobVariableParmHandler2 jobVariable;
        IoHandlerFactoryParmHandler ioHandlerFactory;
        if (contents.getJobVariablesCount() != 0) {
            for (int j = 0; j < contents.getJobVariablesCount(); j++) {
                // The separator goes between entries but not before the first; the separator after
                // the loop ends the last entry.
                if (j != 0) {
                    sb.append(ParmHandler.LINE_SEPARATOR);
                }
                contents.fillWithIndentation(sb, nLevel);
                sb.append("JobVariables[");
                sb.append(j);
                sb.append("]...");
                sb.append(ParmHandler.LINE_SEPARATOR);
                jobVariable = (JobVariableParmHandler2) contents
                    .getJobVariable(j);
                jobVariable.toReportString(nLevel + 4, sb);
            }
        } else {
            contents.fillWithIndentation(sb, nLevel);
            sb.append("JobVariables...0 items.");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        contents.fillWithIndentation(sb, nLevel);
        sb.append("LocalizedMessageFile = ");
        sb.append(contents.getLocalizedMessageFile());
        sb.append(ParmHandler.LINE_SEPARATOR);
        contents.fillWithIndentation(sb, nLevel);
        sb.append("DefaultReportPath = ");
        sb.append(contents.getDefaultReportPath());
        sb.append(ParmHandler.LINE_SEPARATOR);
        contents.fillWithIndentation(sb, nLevel);
        if (contents.reportManager != null) {
            sb.append("ReportManager...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            ((ReportManagerParmHandler) contents.getReportManager())
                .toReportString(nLevel + 4, sb);
        } else {
            sb.append("ReportManager = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        contents.fillWithIndentation(sb, nLevel);
        if (contents.inputMonitor != null) {
            sb.append("InputMonitor...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            ((InputMonitorParmHandler) contents.getInputMonitor())
                .toReportString(nLevel + 4, sb);
        } else {
            sb.append("InputMonitor = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        contents.fillWithIndentation(sb, nLevel);
        if (contents.jobManager != null) {
            sb.append("JobManager...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            ((JobManagerParmHandler) contents.getJobManager())
                .toReportString(nLevel + 4, sb);
        } else {
            sb.append("JobManager = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        contents.fillWithIndentation(sb, nLevel);
        if (contents.licenseAuthentication != null) {
            sb.append("LicenseAuthentication...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            ((LicenseAuthenticationParmHandler) contents.
                getLicenseAuthentication()).toReportString(nLevel + 4, sb);
        } else {
            sb.append("LicenseAuthentication = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        contents.fillWithIndentation(sb, nLevel);
        if (contents.resourceManager != null) {
            sb.append("ResourceManager...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            ((ResourceManagerParmHandler) contents.getResourceManager())
                .toReportString(nLevel + 4, sb);
        } else {
            sb.append("ResourceManager = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        contents.fillWithIndentation(sb, nLevel);
        if (contents.componentDefinition != null) {
            sb.append("ComponentDefinition...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            ((ComponentDefinitionParmHandler2) contents
                .getComponentDefinition()).toReportString(nLevel + 4, sb);
        } else {
            sb.append("ComponentDefinition = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        if (contents.getIoHandlerFactoryCount() != 0) {
            for (int k = 0; k < contents.getIoHandlerFactoryCount(); k++) {
                if (k != 0) {
                    sb.append(ParmHandler.LINE_SEPARATOR);
                }
                contents.fillWithIndentation(sb, nLevel);
                sb.append("IoHandlerFactory[");
                // Factory entries are labelled by their map key rather than by position, for
                // example "IoHandlerFactory[someKey]...", even though they are fetched by index.
                sb.append(contents.ioHandlerFactories.getKeyFor(k));
                sb.append("]...");
                sb.append(ParmHandler.LINE_SEPARATOR);
                ioHandlerFactory = (IoHandlerFactoryParmHandler) contents
                    .getIoHandlerFactoryAt(k);
                ioHandlerFactory.toReportString(nLevel + 4, sb);
            }
        } else {
            contents.fillWithIndentation(sb, nLevel);
            sb.append("IoHandlerFactory... 0 items.");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        contents.fillWithIndentation(sb, nLevel);
        if (contents.tuningOverride != null) {
            sb.append("TuningOverride...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            ((TuningOverrideParmHandler) contents.getTuningOverride())
                .toReportString(nLevel + 4, sb);
        } else {
            sb.append("TuningOverride = null");
        }
        super.toReportString(nLevel, sb);
        dc.exit();
        // buffer and sb are the same object, so the caller's buffer now holds the appended report.
        return buffer;
    }

    /**
     * super.clone yields a shallow copy, so each mutable reference is then replaced. The list gets
     * a new Vector of cloned groups, each non-null handler is cloned, and the map gets a new
     * HashArray with the same keys and cloned values. Without this, edits to the copy's list, map
     * or handlers would change the original too. A null handler stays null in the copy.
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = SystemParmHandler.cloneDebug;
        dc.entry();
        SystemParmHandler other = (SystemParmHandler) super
                .clone();
        // clone jobVariables
        other.jobVariables = new Vector();
        // Entries are cloned in index order, so the copy keeps the original ordering that equals
        // depends on.
        for (int i = 0; i < this.jobVariables.size(); i++) {
            other.jobVariables.addElement(
                ((JobVariableParmGroup) this.jobVariables.elementAt(i))
                    .clone());
        }
        // clone reportManager
        if (this.reportManager != null) {
            other.reportManager = (DefaultParmHandlerImpl)
                ((ReportManagerParmHandler) this.reportManager).clone();
        }
        // clone inputMonitor
        if (this.inputMonitor != null) {
            other.inputMonitor = (ParameterArrayHandler)
                ((InputMonitorParmHandler) this.inputMonitor).clone();
        }
        // clone jobManager
        if (this.jobManager != null) {
            other.jobManager = (DefaultCacheParmHandlerImpl) (
                (JobManagerParmHandler) this.jobManager).clone();
        }
        // clone licenseAuthentication
        if (this.licenseAuthentication != null) {
            other.licenseAuthentication = (ParmHandlerStub) (
                (LicenseAuthenticationParmHandler) this
                    .licenseAuthentication).clone();
        }
        // clone resourceManager
        if (this.resourceManager != null) {
            other.resourceManager = (JobParmHandler) (
                (ResourceManagerParmHandler) this.resourceManager)
                .clone();
        }
        // clone componentDefinition
        if (this.componentDefinition != null) {
            other.componentDefinition = (
                ComponentDefinitionParmHandler) (
                (ComponentDefinitionParmHandler2) this
                    .componentDefinition).clone();
        }
        // clone IoHandlerFactoryParm
        other.ioHandlerFactories = new HashArray();
        Enumeration itr = this.ioHandlerFactories.keys();
        while (itr.hasMoreElements()) {
            String key = (String) itr.nextElement();
            // Values are re-put under the original keys, not under a fresh getPoKey, so the copy
            // is keyed exactly like the source.
            other.ioHandlerFactories.put(key,
                ((IoHandlerFactoryParm) this.ioHandlerFactories.get(key))
                    .clone());
        }
        // clone tuningOverride
        if (this.tuningOverride != null) {
            other.tuningOverride = (ParameterListHandler) (
                (TuningOverrideParmHandler) this.tuningOverride).clone();
        }
        dc.exit();
        return other;
    }

    // [ paramter=jobVariables ]
    // number of <jobVariable> maintained as Vector
    public int getJobVariablesCount() {
        // The count is also the upper bound for getJobVariable and removeJobVariable indices:
        // valid indices run from 0 to count - 1.
        DebugContext dc = SystemParmHandler.jobVariablesCountDebug;
        dc.entry();
        int value = this.jobVariables.size();
        dc.exit(value);
        return value;
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count - 1.
     */
    public JobVariableParmGroup getJobVariable(int index) {
        DebugContext dc = SystemParmHandler.getJobVariablesDebug;
        dc.entry();
        JobVariableParmGroup value =
            (JobVariableParmGroup) this.jobVariables.elementAt(index);
        dc.exit(value);
        return value;
    }

    /**
     * Appends at the end without checking for duplicates. The declared ParmException is never
     * thrown by this body.
     */
    public void addJobVariable(JobVariableParmGroup value) throws ParmException {
        DebugContext dc = SystemParmHandler.addJobVariablesDebug;
        dc.entry();
        this.jobVariables.addElement(value);
        dc.exit();
    }

    /**
     * Later entries shift down by one. For example, removing index 1 of three entries moves the
     * former index 2 to index 1.
     */
    public void removeJobVariable(int index) {
        DebugContext dc = SystemParmHandler.removeJobVariablesDebug;
        dc.entry();
        this.jobVariables.removeElementAt(index);
        dc.exit();
    }

    public void removeAllJobVariables() {
        DebugContext dc = SystemParmHandler.removeAllJobVariablesDebug;
        dc.entry();
        this.jobVariables.removeAllElements();
        dc.exit();
    }

    // [ paramter=localizedMessageFile ]
    public String getLocalizedMessageFile() {
        DebugContext dc = SystemParmHandler.getLocalizedMessageFileDebug;
        dc.entry();
        String value = this.localizedMessageFile;
        dc.exit(value);
        return value;
    }

    /**
     * Stores the value as given, with no validation. Passing "" returns the setting to its unset
     * state.
     */
    public void setLocalizedMessageFile(String value) throws ParmException {
        DebugContext dc = SystemParmHandler.setLocalizedMessageFileDebug;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }
        this.localizedMessageFile = value;
        dc.exit();
    }

    /**
     * Target of setParmByName for this property; the string form is stored unchanged.
     */
    private void parseLocalizedMessageFile(String stringValue)
    throws ParmException {
        DebugContext dc = SystemParmHandler.parseLocalizedMessageFileDebug;
        dc.entry();
        this.setLocalizedMessageFile(stringValue);
        dc.exit();
    }

    /**
     * Used by writePrimatives and isDefault; throws NullPointerException if the field is null.
     */
    private boolean isLocalizedMessageFileUnset() {
        return this.localizedMessageFile.equals("");
    }

    // [ paramter=defaultReportPath ]
    public String getDefaultReportPath() {
        DebugContext dc = SystemParmHandler.getDefaultReportPathDebug;
        dc.entry();
        String value = this.defaultReportPath;
        dc.exit(value);
        return value;
    }

    /**
     * Storing "default" makes writePrimatives omit the attribute and lets isDefault treat the path
     * as untouched.
     */
    public void setDefaultReportPath(String value) throws ParmException {
        DebugContext dc = SystemParmHandler.setDefaultReportPathDebug;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }
        this.defaultReportPath = value;
        dc.exit();
    }

    /**
     * Target of setParmByName for this property; the string form is stored unchanged.
     */
    private void parseDefaultReportPath(String stringValue)
    throws ParmException {
        DebugContext dc = SystemParmHandler.parseDefaultReportPathDebug;
        dc.entry();
        this.setDefaultReportPath(stringValue);
        dc.exit();
    }

    // true while the report path still has its default value
    private boolean isDefaultReportPathSet() {
        return this.defaultReportPath.equals("default");
    }

    // [ paramter=reportManager ]
    public DefaultParmHandlerImpl getReportManager() {
        DebugContext dc = SystemParmHandler.getReportManagerDebug;
        dc.entry();
        DefaultParmHandlerImpl value = this.reportManager;
        dc.exit(value);
        return value;
    }

    /**
     * Replaces the reference without copying. Passing null removes the handler from the written
     * output and from the report, which then shows "ReportManager = null".
     */
    public void setReportManager(DefaultParmHandlerImpl value) {
        DebugContext dc = SystemParmHandler.setReportManagerDebug;
        dc.entry();
        this.reportManager = value;
        dc.exit(value);
    }

    // [ paramter=inputMonitor ]
    public ParameterArrayHandler getInputMonitor() {
        DebugContext dc = SystemParmHandler.getInputMonitorDebug;
        dc.entry();
        ParameterArrayHandler value = this.inputMonitor;
        dc.exit(value);
        return value;
    }

    /**
     * Replaces the reference without copying; null leaves the handler out of writing and
     * reporting, as with the other setters below.
     */
    public void setInputMonitor(ParameterArrayHandler value) {
        DebugContext dc = SystemParmHandler.setInputMonitorDebug;
        dc.entry();
        this.inputMonitor = value;
        dc.exit(value);
    }

    // [ paramter=jobManager ]
    public DefaultCacheParmHandlerImpl getJobManager() {
        DebugContext dc = SystemParmHandler.getJobManagerDebug;
        dc.entry();
        DefaultCacheParmHandlerImpl value = this.jobManager;
        dc.exit(value);
        return value;
    }

    public void setJobManager(DefaultCacheParmHandlerImpl value) {
        DebugContext dc = SystemParmHandler.setJobManagerDebug;
        dc.entry();
        this.jobManager = value;
        dc.exit(value);
    }

    // [ paramter=licenseAuthentication ]
    public ParmHandlerStub getLicenseAuthentication() {
        DebugContext dc = SystemParmHandler.getLicenseAuthenticationDebug;
        dc.entry();
        ParmHandlerStub value = this.licenseAuthentication;
        dc.exit(value);
        return value;
    }

    public void setLicenseAuthentication(ParmHandlerStub value) {
        DebugContext dc = SystemParmHandler.setLicenseAuthenticationDebug;
        dc.entry();
        this.licenseAuthentication = value;
        dc.exit(value);
    }

    // [ paramter=resourceManager ]
    public JobParmHandler getResourceManager() {
        DebugContext dc = SystemParmHandler.getResourceManagerDebug;
        dc.entry();
        JobParmHandler value = this.resourceManager;
        dc.exit(value);
        return value;
    }

    public void setResourceManager(JobParmHandler value) {
        DebugContext dc = SystemParmHandler.setResourceManagerDebug;
        dc.entry();
        this.resourceManager = value;
        dc.exit(value);
    }

    // [ paramter=componentDefinition ]
    public ComponentDefinitionParmHandler getComponentDefinition() {
        DebugContext dc = SystemParmHandler.getComponentDefinitionDebug;
        dc.entry();
        ComponentDefinitionParmHandler value =
            this.componentDefinition;
        dc.exit(value);
        return value;
    }

    public void setComponentDefinition(ComponentDefinitionParmHandler value) {
        DebugContext dc = SystemParmHandler.setComponentDefinitionDebug;
        dc.entry();
        this.componentDefinition = value;
        dc.exit(value);
    }

    // [ paramter=ioHandlerFactory ]
    // number of <ioHandlerFactory> maintained as HashArray
    public int getIoHandlerFactoryCount() {
        // Also the upper bound for the positional factory methods: valid indices run from 0 to
        // count - 1.
        DebugContext dc = SystemParmHandler.ioHandlerFactoryCountDebug;
        dc.entry();
        int returnValue = this.ioHandlerFactories.size();
        dc.exit(returnValue);
        return returnValue;
    }

    /**
     * The exit trace is logged before the enumeration is created, so it carries no value.
     */
    public Enumeration getIoHandlerFactoryKeys() {
        DebugContext dc = SystemParmHandler.ioHandlerFactoryKeysDebug;
        dc.entry();
        dc.exit();
        return this.ioHandlerFactories.keys();
    }

    public Iterator getIoHandlerFactoryElements() {
        return this.ioHandlerFactories.elements();
    }

    public Object getIoHandlerFactoryKey(int index) {
        return this.ioHandlerFactories.getKeyFor(index);
    }

    public int getIoHandlerFactoryIndex(Object key) {
        return this.ioHandlerFactories.getIndexFor(key);
    }

    /**
     * Positional read. It shares its DebugContext with getIoHandlerFactoryByKey.
     */
    public IoHandlerFactoryParm getIoHandlerFactoryAt(int index) {
        DebugContext dc = SystemParmHandler.getIoHandlerFactoryDebug;
        dc.entry();
        IoHandlerFactoryParm value = (
            IoHandlerFactoryParm) this.ioHandlerFactories.get(index);
        dc.exit(value);
        return value;
    }

    /**
     * The key is always taken from the entry's getPoKey, and only the position is chosen by the
     * caller. A value that does not implement IoHandlerFactoryParmHandler throws
     * ClassCastException.
     */
    public void putIoHandlerFactoryAt(IoHandlerFactoryParm value, int index)
    throws ParmException {
        DebugContext dc = SystemParmHandler.putIoHandlerFactoryDebug;
        dc.entry();
        this.ioHandlerFactories.put(
            ((IoHandlerFactoryParmHandler) value).getPoKey(), value, index);
        dc.exit();
    }

    public void removeIoHandlerFactoryAt(int index) {
        DebugContext dc = SystemParmHandler.removeIoHandlerFactoryDebug;
        dc.entry();
        this.ioHandlerFactories.remove(index);
        dc.exit();
    }

    /**
     * key has static type String, so this call resolves to HashArray's key lookup rather than the
     * get(int) used by getIoHandlerFactoryAt.
     */
    public IoHandlerFactoryParm getIoHandlerFactoryByKey(String key) {
        DebugContext dc = SystemParmHandler.getIoHandlerFactoryDebug;
        dc.entry();
        IoHandlerFactoryParm value =
            (IoHandlerFactoryParm) this.ioHandlerFactories.get(key);
        dc.exit(value);
        return value;
    }

    /**
     * The caller cannot choose the key; it comes from the entry's getPoKey, the same key that
     * clone reuses and toReportString prints.
     */
    public void putIoHandlerFactory(IoHandlerFactoryParm value)
    throws ParmException {
        DebugContext dc = SystemParmHandler.putIoHandlerFactoryDebug;
        dc.entry();
        this.ioHandlerFactories.put(
            ((IoHandlerFactoryParmHandler) value).getPoKey(), value);
        dc.exit();
    }

    public void removeIoHandlerFactoryByKey(String key) {
        DebugContext dc = SystemParmHandler.removeIoHandlerFactoryDebug;
        dc.entry();
        this.ioHandlerFactories.remove(key);
        dc.exit();
    }

    public void clearIoHandlerFactories() {
        DebugContext dc = SystemParmHandler.clearIoHandlerFactoryDebug;
        dc.entry();
        this.ioHandlerFactories.clear();
        dc.exit();
    }

    // [ paramter=tuningOverride ]
    public ParameterListHandler getTuningOverride() {
        DebugContext dc = SystemParmHandler.getTuningOverrideDebug;
        dc.entry();
        ParameterListHandler value = this.tuningOverride;
        dc.exit(value);
        return value;
    }

    public void setTuningOverride(ParameterListHandler value) {
        DebugContext dc = SystemParmHandler.setTuningOverrideDebug;
        dc.entry();
        this.tuningOverride = value;
        dc.exit(value);
    }

    /**
     * Names are matched case-insensitively, and the live collections and handlers are returned,
     * not copies. "ioHandlerFactory" returns the whole map. A matched field that is null falls
     * through to super.getParmByName, just like an unknown name.
     */
    public Object getParmByName(String name) {
        Object value = null;
        // testing for instance of parameter from SystemParmHandler
        if (name.equalsIgnoreCase("jobVariables")) {
            value = this.jobVariables;
        } else if (name.equalsIgnoreCase("localizedMessageFile")) {
            value = this.localizedMessageFile;
        } else if (name.equalsIgnoreCase("defaultReportPath")) {
            value = this.defaultReportPath;
        } else if (name.equalsIgnoreCase("reportManager")) {
            value = this.reportManager;
        } else if (name.equalsIgnoreCase("inputMonitor")) {
            value = this.inputMonitor;
        } else if (name.equalsIgnoreCase("jobManager")) {
            value = this.jobManager;
        } else if (name.equalsIgnoreCase("licenseAuthentication")) {
            value = this.licenseAuthentication;
        } else if (name.equalsIgnoreCase("resourceManager")) {
            value = this.resourceManager;
        } else if (name.equalsIgnoreCase("componentDefinition")) {
            value = this.componentDefinition;
        } else if (name.equalsIgnoreCase("ioHandlerFactory")) {
            value = this.ioHandlerFactories;
        } else if (name.equalsIgnoreCase("tuningOverride")) {
            value = this.tuningOverride;
        }
        if (value == null) {
            value = super.getParmByName(name);
        }
        return value;
    }

    public IParmInfo getParmInfo() {
        return parmInfo;
    }

    /**
     * Accepts both "jobVariable", the element name used when writing, and "jobVariables", the name
     * used by the parser methods, and maps them to the same descriptor. Names not matched here go
     * to the base class.
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo value = null;
        // testing for parameterInfo of parameter from SystemParmHandler
        if (name.equalsIgnoreCase("jobVariable")) {
            value = jobVariablesInfo;
        } else if (name.equalsIgnoreCase("jobVariables")) {
            value = jobVariablesInfo;
        } else if (name.equalsIgnoreCase("localizedMessageFile")) {
            value = localizedMessageFileInfo;
        } else if (name.equalsIgnoreCase("defaultReportPath")) {
            value = defaultReportPathInfo;
        } else if (name.equalsIgnoreCase("reportManager")) {
            value = reportManagerInfo;
        } else if (name.equalsIgnoreCase("inputMonitor")) {
            value = inputMonitorInfo;
        } else if (name.equalsIgnoreCase("jobManager")) {
            value = jobManagerInfo;
        } else if (name.equalsIgnoreCase("licenseAuthentication")) {
            value = licenseAuthenticationInfo;
        } else if (name.equalsIgnoreCase("resourceManager")) {
            value = resourceManagerInfo;
        } else if (name.equalsIgnoreCase("componentDefinition")) {
            value = componentDefinitionInfo;
        } else if (name.equalsIgnoreCase("ioHandlerFactory")) {
            value = ioHandlerFactoryInfo;
        } else if (name.equalsIgnoreCase("tuningOverride")) {
            value = tuningOverrideInfo;
        } else if (name.equalsIgnoreCase("jobvariable")) {
            value = jobVariablesInfo;
        } else if (name.equalsIgnoreCase("reportmanager")) {
            value = reportManagerInfo;
        } else if (name.equalsIgnoreCase("inputmonitor")) {
            value = inputMonitorInfo;
        } else if (name.equalsIgnoreCase("jobmanager")) {
            value = jobManagerInfo;
        } else if (name.equalsIgnoreCase("licenseauthentication")) {
            value = licenseAuthenticationInfo;
        } else if (name.equalsIgnoreCase("resourcemanager")) {
            value = resourceManagerInfo;
        } else if (name.equalsIgnoreCase("componentdefinition")) {
            value = componentDefinitionInfo;
        } else if (name.equalsIgnoreCase("iohandlerfactory")) {
            value = ioHandlerFactoryInfo;
        } else if (name.equalsIgnoreCase("tuningoverride")) {
            value = tuningOverrideInfo;
        }
        if (value == null) {
            value = super.getParmInfoByName(name);
        }
        return value;
    }

    public boolean isStandardStyle() {
        return false;
    }

    /**
     * Supplies the object a parser fills for a child element. List and map entries get a fresh
     * empty object that applyParmObjectByName later adds. Single handlers return the existing
     * instance, so they are filled in place. A null field or unknown name falls through to the
     * base class.
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler value = null;
        if (name.equalsIgnoreCase("jobVariables")) {
            value = new JobVariableParmGroup();
        } else if (name.equalsIgnoreCase("reportManager")) {
            value = this.reportManager;
        } else if (name.equalsIgnoreCase("inputMonitor")) {
            value = this.inputMonitor;
        } else if (name.equalsIgnoreCase("jobManager")) {
            value = this.jobManager;
        } else if (name.equalsIgnoreCase("licenseAuthentication")) {
            value = this.licenseAuthentication;
        } else if (name.equalsIgnoreCase("resourceManager")) {
            value = this.resourceManager;
        } else if (name.equalsIgnoreCase("componentDefinition")) {
            value = this.componentDefinition;
        } else if (name.equalsIgnoreCase("ioHandlerFactory")) {
            value = new IoHandlerFactoryParm();
        } else if (name.equalsIgnoreCase("tuningOverride")) {
            value = this.tuningOverride;
        }
        if (value == null) {
            value = super.getParmObjectByName(name);
        }
        return value;
    }

    /**
     * Second half of the parse step begun by getParmObjectByName. A job variable is appended, a
     * factory entry is put under its getPoKey key, and a single handler is set, which reassigns
     * the same instance when it came from getParmObjectByName. A value of the wrong class throws
     * ClassCastException from the cast.
     */
    public void applyParmObjectByName(String name, ParmHandler value)
    throws ParmException {

        if (name.equalsIgnoreCase("jobVariables")) {
            this.addJobVariable((JobVariableParmGroup) value);
        } else if (name.equalsIgnoreCase("reportManager")) {
            this.setReportManager((DefaultParmHandlerImpl) value);
        } else if (name.equalsIgnoreCase("inputMonitor")) {
            this.setInputMonitor((ParameterArrayHandler) value);
        } else if (name.equalsIgnoreCase("jobManager")) {
            this.setJobManager((DefaultCacheParmHandlerImpl) value);
        } else if (name.equalsIgnoreCase("licenseAuthentication")) {
            this.setLicenseAuthentication((ParmHandlerStub) value);
        } else if (name.equalsIgnoreCase("resourceManager")) {
            this.setResourceManager((JobParmHandler) value);
        } else if (name.equalsIgnoreCase("componentDefinition")) {
            this.setComponentDefinition(
                (ComponentDefinitionParmHandler) value);
        } else if (name.equalsIgnoreCase("ioHandlerFactory")) {
            this.putIoHandlerFactory((IoHandlerFactoryParm) value);
        } else if (name.equalsIgnoreCase("tuningOverride")) {
            this.setTuningOverride((ParameterListHandler) value);
        } else {
            super.applyParmObjectByName(name, value);
        }
    }

    /**
     * Used by toWriter as the element name when nodeName is null or empty.
     */
    public String getParmDefaultNode() {
        return "System";
    }

}
