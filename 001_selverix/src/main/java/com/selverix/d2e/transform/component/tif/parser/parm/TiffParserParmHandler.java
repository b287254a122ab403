/*
 * Holds the TIFF parser settings and moves them between string name/value input, a
 * parameter-object writer, an indented text report, equality checks and cloning. The settings are
 * a start page, a stop page, an input file-definition list, two flags about directory entries and
 * a nested tuning handler. init sets every value to its default, and the constructor calls it.
 * setParmByName parses strings through private FromString helpers, which validate through the
 * public setters. toWriter emits attributes first and nested objects after, and skips values still
 * at their defaults unless the writer asks for them. isDefault, equals, clone and each name lookup
 * cover the handler's own values, then defer to ParmHandler for the rest.
 */
package com.selverix.d2e.transform.component.tif.parser.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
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
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class TiffParserParmHandler extends ParmHandler  {

    /**
     * Metadata for StartPage; its default text "1" matches the value init assigns and the test in
     * isStartPageDefault.
     */
    static final PropertyInfo startPageInfo = PropertyInfo.newInt(
        "StartPage", 0, "1",
        "Sets the first page to process.");

    /**
     * The default "0" matches init and isStopPageDefault. setStopPage accepts 0 and up, and the
     * description gives 0 the meaning of end of file.
     */
    static final PropertyInfo stopPageInfo = PropertyInfo.newInt(
        "StopPage", 0, "0",
        "Sets the last page to process. (Use 0 for end of file.)");

    /**
     * File-definition settings for FdInput: read-write mode with ResourceSubEnum.ALLOW.
     * fdInputInfo below passes this object to PropertyInfo.newFileDef.
     */
    static final FiledefInfo fdInputFiledefInfo = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);

    static final PropertyInfo fdInputInfo = PropertyInfo.newFileDef(
        "FdInput", 0, "Sets the path and name of the input file to be parsed.  " +
            "See \"Setting File Paths\" in the online help.",fdInputFiledefInfo);

    /**
     * Boolean default "false" matches init and isAsciiDataCommentsDefault.
     */
    static final PropertyInfo asciiDataCommentsInfo = PropertyInfo.newBoolean(
        "AsciiDataComments", 0, "false",
        "If true, any Directory Entry found in the input file will be parsed as a comment in the format \"TAGNAME=VALUE\"");

    /**
     * The spelling "EntriesAsMeteData" is the same key matched in setParmByName, getParmByName and
     * getParmInfoByName, so changing it in one place breaks the lookups in the others.
     */
    static final PropertyInfo entriesAsMeteDataInfo = PropertyInfo.newBoolean(
            "EntriesAsMeteData", 0, "false",
            "If true, all Directory Entries found in the input file will be parsed as meta data elements\"");

  /**
   * For an object-valued property, the default text is the fully qualified class name of the
   * tuning handler type.
   */
  static final PropertyInfo tuningInfo = PropertyInfo.newObject(
        "Tuning", 0, "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler",
        "Sets tuning parameters for the parser.");


