/*
 * Holds the PDF generator's encryption parameters: cipher strength, owner and user passwords, and
 * two nested option handlers. The parm framework uses it to set, read, describe, compare, copy and
 * serialize these parameters by name. Text values arrive through setParmByName, which matches the
 * name case-insensitively, converts the value in a parse method and calls the matching setter;
 * names it does not know go to ParmHandler. The eight Allow* permissions are only parsed here,
 * because their setters are abstract and a subclass stores them. toWriter skips attributes and
 * child elements that still hold their defaults unless the writer asks for defaults, and isDefault
 * applies the same tests.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * This class handles the setup and checking of all of the encryption
 * parameters.
 * <p>
 * It allows encryption to be enabled or disabled.
 * <p>
 * It allows the type of encryption to be chosen.
 * <p>
 * It allows for setting the 40 or 128 bit cypher options to be applied
 * to the encrypted document.
 */
public abstract class EncryptionParmHandler
        extends ParmHandler
{
    /**
     * Enum descriptor with three labels and default "None"; getParmInfoByName returns it for
     * "encryptionStrength" in any letter case.
     */
    static final PropertyInfo encryptionStrengthInfo = PropertyInfo.newEnum
        ("EncryptionStrength"
        ,0
        ,new String[] { "None", "40_Bit", "128_Bit" }
        ,"com.selverix.d2e.transform.component.pdf.generator.parm.EncryptionStrengthEnum"
        ,"None"
        ,"Sets the cipher strength to use for encryption.  Use None to disable all encryption"
        );

    /**
     * The empty-string default matches what init assigns and what hasDefaultOwnerPassword treats
     * as unset.
     */
    static final PropertyInfo ownerPasswordInfo = PropertyInfo.newString
        ("OwnerPassword"
        ,0
        ,""
        ,"Sets the owner password"
        ,StringTypeEnum.ANY
        );

    static final PropertyInfo userPasswordInfo = PropertyInfo.newString
        ("UserPassword"
        ,0
        ,""
        ,"Sets the user password.  The user of "
        +" the document must type this in to gain access."
        ,StringTypeEnum.ANY
        );

    /**
     * Descriptor only: this class keeps no AllowPrint field, so the "true" default has to be
     * honoured by the subclass that implements setAllowPrint.
     */
    static final PropertyInfo allowPrintInfo = PropertyInfo.newBoolean
        ("AllowPrint"
        ,0
        ,"true"
        ,"If False prevents the printing of the document."
        );

    static final PropertyInfo allowChangeInfo = PropertyInfo.newBoolean
        ("AllowChange"
        ,0
        ,"true"
        ,"If False, changing the document is not allowed."
         + " Encryption must be enabled for this feature to work."
        );

    static final PropertyInfo allowSelectInfo = PropertyInfo.newBoolean
        ("AllowSelect"
        ,0
        ,"true"
        ,"If false text selection is not allowed."
        );

    static final PropertyInfo allowFormFillingInfo = PropertyInfo.newBoolean
        ("AllowFormFilling"
        ,0
        ,"true"
        ,"If False filling of forms is not allowed."
        );

    static final PropertyInfo allowNotesInfo = PropertyInfo.newBoolean
        ("AllowNotes"
        ,0
        ,"true"
        ,"If False the addition of notes is not allowed."
        );

    static final PropertyInfo allowAccessibilityInfo = PropertyInfo.newBoolean
        ("AllowAccessibility"
        ,0
        ,"true"
        ,"If False all accessibility features are disabled."
        );

    static final PropertyInfo allowAssemblyInfo = PropertyInfo.newBoolean
        ("AllowAssembly"
        ,0
        ,"true"
        ,"If False all document assembly is disabled."
        );

    static final PropertyInfo allowHiResPrintInfo = PropertyInfo.newBoolean
        ("AllowHiResPrint"
        ,0
        ,"true"
        ,"If False Hi Resolution printing is now allowed."
        );

    /**
     * Names the wa class, which is also the declared type of the options40Bit field below.
     */
    static final PropertyInfo options40BitInfo = PropertyInfo.newObject
        ("Options40Bit"
        ,0
        ,"com.selverix.d2e.transform.component.pdf.generator.parm.wa"
        ,"40 Bit encryption options."
        );

    /**
     * Descriptor for the nested 128-bit options; getParmInfoByName returns it for "options128Bit".
     */
    static final PropertyInfo options128BitInfo = PropertyInfo.newObject
        ("Options128Bit"
        ,0
        ,"com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputHandler"
        ,"128 Bit encryption options."
        );

    /**
     * Each debug context is named after this class plus a method suffix, so logging can be
     * switched on for one method at a time.
     */
    private static final DebugContext initDebugContext =
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".init");

    private static final DebugContext setParmByNameDebugContext =
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".setParmByName");

    private static final DebugContext writeXmlDebugContext =
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".writeXml");

    private static final DebugContext toStringDebugContext =
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".toString");

    private static final DebugContext cloneDebugContext =
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".clone");

    private static final DebugContext getEncryptionStrengthDebugContext=
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".getEncryptionStrength");
    private static final DebugContext setEncryptionStrengthDebugContext=
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".setEncryptionStrength");
    private static final DebugContext parseEncryptionStrengthDebugContext=
            Debug.getDC(EncryptionParmHandler
                       .class.getName()+".parseEncryptionStrength");
    private static final DebugContext getOwnerPasswordDebugContext=
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".getOwnerPassword");
    private static final DebugContext setOwnerPasswordDebugContext=
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".setOwnerPassword");
    private static final DebugContext parseOwnerPasswordDebugContext=
            Debug.getDC(EncryptionParmHandler
                       .class.getName()+".parseOwnerPassword");

    private static final DebugContext getUserPasswordDebugContext=
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".getUserPassword");
    private static final DebugContext setUserPasswordDebugContext=
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".setUserPassword");
    private static final DebugContext parseUserPasswordDebugContext=
            Debug.getDC(EncryptionParmHandler
                       .class.getName()+".parseUserPassword");

    private static final DebugContext getOptions40BitDebugContext=
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".getOptions40Bit");
    private static final DebugContext setOptions40BitDebugContext=
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".setOptions40Bit");

    private static final DebugContext getOptions128BitDebugContext=
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".getOptions128Bit");
    private static final DebugContext setOptions128BitDebugContext=
        Debug.getDC(EncryptionParmHandler
                   .class.getName()+".setOptions128Bit");

    /**
     * Applied before the start element and reapplied after each nested writeObject call, so
     * attributes written after a child object use these tips again.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    // Parm Fields
    protected EncryptionStrengthEnum encryptionStrength;
    /**
     * init keeps this non-null, and hasDefaultOwnerPassword calls equals on it, so isDefault and
     * writePrimatives depend on it staying non-null.
     */
    protected String ownerPassword;
    protected String userPassword;
    /**
     * Created in the field initializer so that init, called from the constructor, finds it
     * non-null and can reset it. Setters and applyParmObjectByName can replace it or set it to
     * null, which is why every use checks for null first.
     */
    protected wa options40Bit =
        new wa();
    protected StreamedOutputHandler options128Bit =
        new StreamedOutputHandler();

    /**
     * Field initializers run before this body, so both nested handlers already exist when init
     * resets them.
     */
    public EncryptionParmHandler()
    {
        init();
    }

    /**
     * Initializes all of the parm fields to their default values.
     */
    public void init()
    {
        initDebugContext.entry();
        // The superclass resets its own fields first; this class then restores its three
        // primitives to the same defaults the descriptors declare.
        super.init();
        encryptionStrength = EncryptionStrengthEnum.NONE;
        ownerPassword = "";
        userPassword = "";
        // Skips the reset when a caller has set the nested handler to null.
        if (options40Bit != null)
        {
            options40Bit.init();
        }
        if (options128Bit != null)
        {
            options128Bit.init();
        }
        initDebugContext.exit();
    }

    /**
     * One shared descriptor instance; getParmInfo returns it for every handler of this type.
     */
    public static final EncryptionParmInfo parmInfo =
        new EncryptionParmInfo();

    /**
     * Example: ("allowprint", "false") matches "AllowPrint", goes to parseAllowPrint and ends in
     * the subclass's setAllowPrint(false). name must not be null, because every branch calls
     * equalsIgnoreCase on it.
     */
    public void setParmByName(String name, String value)
        throws ParmException
    {
        setParmByNameDebugContext.entry();
        // The level check avoids building the log string when level 5 is off.
        if(setParmByNameDebugContext.isEnabled(5))
        {
            // passwords are not written to the log
            String logValue = ("OwnerPassword".equalsIgnoreCase(name)
                    || "UserPassword".equalsIgnoreCase(name)) ? "********" : value;
            setParmByNameDebugContext.log(5,"name="+name+" : value="+logValue);
        }
        if(name.equalsIgnoreCase("EncryptionStrength"))
        {
            parseEncryptionStrength(value);
        }
        else if(name.equalsIgnoreCase("OwnerPassword"))
        {
            parseOwnerPassword(value);
        }
        else if (name.equalsIgnoreCase("UserPassword"))
        {
            parseUserPassword(value);
        }
        else if (name.equalsIgnoreCase("AllowPrint"))
        {
            parseAllowPrint(value);
        }
        else if (name.equalsIgnoreCase("AllowChange"))
        {
            parseAllowChange(value);
        }
        else if (name.equalsIgnoreCase("AllowSelect"))
        {
            parseAllowSelect(value);
        }
        else if (name.equalsIgnoreCase("AllowFormFilling"))
        {
            parseAllowFormFilling(value);
        }
        else if (name.equalsIgnoreCase("AllowNotes"))
        {
            parseAllowNotes(value);
        }
        else if (name.equalsIgnoreCase("AllowAccessibility"))
        {
            parseAllowAccessibility(value);
        }
        else if (name.equalsIgnoreCase("AllowAssembly"))
        {
            parseAllowAssembly(value);
        }
        else if (name.equalsIgnoreCase("AllowHiResPrint"))
        {
            parseAllowHiResPrint(value);
        }
        else
        {
            // Names not handled here, including the nested option objects, are resolved by the
            // superclass.
            super.setParmByName(name,value);
        }
        setParmByNameDebugContext.exit();
    }

    /**
     * Writes one element for this handler. A null or empty node means the element takes the
     * default name "Encryption".
     */
    public void toWriter(IParmObjectWriter writer, boolean writeClass,
    String node) throws IOException
    {
        String nodeName ;
        if (node == null || node.length() == 0)
        {
            nodeName = getParmDefaultNode();

        }
        else
        {
            nodeName = node;
        }
        writer.setWritingTips(writingTips);
        if (writeClass)
        {
            // Records the runtime class name. Because this class is abstract, that name is always
            // the name of a concrete subclass.
            writer.startElement(nodeName, this.getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        // Primitives are written as attributes, so they must come after startElement and before
        // any nested child element.
        writePrimatives (writer);
        writeObjects (writer);
        writer.endElement(nodeName);
    }

    protected void  writePrimatives (IParmObjectWriter writer)
            throws IOException
    {
        // Example: strength NONE and both passwords empty, with a writer that wants no defaults,
        // gives no attributes from this class at all.
        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults  || !isEncryptionNone())
        {
            // The attribute names use lower camel case, while setParmByName matches any letter
            // case, so both spellings map back to the same setter.
            writer.writePrimativeAsAttribute("encryptionStrength",
                    getEncryptionStrength().toString());
        }
        if (wantsDefaults  ||  !hasDefaultOwnerPassword())
        {
            writer.writePrimativeAsAttribute("ownerPassword",
                            getOwnerPassword());
        }
        if (wantsDefaults || !hasDefaultUserPassword())
        {
            writer.writePrimativeAsAttribute("userPassword",
                    getUserPassword());
        }
        // Superclass attributes follow this class's own attributes.
        super.writePrimatives(writer);
    }

    protected void writeObjects (IParmObjectWriter writer)
            throws IOException
    {
        // Nested objects have their own default flag, separate from the wantsDefaults flag used
        // for attributes.
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();
        if (options40Bit != null)
        {
            if (wantsDefaultObjects || !getOptions40Bit().isDefault())
            {
                // Passing false omits the class name on the child element, which is named
                // "options40Bit".
                writeObject(writer, getOptions40Bit(),false
                        , "options40Bit");
                writer.setWritingTips(writingTips);
            }
        }
        if (options128Bit != null)
        {
            if (wantsDefaultObjects ||  !getOptions128Bit().isDefault())
            {
                writeObject(writer, getOptions128Bit(),false
                        , "options128Bit");
                writer.setWritingTips(writingTips);
            }
        }

        super.writeObjects(writer);
    }

    /**
     * Mirrors the tests in writePrimatives and writeObjects, so a default handler written without
     * defaults contributes nothing of its own. A null nested handler counts as default. The Allow*
     * permissions live in the subclass and are not tested here.
     */
    public boolean isDefault()
    {
        if (!isEncryptionNone())
        {
            return false;
        }
        if (!hasDefaultOwnerPassword())
        {
            return false;
        }

        if (!hasDefaultUserPassword())
        {
            return false;
        }
        if (options40Bit != null)
        {
            if (!getOptions40Bit().isDefault())
            {
                return false;
            }
        }
        if (options128Bit != null)
        {
            if (!getOptions128Bit().isDefault())
            {
                return false;
            }
        }
        return super.isDefault();
    }

    /**
     * Accepts any EncryptionParmHandler subclass. The strength is compared by reference, and a
     * null nested handler equals only a null one. The superclass comparison runs last, after all
     * local fields match.
     */
    @Override
    public boolean equals (Object o)
    {
        if (o == null)
        {
            return false;
        }
        if ( !(o instanceof  EncryptionParmHandler))
        {
            return false;
        }
        EncryptionParmHandler  that = (EncryptionParmHandler)o;

        if (this.encryptionStrength != that.encryptionStrength )
        {
            return false;
        }
        // This throws if ownerPassword was set to null; the same holds for userPassword.
        if (!this.ownerPassword.equals(that.ownerPassword) )
        {
            return false;
        }
        if (!this.userPassword.equals(that.userPassword) )
        {
            return false;
        }
        if (this.options40Bit == null ? that.options40Bit != null : !this.options40Bit.equals(that.options40Bit))
        {
            return false;
        }
        if (this.options128Bit == null ? that.options128Bit != null : !this.options128Bit.equals(that.options128Bit))
        {
            return false;
        }

        return super.equals(o);
    }

    /**
     * Convenience form that reports into a fresh buffer and returns its text.
     */
    public String toReportString(int indent)
    {
        return toReportString(indent,new StringBuffer()).toString();
    }

    /**
     * Writes one indented line per field; nested handlers report into the same buffer at indent +
     * 4, so with indent 2 their lines start at column 6.
     */
    public StringBuffer toReportString(int indent, StringBuffer buf)
    {
        toStringDebugContext.entry();
        fillWithIndentation(buf,indent);
        buf.append("EncryptionStrength = ");
        buf.append(getEncryptionStrength().toString());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf,indent);
        buf.append("OwnerPassword = ");
        buf.append(getOwnerPassword());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indent);
        buf.append("UserPassword = ");
        buf.append(getUserPassword());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indent);
        // A null nested handler prints as "= null" instead of a nested report.
        if (options40Bit != null)
        {
            buf.append("Options40Bit...");
            buf.append(LINE_SEPARATOR);
            getOptions40Bit().toReportString(indent+4,buf);
        }
        else
        {
            buf.append("Options40Bit = null");
        }
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indent);
        if (options128Bit != null)
        {
            buf.append("Options128Bit...");
            buf.append(LINE_SEPARATOR);
            getOptions128Bit().toReportString(indent+4,buf);
        }
        else
        {
            buf.append("Options128Bit = null");
        }
        super.toReportString(indent,buf);
        toStringDebugContext.exit();
        return buf;
    }

    /**
     * Nested handlers are replaced by their own clones, so changing the copy's options does not
     * reach this object. The strength and password references are carried over by super.clone.
     */
    public Object clone() throws CloneNotSupportedException
    {
        cloneDebugContext.entry();
        EncryptionParmHandler newObj =
            (EncryptionParmHandler)super.clone();
        if (options40Bit != null)
        {
            newObj.options40Bit =
                (wa)options40Bit.clone();
        }
        if (options128Bit != null)
        {
            newObj.options128Bit =
                (StreamedOutputHandler)options128Bit.clone();
        }
        cloneDebugContext.exit();
        return newObj;
    }

    /**
     * Returns the encryptionStrength setting.
    */
    public EncryptionStrengthEnum getEncryptionStrength()
    {
        getEncryptionStrengthDebugContext.entry();
        // The getters for non-secret values pass the returned value to exit so that it is traced.
        EncryptionStrengthEnum retValue = encryptionStrength;
        getEncryptionStrengthDebugContext.exit(retValue);
        return retValue;
    }

    /**
     * @param value The encryptionStrength.
     * @throws ParmException
     */
    public void setEncryptionStrength(EncryptionStrengthEnum value)
        throws ParmException
    {
        setEncryptionStrengthDebugContext.entry();
        if (setEncryptionStrengthDebugContext.isEnabled(5))
        {
            setEncryptionStrengthDebugContext.log(5,"value = "+value);
        }
        // Stored as given, with no check.
        encryptionStrength = value;
        setEncryptionStrengthDebugContext.exit();
    }

    private void parseEncryptionStrength(String value) throws ParmException
    {
        parseEncryptionStrengthDebugContext.entry();
        // EncryptionStrengthEnum.parse decides how unknown names are handled.
        setEncryptionStrength(EncryptionStrengthEnum.parse(value));
        parseEncryptionStrengthDebugContext.exit();
    }

    private boolean isEncryptionNone()
    {
        // Compares by reference against the shared NONE constant.
        return (encryptionStrength==EncryptionStrengthEnum.NONE);
    }

    /**
     * Returns the ownerPassword setting.
     */
    public String getOwnerPassword()
    {
        getOwnerPasswordDebugContext.entry();
        String retValue = ownerPassword;
        // exit is called without the value so the password does not reach the trace log.
        getOwnerPasswordDebugContext.exit();
        return retValue;
    }

    /**
     * @param value The ownerPassword to set.
     * @throws ParmException
     */
    public void setOwnerPassword(String value) throws ParmException
    {
        setOwnerPasswordDebugContext.entry();
        if (setOwnerPasswordDebugContext.isEnabled(5))
        {
            // Only a masked value is logged, matching the masking in setParmByName.
            setOwnerPasswordDebugContext.log(5,"value = ********");
        }
        ownerPassword = value;
        setOwnerPasswordDebugContext.exit();
    }

    private void parseOwnerPassword(String value) throws ParmException
    {
        parseOwnerPasswordDebugContext.entry();
        setOwnerPassword(value);
        parseOwnerPasswordDebugContext.exit();
    }

    private boolean hasDefaultOwnerPassword()
    {
        // An empty string means unset. This matches the init value and the descriptor default, and
        // drives isDefault and writePrimatives.
        return ownerPassword.equals("");
    }

    /**
     * Returns the userPassword setting.
     */
    public String getUserPassword()
    {
        getUserPasswordDebugContext.entry();
        String retValue = userPassword;
        getUserPasswordDebugContext.exit();
        return retValue;
    }

    /**
     * @param value The userPassword to set.
     * @throws ParmException
     */
    public void setUserPassword(String value) throws ParmException
    {
        setUserPasswordDebugContext.entry();
        if (setUserPasswordDebugContext.isEnabled(5))
        {
            setUserPasswordDebugContext.log(5,"value = ********");
        }
        userPassword = value;
        setUserPasswordDebugContext.exit();
    }

    private void parseUserPassword(String value) throws ParmException
    {
        parseUserPasswordDebugContext.entry();
        setUserPassword(value);
        parseUserPasswordDebugContext.exit();
    }

    private boolean hasDefaultUserPassword()
    {
        // An empty string means unset, as for the owner password.
        return userPassword.equals("");
    }

    /**
     * Sets whether the document may be printed.
     */
    public abstract void setAllowPrint(boolean value) throws ParmException;

    /**
     * Any NumberFormatException from BooleanParser becomes a ParmException with INVALID_BOOLEAN,
     * the property name and the raw text, so callers see one exception type for every bad
     * parameter.
     */
    private void parseAllowPrint(String value) throws ParmException
    {
        try
        {
            setAllowPrint(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage
                    (ParmMessageID.INVALID_BOOLEAN,"AllowPrint",value));
        }
    }

    /**
     * Abstract: the subclass decides where the permission is stored.
     */
    public abstract void setAllowChange(boolean value) throws ParmException;

    /**
     * Same conversion as parseAllowPrint; each parse method puts its own property name in the
     * error message.
     */
    private void parseAllowChange(String value) throws ParmException
    {
        try
        {
            setAllowChange(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage
                    (ParmMessageID.INVALID_BOOLEAN,"AllowChange",value));
        }
    }

    public abstract void setAllowSelect(boolean value) throws ParmException;

    private void parseAllowSelect(String value) throws ParmException
    {
        try
        {
            setAllowSelect(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage
                    (ParmMessageID.INVALID_BOOLEAN,"AllowSelect",value));
        }
    }

   public abstract void setAllowFormFilling(boolean value)
        throws ParmException;

    private void parseAllowFormFilling(String value) throws ParmException
    {
        try
        {
            setAllowFormFilling(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage
                    (ParmMessageID.INVALID_BOOLEAN,"AllowFormFilling",value));
        }
    }

    public abstract void setAllowNotes(boolean value)
        throws ParmException;

    private void parseAllowNotes(String value) throws ParmException
    {
        try
        {
            setAllowNotes(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage
                    (ParmMessageID.INVALID_BOOLEAN,"AllowNotes",value));
        }
    }

    public abstract void setAllowAccessibility(boolean value)
        throws ParmException;

    private void parseAllowAccessibility(String value) throws ParmException
    {
        try
        {
            setAllowAccessibility(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage
                    (ParmMessageID.INVALID_BOOLEAN,"AllowAccessibility",value));
        }
    }

    public abstract void setAllowAssembly(boolean value)
        throws ParmException;

    private void parseAllowAssembly(String value) throws ParmException
    {
        try
        {
            setAllowAssembly(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage
                    (ParmMessageID.INVALID_BOOLEAN,"AllowAssembly",value));
        }
    }

    public abstract void setAllowHiResPrint(boolean value)
        throws ParmException;

    private void parseAllowHiResPrint(String value) throws ParmException
    {
        try
        {
            setAllowHiResPrint(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage
                    (ParmMessageID.INVALID_BOOLEAN,"AllowHiResPrint",value));
        }
    }

    /**
     * Returns the options40Bit setting.
     */
    public wa getOptions40Bit()
    {
        // Can return null once a caller has cleared the nested handler.
        getOptions40BitDebugContext.entry();
        wa retValue = options40Bit;
        getOptions40BitDebugContext.exit(retValue);
        return retValue;
    }

    /**
     * @param value The options40Bit to set.
     */
    public void setOptions40Bit(wa value)
    {
        setOptions40BitDebugContext.entry();
        // Stores the caller's reference, not a copy, so later changes made through that reference
        // affect this handler.
        options40Bit = value;
        setOptions40BitDebugContext.exit(value);
    }

    /**
     * Returns the options128Bit setting.
     */
    public StreamedOutputHandler getOptions128Bit()
    {
        getOptions128BitDebugContext.entry();
        StreamedOutputHandler retValue = options128Bit;
        getOptions128BitDebugContext.exit(retValue);
        return retValue;
    }

    /**
     * @param value The options128Bit to set.
     */
    public void setOptions128Bit(StreamedOutputHandler value)
    {
        setOptions128BitDebugContext.entry();
        // Stores the reference as given; null is allowed, and the writer, isDefault, equals and
        // clone all skip a null handler.
        options128Bit = value;
        setOptions128BitDebugContext.exit(value);
    }
    /**
     * Returns strings for the strength and passwords and handler objects for the options. When a
     * matched field is null, such as a cleared options40Bit, the lookup falls through to the
     * superclass. The Allow* names are not answered here.
     */
    public Object getParmByName(String name)
    {
        Object value = null;

        if (name.equalsIgnoreCase("encryptionStrength"))
        {
            value = encryptionStrength.toString();
        }
        else if(name.equalsIgnoreCase("ownerPassword"))
        {
            value = ownerPassword;
        }
        else if(name.equalsIgnoreCase("userPassword"))
        {
            value = userPassword;
        }
        else if(name.equalsIgnoreCase("options40Bit"))
        {
            value = options40Bit;
        }
        else if (name.equalsIgnoreCase("options128Bit"))
        {
            value = options128Bit;
        }

        if(value == null)
        {
            value = super.getParmByName(name);
        }

        return(value);
    }

    public IParmInfo getParmInfo()
    {
        return parmInfo;
    }

    /**
     * Unlike getParmByName, this also covers all eight Allow* names; for example, "ALLOWNOTES"
     * returns allowNotesInfo.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("encryptionStrength"))
        {
            info = encryptionStrengthInfo;
        }
        else if(name.equalsIgnoreCase("ownerPassword"))
        {
            info = ownerPasswordInfo;
        }
        else if(name.equalsIgnoreCase("userPassword"))
        {
            info = userPasswordInfo;
        }
        else if(name.equalsIgnoreCase("allowPrint"))
        {
            info = allowPrintInfo;
        }
        else if(name.equalsIgnoreCase("allowChange"))
        {
            info = allowChangeInfo;
        }
        else if(name.equalsIgnoreCase("allowSelect"))
        {
            info = allowSelectInfo;
        }
        else if(name.equalsIgnoreCase("allowFormFilling"))
        {
            info = allowFormFillingInfo;
        }
        else if(name.equalsIgnoreCase("allowNotes"))
        {
            info = allowNotesInfo;
        }
        else if(name.equalsIgnoreCase("allowAccessibility"))
        {
            info = allowAccessibilityInfo;
        }
        else if(name.equalsIgnoreCase("allowAssembly"))
        {
            info = allowAssemblyInfo;
        }
        else if(name.equalsIgnoreCase("allowHiResPrint"))
        {
            info = allowHiResPrintInfo;
        }
        else if(name.equalsIgnoreCase("options40Bit"))
        {
            info = options40BitInfo;
        }
        else if (name.equalsIgnoreCase("options128Bit"))
        {
            info = options128BitInfo;
        }

        if(info == null)
        {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    /**
     * Returns true if this ParmHandler writes all of its data in the standard way.
     */
    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * Resolves only the two nested handlers; other names, or a matched handler that is null, go to
     * the superclass.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler value = null;
        if (name.equalsIgnoreCase("options40Bit"))
        {
            value = options40Bit;
        }
        else if (name.equalsIgnoreCase("options128Bit"))
        {
            value = options128Bit;
        }

        if(value == null)
        {
            value = super.getParmObjectByName(name);
        }

        return(value);
    }

    /**
     * Replaces the nested handler by reference through its setter. The options40Bit branch casts
     * to wa.
     */
    public void applyParmObjectByName(String name,ParmHandler value)
    throws ParmException
    {
        if (name.equalsIgnoreCase("options40Bit"))
        {
            setOptions40Bit((wa)value);
        }
        else if (name.equalsIgnoreCase("options128Bit"))
        {
            // The cast throws ClassCastException if the supplied handler is not a StreamedOutputHandler.
            setOptions128Bit((StreamedOutputHandler)value);
        }
        else
        {
            super.applyParmObjectByName(name,value);
        }
    }

    /**
     * Element name that toWriter uses when no node name is given.
     */
    public String getParmDefaultNode()
    {
        return("Encryption");
    }
}
