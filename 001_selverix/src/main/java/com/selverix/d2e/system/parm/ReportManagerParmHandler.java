/*
 * Holds two settings for a handler built on ParmHandler: an int sleep interval in milliseconds
 * (default 500, never negative) and a boolean system-report flag (default true). Text values come
 * in through setParmByName, which sends each known name to a parse method that converts the text
 * and calls the typed setter. Conversion failures and negative intervals become ParmException.
 * toWriter writes an element whose attributes come from writePrimatives, which leaves out settings
 * at their default unless the writer asks for defaults. All other names, properties and nested
 * objects go to the parent, and init, isDefault, equals and toReportString handle these two fields
 * before deferring to it.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;

/**
 * Abstract, so only subclasses are created. Each instance keeps its own two fields, while parmInfo
 * and both PropertyInfo objects are static and shared.
 */
public abstract class ReportManagerParmHandler extends com.selverix.d2e.parm.ParmHandler
{
    //---------------------------------------------------------
    // static fields
    //---------------------------------------------------------

    static final com.selverix.d2e.parm.PropertyInfo sleepIntervalInfo =
        com.selverix.d2e.parm.PropertyInfo.newInt("SleepInterval", 0,"500",
        "This setting determines the number of milliseconds that reports will wait between intervals of calling the report listeners.  The default of 1000 means that the Reports will wait 1 second between loops of calling reportlisteners (like ReportWriter which rights reports to disk files).");
    /**
     * Its default text "true" must agree with init and isEnableSystemReportDefault, just as the
     * sleep interval's "500" must agree with init and isSleepIntervalDefault.
     */
    static final com.selverix.d2e.parm.PropertyInfo enableSystemReportInfo =
        com.selverix.d2e.parm.PropertyInfo.newBoolean("EnableSystemReport", 0,"true",
        "True if the system report will be created.");


    //---------------------------------------------------------
    // debug context
    //---------------------------------------------------------
    private static final com.selverix.d2e.util.debug.DebugContext initDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.ReportManagerParmHandler.init") ;
    /**
     * Each debug context is fetched once when the class loads and is reused by the method it
     * names.
     */
    private static final com.selverix.d2e.util.debug.DebugContext setParmByNameDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.ReportManagerParmHandler.setParmByName") ;
    private static final com.selverix.d2e.util.debug.DebugContext writeXmlDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.ReportManagerParmHandler.writeXml") ;
    private static final com.selverix.d2e.util.debug.DebugContext toStringDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.ReportManagerParmHandler.toString") ;
    private static final com.selverix.d2e.util.debug.DebugContext cloneDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.ReportManagerParmHandler.clone") ;
    private static final com.selverix.d2e.util.debug.DebugContext getSleepIntervalDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.ReportManagerParmHandler.getSleepInterval") ;
    private static final com.selverix.d2e.util.debug.DebugContext setSleepIntervalDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.ReportManagerParmHandler.setSleepInterval") ;
    private static final com.selverix.d2e.util.debug.DebugContext parseSleepIntervalDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.ReportManagerParmHandler.parseSleepInterval") ;
    private static final com.selverix.d2e.util.debug.DebugContext getEnableSystemReportDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.ReportManagerParmHandler.getEnableSystemReport") ;
    private static final com.selverix.d2e.util.debug.DebugContext setEnableSystemReportDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.ReportManagerParmHandler.setEnableSystemReport") ;
    private static final com.selverix.d2e.util.debug.DebugContext parseEnableSystemReportDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.ReportManagerParmHandler.parseEnableSystemReport") ;


    //---------------------------------------------------------
    // static constants
    //---------------------------------------------------------
    public static final java.lang.String HANDLER_NAME = "reportmanager";

    //---------------------------------------------------------
    // member variables
    //---------------------------------------------------------
    /**
      Writing tips set on the writer before this handler is written.
    */
    private static final com.selverix.framework.util.parmobject.WritingTips writingTips = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Only 0 and up are accepted, as setSleepInterval enforces. The default of 500 is fixed in
     * init and tested in isSleepIntervalDefault.
     */
    protected int sleepInterval;
    protected boolean enableSystemReport;

    /**
     * This line must stay below the two PropertyInfo fields. Creating ReportManagerParmInfo
     * initializes that class, and its array reads those fields; if this line came first, the array
     * would hold nulls.
     */
    public static final ReportManagerParmInfo parmInfo = new ReportManagerParmInfo();

    //---------------------------------------------------------
    // construction
    //---------------------------------------------------------
    public ReportManagerParmHandler() {
      // Because init is public and overridable, a subclass override runs here, before that
      // subclass's own field initializers.
      init();
    }