// ========================= Debug contexts ============================

   private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.init");
   /**
    * Each context is keyed by class and method name. Methods call entry and exit on their own
    * context, and the setters build their level-5 log text only after isEnabled(5) returns true.
    */
   private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.setParmByName");
   private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.writeXml");
   private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.toString");
   private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.clone");

   private static final DebugContext getStartPageContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.getStartPage");
   private static final DebugContext setStartPageContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.setStartPage");
   private static final DebugContext parseStartPageContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.parseStartPage");

   private static final DebugContext getStopPageContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.getStopPage");
   private static final DebugContext setStopPageContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.setStopPage");
   private static final DebugContext parseStopPageContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.parseStopPage");

   private static final DebugContext getFdInputContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.getFdInput");
   private static final DebugContext setFdInputContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.setFdInput");

   private static final DebugContext getAsciiDataCommentsContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.getAsciiDataComments");
   private static final DebugContext setAsciiDataCommentsContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.setAsciiDataComments");
   private static final DebugContext parseAsciiDataCommentsContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.parseAsciiDataComments");

   private static final DebugContext getEntriesAsMeteDataContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.getEntriesAsMeteData");
   private static final DebugContext setEntriesAsMeteDataContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.setEntriesAsMeteData");
   private static final DebugContext parseEntriesAsMeteDataContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.parseEntriesAsMeteData");

   private static final DebugContext getTuningContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.getTuning");
   private static final DebugContext setTuningContext = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler.setTuning");



    /**
     * Applied before the element starts, and applied again after each nested object is written in
     * writeObjects.
     */
    private static final WritingTips attributesOnManyLines = WritingTips.ATTS_ON_MANY_LINES;
    /**
     * Defaults: startPage 1, stopPage 0, flags false, fdInput a new empty list named "FdInput".
     * All are set in init.
     */
    protected int        startPage;
    protected int        stopPage;
    protected FileDefList fdInput;
    protected boolean    asciiDataComments;
    protected boolean    entriesAsMeteData;
    /**
     * Created at declaration, and init resets this instance in place rather than replacing it.
     * setTuning can set it to null, so every method here checks for null before touching it.
     */
    protected DefaultingTuningParmHandler tuning = new DefaultingTuningParmHandler();


/**
 * One shared static descriptor, returned by getParmInfo for every instance.
 */
public static final TiffParserParmInfo parmInfo = new TiffParserParmInfo();



//=========== Constructors ================================================

  public TiffParserParmHandler() {
      // Defaults come from init, not from the field declarations, except tuning, which must
      // already exist for init to reset it.
      init();
  }

  /**
   * Returns the handler to its defaults. fdInput becomes a fresh list, but tuning keeps its
   * identity and is re-initialised. A null tuning stays null.
   */
  public void init() {
      DebugContext dc = initContext;
      dc.entry();

      // Superclass state is reset first, then this class's values.
      super.init();
      startPage = 1;
      stopPage = 0;
      fdInput = new FileDefList("FdInput");
      asciiDataComments = false;
      entriesAsMeteData = false;
      if (tuning != null) {
        tuning.init();
      }

      dc.exit();
  }


