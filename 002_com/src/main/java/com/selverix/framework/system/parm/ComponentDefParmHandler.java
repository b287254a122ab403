package com.selverix.framework.system.parm;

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

/**
 * Abstract handler for a component definition: eight string properties (Name, Extension,
 * Description, Icon, ClassMain, ClassParm, EditorDescriptor, TabName) plus whatever ParmHandler
 * holds. Each property is kept in a field, a PropertyInfo, a default check, a case in
 * setParmByName, getParmByName and getParmInfoByName, and an attribute in writePrimatives, so
 * adding or renaming one means touching all of these.
 */
public abstract class ComponentDefParmHandler extends ParmHandler
{
	// property declarations
	static final PropertyInfo PROPERTY_INFO_Name = PropertyInfo.newString("Name", 0, "", "The name of this component", StringTypeEnum.ANY);
	static final PropertyInfo PROPERTY_INFO_Extension = PropertyInfo.newString("Extension", 0, "", "The extension (Filetype) to use to store the parms", StringTypeEnum.ANY);
	static final PropertyInfo PROPERTY_INFO_Description = PropertyInfo.newString("Description", 0, "", "A description for this component", StringTypeEnum.ANY);
	/**
	 * Icon is the only property whose default is not empty; its default "Component" has to match
	 * privateInit and isIconDefaultValue, or a freshly built handler would be written out as
	 * non-default.
	 */
	static final PropertyInfo PROPERTY_INFO_Icon = PropertyInfo.newString("Icon", 0, "Component", "The name of an Icon to use for this component in Developer Studio", StringTypeEnum.ANY);
	static final PropertyInfo PROPERTY_INFO_ClassMain = PropertyInfo.newString("ClassMain", 0, "", "The full class name for this component including package", StringTypeEnum.ANY);
	static final PropertyInfo PROPERTY_INFO_ClassParm = PropertyInfo.newString("ClassParm", 0, "", "The class name of the parameter class for this component, including package", StringTypeEnum.ANY);
	static final PropertyInfo PROPERTY_INFO_EditorDescriptor = PropertyInfo.newString("EditorDescriptor", 0, "", "The fully qualified class name of the editor descriptor for this component.", StringTypeEnum.ANY);
	static final PropertyInfo PROPERTY_INFO_TabName = PropertyInfo.newString("TabName", 0, "", "The name of the tab to place this component within Developer Studio", StringTypeEnum.ANY);

	// debug context declarations
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.clone");
	private static final DebugContext m_dcGetName = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.getName");
	private static final DebugContext m_dcSetName = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.setName");
	private static final DebugContext m_dcParseName = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.parseName");
	private static final DebugContext m_dcGetExtension = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.getExtension");
	private static final DebugContext m_dcSetExtension = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.setExtension");
	private static final DebugContext m_dcParseExtension = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.parseExtension");
	private static final DebugContext m_dcGetDescription = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.getDescription");
	private static final DebugContext m_dcSetDescription = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.setDescription");
	private static final DebugContext m_dcParseDescription = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.parseDescription");
	private static final DebugContext m_dcGetIcon = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.getIcon");
	private static final DebugContext m_dcSetIcon = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.setIcon");
	private static final DebugContext m_dcParseIcon = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.parseIcon");
	private static final DebugContext m_dcGetClassMain = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.getClassMain");
	private static final DebugContext m_dcSetClassMain = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.setClassMain");
	private static final DebugContext m_dcParseClassMain = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.parseClassMain");
	private static final DebugContext m_dcGetClassParm = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.getClassParm");
	private static final DebugContext m_dcSetClassParm = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.setClassParm");
	private static final DebugContext m_dcParseClassParm = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.parseClassParm");
	private static final DebugContext m_dcGetEditorDescriptor = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.getEditorDescriptor");
	private static final DebugContext m_dcSetEditorDescriptor = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.setEditorDescriptor");
	private static final DebugContext m_dcParseEditorDescriptor = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.parseEditorDescriptor");
	private static final DebugContext m_dcGetTabName = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.getTabName");
	private static final DebugContext m_dcSetTabName = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.setTabName");
	private static final DebugContext m_dcParseTabName = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.parseTabName");

	// writing tips
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	// instance variable declarations
	protected String m_name;
	protected String m_extension;
	protected String m_description;
	protected String m_icon;
	protected String m_classMain;
	protected String m_classParm;
	protected String m_editorDescriptor;
	protected String m_tabName;

