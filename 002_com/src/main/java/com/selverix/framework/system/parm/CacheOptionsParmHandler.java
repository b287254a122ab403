/*
 * Holds three cache options: a non-negative entry count, a report flag and a scheme. It moves them
 * between text, typed setters, a writer and a report. Text arrives through setParmByName, which
 * matches names case-insensitively and routes each one to a parse method. The parse method
 * converts the string and calls the typed setter, where the range check lives; unknown names go to
 * the ParmHandler superclass. toWriter, isDefault, equals and toReportString each deal with these
 * three fields and then defer to the superclass for the remaining state. The defaults (0, false,
 * HARD) are set in privateInit and must agree with the is...DefaultValue checks and the
 * PropertyInfo defaults.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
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

/**
 * Abstract, so instances come from concrete subclasses, while PARM_INFO and the PROPERTY_INFO
 * fields are static and shared by all of them.
 */
abstract public class CacheOptionsParmHandler extends ParmHandler
{

    // Static Parms

    static final PropertyInfo PROPERTY_INFO_HardSize;
    static
    {
        // The default text "0" must agree with privateInit and isHardSizeDefaultValue, since
        // writePrimatives and isDefault compare against the literal 0 rather than reading it from
        // here.
        PROPERTY_INFO_HardSize = PropertyInfo.newInt("HardSize", 0, "0", "The maximum number of entries to protect from Garbage Collenction.  This parameter is not applicable to cache types of NONE, SOFT or HARD.");
    }

    static final PropertyInfo PROPERTY_INFO_ShowUsage;
    static
    {
        PROPERTY_INFO_ShowUsage = PropertyInfo.newBoolean("ShowUsage", 0, "false", "If true, prints system cache statistics to the System Report");
    }

    static final PropertyInfo PROPERTY_INFO_Scheme;
    static
    {
        // The array lists the accepted scheme names and "Hard" is the default, which must match
        // SchemeEnum.HARD in privateInit; the class name given is the SchemeEnum type that
        // m_scheme holds.
        PROPERTY_INFO_Scheme = PropertyInfo.newEnum("Scheme", 0, new String[] {"None", "Soft", "SoftFifo", "SoftLru", "SoftLruFifo", "Hard"}, "com.selverix.framework.system.parm.SchemeEnum", "Hard", "Cache scheme arranged in order of persistance.  None having no persistance to Hard having full persistance");
    }

    
    /**
     * There is one tracing context per method; each method brackets its work with entry and exit
     * on its own context, and the setters log the incoming value at level 5 only when that level
     * is enabled.
     */
    private static final DebugContext m_dcInit = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.init");

    private static final DebugContext m_dcSetParmByName = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.setParmByName");

    private static final DebugContext m_dcWriteXml = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.writeXml");

    private static final DebugContext m_dcToString = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.toString");

    private static final DebugContext m_dcClone = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.clone");

    private static final DebugContext m_dcGetHardSize = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.getHardSize");

    private static final DebugContext m_dcSetHardSize = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.setHardSize");

    private static final DebugContext m_dcParseHardSize = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.parseHardSize");

    private static final DebugContext m_dcGetShowUsage = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.getShowUsage");

    private static final DebugContext m_dcSetShowUsage = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.setShowUsage");

    private static final DebugContext m_dcParseShowUsage = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.parseShowUsage");

    private static final DebugContext m_dcGetScheme = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.getScheme");

    private static final DebugContext m_dcSetScheme = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.setScheme");

    private static final DebugContext m_dcParseScheme = Debug
            .getDC("com.selverix.framework.system.parm.CacheOptionsParmHandler.parseScheme");

    /**
     * Applied to the writer in toWriter before the element is started.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    // Attributes
    protected int m_hardSize;

    protected boolean m_showUsage;

    /**
     * Starts as HARD; getParmByName, writePrimatives and toReportString call toString on it, so
     * they need it to be non-null.
     */
    protected SchemeEnum m_scheme;

    /**
     * A single metadata object that getParmInfo returns for every instance.
     */
    public final static CacheOptionsParmInfo PARM_INFO = new CacheOptionsParmInfo();

