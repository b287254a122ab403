package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PageSizeParmHandler;
import com.selverix.d2e.parm.PageSizeParm;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
* Parent ParmHandler for DefineFeed
*/
@SuppressWarnings("all")
public abstract class DefineFeedParmHandler extends ParmHandler {


   static final PropertyInfo intrayNameInfo =
      PropertyInfo.newString("IntrayName", 
                             0, 
                             "",
                             "Input tray name: Feed name from Metacode parser; paper_source from AFP parser etc.",
                             StringTypeEnum.ANY);

   static final PropertyInfo intraySizeInfo =
      PropertyInfo.newObject("IntraySize", 
                             0, 
                             "com.selverix.d2e.parm.PageSizeParm",
                             "Input paper size");

   static final PropertyInfo jogInfo =
      PropertyInfo.newBoolean("Jog", 
                             0, 
                             "false",
                             "describes if the input page is offset during printing (Jog=true) or not");

   static final PropertyInfo plexInfo =
      PropertyInfo.newEnum("Plex", 
                             0, 
                             new String[] 
                             { 
                             "Simplex", 
                             "Duplex" , 
                             "Tumble"
                             }, 
                             "com.selverix.d2e.transform.component.afp.generator.parm.PlexEnum", 
                             "Simplex",
                             "Input plex mode: Simplex, Duplex or Tumble");

   static final PropertyInfo outMediumMapInfo =
      PropertyInfo.newString("OutMediumMap", 
                             0, 
                             "",
                             "AFP Medium Map to be used for the Input TrayName/PaperSize/Jog/Plex",
                             StringTypeEnum.ANY);

   static final PropertyInfo ignoreJogInfo =
      PropertyInfo.newBoolean("IgnoreJog", 
                             0, 
                             "false",
                             "If set to true we ignore Jog setting during DefineFeed mapping to MediumMap");

   private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.init");

   private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.setParmByName");

   private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.writeXml");

   private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.toString");

   private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.clone");

   private static final DebugContext getIntrayNameContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.getIntrayName");

   private static final DebugContext setIntrayNameContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.setIntrayName");

   private static final DebugContext parseIntrayNameContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.parseIntrayName");

   private static final DebugContext getIntraySizeContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.getIntraySize");

   private static final DebugContext setIntraySizeContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.setIntraySize");

   private static final DebugContext getJogContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.getJog");

   private static final DebugContext setJogContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.setJog");

   private static final DebugContext parseJogContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.parseJog");

   private static final DebugContext getPlexContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.getPlex");

   private static final DebugContext setPlexContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.setPlex");

   private static final DebugContext parsePlexContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.parsePlex");

   private static final DebugContext getOutMediumMapContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.getOutMediumMap");

   private static final DebugContext setOutMediumMapContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.setOutMediumMap");

   private static final DebugContext parseOutMediumMapContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.parseOutMediumMap");

   private static final DebugContext getIgnoreJogContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.getIgnoreJog");

   private static final DebugContext setIgnoreJogContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.setIgnoreJog");

   private static final DebugContext parseIgnoreJogContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler.parseIgnoreJog");

   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   /** Field for intrayName parameter*/
   protected String intrayName;

   /** Field for intraySize parameter*/
   protected PageSizeParm intraySize;

   /** Field for jog parameter*/
   protected boolean jog;

   /** Field for plex parameter*/
   protected PlexEnum plex;

   /** Field for outMediumMap parameter*/
   protected String outMediumMap;

   /** Field for ignoreJog parameter*/
   protected boolean ignoreJog;

   /**
   * Static DefineFeed ParmInfo object.
   */   
   public static final DefineFeedParmInfo parmInfo = new DefineFeedParmInfo();

   /**
   * Constructor.
   */
   public DefineFeedParmHandler() {
      // The size object is created before init so that init can reset it instead of skipping it on
      // null.
      intraySize = new PageSizeParm();

      init();
   }