	// parm info instance
	public static final ComponentDefParmInfo PARM_INFO = new ComponentDefParmInfo();

	// constructor
	public ComponentDefParmHandler()
	{
		// Fields are filled here so that a new instance never holds null strings; equals,
		// isDefault and the default checks call equals on the fields directly and would throw on
		// null.
		privateInit();
	}

	// method definitions

	// public void init()
	public void init()
	{
		// local variable declarations
		DebugContext dc;

		// get debug context
		dc = m_dcInit;

		// debug
		dc.entry();

		// Local fields are reset before the parent's init; a reset of this object brings every
		// property back to its default, Icon back to "Component".
		privateInit();

		super.init();

		// debug
		dc.exit();
	}

	/**
	 * Defaults here must agree with the PropertyInfo defaults and the isXxxDefaultValue checks,
	 * which compare against the same literals.
	 */
	private void privateInit()
	{
		m_name = "";
		m_extension = "";
		m_description = "";
		m_icon = "Component";
		m_classMain = "";
		m_classParm = "";
		m_editorDescriptor = "";
		m_tabName = "";
	}

	// public void setParmByName(String a_strName, String a_strValue)
	public void setParmByName(String a_strName, String a_strValue) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcSetParmByName;

		// debug
		dc.entry();

		// The message is only built when level 5 is on, so the string concatenation costs nothing
		// when logging is off.
		if (dc.isEnabled(5))
		{
			dc.log(5, "name=" + a_strName + " : value=" + a_strValue);
		}

		// check the name passed in.  If matches "name", parse it
		if (a_strName.equalsIgnoreCase("Name") == true)
		{
			parseName(a_strValue);
		}
		// check the name passed in.  If matches "extension", parse it
		else if (a_strName.equalsIgnoreCase("Extension") == true)
		{
			parseExtension(a_strValue);
		}
		// check the name passed in.  If matches "description", parse it
		else if (a_strName.equalsIgnoreCase("Description") == true)
		{
			parseDescription(a_strValue);
		}
		// check the name passed in.  If matches "icon", parse it
		else if (a_strName.equalsIgnoreCase("Icon") == true)
		{
			parseIcon(a_strValue);
		}
		// check the name passed in.  If matches "classMain", parse it
		else if (a_strName.equalsIgnoreCase("ClassMain") == true)
		{
			parseClassMain(a_strValue);
		}
		// check the name passed in.  If matches "classParm", parse it
		else if (a_strName.equalsIgnoreCase("ClassParm") == true)
		{
			parseClassParm(a_strValue);
		}
		// check the name passed in.  If matches "editorDescriptor", parse it
		else if (a_strName.equalsIgnoreCase("EditorDescriptor") == true)
		{
			parseEditorDescriptor(a_strValue);
		}
		// check the name passed in.  If matches "tabName", parse it
		else if (a_strName.equalsIgnoreCase("TabName") == true)
		{
			parseTabName(a_strValue);
		}
		// nothing, so just call the base class to see if it does something
		else
		{
			// Names not handled here go to the parent, which decides what an unknown name does.
			super.setParmByName(a_strName, a_strValue);
		}

