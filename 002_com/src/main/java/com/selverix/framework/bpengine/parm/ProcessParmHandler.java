/*
 * Holds the settings of one process: a name that also serves as its key, an optional nested
 * ParmHandler of parameters, and an ordered list of output strings. Text properties come in
 * through setParmByName. Name replaces the name, and each Output value appends one more output;
 * other names go to the parent. toWriter opens one element, writes the name as an attribute, then
 * the nested parms, then the outputs as an array of CDATA values, and closes the element. init and
 * the constructor reset everything to an empty name and an empty output list, and reset any nested
 * parms in place.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
*Parm handler for a Process.
*
*/
public abstract class ProcessParmHandler extends ParmHandler
{
	// PROPERTY INFOS
	static final PropertyInfo PROPERTY_INFO_Name = PropertyInfo.newString("Name", 0, "", "", StringTypeEnum.ANY);
  /**
   * Returned by getParmInfoByName for "parms", which matches without regard to case.
   */
  static final PropertyInfo PROPERTY_INFO_Parms = PropertyInfo.newObject("Parms", 0, "ParmHandler", "");
  /**
   * Describes the repeatable Output property, where each parsed value is appended rather than
   * replacing earlier ones.
   */
  static final PropertyInfo PROPERTY_INFO_Output = PropertyInfo.newString("Output", 1, "", "", StringTypeEnum.ANY);

	// DEBUG CONTEXTS
	private static final DebugContext m_dcInit                      = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.init");
	/**
	 * Each traced method has its own debug context, taking entry and exit on it, so logging can be
	 * enabled for a single method.
	 */
	private static final DebugContext m_dcSetParmByName             = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml                  = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.writeXml");
	private static final DebugContext m_dcToString                  = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.toString");
	private static final DebugContext m_dcClone                     = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.clone");
	private static final DebugContext m_dcGetName                   = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getName");
	private static final DebugContext m_dcSetName                   = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.setName");
	private static final DebugContext m_dcParseName                 = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.parseName");
	private static final DebugContext m_dcGetPoKey                  = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getKey");
	private static final DebugContext m_dcSetPoKey                  = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.setKey");
	private static final DebugContext m_dcGetParms                  = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getParms");
	private static final DebugContext m_dcSetParms                  = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.setParms");
	private static final DebugContext m_dcGetOutputCount            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getOutputCount");
	private static final DebugContext m_dcGetOutput                 = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getOutput");
	private static final DebugContext m_dcAddOutput                 = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.addOutput");
	private static final DebugContext m_dcModifyOutput              = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.modifyOutput");
	private static final DebugContext m_dcRemoveOutput              = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.removeOutput");
	private static final DebugContext m_dcRemoveAllOutput           = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.removeAllOutput");
	private static final DebugContext m_dcParseOutput               = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.parseOutput");

	/**
	 * Reapplied after a nested object is written, so later output from this object uses these tips
	 * again whatever the nested write set.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	// Instance variables
	protected String          m_name;
	/**
	 * Optional nested parameters, where null means absent; every method here that reads it checks
	 * for null first.
	 */
	protected ParmHandler m_parms = null;
	/**
	 * Outputs kept in insertion order; elements are cast to String when read, so only Strings may
	 * be stored.
	 */
	protected Vector m_outputVector = new Vector();

	/** PARM START=com.selverix.framework.bpengine.parm.Process */

	/** PARM DESC=Constructor. */
	public ProcessParmHandler()
	{
		// Calls the private reset rather than init(), so construction neither enters the init
		// debug context nor calls super.init().
		privateInit();
	}

	/** PARM DESC=Initialize the variables to their defaults. */
	public void init()
	{
		DebugContext tdc = m_dcInit;
		tdc.entry();

		// This class's fields are reset before the parent's own reset runs.
		privateInit();

		// Call parent init() to complete the init.
		super.init();

		tdc.exit();
	}
	private void privateInit()
	{
		m_name = "";
		// An existing nested object is reset in place, not dropped, so m_parms stays non-null
		// after init and isDefault() still returns false.
		if (m_parms != null)
		{
			m_parms.init();
		}
		m_outputVector.clear();
	}

