/*
 * Holds the parameters that decide which index entries are matched: an on/off flag, an index type,
 * a match type and an ordered list of match definitions. String values arrive through
 * setParmByName, which parses them and stores them. Nested definitions arrive through
 * getParmObjectByName and applyParmObjectByName, and the typed setters and list methods change the
 * same fields directly. toWriter writes one element, with the three scalar values as attributes
 * followed by the definitions as an array. Names and work not handled here are passed on to
 * ParmHandler.
 */
package com.selverix.d2e.transform.common.xif.index.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Parameters for define which index entries should be matched
 *
 */
public abstract class AbstractIndexEntriesToMatchParmHandler extends ParmHandler 
{

	/**
	 * The default strings given here ("false", "Page", "MatchAny") agree with the values init sets
	 * and with isDisabled, isIndexTypeDefault and isMatchTypeDefault; changing one default means
	 * changing all three places to keep them consistent.
	 */
	static final PropertyInfo ENABLED_INFO =
		PropertyInfo.newBoolean(
			"Enabled",
			0,
			"false",
			"If set to true, index entries will be matched.");

	static final PropertyInfo INDEX_TYPE_INFO =
		PropertyInfo.newEnum(
			"IndexType",
			0,
			new String[] { "Document", "Page" },
			"com.selverix.d2e.transform.common.xif.index.parm.IndexTypeEnum",
			"Page",
			"Determines the whether the match applies to the entire document or to a single page. Note: This parameter has no effect in the Document Breaking component.");


	/**
	 * The class string names cvd, whose constants MATCH_ANY and MATCH_ALL carry exactly these two
	 * labels.
	 */
	static final PropertyInfo MATCH_TYPE_INFO =
		PropertyInfo.newEnum(
			"MatchType",
			0,
			new String[] { "MatchAny", "MatchAll" },
			"com.selverix.d2e.transform.common.xif.index.parm.cvd", 
			"MatchAny",
			"Specifies what constitutes a match. MatchAny requires that at least one of the entries is matched. MatchAll requires that all of the entries are matched.");


	/**
	 * Describes the nested list, whose elements are gvd objects; it is the one property here that
	 * setParmByName does not handle.
	 */
	static final PropertyInfo MATCH_DEFINITIONS_INFO =
		PropertyInfo.newObject(
			"MatchDefinitions",
			1,
			"com.selverix.d2e.transform.common.xif.index.parm.gvd", 
			"");
			


	/**
	 * One debug context per method; setters and setParmByName check isEnabled(5) before logging,
	 * so the message string is only built when that level is on.
	 */
	private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.init");
	private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.setParmByName");
	private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.writeXml");
	private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.toString");
	private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.clone");
	private static final DebugContext getEnabledDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.getEnabled");
	private static final DebugContext setEnabledDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.setEnabled");
	private static final DebugContext parseEnabledDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.parseEnabled");
	private static final DebugContext getIndexTypeDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.getIndexType");
	private static final DebugContext setIndexTypeDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.setIndexType");
	private static final DebugContext parseIndexTypeDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.parseIndexType");
	private static final DebugContext getMatchTypeDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.getMatchType");
	private static final DebugContext setMatchTypeDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.setMatchType");
	private static final DebugContext parseMatchTypeDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.parseMatchType");
	private static final DebugContext getMatchDefinitionsCountDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.getMatchDefinitionsCount");
	private static final DebugContext getMatchDefinitionsDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.getMatchDefinitions");
	private static final DebugContext addMatchDefinitionsDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.addMatchDefinitions");
	private static final DebugContext removeMatchDefinitionsDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.removeMatchDefinitions");
	private static final DebugContext removeAllMatchDefinitionsDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler.removeAllMatchDefinitions");