   /**
   * Method resets all values to their original state.
   */
   public void init() {
      DebugContext dc = initContext;
      dc.entry();

      // The parent is reset first, then these fields go back to the defaults declared in the
      // PropertyInfo entries above.
      super.init();

      intrayName = "";

      // The existing size object is reset in place rather than replaced.
      if ( intraySize != null ) {
         ((PageSizeParmHandler) intraySize).init();
      }
      jog = false;
      plex = PlexEnum.SIMPLEX;
      outMediumMap = "";
      ignoreJog = false;

      dc.exit();
   }

   /**
   * Method parses a name/Object pair and sets the relative value.
   * @param parmName String representing name of parm to set.
   * @param parmObject dependent upon property type.
   * @exception ParmException
   */
   public void setParmByName( String parmName,  String parmObject ) throws ParmException {
      DebugContext dc = setParmByNameContext;
      dc.entry();

      if ( dc.isEnabled(5)) {
         dc.log(5, "name=" +  parmName + " : value=" +  parmObject);
      }

      // Names match without regard to case. IntraySize is not handled here because it is an
      // object, applied through applyParmObjectByName. Unknown names go to the parent.
      if ( parmName.equalsIgnoreCase( "IntrayName" ))  {
         parseIntrayName(parmObject);
      } else if ( parmName.equalsIgnoreCase( "Jog" ))  {
         parseJog(parmObject);
      } else if ( parmName.equalsIgnoreCase( "Plex" ))  {
         parsePlex(parmObject);
      } else if ( parmName.equalsIgnoreCase( "OutMediumMap" ))  {
         parseOutMediumMap(parmObject);
      } else if ( parmName.equalsIgnoreCase( "IgnoreJog" ))  {
         parseIgnoreJog(parmObject);

      } else {
         super.setParmByName(parmName, parmObject);
      }
      dc.exit();
   }

   /**
   * Utility method to write this ParmHandler to w.
   * @param w IParmObjectWriter to write this ParmHandler to; must not be null
   * @param writingTop true if this ParmHandler is being written as the top node in an xml fragment, i.e. if this is the Parm object in a ParmSet ParmObject
   * @param elementName use this node instead of the parm's default; if null or length 0, use the parm's default
   * @exception IOException
   */
   public void toWriter(IParmObjectWriter w, boolean writingTop, String elementName) throws IOException {

      // A null or empty element name falls back to "DefineFeed".
      if (elementName == null || elementName.length() == 0) elementName = this.getParmDefaultNode();

      w.setWritingTips(writingTips);

      if (writingTop) { 
         w.startElement(elementName, this.getClass().getName()); 
      } else {
         w.startElement(elementName); 
      }
      // Attributes are written before child objects, which matches the order XML requires.
      writePrimatives(w);
      writeObjects(w);
      w.endElement(elementName);
   }

   /**
   * Utility method to write this ParmHandler's primative attributes to w.
   * @param w IParmObjectWriter to write this ParmHandler to; must not be null
   * @exception IOException
   */
   protected void writePrimatives(IParmObjectWriter w) throws IOException {
      boolean writingDefaults = w.wantsDefaults();

      // Each attribute is written only when it differs from its default, unless the writer asks
      // for defaults.
      if (writingDefaults || !isIntrayNameDefault())
         w.writePrimativeAsAttribute("intrayName", getIntrayName());

      if (writingDefaults || !isJogDefault())
         w.writePrimativeAsAttribute("jog", getJog()+"");

      if (writingDefaults || !isPlexDefault())
         w.writePrimativeAsAttribute("plex", getPlex().toString());

      if (writingDefaults || !isOutMediumMapDefault())
         w.writePrimativeAsAttribute("outMediumMap", getOutMediumMap());

      if (writingDefaults || !isIgnoreJogDefault())
         w.writePrimativeAsAttribute("ignoreJog", getIgnoreJog()+"");

      super.writePrimatives(w);
   }