	/** PARM DESC=Set the named property to the specified value. */
	public void setParmByName(String in_name, String in_value) throws ParmException
	{
		DebugContext tdc = m_dcSetParmByName;
		tdc.entry();

		if (tdc.isEnabled(5))
		{
			tdc.log(5, "name=" + in_name + " : value=" + in_value);
		}

		// Names match without regard to case, so "name" and "NAME" both set the name; any other
		// name is left for the parent to handle.
		if (in_name.equalsIgnoreCase("Name"))
		{
			parseName(in_value);
		}
		else if(in_name.equalsIgnoreCase("Output"))
		{
			// Each Output value adds one entry, so three Output settings give three outputs;
			// nothing here clears earlier ones.
			parseOutput(in_value);
		}
		else
		{
			super.setParmByName(in_name, in_value);
		}

		tdc.exit();
	}

	/** PARM DESC=Write this object. */
	public void toWriter(IParmObjectWriter xmlp
	                    ,boolean           useclass
	                    ,String            name
	                    ) throws IOException
	{
		// A null or empty name falls back to getParmDefaultNode, so toWriter(w, false, "") starts
		// an element named Process.
		String node = ((name == null || name.length() == 0) ? getParmDefaultNode() : name);

		xmlp.setWritingTips(WRITING_TIPS);

		// With useclass, the runtime class name goes with the element, so a subclass writes its
		// own class name.
		if (useclass)
		{
			xmlp.startElement(node, this.getClass().getName());
		}
		else
		{
			xmlp.startElement(node);
		}

		// Attributes come before nested elements because the name is written as an attribute of
		// the element just started.
		writePrimatives(xmlp);

		writeObjects(xmlp);

		xmlp.endElement(node);
	}

	/** PARM DESC=Writes the primative nested variables for this object. */
	protected void writePrimatives(IParmObjectWriter xmlp) throws IOException
	{
		// An empty name is left out unless the writer asks for defaults.
		if (xmlp.wantsDefaults() || !isNameDefaultValue())
		{
			xmlp.writePrimativeAsAttribute("name", getName());
		}

		super.writePrimatives(xmlp);
	}

	/** PARM DESC=Writes the object nested variables for this object. */
	protected void writeObjects(IParmObjectWriter xmlp) throws IOException
	{
		// The objects are written whatever the writer wants.
		if (xmlp.wantsDefaultObjects() || true)
		{
			if(m_parms != null)
			{
				writeObject(xmlp, getParms(), true, "parms");
				// Restores this object's writing tips after the nested write.
				xmlp.setWritingTips(WRITING_TIPS);
			}

			Iterator it = m_outputVector.iterator();

			// The array is begun with the count even when it is zero, so an empty list still
			// yields a begin and end array pair.
			xmlp.beginArray(getOutputCount());

			while (it.hasNext())
			{
				// Each output is written as CDATA under the element name output, in list order.
				xmlp.writePrimativeAsCData("output", (String) it.next());
			}

			xmlp.endArray();
		}

		super.writeObjects(xmlp);
	}

	/** PARM DESC=Return true if this parm is in it's default state. */
	public boolean isDefault()
	{
		// A non-empty name, any nested parms object, or at least one output makes this
		// non-default; only otherwise is the parent consulted.
		if (!isNameDefaultValue())
		{
			return false;
		}

		if(m_parms != null)
		{
			return false;
		}

		if (getOutputCount() > 0)
		{
			return false;
		}

		return super.isDefault();
	}

	/** PARM DESC=Equals operator */
	public boolean equals(Object in_object)
	{
		if (in_object == null)
		{
			return false;
		}

		// Uses instanceof, so an instance of any subclass can compare equal here.
		if (! (in_object instanceof ProcessParmHandler))
		{
			return false;
		}

		ProcessParmHandler pp = (ProcessParmHandler) in_object;

		if(!m_name.equals(pp.m_name)) return false;
		// Two null parms count as equal, and a null never equals a non-null.
		if(m_parms == null ? pp.m_parms != null : !m_parms.equals(pp.m_parms)) return false;
		// Vector equality is positional, so the same strings in a different order are unequal.
		if(!m_outputVector.equals(pp.m_outputVector)) return false;

		return super.equals(in_object);
	}