    //---------------------------------------------------------
    // init
    //---------------------------------------------------------
    /**
      Restores the default settings of this handler and its parent.
    */
    public void init(){
      final com.selverix.d2e.util.debug.DebugContext dc = initDebugContext;
	  dc.entry(   );

      // The parent resets its settings first, then this class restores its two defaults.
      super.init();

      // Changing either default means also changing the matching PropertyInfo default and the
      // isSleepIntervalDefault or isEnableSystemReportDefault check. Otherwise a freshly reset
      // handler would be written out and reported as non-default.
      sleepInterval = 500;
      enableSystemReport = true;

      dc.exit();
    }

    //---------------------------------------------------------
    // parm handler implementation
    //---------------------------------------------------------

    //---------------------------------------------------------
    // setParmByName
    //---------------------------------------------------------
    public void setParmByName(java.lang.String name,
                              java.lang.String value)
      throws com.selverix.d2e.parm.ParmException
    {
      final com.selverix.d2e.util.debug.DebugContext dc = setParmByNameDebugContext;
      dc.entry   ();
      // The level check keeps the message from being built when level 5 logging is off.
      if (dc.isEnabled (5)){
        dc.log(5,
           "name=" + name + " : value=" + value);
      }

      // Names are matched case-insensitively, first SleepInterval, then EnableSystemReport, and
      // otherwise the parent. A null name throws NullPointerException.
      if ( name.equalsIgnoreCase("SleepInterval") ) {
        // For example, "250" is parsed and stored as 250, while "-1" parses but is rejected by
        // setSleepInterval with INVALID_MIN.
        parseSleepInterval(value);
      } else
      if ( name.equalsIgnoreCase("EnableSystemReport") ) {
        parseEnableSystemReport(value);
      } else
        super.setParmByName(name, value);

      dc.exit     ();
    }

    //---------------------------------------------------------
    // writing methods
    //---------------------------------------------------------

