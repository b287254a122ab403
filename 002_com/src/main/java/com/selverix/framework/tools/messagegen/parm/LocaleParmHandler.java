/*
 * Holds four string properties of a locale message (language code, country code, text and help),
 * each a PropertyItemString owned by this handler and described by a shared static
 * PropertyInfoString. Values arrive by name through setParmByName, which parses them into the
 * matching item, or through the typed setters. getParmByName and getParmInfoByName look properties
 * up by case-insensitive name and fall back to the ParmHandler base for other names. toWriter
 * emits one element whose attributes come from writePrimatives. isDefault, equals, toReportString
 * and clone each walk the same four items before deferring to the superclass.
 */
package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parm handler for locale messages
 * 
 */
@SuppressWarnings ( { "UseOfObsoleteCollectionType", "ClassMayBeInterface", "UnusedDeclaration" })
public abstract class LocaleParmHandler
	extends ParmHandler
	implements IHasPreferredDefaults
{

	// Both init overloads share this context; the toString context below is the one entered by
	// toReportString, not by any toString method.
	private static final DebugContext m_dcInit = Debug .getDC("com.selverix.framework.tools.messagegen.parm.LocaleParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug .getDC("com.selverix.framework.tools.messagegen.parm.LocaleParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug .getDC("com.selverix.framework.tools.messagegen.parm.LocaleParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug .getDC("com.selverix.framework.tools.messagegen.parm.LocaleParmHandler.toString");
	private static final DebugContext m_dcClone = Debug .getDC("com.selverix.framework.tools.messagegen.parm.LocaleParmHandler.clone");

	public static final String XML_ELEMENT = "locale";
	// Applied to the writer in toWriter before the element is started, so it governs how this
	// element's attributes are laid out.
	private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	// - - - C O N S T R U C T O R S - - - - - - - - - - - - -

	public LocaleParmHandler ()
	{
		// Instance field initializers run before this constructor body, so the four property items
		// already exist when privateInit reaches them.
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	//*+*+*+ ParmHandler Overrides POM ******************************************************

	/** @see com.selverix.d2e.parm.ParmHandler   */
	@Override
	@SuppressWarnings ( { "OverridesJavaxServletMethod" })
	public void init ()
	{
		DebugContext dc = m_dcInit;
		dc.entry();

		// The properties are initialized before the base class init runs, so the base sees them
		// already set up.
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();

		dc.exit();
	}

	/** @see com.selverix.d2e.parm.ParmHandler   */
	@Override
	public void init (boolean usePreferredDefaults)
	{
		DebugContext dc = m_dcInit;
		dc.entry();

		// The properties are initialized once up front, so they are ready even if the base init
		// call below throws.
		privateInit(usePreferredDefaults);

		try
		{
			super.init(usePreferredDefaults);
		}
		catch (Exception e )
		{
			// A failing preferred-default base init falls back to the plain base init instead of
			// propagating the exception.
			super.init ();
		}

		// Each property ends up with whatever its last init call set, so initializing again here
		// lets the preferred defaults win over anything the base init changed.
		if (usePreferredDefaults)
		{
			privateInit(usePreferredDefaults);
		}

		dc.exit();
	}

	/** @see com.selverix.d2e.parm.ParmHandler   */
	@Override
	@SuppressWarnings ( { "ChainedMethodCall" })
	protected void initPreferredDefaults ()
	{
		// Only items that report support for preferred defaults are re-initialized. Any exception
		// from the base call below is swallowed, so this method never fails.
		if (m_languageCode.handlesPreferredDefaults() )
			m_languageCode.init(true);

		if (m_countryCode.handlesPreferredDefaults() )
			m_countryCode.init(true);

		if (m_text.handlesPreferredDefaults() )
			m_text.init(true);

		if (m_help.handlesPreferredDefaults() )
			m_help.init(true);

		try
		{
			super.init(true);
		}
		catch (Exception e )
		{
		}

	}

	/** initialize the properties */
	@SuppressWarnings ( { "BooleanMethodIsAlwaysInverted", "BooleanParameter" })
	private void privateInit (boolean usePreferredDefaults)
	{
		// Items that handle preferred defaults receive the flag, while the others get the plain
		// init and ignore it, so passing true only affects the former.
		if (m_languageCode.handlesPreferredDefaults() )
		{
			m_languageCode.init(usePreferredDefaults);
		}
		else
		{
			m_languageCode.init ();
		}
		if (m_countryCode.handlesPreferredDefaults() )
		{
			m_countryCode.init(usePreferredDefaults);
		}
		else
		{
			m_countryCode.init ();
		}
		if (m_text.handlesPreferredDefaults() )
		{
			m_text.init(usePreferredDefaults);
		}
		else
		{
			m_text.init ();
		}
		if (m_help.handlesPreferredDefaults() )
		{
			m_help.init(usePreferredDefaults);
		}
		else
		{
			m_help.init ();
		}
	}

	//*#*#*#  MEMBER FIELD FUNCTIONS #################################################

	/**
	 * {@link ParmHandler#setParmByName}
	 */

	@SuppressWarnings ( { "OverridesJavaxServletMethod", "BooleanMethodIsAlwaysInverted" })
	public void setParmByName (String name, String value)
		throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5) )
			dc.log(5,"name=" + name + " : value=" + value);

		// All four name checks ignore case, so "languagecode" and "LanguageCode" both land here.
		// Values go through parse rather than setValue, and any other name is handed to the base
		// handler.
		if (name.equalsIgnoreCase("LanguageCode") )
		{
			parseLanguageCode(value);
		}
		else
		if (name.equalsIgnoreCase("CountryCode") )
		{
			parseCountryCode(value);
		}
		else
		if (name.equalsIgnoreCase("Text") )
		{
			parseText(value);
		}
		else
		if (name.equalsIgnoreCase("Help") )
		{
			parseHelp(value);
		}
		else
		{
			super.setParmByName(name,value);
		}

		dc.exit();
	}

	/**
	* {@link ParmHandler#toWriter}
	*/
	@Override
	@SuppressWarnings ( { "ImplicitArrayToString" })
	public void toWriter (IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull )
		throws IOException
	{
		String nodeName;
		// A null or empty node name falls back to getParmDefaultNode, so toWriter(w, false, "")
		// opens a "Locale" element.
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0 )
		{
			nodeName = getParmDefaultNode();
		}
		else
		{
			nodeName = nodeNameOrNull;
		}

		writer.setWritingTips(WRITING_TIPS);

		// With includeClass set, the element also records this object's runtime class name, which
		// may be a subclass.
		if (includeClass)
			writer.startElement(nodeName,this.getClass().getName() );
		else
			writer.startElement(nodeName);

		// Primitive attributes are written before nested objects, and the element is closed only
		// after both.
		writePrimatives (writer);
		writeObjects (writer);

		writer.endElement(nodeName);
	}

	/**
	* {@link ParmHandler#writePrimatives(IParmObjectWriter) }
	*/
	@Override
	protected void writePrimatives ( IParmObjectWriter writer )
		throws IOException
	{
		// An attribute is written if the writer asks for defaults, if the value is resolvable, or
		// if it differs from its default. For example, with defaults not wanted, text set to
		// "Hello" is written, while an untouched, non-resolvable help is omitted.
		boolean wantsDefaults = writer.wantsDefaults ();

		if (wantsDefaults || m_languageCode.isResolvable () || ! isLanguageCodeDefaultValue () )
		{
			// The unresolved value is written rather than the resolved one, so what is stored is
			// the property as entered, not the resolver's output.
			writer.writePrimativeAsAttribute ("languageCode", m_languageCode.getUnresolvedValue () );
		}
		if (wantsDefaults || m_countryCode.isResolvable () || ! isCountryCodeDefaultValue () )
		{
			writer.writePrimativeAsAttribute ("countryCode", m_countryCode.getUnresolvedValue () );
		}
		if (wantsDefaults || m_text.isResolvable () || ! isTextDefaultValue () )
		{
			writer.writePrimativeAsAttribute ("text", m_text.getUnresolvedValue () );
		}
		if (wantsDefaults || m_help.isResolvable () || ! isHelpDefaultValue () )
		{
			writer.writePrimativeAsAttribute ("help", m_help.getUnresolvedValue () );
		}

		super.writePrimatives (writer);
	}

	/**
	* {@link ParmHandler#writeObjects(IParmObjectWriter) }
	*/
	@Override
	protected void writeObjects (IParmObjectWriter writer)
		throws IOException
	{
		boolean writePoClass = false;
		writer.wantsDefaultObjects ();

		// This class has no nested parm objects of its own, so everything comes from the base
		// handler.
		super.writeObjects (writer);
	}

	@Override
	@SuppressWarnings ( { "PointlessBooleanExpression" })
	public boolean isResolvable ()
	{
		boolean myResult = false;

		// True as soon as any one of the four items is resolvable; the base class is not
		// consulted.
		if (m_languageCode.isResolvable () ) return true;
		if (m_countryCode.isResolvable () ) return true;
		if (m_text.isResolvable () ) return true;
		if (m_help.isResolvable () ) return true;

		return false;
	}

	@Override
	@SuppressWarnings ( { "OverlyComplexMethod", "RedundantIfStatement" })
	public boolean isDefault ()
	{
		// Every one of the four items must be at its default before the base handler's own default
		// check decides.
		if (! isLanguageCodeDefaultValue () ) return false;
		if (! isCountryCodeDefaultValue () ) return false;
		if (! isTextDefaultValue () ) return false;
		if (! isHelpDefaultValue () ) return false;

		return super.isDefault ();
	}

	@Override
	@SuppressWarnings ( { "OverlyComplexMethod", "RedundantIfStatement" })
	public boolean equals (Object anotherObject)
	{
		if (anotherObject == null ) return false;
		// Subclass instances pass this check too, so two handlers compare equal when their four
		// items and base state match, whatever their concrete class.
		if (! (anotherObject instanceof LocaleParmHandler) ) return false;

		LocaleParmHandler obj = (LocaleParmHandler)anotherObject;

		if (! m_languageCode.equals (obj.m_languageCode) ) return false;
		if (! m_countryCode.equals (obj.m_countryCode) ) return false;
		if (! m_text.equals (obj.m_text) ) return false;
		if (! m_help.equals (obj.m_help) ) return false;


		return super.equals (anotherObject);
	}

	/**
	 * String version provides formatted report containing all parm elements. It intended for human reading.
	 */
	@Override
	public String toReportString (int indent)
	{
		// Builds the report into a fresh buffer via the buffer overload and returns its text.
		return toReportString(indent, new StringBuffer() ).toString();
	}

	@SuppressWarnings ( { "UnnecessaryUnboxingOfWrappedValue" })
	public StringBuffer toReportString (int indent, StringBuffer sb)
	{
		DebugContext dc = m_dcToString;
		dc.entry();

		m_languageCode.fillReportBuffer (sb,indent);
		// Separators go between the items; after help the base report is appended directly, with
		// no separator.
		sb.append(LINE_SEPARATOR);

		m_countryCode.fillReportBuffer (sb,indent);
		sb.append(LINE_SEPARATOR);

		m_text.fillReportBuffer (sb,indent);
		sb.append(LINE_SEPARATOR);

		m_help.fillReportBuffer (sb,indent);
		super.toReportString(indent,sb);

		dc.exit ();
		return sb;
	}

	/**
	 * {@link ParmHandler#clone}
	 */
	@Override
	public Object clone ()
		throws java.lang.CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();

		LocaleParmHandler clone;
		// The base clone still shares the original's property items, so each is cloned below with
		// the new object as owner. Without this, setting a value on the copy would change the
		// original.
		clone = (LocaleParmHandler)super.clone();

		clone.m_languageCode = (PropertyItemString)m_languageCode.clone(clone);
		clone.m_countryCode = (PropertyItemString)m_countryCode.clone(clone);
		clone.m_text = (PropertyItemString)m_text.clone(clone);
		clone.m_help = (PropertyItemString)m_help.clone(clone);

		dc.exit ();
		return clone;
	}

	/* ----------------------------------------------------- POs PROPERTY ITEMS ------------------------------------- */

	//*#*#*#  LANGUAGE CODE
	static final PropertyInfoString PROPERTY_INFO_LanguageCode = 
				new PropertyInfoString
		("LanguageCode",
					0,
					"",
					"",
					StringTypeEnum.ANY,
					"");

	// Bound to this handler as owner and to the shared static description. clone replaces this
	// item so a copy never shares it.
	protected PropertyItemString m_languageCode = new PropertyItemString (this, PROPERTY_INFO_LanguageCode);

	/**
	 *  get the LanguageCode as string 
	 */
	public String getLanguageCode ()
	{
		String value = m_languageCode.getValue();
		return value;
	}
	/**
	 *  set the LanguageCode from string 
	 */
	public void setLanguageCode (String value)
		throws ParmException
	{
		// The typed setter goes through setValue, while setParmByName uses parse for the same
		// property.
		m_languageCode.setValue(value);
	}

	/**
	 *  parse the LanguageCode from a string
	 */
	protected void parseLanguageCode (String value)
		throws ParmException
	{
		m_languageCode.parse(value);
	}
	public boolean isLanguageCodeDefaultValue ()
	{
		// Used by writePrimatives to decide whether to emit the attribute and by isDefault.
		return m_languageCode.isDefaultValue ();
	}

	//*#*#*#  COUNTRY CODE
	static final PropertyInfoString PROPERTY_INFO_CountryCode = 
				new PropertyInfoString
		("CountryCode",
					0,
					"",
					"",
					StringTypeEnum.ANY,
					"");

	// Same pattern as the language code item: owned by this handler and replaced with its own copy
	// in clone.
	protected PropertyItemString m_countryCode = new PropertyItemString (this, 
		PROPERTY_INFO_CountryCode);

	/**
	 *  get the CountryCode as string 
	 */
	public String getCountryCode ()
	{
		String value = m_countryCode.getValue();
		return value;
	}
	/**
	 *  set the CountryCode from string 
	 */
	public void setCountryCode (String value)
		throws ParmException
	{
		m_countryCode.setValue(value);
	}

	/**
	 *  parse the CountryCode from a string
	 */
	protected void parseCountryCode (String value)
		throws ParmException
	{
		m_countryCode.parse(value);
	}
	public boolean isCountryCodeDefaultValue ()
	{
		return m_countryCode.isDefaultValue ();
	}

	//*#*#*#  TEXT
	static final PropertyInfoString PROPERTY_INFO_Text = 
				new PropertyInfoString
		("Text",
					0,
					"",
					"",
					StringTypeEnum.ANY,
					"");

	// Holds the message text. It is reported by toReportString, written as the "text" attribute
	// and compared in equals.
	protected PropertyItemString m_text = new PropertyItemString (this, PROPERTY_INFO_Text);

	/**
	 *  get the Text as string 
	 */
	public String getText ()
	{
		String value = m_text.getValue();
		return value;
	}
	/**
	 *  set the Text from string 
	 */
	public void setText (String value)
		throws ParmException
	{
		m_text.setValue(value);
	}

	/**
	 *  parse the Text from a string
	 */
	protected void parseText (String value)
		throws ParmException
	{
		m_text.parse(value);
	}
	public boolean isTextDefaultValue ()
	{
		return m_text.isDefaultValue ();
	}

	//*#*#*#  HELP
	static final PropertyInfoString PROPERTY_INFO_Help = 
				new PropertyInfoString
		("Help",
					0,
					"",
					"",
					StringTypeEnum.ANY,
					"");

	// Holds the help string, handled exactly like the other three items by every name lookup and
	// by writing, reporting and cloning.
	protected PropertyItemString m_help = new PropertyItemString (this, PROPERTY_INFO_Help);

	/**
	 *  get the Help as string 
	 */
	public String getHelp ()
	{
		String value = m_help.getValue();
		return value;
	}
	/**
	 *  set the Help from string 
	 */
	public void setHelp (String value)
		throws ParmException
	{
		m_help.setValue(value);
	}

	/**
	 *  parse the Help from a string
	 */
	protected void parseHelp (String value)
		throws ParmException
	{
		m_help.parse(value);
	}
	public boolean isHelpDefaultValue ()
	{
		return m_help.isDefaultValue ();
	}

	//*+*+*+ getParmByName POM *************************** START *********************************************

	/**
	 * {@link ParmHandler#getParmByName}
	 */
	@SuppressWarnings ( { "OverridesJavaxServletMethod" })
	@Override
	public Object getParmByName (String name)
	{
		Object rc = null;

		// A null string from a known property also falls through to the base lookup, not just an
		// unknown name.
		if (name.equalsIgnoreCase("languageCode") )
			rc = m_languageCode.getValueAsString();
		else
		if (name.equalsIgnoreCase("countryCode") )
			rc = m_countryCode.getValueAsString();
		else
		if (name.equalsIgnoreCase("text") )
			rc = m_text.getValueAsString();
		else
		if (name.equalsIgnoreCase("help") )
			rc = m_help.getValueAsString();
		if (rc == null )
		{
			rc = super.getParmByName(name);
		}

		return rc;
	}

	@Override
	@SuppressWarnings ( { "OverridesJavaxServletMethod", "OverlyComplexMethod" })
	public Object getUnresolvedValueByName (String name)
	{
		Object rc = null;

		// Names other than the four yield null from this method.
		if (name.equalsIgnoreCase("languageCode") )
			rc = m_languageCode.getUnresolvedValue();
		else
		if (name.equalsIgnoreCase("countryCode") )
			rc = m_countryCode.getUnresolvedValue();
		else
		if (name.equalsIgnoreCase("text") )
			rc = m_text.getUnresolvedValue();
		else
		if (name.equalsIgnoreCase("help") )
			rc = m_help.getUnresolvedValue();

		return rc;
	}


	// - - - I N T R O S P E C T I O N  S U P P O R T - - - - - - - - - - -

	// define the parm definition

	public static final LocaleParmInfo PARM_INFO = new LocaleParmInfo();

	// PARM_INFO is declared after the four PROPERTY_INFO constants. When loading this class
	// creates it, LocaleParmInfo's static array therefore reads constants that are already set
	// instead of nulls.
	public IParmInfo getParmInfo ()
	{
		return PARM_INFO;
	}

	public PropertyInfo getParmInfoByName (String name)
	{
		PropertyInfo info = null;

		// The descriptions are non-null constants, so only an unrecognised name reaches the base
		// lookup.
		if (name.equalsIgnoreCase("languageCode"))
		{
			info = PROPERTY_INFO_LanguageCode;
		}
		else
		if (name.equalsIgnoreCase("countryCode"))
		{
			info = PROPERTY_INFO_CountryCode;
		}
		else
		if (name.equalsIgnoreCase("text"))
		{
			info = PROPERTY_INFO_Text;
		}
		else
		if (name.equalsIgnoreCase("help"))
		{
			info = PROPERTY_INFO_Help;
		}

		if (info == null)
		{
			info = super.getParmInfoByName(name);
		}

		return info;
	}

	public boolean isStandardStyle ()
	{
		return false;
	}

	//+ ~ parm ------

	/**
	* {@link ParmHandler#getParmObjectByName}
	*/
	@SuppressWarnings ( { "OverridesJavaxServletMethod" })
	@Override
	public ParmHandler getParmObjectByName (String name)
	{
		ParmHandler parmObject = null;

		if (parmObject == null )
		{
			parmObject = super.getParmObjectByName(name);
		}


		return parmObject;
	}

	/**
	* {@link ParmHandler#applyParmObjectByName}
	*/
	@SuppressWarnings ( { "OverridesJavaxServletMethod" })
	@Override
	public void applyParmObjectByName (String name, ParmHandler parmObject)
		throws ParmException
	{
		// No parm object fields exist here, so every name is handled by the base class.
		super.applyParmObjectByName(name,parmObject);
	}

	//+ ~ misc -----

	@SuppressWarnings ( { "OverridesJavaxServletMethod" })
	@Override
	public String getParmDefaultNode ()
	{
		// The node name toWriter uses when the caller supplies none.
		return "Locale";
	}

    @Override
    public void setPoJobVarResolver ( JobVarResolver jvr )
    {
        // Only forwards to the base; the four property items are not touched here.
        super.setPoJobVarResolver(jvr );
    }
}