    /**
     * Class constructor
     */
    public CacheOptionsParmHandler()
    {
        // Defaults are set here as well as in init, so a freshly built handler already passes the
        // three default checks for its own fields.
        privateInit();
    }

    public void init()
    {
        m_dcInit.entry();
        // The handler's own fields are reset before the superclass init runs, so calling init on a
        // used handler returns all three to their defaults.
        privateInit();
        super.init();
        m_dcInit.exit();
    }

    /**
     * Private, so the constructor's call can't be redirected to a subclass override.
     */
    private void privateInit()
    {
        // init members
        m_hardSize = 0;

        m_showUsage = false;

        m_scheme = SchemeEnum.HARD;

    }

    public void setParmByName(String name, String value)
            throws ParmException
    {
        m_dcSetParmByName.entry();
        // debug
        if (m_dcSetParmByName.isEnabled(5))
        {
            m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
        }// end if debug context is enabled
        // Names match ignoring case, so "hardsize" and "HARDSIZE" both reach parseHardSize; any
        // other name goes to ParmHandler.setParmByName. The name must be non-null because
        // equalsIgnoreCase is called on it.
        if (name.equalsIgnoreCase("HardSize"))
        {
            parseHardSize(value);
        }// hardSize
        else if (name.equalsIgnoreCase("ShowUsage"))
        {
            parseShowUsage(value);
        }// showUsage
        else if (name.equalsIgnoreCase("Scheme"))
        {
            parseScheme(value);
        }// scheme
        else
        {
            super.setParmByName(name, value);
        }
        m_dcSetParmByName.exit();
    }

    public void toWriter(IParmObjectWriter writer, boolean withClassName,
            String node) throws IOException
    {
        String nodeName;

        // A null or empty node falls back to getParmDefaultNode, so toWriter(w, false, null)
        // writes an element named "CacheOptions".
        if (node == null || node.length() == 0)
            nodeName = getParmDefaultNode();
        else
            nodeName = node;

        // set tips
        writer.setWritingTips(WRITING_TIPS);

        // start the element
        if (withClassName)
            writer.startElement(nodeName, getClass().getName());
        else
            writer.startElement(nodeName);

        // write primitives and objects
        writePrimatives(writer);
        // Primitives are written as attributes of the element just started, then objects, and
        // endElement must come after both.
        writeObjects(writer);

        // end the element
        writer.endElement(nodeName);

    }

    /**
     * A field is written only when the writer wants defaults or the field differs from its
     * default. For example, with hardSize 0, showUsage true, scheme HARD and wantsDefaults false,
     * only showUsage "true" is written. The lower-case attribute names still parse back through
     * setParmByName because it ignores case.
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        boolean wantDefault = writer.wantsDefaults();

        // If the default, ommit as attribute.
        if (wantDefault || !isHardSizeDefaultValue())
        {
            writer.writePrimativeAsAttribute("hardSize",
                    Integer.toString(getHardSize()));
        }

        // If the default, ommit as attribute.
        if (wantDefault || !isShowUsageDefaultValue())
        {
            writer.writePrimativeAsAttribute("showUsage", getShowUsage() + "");
        }

        // If the default, ommit as attribute.
        if (wantDefault || !isSchemeDefaultValue())
        {
            writer.writePrimativeAsAttribute("scheme", getScheme().toString());
        }

        // and call super
        super.writePrimatives(writer);

    }

    /**
     * This class has no nested objects of its own, so writing objects comes down to the
     * superclass.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        writer.wantsDefaultObjects();

        super.writeObjects(writer);

    }

    /**
     * Returns true if this handler is the equivalent of an empty constructor.
     */
    @Override
    public boolean isDefault()
    {

        // Returns false as soon as one field differs, so the superclass check runs only when the
        // fields are 0, false and HARD.
        if (!isHardSizeDefaultValue())
        {
            return false;
        }

        if (!isShowUsageDefaultValue())
        {
            return false;
        }

        if (!isSchemeDefaultValue())
        {
            return false;
        }

        return super.isDefault();
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        // instanceof accepts any CacheOptionsParmHandler subclass, so two different subclasses
        // with equal fields can compare equal here.
        if (!(o instanceof CacheOptionsParmHandler))
        {
            return false;
        }

        CacheOptionsParmHandler otherSys = (CacheOptionsParmHandler) o;

        if (m_hardSize != otherSys.m_hardSize)
        {
            return false;
        }

        if (m_showUsage != otherSys.m_showUsage)
        {
            return false;
        }

        // The scheme is compared by reference with !=, not with equals.
        if (m_scheme != otherSys.m_scheme)
        {
            return false;
        }

        return super.equals(o);
    }

