/*
 * Holds the definition of one parmdef class: five scalar items (name, description, extends,
 * implements, canBeExternal), three child lists of PropertyParm, AliasParm and EnumParm objects,
 * and an optional WritingTipsParm. Scalars arrive as strings through setParmByName, while children
 * are created by getParmObjectByName and attached through applyParmObjectByName or the add
 * methods. Output runs toWriter, then writePrimatives for attributes, then writeObjects for the
 * child arrays, each handing on to the superclass last. Every child shares this object's job
 * variable resolver, which is copied on add and pushed down again by setPoJobVarResolver. The init
 * methods reset the scalars to their defaults and empty the child lists.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class ClasSParmHandler
		extends
			ParmHandler
		implements
			IHasPreferredDefaults
{
	/**
	 * One debug context per traced method, looked up once when the class loads and shared by all
	 * instances.
	 */
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.clone");
	private static final DebugContext m_dcGetPropertyCount = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.getPropertyCount");
	private static final DebugContext m_dcGetProperty = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.getProperty");
	private static final DebugContext m_dcAddProperty = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.addProperty");
	private static final DebugContext m_dcRemoveProperty = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.removeProperty");
	private static final DebugContext m_dcRemoveAllProperty = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.removeAllProperty");
	private static final DebugContext m_dcGetAliasCount = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.getAliasCount");
	private static final DebugContext m_dcGetAlias = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.getAlias");
	private static final DebugContext m_dcAddAlias = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.addAlias");
	private static final DebugContext m_dcRemoveAlias = Debug
			.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.removeAlias");
	private static final DebugContext m_dcRemoveAllAlias = Debug
			.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.removeAllAlias");
	private static final DebugContext m_dcGetWritingTips = Debug
			.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.getWritingTips");
	private static final DebugContext m_dcSetWritingTips = Debug
			.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.setWritingTips");
	private static final DebugContext m_dcGetSubTypesCount = Debug
			.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.getSubTypesCount");
	private static final DebugContext m_dcGetSubTypes = Debug.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.getSubTypes");
	private static final DebugContext m_dcAddSubTypes = Debug
			.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.addSubTypes");
	private static final DebugContext m_dcRemoveSubTypes = Debug
			.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.removeSubTypes");
	private static final DebugContext m_dcRemoveAllSubTypes = Debug
			.getDC("com.selverix.d2e.parmdef.parm.ClasSParmHandler.removeAllSubTypes");
	public static final String XML_ELEMENT = "class";
	/**
	 * Writer layout used for this element; it is set again after each child is written so the rest
	 * of this element keeps this layout.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Instance field initialisers have already run before this body, so every item passed to
	 * privateInit exists; the lists start out empty.
	 */
	public ClasSParmHandler()
	{
		boolean usePreferredDefaults = false;
		this.privateInit(usePreferredDefaults);
	}

	@Override
	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();
		dc.exit();
	}

	/**
	 * Resets this object's own items first, then the superclass. If the superclass throws on the
	 * preferred-defaults call, it falls back to its plain init, so this method never throws.
	 */
	@Override
	public void init(boolean usePreferredDefaults)
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(usePreferredDefaults);
		try
		{
			super.init(usePreferredDefaults);
		} catch (Exception e)
		{
			super.init();
		}
		if (usePreferredDefaults)
		{
			// Running privateInit again after the superclass makes the preferred defaults the
			// final state of this class's own items, whatever the superclass call did before.
			privateInit(usePreferredDefaults);
		}
		dc.exit();
	}

	/**
	 * Unlike privateInit, this keeps every child in the lists and asks each one that supports
	 * preferred defaults to reinitialise itself. Items that do not support them keep their current
	 * values. Any failure from the superclass is ignored.
	 */
	@Override
	protected void initPreferredDefaults()
	{
		if (m_name.handlesPreferredDefaults())
		{
			m_name.init(true);
		}
		if (m_description.handlesPreferredDefaults())
		{
			m_description.init(true);
		}
		if (getPropertyCount() != 0)
		{
			// getPropertyCount is read again on each pass, so the loop stays within the list even
			// if a child's init changes it.
			for (int i = 0; i < getPropertyCount(); i++)
			{
				if (this.getProperty(i).handlesPreferredDefaults())
				{
					this.getProperty(i).init(true);
				}
			}
		}
		if (getAliasCount() != 0)
		{
			for (int i = 0; i < getAliasCount(); i++)
			{
				if (this.getAlias(i).handlesPreferredDefaults())
				{
					this.getAlias(i).init(true);
				}
			}
		}
		if (m_writingTips != null)
		{
			if (this.getWritingTips().handlesPreferredDefaults())
			{
				this.getWritingTips().init(true);
			}
		}
		if (m_extends.handlesPreferredDefaults())
		{
			m_extends.init(true);
		}
		if (m_implements.handlesPreferredDefaults())
		{
			m_implements.init(true);
		}
		if (m_canBeExternal.handlesPreferredDefaults())
		{
			m_canBeExternal.init(true);
		}
		if (getSubTypesCount() != 0)
		{
			for (int i = 0; i < getSubTypesCount(); i++)
			{
				if (this.getSubTypes(i).handlesPreferredDefaults())
				{
					this.getSubTypes(i).init(true);
				}
			}
		}
		try
		{
			super.init(true);
		} catch (Exception e)
		{
		}
	}

	/**
	 * Each item takes the preferred-defaults flag only when it supports one; otherwise it gets a
	 * plain init. Child lists are emptied outright. A null writing-tips object is skipped and
	 * stays null.
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		if (m_name.handlesPreferredDefaults())
		{
			m_name.init(usePreferredDefaults);
		} else
		{
			m_name.init();
		}
		if (m_description.handlesPreferredDefaults())
		{
			m_description.init(usePreferredDefaults);
		} else
		{
			m_description.init();
		}
		m_propertyVector.clear(); // there is no default child object
		m_aliasVector.clear(); // there is no default child object
		if (m_writingTips != null)
		{
			if (m_writingTips.handlesPreferredDefaults())
			{
				m_writingTips.init(usePreferredDefaults);
			} else
			{
				m_writingTips.init();
			}
		}
		if (m_extends.handlesPreferredDefaults())
		{
			m_extends.init(usePreferredDefaults);
		} else
		{
			m_extends.init();
		}
		if (m_implements.handlesPreferredDefaults())
		{
			m_implements.init(usePreferredDefaults);
		} else
		{
			m_implements.init();
		}
		if (m_canBeExternal.handlesPreferredDefaults())
		{
			m_canBeExternal.init(usePreferredDefaults);
		} else
		{
			m_canBeExternal.init();
		}
		m_subTypesVector.clear(); // there is no default child object
	}

	/**
	 * Only the five scalar names are matched here, case-insensitively, so "EXTENDS" and "extends"
	 * both set m_extends. Child objects never come through this method, and any other name goes to
	 * the superclass.
	 */
	@Override
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		// The message string is built only when level 5 is enabled, which saves the concatenation
		// on the normal path.
		if (dc.isEnabled(5))
		{
			dc.log(5, "name=" + name + " : value=" + value);
		}
		if (name.equalsIgnoreCase("Name"))
		{
			parseName(value);
		} else if (name.equalsIgnoreCase("Description"))
		{
			parseDescription(value);
		} else if (name.equalsIgnoreCase("Extends"))
		{
			parseExtends(value);
		} else if (name.equalsIgnoreCase("Implements"))
		{
			parseImplements(value);
		} else if (name.equalsIgnoreCase("CanBeExternal"))
		{
			parseCanBeExternal(value);
		} else
		{
			super.setParmByName(name, value);
		}
		dc.exit();
	}

	// ================== Parm Enotation Reader/Writer ==================
	@Override
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
	{
		// A null or empty node name falls back to getParmDefaultNode, which gives "ClasS".
		String nodeName;
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
		{
			nodeName = this.getParmDefaultNode();
		} else
		{
			nodeName = nodeNameOrNull;
		}
		// The layout is set before the element opens, so this element's attributes follow
		// WRITING_TIPS.
		writer.setWritingTips(ClasSParmHandler.WRITING_TIPS);
		if (includeClass)
		{
			// getClass() gives the runtime type, so a concrete subclass writes its own class name,
			// not this abstract one.
			writer.startElement(nodeName, this.getClass().getName());
		} else
		{
			writer.startElement(nodeName);
		}
		// Attributes have to be written before the nested child arrays, and the element is closed
		// only after both.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	/**
	 * An attribute is written when the writer wants defaults, when the item is resolvable, or when
	 * it differs from its default. For example, with wantsDefaults false, a non-resolvable
	 * description still at its default produces no description attribute, while a changed name is
	 * always written.
	 */
	@Override
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();
		if (wantsDefaults || m_name.isResolvable() || !isNameDefaultValue())
		{
			// The unresolved value is written so that a resolvable value stays in its unresolved
			// form in the output and is not replaced by what it resolves to.
			writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
		}
		if (wantsDefaults || m_description.isResolvable() || !isDescriptionDefaultValue())
		{
			writer.writePrimativeAsAttribute("description", m_description.getUnresolvedValue());
		}
		if (wantsDefaults || m_extends.isResolvable() || !isExtendsDefaultValue())
		{
			writer.writePrimativeAsAttribute("extends", m_extends.getUnresolvedValue());
		}
		if (wantsDefaults || m_implements.isResolvable() || !isImplementsDefaultValue())
		{
			writer.writePrimativeAsAttribute("implements", m_implements.getUnresolvedValue());
		}
		if (wantsDefaults || m_canBeExternal.isResolvable() || !isCanBeExternalDefaultValue())
		{
			writer.writePrimativeAsAttribute("canBeExternal", m_canBeExternal.getUnresolvedValue());
		}
		// Attributes from the superclass come after this class's five attributes.
		super.writePrimatives(writer);
	}

	/**
	 * Writes the property, alias, writingTips and subTypes groups in that order, then the
	 * superclass objects. Each list is written as an array even when it is empty, so beginArray
	 * can get a count of 0.
	 */
	@Override
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		Iterator iter;
		boolean writePoClass = false;
		boolean wantsDefaultObjects = writer.wantsDefaultObjects();
		iter = m_propertyVector.iterator();
		// writePoClass is true when resolveSubTypes returns something for PropertyParm, and it is
		// passed to writeObject for every element of this array.
		writePoClass = resolveSubTypes("com.selverix.d2e.parmdef.parm.PropertyParm") != null;
		writer.beginArray(getPropertyCount());
		while (iter.hasNext())
		{
			writeObject(writer, (PropertyParm) iter.next(), writePoClass, "property");
			// A child's write can change the writer's layout, so this class's tips are restored
			// before the next sibling.
			writer.setWritingTips(ClasSParmHandler.WRITING_TIPS);
		}
		writer.endArray();
		iter = m_aliasVector.iterator();
		writePoClass = resolveSubTypes("com.selverix.d2e.parmdef.parm.AliasParm") != null;
		writer.beginArray(getAliasCount());
		while (iter.hasNext())
		{
			writeObject(writer, (AliasParm) iter.next(), writePoClass, "alias");
			writer.setWritingTips(ClasSParmHandler.WRITING_TIPS);
		}
		writer.endArray();
		if (m_writingTips != null)
		{
			writePoClass = resolveSubTypes("com.selverix.d2e.parmdef.parm.WritingTipsParm") != null;
			// The single writing-tips object is written only when its class has to be named, the
			// writer wants default objects, it is resolvable, or it is not at its default. A null
			// object is never written.
			if (writePoClass || wantsDefaultObjects || this.getWritingTips().isResolvable() || !this.getWritingTips().isDefault())
			{
				writeObject(writer, this.getWritingTips(), writePoClass, "writingTips");
				writer.setWritingTips(ClasSParmHandler.WRITING_TIPS);
			}
		}
		iter = m_subTypesVector.iterator();
		writePoClass = resolveSubTypes("com.selverix.d2e.parmdef.parm.EnumParm") != null;
		writer.beginArray(getSubTypesCount());
		while (iter.hasNext())
		{
			writeObject(writer, (EnumParm) iter.next(), writePoClass, "subTypes");
			writer.setWritingTips(ClasSParmHandler.WRITING_TIPS);
		}
		writer.endArray();
		super.writeObjects(writer);
	}

	/**
	 * Returns true on the first resolvable part found. Scalars are checked first, then properties,
	 * aliases, the writing tips and subtypes; the loops stop at the first resolvable child.
	 * Superclass state is not consulted.
	 */
	@Override
	public boolean isResolvable()
	{
		boolean myResult = false;
		if (m_name.isResolvable()) return true;
		if (m_description.isResolvable()) return true;
		if (m_extends.isResolvable()) return true;
		if (m_implements.isResolvable()) return true;
		if (m_canBeExternal.isResolvable()) return true;
		Iterator iter = m_propertyVector.iterator();
		while (iter.hasNext())
		{
			// Once myResult is true the break leaves the loop, so the "||" only ever sees false on
			// its left.
			myResult = myResult || ((PropertyParm) iter.next()).isResolvable();
			if (myResult)
				break;
		}
		if (myResult)
		{
			return myResult;
		}
		iter = m_aliasVector.iterator();
		while (iter.hasNext())
		{
			myResult = myResult || ((AliasParm) iter.next()).isResolvable();
			if (myResult)
				break;
		}
		if (myResult)
		{
			return myResult;
		}
		if (m_writingTips != null)
		{
			if (this.getWritingTips().isResolvable()) return true;
		}
		iter = m_subTypesVector.iterator();
		while (iter.hasNext())
		{
			myResult = myResult || ((EnumParm) iter.next()).isResolvable();
			if (myResult)
				break;
		}
		if (myResult)
		{
			return myResult;
		}
		return false;
	}

	/**
	 * Any child in the property, alias or subTypes lists makes the object non-default, whatever
	 * that child's own values are. The writing-tips object is judged by its own isDefault, and a
	 * null one counts as default.
	 */
	@Override
	public boolean isDefault()
	{
		if (!isNameDefaultValue()) return false;
		if (!isDescriptionDefaultValue()) return false;
		if (!isExtendsDefaultValue()) return false;
		if (!isImplementsDefaultValue()) return false;
		if (!isCanBeExternalDefaultValue()) return false;
		if (getPropertyCount() > 0) return false;
		if (getAliasCount() > 0) return false;
		if (m_writingTips != null)
		{
			if (!getWritingTips().isDefault()) return false;
		}
		if (getSubTypesCount() > 0) return false;
		return super.isDefault();
	}

	/**
	 * Lists compare with Vector.equals, so the children must be equal in the same order: two lists
	 * holding the same aliases in a different order are unequal. The superclass check runs only
	 * after every field here has matched.
	 */
	@Override
	public boolean equals(Object anotherObject)
	{
		if (anotherObject == null) return false;
		if ((anotherObject instanceof ClasSParmHandler) == false) return false;
		ClasSParmHandler obj = (ClasSParmHandler) anotherObject;
		if (!(m_name.equals(obj.m_name))) return false;
		if (!(m_description.equals(obj.m_description))) return false;
		if (!(m_propertyVector.equals(obj.m_propertyVector))) return false;
		if (!(m_aliasVector.equals(obj.m_aliasVector))) return false;
		// Two null writing-tips objects are equal, and null versus non-null is unequal.
		if (m_writingTips == null ? obj.m_writingTips != null : !(m_writingTips.equals(obj.m_writingTips))) return false;
		if (!(m_extends.equals(obj.m_extends))) return false;
		if (!(m_implements.equals(obj.m_implements))) return false;
		if (!(m_canBeExternal.equals(obj.m_canBeExternal))) return false;
		if (!(m_subTypesVector.equals(obj.m_subTypesVector))) return false;
		return super.equals(anotherObject);
	}

	// ================== Utilities ===================
	@Override
	public String toReportString(int indent)
	{
		// Builds the report into a new buffer through the buffer-based overload.
		return this.toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Appends a report of every field at the given indent. Each child is introduced by an indexed
	 * header and reported four columns deeper. For two properties at indent 0, the text is
	 * "Property[0]...", a line break, the first child at indent 4, a line break, "Property[1]...",
	 * a line break and the second child. An empty list gives a single "...0 items." line.
	 */
	@Override
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = m_dcToString;
		dc.entry();
		m_name.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_description.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		if (getPropertyCount() == 0)
		{
			fillWithIndentation(sb, indent);
			sb.append("Property...0 items.");
		} else
		{
			for (int i = 0; i < getPropertyCount(); i++)
			{
				// The separator goes only between entries, so the last child is not followed by an
				// extra blank line before the shared separator below.
				if (i != 0)
				{
					sb.append(ParmHandler.LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("Property[");
				sb.append(i);
				sb.append("]...");
				sb.append(ParmHandler.LINE_SEPARATOR);
				getProperty(i).toReportString(indent + 4, sb);
			}
		}
		sb.append(ParmHandler.LINE_SEPARATOR);
		if (getAliasCount() == 0)
		{
			fillWithIndentation(sb, indent);
			sb.append("Alias...0 items.");
		} else
		{
			for (int i = 0; i < getAliasCount(); i++)
			{
				if (i != 0)
				{
					sb.append(ParmHandler.LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("Alias[");
				sb.append(i);
				sb.append("]...");
				sb.append(ParmHandler.LINE_SEPARATOR);
				getAlias(i).toReportString(indent + 4, sb);
			}
		}
		sb.append(ParmHandler.LINE_SEPARATOR);
		// The indentation is written before the null check, so both the header and the "= null"
		// line are indented.
		fillWithIndentation(sb, indent);
		if (m_writingTips != null)
		{
			sb.append("WritingTips...");
			sb.append(ParmHandler.LINE_SEPARATOR);
			getWritingTips().toReportString(indent + 4, sb);
		} else
		{
			sb.append("WritingTips = null");
		}
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_extends.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_implements.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_canBeExternal.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		if (getSubTypesCount() == 0)
		{
			fillWithIndentation(sb, indent);
			sb.append("SubTypes...0 items.");
		} else
		{
			for (int i = 0; i < getSubTypesCount(); i++)
			{
				if (i != 0)
				{
					sb.append(ParmHandler.LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("SubTypes[");
				sb.append(i);
				sb.append("]...");
				sb.append(ParmHandler.LINE_SEPARATOR);
				getSubTypes(i).toReportString(indent + 4, sb);
			}
		}
		// The superclass report is appended with no separator of its own before it.
		super.toReportString(indent, sb);
		dc.exit();
		return sb;
	}

	/**
	 * Starts from the superclass's field-by-field copy and then replaces every item, list and
	 * child with a copy, so changes to the clone do not reach this object's parts.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();
		ClasSParmHandler clone = (ClasSParmHandler) super.clone();
		// The scalar items are cloned with the clone as their argument, so each copy is tied to
		// the new owner instead of this object.
		clone.m_name = (PropertyItemString) m_name.clone(clone);
		clone.m_description = (PropertyItemString) m_description.clone(clone);
		// New vectors are needed because the shallow copy would otherwise share the originals.
		// Each element is cloned in order.
		clone.m_propertyVector = new Vector();
		int j;
		for (j = 0; j < m_propertyVector.size(); j++)
		{
			clone.m_propertyVector.addElement(((PropertyParm) m_propertyVector.elementAt(j)).clone());
		}
		clone.m_aliasVector = new Vector();
		int k;
		for (k = 0; k < m_aliasVector.size(); k++)
		{
			clone.m_aliasVector.addElement(((AliasParm) m_aliasVector.elementAt(k)).clone());
		}
		// When the tips are null, the clone keeps the null it got from the shallow copy.
		if (m_writingTips != null)
		{
			clone.m_writingTips = (WritingTipsParm) m_writingTips.clone();
		}
		clone.m_extends = (PropertyItemString) m_extends.clone(clone);
		clone.m_implements = (PropertyItemString) m_implements.clone(clone);
		clone.m_canBeExternal = (PropertyItemBoolean) m_canBeExternal.clone(clone);
		clone.m_subTypesVector = new Vector();
		int m;
		for (m = 0; m < m_subTypesVector.size(); m++)
		{
			clone.m_subTypesVector.addElement(((EnumParm) m_subTypesVector.elementAt(m)).clone());
		}
		dc.exit();
		return clone;
	}

	// ================== Properties ===================
	final static PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString(
			"Name",
			0,
			"",
			"The name of the parmdef class, complete with package",
			StringTypeEnum.ANY,
			"");
	/**
	 * Backing item for the class name. setName, parseName, the report, equality and output all go
	 * through this one item.
	 */
	protected PropertyItemString m_name = new PropertyItemString(this, PROPERTY_INFO_Name);

	public String getName()
	{
		String value = m_name.getValue();
		return value;
	}

	public void setName(String value) throws ParmException
	{
		// Failures from the item are passed on to the caller as ParmException.
		m_name.setValue(value);
	}

	protected void parseName(String value) throws ParmException
	{
		m_name.parse(value);
	}

	public boolean isNameDefaultValue()
	{
		return m_name.isDefaultValue();
	}

	final static PropertyInfoString PROPERTY_INFO_Description = new PropertyInfoString(
			"Description",
			0,
			"",
			"Human readable description/help message about the class",
			StringTypeEnum.ANY,
			"");
	protected PropertyItemString m_description = new PropertyItemString(this, PROPERTY_INFO_Description);

	public String getDescription()
	{
		String value = m_description.getValue();
		return value;
	}

	public void setDescription(String value) throws ParmException
	{
		m_description.setValue(value);
	}

	protected void parseDescription(String value) throws ParmException
	{
		m_description.parse(value);
	}

	public boolean isDescriptionDefaultValue()
	{
		return m_description.isDefaultValue();
	}

	/**
	 * resolveSubTypes runs once, when the class loads, and its result is stored in this static
	 * descriptor.
	 */
	final static PropertyInfo PROPERTY_INFO_Property = PropertyInfo.newObject(
			"Property",
			1,
			"com.selverix.d2e.parmdef.parm.PropertyParm",
			resolveSubTypes("com.selverix.d2e.parmdef.parm.PropertyParm"),
			"An array of properties (stoppage, fdInput, etc)");
	/**
	 * Raw Vector of PropertyParm. Every reader casts its elements, so only PropertyParm objects
	 * may be added.
	 */
	protected Vector m_propertyVector = new Vector();

	public int getPropertyCount()
	{
		DebugContext dc = m_dcGetPropertyCount;
		dc.entry();
		int size = m_propertyVector.size();
		dc.exit(size);
		return size;
	}

	public PropertyParm getProperty(int index)
	{
		DebugContext dc = m_dcGetProperty;
		dc.entry();
		// An index outside 0..size-1 throws ArrayIndexOutOfBoundsException from Vector.elementAt.
		PropertyParm value = (PropertyParm) m_propertyVector.elementAt(index);
		dc.exit(value);
		return value;
	}

	public void addProperty(PropertyParm newElement) throws ParmException
	{
		DebugContext dc = m_dcAddProperty;
		dc.entry();
		// The new child takes this object's current resolver before it joins the list. A null
		// element fails at this call, before the list is changed.
		newElement.setPoJobVarResolver(this.getPoJobVarResolver());
		m_propertyVector.addElement(newElement);
		dc.exit();
	}

	public void removeProperty(int index)
	{
		DebugContext dc = m_dcRemoveProperty;
		dc.entry();
		// Later elements shift down by one, so indexes held from before the removal can point to
		// different children afterwards.
		m_propertyVector.removeElementAt(index);
		dc.exit();
	}

	public void removeAllProperty()
	{
		DebugContext dc = m_dcRemoveAllProperty;
		dc.entry();
		m_propertyVector.removeAllElements();
		dc.exit();
	}

	final static PropertyInfo PROPERTY_INFO_Alias = PropertyInfo.newObject(
			"Alias",
			1,
			"com.selverix.d2e.parmdef.parm.AliasParm",
			resolveSubTypes("com.selverix.d2e.parmdef.parm.AliasParm"),
			"An array of alias parm name.");
	/**
	 * Raw Vector of AliasParm, handled like the property list.
	 */
	protected Vector m_aliasVector = new Vector();

	public int getAliasCount()
	{
		DebugContext dc = m_dcGetAliasCount;
		dc.entry();
		int size = m_aliasVector.size();
		dc.exit(size);
		return size;
	}

	public AliasParm getAlias(int index)
	{
		DebugContext dc = m_dcGetAlias;
		dc.entry();
		AliasParm value = (AliasParm) m_aliasVector.elementAt(index);
		dc.exit(value);
		return value;
	}

	public void addAlias(AliasParm newElement) throws ParmException
	{
		DebugContext dc = m_dcAddAlias;
		dc.entry();
		// Same rule as addProperty: the resolver is shared before the element is stored.
		newElement.setPoJobVarResolver(this.getPoJobVarResolver());
		m_aliasVector.addElement(newElement);
		dc.exit();
	}

	public void removeAlias(int index)
	{
		DebugContext dc = m_dcRemoveAlias;
		dc.entry();
		m_aliasVector.removeElementAt(index);
		dc.exit();
	}

	public void removeAllAlias()
	{
		DebugContext dc = m_dcRemoveAllAlias;
		dc.entry();
		m_aliasVector.removeAllElements();
		dc.exit();
	}

	final static PropertyInfo PROPERTY_INFO_WritingTips = PropertyInfo.newObject(
			"WritingTips",
			0,
			"com.selverix.d2e.parmdef.parm.WritingTipsParm",
			resolveSubTypes("com.selverix.d2e.parmdef.parm.WritingTipsParm"),
			"Hints on how this parm object should be written.");

	/**
	 * Created eagerly, but setWritingTips can replace it with null, which is why every other
	 * method checks for null first.
	 */
	protected WritingTipsParm m_writingTips = new WritingTipsParm();

	public WritingTipsParm getWritingTips()
	{
		DebugContext dc = m_dcGetWritingTips;
		dc.entry();
		WritingTipsParm value = m_writingTips;
		dc.exit(value);
		return value;
	}

	/**
	 * Accepts null. Only a non-null value receives the resolver, and the argument replaces the
	 * existing object.
	 */
	public void setWritingTips(WritingTipsParm value)
	{
		DebugContext dc = m_dcSetWritingTips;
		dc.entry();
		m_writingTips = value;
		if (m_writingTips != null)
		{
			m_writingTips.setPoJobVarResolver(this.getPoJobVarResolver());
		}
		dc.exit(value);
	}

	final static PropertyInfoString PROPERTY_INFO_Extends = new PropertyInfoString(
			"Extends",
			0,
			"ParmHandler",
			"The class which this class extends, generally ParmHandler.",
			StringTypeEnum.ANY,
			"ParmHandler");
	/**
	 * Backing item for the extends name; PROPERTY_INFO_Extends gives it the text ParmHandler.
	 */
	protected PropertyItemString m_extends = new PropertyItemString(this, PROPERTY_INFO_Extends);

	public String getExtends()
	{
		String value = m_extends.getValue();
		return value;
	}

	public void setExtends(String value) throws ParmException
	{
		m_extends.setValue(value);
	}

	protected void parseExtends(String value) throws ParmException
	{
		m_extends.parse(value);
	}

	public boolean isExtendsDefaultValue()
	{
		return m_extends.isDefaultValue();
	}

	final static PropertyInfoString PROPERTY_INFO_Implements = new PropertyInfoString(
			"Implements",
			0,
			"",
			"Any interfaces the final parm class must implement, comma separated.",
			StringTypeEnum.ANY,
			"");
	/**
	 * Backing item for the comma-separated interface list; PROPERTY_INFO_Implements gives it an
	 * empty string.
	 */
	protected PropertyItemString m_implements = new PropertyItemString(this, PROPERTY_INFO_Implements);

	public String getImplements()
	{
		String value = m_implements.getValue();
		return value;
	}

	public void setImplements(String value) throws ParmException
	{
		m_implements.setValue(value);
	}

	protected void parseImplements(String value) throws ParmException
	{
		m_implements.parse(value);
	}

	public boolean isImplementsDefaultValue()
	{
		return m_implements.isDefaultValue();
	}

	final static PropertyInfoBoolean PROPERTY_INFO_CanBeExternal = new PropertyInfoBoolean(
			"CanBeExternal",
			0,
			"false",
			"True if this parm object can be stored externally and references by other parm objects.",
			false,
			"false",
			false);
	/**
	 * Boolean item. parseCanBeExternal turns text into its value, and getUnresolvedValueByName
	 * returns its unresolved form.
	 */
	protected PropertyItemBoolean m_canBeExternal = new PropertyItemBoolean(this, PROPERTY_INFO_CanBeExternal);

	public boolean getCanBeExternal()
	{
		boolean value = m_canBeExternal.getValue();
		return value;
	}

	public void setCanBeExternal(boolean value) throws ParmException
	{
		m_canBeExternal.setValue(value);
	}

	protected void parseCanBeExternal(String value) throws ParmException
	{
		m_canBeExternal.parse(value);
	}

	public boolean isCanBeExternalDefaultValue()
	{
		return m_canBeExternal.isDefaultValue();
	}

	final static PropertyInfo PROPERTY_INFO_SubTypes = PropertyInfo.newObject(
			"SubTypes",
			1,
			"com.selverix.d2e.parmdef.parm.EnumParm",
			resolveSubTypes("com.selverix.d2e.parmdef.parm.EnumParm"),
			"");
	/**
	 * Raw Vector of EnumParm, read and written under the name "subTypes".
	 */
	protected Vector m_subTypesVector = new Vector();

	public int getSubTypesCount()
	{
		DebugContext dc = m_dcGetSubTypesCount;
		dc.entry();
		int size = m_subTypesVector.size();
		dc.exit(size);
		return size;
	}

	public EnumParm getSubTypes(int index)
	{
		DebugContext dc = m_dcGetSubTypes;
		dc.entry();
		EnumParm value = (EnumParm) m_subTypesVector.elementAt(index);
		dc.exit(value);
		return value;
	}

	public void addSubTypes(EnumParm newElement) throws ParmException
	{
		DebugContext dc = m_dcAddSubTypes;
		dc.entry();
		// The resolver is shared before the element is stored, as in addProperty.
		newElement.setPoJobVarResolver(this.getPoJobVarResolver());
		m_subTypesVector.addElement(newElement);
		dc.exit();
	}

	public void removeSubTypes(int index)
	{
		DebugContext dc = m_dcRemoveSubTypes;
		dc.entry();
		m_subTypesVector.removeElementAt(index);
		dc.exit();
	}

	public void removeAllSubTypes()
	{
		DebugContext dc = m_dcRemoveAllSubTypes;
		dc.entry();
		m_subTypesVector.removeAllElements();
		dc.exit();
	}

	/**
	 * Scalars return their string form, while list names return the live vectors themselves, so a
	 * caller that changes the returned Vector changes this object. A name that yields null here,
	 * including "writingTips" while the tips are null, is looked up in the superclass.
	 */
	@Override
	public Object getParmByName(String name)
	{
		Object rc = null;
		if (name.equalsIgnoreCase("name"))
		{
			rc = m_name.getValueAsString();
		} else if (name.equalsIgnoreCase("description"))
		{
			rc = m_description.getValueAsString();
		} else if (name.equalsIgnoreCase("property"))
		{
			rc = m_propertyVector;
		} else if (name.equalsIgnoreCase("alias"))
		{
			rc = m_aliasVector;
		} else if (name.equalsIgnoreCase("writingTips"))
		{
			rc = m_writingTips;
		} else if (name.equalsIgnoreCase("extends"))
		{
			rc = m_extends.getValueAsString();
		} else if (name.equalsIgnoreCase("implements"))
		{
			rc = m_implements.getValueAsString();
		} else if (name.equalsIgnoreCase("canBeExternal"))
		{
			rc = m_canBeExternal.getValueAsString();
		} else if (name.equalsIgnoreCase("subTypes"))
		{
			rc = m_subTypesVector;
		}
		if (rc == null)
		{
			rc = super.getParmByName(name);
		}
		return rc;
	}

	/**
	 * Same name mapping as getParmByName, but scalars give their unresolved values. No superclass
	 * lookup happens here, so an unknown name returns null.
	 */
	@Override
	public Object getUnresolvedValueByName(String name)
	{
		Object rc = null;
		if (name.equalsIgnoreCase("name"))
		{
			rc = m_name.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("description"))
		{
			rc = m_description.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("property"))
		{
			rc = m_propertyVector;
		} else if (name.equalsIgnoreCase("alias"))
		{
			rc = m_aliasVector;
		} else if (name.equalsIgnoreCase("writingTips"))
		{
			rc = m_writingTips;
		} else if (name.equalsIgnoreCase("extends"))
		{
			rc = m_extends.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("implements"))
		{
			rc = m_implements.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("canBeExternal"))
		{
			rc = m_canBeExternal.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("subTypes"))
		{
			rc = m_subTypesVector;
		}
		return rc;
	}

	/**
	 * One shared info object serves every instance, and getParmInfo returns it.
	 */
	public final static ClasSParmInfo PARM_INFO = new ClasSParmInfo();

	@Override
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	/**
	 * Maps a case-insensitive name to its static descriptor, falling back to the superclass when
	 * nothing matches. "enum" is accepted as another name for the subTypes descriptor.
	 */
	@Override
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		if (name.equalsIgnoreCase("name"))
		{
			info = PROPERTY_INFO_Name;
		} else if (name.equalsIgnoreCase("description"))
		{
			info = PROPERTY_INFO_Description;
		} else if (name.equalsIgnoreCase("property"))
		{
			info = PROPERTY_INFO_Property;
		} else if (name.equalsIgnoreCase("alias"))
		{
			info = PROPERTY_INFO_Alias;
		} else if (name.equalsIgnoreCase("writingTips"))
		{
			info = PROPERTY_INFO_WritingTips;
		} else if (name.equalsIgnoreCase("extends"))
		{
			info = PROPERTY_INFO_Extends;
		} else if (name.equalsIgnoreCase("implements"))
		{
			info = PROPERTY_INFO_Implements;
		} else if (name.equalsIgnoreCase("canBeExternal"))
		{
			info = PROPERTY_INFO_CanBeExternal;
		} else if (name.equalsIgnoreCase("subTypes"))
		{
			info = PROPERTY_INFO_SubTypes;
		} else if (name.equalsIgnoreCase("property"))
		{
			info = PROPERTY_INFO_Property;
		} else if (name.equalsIgnoreCase("alias"))
		{
			info = PROPERTY_INFO_Alias;
		} else if (name.equalsIgnoreCase("writingtips"))
		{
			info = PROPERTY_INFO_WritingTips;
		} else if (name.equalsIgnoreCase("enum"))
		{
			info = PROPERTY_INFO_SubTypes;
		}
		// Only a name with no match here is looked up in the superclass.
		if (info == null)
		{
			info = super.getParmInfoByName(name);
		}
		return info;
	}

	@Override
	public boolean isStandardStyle()
	{
		return false;
	}

	/**
	 * For the three list names a fresh child is built that already shares this object's resolver.
	 * For "writingTips" the existing instance is returned, not a new one, and while that instance
	 * is null the lookup falls to the superclass.
	 */
	@Override
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler parmObject = null;
		if (name.equalsIgnoreCase("property"))
		{
			parmObject = new PropertyParm();
			parmObject.setPoJobVarResolver(this.getPoJobVarResolver());
		} else if (name.equalsIgnoreCase("alias"))
		{
			parmObject = new AliasParm();
			parmObject.setPoJobVarResolver(this.getPoJobVarResolver());
		} else if (name.equalsIgnoreCase("writingTips"))
		{
			parmObject = m_writingTips;
		} else if (name.equalsIgnoreCase("subTypes"))
		{
			parmObject = new EnumParm();
			parmObject.setPoJobVarResolver(this.getPoJobVarResolver());
		}
		if (parmObject == null)
		{
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	}

	/**
	 * Accepts the same names as getParmObjectByName: list children are appended through the add
	 * methods, so they get the resolver too, and other names go to the superclass. A mismatched
	 * object type fails with ClassCastException.
	 */
	@Override
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
	{
		if (name.equalsIgnoreCase("property"))
		{
			addProperty((PropertyParm) parmObject);
		} else if (name.equalsIgnoreCase("alias"))
		{
			addAlias((AliasParm) parmObject);
		} else if (name.equalsIgnoreCase("writingTips"))
		{
			// Replaces the current tips object instead of merging into it.
			setWritingTips((WritingTipsParm) parmObject);
		} else if (name.equalsIgnoreCase("subTypes"))
		{
			addSubTypes((EnumParm) parmObject);
		} else
		{
			super.applyParmObjectByName(name, parmObject);
		}
	}

	/**
	 * Node name used by toWriter when the caller gives none.
	 */
	@Override
	public String getParmDefaultNode()
	{
		return "ClasS";
	}

	/**
	 * Pushes the resolver to the superclass and to every current child and the tips object, so the
	 * whole tree shares one resolver. Children added later receive it through the add methods.
	 */
	@Override
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		super.setPoJobVarResolver(jvr);
		for (int i = 0; i < m_propertyVector.size(); i++)
		{
			getProperty(i).setPoJobVarResolver(jvr);
		}
		for (int i = 0; i < m_aliasVector.size(); i++)
		{
			getAlias(i).setPoJobVarResolver(jvr);
		}
		if (m_writingTips != null)
		{
			m_writingTips.setPoJobVarResolver(jvr);
		}
		for (int i = 0; i < m_subTypesVector.size(); i++)
		{
			getSubTypes(i).setPoJobVarResolver(jvr);
		}
	}
}