//=========== Methods =====================================================

  public void setParmByName(String aName, String aValue)
      throws ParmException {
      // Names match case-insensitively, so "stoppage" with "5" reaches setStopPageFromString and
      // sets stopPage to 5. Only the four primitive settings are handled here; FdInput and Tuning
      // arrive through applyParmObjectByName, and any other name goes to the superclass.
      DebugContext dc = setParmByNameContext;
      dc.entry();

      if (dc.isEnabled(5)) {
        dc.log(5,"name="+aName+" : value="+aValue);
      }

      if (aName.equalsIgnoreCase("StartPage")) {
        setStartPageFromString(aValue);
      }
      else if (aName.equalsIgnoreCase("StopPage")) {
        setStopPageFromString(aValue);
      }
      else if (aName.equalsIgnoreCase("AsciiDataComments")) {
              setAsciiDataCommentsFromString(aValue);
      }
      else if (aName.equalsIgnoreCase("EntriesAsMeteData")) {
        setEntriesAsMeteDataFromString(aValue);
      }
      else {
        super.setParmByName(aName,aValue);
      }

      dc.exit();
  }


  /**
   * A null or empty tagName falls back to "TiffParser". With writeObjectName true, the class name
   * is also passed to startElement.
   */
  public void toWriter(IParmObjectWriter out, boolean writeObjectName, String tagName) throws IOException {
    if (tagName == null || tagName.length() == 0)
        tagName = getParmDefaultNode();

    out.setWritingTips(attributesOnManyLines);
    if (writeObjectName) {
        out.startElement(tagName, getClass().getName());
    }
    else {
        out.startElement(tagName);
    }
    // Attributes are written before nested objects, and the subclass values before the superclass
    // ones.
    writePrimatives(out);
    writeObjects(out);
    out.endElement(tagName);
}

  protected  void writePrimatives(IParmObjectWriter out) throws IOException {
    // wantsDefaults controls whether default values are written. For example, startPage 1 is
    // omitted, while startPage 3 is written as startPage="3". The attribute names start
    // lower-case, and setParmByName matches them regardless of case.
    boolean writeDefaults = out.wantsDefaults();

    if (writeDefaults || !isStartPageDefault()) {
        out.writePrimativeAsAttribute("startPage",Integer.toString(getStartPage()));
    }
    if (writeDefaults || !isStopPageDefault()) {
        out.writePrimativeAsAttribute("stopPage",Integer.toString(getStopPage()));
    }
    if (writeDefaults || !isAsciiDataCommentsDefault()) {
            out.writePrimativeAsAttribute("asciiDataComments",getAsciiDataComments()+"");
    }
    if (writeDefaults || !isEntriesAsMeteDataDefault()) {
        out.writePrimativeAsAttribute("entriesAsMeteData",getEntriesAsMeteData()+"");
    }
    super.writePrimatives(out);
}

  protected void writeObjects(IParmObjectWriter out) throws IOException {
    // Nested objects use the writer's separate wantsDefaultObjects flag, not wantsDefaults.
    boolean writeDefaults = out.wantsDefaultObjects();

    if (writeDefaults || !getFdInput().isDefault()) {
    // The file list writes itself under the tag "fdInput" without a class name. The tips are then
    // set again for what follows.
    getFdInput().toWriter(out, false, "fdInput");
    out.setWritingTips(attributesOnManyLines);
    }
    if (tuning != null) {
      if (writeDefaults || !getTuning().isDefault()) {
        // Written through the inherited writeObject helper. A null tuning is skipped entirely.
        writeObject(out, getTuning(), false, "tuning");
        out.setWritingTips(attributesOnManyLines);
      }
    }
    super.writeObjects(out);
}

  /**
   * True only when every value equals what init assigns and the superclass also reports default. A
   * null tuning does not make the handler non-default.
   */
  public boolean isDefault() {

      if (!isStartPageDefault()) {
          return false;
      }
      if (!isStopPageDefault()) {
          return false;
      }
        if (!isAsciiDataCommentsDefault()) {
            return false;
        }
        if (!isEntriesAsMeteDataDefault()) {
            return false;
        }
      if (!getFdInput().isDefault()) {
          return false;
      }
      if (tuning != null) {
        if (!getTuning().isDefault()) {
          return false;
        }
      }

      return super.isDefault();
  }

  /**
   * Compares fields directly rather than through the getters. Two null tunings count as equal.
   * hashCode is not overridden here.
   */
  public boolean equals(Object o) {
      if (o == null) return false;
      if (!(o instanceof TiffParserParmHandler)) return false;

      TiffParserParmHandler p = (TiffParserParmHandler) o;

          if (startPage != p.startPage) return false;
          if (stopPage != p.stopPage) return false;
          if (!fdInput.equals(p.fdInput)) return false;
            if (asciiDataComments != p.asciiDataComments) return false;
            if (entriesAsMeteData != p.entriesAsMeteData) return false;
            if (tuning == null ? p.tuning != null : !tuning.equals(p.tuning)) return false;

          return super.equals(o);

  }

    /*
   * This method returns a string containing
   * the current parameters of this handler.
   */
  public String toReportString(int indent) {
      // Starts from an empty buffer and returns its text.
      return toReportString(indent, new StringBuffer()).toString();
  }

  /*
   * This method appends to a StringBuffer
   * the current parameters of this handler
   * and returns that StringBuffer.
   */
  public StringBuffer toReportString(int indent, StringBuffer s) {
      // Writes one line per setting, each preceded by indent spaces of fill. Nested objects report
      // at indent+4; with indent 2, the first line is the indent fill followed by "StartPage = 1".
      // The superclass appends its own lines to the same buffer afterwards.
      DebugContext dc = toStringContext;
      dc.entry();

      fillWithIndentation(s,indent);
      s.append("StartPage = ");
      s.append(getStartPage());
      s.append(LINE_SEPARATOR);
      fillWithIndentation(s,indent);
      s.append("StopPage = ");
      s.append(getStopPage());
      s.append(LINE_SEPARATOR);
      fillWithIndentation(s,indent);
      s.append("FdInput...");
      s.append(LINE_SEPARATOR);
      getFdInput().toReportString(indent+4,s);
      s.append(LINE_SEPARATOR);
      fillWithIndentation(s,indent);
      s.append("AsciiDataComments = ");
      s.append(getAsciiDataComments());
      s.append(LINE_SEPARATOR);
        fillWithIndentation(s,indent);
        s.append("EntriesAsMeteData = ");
        s.append(getEntriesAsMeteData());
        s.append(LINE_SEPARATOR);
      // Fill is written before the branch, so both the "Tuning..." and "Tuning = null" lines are
      // indented.
      fillWithIndentation(s,indent);
      if (tuning != null) {
        s.append("Tuning...");
        s.append(LINE_SEPARATOR);
        getTuning().toReportString(indent+4,s);
      }
      else {
        s.append("Tuning = null");
      }

      super.toReportString(indent,s);
      dc.exit();

      return s;
  }


  /**
   * super.clone gives a field-by-field copy. fdInput and tuning are then cloned separately so the
   * copy does not share those objects. When tuning is null, the copy's tuning is also null.
   */
  public Object clone()
          throws CloneNotSupportedException {
      DebugContext dc = cloneContext;
      dc.entry();


      TiffParserParmHandler p = (TiffParserParmHandler) super.clone();
      p.fdInput = (FileDefList) fdInput.clone();
      if (tuning != null) {
        p.tuning = (DefaultingTuningParmHandler) tuning.clone();
      }

      dc.exit();
      return p;
  }


    /*
     * startPage    getter and setter and private from and bool methods
     */

    public int getStartPage() {
        DebugContext dc = getStartPageContext;
        dc.entry();
        int retval = startPage;
        dc.exit(retval);
        return retval;
    }

    public void setStartPage(int aValue) throws ParmException {
        DebugContext dc = setStartPageContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5,"value = "+aValue);
        }

        // Start page must be at least 1. For example, 0 raises INVALID_MIN reporting 0 against a
        // minimum of 1, and startPage keeps its old value.
        if (aValue >= 1)
            startPage = aValue;
        else
            throw new ParmException(
                    new ParmMessage(ParmMessageID.INVALID_MIN,
                    "StartPage", new Integer(aValue), new Integer(1)));

        dc.exit();
    }


    private void setStartPageFromString(String aValue)throws ParmException {
        DebugContext dc = parseStartPageContext;
        dc.entry();

        try {
        // A parse failure such as "abc" becomes INVALID_INT. A parsed but out-of-range value such
        // as "0" passes on the INVALID_MIN raised by setStartPage.
        setStartPage(IntegerParser.parseInt(aValue));
      } catch(NumberFormatException nfe) {
        throw new ParmException(
            new ParmMessage(ParmMessageID.INVALID_INT,
            "StartPage", aValue));
      }

        dc.exit();
    }

    /**
     * Shared by writePrimatives and isDefault to decide whether the value differs from its
     * default.
     */
    private boolean isStartPageDefault() {
        return startPage == 1;
    }

    /*
     * stopPage    getter and setter and private from and bool methods
     */

    public int getStopPage() {
        DebugContext dc = getStopPageContext;
        dc.entry();
        int retval = stopPage;
        dc.exit(retval);
        return retval;
    }

    public void setStopPage(int aValue) throws ParmException {
        DebugContext dc = setStopPageContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5,"value = "+aValue);
        }

        // Zero is allowed, and -1 raises INVALID_MIN with minimum 0. The value is not compared
        // with startPage here.
        if (aValue >= 0)
            stopPage = aValue;
        else
            throw new ParmException(
                    new ParmMessage(ParmMessageID.INVALID_MIN,
                    "StopPage", new Integer(aValue), new Integer(0)));

        dc.exit();
    }


    private void setStopPageFromString(String aValue)throws ParmException {
        DebugContext dc = parseStopPageContext;
        dc.entry();

        try {
        // Same translation as for StartPage: non-numeric text becomes INVALID_INT, and negatives
        // surface as INVALID_MIN.
        setStopPage(IntegerParser.parseInt(aValue));
      } catch(NumberFormatException nfe) {
        throw new ParmException(
            new ParmMessage(ParmMessageID.INVALID_INT,
            "StopPage", aValue));
      }

        dc.exit();
    }

    private boolean isStopPageDefault() {
        return stopPage == 0;
    }

    /*
     * fdInput    getter and setter
     */

    public FileDefList getFdInput() {
        DebugContext dc = getFdInputContext;
        dc.entry();
        FileDefList retval = fdInput;
        dc.exit(retval);
        return retval;
    }



    public void setFdInput(FileDefList aValue) throws ParmException {
        DebugContext dc = setFdInputContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5,"value = "+aValue);
        }
        // No validation: any list, including null, is stored by reference.
        fdInput = aValue;
        dc.exit();
    }

    /*
     * asciiDataComments    getter and setter and private from and bool methods
     */

    public boolean getAsciiDataComments() {
        DebugContext dc = getAsciiDataCommentsContext;
        dc.entry();
        boolean retval = asciiDataComments;
        dc.exit(retval);
        return retval;
    }

    public void setAsciiDataComments(boolean aValue)
            throws ParmException {
        DebugContext dc = setAsciiDataCommentsContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5,"value = "+aValue);
        }

            asciiDataComments = aValue;
            dc.exit();
    }

    private void setAsciiDataCommentsFromString(String aValue)throws ParmException {
        DebugContext dc = parseAsciiDataCommentsContext;
        dc.entry();

        try {
        // A NumberFormatException from BooleanParser becomes INVALID_BOOLEAN naming
        // AsciiDataComments and the rejected text.
        setAsciiDataComments(BooleanParser.parseBoolean(aValue));
      } catch(NumberFormatException nfe) {
        throw new ParmException(
            new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
            "AsciiDataComments", aValue));
      }

        dc.exit();
    }

    private boolean isAsciiDataCommentsDefault() {
        // The default is false, so any true value is written and makes isDefault false.
        return !asciiDataComments;
    }

    public boolean getEntriesAsMeteData() {
        DebugContext dc = getEntriesAsMeteDataContext;
        dc.entry();
        boolean retval = entriesAsMeteData;
        dc.exit(retval);
        return retval;
    }

    public void setEntriesAsMeteData(boolean aValue)
            throws ParmException {
        DebugContext dc = setEntriesAsMeteDataContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5,"value = "+aValue);
        }

            // Any boolean is accepted; no range applies.
            entriesAsMeteData = aValue;
            dc.exit();
    }

    private void setEntriesAsMeteDataFromString(String aValue)throws ParmException {
        DebugContext dc = parseEntriesAsMeteDataContext;
        dc.entry();

        try {
        // A NumberFormatException from BooleanParser becomes INVALID_BOOLEAN naming
        // EntriesAsMeteData.
        setEntriesAsMeteData(BooleanParser.parseBoolean(aValue));
      } catch(NumberFormatException nfe) {
        throw new ParmException(
            new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
            "EntriesAsMeteData", aValue));
      }

        dc.exit();
    }

    private boolean isEntriesAsMeteDataDefault() {
        // The default is false, as for asciiDataComments.
        return !entriesAsMeteData;
    }

    /*
     * tuning    getter and setter
     */

    public DefaultingTuningParmHandler getTuning() {
        DebugContext dc = getTuningContext;
        dc.entry();
        DefaultingTuningParmHandler retval = tuning;
        dc.exit(retval);
        return retval;
    }



    public void setTuning(DefaultingTuningParmHandler aValue) {
        DebugContext dc = setTuningContext;
        dc.entry();

        // Null is accepted. Writing, reporting, cloning, equality and isDefault then skip or treat
        // tuning as absent.
        tuning = aValue;

        // Unlike most setters here, the new value is passed to exit.
        dc.exit(aValue);
    }