   /**
   * Utility method to write this ParmHandler's child Objects to w.
   * @param w IParmObjectWriter to write this ParmHandler to; must not be null
   * @exception IOException
   */
   protected void writeObjects(IParmObjectWriter w) throws IOException {
      boolean writingDefaults = w.wantsDefaultObjects();

      if ( intraySize != null && (writingDefaults || !((PageSizeParmHandler) getIntraySize()).isDefault()) ) {
         writeObject(w, getIntraySize(), false, "intraySize");
         // The tips are set again after the child is written, in case writing the child changed
         // them.
         w.setWritingTips(writingTips);
      }

      super.writeObjects(w);
   }


   /**
   * Method returns the default status of this ParmHandler.
   * @return boolean true if the ParmHandler is default. I.E. all fields are in their unset state.
   */
   public boolean isDefault() {
      if (!isIntrayNameDefault()) return false;
      if (!isJogDefault()) return false;
      if (!isPlexDefault()) return false;
      if (!isOutMediumMapDefault()) return false;
      if (!isIgnoreJogDefault()) return false;

      // A null size counts as default.
      if ( intraySize != null && !((PageSizeParmHandler) getIntraySize()).isDefault() ) {
         return false;
      }
      return super.isDefault();
   }

   /**
   * Method compares this instance against the specified instance
   * @param obj Object to be compared against this instance
   * @return boolean <code>true</code> if this instance is equal to the specified object,
   *         <code>false</code> otherwise
   */
   public boolean equals( Object obj ) {
      if (obj == null) {
         return false;
      }
      if (!(obj instanceof DefineFeedParmHandler)) {
         return false;
      }

      DefineFeedParmHandler comp = (DefineFeedParmHandler)obj;

      // Assumes both string fields are non-null, which init and the parsers keep unless a setter
      // is given null. The cast of intraySize also assumes it is a PageSizeParmHandler.
      if (!intrayName.equals(comp.intrayName)) return false;

      if (!(((PageSizeParmHandler) intraySize).equals(comp.intraySize))) return false;

      if (jog != comp.jog) return false;

      // The plex values are compared by reference, so this relies on shared constant instances.
      if (plex != comp.plex) return false;

      if (!outMediumMap.equals(comp.outMediumMap)) return false;

      if (ignoreJog != comp.ignoreJog) return false;

      return super.equals( obj );
   }

   /**
   * Method returns a string representation of the contents of the
   * ParmHandler.
   * @return string representation of the contents of the
   * ParmHandler.
   */
   public String toReportString(int indentLevel) {
      return toReportString(indentLevel, new StringBuffer()).toString();
   }


   /**
   * Method returns a string representation of the contents of the
   * ParmHandler.
   * @return string representation of the contents of the
   * ParmHandler.
   */
   public StringBuffer toReportString(int indentLevel, StringBuffer sb) {

      DebugContext dc = toStringContext;
      dc.entry();
      fillWithIndentation(sb, indentLevel);

      sb.append("IntrayName = ");
      sb.append(getIntrayName());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentLevel);