	/** PARM DESC=toReportString Method */
	public String toReportString(int in_begin_indent)
	{
		return toReportString(in_begin_indent, new StringBuffer()).toString();
	}
	public StringBuffer toReportString(int in_begin_indent, StringBuffer in_sb)
	{
		DebugContext tdc = m_dcToString;
		tdc.entry();

		// Indent.
		fillWithIndentation(in_sb,in_begin_indent);
		in_sb.append("Name = ");
		in_sb.append(getName());
		in_sb.append(LINE_SEPARATOR);

		// Indent.
		fillWithIndentation(in_sb,in_begin_indent);
		// The nested report is indented four columns deeper than this object's lines.
		if(m_parms != null)
		{
			in_sb.append("Parms...");
			in_sb.append(LINE_SEPARATOR);
			getParms().toReportString(in_begin_indent + 4, in_sb);
		}
		else
		{
			in_sb.append("Parms = null");
		}

		in_sb.append(LINE_SEPARATOR);

		// Primative output
		{
			// An empty list gets one summary line; otherwise there is one line per output, so
			// outputs a and b give "Output[0] = a" and "Output[1] = b", with a separator between
			// lines but none after the last.
			if (getOutputCount() == 0)
			{
				fillWithIndentation(in_sb,in_begin_indent);
				in_sb.append("Output... 0 items.");
			}
			else
			{
				for(int i = 0 ; i < getOutputCount() ; i++)
				{
					if (i != 0)
					{
						in_sb.append(LINE_SEPARATOR);
					}

					fillWithIndentation(in_sb,in_begin_indent);

					in_sb.append("Output[");
					in_sb.append(i);
					in_sb.append("] = ");
					in_sb.append(getOutput(i));
				}
			}
		}

		super.toReportString(in_begin_indent, in_sb);

		tdc.exit();

		return in_sb;
	}

	/** PARM DESC=clone method */
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext tdc = m_dcClone;
		tdc.entry();

		// The copy gets its own nested parms clone and a fresh output vector below, so changing
		// the copy's list or nested object leaves the original alone; the immutable output strings
		// are shared.
		ProcessParmHandler result = (ProcessParmHandler) super.clone();

		if(m_parms != null)
		{
			result.m_parms = (ParmHandler)m_parms.clone();
		}

		result.m_outputVector = new Vector();

		for(int x = 0 ; x < m_outputVector.size() ; x++)
		{
			result.m_outputVector.addElement(m_outputVector.elementAt(x));
		}

		tdc.exit();