//=========== ParmHandler abstract methods ==============================


    /**
     * Gets the value of the parameter given the name of the parameter.
     * Names not handled here are passed on to the superclass.
     */
    public Object getParmByName(String aName) {
        // Primitive values come back as strings, for example stopPage 0 as "0", while tuning comes
        // back as the object itself. fdInput is not matched here, so it is resolved by the
        // superclass.
        Object parmObj = null;

        if (aName.equalsIgnoreCase("startPage")) {
          parmObj = startPage+"";
        }
        else if (aName.equalsIgnoreCase("stopPage")) {
          parmObj = stopPage+"";
        }
        else if (aName.equalsIgnoreCase("asciiDataComments")) {
            parmObj = asciiDataComments+"";
        }
        else if (aName.equalsIgnoreCase("entriesAsMeteData")) {
            parmObj = entriesAsMeteData+"";
        }
        else if (aName.equalsIgnoreCase("tuning")) {
          parmObj = tuning;
        }

        // A null result, including a null tuning, makes the superclass look the name up.
        if (parmObj == null) {
            parmObj = super.getParmByName(aName);
        }

        return parmObj;
    }

  /**
   * Gets the parmInfo object for the parmHandler.
   */
  public IParmInfo getParmInfo() {
    return parmInfo;
  }

  /**
   * This method takes as a parameter the name of one of the possible
   * parms for this parm handler, and it returns the
   * corresponding parm info object.  Names not handled here are
   * passed on to the superclass.
   */
  public PropertyInfo getParmInfoByName(String aParmName) {
    PropertyInfo info = null;

    // Matching is case-insensitive, so "StartPage" and "startPage" both return startPageInfo.
    // Unmatched names fall through to the superclass below.
    if (aParmName.equalsIgnoreCase("startPage")) {
        info = startPageInfo;
      }
      else if (aParmName.equalsIgnoreCase("stopPage")) {
        info = stopPageInfo;
      }
      else  if (aParmName.equalsIgnoreCase("fdInput")) {
        info = fdInputInfo;
      }
      else  if (aParmName.equalsIgnoreCase("asciiDataComments")) {
           info = asciiDataCommentsInfo;
      }
      else  if (aParmName.equalsIgnoreCase("entriesAsMeteData")) {
        info = entriesAsMeteDataInfo;
   }
      else  if (aParmName.equalsIgnoreCase("tuning")) {
        info = tuningInfo;
      }
      if (info == null) {
      info = super.getParmInfoByName(aParmName);
    }

    return info;
  }

  public boolean isStandardStyle() {
      return true;
  }


      /**
       * This method takes as a parameter the name of one of the possible
       * parm objects of this handler and returns that object.
       * Names not handled here are passed on to the superclass.
       */
      public ParmHandler getParmObjectByName(String aParmobjectName) {

          // Returns the live objects, not copies. A name that is not matched, or a null field, is
          // resolved by the superclass.
          ParmHandler parmObject = null;

          if (aParmobjectName.equalsIgnoreCase("fdInput")) {
            parmObject = fdInput;
          }
          else if (aParmobjectName.equalsIgnoreCase("tuning")) {
            parmObject = tuning;
        }

          if (parmObject == null) {
            parmObject = super.getParmObjectByName(aParmobjectName);
          }

          return parmObject;
        }


          /**
           * This method takes as a parameter an object name for one of the
           * possible parm objects of this handler, and a ParmHandler
           * object to set under that name.  Names not handled here are
           * passed on to the superclass.
           */
          public void applyParmObjectByName(
              String aParmobjectName,ParmHandler anObject)
              throws ParmException {

              // The object is cast to the type expected for the name, so passing a handler of
              // another type under "fdInput" or "tuning" throws ClassCastException.
              if (aParmobjectName.equalsIgnoreCase("fdInput")) {
                    setFdInput((FileDefList)anObject);
              }
              else if (aParmobjectName.equalsIgnoreCase("tuning")) {
                    setTuning((DefaultingTuningParmHandler)anObject);
            }
            else    {
                super.applyParmObjectByName(aParmobjectName, anObject);
              }
          }

          /**
           * The element name toWriter uses when the caller gives no tag.
           */
          public String getParmDefaultNode() {
              return "TiffParser";
          }

}
