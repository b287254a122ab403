/*
 * Holds the settings of an Xft application: three keyed child collections (thresholds, locators,
 * documents), a whole-page threshold string, two boolean flags and an ordered list of event
 * handler strings. Values arrive by name in two ways. setParmByName takes the scalar settings and
 * event handlers. getParmObjectByName and applyParmObjectByName create and attach child objects.
 * toWriter sends the state out by writing scalar attributes before the collections, and
 * toReportString renders it as indented text. init, isDefault, equals and clone each work over the
 * same seven fields and then defer to the superclass.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.parmdef.parm.TemplateEnum;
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
  * This is a class that handles the parameters for class XftApplication.
  * 
  */

public abstract class XftApplicationParmHandler extends ParmHandler 
{
   /**
    * Property metadata for the three child collections: each entry names the property, the class
    * of its elements and a description; getParmInfoByName returns these by case-insensitive name.
    */
   static final PropertyInfo thresholdsInfo = PropertyInfo.newObject("Thresholds", 2, "com.selverix.d2e.transform.common.xft.parm.ThresholdParm", "The Thresholds which are used within this\n\t\t  application");
   static final PropertyInfo locatorsInfo = PropertyInfo.newObject("Locators", 2, "com.selverix.d2e.transform.common.xft.parm.XftEntryAdder", "The collection of Locators which are used within this\n\t\t  application.");
   static final PropertyInfo documentsInfo = PropertyInfo.newObject("Documents", 2, "com.selverix.d2e.transform.common.xft.parm.XftDocumentUsageParmHandler", "The Collection of documents which the Application is made up\n\t\t  of");
   /**
    * Metadata for the scalar properties; the defaults given here, the empty string and false, are
    * the same values init assigns and the is...Default checks test against.
    */
   static final PropertyInfo wholePageThresholdInfo = PropertyInfo.newString("WholePageThreshold", 0, "", "The Threshold that will be used to create the XftPage Result\n\t\t  string which the XftLocators can optionally use to locate patterns\n\t\t  with.", StringTypeEnum.ANY);
   static final PropertyInfo cacheAllResultsInfo = PropertyInfo.newBoolean("CacheAllResults", 0, "false", "By default, text, table and section results are not added to the higher level result object to save memory.\n\nUse this parm to override this behaviour and cause add results to be cached in their higher level result object.");
   static final PropertyInfo wholePageIncFormTextInfo = PropertyInfo.newBoolean("WholePageIncFormText", 0, "false", "The attribute that determines if the whole page field\n\t\t  includes Form Text elements aswell.");
   /**
    * Event handlers are kept as a list of strings, so each setting adds an entry instead of
    * replacing one.
    */
   static final PropertyInfo eventHandlersInfo = PropertyInfo.newString("EventHandlers", 1, "", "The Event Handlers that will be called when events occur\n\t\t  within the Xft processing cycle.", TemplateEnum.IXFTEVENTHANDLER);

	/**
	 * One debug context per method, looked up once when the class loads and shared by every
	 * instance, so no lookup happens per call.
	 */
	private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.init");
	private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.setParmByName");
	private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.writeXml");
	private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.toString");
	private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.clone");
	private static final DebugContext thresholdsSizeContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getThresholdsSize");
	private static final DebugContext thresholdsKeysContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getThresholdsKeys");
	private static final DebugContext thresholdsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getThresholds");
	private static final DebugContext putThresholdsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.putThresholds");
	private static final DebugContext removeThresholdsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.removeThresholds");
	private static final DebugContext clearThresholdsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.clearThresholds");
	private static final DebugContext locatorsSizeContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getLocatorsSize");
	private static final DebugContext locatorsKeysContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getLocatorsKeys");
	private static final DebugContext locatorsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getLocators");
	private static final DebugContext putLocatorsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.putLocators");
	private static final DebugContext removeLocatorsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.removeLocators");
	private static final DebugContext clearLocatorsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.clearLocators");
	private static final DebugContext documentsSizeContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getDocumentsSize");
	private static final DebugContext documentsKeysContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getDocumentsKeys");
	private static final DebugContext documentsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getDocuments");
	private static final DebugContext putDocumentsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.putDocuments");
	private static final DebugContext removeDocumentsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.removeDocuments");
	private static final DebugContext clearDocumentsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.clearDocuments");
	private static final DebugContext wholePageThresholdContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getWholePageThreshold");
	private static final DebugContext setWholePageThresholdContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.setWholePageThreshold");
	private static final DebugContext parseWholePageThresholdContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.parseWholePageThreshold");
	private static final DebugContext cacheAllResultsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getCacheAllResults");
	private static final DebugContext setCacheAllResultsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.setCacheAllResults");
	private static final DebugContext parseCacheAllResultsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.parseCacheAllResults");
	private static final DebugContext wholePageIncFormTextContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getWholePageIncFormText");
	private static final DebugContext setWholePageIncFormTextContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.setWholePageIncFormText");
	private static final DebugContext parseWholePageIncFormTextContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.parseWholePageIncFormText");
	private static final DebugContext eventHandlersCountContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getEventHandlersCount");
	private static final DebugContext eventHandlersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.getEventHandlers");
	private static final DebugContext addEventHandlersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.addEventHandlers");
	private static final DebugContext modifyEventHandlersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.modifyEventHandlers");
	private static final DebugContext removeEventHandlersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.removeEventHandlers");
	private static final DebugContext removeAllEventHandlersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.removeAllEventHandlers");
	private static final DebugContext parseEventHandlersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler.parseEventHandlers");

