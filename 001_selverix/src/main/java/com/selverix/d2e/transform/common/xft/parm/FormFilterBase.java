package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Parm handler for a filter: an ordered, keyed set of XftDocumentParm entries plus a FilterType
 * that says how the entries combine. A new instance holds no entries and REQUIRE_ALL.
 */
public abstract class FormFilterBase extends ParmHandler {

  /**
   * Metadata returned by getParmInfoByName for "filterContents"; the property name here is
   * capitalized while the lookup compares without regard to case.
   */
  static final PropertyInfo filterContentsInfo = PropertyInfo.newObject("FilterContents",
     2, "com.selverix.d2e.transform.common.xft.parm.mt", "");

  /**
   * Enum metadata for "FilterType". Its default label "RequireAll" has to stay in step with
   * isFilterTypeDefault and init, which both use REQUIRE_ALL.
   */
  static final PropertyInfo filterTypeInfo = PropertyInfo.newEnum("FilterType", 
     0, new String[] {"RequireAll", "RequireAny", "IgnoreAll", "IgnoreAny"}, "com.selverix.d2e.transform.common.xft.parm.ys", "RequireAll", "");

  /**
   * These debug contexts carry the XftFilterProcessorParmHandler names, so trace and log settings
   * have to be keyed by those names and not by this class name.
   */
  private static final DebugContext initDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.init");
  private static final DebugContext setParmByNameDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.setParmByName");
  private static final DebugContext writeXmlDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.writeXml");
  private static final DebugContext toStringDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.toString");
  private static final DebugContext cloneDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.clone");

  private static final DebugContext getFilterContentsSizeDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.getFilterContentsSize");
  private static final DebugContext getFilterContentsKeysDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.getFilterContentsKeys");
  private static final DebugContext getFilterContentsDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.getFilterContents");
  private static final DebugContext putFilterContentsDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.putFilterContents");
  private static final DebugContext removeFilterContentsDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.removeFilterContents");
  private static final DebugContext clearFilterContentsDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.clearFilterContents");

  private static final DebugContext getFilterTypeDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.getFilterType");
  private static final DebugContext setFilterTypeDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.setFilterType");
  private static final DebugContext parseFilterTypeDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFilterProcessorParmHandler.parseFilterType");

  /**
   * The same tips are applied again after each child entry is written, because writing a child can
   * leave the writer with that child's tips.
   */
  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

  protected HashArray filterContents;
  protected FilterType filterType;

  /**
   * Default constructor for the XftFilterProcessor 
   */
  public FormFilterBase() {
    // The map is created before init runs, because init clears it; if a subclass overrides init,
    // it runs before that subclass's own fields are initialized.
    filterContents = new HashArray();
    init();
  }

  /********************************************************
   *                                                      *
   *              Generic ParmHandler methods             *
   *                                                      *
   ********************************************************/

  /**
   *  Initializes the XftFilterProcessor
   */
  public void init() {
    DebugContext dc = initDebugContext;
    dc.entry();

    super.init();

    // Clearing instead of replacing keeps the same HashArray instance, so any reference already
    // handed out by getParmByName("filterContents") sees the reset.
    filterContents.clear();
    filterType = FilterType.REQUIRE_ALL;

    dc.exit();
  }

  /**
   * Sets a attribute parm as a string using the XML name of the parm<p>
   * <pre>
   *   Example:
   *
   *   void setParmByName(String name, String value) throws ParmException {
   *     if (name.equalsIgnoreCase("WorkingPath")) {
   *       parmWorkingPath = value;
   *     } else {
   *       super.setParmByName(name, value);
   *     }
   *   }
   *
   *   ClassA objA = new ClassA();
   *
   *   objA.setParmByName("WorkingPath", "/home/test");
   *
   * </pre>
   *
   * @param name the XML name of the parm
   * @param value the value to set the parm to
   */
  public void setParmByName(String name, String value)
    throws ParmException {
    DebugContext dc = setParmByNameDebugContext;
    dc.entry();

    if (dc.isEnabled(5)) {
      dc.log(5, "name=" + name + " : value=" + value);
    }

    // Only FilterType is accepted as an attribute here. An unknown label fails inside
    // FilterType.parse, and filterType keeps its old value in that case.
    if (name.equalsIgnoreCase("FilterType")) { 
      parseFilterType(value);
    } else {
      super.setParmByName(name, value);
    }

    dc.exit();
  }