	/**
	 * Shared tips applied before the start element and reapplied after each nested definition is
	 * written.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Current values; init resets them, and the parse methods and typed setters change them.
	 */
	protected boolean enabled;
	protected IndexTypeEnum indexType;
	protected cvd matchType;
	/**
	 * Keeps definitions in insertion order, which is the order they are written and reported; it
	 * is initialized here so it already exists when the constructor's init call clears it.
	 */
	protected Vector matchDefinitions = new Vector();
	/**
	 * Single shared metadata instance returned by getParmInfo.
	 */
	static public final IndexEntriesToMatchParmInfo PARM_INFO = new IndexEntriesToMatchParmInfo(); 

	/**
	 * Class constructor.
	 */
	public AbstractIndexEntriesToMatchParmHandler()
	{
		// Field initializers have already run at this point, so init can clear matchDefinitions
		// safely.
		init();
	}

	/**
	 * Initialize parameter values to their defaults.
	 */
	public void init()
	{
		DebugContext cDc = initDc;
		cDc.entry();
		// Base-class state is reset first, then the four fields here return to the values that
		// isDefault treats as defaults.
		super.init();
		enabled = false;
		indexType = IndexTypeEnum.PAGE;
		matchType = cvd.MATCH_ANY;
		matchDefinitions.clear();
		cDc.exit();
	}

	/**
	 * Set generic parm handler (use parm strings).
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext cDc = setParmByNameDc;
		cDc.entry();
		if( cDc.isEnabled(5) )
		{
			cDc.log( 5, "name=" + name + " : value=" + value );
		}
		// Names match case-insensitively, so "enabled" and "ENABLED" both reach parseEnabled; any
		// other name, including matchDefinitions, goes to the base class. A parse failure throws
		// before the field is set.
		if (name.equalsIgnoreCase("Enabled"))
			parseEnabled(value);
		else if (name.equalsIgnoreCase("IndexType"))
			parseIndexType(value);
		else if (name.equalsIgnoreCase("MatchType"))
			parseMatchType(value);
		else
			super.setParmByName(name, value);
		cDc.exit();
	}


	/**
	 * Writes out the xml for this handler
	 * @param writer the writer to send output to
	 * @param withClass if true the class name is written with the start element
	 * @param nodeName the element name, or null/empty for the default node
	 */
	public void toWriter(IParmObjectWriter writer, boolean withClass, String nodeName) throws IOException {
		String node;
		// A null or empty name falls back to getParmDefaultNode, so the element is written as
		// IndexEntriesToMatch.
		if (nodeName==null || nodeName.length()==0) node = getParmDefaultNode();
		else node = nodeName;

		writer.setWritingTips(WRITING_TIPS);
		if (withClass) {
			// The runtime class name is used, so a subclass such as IndexEntriesToMatchParmHandler
			// records its own name rather than this abstract class.
			writer.startElement(node, this.getClass().getName());
		} else {
			writer.startElement(node);
		}

		// Scalar values go out as attributes before the nested definitions, and the element is
		// then closed with the same node name.
		writePrimatives(writer);
		writeObjects(writer);
  
		writer.endElement(node);
	}


