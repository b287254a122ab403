package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * Root class to support the MessageDefParm.
 * This class is abstract; the "MessageDefParm" subclass is the intended usage as a rich class extension point.
 * It supports xml input as well as output.
 * There is a programmatic interface as well.
 */
public abstract class MessageDefParmHandler extends ParmHandler implements IHasPreferredDefaults {
    //CHECKSTYLE:OFF
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageDefParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageDefParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageDefParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageDefParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageDefParmHandler.clone");
    private static final DebugContext m_dcGetMessagegroupCount = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageDefParmHandler.getMessagegroupCount");
    private static final DebugContext m_dcGetMessagegroup = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageDefParmHandler.getMessagegroup");
    private static final DebugContext m_dcAddMessagegroup = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageDefParmHandler.addMessagegroup");
    private static final DebugContext m_dcRemoveMessagegroup = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageDefParmHandler.removeMessagegroup");
    private static final DebugContext m_dcRemoveAllMessagegroup = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageDefParmHandler.removeAllMessagegroup");
    
    /**
     * The xml element associated with this parm object's definition.
     */
    public static final String XML_ELEMENT = "messagedef";
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    //CHECKSTYLE:ON
    
    // ---------------------------------------------------------------------------
    /**
     * This is the default instance constructor.
     */
    