  /********************************************************
   *                                                      *
   *             ParmXmlizer block for ParmHandlers       *
   *                                                      *
   ********************************************************/

  /**
   * Calls writePrimatives and writeObjects<p>
   * <pre>
   *  Example:
   *
   *     ClassA obj = new ClassA();
   *     StringAryWriter s = new StringAryWriter();
   *
   *     obj.setParmByname("WorkingPath", "/home/test");
   *
   *     obj.writeXml(s);
   *
   *      output:
   *           <classA>
   *             <WorkingPath>/home/test</WorkingPath>
   *           </classA>
   *
   * </pre>
   *
   * @param w the writer used to write the xml
   */
  public void toWriter(IParmObjectWriter w, boolean attributeClassName,
    String nodeName)
    throws IOException {
    // A null or empty node name falls back to "XftFilterProcessor".
    if (nodeName == null || nodeName.length() == 0) {
      nodeName = getParmDefaultNode();
    }

    w.setWritingTips(writingTips);

    if (attributeClassName) {

      // The runtime class name is written on the element, so a concrete subclass is named there
      // and not this abstract base.
      w.startElement(nodeName, getClass().getName());
    } else {
      w.startElement(nodeName);
    }
    // Attributes have to be written before child objects, because the start tag is still open only
    // until the first child element is written.
    writePrimatives(w);
    writeObjects(w);
    w.endElement(nodeName);
  }

  /**
   * Method will write the primative parms<p>
   *
   * @param w the writer used to write the xml
   */
  protected void writePrimatives(IParmObjectWriter w)
    throws IOException {

    // filterType is written only when the writer asks for defaults or when it differs from
    // REQUIRE_ALL; the attribute name is lower-case "filterType".
    if (w.wantsDefaults() || !isFilterTypeDefault()) {
      w.writePrimativeAsAttribute("filterType", getFilterType().toString());
    }
    super.writePrimatives(w);
  }

  /**
   * Method will write the object parms<p>
   *
   * @param w the writer used to write the xml
   */
  protected void writeObjects(IParmObjectWriter w)
    throws IOException {

    // The return value is ignored, so the entries are written whether or not the writer wants
    // default objects.
    w.wantsDefaultObjects();

    // The array is opened with the entry count even when it is zero, so an empty array is always
    // written.
    w.beginArray(getFilterContentsSize());
    for (Iterator i = filterContents.iterator(); i.hasNext(); ) {
      // Every entry is written under the node name "filterContents" without its class name, so on
      // reading each one is rebuilt as a plain XftDocumentParm by getParmObjectByName.
      writeObject(w, (XftDocumentParm)i.next(), false, "filterContents");

      w.setWritingTips(writingTips);
    }
    w.endArray();

    super.writeObjects(w);
  }

  /**
   * Returns true if the current settings are the defaults.  This method is
   * do not write is true for this class and all parents
   *
   * @return true if all parms are set at defaults, false if any parm varies
   *         from its default value
   */
  public boolean isDefault() {
    if (!isFilterTypeDefault()) {
      return false;
    }

    // Any entry at all counts as non-default, even an entry that is itself at its defaults.
    if (getFilterContentsSize() > 0) {
      return false;
    }

    return super.isDefault();
  }

  /** This method will compare the current object with another to determine if
   * the have identical contents.
   **/
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (!(obj instanceof FormFilterBase)) {
      return false;
    }