    //---------------------------------------------------------
    // toWriter
    //---------------------------------------------------------
    public void toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter writer,
        boolean withClassName, java.lang.String node) throws java.io.IOException
    {
      java.lang.String nodeName;
      // A null or empty node falls back to getParmDefaultNode, which gives ReportManager unless a
      // subclass overrides it.
      if ( node == null
        || node.length() == 0 ){
        nodeName = getParmDefaultNode();
      } else {
        nodeName = node;
      }

      writer.setWritingTips(writingTips);
      if (withClassName) {
        // getClass gives the runtime subclass name, never the name of this abstract class.
        writer.startElement(nodeName, this.getClass().getName());
      } else {
        writer.startElement(nodeName);
      }

      // Attributes are written first, then nested objects, and endElement closes the element after
      // both.
      this.writePrimatives(writer);
      this.writeObjects(writer);

      writer.endElement(nodeName);
    }

    //---------------------------------------------------------
    // writePrimatives
    //---------------------------------------------------------
    protected void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException
    {
      boolean includeDefaults = writer.wantsDefaults();

      // Each attribute is written when the writer wants defaults or the value differs from its
      // default. With wantsDefaults false and values 500 and true, nothing is written here; an
      // interval of 1000 produces a sleepInterval attribute with the text 1000.
      if ( includeDefaults
        || !this.isSleepIntervalDefault()){
        writer.writePrimativeAsAttribute("sleepInterval", java.lang.Integer.toString(getSleepInterval()) );
      }

      if ( includeDefaults
        || !this.isEnableSystemReportDefault()){
        // Concatenating with the empty string turns the boolean into the text true or false.
        writer.writePrimativeAsAttribute("enableSystemReport", getEnableSystemReport() + "" );
      }

      // The parent's attributes follow this class's two attributes.
      super.writePrimatives(writer);
    }

    //---------------------------------------------------------
    // writeObjects
    //---------------------------------------------------------
    protected void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException
    {
      boolean includeDefaults = writer.wantsDefaultObjects();

      // This class has no nested objects of its own, so only the parent's are written.
      super.writeObjects(writer);
    }

    //---------------------------------------------------------
    // isDefault
    //---------------------------------------------------------
    public boolean isDefault()
    {
      // The check stops at the first non-default field. For example, a sleep interval of 0 returns
      // false without looking at the flag or the parent.
      if ( !this.isSleepIntervalDefault()) return false;
      if ( !this.isEnableSystemReportDefault()) return false;

      return super.isDefault();
    }

    //---------------------------------------------------------
    // equals
    //---------------------------------------------------------
    public boolean equals(java.lang.Object obj)
    {
      if (obj == null) return false;
      // The instanceof test accepts any subclass instance, so the runtime class is not compared
      // here.
      if (!(obj instanceof ReportManagerParmHandler)) return false;
      ReportManagerParmHandler temp = (ReportManagerParmHandler)obj;

      // Both fields compare by value before the parent's state is compared.
      if (sleepInterval != temp.sleepInterval) return false;
      if (enableSystemReport != temp.enableSystemReport) return false;

      return super.equals(obj);
    }

    //---------------------------------------------------------
    // toReportString
    //---------------------------------------------------------
    public java.lang.String toReportString(int indent)
    {
      // Starts a fresh buffer and returns the text the two-argument form builds in it.
      return toReportString(indent, new java.lang.StringBuffer()).toString();
    }

    //---------------------------------------------------------
    // toReportString
    //---------------------------------------------------------
    public java.lang.StringBuffer toReportString(int indent, java.lang.StringBuffer buf)
    {
      final com.selverix.d2e.util.debug.DebugContext dc = toStringDebugContext;
      dc.entry();

      // With default values this produces the indentation plus "SleepInterval = 500", a line
      // separator, then the indentation plus "EnableSystemReport = true". The parent's text is
      // appended right after the last value.
      fillWithIndentation(buf, indent);
      buf.append("SleepInterval = ");
      buf.append(this.getSleepInterval());
      buf.append(LINE_SEPARATOR);

      fillWithIndentation(buf, indent);
      buf.append("EnableSystemReport = ");
      buf.append(this.getEnableSystemReport());

      super.toReportString(indent, buf);

      dc.exit();
      return buf;
    }

    //---------------------------------------------------------
    // clone
    //---------------------------------------------------------
    public java.lang.Object clone()
      throws java.lang.CloneNotSupportedException
    {
      final com.selverix.d2e.util.debug.DebugContext dc = cloneDebugContext;
	  dc.entry();

      // This class adds no copying of its own; the result is whatever the parent's clone returns,
      // cast to this type.
      ReportManagerParmHandler retVal = (ReportManagerParmHandler)super.clone();

      dc.exit();
      return retVal;
   }

    //---------------------------------------------------------
    // getSleepInterval
    //---------------------------------------------------------
    /**
    * Number of milliseconds that reports wait
    * between loops of calling the report
    * listeners.
    */
    public int getSleepInterval() {
      final com.selverix.d2e.util.debug.DebugContext dc = getSleepIntervalDebugContext;
      dc.entry();

      // The stored value is returned with no conversion.
      int value = sleepInterval;

      dc.exit(value);
      return value;
    }

    //---------------------------------------------------------
    // setSleepInterval
    //---------------------------------------------------------
    /**
    * @see #getSleepInterval()
    */
    public void setSleepInterval(int value)
      throws ParmException
    {
      final com.selverix.d2e.util.debug.DebugContext dc = setSleepIntervalDebugContext;
      dc.entry();
      if (dc.isEnabled (5)){
        dc.log(5,
           "value = " + value);
      }

      // Zero is allowed and only negatives fail. The ParmException carries INVALID_MIN, the
      // setting name, the rejected value and the minimum 0, and the field keeps its earlier value
      // because the throw comes before the assignment.
      if (value < 0) {
        throw new ParmException(
          new ParmMessage(ParmMessageID.INVALID_MIN,
                             "SleepInterval",
                             new Integer(value),
                             new Integer(0)));
      }

      this.sleepInterval = value;

      dc.exit();
      return ;
    }

    //---------------------------------------------------------
    // parseSleepInterval
    //---------------------------------------------------------
    private void parseSleepInterval(java.lang.String value)
      throws ParmException {
      final com.selverix.d2e.util.debug.DebugContext dc = parseSleepIntervalDebugContext;
      dc.entry();

      try {
        // A NumberFormatException from IntegerParser becomes a ParmException with INVALID_INT and
        // the raw text, so callers see a single exception type for both bad text and bad range.
        setSleepInterval(IntegerParser.parseInt(value));
      } catch (NumberFormatException e) {
        throw new ParmException(
          new ParmMessage(ParmMessageID.INVALID_INT,
                             "SleepInterval",
                             value));
      }
      dc.exit();
      return;
    }

    //---------------------------------------------------------
    // isSleepIntervalDefault
    //---------------------------------------------------------
    private boolean isSleepIntervalDefault() {
      // Matches the 500 that init sets and that sleepIntervalInfo declares.
      if (sleepInterval == 500) {
        return true;
      }
      return false;
    }

    //---------------------------------------------------------
    // getEnableSystemReport
    //---------------------------------------------------------
    /**
    * True if the system report will be created.
    */
    public boolean getEnableSystemReport() {
      final com.selverix.d2e.util.debug.DebugContext dc = getEnableSystemReportDebugContext;
      dc.entry();

      // The stored flag is returned with no conversion.
      boolean value = enableSystemReport;

      dc.exit(value);
      return value;
    }

    //---------------------------------------------------------
    // setEnableSystemReport
    //---------------------------------------------------------
    /**
    * @see #getEnableSystemReport()
    */
    public void setEnableSystemReport(boolean value)
      throws ParmException
    {
      final com.selverix.d2e.util.debug.DebugContext dc = setEnableSystemReportDebugContext;
      dc.entry();
      if (dc.isEnabled (5)){
        dc.log(5,
           "value = " + value);
      }

      // Both values are accepted, so this body never throws the ParmException it declares.
      this.enableSystemReport = value;

      dc.exit();
      return ;
    }

    //---------------------------------------------------------
    // parseEnableSystemReport
    //---------------------------------------------------------
    private void parseEnableSystemReport(java.lang.String value)
      throws ParmException {
      final com.selverix.d2e.util.debug.DebugContext dc = parseEnableSystemReportDebugContext;
      dc.entry();

      try {
        // A NumberFormatException from BooleanParser is mapped to INVALID_BOOLEAN with the raw
        // text. Which spellings are accepted is decided by BooleanParser.
        setEnableSystemReport(BooleanParser.parseBoolean(value));
      } catch (NumberFormatException e) {
        throw new ParmException(
          new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                             "EnableSystemReport",
                             value));
      }
      dc.exit();
      return;
    }

    //---------------------------------------------------------
    // isEnableSystemReportDefault
    //---------------------------------------------------------
    private boolean isEnableSystemReportDefault() {
      // The default is true, as init sets it.
      if (enableSystemReport == true) {
        return true;
      }
      return false;
    }

    //---------------------------------------------------------
    // get value
    //---------------------------------------------------------
    public java.lang.Object getParmByName(java.lang.String name)
    {
      java.lang.Object value = null;

      // Values come back as strings such as "500" and "true". They are never null for these two
      // names, so the parent is asked only for other names.
      if ( name.equalsIgnoreCase("sleepInterval") ) {
        value = sleepInterval + "";
      } else
      if ( name.equalsIgnoreCase("enableSystemReport") ) {
        value = enableSystemReport + "";
      }
      if (value == null){
        value = super.getParmByName(name);
      }

      return value;
    }

    //---------------------------------------------------------
    // getParmInfo
    //---------------------------------------------------------
    public IParmInfo getParmInfo() {
      return(parmInfo);
    }

    //---------------------------------------------------------
    // getParmInfoByName
    //---------------------------------------------------------
    public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(java.lang.String name)
    {
      com.selverix.d2e.parm.PropertyInfo propInfo = null;

      // Matching is case-insensitive, and each name maps to its static PropertyInfo; any other
      // name is resolved by the parent.
      if ( name.equalsIgnoreCase("sleepInterval") ) {
        propInfo = sleepIntervalInfo;
      } else
      if ( name.equalsIgnoreCase("enableSystemReport") ) {
        propInfo = enableSystemReportInfo;
      }
      if (propInfo == null) {
        propInfo = super.getParmInfoByName(name);
      }

      return propInfo;
    }

    //---------------------------------------------------------
    // xmlStyle
    //---------------------------------------------------------
    public boolean isStandardStyle(){
      return false;
    }

    //---------------------------------------------------------
    // getParmObjectByName
    //---------------------------------------------------------
    public com.selverix.d2e.parm.ParmHandler getParmObjectByName(java.lang.String name)
    {
      com.selverix.d2e.parm.ParmHandler value = null;

      // value is always null at this test, so every lookup goes to the parent.
      if (value == null){
        value = super.getParmObjectByName(name);
      }

      return value;
    }

    //---------------------------------------------------------
    // applyParmObjectByName
    //---------------------------------------------------------
    public void applyParmObjectByName(java.lang.String type,
                                      com.selverix.d2e.parm.ParmHandler value)
        throws com.selverix.d2e.parm.ParmException
    {
      // Passed on unchanged, because no object types are handled at this level.
      super.applyParmObjectByName(type, value);
    }

    //---------------------------------------------------------
    // getParmDefaultNode
    //---------------------------------------------------------
    public java.lang.String getParmDefaultNode(){
      // This is the element name toWriter uses when it is given a null or empty node.
      return("ReportManager");
    }

}