    /**
     * Starts an empty buffer and lets the two-argument form fill it.
     */
    public String toReportString(int indentCount)
    {
        // create buffer
        StringBuffer b = new StringBuffer();

        // and let this fill it
        toReportString(indentCount, b);

        // and return contents of buffer
        return b.toString();

    }

    /**
     * Appends indented "Name = value" entries to the caller's buffer, then the superclass entries,
     * and returns that same buffer so calls can be chained.
     */
    public StringBuffer toReportString(int indentCount, StringBuffer b)
    {
        // StringBuffers returned from this method
        // need to be able to append to the buffer if needed. Hence,
        // they should not be intialized internally.

        m_dcToString.entry();
        fillWithIndentation(b, indentCount);
        b.append("HardSize = ");
        b.append(getHardSize());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b, indentCount);
        b.append("ShowUsage = ");
        b.append(getShowUsage());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b, indentCount);
        b.append("Scheme = ");
        b.append(getScheme().toString());

        super.toReportString(indentCount, b);

        m_dcToString.exit();
        return b;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        m_dcClone.entry();
        // The copy is made by ParmHandler.clone; the cast relies on it returning an object of this
        // runtime class, and no field is copied again here.
        CacheOptionsParmHandler c = (CacheOptionsParmHandler) super.clone();
        m_dcClone.exit();
        return c;
    }

    // hard size

    public int getHardSize()
    {
        m_dcGetHardSize.entry();
        int ret = m_hardSize;
        m_dcGetHardSize.exit(ret);
        return ret;
    }

    public void setHardSize(int value) throws ParmException
    {
        m_dcSetHardSize.entry();
        if (m_dcSetHardSize.isEnabled(5))
        {
            m_dcSetHardSize.log(5, "value = " + value);
        }

        // Only the lower bound is enforced, so 0 and every positive int are accepted. A value of
        // -1 throws INVALID_MIN carrying the value and the minimum 0, and m_hardSize keeps its old
        // value.
        if (value < 0)
        {
            throw new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_MIN, "HardSize", new Integer(value),
                    new Integer(0)));
        }

        m_hardSize = value;

        m_dcSetHardSize.exit();
    }

    private void parseHardSize(String str) throws ParmException
    {
        m_dcParseHardSize.entry();
        try
        {
            // A NumberFormatException from IntegerParser becomes an INVALID_INT ParmException
            // carrying the raw text. A string that does parse but is negative fails in setHardSize
            // with INVALID_MIN instead.
            setHardSize(IntegerParser.parseInt(str));

        } catch (NumberFormatException nfe)
        {
            ParmException pe = new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_INT, "HardSize", str));
            throw pe;
        }
        m_dcParseHardSize.exit();
    }

    private boolean isHardSizeDefaultValue()
    {
        // This 0 must match privateInit and PROPERTY_INFO_HardSize, since writePrimatives and
        // isDefault both decide from it.
        boolean isDefault = (m_hardSize == 0);
        return isDefault;
    }

    // show usage

    public boolean getShowUsage()
    {
        m_dcGetShowUsage.entry();
        boolean ret = m_showUsage;
        m_dcGetShowUsage.exit(ret);
        return ret;
    }

    public void setShowUsage(boolean value) throws ParmException
    {
        m_dcSetShowUsage.entry();
        if (m_dcSetShowUsage.isEnabled(5))
        {
            m_dcSetShowUsage.log(5, "value = " + value);
        }

        // There is no range to check, so every value is stored; the declared ParmException is
        // never thrown by this method itself.
        m_showUsage = value;

        m_dcSetShowUsage.exit();
    }

    private void parseShowUsage(String str) throws ParmException
    {
        m_dcParseShowUsage.entry();
        try
        {
            // A NumberFormatException from BooleanParser is turned into an INVALID_BOOLEAN
            // ParmException carrying the parameter name and the raw text.
            setShowUsage(BooleanParser.parseBoolean(str));

        } catch (NumberFormatException nfe)
        {
            // Parameter 1: The name of the parameter that was malformed.
            ParmException pe = new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_BOOLEAN, "ShowUsage", str));
            throw pe;
        }
        m_dcParseShowUsage.exit();
    }

    private boolean isShowUsageDefaultValue()
    {
        // The default is false, so the field is at its default exactly when the flag is off.
        boolean isDefault = !m_showUsage;
        return isDefault;
    }

    // scheme

    public SchemeEnum getScheme()
    {
        m_dcGetScheme.entry();
        SchemeEnum ret = m_scheme;
        m_dcGetScheme.exit(ret);
        return ret;
    }

    public void setScheme(SchemeEnum value) throws ParmException
    {
        m_dcSetScheme.entry();
        if (m_dcSetScheme.isEnabled(5))
        {
            m_dcSetScheme.log(5, "value = " + value);
        }

        // Stored without any check; on the text path the only values that arrive are those
        // returned by SchemeEnum.parseString.
        m_scheme = value;

        m_dcSetScheme.exit();
    }

    private void parseScheme(String str) throws ParmException
    {
        m_dcParseScheme.entry();
        // Nothing is caught here, so whatever SchemeEnum.parseString throws reaches the caller of
        // setParmByName as is, unlike the int and boolean paths, which convert their errors.
        setScheme(SchemeEnum.parseString(str));
        m_dcParseScheme.exit();
    }

    private boolean isSchemeDefaultValue()
    {
        // HARD matches privateInit and the "Hard" default of PROPERTY_INFO_Scheme.
        boolean isDefault = (m_scheme == SchemeEnum.HARD);
        return isDefault;
    }

    // get / set parm by name

    @Override
    public Object getParmByName(String name)
    {
        // Values come back as strings; for example, a hardSize of 25 gives "25", and showUsage
        // gives "true" or "false". A name that isn't matched here, ignoring case, is passed to the
        // superclass.
        Object ret = null;
        if (name.equalsIgnoreCase("hardSize"))
        {
            ret = m_hardSize + "";
        }
        else if (name.equalsIgnoreCase("showUsage"))
        {
            ret = m_showUsage + "";
        }
        else if (name.equalsIgnoreCase("scheme"))
        {
            ret = m_scheme.toString();
        }

        if (ret == null)
        {
            ret = super.getParmByName(name);
        }

        return ret;
    }

    @Override
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    @Override
    public PropertyInfo getParmInfoByName(String name)
    {

        // Maps the same three names, ignoring case, to their static PropertyInfo, and sends other
        // names to the superclass.
        PropertyInfo ret = null;
        if (name.equalsIgnoreCase("hardSize"))
        {
            ret = PROPERTY_INFO_HardSize;
        }
        else if (name.equalsIgnoreCase("showUsage"))
        {
            ret = PROPERTY_INFO_ShowUsage;
        }
        else if (name.equalsIgnoreCase("scheme"))
        {
            ret = PROPERTY_INFO_Scheme;
        }

        if (ret == null)
        {
            ret = super.getParmInfoByName(name);
        }

        return ret;
    }

    @Override
    public boolean isStandardStyle()
    {
        return true;
    }

    @Override
    public ParmHandler getParmObjectByName(String name)
    {
        // There are no named child objects here, so every lookup is answered by the superclass.
        ParmHandler ret = null;
        if (ret == null)
        {
            ret = super.getParmObjectByName(name);
        }
        return ret;
    }

    @Override
    public void applyParmObjectByName(String name, ParmHandler opths)
            throws ParmException
    {
        super.applyParmObjectByName(name, opths);
    }

    // This should always be set to the same as the outermost node.
    // It is for clarity, and also makes it possible to write an object
    // without an encapsulating node.
    @Override
    public String getParmDefaultNode()
    {
        // Also used by toWriter as the element name whenever it gets a null or empty node.
        return "CacheOptions";
    }

	// end of class
}