		// debug
		dc.exit();
	}

	/**
	 * Writes this handler as one element named by aNodeName, or by getParmDefaultNode when that is
	 * null or empty, e.g. "ComponentDef". Attributes go first, then child objects, then the
	 * closing element.
	 */
	public void toWriter(IParmObjectWriter aoWriter, boolean a_bFullClassName, String aNodeName) throws IOException
	{
		// local variable declarations
		String lNodeName;

		// determine the node name to use in the output
		if ((aNodeName == null) || (aNodeName.length() == 0))
		{
			lNodeName = getParmDefaultNode();
		}
		else
		{
			lNodeName = aNodeName;
		}

		// set the tips to use when writing out elements
		aoWriter.setWritingTips(WRITING_TIPS);

		// With a_bFullClassName the runtime class name is passed, so a subclass instance writes
		// its own class rather than this abstract one.
		if (a_bFullClassName == true)
		{
			aoWriter.startElement(lNodeName, this.getClass().getName());
		}
		else
		{
			aoWriter.startElement(lNodeName);
		}

		// now do the attributes
		// method with this name defined in the concrete class
		writePrimatives(aoWriter);

		// now do the objects
		// method with this name defined in the concrete class
		writeObjects(aoWriter);

		// whack outta here
		aoWriter.endElement(lNodeName);
	}

	/**
	 * Each property is written only when the writer asks for defaults or the value differs from
	 * its default; with defaults off, an untouched handler writes no attributes of its own.
	 * Attribute names start lower case, unlike the names in PropertyInfo, and setParmByName
	 * accepts both because it ignores case.
	 */
	protected void writePrimatives(IParmObjectWriter aoWriter) throws IOException
	{
		boolean lbDefaultsAreReqd;

		// find out if we have to write defaults...
		lbDefaultsAreReqd = aoWriter.wantsDefaults();

		// write the primatives
		// if the default values are desired, always write the default
		// if the default values are not desired, check for default
		// then use the default info to call the write method or not
		if ((lbDefaultsAreReqd == true) || (isNameDefaultValue() != true))
		{
			aoWriter.writePrimativeAsAttribute("name", getName());
		}

		if ((lbDefaultsAreReqd == true) || (isExtensionDefaultValue() != true))
		{
			aoWriter.writePrimativeAsAttribute("extension", getExtension());
		}

		if ((lbDefaultsAreReqd == true) || (isDescriptionDefaultValue() != true))
		{
			aoWriter.writePrimativeAsAttribute("description", getDescription());
		}

		if ((lbDefaultsAreReqd == true) || (isIconDefaultValue() != true))
		{
			aoWriter.writePrimativeAsAttribute("icon", getIcon());
		}

		if ((lbDefaultsAreReqd == true) || (isClassMainDefaultValue() != true))
		{
			aoWriter.writePrimativeAsAttribute("classMain", getClassMain());
		}

		if ((lbDefaultsAreReqd == true) || (isClassParmDefaultValue() != true))
		{
			aoWriter.writePrimativeAsAttribute("classParm", getClassParm());
		}

		if ((lbDefaultsAreReqd == true) || (isEditorDescriptorDefaultValue() != true))
		{
			aoWriter.writePrimativeAsAttribute("editorDescriptor", getEditorDescriptor());
		}

		if ((lbDefaultsAreReqd == true) || (isTabNameDefaultValue() != true))
		{
			aoWriter.writePrimativeAsAttribute("tabName", getTabName());
		}

		// call up the chain...
		super.writePrimatives(aoWriter);
	}

	/**
	 * This level has no object properties; the flag is read but nothing here depends on it, and
	 * writing goes straight to the parent.
	 */
	protected void writeObjects(IParmObjectWriter aoWriter) throws IOException
	{
		boolean lbDefaultsAreReqd;

		// determine if we have to write objects set to default values
		lbDefaultsAreReqd = aoWriter.wantsDefaultObjects();

		// Since there are no object parms, we just call our parent...
		super.writeObjects(aoWriter);
	}

	/**
	 * True only if all eight properties hold their defaults and the parent also reports default;
	 * the first non-default one ends the check.
	 */
	public boolean isDefault()
	{
		// walk the list of settings and make sure each one is in default state

		if (isNameDefaultValue() != true)
		{
			return false;
		}

		if (isExtensionDefaultValue() != true)
		{
			return false;
		}

		if (isDescriptionDefaultValue() != true)
		{
			return false;
		}

		if (isIconDefaultValue() != true)
		{
			return false;
		}

		if (isClassMainDefaultValue() != true)
		{
			return false;
		}

		if (isClassParmDefaultValue() != true)
		{
			return false;
		}

		if (isEditorDescriptorDefaultValue() != true)
		{
			return false;
		}

		if (isTabNameDefaultValue() != true)
		{
			return false;
		}

		return super.isDefault();
	}

	/**
	 * Compares the eight fields by exact string equality, then defers to the parent. Any subclass
	 * instance passes the instanceof test, so two different subclasses with the same values
	 * compare equal here unless the parent tells them apart. No hashCode appears in this class.
	 */
	public boolean equals(Object a_oObj)
	{
		if (a_oObj == null)
		{
			return false;
		}

		if (a_oObj instanceof ComponentDefParmHandler == false)
		{
			return false;
		}

		ComponentDefParmHandler loOther = (ComponentDefParmHandler) a_oObj;

		// check each attribute
		if (this.m_name.equals(loOther.m_name) != true)
		{
			return false;
		}

		if (this.m_extension.equals(loOther.m_extension) != true)
		{
			return false;
		}

		if (this.m_description.equals(loOther.m_description) != true)
		{
			return false;
		}

		if (this.m_icon.equals(loOther.m_icon) != true)
		{
			return false;
		}

		if (this.m_classMain.equals(loOther.m_classMain) != true)
		{
			return false;
		}

		if (this.m_classParm.equals(loOther.m_classParm) != true)
		{
			return false;
		}

		if (this.m_editorDescriptor.equals(loOther.m_editorDescriptor) != true)
		{
			return false;
		}

		if (this.m_tabName.equals(loOther.m_tabName) != true)
		{
			return false;
		}

		// passed the attribute tests, so check the parent classes
		return super.equals(a_oObj);
	}

	/**
	 * Convenience form that starts a new buffer and returns its text.
	 */
	public String toReportString(int a_iIndent)
	{
		return toReportString(a_iIndent, new StringBuffer()).toString();
	}

	/**
	 * Writes one indented "Label = value" line per property and appends to the caller's buffer.
	 * After TabName no line separator is added before the parent's output is appended.
	 */
	public StringBuffer toReportString(int a_iIndent, StringBuffer a_sbBuffer)
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcToString;

		dc.entry();

		fillWithIndentation(a_sbBuffer, a_iIndent);
		a_sbBuffer.append("Name = ");
		a_sbBuffer.append(getName());
		a_sbBuffer.append(LINE_SEPARATOR);
		fillWithIndentation(a_sbBuffer, a_iIndent);
		a_sbBuffer.append("Extension = ");
		a_sbBuffer.append(getExtension());
		a_sbBuffer.append(LINE_SEPARATOR);
		fillWithIndentation(a_sbBuffer, a_iIndent);
		a_sbBuffer.append("Description = ");
		a_sbBuffer.append(getDescription());
		a_sbBuffer.append(LINE_SEPARATOR);
		fillWithIndentation(a_sbBuffer, a_iIndent);
		a_sbBuffer.append("Icon = ");
		a_sbBuffer.append(getIcon());
		a_sbBuffer.append(LINE_SEPARATOR);
		fillWithIndentation(a_sbBuffer, a_iIndent);
		a_sbBuffer.append("ClassMain = ");
		a_sbBuffer.append(getClassMain());
		a_sbBuffer.append(LINE_SEPARATOR);
		fillWithIndentation(a_sbBuffer, a_iIndent);
		a_sbBuffer.append("ClassParm = ");
		a_sbBuffer.append(getClassParm());
		a_sbBuffer.append(LINE_SEPARATOR);
		fillWithIndentation(a_sbBuffer, a_iIndent);
		a_sbBuffer.append("EditorDescriptor = ");
		a_sbBuffer.append(getEditorDescriptor());
		a_sbBuffer.append(LINE_SEPARATOR);
		fillWithIndentation(a_sbBuffer, a_iIndent);
		a_sbBuffer.append("TabName = ");
		a_sbBuffer.append(getTabName());

		// call up the chain
		super.toReportString(a_iIndent, a_sbBuffer);

		// exit the method
		dc.exit();

		return a_sbBuffer;
	}

	/**
	 * A shallow copy is enough because every field is an immutable String; a field that holds a
	 * mutable object added later would need its own copy here.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcClone;

		dc.entry();

		// to do the clone, we basically let standard Java do the cloning at
		// every level of inheritence through the super method call.
		// then we return the clone object
		// the root super eventually makes another instance of the class
		// so the cloned object actually is an instance of the right class
		// we do not have any collections or other instance data here,
		// so there is no need to do anything else.
		ComponentDefParmHandler clone = (ComponentDefParmHandler) super.clone();

		// debug
		dc.exit();

		return clone;
	}

	// name methods
	public String getName()
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcGetName;

		// debug
		dc.entry();

		// get the value and return it
		String lValue = m_name;

		// debug
		dc.exit(lValue);

		return lValue;
	}

	public void setName(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcSetName;

		// debug
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + a_value);
		}

		// set the value
		m_name = a_value;

		// exit
		dc.exit();
	}

	/**
	 * Every parse method only passes the raw text to its setter with no conversion, because all
	 * properties here are plain strings.
	 */
	private void parseName(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcParseName;

		// debug
		dc.entry();

		setName(a_value);

		// exit
		dc.exit();
	}

	/**
	 * Every default check calls equals on the field, so a null given to a setter makes this throw
	 * during writing or isDefault.
	 */
	private boolean isNameDefaultValue()
	{
		return m_name.equals("");
	}

	// extension methods
	public String getExtension()
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcGetExtension;

		// debug
		dc.entry();

		// get the value and return it
		String lValue = m_extension;

		// debug
		dc.exit(lValue);

		return lValue;
	}

	public void setExtension(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcSetExtension;

		// debug
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + a_value);
		}

		// set the value
		m_extension = a_value;

		// exit
		dc.exit();
	}

	private void parseExtension(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcParseExtension;

		// debug
		dc.entry();

		setExtension(a_value);

		// exit
		dc.exit();
	}

	private boolean isExtensionDefaultValue()
	{
		return m_extension.equals("");
	}

	// description methods
	public String getDescription()
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcGetDescription;

		// debug
		dc.entry();

		// get the value and return it
		String lValue = m_description;

		// debug
		dc.exit(lValue);

		return lValue;
	}

	public void setDescription(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcSetDescription;

		// debug
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + a_value);
		}

		// set the value
		m_description = a_value;

		// exit
		dc.exit();
	}

	private void parseDescription(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcParseDescription;

		// debug
		dc.entry();

		setDescription(a_value);

		// exit
		dc.exit();
	}

	private boolean isDescriptionDefaultValue()
	{
		return m_description.equals("");
	}

	// icon methods
	public String getIcon()
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcGetIcon;

		// debug
		dc.entry();

		// get the value and return it
		String lValue = m_icon;

		// debug
		dc.exit(lValue);

		return lValue;
	}

	public void setIcon(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcSetIcon;

		// debug
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + a_value);
		}

		// set the value
		m_icon = a_value;

		// exit
		dc.exit();
	}

	private void parseIcon(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcParseIcon;

		// debug
		dc.entry();

		setIcon(a_value);

		// exit
		dc.exit();
	}

	private boolean isIconDefaultValue()
	{
		return m_icon.equals("Component");
	}

	// classMain methods
	public String getClassMain()
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcGetClassMain;

		// debug
		dc.entry();

		// get the value and return it
		String lValue = m_classMain;

		// debug
		dc.exit(lValue);

		return lValue;
	}

	public void setClassMain(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcSetClassMain;

		// debug
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + a_value);
		}

		// set the value
		m_classMain = a_value;

		// exit
		dc.exit();
	}

	private void parseClassMain(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcParseClassMain;

		// debug
		dc.entry();

		setClassMain(a_value);

		// exit
		dc.exit();
	}

	private boolean isClassMainDefaultValue()
	{
		return m_classMain.equals("");
	}

	// classParm methods
	public String getClassParm()
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcGetClassParm;

		// debug
		dc.entry();

		// get the value and return it
		String lValue = m_classParm;

		// debug
		dc.exit(lValue);

		return lValue;
	}

	public void setClassParm(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcSetClassParm;

		// debug
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + a_value);
		}

		// set the value
		m_classParm = a_value;

		// exit
		dc.exit();
	}

	private void parseClassParm(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcParseClassParm;

		// debug
		dc.entry();

		setClassParm(a_value);

		// exit
		dc.exit();
	}

	private boolean isClassParmDefaultValue()
	{
		return m_classParm.equals("");
	}

	// editorDescriptor methods
	public String getEditorDescriptor()
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcGetEditorDescriptor;

		// debug
		dc.entry();

		// get the value and return it
		String lValue = m_editorDescriptor;

		// debug
		dc.exit(lValue);

		return lValue;
	}

	public void setEditorDescriptor(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcSetEditorDescriptor;

		// debug
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + a_value);
		}

		// set the value
		m_editorDescriptor = a_value;

		// exit
		dc.exit();
	}

	private void parseEditorDescriptor(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcParseEditorDescriptor;

		// debug
		dc.entry();

		setEditorDescriptor(a_value);

		// exit
		dc.exit();
	}

	private boolean isEditorDescriptorDefaultValue()
	{
		return m_editorDescriptor.equals("");
	}

	// tabName methods
	public String getTabName()
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcGetTabName;

		// debug
		dc.entry();

		// get the value and return it
		String lValue = m_tabName;

		// debug
		dc.exit(lValue);

		return lValue;
	}

	public void setTabName(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcSetTabName;

		// debug
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + a_value);
		}

		// set the value
		m_tabName = a_value;

		// exit
		dc.exit();
	}

	private void parseTabName(String a_value) throws ParmException
	{
		// local variable declarations
		DebugContext dc;

		// get the debug context
		dc = m_dcParseTabName;

		// debug
		dc.entry();

		setTabName(a_value);

		// exit
		dc.exit();
	}

	private boolean isTabNameDefaultValue()
	{
		return m_tabName.equals("");
	}

	/**
	 * Returns the field for a name matched without regard to case, otherwise the parent's answer.
	 * An empty string counts as found, but a null field is treated as no match and falls through
	 * to the parent.
	 */
	public Object getParmByName(String a_strName)
	{
		// local variable declarations
		Object oParm;

		// init
		oParm = null;

		if (a_strName.equalsIgnoreCase("name") == true)
		{
			oParm = m_name;
		}
		else if (a_strName.equalsIgnoreCase("extension") == true)
		{
			oParm = m_extension;
		}
		else if (a_strName.equalsIgnoreCase("description") == true)
		{
			oParm = m_description;
		}
		else if (a_strName.equalsIgnoreCase("icon") == true)
		{
			oParm = m_icon;
		}
		else if (a_strName.equalsIgnoreCase("classMain") == true)
		{
			oParm = m_classMain;
		}
		else if (a_strName.equalsIgnoreCase("classParm") == true)
		{
			oParm = m_classParm;
		}
		else if (a_strName.equalsIgnoreCase("editorDescriptor") == true)
		{
			oParm = m_editorDescriptor;
		}
		else if (a_strName.equalsIgnoreCase("tabName") == true)
		{
			oParm = m_tabName;
		}

		// if we have not found a match
		if (oParm == null)
		{
			// if not here, call parent class to see if handled there
			oParm = super.getParmByName(a_strName);
		}

		return oParm;
	}

	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	/**
	 * Same case-insensitive lookup as getParmByName but for the static PropertyInfo; unknown names
	 * go to the parent.
	 */
	public PropertyInfo getParmInfoByName(String a_strName)
	{
		// local variable declarations
		PropertyInfo piProp;

		// init
		piProp = null;

		if (a_strName.equalsIgnoreCase("name") == true)
		{
			piProp = PROPERTY_INFO_Name;
		}
		else if (a_strName.equalsIgnoreCase("extension") == true)
		{
			piProp = PROPERTY_INFO_Extension;
		}
		else if (a_strName.equalsIgnoreCase("description") == true)
		{
			piProp = PROPERTY_INFO_Description;
		}
		else if (a_strName.equalsIgnoreCase("icon") == true)
		{
			piProp = PROPERTY_INFO_Icon;
		}
		else if (a_strName.equalsIgnoreCase("classMain") == true)
		{
			piProp = PROPERTY_INFO_ClassMain;
		}
		else if (a_strName.equalsIgnoreCase("classParm") == true)
		{
			piProp = PROPERTY_INFO_ClassParm;
		}
		else if (a_strName.equalsIgnoreCase("editorDescriptor") == true)
		{
			piProp = PROPERTY_INFO_EditorDescriptor;
		}
		else if (a_strName.equalsIgnoreCase("tabName") == true)
		{
			piProp = PROPERTY_INFO_TabName;
		}

		// if we have not found a match
		if (piProp == null)
		{
			// if not here, call parent class to see if handled there
			piProp = super.getParmInfoByName(a_strName);
		}

		return piProp;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	/**
	 * No object properties at this level, so every lookup goes to the parent; the null check
	 * always takes the parent branch.
	 */
	public ParmHandler getParmObjectByName(String a_strName)
	{
		// local variable declarations
		ParmHandler pUpChain;

		// init
		pUpChain = null;

		// if not here, call parent class to see if handled there
		if (pUpChain == null)
		{
			// if here, did not find
			pUpChain = super.getParmObjectByName(a_strName);
		}

		return pUpChain;
	}

	public void applyParmObjectByName(String a_strName, ParmHandler a_parmHandler) throws ParmException
	{
		// no object parms here, so pass it up the chain
		super.applyParmObjectByName(a_strName, a_parmHandler);
	}

	/**
	 * Element name used by toWriter when no node name is given.
	 */
	public String getParmDefaultNode()
	{
		return "ComponentDef";
	}
}
