/*
 * Holds one string setting, the license file path, for a handler built on ParmHandler; every other
 * name, property or nested object is passed on to the parent. Text values arrive through
 * setParmByName, which sends the LicenseFile name through parseLicenseFile to setLicenseFile,
 * while getParmByName and getParmInfoByName answer the reverse lookups. toWriter emits an element
 * whose attributes come from writePrimatives, which leaves the path out when it equals its empty
 * default unless the writer asks for defaults. init sets that default on construction, and
 * isDefault, equals and toReportString check or print this field before deferring to the parent.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;

/**
 * Abstract, so only subclasses are created. Each instance carries its own licenseFile, while
 * parmInfo and licenseFileInfo are static and shared by all instances.
 */
public abstract class LicenseAuthenticationParmHandler extends com.selverix.d2e.parm.ParmHandler
{
    //---------------------------------------------------------
    // static fields
    //---------------------------------------------------------

    static final com.selverix.d2e.parm.PropertyInfo licenseFileInfo =
        com.selverix.d2e.parm.PropertyInfo.newString("LicenseFile", 0,"",
        "This setting defines the location of the license file, this must be a valid system file specification.", com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY);


    //---------------------------------------------------------
    // debug context
    //---------------------------------------------------------
    private static final com.selverix.d2e.util.debug.DebugContext initDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.LicenseAuthenticationParmHandler.init") ;
    /**
     * Each debug context is looked up once when the class loads and is reused on every call of the
     * method it names.
     */
    private static final com.selverix.d2e.util.debug.DebugContext setParmByNameDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.LicenseAuthenticationParmHandler.setParmByName") ;
    private static final com.selverix.d2e.util.debug.DebugContext writeXmlDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.LicenseAuthenticationParmHandler.writeXml") ;
    private static final com.selverix.d2e.util.debug.DebugContext toStringDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.LicenseAuthenticationParmHandler.toString") ;
    private static final com.selverix.d2e.util.debug.DebugContext cloneDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.LicenseAuthenticationParmHandler.clone") ;
    private static final com.selverix.d2e.util.debug.DebugContext getLicenseFileDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.LicenseAuthenticationParmHandler.getLicenseFile") ;
    private static final com.selverix.d2e.util.debug.DebugContext setLicenseFileDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.LicenseAuthenticationParmHandler.setLicenseFile") ;
    private static final com.selverix.d2e.util.debug.DebugContext parseLicenseFileDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.system.parm.LicenseAuthenticationParmHandler.parseLicenseFile") ;


    //---------------------------------------------------------
    // static constants
    //---------------------------------------------------------
    public static final java.lang.String HANDLER_NAME = "licenseauthentication";

    //---------------------------------------------------------
    // member variables
    //---------------------------------------------------------
    /**
      Writing tips set on the writer before this handler is written.
    */
    private static final com.selverix.framework.util.parmobject.WritingTips writingTips = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Set to the empty string by init, and replaced as given by setLicenseFile.
     */
    protected java.lang.String licenseFile;

    /**
     * The one description object that getParmInfo returns for every instance.
     */
    public static final LicenseAuthenticationParmInfo parmInfo = new LicenseAuthenticationParmInfo();