      if ( intraySize != null ) {
         sb.append("IntraySize...");
         sb.append(LINE_SEPARATOR);
         ((PageSizeParmHandler) getIntraySize()).toReportString(indentLevel + 4, sb);
      } else {
         sb.append("IntraySize = null");
      }
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentLevel);

      sb.append("Jog = ");
      sb.append(getJog());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentLevel);

      sb.append("Plex = ");
      sb.append(getPlex().toString());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentLevel);

      sb.append("OutMediumMap = ");
      sb.append(getOutMediumMap());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentLevel);

      sb.append("IgnoreJog = ");
      // No line separator follows IgnoreJog before the parent's output is appended.
      sb.append(getIgnoreJog());
      super.toReportString(indentLevel, sb);
      dc.exit();
      return sb;
   }

   /**
   * Returns a new <code>DefineFeedParmHandler</code> instance, that is a clone of
   * this instance. 
   * @exception CloneNotSupportedException
   */
   public Object clone() throws CloneNotSupportedException {
      DebugContext dc = cloneContext;
      dc.entry();

      // Only intraySize is copied deeply. The strings and enum are shared with the clone, which is
      // harmless because they are not changed in place.
      DefineFeedParmHandler c = (DefineFeedParmHandler)super.clone();

      if ( intraySize != null ) {
         c.intraySize = (PageSizeParm) ((PageSizeParmHandler) intraySize).clone();
      }
      dc.exit();

      return c;
   }

   /**
   * Returns the value of the intrayName parameter for this handler.
   * @return String representing the value of IntrayName
   */
   public String getIntrayName() {

      DebugContext dc = getIntrayNameContext;
      dc.entry();

      String rv = intrayName;

      dc.exit(rv);
      return rv;
   }

   /**
   * Sets the value of IntrayName
   * @param v value to be set
   * @exception ParmException
   */
   public void setIntrayName(String v) throws ParmException {
      // Set parm value

      DebugContext dc = setIntrayNameContext;
      dc.entry();

      if ( dc.isEnabled(5)) {
         dc.log(5, "value = " +  v);
      }
      intrayName = v;

      dc.exit();
   }

   /**
   * Parse the IntrayName arguement.
   * @param arg String to be parsed, the text string valued option passed
   * to d2e to set the IntrayName value.
   * @exception ParmException - an exception from ParmHandler or parser.
   */
   private void parseIntrayName(String arg) throws ParmException {

      DebugContext dc = parseIntrayNameContext;
      dc.entry();

      // Parse parm value
      setIntrayName( arg);

      dc.exit();

   }

   /**
   * Returns boolean value for IntrayName's default status.
   * @return boolean value of IntrayName's default status: true if the field is in it's initial state; false f it's not in its initial state.
   */
   private boolean isIntrayNameDefault(){
      return ( intrayName.equals("") );
   }

   /**
   * Returns the value of the intraySize parameter for this handler.
   * @return PageSizeParm representing the value of IntraySize
   */
   public PageSizeParm getIntraySize() {

      DebugContext dc = getIntraySizeContext;
      dc.entry();

      PageSizeParm rv = intraySize;

      dc.exit(rv);
      return rv;
   }

   /**
   * Sets the value of IntraySize
   * @param v value to be set
   */
   public void setIntraySize(PageSizeParm v){
      // Set parm value

      DebugContext dc = setIntraySizeContext;
      dc.entry();
      intraySize = v;
      dc.exit(v);
   }

   /**
   * Returns the value of the jog parameter for this handler.
   * @return boolean representing the value of Jog
   */
   public boolean getJog() {

      DebugContext dc = getJogContext;
      dc.entry();

      boolean rv = jog;

      dc.exit(rv);
      return rv;
   }

   /**
   * Sets the value of Jog
   * @param v value to be set
   * @exception ParmException
   */
   public void setJog(boolean v) throws ParmException {
      // Set parm value

      DebugContext dc = setJogContext;
      dc.entry();

      if ( dc.isEnabled(5)) {
         dc.log(5, "value = " +  v);
      }
      jog = v;

      dc.exit();
   }

   /**
   * Parse the Jog arguement.
   * @param arg String to be parsed, the text string valued option passed
   * to d2e to set the Jog value.
   * @exception ParmException - an exception from ParmHandler or parser.
   */
   private void parseJog(String arg) throws ParmException {

      DebugContext dc = parseJogContext;
      dc.entry();

      // Parse parm value
      try{
         // A value BooleanParser cannot parse becomes a ParmException naming Jog and the bad
         // argument. When that happens, dc.exit is skipped.
         setJog ( BooleanParser.parseBoolean(arg ));
      } catch (NumberFormatException e) {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Jog" , arg ));
      }

      dc.exit();

   }

   /**
   * Returns boolean value for Jog's default status.
   * @return boolean value of Jog's default status: true if the field is in it's initial state; false f it's not in its initial state.
   */
   private boolean isJogDefault(){
      return ( jog == false );
   }

   /**
   * Returns the value of the plex parameter for this handler.
   * @return PlexEnum representing the value of Plex
   */
   public PlexEnum getPlex() {

      DebugContext dc = getPlexContext;
      dc.entry();

      PlexEnum rv = plex;

      dc.exit(rv);
      return rv;
   }

   /**
   * Sets the value of Plex
   * @param v value to be set
   * @exception ParmException
   */
   public void setPlex(PlexEnum v) throws ParmException {
      // Set parm value

      DebugContext dc = setPlexContext;
      dc.entry();

      if ( dc.isEnabled(5)) {
         dc.log(5, "value = " +  v);
      }
      plex = v;

      dc.exit();
   }

   /**
   * Parse the Plex arguement.
   * @param arg String to be parsed, the text string valued option passed
   * to d2e to set the Plex value.
   * @exception ParmException - an exception from ParmHandler or parser.
   */
   private void parsePlex(String arg) throws ParmException {

      DebugContext dc = parsePlexContext;
      dc.entry();

      // Parse parm value
      setPlex( PlexEnum.parse(arg));

      dc.exit();

   }

   /**
   * Returns boolean value for Plex's default status.
   * @return boolean value of Plex's default status: true if the field is in it's initial state; false f it's not in its initial state.
   */
   private boolean isPlexDefault(){
      return ( plex == PlexEnum.SIMPLEX );
   }

   /**
   * Returns the value of the outMediumMap parameter for this handler.
   * @return String representing the value of OutMediumMap
   */
   public String getOutMediumMap() {

      DebugContext dc = getOutMediumMapContext;
      dc.entry();

      String rv = outMediumMap;

      dc.exit(rv);
      return rv;
   }

   /**
   * Sets the value of OutMediumMap
   * @param v value to be set
   * @exception ParmException
   */
   public void setOutMediumMap(String v) throws ParmException {
      // Set parm value

      DebugContext dc = setOutMediumMapContext;
      dc.entry();

      if ( dc.isEnabled(5)) {
         dc.log(5, "value = " +  v);
      }
      outMediumMap = v;

      dc.exit();
   }

   /**
   * Parse the OutMediumMap arguement.
   * @param arg String to be parsed, the text string valued option passed
   * to d2e to set the OutMediumMap value.
   * @exception ParmException - an exception from ParmHandler or parser.
   */
   private void parseOutMediumMap(String arg) throws ParmException {

      DebugContext dc = parseOutMediumMapContext;
      dc.entry();

      // Parse parm value
      setOutMediumMap(arg);

      dc.exit();

   }

   /**
   * Returns boolean value for OutMediumMap's default status.
   * @return boolean value of OutMediumMap's default status: true if the field is in it's initial state; false f it's not in its initial state.
   */
   private boolean isOutMediumMapDefault(){
      return ( outMediumMap.equals("") );
   }

   /**
   * Returns the value of the ignoreJog parameter for this handler.
   * @return boolean representing the value of IgnoreJog
   */
   public boolean getIgnoreJog() {

      DebugContext dc = getIgnoreJogContext;
      dc.entry();

      boolean rv = ignoreJog;

      dc.exit(rv);
      return rv;
   }

   /**
   * Sets the value of IgnoreJog
   * @param v value to be set
   * @exception ParmException
   */
   public void setIgnoreJog(boolean v) throws ParmException {
      // Set parm value

      DebugContext dc = setIgnoreJogContext;
      dc.entry();

      if ( dc.isEnabled(5)) {
         dc.log(5, "value = " +  v);
      }
      ignoreJog = v;

      dc.exit();
   }

   /**
   * Parse the IgnoreJog arguement.
   * @param arg String to be parsed, the text string valued option passed
   * to d2e to set the IgnoreJog value.
   * @exception ParmException - an exception from ParmHandler or parser.
   */
   private void parseIgnoreJog(String arg) throws ParmException {

      DebugContext dc = parseIgnoreJogContext;
      dc.entry();

      // Parse parm value
      try{
         // Parse failures are reported as an INVALID_BOOLEAN ParmException for IgnoreJog.
         setIgnoreJog ( BooleanParser.parseBoolean(arg ));
      } catch (NumberFormatException e) {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "IgnoreJog" , arg ));
      }

      dc.exit();

   }

   /**
   * Returns boolean value for IgnoreJog's default status.
   * @return boolean value of IgnoreJog's default status: true if the field is in it's initial state; false f it's not in its initial state.
   */
   private boolean isIgnoreJogDefault(){
      return ( ignoreJog == false );
   }

   /**
   * Returns the value of the specified Parm
   * @param parmName name of parm.
   * @return value of the specified Parm 
   */
   public Object getParmByName(String parmName) {
      // Name must match all lower case name of parm (and parm object).
      
      Object rv = null;
      
      if (parmName.equalsIgnoreCase("intrayName")) {
         rv = intrayName;
      } else if (parmName.equalsIgnoreCase("intraySize")) {
         rv = intraySize;
      } else if (parmName.equalsIgnoreCase("jog")) {
         // Booleans and the plex value are returned as strings. intraySize is returned as the
         // object itself.
         rv = jog+"";
      } else if (parmName.equalsIgnoreCase("plex")) {
         rv = plex.toString();
      } else if (parmName.equalsIgnoreCase("outMediumMap")) {
         rv = outMediumMap;
      } else if (parmName.equalsIgnoreCase("ignoreJog")) {
         rv = ignoreJog+"";
      }
         

      // A null result here, including a null string field, falls through to the parent lookup.
      if (rv == null) rv = super.getParmByName(parmName);

      return rv;
   }

   /**
   * Returns the PropertyInfo for this Parm's ParmGroup
   * @return PropertyInfo for this Parm's ParmGroup
   */
   public IParmInfo getParmInfo()
	{
	   return parmInfo;
	}
   /**
   * Returns the PropertyInfo for the specified Parm Object or Parm object
   * @param parmName name of parm.
   * @return PropertyInfo for the specified Parm Object or Parm object
   */
   public PropertyInfo getParmInfoByName(String parmName) {
      // Name must match all lower case name of parm (and parm object).
      PropertyInfo rv = null;
      
      if (parmName.equalsIgnoreCase("intrayName")) {
         rv = intrayNameInfo;
      } else if (parmName.equalsIgnoreCase("intraySize")) {
         rv = intraySizeInfo;
      } else if (parmName.equalsIgnoreCase("jog")) {
         rv = jogInfo;
      } else if (parmName.equalsIgnoreCase("plex")) {
         rv = plexInfo;
      } else if (parmName.equalsIgnoreCase("outMediumMap")) {
         rv = outMediumMapInfo;
      } else if (parmName.equalsIgnoreCase("ignoreJog")) {
         rv = ignoreJogInfo;
      }
         

      if (rv == null) rv = super.getParmInfoByName(parmName);

      return rv;
   }

   /**
   * Returns flag denoting that standard style parms are used in this parm handler.
   * @return boolean true if standard parms are used, false otherwise.
   */
   public boolean isStandardStyle() {
      return true;
   }

   /**
   * Returns the parmObject with the name specified.
   * @param name  representing the name of the parm to return.
   * @return ParmHandler the parm.
   */
   public ParmHandler getParmObjectByName(String name) {

      ParmHandler rv = null;
      // intraySize is the only child object. All other names are left to the parent.
      if (name.equalsIgnoreCase("intraySize")) {
         rv = intraySize;
      }

      if (rv == null) rv = super.getParmObjectByName(name);

      return rv;
   }

   /**
   * Applies the passed ParmHandler to the parm with given name
   * @param name  representing the name of the parm to apply.
   * @param val ParmHandler value to apply to the parm.
   * @exception ParmException
   */
   public void applyParmObjectByName(String name, ParmHandler val) throws ParmException{

      if (name.equalsIgnoreCase("intraySize")) {
         // Throws ClassCastException if val is not a PageSizeParm.
         setIntraySize( (PageSizeParm) val );

      } else {
         super.applyParmObjectByName(name, val);
      }
   }

   /**
   * Returns the node name for this parm when written / displayed / put into ParmApply objects.
   * @return String default node name for this parm when written as part of a ParmSet. Returns 'DefineFeed'.
   */
   public String getParmDefaultNode() {
      return "DefineFeed";
   }

}