    // CHECKSTYLE:OFF
    public MessageDefParmHandler() {
        // The constructor clears the messagegroup children directly, without the entry/exit
        // tracing that init() adds.
        super();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    // -------------- Life-Cycle methods

    /**
     * Initializes the current instance to a useful state
     * for a subsequent service request from a caller.
     * <p>
     * While any subclass can override this method, all subclasses should
     * fully rely upon this base class functionality to ensure a proper
     * initialization.
     */
    @Override
    public void init() {
		DebugContext dc = m_dcInit;
		dc.entry();
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
        super.init();
		dc.exit();
		return;
    }
    
    /**
     * Initializes the current instance to a useful state
     * for a subsequent service request from a caller.
     * While any subclass can theoretically override this method,
     * all subclasses should fully rely upon this base class functionality
     * to ensure a proper initialization.
     *
     * @param usePreferredDefaults Triggers the override of default values.
     */
    @Override
	public void init(boolean usePreferredDefaults) {
		DebugContext dc = m_dcInit;
		dc.entry();
		// Children are cleared before super.init so that the superclass sees an empty messagegroup
		// list.
		privateInit(usePreferredDefaults);
		try {
			// If the superclass rejects preferred-defaults initialization, the plain init is used
			// instead, so this method never throws for that reason.
			super.init(usePreferredDefaults);
		} catch (Exception e ) {
			// Fall back to the plain initialization.
			super.init();
		}
		// Call again after super, with preferred defaults activated.
		if ( usePreferredDefaults ) {
			// Running a second time after super clears any messagegroup children that super.init
			// may have added while applying preferred defaults.
			privateInit(usePreferredDefaults);
		}
		dc.exit();
		return;
	}

    /**
     * Setup initial values for IHasPreferredDefaults.
     * 
     * Traversal order is 
     *     - First, initialize child default preferred values for possible "order of init" postings.
     *     - Second, set values for this parent.
     * 
     */
	@Override
	protected void initPreferredDefaults() {
		// Only children that report handlesPreferredDefaults are re-initialized, and that happens
		// before this parent's own values are set. With zero children, only the parent step runs.
		if (getMessagegroupCount() != 0) {
			for (int i = 0; i < getMessagegroupCount(); i++) {
				if (getMessagegroup(i).handlesPreferredDefaults()) {
					getMessagegroup(i).init(true);
				}
			}
		}
		try {
			// An exception here is swallowed, so a parent without preferred defaults still leaves
			// its children initialized.
			super.init(true);
		} catch (Exception e) {
			// This parent is not interested in default preferences. 
		}
	}

    /**
     * Performs instance-specific portion of object initialization.
     *
     * @param usePreferredDefaults Triggers the override of default values.
     */
    private void privateInit(boolean usePreferredDefaults) {
        // The argument is not read. Both the plain and the preferred-defaults paths start from an
        // empty messagegroup list.
        m_messagegroupVector.clear();
    }

    /**
     * Applies the given data value to the correct AttMember, based on the
     * given att name.
     * <p/>
     * For each value, this parm object is queried for whether it recognizes
     * this attribute name as one of it's children.  The user
     * specifies both as strings.
     * If the attribute is recognized, the parameter object being interrogated
     * accepts the String attribute value, and converts it into the actual (primative)
     * data-type required by the parameter object.
     *
     * @param memberName  The att member name.
     * @param memberValue The att value (either the full property value or a key for the property value).
     * @throws ParmException {@inheritDoc }
     * @see #getParmByName
     */
    @Override
    public void setParmByName(String memberName, String memberValue) throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + memberName + " : value=" + memberValue);
        }
        super.setParmByName(memberName, memberValue);
        dc.exit();
    }


    // -------------- IParmObjectWriter support methods

    /**
     * Writes this parm object as an element, falling back to the default node name.
     */
    @Override
    public void toWriter(IParmObjectWriter writer, boolean writePoClass, String nodeName) throws IOException {
        // Both a null and an empty node name fall back to "MessageDef", so the written element
        // always has a name.
        if (nodeName == null || nodeName.length() == 0) {
            nodeName = getParmDefaultNode();
        }
        // The tips are set before the start element so that this element's attributes are laid out
        // with ATTS_ON_MANY_LINES.
        writer.setWritingTips(WRITING_TIPS);
        if (writePoClass) {
            writer.startElement(nodeName, getClass().getName());
        } else {
            writer.startElement(nodeName);
        }
        // Primitives are written before child objects, so attributes come ahead of the nested
        // messagegroup elements.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }


    /**
     * Delegates to superclass
     */
    @Override
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // This asks the writer to include default-valued attributes too, not only the changed
        // ones.
        writer.wantsDefaults();
        super.writePrimatives(writer);
    }


    /**
     * Writes the messagegroup children, then calls super.
     */
    @Override
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        Iterator iter = null;
        boolean writePoClass = false;

        writer.wantsDefaultObjects();
        // messagegroup properties
        iter = m_messagegroupVector.iterator();
        // The class name goes into each child element only when MessageGroupParm resolves to
        // subtypes, so a reader can rebuild the right subclass.
        writePoClass = resolveSubTypes("com.selverix.framework.tools.messagegen.parm.MessageGroupParm") != null;
        // The array size is declared up front from the current count. An empty list still writes
        // an empty array.
        writer.beginArray(getMessagegroupCount());

        while (iter.hasNext()) {
            writeObject(writer, (MessageGroupParm) iter.next(), writePoClass, "messagegroup");
            // Writing a child may change the writer's tips, so they are restored after each child
            // for the next sibling.
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        // The superclass objects are written after the messagegroup array.
        super.writeObjects(writer);
    }



    // -------------- IDefault interface

    /**
     * Qualifies whether the current instance is resolvable,
     * i.e. whether any messagegroup child is resolvable.
     *
     * @return boolean
     */
    @Override
    public boolean isResolvable() {
        boolean myResult = false;
        Iterator iter = null;

        // messagegroup properties
        iter = m_messagegroupVector.iterator();
        while (iter.hasNext()) {
            // The loop stops at the first resolvable child. With no children the result is false.
            myResult = myResult || ((MessageGroupParm) iter.next()).isResolvable();
            if (myResult) break;
        }

        if (myResult) return myResult;
        else return false;
    }


    /**
     * Fully qualifies whether the current instance has only default values.
     * <p>
     * Robust implementations should iterate over all properties and make a
     * stateful comparison to determine if the current instance is currently
     * at it's initial state.
     *
     * @return boolean
     */
    @Override
    public boolean isDefault() {
        // Any messagegroup child at all makes the instance non-default, whatever the children
        // contain.
        if (getMessagegroupCount() > 0) {
            return false;
        }
        return super.isDefault();
    }


    /**
     * Determines whether another instance of this ParmHandler equals this one.
     *
     * @param anotherObject        An object to be compared to this one for equality.
     * @return True only if this instance equals the other object
     */
    @Override
    public boolean equals(Object anotherObject) {
        if (anotherObject == null) return false;
        if (!(anotherObject instanceof MessageDefParmHandler)) return false;
        MessageDefParmHandler obj = (MessageDefParmHandler) anotherObject;

        // messagegroup property
        if (!m_messagegroupVector.equals(obj.m_messagegroupVector)) return false;

        return super.equals(anotherObject);
    }


    /**
     * Give a more context-sensitive note to the superior,
     * when asked for a chance to log outputs during a save cycle.
     *
     * @param indent Distance from margin, to make it line-up and look nice.
     * @return The report contents as a string.
     */
    @Override
    public String toReportString(int indent) {
        return (toReportString(indent, new StringBuffer())).toString();
    }

    /**
     * Give a more context-sensitive note to the superior,
     * when asked for a chance to log outputs during a save cycle.
     *
     * @param indent Distance from margin, to make it line-up and look nice.
     * @param sb     The buffer to fill with report contents.
     * @return The passed in sb, for convenience, in case it made it easier to generate the
     *         sb, inline, one-shot, so to speak.
     */
    @Override
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;

        dc.entry();
        // messagegroup property

        if (getMessagegroupCount() == 0) {
            // An empty list still writes one indented line, so the report always shows the
            // property.
            fillWithIndentation(sb, indent);

            sb.append("Messagegroup...0 items.");
        } else {
            for (int i = 0; i < getMessagegroupCount(); i++) {
                if (i != 0) {
                    // A separator goes between entries but not before the first one.
                    sb.append(LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent);
                sb.append("Messagegroup[").append(i).append("]...").append(LINE_SEPARATOR);
                // Children are indented 4 spaces deeper than this level. For example, indent 2
                // gives child lines at indent 6.
                getMessagegroup(i).toReportString(indent + 4, sb);
            }
        }
        // The superclass part is appended right after the last child, with no separator added
        // here.
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }


    /**
     * Makes a deep copy of this instance and returns this cloned result.
     *
     * @return An instance of this instance. The object returned is a deep copy of this instance.
     * @throws CloneNotSupportedException indicates that the clone could not be successfully completed.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();
        MessageDefParmHandler clone = (MessageDefParmHandler) super.clone();

        // messagegroup properties
        clone.m_messagegroupVector = new Vector<MessageGroupParm>();
        for (int i = 0; i < m_messagegroupVector.size(); i++) {
            // Each child is cloned as well, so changes to the clone's groups do not reach the
            // original.
            clone.m_messagegroupVector.addElement(((MessageGroupParm) m_messagegroupVector.elementAt(i)).clone());
        }

        dc.exit();
        return clone;
    }

    // =============== BEGIN CUSTOMIZATION SECTION

    // --------------------------------------------------------------
    // PropertyInfo information
    // --------------------------------------------------------------
    // These non-private (default access) values are used by the
    // PropertyInfo class which provides users of this parm object
    // with the ability to ask for metaInfo about the parm object
    // at runtime.

    // 
    // Messagegroup property
    // 
    static final PropertyInfo PROPERTY_INFO_Messagegroup = PropertyInfo.newObject(
    		// java property name
    		"Messagegroup",
            // type
            1,
            // class name
            "com.selverix.framework.tools.messagegen.parm.MessageGroupParm",
            // resolved sub types
            resolveSubTypes("com.selverix.framework.tools.messagegen.parm.MessageGroupParm"),
            // property description
           	"");
            
    // -------------------- Member Type Definitions
    /**
     * Maintains the messagegroup child members for this parm.
     * See {@link #getMessagegroup}
     */
	protected Vector m_messagegroupVector = new Vector();

	//
    // GET One / SET One Access-Function(s)
    // for messagegroup
	//
    /**
     * Returns the number of messagegroup members.
     *
     * @return The count of messagegroup members.
     */
    public int getMessagegroupCount() {
        DebugContext dc = m_dcGetMessagegroupCount;
        dc.entry();
        int size = m_messagegroupVector.size();
        dc.exit(size);
        return size;
    }
    
    /**
     * Returns the message group member indexed by this number, from the group of
     * messagegroup members.
     *
     * @param index The zero-based index of the message group member to retrieve.
     */
	public MessageGroupParm getMessagegroup(int index) {
        DebugContext dc = m_dcGetMessagegroup;
        dc.entry();
        MessageGroupParm value = (MessageGroupParm) m_messagegroupVector.elementAt(index);
        dc.exit(value);
        return value;
    }
    
    /**
     * Adds a message group member to messagegroup members group.
     *
     * @param newElement A new collection item for this vector.
     */
    public void addMessagegroup(MessageGroupParm newElement) throws ParmException {
        DebugContext dc = m_dcAddMessagegroup;
        dc.entry();
        // Each added child gets this parent's current resolver, so job variables resolve the same
        // way in the child.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_messagegroupVector.addElement(newElement);
        dc.exit();
    }
    
    /**
     * Removes the message group member indexed by this number, from the group of
     * messagegroup members.
     *
     * @param index The zero-based index of the member to remove.
     */
    public void removeMessagegroup(int index) {
        DebugContext dc = m_dcRemoveMessagegroup;
        dc.entry();
		// An out-of-range index throws ArrayIndexOutOfBoundsException from Vector.
		m_messagegroupVector.removeElementAt(index);
        dc.exit();
    }
    
    /**
     * Remove all members from the message group member group.
     */
    public void removeAllMessagegroup() {
        DebugContext dc = m_dcRemoveAllMessagegroup;
        dc.entry();
		m_messagegroupVector.removeAllElements();
		dc.exit();
    }

    /**
     * Provides a single access point for retrieving the values for all of the instance properties.
     * Unknown names are delegated to the superclass.
     *
     * @param name The string represenation of the public/protected property.
     * @return The property value in its raw object form; for messagegroup, the vector of members.
     */
    @Override
	public Object getParmByName(String name) {
        // Names are matched case-insensitively. The live vector is returned, not a copy, so
        // callers can change the children through it.
        Object rc = null;

        // CHECKSTYLE:OFF
        // messagegroup property
        if (name.equalsIgnoreCase("messagegroup")) {
            rc = m_messagegroupVector;
        }
        
        if (rc == null) {
            // Any name not matched here, or one whose value is null, falls through to the
            // superclass.
            rc = super.getParmByName(name);
        }
        return rc;
        // CHECKSTYLE:ON
    }

    /**
     * Provides a single access point for retrieving the RAW values for all of the instance properties.
     *
     * @param name The string repreentation of the public/protected property.
     * @return The property value in its raw object form, or null when the name is unknown.
     */
    @Override	
    public Object getUnresolvedValueByName(final String name) {
        Object rc = null;

        // CHECKSTYLE:OFF
        // messagegroup property
        if (name.equalsIgnoreCase("messagegroup")) {
            rc = m_messagegroupVector;
        }
        // CHECKSTYLE:ON

        return rc;
    }
    
    /**
     * This is the class-level instance of the parmInfo class, returned by
     * the getParmInfo() method.
     */
	public static final MessageDefParmInfo PARM_INFO = new MessageDefParmInfo();

    /**
     * Provides access to the parm object's metaInfo object.
     *
     * @return A reference to an IParmInfo object that describes this parm object.
     */
    @Override
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     * Provides access to this property's metaInfo object.
     *
     * @param name The public/protected-property name for which
     *             info is sought.
     * @return A reference to a PropertyInfo object that describes the character
     *         of this parmObject's property. Null is returned when the property
     *         name is unknown.
     */
    @Override	
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;

        // messagegroup property
        if (name.equalsIgnoreCase("messagegroup")) {
            info = PROPERTY_INFO_Messagegroup;
        } else if (name.equalsIgnoreCase("messagegroup")) {
            info = PROPERTY_INFO_Messagegroup;
        }
        
        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    /**
     * Returns a flag that indicates whether this parm object uses the standard style.
     *
     * @return false
     */
    @Override
    public boolean isStandardStyle() {
        return false;
    }

    /**
     * Allows dynamic creation of child parm objects at runtime.
     * Instances are created via normal constructors.
     * <p>
     * Get a new instance of the appropriate AttMember.
     *
     * @param name The att name for the parameter.
     * @return The new instance of the appropriate parm object.
     */
    @Override
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parmObject = null;

        // CHECKSTYLE:OFF
        if (name.equalsIgnoreCase("messagegroup")) {
            // The new child gets this parent's resolver at creation, before its own attributes are
            // parsed.
            parmObject = new MessageGroupParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }
        // CHECKSTYLE:ON

        return parmObject;
    }

    /**
     * Adds a handle to the persistent object to the current instance.
     * Unknown names are delegated to the superclass.
     *
     * @param parmObject One of the persistent objects for this particular node.
     * @param name       The XML node name associated with the persistent object.
     * @throws ParmException If the object cannot be applied.
     */
    @Override
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
        // CHECKSTYLE:OFF
        if (name.equalsIgnoreCase("messagegroup")) {
            // The object is cast without a check. An object of another type throws
            // ClassCastException here.
            addMessagegroup((MessageGroupParm) parmObject);
        } else {
            super.applyParmObjectByName(name, parmObject);
        }
        // CHECKSTYLE:ON
    }

    /**
     * Gets the default child element name for this parm object.
     *
     * @return This parm object's element default-name value. It governs the
     *         XML element name used during calls to the write method.
     */
    @Override
    public String getParmDefaultNode() {
        // This name differs in case from XML_ELEMENT ("messagedef"), and it is the one used when
        // toWriter gets no node name.
        return "MessageDef";
    }

    /**
     * Injects the given job variable resolver into the current instance and all its
     * nested children so that when the children try to resolve their job variables,
     * they will have the same state as the current instance's job variable resolver.
     *
     * @param jvr The job variable resolver with which the
     *            current instance is to be initialized.
     * @see ParmHandler#setPoJobVarResolver
     * @see JobVarResolver
     */
    @Override
    public void setPoJobVarResolver(JobVarResolver jvr) {
        // Later changes to the resolver are pushed to the existing children. Children added
        // afterwards pick it up in addMessagegroup.
        super.setPoJobVarResolver(jvr);
        for (int i = 0; i < m_messagegroupVector.size(); i++)
            getMessagegroup(i).setPoJobVarResolver(jvr);
    }
    // =============== END CUSTOMIZATION SECTION
}