		return result;
	}

	/** PARM DESC=Get method */
	public String getName()
	{
	  DebugContext tdc = m_dcGetName;
	  tdc.entry();

	  String sResult = m_name;

	  tdc.exit(sResult);

	  return sResult;
	}
	/** PARM DESC=Set method */
	public void setName(String in_value) throws ParmException
	{
		DebugContext tdc = m_dcSetName;
		tdc.entry();

		if(tdc.isEnabled(5))
		{
			tdc.log(5, "value = " + in_value);
		}

		// Stored as given; isNameDefaultValue and equals call equals on the stored name, so they
		// need it non-null.
		m_name = in_value;

		tdc.exit();
	}
  private void parseName(String in_name) throws ParmException
  {
    DebugContext tdc = m_dcParseName;
    tdc.entry();

    // Name is a plain string property, so parsing its text is a direct set.
    setName(in_name);

    tdc.exit();
  }
	private boolean isNameDefaultValue()
	{
	  // Only the empty string set by init counts as the default name.
	  return (m_name.equals(""));
	}

	/** PARM DESC=Get method */
	public String getKey()
	{
	  // The key is the name itself: getKey, getPoKey and getName return the same value, and setKey
	  // and setPoKey overwrite the name.
	  return getPoKey();
	}
	/** PARM DESC=Set method */
	public void setKey(String in_value) throws ParmException
	{
	  setPoKey(in_value);
	}

	/** PARM DESC=Get method. */
	public String getPoKey()
	{
	  DebugContext tdc = m_dcGetPoKey;
	  tdc.entry();

	  String sResult = getName();

	  tdc.exit(sResult);

	  return sResult;
	}
	/** PARM DESC=Set method. */
	public void setPoKey(String in_value) throws ParmException
	{
	  DebugContext tdc = m_dcSetPoKey;
	  tdc.entry();

	  setName(in_value);

	  tdc.exit(in_value);
	}

	/** PARM DESC=Get method. */
	public ParmHandler getParms()
	{
		DebugContext tdc = m_dcGetParms;
		tdc.entry();

		ParmHandler oResult = m_parms;

		tdc.exit(oResult);

		return oResult;
	}
	/** PARM DESC=Set method. */
	public void setParms(ParmHandler in_parms)
	{
		DebugContext tdc = m_dcSetParms;
		tdc.entry();

		// Keeps the passed reference, so later changes to that object show here; passing null
		// removes the nested parms.
		m_parms = in_parms;

		tdc.exit(in_parms);
	}

	/** PARM DESC=Get count method */
	public int getOutputCount()
	{
		DebugContext tdc = m_dcGetOutputCount;
		tdc.entry();

		int result = m_outputVector.size();

		tdc.exit(result);

		return result;
	}
	/** PARM DESC=Get method */
	public String getOutput(int in_index) 
	{
		DebugContext tdc = m_dcGetOutput;
		tdc.entry();

		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count
		// minus 1.
		String oResult = (String) m_outputVector.elementAt(in_index);

		tdc.exit(oResult);

		return oResult;
	}
	/** PARM DESC=Add method */
	public void addOutput(String in_value) throws ParmException
	{
		DebugContext tdc = m_dcAddOutput;
		tdc.entry();

		m_outputVector.addElement(in_value);

		tdc.exit();
	}

	/** PARM DESC=Modify method */
	public void modifyOutput(int in_index, String in_value) throws ParmException
	{
	  DebugContext tdc = m_dcAddOutput;
	  tdc.entry();

	  // Replaces in place; Vector.set throws for an index outside the current range, so this never
	  // grows the list.
	  m_outputVector.set(in_index, in_value);

	  tdc.exit();
	}
	/** PARM DESC=Remove method */
	public void removeOutput(int in_index) 
	{
	  DebugContext tdc = m_dcRemoveOutput;
	  tdc.entry();

	  // Later outputs shift down by one, so indices taken before the removal no longer refer to
	  // the same entries.
	  m_outputVector.removeElementAt(in_index);

	  tdc.exit();
	}
	/** PARM DESC=Remove all method */
	public void removeAllOutput() 
	{
	  DebugContext tdc = m_dcRemoveAllOutput;
	  tdc.entry();

	  m_outputVector.removeAllElements();

	  tdc.exit();
	}
	private void parseOutput(String in_value) throws ParmException
	{
		DebugContext tdc = m_dcParseOutput;
		tdc.entry();

		addOutput(in_value);

		tdc.exit();
	}

	/** PARM END=com.selverix.framework.bpengine.parm.Process */

	/** PARM DESC=Return the parameter information for this parm class. */
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	/** PARM DESC=Give us the named parm's information. */
	public PropertyInfo getParmInfoByName(String in_name)
	{
		PropertyInfo result = null;

		// Matching ignores case, in line with the names accepted by setParmByName and
		// getParmByName.
		if (in_name.equalsIgnoreCase("name"))
		{
			result = PROPERTY_INFO_Name;
		}
		else if (in_name.equalsIgnoreCase("parms"))
		{
			result = PROPERTY_INFO_Parms;
		}
		else if (in_name.equalsIgnoreCase("Output"))
		{
			result = PROPERTY_INFO_Output;
		}

		if (result == null)
		{
			// No match here leaves result null, which defers to the parent.
			result = super.getParmInfoByName(in_name);
		}

		return result;
	}

	/** PARM DESC=Is this parm a required standard style parm? */
	public boolean isStandardStyle()
	{
		return true;
	}

	/** PARM DESC=Return the named variable as an object. */
	public Object getParmByName(String in_name)
	{
		Object result = null;

		if (in_name.equalsIgnoreCase("name"))
		{
			result = m_name;
		}
		else if (in_name.equalsIgnoreCase("parms"))
		{
			result = m_parms;
		}
		else if (in_name.equalsIgnoreCase("output"))
		{
			// Returns the live vector, not a copy, so changes made through it change this object.
			result = m_outputVector;
		}

		// The fallback keys on a null result, so asking for "parms" while none is set also goes to
		// the parent.
		if (result == null)
		{
			result = super.getParmByName(in_name);
		}

		return result;
	}

	/** PARM DESC=Return the named object. */
	public ParmHandler getParmObjectByName(String in_name)
	{
		ParmHandler result = null;

		if (in_name.equalsIgnoreCase("parms"))
		{
			result = m_parms;
		}

		// As in getParmByName, a null nested parms sends even "parms" on to the parent.
		if (result == null)
		{
			result = super.getParmObjectByName(in_name);
		}

		return result;
	}

	/** PARM DESC=Apply the named object. */
	public void applyParmObjectByName(String in_name, ParmHandler in_object) throws ParmException
	{
		if (in_name.equalsIgnoreCase("parms"))
		{
			// Replaces the whole nested object; a null argument removes it.
			setParms(in_object);
		}
		else
		{
			super.applyParmObjectByName(in_name, in_object);
		}
	}

	/** PARM DESC=The default xml node for this object when written to a parm file. */
	public String getParmDefaultNode()
	{
		// Used as the element name by toWriter when no name is given.
		return "Process";
	}

	/** PARM DESC=The parameter information for this class. */
	public static final ProcessParmInfo PARM_INFO = new ProcessParmInfo();
}