	/**
	 * write out the primative attributes of this parm
	 * @param writer the writer to put the output on
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		// Each value is written when the writer wants defaults or when the value differs from its
		// default. Example: with defaults unwanted, enabled false, indexType Document and
		// matchType MatchAny, only indexType="Document" is written.
		boolean suppressDefaults = !writer.wantsDefaults();

		if (!suppressDefaults || !isDisabled()) writer.writePrimativeAsAttribute("enabled", getEnabled()+"");
		if (!suppressDefaults || !isIndexTypeDefault()) writer.writePrimativeAsAttribute("indexType", getIndexType().toString());
		if (!suppressDefaults || !isMatchTypeDefault()) writer.writePrimativeAsAttribute("matchType", getMatchType().toString());
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		writer.wantsDefaultObjects();
		Iterator it = matchDefinitions.iterator();
		// beginArray and endArray are still called when the list is empty, with a count of zero.
		writer.beginArray(getMatchDefinitionsCount());
		while (it.hasNext())
		{
			// Each element is written under the name matchDefinitions, the same name
			// getParmObjectByName and applyParmObjectByName recognise.
			writeObject(writer, (gvd)it.next(), false, "matchDefinitions");
			// restore the tips after the nested object has written itself
			writer.setWritingTips(WRITING_TIPS);
		}
		writer.endArray();

		super.writeObjects(writer);
	}

	public boolean isDefault()
	{
		// Default only when every own value is at its default, the list is empty, and the base
		// class also reports default.
		if (!isDisabled())              return false;
		if (!isIndexTypeDefault())      return false;
		if (!isMatchTypeDefault())      return false;
		if (getMatchDefinitionsCount() > 0) return false;

		return super.isDefault();
	}

	/**
	 @return true if object and this are the same.
	 */
	public boolean equals(Object otherObj)
	{
		if (otherObj == null) return false; //make sure not null
		// Any instance of this class or a subclass can compare equal, so a subclass holding the
		// same values matches.
		if (!(otherObj instanceof AbstractIndexEntriesToMatchParmHandler)) return false;

		AbstractIndexEntriesToMatchParmHandler other = (AbstractIndexEntriesToMatchParmHandler)otherObj;

		//test primatives, if any predicate is true then objects are not equal
		if (enabled != other.enabled)              return false;
		// Enum values are compared by reference; for cvd this works because init and fromString
		// hand out its shared constants.
		if (indexType != other.indexType)          return false;
		if (matchType != other.matchType)          return false;
		// Vector.equals compares definitions pairwise in order, so the same definitions in a
		// different order are not equal.
		if (!matchDefinitions.equals(other.matchDefinitions)) return false;

		return super.equals(otherObj);
	}

	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer buffer)
	{
		DebugContext cDc = toStringDc;
		cDc.entry();

		// At indent 0 this writes three lines, Enabled = ..., IndexType = ... and MatchType = ...,
		// then either MatchDefinitions...0 items. or, for each definition, a
		// MatchDefinitions[i]... header followed by that definition's report at indent + 4.
		fillWithIndentation(buffer, indent);
			buffer.append("Enabled = ");
			buffer.append(getEnabled());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, indent);
			buffer.append("IndexType = ");
			buffer.append(getIndexType().toString());
		buffer.append(LINE_SEPARATOR);
  
		fillWithIndentation(buffer, indent);
			buffer.append("MatchType = ");
			buffer.append(getMatchType().toString());
		buffer.append(LINE_SEPARATOR);

		if (getMatchDefinitionsCount() != 0)
		{
			for (int i = 0; i < getMatchDefinitionsCount(); i++)
			{
				// Separators go between definitions, not before the first one.
				if (i != 0) buffer.append(LINE_SEPARATOR);
	
				fillWithIndentation(buffer, indent);
					buffer.append("MatchDefinitions[");
					buffer.append(i);
					buffer.append("]...");
					buffer.append(LINE_SEPARATOR);
				((MatchDefinitionParmHandler)getMatchDefinition(i)).toReportString(indent + 4, buffer);
			}
		}
		else
		{
			fillWithIndentation(buffer, indent);
				buffer.append("MatchDefinitions...0 items.");
		}

		//output rest
		super.toReportString(indent, buffer);
		cDc.exit();
		return buffer;
	}

	public Object clone() throws CloneNotSupportedException
	{
		DebugContext cDc = cloneDc;
		cDc.entry();

		//allow base class to handle all primatives
		AbstractIndexEntriesToMatchParmHandler clone = (AbstractIndexEntriesToMatchParmHandler)super.clone();

		//clone vector
		clone.matchDefinitions = new Vector();
		// The clone gets its own Vector, filled with each definition's clone(), so adding or
		// removing definitions on one handler leaves the other's list unchanged.
		for (int i = 0; i < this.matchDefinitions.size(); i++)
			clone.matchDefinitions.addElement(((gvd)this.matchDefinitions.elementAt(i)).clone());

		cDc.exit();
		return clone;
	}


	/**
	 * Get the Enabled value.
	 * @return      The parameter value.
	 */
	public boolean getEnabled()
	{
		DebugContext cDc = getEnabledDc;
		cDc.entry();
		boolean value = this.enabled;
		cDc.exit(value);
		return value;
	}

	/**
	 * Set the Enabled value.
	 * @param value new property value
	 */
	public void setEnabled(boolean value) throws ParmException
	{
		DebugContext cDc = setEnabledDc;
		cDc.entry();
		if( cDc.isEnabled(5) )
		{
			cDc.log( 5, "value = " + value);
		}
		// Stored as given; parseEnabled is the path that validates string input.
		this.enabled = value;
		cDc.exit();
	}

	/**
	 * parse the boolean string, set the value
	 */
	private void parseEnabled(String value) throws ParmException
	{
		DebugContext cDc = parseEnabledDc;
		cDc.entry();
		try
		{
			// BooleanParser signals bad text with NumberFormatException, which becomes an
			// INVALID_BOOLEAN ParmException naming Enabled; setEnabled is never reached, so the
			// old value stays.
			setEnabled(BooleanParser.parseBoolean(value));
		}
		catch (NumberFormatException e)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled", value));
		}
		cDc.exit();
	}

	/**
	 * check if enabled has default value
	 */
	private boolean isDisabled()
	{
		// enabled defaults to false, so this is true exactly when enabled is at its default.
		return !this.enabled;
	}


	/**
	 * Get the IndexType value.
	 * @return      The parameter value.
	 */
	public IndexTypeEnum getIndexType()
	{
		DebugContext cDc = getIndexTypeDc;
		cDc.entry();
		IndexTypeEnum value = this.indexType;
		cDc.exit(value);
		return value;
	}

	/**
	 * Set the IndexType value.
	 * @param value new property value
	 */
	public void setIndexType(IndexTypeEnum value) throws ParmException
	{
		DebugContext cDc = setIndexTypeDc;
		cDc.entry();
		if( cDc.isEnabled(5) )
		{
			cDc.log( 5, "value = " + value);
		}
		this.indexType = value;
		cDc.exit();
	}

	/**
	 * parse the string
	 */
	private void parseIndexType(String value) throws ParmException
	{
		DebugContext cDc = parseIndexTypeDc;
		cDc.entry();
		// Errors in the string are raised by IndexTypeEnum.parseString; the field is left unchanged in that
		// case.
		setIndexType(IndexTypeEnum.parseString(value));
		cDc.exit();
	}

	/**
	 * check if indexType has default value
	 */
	private boolean isIndexTypeDefault()
	{
		// Page is the default set by init and declared in INDEX_TYPE_INFO.
		return indexType == IndexTypeEnum.PAGE;
	}


	/**
	 * Get the MatchType value.
	 * @return      The parameter value.
	 */
	public cvd getMatchType()
	{
		DebugContext cDc = getMatchTypeDc;
		cDc.entry();
		cvd value = this.matchType;
		cDc.exit(value);
		return value;
	}

	/**
	 * Set the MatchType value.
	 * @param value new property value
	 */
	public void setMatchType(cvd value) throws ParmException
	{
		DebugContext cDc = setMatchTypeDc;
		cDc.entry();
		if( cDc.isEnabled(5) )
		{
			cDc.log( 5, "value = " + value);
		}
		this.matchType = value;
		cDc.exit();
	}

	/**
	 * parse the string.
	 */
	private void parseMatchType(String value) throws ParmException
	{
		DebugContext cDc = parseMatchTypeDc;
		cDc.entry();
		// fromString accepts MatchAny or MatchAll in any case and throws ParmException otherwise,
		// and in that case matchType keeps its current value.
		setMatchType(cvd.fromString(value));
		cDc.exit();
	}

	/**
	 * check if MatchType has default value
	 */
	private boolean isMatchTypeDefault()
	{
		// MatchAny is the default set by init and declared in MATCH_TYPE_INFO.
		return matchType == cvd.MATCH_ANY;
	}




	/**
	 * Get the MatchDefinitions count.
	 * @return The MatchDefinitions count.
	 */
	public int getMatchDefinitionsCount()
	{
		DebugContext cDc = getMatchDefinitionsCountDc;
		cDc.entry();
		int value = matchDefinitions.size();
		cDc.exit(value);
		return(value);
	}

	/**
	 * Get the MatchDefinitions value.
	 * @param index The index of the MatchDefinitions value to get.
	 * @return      The parameter value.
	 */
	public gvd getMatchDefinition(int index)
	{
		DebugContext cDc = getMatchDefinitionsDc;
		cDc.entry();
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count -
		// 1.
		gvd value = (gvd)matchDefinitions.elementAt(index);
		cDc.exit(value);
		return(value);
	}

	/**
	 * Add a match definition.
	 */
	public void addMatchDefinition(gvd value) throws ParmException
	{
		DebugContext cDc = addMatchDefinitionsDc;
		cDc.entry();
		// Appends without checking for duplicates, so the same object added twice appears twice.
		matchDefinitions.addElement(value);
		cDc.exit();
	}

	/**
	 * Remove a match definition.
	 */
	public void removeMatchDefinition(int index)
	{
		DebugContext cDc = removeMatchDefinitionsDc;
		cDc.entry();
		// Later definitions shift down by one, so any index a caller holds past this point now
		// refers to the next element.
		matchDefinitions.removeElementAt(index);
		cDc.exit();
	}

	/**
	 * remove all the match definitions
	 */
	public void removeAllMatchDefinitions()
	{
		DebugContext cDc = removeAllMatchDefinitionsDc;
		cDc.entry();
		matchDefinitions.removeAllElements();
		cDc.exit();
	}

	/**
	 * generic parm getter
	 */
	public Object getParmByName(String name)
	{
		Object value = null;
		// Scalar values come back as strings, for example enabled true gives "true";
		// matchDefinitions returns the live Vector itself, so changes made through it alter this
		// handler. Unknown names leave value null and are passed to the base class.
		if (name.equalsIgnoreCase("enabled"))
			value = enabled+"";
		else if (name.equalsIgnoreCase("indexType"))
			value = indexType.toString();
		else if (name.equalsIgnoreCase("matchType"))
			value = matchType.toString();
		else if (name.equalsIgnoreCase("matchDefinitions"))
		{
			value = matchDefinitions;
		}

		//if not found, look to base class
		if (value == null)
			value = super.getParmByName(name);

		return value;
	}

	public IParmInfo getParmInfo() 
	{
		return PARM_INFO;
	}

	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo value = null;
		// Same names as getParmByName, matched ignoring case, with unmatched names passed to the
		// base class.
		if (name.equalsIgnoreCase("enabled"))
			value = ENABLED_INFO;
		else if (name.equalsIgnoreCase("indexType"))
			value = INDEX_TYPE_INFO;
		else if (name.equalsIgnoreCase("matchType"))
			value = MATCH_TYPE_INFO;
		else if (name.equalsIgnoreCase("matchDefinitions"))
			value = MATCH_DEFINITIONS_INFO;

		//if not found, look to base class
		if (value == null)
			value = super.getParmInfoByName(name);

		return value;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	/**
	 * If parm name is an object return the object, otherwise null.
	 */
	public ParmHandler getParmObjectByName(String parmName)
	{
		ParmHandler value = null;
		if (parmName.equalsIgnoreCase("matchDefinitions"))
		{
			// A new, empty gvd is returned on each call; it joins the list only when passed to
			// applyParmObjectByName.
			value = new gvd();
		}
		if (value == null) value = super.getParmObjectByName(parmName);
		return value;
	}

	/**
	 * Apply a parsed child object to the parm with the given name.
	 */
	public void applyParmObjectByName(String parmName, ParmHandler object) throws ParmException
	{
		if (parmName.equalsIgnoreCase("matchDefinitions"))
		{
			// Each call appends one definition, so objects applied in sequence build the list in
			// that order.
			this.addMatchDefinition((gvd)object);
		}
		else super.applyParmObjectByName(parmName, object);
	}

	public String getParmDefaultNode()
	{
		// Element name that toWriter uses when no node name is passed.
		return "IndexEntriesToMatch";
	}
}