    FormFilterBase lhs = (FormFilterBase)obj;


    // -------- filterContents --------------------------
    if (!filterContents.equals(lhs.filterContents)) {
      return false;
    }

    // -------- filterType --------------------------
    if (filterType != lhs.filterType) {
      return false;
    }

    return super.equals(obj);
  }

  /******
   Write a formated report version of the object
  ****/
  public String toReportString(int indent) {
    StringBuffer sb = new StringBuffer();
    return toReportString(indent, sb).toString();
  }

  /******
   Write a formated report version of the object
  ****/

  public StringBuffer toReportString(int indent, StringBuffer sb) {
    DebugContext dc = toStringDebugContext;

    dc.entry();
    // getFilterContentsSize is called on every pass of the loop, and each call goes through its
    // own debug entry and exit.
    if (getFilterContentsSize() != 0) {
      for (int i = 0; i < getFilterContentsSize(); i++) {
        if (i != 0) {
          sb.append(LINE_SEPARATOR);
        }
        fillWithIndentation(sb, indent);
        sb.append("FilterContents[");

        // The key is looked up but never appended, so the output reads "FilterContents[]..." for
        // every entry.
        this.filterContents.getKeyFor(i);
        sb.append("]...");

        sb.append(LINE_SEPARATOR);

        // Child entries are indented 4 columns further than this handler's lines.
        getFilterContents(i).toReportString(indent + 4, sb);
      }
    } else {
      fillWithIndentation(sb, indent);
      sb.append("FilterContents... 0 items.");
    }
    sb.append(LINE_SEPARATOR);

    fillWithIndentation(sb, indent);
    sb.append("FilterType = ");

    // No line separator is added after FilterType; the parent's report text follows on the same
    // line unless the parent starts with one.
    sb.append(getFilterType().toString());

    super.toReportString(indent, sb);
    dc.exit();

    return sb;
  }

  /** The clone method will make a deep copy of the XftFilterProcessor
   * <pre>
   *  Example:
   *
   *    ..clone copy = original.clone();
   *    ..copy.equals(original) = true
   *
   *    ..modifying the copy will not affect the original
   *
   * </pre>
   *
   */
  public Object clone()
    throws CloneNotSupportedException {
    DebugContext dc = cloneDebugContext;
    dc.entry();

    // The superclass copy still shares this object's map, so the map is replaced with a new
    // HashArray before any entry is copied into it.
    FormFilterBase obj = (FormFilterBase)super.clone();


    obj.filterContents = new HashArray();
    for(Enumeration e = filterContents.keys(); e.hasMoreElements();) {
      String key = (String)e.nextElement();
      // Each entry is cloned and put back under its old key, so the copy keeps the keys even if a
      // clone reported a different getPoKey. The copy's order is the order of keys() on the
      // original.
      obj.filterContents.put(key, ((XftDocumentParm)this.filterContents.get(key)).clone());
    }

    dc.exit();

    return obj;
  }

  /********************************************************
   *                                                      *
   *                  Iterator Accessors                  *
   *                                                      *
   ********************************************************/

  // -- FilterContents --------------------------------------------

  /**
   * Return the size of the FilterContents
   */
  public int getFilterContentsSize() {
    DebugContext dc = getFilterContentsSizeDebugContext;
    dc.entry();

    int rc = filterContents.size();

    dc.exit(rc);

    return rc;
  }

  /**
   * Return the Enumeration of the FilterContents
   */
  public Enumeration getFilterContentsKeys() {
    DebugContext dc = getFilterContentsKeysDebugContext;
    dc.entry();

    dc.exit();

    return filterContents.keys();
  }

  /**
   * return an Iterator of the FilterContents
   */
  public Iterator getFilterContentsIterator() {
    // This returns the result of elements() typed as an Iterator, which differs from the Iterator
    // that toWriter walks through iterator().
    return filterContents.elements();
  }

  public Object getFilterContentsKey(int idx) {
    return filterContents.getKeyFor(idx);
  }

  public int getFilterContentsIndex(Object key) {
    return filterContents.getIndexFor(key);
  }

  /**
   * retrieves and returns an XftDocumentParm object
   */
  public XftDocumentParm getFilterContents(int idx) {
    DebugContext dc = getFilterContentsDebugContext;
    dc.entry();

    // The entry is fetched by position; how an index outside the range is handled is left to
    // HashArray.
    XftDocumentParm res = ((XftDocumentParm)this.filterContents.get(idx));

    dc.exit(res);

    return res;
  }

  /**
   * Inserts an XftDocumentParm object
   */

  public void putFilterContents(XftDocumentParm xdp, int idx) throws ParmException {
    DebugContext dc = putFilterContentsDebugContext;
    dc.entry();

    // The key comes from getPoKey on the entry, so an entry whose key changes after it is inserted
    // is still stored under its old key.
    this.filterContents.put(xdp.getPoKey(), xdp, idx);

    dc.exit();
  }

  /**
   * Removes an XftDocumentParm object
   */

  public void removeFilterContents(int idx) {
    DebugContext dc = removeFilterContentsDebugContext;
    dc.entry();

    this.filterContents.remove(idx);

    dc.exit();
  }

  public XftDocumentParm getFilterContents(String key) {
    DebugContext dc = getFilterContentsDebugContext;
    dc.entry();

    XftDocumentParm res = ((XftDocumentParm)this.filterContents.get(key));

    dc.exit(res);

    return res;
  }

  public void putFilterContents(XftDocumentParm xdp) throws ParmException { 
    DebugContext dc = putFilterContentsDebugContext;
    dc.entry();

    // This adds under the entry's own key. Whether a second entry with an equal key replaces the
    // first or fails is up to HashArray.put.
    this.filterContents.put(xdp.getPoKey(), xdp);

    dc.exit();
  }

  public void removeFilterContents(String key) {
    DebugContext dc = removeFilterContentsDebugContext;
    dc.entry();

    this.filterContents.remove(key);

    dc.exit();
  }

  /**
   * Clear the FilterContents
   */
  public void clearFilterContents() {
    DebugContext dc = clearFilterContentsDebugContext;
    dc.entry();

    filterContents.clear();

    dc.exit();
  }

  // -------- FilterType --------------------------------------------

  /**
   * Retrieves the type of filtering algorithm.
   *
  **/
  public FilterType getFilterType() {
    DebugContext dc = getFilterTypeDebugContext;
    dc.entry();

    FilterType rc = filterType;

    dc.exit(rc);

    return rc;
  }

  /**
   * Sets the type of filtering algorithm.
   *
   * @param value  Set the type of filtering algorithm.
  **/
  public void setFilterType(FilterType value) throws ParmException {
    DebugContext dc = setFilterTypeDebugContext;
    dc.entry();

    if (dc.isEnabled(5)) {
      dc.log(5, "value = " + value);
    }

    // A null value is stored as given; toWriter, toReportString and getParmByName would then fail
    // on filterType.toString().
    filterType = value;

    dc.exit();
  }

  /**
   * Sets the type of filtering algorithm from a string.
   *
   * @param str  Set the type of filtering algorithm as a string.
  **/
  private void parseFilterType(String str) throws ParmException {
    DebugContext dc = parseFilterTypeDebugContext;
    dc.entry();

    setFilterType(FilterType.parse(str));

    dc.exit();
  }

  /**
   * REQUIRE_ALL is the default; it is set by init and not written out unless defaults are wanted.
   */
  private boolean isFilterTypeDefault() {
    return filterType == FilterType.REQUIRE_ALL;
  }

  /********************************************************
   *                                                      *
   *                  Reflection Interface                *
   *                                                      *
   ********************************************************/
  /**
   * Returns the value of a parm with the passed name<p>
   * <pre>
   * Example:
   * <code>
   *    class ClassA extends ParmHandler {
   *
   *      public static final String PARMWORKINGPATH = "WorkingPath";
   *
   *      private String parmWorkingPath;
   *
   *     public void setParmByName(String parmName, String value) throws ParmException {
   *       if (parmName.equalsIgnoreCase(PARMWORKINGPATH)) {
   *         parmWorkingPath = value;
   *       }
   *       else {
   *         super.setParmByName(parmName,value);
   *       }
   *     }
   *
   *     public Object getParmByName(String parmName) {
   *       Object obj = null;
   *       if (parmName.equalsIgnoreCase(PARMWORKINGPATH)) {
   *         obj = parmWorkingPath;
   *       }
   *       else {
   *          obj = super.getParmByName(parmName);
   *      }
   *       return obj;
   *     }
   *}
   * <br>
   *  ClassA obj = new ClassA().
   *  obj.setParmByName("WorkingPath", "/home/test");
   *  System.out.println("workingPath: " + (String)obj.getParmByName("WorkingPath"));
   * </code>
   *    output:
   *        workingPath: /home/test
   *<pre>
   *
   *
   * @param parmName  the XML name of the parm
   *
   * @return object the requested objects value
   */
  public Object getParmByName(String parmName) {
    Object obj = null;
    // The live map is returned and not a copy, so callers can change this handler through it.
    if (parmName.equalsIgnoreCase("filterContents")) {
      obj = filterContents;
    } else if (parmName.equalsIgnoreCase("filterType")) {
      obj = filterType.toString();
    }
    if (obj == null) {
      obj = super.getParmByName(parmName);
    }
    return obj;
  }

  /**
   * will return the parminfo object that has all info about the ParmHandler class
   * used primarily in xml type tools verification.
   *
   * @return parmInfo object
   */
  public IParmInfo getParmInfo() {
    return parmInfo;
  }

  public PropertyInfo getParmInfoByName(String parmName) {
    PropertyInfo parmInfo = null;
    if (parmName.equalsIgnoreCase("filterContents")) {
      parmInfo = filterContentsInfo;
    } else  if (parmName.equalsIgnoreCase("filterType")) {
      parmInfo = filterTypeInfo;
    }
    if (parmInfo == null) {
      parmInfo = super.getParmInfoByName(parmName);
    }
    return parmInfo;
  }

   /**
	* This handler uses the standard style.
	*
	* @return always true
	*/
  public boolean isStandardStyle() {
	return true;
  }


  /**
   * will return the parm handler for use with the apply method
   *
   * @param name xml name of parm
   * @return parmhandler
   * @see #applyParmObjectByName
   */
  public ParmHandler getParmObjectByName(String name) {
    ParmHandler p = null;
    if (name.equalsIgnoreCase("filterContents")) {
      // A new, empty XftDocumentParm is handed to the reader to fill; applyParmObjectByName then
      // adds it as an entry.
      p = new XftDocumentParm();
    }
    if (p == null) {
      p = super.getParmObjectByName(name);
    }
    return p;
  }

  /**
   * will apply the parm object
   * @param parm xml name of parm
   * @param obj the parm object to apply
   *
   * @throws ParmException on error applying object
   */
   public void applyParmObjectByName(String parm, ParmHandler obj) throws ParmException {
    if (parm.equalsIgnoreCase("filterContents")) {
      // Entries read from XML are added by key through putFilterContents, so they end up in the
      // order they were read.
      putFilterContents((XftDocumentParm)obj);
    }
    else {
      super.applyParmObjectByName(parm,obj);
    }
}

  public String getParmDefaultNode() {
    // This name is also used by toWriter when it is given no node name.
    return "XftFilterProcessor";
  }

  /**
   * A single static instance is shared by all instances and returned by getParmInfo.
   */
  public static final XftFilterProcessorParmInfo parmInfo = new XftFilterProcessorParmInfo();

}