	/**
	 * Tips applied when this element starts and reapplied after each child object, since writing a
	 * child can change the writer's tips.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	// Children
      protected HashArray thresholds;
      /**
       * Keyed collections reachable both by key and by position; the key of each entry comes from
       * the child's getPoKey when it is added.
       */
      protected HashArray locators;
      protected HashArray documents;

	// Fields
      protected String wholePageThreshold;
      /**
       * Both flags default to false; writePrimatives omits them while false unless the writer
       * wants defaults.
       */
      protected boolean cacheAllResults;
      protected boolean wholePageIncFormText;
      /**
       * Event handler strings in insertion order; each EventHandlers setting appends one.
       */
      protected Vector eventHandlers;

   /**
    * One info object shared by all instances and returned by getParmInfo.
    */
   public static final XftApplicationInfo parmInfo;
   static 
   {
      parmInfo = new XftApplicationInfo();
   }

	/**
	 * The collections are created before init because init only clears them; calling init first
	 * would throw NullPointerException on the null fields.
	 */
	public XftApplicationParmHandler()
	{
      this.thresholds = new HashArray();
      this.locators = new HashArray();
      this.documents = new HashArray();
      this.eventHandlers = new Vector();

		init();
	}

	/**
	 * Resets in place after the superclass reset: the collection objects are kept but emptied, so
	 * references already handed out by getParmByName see the empty state.
	 */
	public void init()
	{
		DebugContext dc = initContext;
		dc.entry();
		super.init();

      thresholds.clear();
      locators.clear();
      documents.clear();
			wholePageThreshold = "";
			cacheAllResults = false;
			wholePageIncFormText = false;
      eventHandlers.clear();
		dc.exit();
	}	

	/**
	 * Handles only the scalar settings and EventHandlers, matching names without regard to case;
	 * child collections are not set here but through applyParmObjectByName, and any other name
	 * goes to the superclass. For example, name cacheallresults with value true reaches
	 * parseCacheAllResults.
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = setParmByNameContext;
		dc.entry();
			// Guarded so the message string is built only when level 5 is enabled.
			if(dc.isEnabled(5))
				dc.log(5,"name=" + name + " : value=" + value);

			if(name.equalsIgnoreCase("WholePageThreshold")) {parseWholePageThreshold(value);}
			else if(name.equalsIgnoreCase("CacheAllResults")) {parseCacheAllResults(value);}
			else if(name.equalsIgnoreCase("WholePageIncFormText")) {parseWholePageIncFormText(value);}
			else if(name.equalsIgnoreCase("EventHandlers")) {parseEventHandlers(value);}
		else
			super.setParmByName(name, value);
		dc.exit();
	}

	/**
	 * A null or empty elementName falls back to getParmDefaultNode, so a call with null writes an
	 * XftApplication element; when writeClassName is true the runtime subclass name, not this
	 * abstract one, goes with the start tag.
	 */
	public void toWriter(IParmObjectWriter writer, boolean writeClassName, String elementName) throws IOException
	{
		String writeName;

		if(elementName == null || elementName.length() == 0)
			writeName = getParmDefaultNode();
		else
			writeName = elementName;

		// Tips are set before the start tag so they govern this element; all attributes are
		// written before any nested child content.
		writer.setWritingTips(writingTips);
		if(writeClassName)
			writer.startElement(writeName,getClass().getName());
		else
			writer.startElement(writeName);
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(writeName);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
	   // Each attribute is written only when it differs from its default, or always when the
	   // writer asks for defaults. For example, with cacheAllResults false and wantsDefaults false
	   // no cacheAllResults attribute appears; when it is true the string true is written.
	   boolean wantsDefaults = writer.wantsDefaults();
      if(wantsDefaults || !isWholePageThresholdDefault())
			writer.writePrimativeAsAttribute("wholePageThreshold",getWholePageThreshold());
      if(wantsDefaults || !isCacheAllResultsDefault())
			writer.writePrimativeAsAttribute("cacheAllResults",getCacheAllResults()+"");
      if(wantsDefaults || !isWholePageIncFormTextDefault())
			writer.writePrimativeAsAttribute("wholePageIncFormText",getWholePageIncFormText()+"");
		// Superclass attributes follow this class's own.
		super.writePrimatives(writer);
	}
	
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
	   writer.wantsDefaultObjects();

