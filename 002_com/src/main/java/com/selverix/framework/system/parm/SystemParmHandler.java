/*
 * Holds the system-level parameter tree: a list of job-variable parms plus three nested report,
 * job and resource manager parms, all kept in the four protected fields that every method reads.
 * Generic parm code drives it by name: getParmInfoByName supplies metadata, getParmObjectByName
 * hands out an object to fill, and applyParmObjectByName stores it back. toWriter serializes the
 * tree through an IParmObjectWriter, writing base-class primitives first and then the job
 * variables and managers. equals, isDefault, clone and toReportString each walk the same four
 * fields and then defer to ParmHandler for the base-class properties.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class SystemParmHandler extends ParmHandler {
    // parm property info
    static final PropertyInfo PROPERTY_INFO_JobVariables = PropertyInfo.newObject(
        "JobVariables",
        1,
        "com.selverix.framework.system.parm.JobVariableParm",
        ""
    );
    /**
     * The second argument is 1 only for JobVariables, the one list-backed property; the three
     * single nested manager objects use 0.
     */
    static final PropertyInfo PROPERTY_INFO_ReportManager = PropertyInfo.newObject(
        "ReportManager",
        0,
        "com.selverix.framework.system.parm.ReportManagerParm",
        "Settings to control the generation of reports"
    );
    static final PropertyInfo PROPERTY_INFO_JobManager = PropertyInfo.newObject(
        "JobManager",
        0,
        "com.selverix.framework.system.parm.JobManagerParm",
        "Settings to control job handling paramters"
    );
    static final PropertyInfo PROPERTY_INFO_ResourceManager = PropertyInfo.newObject(
        "ResourceManager",
        0,
        "com.selverix.framework.system.parm.ResourceManagerParm",
        "ResourceManager settings"
    );
    // debug contexts
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.clone");

    /**
     * Each accessor fetches its own named context once at class load, so tracing can be enabled
     * per method; every accessor brackets its work with entry() and exit().
     */
    private static final DebugContext m_dcGetJobVariablesCount = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getJobVariablesCount");
    private static final DebugContext m_dcGetJobVariables = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getJobVariables");
    private static final DebugContext m_dcAddJobVariables = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.addJobVariables");
    private static final DebugContext m_dcRemoveJobVariables = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.removeJobVariables");
    private static final DebugContext m_dcRemoveAllJobVariables = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.removeAllJobVariables");

    private static final DebugContext m_dcGetReportManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getReportManager");
    private static final DebugContext m_dcSetReportManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setReportManager");
    private static final DebugContext m_dcGetJobManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getJobManager");
    private static final DebugContext m_dcSetJobManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setJobManager");
    private static final DebugContext m_dcGetResourceManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getResourceManager");
    private static final DebugContext m_dcSetResourceManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setResourceManager");
    /**
     * Nested parms may change the writer's tips while writing themselves, so writeObjects
     * reapplies this value after each nested write.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Raw Vector whose elements are cast to JobVariableParm on every read, so only that type may
     * be added; insertion order is the order used for writing, reporting, cloning and equality.
     */
    protected Vector m_jobVariablesVector = new Vector();
    /**
     * The nested parms are created eagerly, but the setters accept null, which is why every use of
     * these three fields checks for null first.
     */
    protected ReportManagerParm m_reportManager = new ReportManagerParm();
    protected JobManagerParm m_jobManager = new JobManagerParm();
    protected ResourceManagerParm m_resourceManager = new ResourceManagerParm();

    /**
     * One shared, stateless metadata instance, returned by getParmInfo for every handler.
     */
    public static final SystemParmInfo PARM_INFO = new SystemParmInfo();

    /**
     * By the time this runs the field initializers have executed, so the nested parms exist and
     * are initialized here along with an empty job-variable list.
     */
    public SystemParmHandler() {
        privateInit();
    }

    // initializes transient data
    public void init() {
        DebugContext dc = m_dcInit;
        dc.entry();
        // Local state is reset before super.init(), so the base class sees cleared job variables
        // and reinitialized managers.
        privateInit();
        super.init();
        dc.exit();
    }

    /**
     * Called from both the constructor and init(). It empties the job-variable list, so any added
     * variables are lost, and it reinitializes only the managers that are non-null.
     */
    private void privateInit() {
        // init lists
        m_jobVariablesVector.clear();
        // init reportMngr
        if (m_reportManager != null) {
            m_reportManager.init();
        }
        // init jobMngr
        if (m_jobManager != null) {
            m_jobManager.init();
        }
        // init resourceMngr
        if (m_resourceManager != null) {
            m_resourceManager.init();
        }
    }

    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The guard skips building the concatenated message when level 5 is off; the value itself
        // is applied by the base class.
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : " + "value=" + value);
        }
        super.setParmByName(name, value);
        dc.exit();
    }

    public void toWriter(IParmObjectWriter writer, boolean isTopLevel, String localNodeName) throws IOException {
        String tag;
        // A null or empty local name falls back to getParmDefaultNode(), so an unnamed write
        // produces a "System" element.
        if (localNodeName == null || localNodeName.length() == 0) {
            tag = getParmDefaultNode();
        } else {
            tag = localNodeName;
        }
        writer.setWritingTips(WRITING_TIPS);
        // Only a top-level element carries the concrete class name; nested elements are written by
        // tag alone.
        if (isTopLevel) {
            writer.startElement(tag, getClass().getName());
        } else {
            writer.startElement(tag);
        }
        // Primitives come before objects because attributes must be written into the open element
        // before any child elements are added.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(tag);
    }

    // writes out any primative attributes
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        writer.wantsDefaults();
        // handles ones from base class store here
        super.writePrimatives(writer);
    }

    /**
     * Job variables are always written as an array, even an empty one (beginArray(0) followed by
     * endArray()). A manager is written only when it is non-null and either the writer asks for
     * default objects or the manager differs from its defaults.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        // want all the default when they were not explicitely set
        boolean wantsDefault = writer.wantsDefaultObjects();
        // write all jobVariables
        Iterator iterJobVariables = m_jobVariablesVector.iterator();
        // note, we know beforehand how many there are
        writer.beginArray(getJobVariablesCount());
        while (iterJobVariables.hasNext()) {
            JobVariableParm jobVariable = (JobVariableParm) iterJobVariables.next();
            // do not write class name
            writeObject(writer, jobVariable, false, "jobVariable");
            // need to restore the writer to our writing tips, because object probably changed it
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();
        if (m_reportManager != null) {
            // do NOT have the ReportManagerParm write out it's class name
            if (wantsDefault || !getReportManager().isDefault()) {
                writeObject(writer, getReportManager(), false, "reportManager");
                // need to restore the writer to our writing tips, because object probably changed it
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        if (m_jobManager != null) {
            // do NOT have the JobManagerParm write out it's class name
            if (wantsDefault || !getJobManager().isDefault()) {
                writeObject(writer, getJobManager(), false, "jobManager");
                // need to restore the writer to our writing tips, because object probably changed it
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        if (m_resourceManager != null) {
            // do NOT have the ResourceManagerParm write out it's class name
            if (wantsDefault || !getResourceManager().isDefault()) {
                writeObject(writer, getResourceManager(), false, "resourceManager");
                // need to restore the writer to our writing tips, because object probably changed it
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        // handles ones from base class store here
        super.writeObjects(writer);
    }

    /**
     * Any job variable makes the handler non-default; a null manager counts as default. Only when
     * all four checks pass is the answer left to the base class.
     */
    public boolean isDefault() {
        if (getJobVariablesCount() > 0) {
            return false;
        }
        if (m_reportManager != null) {
            if (!getReportManager().isDefault()) {
                return false;
            }
        }
        if (m_jobManager != null) {
            if (!getJobManager().isDefault()) {
                return false;
            }
        }
        if (m_resourceManager != null) {
            if (!getResourceManager().isDefault()) {
                return false;
            }
        }
        return super.isDefault();
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof SystemParmHandler == false) {
            return false;
        }
        SystemParmHandler compareTo = (SystemParmHandler) obj;
        // use Vector-based equals() method
        if (!m_jobVariablesVector.equals(compareTo.m_jobVariablesVector)) {
            return false;
        }
        // use equals() implementation
        if (m_reportManager == null ? compareTo.m_reportManager != null : !m_reportManager.equals(compareTo.m_reportManager)) {
            return false;
        }
        // use equals() implementation
        if (m_jobManager == null ? compareTo.m_jobManager != null : !m_jobManager.equals(compareTo.m_jobManager)) {
            return false;
        }
        // use equals() implementation
        if (m_resourceManager == null ? compareTo.m_resourceManager != null : !m_resourceManager.equals(compareTo.m_resourceManager)) {
            return false;
        }
        return super.equals(obj);
    }

    public String toReportString(int level) {
        // Starts a fresh buffer and returns its text; the two-argument overload does the
        // appending.
        StringBuffer theStringBuf = new StringBuffer();
        return toReportString(level, theStringBuf).toString();
    }

    /**
     * Appends sections in a fixed order: job variables, the three managers, then base-class
     * properties. Each child report is indented four more than level, so level 2 puts manager
     * contents at 6. With no job variables the first line reads "JobVariables...0 items.";
     * otherwise there is one "JobVariables[i]..." header per element, followed by that element's
     * report.
     */
    public StringBuffer toReportString(int level, StringBuffer theStringBuf) {
        DebugContext dc = m_dcToString;
        dc.entry();
        if (getJobVariablesCount() == 0) {
            fillWithIndentation(theStringBuf, level);
            theStringBuf.append("JobVariables...");
            theStringBuf.append(0);
            theStringBuf.append(" items.");
        } else {
            for (int i = 0; i < getJobVariablesCount(); i++) {
                // The separator goes before every entry except the first, so the list ends without
                // a trailing newline; the one appended after the loop then starts the
                // ReportManager section.
                if (i != 0) {
                    theStringBuf.append(LINE_SEPARATOR);
                }
                fillWithIndentation(theStringBuf, level);
                theStringBuf.append("JobVariables[");
                theStringBuf.append(i);
                theStringBuf.append("]...");
                theStringBuf.append(LINE_SEPARATOR);
                getJobVariables(i).toReportString((level + 4), theStringBuf);
            }
        }

        theStringBuf.append(LINE_SEPARATOR);
        fillWithIndentation(theStringBuf, level);
        if (m_reportManager != null) {
            theStringBuf.append("ReportManager...");
            theStringBuf.append(LINE_SEPARATOR);
            getReportManager().toReportString((level + 4), theStringBuf);
        } else {
            theStringBuf.append("ReportManager = ");
            theStringBuf.append("null");
        }
        theStringBuf.append(LINE_SEPARATOR);
        fillWithIndentation(theStringBuf, level);
        if (m_jobManager != null) {
            theStringBuf.append("JobManager...");
            theStringBuf.append(LINE_SEPARATOR);
            getJobManager().toReportString((level + 4), theStringBuf);
        } else {
            theStringBuf.append("JobManager = ");
            theStringBuf.append("null");
        }
        theStringBuf.append(LINE_SEPARATOR);
        fillWithIndentation(theStringBuf, level);
        if (m_resourceManager != null) {
            theStringBuf.append("ResourceManager...");
            theStringBuf.append(LINE_SEPARATOR);
            getResourceManager().toReportString((level + 4), theStringBuf);
        } else {
            theStringBuf.append("ResourceManager = ");
            theStringBuf.append("null");
        }
        super.toReportString(level, theStringBuf);
        dc.exit();
        return theStringBuf;
    }

    /**
    * Deep-copy clones of SystemParmHandler data.
    */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();
        // super.clone() copies field references shallowly, so every complex property is replaced
        // below to keep the clone from sharing mutable state with this object.
        SystemParmHandler theClone = (SystemParmHandler) super.clone();
        // need to deep-copy all complex properties down the heirarchy
        // here, we have all of these properties
        // jobVariables
        theClone.m_jobVariablesVector = new Vector();
        for (int i = 0; i < m_jobVariablesVector.size(); i++) {
            JobVariableParm arrayElement = (JobVariableParm) m_jobVariablesVector.elementAt(i);
            theClone.m_jobVariablesVector.addElement(arrayElement.clone());
        }
        // reportManager
        if (m_reportManager != null) {
            theClone.m_reportManager = (ReportManagerParm) m_reportManager.clone();
        }
        // jobManager
        if (m_jobManager != null) {
            theClone.m_jobManager = (JobManagerParm) m_jobManager.clone();
        }
        // resourceManager
        if (m_resourceManager != null) {
            theClone.m_resourceManager = (ResourceManagerParm) m_resourceManager.clone();
        }
        dc.exit();
        return theClone;
    }

    public int getJobVariablesCount() {
        DebugContext dc = m_dcGetJobVariablesCount;
        dc.entry();
        int i = m_jobVariablesVector.size();
        dc.exit(i);
        return i;
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException when index is below 0 or not less
     * than getJobVariablesCount().
     */
    public JobVariableParm getJobVariables(int index) {
        DebugContext dc = m_dcGetJobVariables;
        dc.entry();
        JobVariableParm jobVariable = (JobVariableParm) m_jobVariablesVector.elementAt(index);
        dc.exit(jobVariable);
        return jobVariable;
    }

    public void addJobVariables(JobVariableParm jobVariable) throws ParmException {
        DebugContext dc = m_dcAddJobVariables;
        dc.entry();
        // Appends at the end with no duplicate or null check, so the same instance can appear
        // twice.
        m_jobVariablesVector.addElement(jobVariable);
        dc.exit();
        return;
    }

    public void removeJobVariables(int index) {
        DebugContext dc = m_dcRemoveJobVariables;
        dc.entry();
        // Later elements shift down by one, so indexes taken before the removal no longer match.
        m_jobVariablesVector.removeElementAt(index);
        dc.exit();
        return;
    }

    public void removeAllJobVariables() {
        DebugContext dc = m_dcRemoveAllJobVariables;
        dc.entry();
        m_jobVariablesVector.removeAllElements();
        dc.exit();
        return;
    }

    public ReportManagerParm getReportManager() {
        DebugContext dc = m_dcGetReportManager;
        dc.entry();
        ReportManagerParm reportManager = m_reportManager;
        dc.exit(reportManager);
        return reportManager;
    }

    public void setReportManager(ReportManagerParm reportManager) {
        DebugContext dc = m_dcSetReportManager;
        dc.entry();
        // Setting null suppresses this manager in writeObjects, makes it count as default, and
        // reports it as "= null".
        m_reportManager = reportManager;
        dc.exit(reportManager);
        return;
    }

    public JobManagerParm getJobManager() {
        DebugContext dc = m_dcGetJobManager;
        dc.entry();
        JobManagerParm jobManager = m_jobManager;
        dc.exit(jobManager);
        return jobManager;
    }

    public void setJobManager(JobManagerParm jobManager) {
        DebugContext dc = m_dcSetJobManager;
        dc.entry();
        m_jobManager = jobManager;
        dc.exit(jobManager);
        return;
    }

    public ResourceManagerParm getResourceManager() {
        DebugContext dc = m_dcGetResourceManager;
        dc.entry();
        ResourceManagerParm resourceManager = m_resourceManager;
        dc.exit(resourceManager);
        return resourceManager;
    }

    public void setResourceManager(ResourceManagerParm resourceManager) {
        DebugContext dc = m_dcSetResourceManager;
        dc.entry();
        m_resourceManager = resourceManager;
        dc.exit(resourceManager);
        return;
    }

    // this allows the handler to be accessed directly, by the name of the property
    public Object getParmByName(String parmName) {
        // Matching ignores case. null doubles as the not-found flag, so a manager field that is
        // currently null also falls through to the base-class lookup. For jobVariables the live
        // vector is returned, not a copy.
        Object theObject = null; // flag for not-found
        if (parmName.equalsIgnoreCase("jobVariables")) {
            theObject = m_jobVariablesVector;
        } else if (parmName.equalsIgnoreCase("reportManager")) {
            theObject = m_reportManager;
        } else if (parmName.equalsIgnoreCase("jobManager")) {
            theObject = m_jobManager;
        } else if (parmName.equalsIgnoreCase("resourceManager")) {
            theObject = m_resourceManager;
        }
        // if we didn't find one in this. . .
        if (theObject == null) {
            // see if it's a base prop in our base class
            theObject = super.getParmByName(parmName);
        }
        return theObject;
    }

    // returns the parm info describing this handler
    public IParmInfo getParmInfo() {
        return SystemParmHandler.PARM_INFO;
    }

    // returns a PropertyInfo object from a property name
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo propInfoToReturn = null;
        // Both the singular element node name written by writeObjects and the plural property name
        // resolve to the same metadata, so both forms are recognized on read.
        if (name.equalsIgnoreCase("jobVariable")) {
            propInfoToReturn = PROPERTY_INFO_JobVariables;
        } else if (name.equalsIgnoreCase("jobVariables")) {
            propInfoToReturn = PROPERTY_INFO_JobVariables;
        } else if (name.equalsIgnoreCase("reportManager")) {
            propInfoToReturn = PROPERTY_INFO_ReportManager;
        } else if (name.equalsIgnoreCase("jobManager")) {
            propInfoToReturn = PROPERTY_INFO_JobManager;
        } else if (name.equalsIgnoreCase("resourceManager")) {
            propInfoToReturn = PROPERTY_INFO_ResourceManager;
        }
        // if we didn't find one in this. . .
        if (propInfoToReturn == null) {
            // see if it's a base prop in our base class
            propInfoToReturn = super.getParmInfoByName(name);
        }
        return propInfoToReturn;
    }

    public boolean isStandardStyle() {
        return true;
    }

    // returns a ParmHandler object from a property name
    public ParmHandler getParmObjectByName(String name) {
        // For jobVariables a new, empty JobVariableParm is returned on every call, to be filled
        // and then appended through applyParmObjectByName. For a manager the existing instance is
        // returned so it is filled in place, and if that field is null the lookup goes to the base
        // class.
        ParmHandler parmHandler = null;
        if (name.equalsIgnoreCase("jobVariables")) {
            parmHandler = new JobVariableParm();
        } else if (name.equalsIgnoreCase("reportManager")) {
            parmHandler = m_reportManager;
        } else if (name.equalsIgnoreCase("jobManager")) {
            parmHandler = m_jobManager;
        } else if (name.equalsIgnoreCase("resourceManager")) {
            parmHandler = m_resourceManager;
        }
        // if we didn't find one in this. . .
        if (parmHandler == null) {
            // see if it's a base prop in our base class
            parmHandler = super.getParmObjectByName(name);
        }
        return parmHandler;
    }

    // applies a ParmHandler object to the property of the given name
    public void applyParmObjectByName(String name, ParmHandler object) throws ParmException {
        // A job variable is appended, while a manager replaces the current one; an object of the
        // wrong type fails the cast with ClassCastException. Unmatched names go to the base class.
        if (name.equalsIgnoreCase("jobVariables")) {
            addJobVariables((JobVariableParm) object);
        } else if (name.equalsIgnoreCase("reportManager")) {
            setReportManager((ReportManagerParm) object);
        } else if (name.equalsIgnoreCase("jobManager")) {
            setJobManager((JobManagerParm) object);
        } else if (name.equalsIgnoreCase("resourceManager")) {
            setResourceManager((ResourceManagerParm) object);
        }
        // if we didn't find one in this. . .
        else {
            // see if it's a base prop in our base class
            super.applyParmObjectByName(name, object);
        }
    }

    // default write node
    public String getParmDefaultNode() {
        // Used by toWriter as the element tag whenever no local node name is given.
        return "System";
    }
}