    //---------------------------------------------------------
    // construction
    //---------------------------------------------------------
    public LicenseAuthenticationParmHandler() {
      // Because init is public and overridable, a subclass override runs here, before that
      // subclass's own field initializers have run.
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

      // The parent restores its own settings first; then this class's single setting goes back to
      // its default.
      super.init();

      // This default must stay equal to the default text in licenseFileInfo and to the test in
      // isLicenseFileDefault. Otherwise isDefault and writePrimatives would treat a freshly reset
      // handler as changed.
      licenseFile = "";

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
      // The check keeps the log message from being built when level 5 is off.
      if (dc.isEnabled (5)){
        dc.log(5,
           "name=" + name + " : value=" + value);
      }

      // Names match case-insensitively, so licensefile and LICENSEFILE both land here; a null name
      // throws NullPointerException. Every other name is handed to the parent unchanged.
      if ( name.equalsIgnoreCase("LicenseFile") ) {
        parseLicenseFile(value);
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
      // A null or empty node falls back to getParmDefaultNode, which names the element
      // LicenseAuthentication unless a subclass overrides that method.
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

      // Attributes go out first, then nested objects, and endElement closes the element only after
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

      // The path is written when the writer wants defaults or when it differs from the default.
      // With an empty path and wantsDefaults false, no licenseFile attribute appears; a non-empty
      // path is always written.
      if ( includeDefaults
        || !this.isLicenseFileDefault()){
        writer.writePrimativeAsAttribute("licenseFile", getLicenseFile() );
      }

      // This class's attribute is written before the parent's attributes.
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
      // A non-default path returns false at once; the parent is consulted only when the path is
      // still at its default.
      if ( !this.isLicenseFileDefault()) return false;

      return super.isDefault();
    }

    //---------------------------------------------------------
    // equals
    //---------------------------------------------------------
    public boolean equals(java.lang.Object obj)
    {
      if (obj == null) return false;
      // The instanceof test accepts any subclass instance, so the runtime class is not compared at
      // this level.
      if (!(obj instanceof LicenseAuthenticationParmHandler)) return false;
      LicenseAuthenticationParmHandler temp = (LicenseAuthenticationParmHandler)obj;

      // Paths compare exactly with String.equals, so differences in letter case count as different
      // values.
      if (!licenseFile.equals(temp.licenseFile)) return false;

      // The parent compares its own state only after this field has matched.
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

      // The output is the indentation, then "LicenseFile = " and the path. The parent then appends
      // its part to the same buffer directly after it. For example, indent 2 and path a give two
      // indentation steps followed by "LicenseFile = a".
      fillWithIndentation(buf, indent);
      buf.append("LicenseFile = ");
      buf.append(this.getLicenseFile());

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

      // This class adds no copying of its own; the result holds whatever the parent's clone
      // produces.
      LicenseAuthenticationParmHandler retVal = (LicenseAuthenticationParmHandler)super.clone();

      dc.exit();
      return retVal;
   }

    //---------------------------------------------------------
    // getLicenseFile
    //---------------------------------------------------------
    /**
    * This setting defines the location of the license file, this
    * must be a valid system file specification.
    */
    public java.lang.String getLicenseFile() {
      final com.selverix.d2e.util.debug.DebugContext dc = getLicenseFileDebugContext;
      dc.entry();

      // The stored value is returned as is, so an empty string means the setting was never changed
      // from its default.
      java.lang.String value = licenseFile;

      dc.exit(value);
      return value;
    }

    //---------------------------------------------------------
    // setLicenseFile
    //---------------------------------------------------------
    /**
    * @see #getLicenseFile()
    */
    public void setLicenseFile(java.lang.String value)
      throws ParmException
    {
      final com.selverix.d2e.util.debug.DebugContext dc = setLicenseFileDebugContext;
      dc.entry();
      if (dc.isEnabled (5)){
        dc.log(5,
           "value = " + value);
      }

      // The value is stored as given. This body never throws the ParmException it declares.
      this.licenseFile = value;

      dc.exit();
      return ;
    }

    //---------------------------------------------------------
    // parseLicenseFile
    //---------------------------------------------------------
    private void parseLicenseFile(java.lang.String value)
      throws ParmException {
      final com.selverix.d2e.util.debug.DebugContext dc = parseLicenseFileDebugContext;
      dc.entry();

      // A string setting needs no conversion, so parsing passes the text straight to
      // setLicenseFile.
      setLicenseFile(value);
      dc.exit();
      return;
    }

    //---------------------------------------------------------
    // isLicenseFileDefault
    //---------------------------------------------------------
    private boolean isLicenseFileDefault() {
      // Compares against the same empty default that init sets and that licenseFileInfo declares.
      if (licenseFile.equals("")) {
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

      // The match is case-insensitive, like setParmByName, and the raw String is returned.
      if ( name.equalsIgnoreCase("licenseFile") ) {
        value = licenseFile;
      }
      // A null here means either a different name or a licenseFile that holds null; in both cases
      // the parent is asked.
      if (value == null){
        value = super.getParmByName(name);
      }

      return value;
    }

    //---------------------------------------------------------
    // getParmInfo
    //---------------------------------------------------------
    public IParmInfo getParmInfo() {
      // Every instance returns the same static object.
      return(parmInfo);
    }

    //---------------------------------------------------------
    // getParmInfoByName
    //---------------------------------------------------------
    public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(java.lang.String name)
    {
      com.selverix.d2e.parm.PropertyInfo propInfo = null;

      // This name maps to the static licenseFileInfo; any other name is resolved by the parent.
      if ( name.equalsIgnoreCase("licenseFile") ) {
        propInfo = licenseFileInfo;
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

      // value is always null at this test, so every lookup goes to the parent; this class owns no
      // nested handlers.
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
      return("LicenseAuthentication");
    }

}