    {
      // Write the hashtable of thresholds
      Iterator iterObjs = thresholds.iterator();
     
      // beginArray and endArray are called for every collection even when it is empty, with the
      // size given up front; output order is thresholds, locators, documents, then event handlers.
      writer.beginArray(getThresholdsSize());
      while(iterObjs.hasNext())
      {
         // Children are written under the name thresholds without their class name, in the order
         // the HashArray iterator yields them.
         writeObject(writer,(ThresholdParm)iterObjs.next(), false, "thresholds");
         // Restores this element's tips, which the child's own writing may have replaced.
         writer.setWritingTips(writingTips);
      }
      writer.endArray();
    }
    {
      // Write the hashtable of locators
      Iterator iterObjs = locators.iterator();
     
      writer.beginArray(getLocatorsSize());
      while(iterObjs.hasNext())
      {
         writeObject(writer,(XftEntryAdder)iterObjs.next(), false, "locators");
         writer.setWritingTips(writingTips);
      }
      writer.endArray();
    }
    {
      // Write the hashtable of documents
      Iterator iterObjs = documents.iterator();
     
      writer.beginArray(getDocumentsSize());
      while(iterObjs.hasNext())
      {
         writeObject(writer,(XftDocumentUsageParmHandler)iterObjs.next(), false, "documents");
         writer.setWritingTips(writingTips);
      }
      writer.endArray();
    }
			{
				// Write the vector of eventHandlers
				Iterator iterObjs = eventHandlers.iterator();
			
				writer.beginArray(getEventHandlersCount());
				while(iterObjs.hasNext())
					writer.writePrimativeAsCData("eventHandlers",(String)iterObjs.next());
				writer.endArray();
			}
		// Superclass children come after all of this class's collections.
		super.writeObjects(writer);
	}

	/**
	 * True only when all three scalars hold their defaults, all four collections are empty and the
	 * superclass also reports default; the first non-default value returns false at once.
	 */
	public boolean isDefault()
	{
      
		if (!isWholePageThresholdDefault())
			return false;
      
		if (!isCacheAllResultsDefault())
			return false;
      
		if (!isWholePageIncFormTextDefault())
			return false;
      if(getThresholdsSize() > 0)
      return false;
      if(getLocatorsSize() > 0)
      return false;
      if(getDocumentsSize() > 0)
      return false;
		if(getEventHandlersCount() > 0)
			return false;
		return super.isDefault();
	}

	/**
	 * Compares the collections, the scalars and the handler list, then the superclass state; o may
	 * be any subclass of this abstract type.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		if (!(o instanceof XftApplicationParmHandler))
			return false;
		XftApplicationParmHandler comp = (XftApplicationParmHandler) o;
		// Collection equality is delegated to HashArray.equals and Vector.equals; for the Vector
		// that means the same strings in the same order.
		if (this.thresholds.equals(comp.thresholds) == false)
			return false;
		if (this.locators.equals(comp.locators) == false)
			return false;
		if (this.documents.equals(comp.documents) == false)
			return false;
		// Compared with String.equals, so case matters here, unlike the name matching in
		// setParmByName.
		if (!this.wholePageThreshold.equals(comp.wholePageThreshold))
			return false;
		if (this.cacheAllResults != comp.cacheAllResults)
			return false;
		if (this.wholePageIncFormText != comp.wholePageIncFormText)
			return false;
		if (this.eventHandlers.equals(comp.eventHandlers) == false)
			return false;

		return super.equals(o);
	}

    /**
     * Convenience form that builds the report in a fresh buffer.
     */
    public String toReportString( int indent){
        return toReportString(indent,new StringBuffer()).toString();
    }

	/**
	 * Appends one indented line per property, with each child's own report nested four columns
	 * deeper. A separator goes between entries but not before the first. For example, at indent 0
	 * with thresholds keyed a and b the output is Thresholds[a]..., a newline, a's report at
	 * indent 4, a newline, Thresholds[b]..., and so on; an empty collection prints one line such
	 * as Locators... 0 items.
	 */
	public StringBuffer toReportString( int indent,StringBuffer sb)
	{
		DebugContext dc = toStringContext;
		dc.entry();
			int i1,i2;
			Object key;

			i2 = getThresholdsSize();
			if(i2 != 0)
       for( i1 =0 ; i1 < getThresholdsSize(); i1++)
       {
          if( i1 != 0)
          sb.append(LINE_SEPARATOR);
          fillWithIndentation(sb, indent);
          sb.append("Thresholds[");
          // The key is looked up by the same position so the label matches the entry
          // getThreshold(i1) returns.
          key = thresholds.getKeyFor(i1);
          sb.append(key);
          sb.append("]...");
             sb.append(LINE_SEPARATOR);
             ((XftThresholdParmHandler)getThreshold(i1)).toReportString(indent + 4,sb);
       }
			 else
			 {
       fillWithIndentation(sb, indent);
       sb.append("Thresholds... 0 items.");
			 }
       sb.append(LINE_SEPARATOR);
			i2 = getLocatorsSize();
			if(i2 != 0)
       for( i1 =0 ; i1 < getLocatorsSize(); i1++)
       {
          if( i1 != 0)
          sb.append(LINE_SEPARATOR);
          fillWithIndentation(sb, indent);
          sb.append("Locators[");
          key = locators.getKeyFor(i1);
          sb.append(key);
          sb.append("]...");
             sb.append(LINE_SEPARATOR);
             ((XftLocatorParmHandler)getLocator(i1)).toReportString(indent + 4,sb);
       }
			 else
			 {
       fillWithIndentation(sb, indent);
       sb.append("Locators... 0 items.");
			 }
       sb.append(LINE_SEPARATOR);
			i2 = getDocumentsSize();
			if(i2 != 0)
       for( i1 =0 ; i1 < getDocumentsSize(); i1++)
       {
          if( i1 != 0)
          sb.append(LINE_SEPARATOR);
          fillWithIndentation(sb, indent);
          sb.append("Documents[");
          key = documents.getKeyFor(i1);
          sb.append(key);
          sb.append("]...");
             sb.append(LINE_SEPARATOR);
             ((XftDocumentParmHandler)getDocument(i1)).toReportString(indent + 4,sb);
       }
			 else
			 {
       fillWithIndentation(sb, indent);
       sb.append("Documents... 0 items.");
			 }
       sb.append(LINE_SEPARATOR);
			fillWithIndentation(sb, indent);
			sb.append("WholePageThreshold = ");
			sb.append(getWholePageThreshold());
			sb.append(LINE_SEPARATOR);
			fillWithIndentation(sb, indent);
			sb.append("CacheAllResults = ");
			sb.append(getCacheAllResults());
			sb.append(LINE_SEPARATOR);
			fillWithIndentation(sb, indent);
			sb.append("WholePageIncFormText = ");
			sb.append(getWholePageIncFormText());
			sb.append(LINE_SEPARATOR);
			// Event handlers are labelled by position rather than key, e.g. EventHandlers[0] =
			// followed by the string.
			i2 = getEventHandlersCount();
			if(i2 != 0)
				for( i1 =0 ; i1 < getEventHandlersCount(); i1++)
				{
					if( i1 != 0)
					sb.append(LINE_SEPARATOR);
					fillWithIndentation(sb, indent);
					sb.append("EventHandlers[");
					sb.append(i1);
					sb.append("] = ");
					sb.append(getEventHandler(i1));
				}
			 else
			 {
				fillWithIndentation(sb, indent);
				sb.append("EventHandlers... 0 items.");
			 }

		// The superclass report is appended last into the same buffer, which is also returned.
		super.toReportString(indent,sb);
		dc.exit();
		return sb;
	}

	/**
	 * Deep copy: super.clone yields a copy that would share the collections, so each is replaced
	 * by a new one filled with clones of every child under the same key. Event handler strings go
	 * by reference into a new Vector, which is enough because String is immutable; later edits to
	 * either object's lists do not affect the other.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = cloneContext;	
		dc.entry();	
      XftApplicationParmHandler po;

			po = (XftApplicationParmHandler)super.clone();
				// A new HashArray is needed before filling; otherwise put would add into the
				// collection still shared with this object.
				po.thresholds = new HashArray();
				Enumeration enumeration = this.thresholds.keys();
				while(enumeration.hasMoreElements())
				{
						String key = (String)enumeration.nextElement();
						po.thresholds.put(key,((ThresholdParm)this.thresholds.get(key)).clone());
				}
				po.locators = new HashArray();
				enumeration = this.locators.keys();
				while(enumeration.hasMoreElements())
				{
						String key = (String)enumeration.nextElement();
						po.locators.put(key,((XftEntryAdder)this.locators.get(key)).clone());
				}
				po.documents = new HashArray();
				enumeration = this.documents.keys();
				while(enumeration.hasMoreElements())
				{
						String key = (String)enumeration.nextElement();
						po.documents.put(key,((XftDocumentUsageParmHandler)this.documents.get(key)).clone());
				}
				po.eventHandlers = new Vector();
				for(int i = 0; i < this.eventHandlers.size(); ++i)
				{
					po.eventHandlers.addElement(this.eventHandlers.elementAt(i));
				}

		dc.exit();
		return po;
	}

   /**
    * Count of thresholds, 0 when empty; writeObjects and toReportString use it as the array length
    * and loop bound.
    */
   public int getThresholdsSize()
   {
      DebugContext dc = thresholdsSizeContext;
      dc.entry();
      int size = thresholds.size();
      dc.exit(size);
      return size;
   }

   public Enumeration getThresholdsKeys()
   {
      DebugContext dc = thresholdsKeysContext;
      dc.entry();
      dc.exit();
      return thresholds.keys();
   }

   public Iterator getThresholdsElements()
   {
      return thresholds.elements();
   }

   /**
    * Key and position conversions delegate to HashArray, letting callers move between index-based
    * and name-based access to the same entry.
    */
   public Object getThresholdsKey(int index)
   {
      return thresholds.getKeyFor(index);
   }

   public int getThresholdsIndex(Object key)
   {
      return thresholds.getIndexFor(key);
   }

   /**
    * Positional lookup; the result is cast to ThresholdParm, so the collection must hold only
    * ThresholdParm objects.
    */
   public ThresholdParm getThreshold(int index)
   {
      DebugContext dc = thresholdsContext;
      dc.entry();
      ThresholdParm returnValue = (ThresholdParm)thresholds.get(index);
      dc.exit(returnValue);
      return returnValue;
   }

	/**
	 * Stores newObject at position index under the key its getPoKey returns; newObject must also
	 * be an XftThresholdParmHandler, or the cast throws ClassCastException before anything is
	 * stored.
	 */
	public void insertThreshold(ThresholdParm newObject,int index) throws ParmException
	{
		DebugContext dc = putThresholdsContext;
		dc.entry();
      thresholds.put(((XftThresholdParmHandler)newObject).getPoKey(),newObject,index);
		dc.exit();
	}

   public void removeThreshold(int index)
   {
      DebugContext dc = removeThresholdsContext;
      dc.entry();
      thresholds.remove(index);
      dc.exit();
   }

   /**
    * Name-based lookup against the getPoKey value the entry was added under.
    */
   public ThresholdParm getThresholdByName(String key)
   {
      DebugContext dc = thresholdsContext;
      dc.entry();
      ThresholdParm returnValue = (ThresholdParm)thresholds.get(key);
      dc.exit(returnValue);
      return returnValue;
   }

	/**
	 * Adds under the key from getPoKey, with the same XftThresholdParmHandler requirement as
	 * insertThreshold; applyParmObjectByName uses this for thresholds children.
	 */
	public void addThreshold(ThresholdParm newObject) throws ParmException
	{
		DebugContext dc = putThresholdsContext;
		dc.entry();
      thresholds.put(((XftThresholdParmHandler)newObject).getPoKey(),newObject);
		dc.exit();
	}

   public void removeThresholdByName(String key)
   {
      DebugContext dc = removeThresholdsContext;
      dc.entry();
      thresholds.remove(key);
      dc.exit();
   }

	public void clearThresholds()
	{
		DebugContext dc = clearThresholdsContext;
		dc.entry();
		thresholds.clear();
		dc.exit();
	}
   /**
    * Count of locators, also the array length announced in writeObjects.
    */
   public int getLocatorsSize()
   {
      DebugContext dc = locatorsSizeContext;
      dc.entry();
      int size = locators.size();
      dc.exit(size);
      return size;
   }

   public Enumeration getLocatorsKeys()
   {
      DebugContext dc = locatorsKeysContext;
      dc.entry();
      dc.exit();
      return locators.keys();
   }

   public Iterator getLocatorsElements()
   {
      return locators.elements();
   }

   public Object getLocatorsKey(int index)
   {
      return locators.getKeyFor(index);
   }

   public int getLocatorsIndex(Object key)
   {
      return locators.getIndexFor(key);
   }

   public XftEntryAdder getLocator(int index)
   {
      DebugContext dc = locatorsContext;
      dc.entry();
      XftEntryAdder returnValue = (XftEntryAdder)locators.get(index);
      dc.exit(returnValue);
      return returnValue;
   }

	/**
	 * Same pattern as insertThreshold: newObject must be an XftLocatorParmHandler for its key to
	 * be read.
	 */
	public void insertLocator(XftEntryAdder newObject,int index) throws ParmException
	{
		DebugContext dc = putLocatorsContext;
		dc.entry();
      locators.put(((XftLocatorParmHandler)newObject).getPoKey(),newObject,index);
		dc.exit();
	}

   public void removeLocator(int index)
   {
      DebugContext dc = removeLocatorsContext;
      dc.entry();
      locators.remove(index);
      dc.exit();
   }

   public XftEntryAdder getLocatorByName(String key)
   {
      DebugContext dc = locatorsContext;
      dc.entry();
      XftEntryAdder returnValue = (XftEntryAdder)locators.get(key);
      dc.exit(returnValue);
      return returnValue;
   }

	/**
	 * Used by applyParmObjectByName for locators children; the key comes from
	 * XftLocatorParmHandler.getPoKey.
	 */
	public void addLocator(XftEntryAdder newObject) throws ParmException
	{
		DebugContext dc = putLocatorsContext;
		dc.entry();
      locators.put(((XftLocatorParmHandler)newObject).getPoKey(),newObject);
		dc.exit();
	}

   public void removeLocatorByName(String key)
   {
      DebugContext dc = removeLocatorsContext;
      dc.entry();
      locators.remove(key);
      dc.exit();
   }

	public void clearLocators()
	{
		DebugContext dc = clearLocatorsContext;
		dc.entry();
		locators.clear();
		dc.exit();
	}
   public int getDocumentsSize()
   {
      DebugContext dc = documentsSizeContext;
      dc.entry();
      int size = documents.size();
      dc.exit(size);
      return size;
   }

   public Enumeration getDocumentsKeys()
   {
      DebugContext dc = documentsKeysContext;
      dc.entry();
      dc.exit();
      return documents.keys();
   }

   public Iterator getDocumentsElements()
   {
      return documents.elements();
   }

   public Object getDocumentsKey(int index)
   {
      return documents.getKeyFor(index);
   }

   public int getDocumentsIndex(Object key)
   {
      return documents.getIndexFor(key);
   }

   public XftDocumentUsageParmHandler getDocument(int index)
   {
      DebugContext dc = documentsContext;
      dc.entry();
      XftDocumentUsageParmHandler returnValue = (XftDocumentUsageParmHandler)documents.get(index);
      dc.exit(returnValue);
      return returnValue;
   }

	/**
	 * The key comes from XftDocumentParmHandler.getPoKey, so a document usage object passed here
	 * must also be of that type.
	 */
	public void insertDocument(XftDocumentUsageParmHandler newObject,int index) throws ParmException
	{
		DebugContext dc = putDocumentsContext;
			dc.entry();
      documents.put(((XftDocumentParmHandler)newObject).getPoKey(),newObject,index);
		dc.exit();
	}

   public void removeDocument(int index)
   {
      DebugContext dc = removeDocumentsContext;
      dc.entry();
      documents.remove(index);
      dc.exit();
   }

   public XftDocumentUsageParmHandler getDocumentByName(String key)
   {
      DebugContext dc = documentsContext;
      dc.entry();
      XftDocumentUsageParmHandler returnValue = (XftDocumentUsageParmHandler)documents.get(key);
      dc.exit(returnValue);
      return returnValue;
   }

	/**
	 * Adds a document; applyParmObjectByName routes documents children here.
	 */
	public void addDocument(XftDocumentUsageParmHandler newObject) throws ParmException
	{
		DebugContext dc = putDocumentsContext;
			dc.entry();
      documents.put(((XftDocumentParmHandler)newObject).getPoKey(),newObject);
		dc.exit();
	}

   public void removeDocumentByName(String key)
   {
      DebugContext dc = removeDocumentsContext;
      dc.entry();
      documents.remove(key);
      dc.exit();
   }

	public void clearDocuments()
	{
		DebugContext dc = clearDocumentsContext;
		dc.entry();
		documents.clear();
		dc.exit();
	}
	public String getWholePageThreshold()
	{
		DebugContext dc = wholePageThresholdContext;
		dc.entry();
		String returnValue = wholePageThreshold;
		dc.exit(returnValue);
		return returnValue;	
	}
	/**
	 * Stores the value unchanged; the empty string is the default and is what
	 * isWholePageThresholdDefault tests for.
	 */
	public void setWholePageThreshold(String wholePageThreshold) throws ParmException
	{
		DebugContext dc = setWholePageThresholdContext;
		dc.entry();
		if(dc.isEnabled(5))
			dc.log(5,"value = "+wholePageThreshold);
		this.wholePageThreshold = wholePageThreshold;
		dc.exit();
	}
	/**
	 * No validation or conversion: the raw text from setParmByName is stored as is.
	 */
	private void parseWholePageThreshold(String value) throws ParmException
	{
		DebugContext dc = parseWholePageThresholdContext;
		dc.entry();
		setWholePageThreshold(value);
		dc.exit();
	}
	/**
	 * Default means exactly the empty string; a value of only spaces counts as set.
	 */
	private boolean isWholePageThresholdDefault()
	{
		return this.wholePageThreshold.equals("");
	}

	public boolean getCacheAllResults()
	{
		DebugContext dc = cacheAllResultsContext;
		dc.entry();
		boolean returnValue = cacheAllResults;
		dc.exit(returnValue);
		return returnValue;	
	}
	public void setCacheAllResults(boolean cacheAllResults) throws ParmException
	{
		DebugContext dc = setCacheAllResultsContext;
		dc.entry();
		if(dc.isEnabled(5))
			dc.log(5,"value = "+cacheAllResults);
		this.cacheAllResults = cacheAllResults;
		dc.exit();
	}
	/**
	 * BooleanParser turns the text into a boolean; a NumberFormatException from it is rethrown as
	 * a ParmException with INVALID_BOOLEAN naming the property and the rejected value, so callers
	 * of setParmByName see one exception type.
	 */
	private void parseCacheAllResults(String value) throws ParmException
	{
		DebugContext dc = parseCacheAllResultsContext;
		dc.entry();
		try 
		{
			setCacheAllResults(BooleanParser.parseBoolean(value));
		}catch(NumberFormatException e){
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,"CacheAllResults",value));
		}
		dc.exit();
	}
	/**
	 * Default is false, matching init and the metadata.
	 */
	private boolean isCacheAllResultsDefault()
	{
		return !this.cacheAllResults;
	}

	public boolean getWholePageIncFormText()
	{
		DebugContext dc = wholePageIncFormTextContext;
		dc.entry();
		boolean returnValue = this.wholePageIncFormText;
		dc.exit(returnValue);
		return returnValue;	
	}
	public void setWholePageIncFormText(boolean wholePageIncFormText) throws ParmException
	{
		DebugContext dc = setWholePageIncFormTextContext;
		dc.entry();
		if(dc.isEnabled(5))
			dc.log(5,"value = "+wholePageIncFormText);
		this.wholePageIncFormText = wholePageIncFormText;
		dc.exit();
	}
	/**
	 * Same conversion and error wrapping as parseCacheAllResults, reported under
	 * WholePageIncFormText.
	 */
	private void parseWholePageIncFormText(String value) throws ParmException
	{
		DebugContext dc = parseWholePageIncFormTextContext;
		dc.entry();
		try 
		{
			setWholePageIncFormText(BooleanParser.parseBoolean(value));
		}catch(NumberFormatException e){
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,"WholePageIncFormText",value));
		}
		dc.exit();
	}
	private boolean isWholePageIncFormTextDefault()
	{
		return !this.wholePageIncFormText;
	}

	public int getEventHandlersCount()
	{
		DebugContext dc = eventHandlersCountContext;
		dc.entry();
		int count = this.eventHandlers.size();
		dc.exit(count);
		return count;
	}
	/**
	 * The index must lie from 0 to the count minus one; Vector.elementAt throws
	 * ArrayIndexOutOfBoundsException otherwise.
	 */
	public String getEventHandler(int index)
	{
		DebugContext dc = eventHandlersContext;
		dc.entry();
		String value = (String)this.eventHandlers.elementAt(index);
		dc.exit(value);
		return value;	
	}
	/**
	 * Appends at the end; duplicates are kept, so adding the same handler twice lists it twice.
	 */
	public void addEventHandler(String value) throws ParmException
	{
		DebugContext dc = addEventHandlersContext;
		dc.entry();
		this.eventHandlers.addElement(value);
		dc.exit();
	}
	/**
	 * Replaces the entry at an existing index; it cannot grow the list, since Vector.set throws
	 * for an index at or beyond the size.
	 */
	public void setEventHandler(int index,String value) throws ParmException
	{
		DebugContext dc = addEventHandlersContext;
		dc.entry();
		this.eventHandlers.set(index,value);
		dc.exit();
	}
	/**
	 * Later entries shift down by one, so indexes taken before the call may now point at different
	 * handlers.
	 */
	public void removeEventHandler(int index)
	{
		DebugContext dc = removeEventHandlersContext;
		dc.entry();
		this.eventHandlers.removeElementAt(index);
		dc.exit();
	}
	public void removeAllEventHandlers()
	{
		DebugContext dc = removeAllEventHandlersContext;
		dc.entry();
		this.eventHandlers.removeAllElements();
		dc.exit();
	}
	/**
	 * Each EventHandlers setting adds one entry rather than replacing the list; setting it three
	 * times yields three handlers, and only init or removeAllEventHandlers empties it.
	 */
	private void parseEventHandlers(String value) throws ParmException
	{
		DebugContext dc = parseEventHandlersContext;
		dc.entry();
		this.addEventHandler(value);
		dc.exit();
	}

  /**
   * Reads a property by case-insensitive name. Collections come back as the field objects
   * themselves, so changes made through them affect this handler, and the flags come back as the
   * strings true or false. Unknown names, and a wholePageThreshold holding null, fall through to
   * the superclass.
   */
  public Object getParmByName(String name)
  {
    Object returnValue = null;

		if(name.equalsIgnoreCase("thresholds"))
			returnValue =this.thresholds;
		else if(name.equalsIgnoreCase("locators"))
			returnValue =this.locators;
		else if(name.equalsIgnoreCase("documents"))
			returnValue =this.documents;
		else if(name.equalsIgnoreCase("wholePageThreshold"))
			returnValue =this.wholePageThreshold;
		else if(name.equalsIgnoreCase("cacheAllResults"))
			returnValue =this.cacheAllResults+"";
		else if(name.equalsIgnoreCase("wholePageIncFormText"))
			returnValue =this.wholePageIncFormText+"";
		else if(name.equalsIgnoreCase("eventHandlers"))
			returnValue =this.eventHandlers;
    if(returnValue == null)
      returnValue = super.getParmByName(name);
    return returnValue;
  }
	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}

	/**
	 * Same name mapping as getParmByName, returning the static metadata instead of the value;
	 * unknown names go to the superclass.
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo returnValue = null;

		if(name.equalsIgnoreCase("thresholds"))
			returnValue = thresholdsInfo;
		else if(name.equalsIgnoreCase("locators"))
			returnValue = locatorsInfo;
		else if(name.equalsIgnoreCase("documents"))
			returnValue = documentsInfo;
		else if(name.equalsIgnoreCase("wholePageThreshold"))
			returnValue = wholePageThresholdInfo;
		else if(name.equalsIgnoreCase("cacheAllResults"))
			returnValue = cacheAllResultsInfo;
		else if(name.equalsIgnoreCase("wholePageIncFormText"))
			returnValue = wholePageIncFormTextInfo;
		else if(name.equalsIgnoreCase("eventHandlers"))
			returnValue = eventHandlersInfo;
		if(returnValue == null)
			returnValue = super.getParmInfoByName(name);
		return returnValue;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

   /**
    * Factory for child element names: returns a new, empty object of the type the named collection
    * holds, for the caller to fill and then pass to applyParmObjectByName; other names are left to
    * the superclass.
    */
   public ParmHandler getParmObjectByName(String name)
   {
      ParmHandler returnValue = null;

      if(name.equalsIgnoreCase("thresholds"))
        returnValue = new ThresholdParm();
    else if(name.equalsIgnoreCase("locators"))
        returnValue = new XftEntryAdder();
    else if(name.equalsIgnoreCase("documents"))
        returnValue = new XftDocumentUsageParmHandler();
      if(returnValue == null)
      {
         returnValue = super.getParmObjectByName(name);
      }
      return returnValue;
   }
   /**
    * Adds a filled child to the matching collection under its own key; the object must be of the
    * type getParmObjectByName creates for that name, or the cast fails.
    */
   public void applyParmObjectByName(String name,ParmHandler object)throws ParmException
   {
      if(name.equalsIgnoreCase("thresholds"))
         addThreshold((ThresholdParm)object);
        else if(name.equalsIgnoreCase("locators"))
         addLocator((XftEntryAdder)object);
        else if(name.equalsIgnoreCase("documents"))
         addDocument((XftDocumentUsageParmHandler)object);
      else
         super.applyParmObjectByName(name,object);
   }

   /**
    * Element name toWriter uses when none is given.
    */
   public String getParmDefaultNode()
   {
      return "XftApplication";
   }

}
