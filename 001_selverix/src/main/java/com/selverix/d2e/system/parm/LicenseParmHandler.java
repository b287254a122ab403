/*
 * Holds one license record as a parameter object: product, customer, contact reference, config id
 * and checksum strings, eval and audit flags, three string lists (hosts, platforms, components)
 * and a nested date object. Text values arrive by name through setParmByName, which sends each one
 * to a parse method that either sets a scalar or appends to a list, and passes any name it doesn't
 * know to the ParmHandler superclass. toWriter writes the record as one element: the scalars
 * become attributes, and the lists and the date become nested content. isDefault, equals, clone
 * and toReportString each walk the same set of fields and then defer to the superclass, and every
 * accessor brackets its work with entry and exit calls on its own DebugContext.
 */
package com.selverix.d2e.system.parm;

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
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract, so only subclasses are instantiated, but its constructor still runs init() so that
 * every field starts in the default state that isDefault checks for.
 */
public abstract class LicenseParmHandler extends ParmHandler
{
    /**
     * Static metadata for each property, returned by getParmInfoByName; every string property here
     * defaults to the empty string and both boolean ones to "false", matching the values init()
     * assigns.
     */
    static final PropertyInfo productInfo = PropertyInfo.newString("Product",
                                                                    0, "","",
                                                                     StringTypeEnum.ANY);

    static final PropertyInfo customerInfo = PropertyInfo.newString("Customer",
                                                                    0, "","",
                                                                     StringTypeEnum.ANY);

    static final PropertyInfo contactRefInfo = PropertyInfo.newString("ContactRef",
                                                                    0, "","",
                                                                     StringTypeEnum.ANY);

    static final PropertyInfo evalInfo = PropertyInfo.newBoolean("Eval",
                                                                    0,"false","");

    static final PropertyInfo configIdInfo = PropertyInfo.newString("ConfigId",
                                                                    0, "","",
                                                                     StringTypeEnum.ANY);

    static final PropertyInfo auditRequiredInfo = PropertyInfo.newBoolean("AuditRequired",
                                                                    0,"false","");

    static final PropertyInfo hostInfo = PropertyInfo.newString("Host",
                                                                    1, "","",
                                                                     StringTypeEnum.ANY);

    static final PropertyInfo platformInfo = PropertyInfo.newString("Platform",
                                                                    1, "","",
                                                                     StringTypeEnum.ANY);

    static final PropertyInfo componentsInfo = PropertyInfo.newString("Components",
                                                                    1, "","",
                                                                     StringTypeEnum.ANY);

    static final PropertyInfo checksumInfo = PropertyInfo.newString("Checksum",
                                                                    0, "","",
                                                                     StringTypeEnum.ANY);

    /**
     * The date property is described as an object property whose type is given by the fully
     * qualified SystemParmHandler2 class name rather than by a string type.
     */
    static final PropertyInfo dateInfo = PropertyInfo.newObject("Date",
                                                                    0,"com.selverix.d2e.system.parm.SystemParmHandler2","");

    /**
     * The scalar strings start as "" via init(), and equals() and the is...Empty checks call
     * equals() on them, so the rest of the class expects them to be non-null.
     */
    protected String product;
    protected String customer;
    protected String contactRef;
    protected boolean eval;
    protected String configId;
    protected boolean auditRequired;
    /**
     * The three lists hold String entries in insertion order; they are created here, before the
     * constructor body runs init(), so init() can clear them instead of allocating new ones.
     */
    protected Vector hosts = new Vector();
    protected Vector platforms = new Vector();
    protected Vector components = new Vector();
    protected String checksum;
    /**
     * Created once here and reset in place by init(); setDate can replace it, including with null,
     * which init, writeObjects, isDefault, toReportString and clone each test for before touching
     * it.
     */
    protected SystemParmHandler2 date = new SystemParmHandler2();

    /**
     * Each method has its own static DebugContext named after it, and its entry() and exit() calls
     * bracket the method body for tracing.
     */
    private static final DebugContext initContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.init");

    /**
     * Resets the record to its defaults after the superclass has reset its own state; the lists
     * are emptied rather than replaced, so a list reference obtained earlier from getParmByName
     * sees the clear.
     */
    public void init()
    {
        initContext.entry();
        super.init();
        product = "";
        customer = "";
        contactRef = "";
        eval = false;
        configId = "";
        auditRequired = false;
        hosts.clear();
        platforms.clear();
        components.clear();
        checksum = "";
        // The date is reset through its own init() rather than replaced, and is left null if
        // setDate stored null.
        if (date != null) ((DateParmHandler)date).init();
        initContext.exit();
    }

    private static final DebugContext setParmByNameContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.setParmByName");

    /**
     * Names are matched case-insensitively, so "host", "Host" and "HOST" all reach parseHost.
     * Scalar names overwrite the stored value, while Host, Platform and Components append, so
     * setting Host to "a" and then "b" leaves hosts as [a, b]. Names that match no branch go to
     * the superclass, which decides how to handle them.
     */
    public void setParmByName(String name, String value)
    throws ParmException
    {
        setParmByNameContext.entry();
        // The isEnabled check means the message string is only built when level 5 logging is on.
        if (setParmByNameContext.isEnabled(5))
            setParmByNameContext.log(5,
                "name="+name+" : value="+value);
        if (name.equalsIgnoreCase("Product")) parseProduct(value);
        else if (name.equalsIgnoreCase("Customer")) parseCustomer(value);
        else if (name.equalsIgnoreCase("ContactRef")) parseContactRef(value);
        else if (name.equalsIgnoreCase("Eval")) parseEval(value);
        else if (name.equalsIgnoreCase("ConfigId")) parseConfigId(value);
        else if (name.equalsIgnoreCase("AuditRequired")) parseAuditRequired(value);
        else if (name.equalsIgnoreCase("Host")) parseHost(value);
        else if (name.equalsIgnoreCase("Platform")) parsePlatform(value);
        else if (name.equalsIgnoreCase("Components")) parseComponents(value);
        else if (name.equalsIgnoreCase("Checksum")) parseChecksum(value);
        else super.setParmByName(name, value);
        setParmByNameContext.exit();
    }

    /**
     * Shared by toWriter and writeObjects so the writer is put back into the same attribute layout
     * after a nested object has been written.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    static public final String LICENSE_TAG = "license";

    /**
     * Writes the record as one element; a null or empty tag falls back to getParmDefaultNode(), so
     * toWriter(w, h, null) and toWriter(w, h, "") both produce a "License" element. Attributes go
     * out through writePrimatives before the child content from writeObjects, and the element is
     * closed under the same name it was opened with.
     */
    public  void    toWriter(IParmObjectWriter writer, boolean writeHeader, String tag )
        throws IOException
    {
        String tagName;
        if((tag==null) || (tag.length()==0)) tagName = getParmDefaultNode();
        else tagName = tag;
        writer.setWritingTips(writingTips);
        writer.startElement(tagName);
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(tagName);

    }

    /**
     * Writes each scalar as an attribute only when the writer asks for defaults or the value
     * differs from its default. For example, with wantsDefaults() false, eval=false is left out
     * while eval=true is written as "true". This class's attributes are written before the
     * superclass's.
     */
    protected void writePrimatives( IParmObjectWriter writer) 
            throws IOException
    {
        // Read once, so every attribute in this call follows the same choice.
        boolean all = writer.wantsDefaults();
        if(all || !isProductEmpty())
            writer.writePrimativeAsAttribute("product", getProduct());
        if(all || !isCustomerEmpty())
            writer.writePrimativeAsAttribute("customer", getCustomer());
        if(all || !isContactRefEmpty())
            writer.writePrimativeAsAttribute("contactRef", getContactRef());
        // Booleans are turned into the text "true" or "false" by string concatenation.
        if(all || !isEvalFalse())
            writer.writePrimativeAsAttribute("eval", getEval()+"");
        if(all || !isConfigIdEmpty())
            writer.writePrimativeAsAttribute("configId", getConfigId());
        if(all || !isAuditNotRequired())
            writer.writePrimativeAsAttribute("auditRequired", isAuditRequired()+"");
        if(all || !isChecksumEmpty())
            writer.writePrimativeAsAttribute("checksum", getChecksum());
        super.writePrimatives(writer);
    }

    /**
     * Writes the three lists and then the date. The lists are written on every call, whatever
     * wantsDefaultObjects() returns, and each is framed by beginArray with its element count and
     * by endArray even when the count is zero; only the date follows the defaults flag.
     */
    protected void writeObjects(IParmObjectWriter writer) 
            throws IOException
    {
        boolean all = writer.wantsDefaultObjects();
        {
            Iterator objs = this.hosts.iterator();
            writer.beginArray(getHostCount());
                while(objs.hasNext() )
                {
                    // Each host becomes its own CDATA element named "host", in list order.
                    writer.writePrimativeAsCData("host", (String)objs.next());
                }
            writer.endArray();
        }
        {
            Iterator objs = this.platforms.iterator();
            writer.beginArray(getPlatformCount());
                while(objs.hasNext() )
                {
                    writer.writePrimativeAsCData("platform", (String)objs.next());
                }
            writer.endArray();
        }
        {
            Iterator objs = this.components.iterator();
            writer.beginArray(getComponentsCount());
                while(objs.hasNext() )
                {
                    // Entries are written under the element name "components", the same plural
                    // name that is used for the list itself.
                    writer.writePrimativeAsCData("components", (String)objs.next());
                }
            writer.endArray();
        }
        // With wantsDefaultObjects() false, a date whose isDefault() is true is left out entirely,
        // and a null date is never written.
        if(date != null)
            if(all || !((DateParmHandler)getDate()).isDefault())
            {
                this.writeObject(writer, getDate(), false, "date");
                // Re-applies this handler's tips after the nested date write, so whatever the date
                // object set on the shared writer does not carry over to the output written after
                // it.
                writer.setWritingTips(writingTips);
            }
        super.writeObjects(writer);
    }

    /**
     * Returns true only when every scalar is at its default, all three lists are empty, the date
     * is null or itself default, and the superclass reports default; it returns false at the first
     * non-default field and checks no further.
     */
    public boolean isDefault()
    {
        {
            if(!isProductEmpty()) return false;
        }
        {
            if(!isCustomerEmpty()) return false;
        }
        {
            if(!isContactRefEmpty()) return false;
        }
        {
            if(!isEvalFalse()) return false;
        }
        {
            if(!isConfigIdEmpty()) return false;
        }
        {
            if(!isAuditNotRequired()) return false;
        }
        {
            if(!isChecksumEmpty()) return false;
        }
        {
            if(getHostCount()>0) return false;
        }
        {
            if(getPlatformCount()>0) return false;
        }
        {
            if(getComponentsCount()>0) return false;
        }
        if(date != null)
            if(!((DateParmHandler) getDate()).isDefault())
                return false;
        return super.isDefault();
    }

    /**
     * Compares every field, including list contents and order, so hosts [a, b] and [b, a] make two
     * records unequal. A null argument, or one that is not a LicenseParmHandler, returns false
     * before any field is read. The date comparison is left to the date's own equals, and the
     * superclass comparison runs last.
     */
    public boolean equals(Object that)
    {
        if(that == null) return false;
        if(!(that instanceof LicenseParmHandler)) return false;
        LicenseParmHandler other = (LicenseParmHandler)that;
        if(!this.product.equals( other.product )) return false;
        if(!this.customer.equals( other.customer )) return false;
        if(!this.contactRef.equals( other.contactRef )) return false;
        if(this.eval != other.eval) return false;
        if(!this.configId.equals( other.configId )) return false;
        if(this.auditRequired != other.auditRequired) return false;
        if(!this.hosts.equals( other.hosts )) return false;
        if(!this.platforms.equals( other.platforms )) return false;
        if(!this.components.equals( other.components )) return false;
        if(!this.checksum.equals( other.checksum )) return false;
        if(!((DateParmHandler)this.date).equals(other.date)) return false;
        return super.equals(that);
    }

    /**
     * Convenience form that fills a new buffer and returns its text.
     */
    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    private static final DebugContext toStringContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.toString");

    /**
     * Appends one "Name = value" line per scalar at the given indentation, then each list entry as
     * "Name[i] = value" on its own line, or "Name... 0 items." for an empty list; for hosts [a, b]
     * this gives "Host[0] = a" and "Host[1] = b" on two lines. The date's report is nested four
     * columns deeper, and the superclass appends its own report to the same buffer, which is
     * returned for chaining.
     */
    public StringBuffer toReportString(int indent,
                                        StringBuffer buf)
    {
        toStringContext.entry();
        fillWithIndentation(buf,indent);
        buf.append("Product = ");
        buf.append(getProduct());buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf,indent);
        buf.append("Customer = ");
        buf.append(getCustomer());buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf,indent);
        buf.append("ContactRef = ");
        buf.append(getContactRef());buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf,indent);
        buf.append("Eval = ");
        buf.append(getEval());buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf,indent);
        buf.append("ConfigId = ");
        buf.append(getConfigId());buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf,indent);
        buf.append("AuditRequired = ");
        buf.append(isAuditRequired());buf.append(LINE_SEPARATOR);
        if (getHostCount()!=0)
        {
            for (int i = 0; i < getHostCount(); i++)
            {
                // The separator goes before every entry except the first, and the single separator
                // after the loop ends the last line, so a list never leaves a blank line.
                if(i!=0) buf.append(LINE_SEPARATOR);
                fillWithIndentation(buf,indent);
                buf.append("Host[");
                buf.append(i);
                buf.append("] = ");
                buf.append(getHost(i));
            }
        }
        else
        {
            fillWithIndentation(buf,indent);
            buf.append("Host... 0 items.");
        }
        buf.append(LINE_SEPARATOR);
        if (getPlatformCount()!=0)
        {
            for (int i = 0; i < getPlatformCount(); i++)
            {
                if(i!=0) buf.append(LINE_SEPARATOR);
                fillWithIndentation(buf,indent);
                buf.append("Platform[");
                buf.append(i);
                buf.append("] = ");
                buf.append(getPlatform(i));
            }
        }
        else
        {
            fillWithIndentation(buf,indent);
            buf.append("Platform... 0 items.");
        }
        buf.append(LINE_SEPARATOR);
        if (getComponentsCount()!=0)
        {
            for (int i = 0; i < getComponentsCount(); i++)
            {
                if(i!=0) buf.append(LINE_SEPARATOR);
                fillWithIndentation(buf,indent);
                buf.append("Components[");
                buf.append(i);
                buf.append("] = ");
                buf.append(getComponents(i));
            }
        }
        else
        {
            fillWithIndentation(buf,indent);
            buf.append("Components... 0 items.");
        }
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf,indent);
        buf.append("Checksum = ");
        buf.append(getChecksum());buf.append(LINE_SEPARATOR);
        // The indentation is written before the null test, so it prefixes both the "Date..."
        // header and the "Date = null" text.
        fillWithIndentation(buf,indent);
        if ( date != null)
        {
            buf.append("Date...");
            buf.append(LINE_SEPARATOR);
            ((DateParmHandler)getDate()).toReportString(indent+4, buf);
        }
        else
        {
            buf.append("Date = null");
        }
        super.toReportString(indent, buf);
        toStringContext.exit();
        return buf;
    }

    private static final DebugContext cloneContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.clone");

    /**
     * Produces a copy whose lists and date are independent of this object: each list is rebuilt
     * element by element into a new Vector, so adding or removing entries on either object leaves
     * the other unchanged. The String entries themselves are shared, which is enough because
     * strings cannot be changed.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        cloneContext.entry();
        LicenseParmHandler copy = (LicenseParmHandler) super.clone();
        // Without these assignments the copy would keep whatever list references super.clone()
        // gave it.
        copy.hosts = new Vector();
        for (int i = 0; i < this.hosts.size(); i++ )
        {
            copy.hosts.addElement(this.hosts.elementAt(i));
        }
        copy.platforms = new Vector();
        for (int i = 0; i < this.platforms.size(); i++ )
        {
            copy.platforms.addElement(this.platforms.elementAt(i));
        }
        copy.components = new Vector();
        for (int i = 0; i < this.components.size(); i++ )
        {
            copy.components.addElement(this.components.elementAt(i));
        }
        // The date is cloned only when present, and a null date stays null in the copy.
        if(date != null)
            copy.date = (SystemParmHandler2)((DateParmHandler) this.date).clone();
        cloneContext.exit();
        return copy;
    }

    private static final DebugContext getProductContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getProduct");

    /**
     * Returns the stored string as it is; the exit call also passes the value to the debug context
     * for tracing.
     */
    public String getProduct()
    {
        getProductContext.entry();
        String retVal = product;
        getProductContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext setProductContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.setProduct");

    /**
     * Stores the value as given, with no trimming or validation.
     */
    public void setProduct(String inData) throws ParmException
    {
        setProductContext.entry();
        if (setProductContext.isEnabled(5))
            setProductContext.log(5,
                "value = " + inData);
        product = inData;
        setProductContext.exit();
    }

    private static final DebugContext parseProductContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.parseProduct");

    /**
     * For a plain string property, parsing passes the text straight to the setter, so the value is
     * stored exactly as received.
     */
    private void parseProduct(String value)
    throws ParmException
    {
        parseProductContext.entry();
        String tempValue = value;
        setProduct(tempValue);
        parseProductContext.exit();
    }

    /**
     * Used by writePrimatives and isDefault to test for the "" default that init() assigns.
     */
    private boolean isProductEmpty()
    {
        return product.equals("");
    }

    private static final DebugContext getCustomerContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getCustomer");

    public String getCustomer()
    {
        getCustomerContext.entry();
        String retVal = customer;
        getCustomerContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext setCustomerContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.setCustomer");

    public void setCustomer(String inData) throws ParmException
    {
        setCustomerContext.entry();
        if (setCustomerContext.isEnabled(5))
            setCustomerContext.log(5,
                "value = " + inData);
        customer = inData;
        setCustomerContext.exit();
    }

    private static final DebugContext parseCustomerContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.parseCustomer");

    private void parseCustomer(String value)
    throws ParmException
    {
        parseCustomerContext.entry();
        String tempValue = value;
        setCustomer(tempValue);
        parseCustomerContext.exit();
    }

    private boolean isCustomerEmpty()
    {
        return customer.equals("");
    }

    private static final DebugContext getContactRefContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getContactRef");

    public String getContactRef()
    {
        getContactRefContext.entry();
        String retVal = contactRef;
        getContactRefContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext setContactRefContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.setContactRef");

    public void setContactRef(String inData) throws ParmException
    {
        setContactRefContext.entry();
        if (setContactRefContext.isEnabled(5))
            setContactRefContext.log(5,
                "value = " + inData);
        contactRef = inData;
        setContactRefContext.exit();
    }

    private static final DebugContext parseContactRefContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.parseContactRef");

    private void parseContactRef(String value)
    throws ParmException
    {
        parseContactRefContext.entry();
        String tempValue = value;
        setContactRef(tempValue);
        parseContactRefContext.exit();
    }

    private boolean isContactRefEmpty()
    {
        return contactRef.equals("");
    }

    private static final DebugContext getEvalContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getEval");

    public boolean getEval()
    {
        getEvalContext.entry();
        boolean retVal = eval;
        getEvalContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext setEvalContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.setEval");

    public void setEval(boolean inData) throws ParmException
    {
        setEvalContext.entry();
        if (setEvalContext.isEnabled(5))
            setEvalContext.log(5,
                "value = " + inData);
        eval = inData;
        setEvalContext.exit();
    }

    private static final DebugContext parseEvalContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.parseEval");

    /**
     * Converts the text with BooleanParser; a NumberFormatException from it becomes a
     * ParmException with INVALID_BOOLEAN that names the "Eval" property and the rejected text.
     * Because setEval runs only after a successful parse, the field keeps its previous value when
     * the text is rejected.
     */
    private void parseEval(String value)
    throws ParmException
    {
        parseEvalContext.entry();
        
        try 
        {
            boolean tempValue = BooleanParser.parseBoolean(value);
            setEval(tempValue);
        }
        catch (NumberFormatException ex)
        {
            throw new ParmException(
                new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                "Eval",value));
        }
        
        parseEvalContext.exit();
    }

    /**
     * The default for eval is false, so isDefault and writePrimatives treat only true as a value
     * worth writing.
     */
    private boolean isEvalFalse()
    {
        return eval==false;
    }

    private static final DebugContext getConfigIdContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getConfigId");

    public String getConfigId()
    {
        getConfigIdContext.entry();
        String retVal = configId;
        getConfigIdContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext setConfigIdContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.setConfigId");

    public void setConfigId(String inData) throws ParmException
    {
        setConfigIdContext.entry();
        if (setConfigIdContext.isEnabled(5))
            setConfigIdContext.log(5,
                "value = " + inData);
        configId = inData;
        setConfigIdContext.exit();
    }

    private static final DebugContext parseConfigIdContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.parseConfigId");

    private void parseConfigId(String value)
    throws ParmException
    {
        parseConfigIdContext.entry();
        String tempValue = value;
        setConfigId(tempValue);
        parseConfigIdContext.exit();
    }

    private boolean isConfigIdEmpty()
    {
        return configId.equals("");
    }

    private static final DebugContext getAuditRequiredContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getAuditRequired");

    /**
     * The getter for auditRequired is named isAuditRequired and is traced under the
     * getAuditRequired context.
     */
    public boolean isAuditRequired()
    {
        getAuditRequiredContext.entry();
        boolean retVal = auditRequired;
        getAuditRequiredContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext setAuditRequiredContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.setAuditRequired");

    public void setAuditRequired(boolean inData) throws ParmException
    {
        setAuditRequiredContext.entry();
        if (setAuditRequiredContext.isEnabled(5))
            setAuditRequiredContext.log(5,
                "value = " + inData);
        auditRequired = inData;
        setAuditRequiredContext.exit();
    }

    private static final DebugContext parseAuditRequiredContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.parseAuditRequired");

    /**
     * Uses the same conversion and error handling as parseEval, but names the "AuditRequired"
     * property in the error message.
     */
    private void parseAuditRequired(String value)
    throws ParmException
    {
        parseAuditRequiredContext.entry();
        
        try 
        {
            boolean tempValue = BooleanParser.parseBoolean(value);
            setAuditRequired(tempValue);
        }
        catch (NumberFormatException ex)
        {
            throw new ParmException(
                new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                "AuditRequired",value));
        }
        
        parseAuditRequiredContext.exit();
    }

    private boolean isAuditNotRequired()
    {
        return auditRequired==false;
    }

    private static final DebugContext getHostCountContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getHostCount");

    /**
     * Counts are read live from the Vector, so the loops in toReportString see the current size on
     * each iteration.
     */
    public int getHostCount()
    {
        getHostCountContext.entry();
        int retVal = hosts.size();
        getHostCountContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext getHostContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getHost");

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
     * getHostCount()-1. The String cast holds for entries added through addHost and modifyHost,
     * which take String.
     */
    public String getHost(int index)
    {
        getHostContext.entry();
        String retVal  = (String) hosts.elementAt(index);
        getHostContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext addHostContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.addHost");

    /**
     * Appends at the end; duplicates are stored like any other entry, and parseHost sends every
     * "Host" value here.
     */
    public void addHost(String component)
        throws ParmException
    {
        addHostContext.entry();
        hosts.addElement(component);
        addHostContext.exit();
    }

    private static final DebugContext modifyHostContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.modifyHost");

    /**
     * Replaces the entry at index in place, keeping the list size and the positions of the other
     * entries; an index outside the list throws ArrayIndexOutOfBoundsException.
     */
    public void modifyHost(int index, String component)
    throws ParmException
    {
        addHostContext.entry();
        hosts.set(index, component);
        addHostContext.exit();
    }

    private static final DebugContext removeHostContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.removeHost");

    /**
     * Removes the entry and shifts every later entry down by one, so after index 0 is removed from
     * [a, b, c], getHost(0) returns b.
     */
    public void removeHost(int index)
    {
        removeHostContext.entry();
        hosts.removeElementAt(index);
        removeHostContext.exit();
    }

    private static final DebugContext removeAllHostsContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.removeAllHost");

    /**
     * Empties the list; getHostCount() returns 0 afterwards, and isDefault no longer counts hosts
     * against the default state.
     */
    public void removeAllHosts()
    {
        removeAllHostsContext.entry();
        hosts.removeAllElements();
        removeAllHostsContext.exit();
    }

    private static final DebugContext parseHostContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.parseHost");

    /**
     * Each "Host" value is appended and never replaces earlier ones, so repeated settings build up
     * the list.
     */
    private void parseHost(String value)
    throws ParmException
    {
        parseHostContext.entry();
        String tempValue = value;
        addHost(tempValue);
        parseHostContext.exit();
    }

    private static final DebugContext getPlatformCountContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getPlatformCount");

    public int getPlatformCount()
    {
        getPlatformCountContext.entry();
        int retVal = platforms.size();
        getPlatformCountContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext getPlatformContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getPlatform");

    public String getPlatform(int index)
    {
        getPlatformContext.entry();
        String retVal  = (String) platforms.elementAt(index);
        getPlatformContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext addPlatformContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.addPlatform");

    /**
     * Platform entries follow the same append, replace and remove rules as hosts, and
     * parsePlatform appends each "Platform" value here.
     */
    public void addPlatform(String component)
        throws ParmException
    {
        addPlatformContext.entry();
        platforms.addElement(component);
        addPlatformContext.exit();
    }

    private static final DebugContext modifyPlatformContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.modifyPlatform");

    public void modifyPlatform(int index, String component)
    throws ParmException
    {
        addPlatformContext.entry();
        platforms.set(index, component);
        addPlatformContext.exit();
    }

    private static final DebugContext removePlatformContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.removePlatform");

    public void removePlatform(int index)
    {
        removePlatformContext.entry();
        platforms.removeElementAt(index);
        removePlatformContext.exit();
    }

    private static final DebugContext removeAllPlatformsContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.removeAllPlatform");

    public void removeAllPlatforms()
    {
        removeAllPlatformsContext.entry();
        platforms.removeAllElements();
        removeAllPlatformsContext.exit();
    }

    private static final DebugContext parsePlatformContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.parsePlatform");

    private void parsePlatform(String value)
    throws ParmException
    {
        parsePlatformContext.entry();
        String tempValue = value;
        addPlatform(tempValue);
        parsePlatformContext.exit();
    }

    private static final DebugContext getComponentsCountContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getComponentsCount");

    public int getComponentsCount()
    {
        getComponentsCountContext.entry();
        int retVal = components.size();
        getComponentsCountContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext getComponentsContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getComponents");

    public String getComponents(int index)
    {
        getComponentsContext.entry();
        String retVal  = (String) components.elementAt(index);
        getComponentsContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext addComponentsContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.addComponents");

    /**
     * Components follow the same list rules as hosts, and parseComponents appends each
     * "Components" value here.
     */
    public void addComponents(String component)
        throws ParmException
    {
        addComponentsContext.entry();
        components.addElement(component);
        addComponentsContext.exit();
    }

    private static final DebugContext modifyComponentsContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.modifyComponents");

    public void modifyComponents(int index, String component)
    throws ParmException
    {
        addComponentsContext.entry();
        components.set(index, component);
        addComponentsContext.exit();
    }

    private static final DebugContext removeComponentsContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.removeComponents");

    public void removeComponents(int index)
    {
        removeComponentsContext.entry();
        components.removeElementAt(index);
        removeComponentsContext.exit();
    }

    private static final DebugContext removeAllComponentsContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.removeAllComponents");

    public void removeAllComponents()
    {
        removeAllComponentsContext.entry();
        components.removeAllElements();
        removeAllComponentsContext.exit();
    }

    private static final DebugContext parseComponentsContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.parseComponents");

    private void parseComponents(String value)
    throws ParmException
    {
        parseComponentsContext.entry();
        String tempValue = value;
        addComponents(tempValue);
        parseComponentsContext.exit();
    }

    private static final DebugContext getChecksumContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getChecksum");

    public String getChecksum()
    {
        getChecksumContext.entry();
        String retVal = checksum;
        getChecksumContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext setChecksumContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.setChecksum");

    /**
     * Stored as given; no method here computes or verifies the value.
     */
    public void setChecksum(String inData) throws ParmException
    {
        setChecksumContext.entry();
        if (setChecksumContext.isEnabled(5))
            setChecksumContext.log(5,
                "value = " + inData);
        checksum = inData;
        setChecksumContext.exit();
    }

    private static final DebugContext parseChecksumContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.parseChecksum");

    private void parseChecksum(String value)
    throws ParmException
    {
        parseChecksumContext.entry();
        String tempValue = value;
        setChecksum(tempValue);
        parseChecksumContext.exit();
    }

    private boolean isChecksumEmpty()
    {
        return checksum.equals("");
    }

    private static final DebugContext getDateContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.getDate");

    /**
     * Returns the live date object rather than a copy, so changes made through it change this
     * record.
     */
    public SystemParmHandler2 getDate()
    {
        getDateContext.entry();
        SystemParmHandler2 retVal = date;
        getDateContext.exit(retVal);
        return retVal;
    }

    private static final DebugContext setDateContext = 
    Debug.getDC("com.selverix.d2e.system.parm.LicenseParmHandler.setDate");

    /**
     * Replaces the date reference; passing null makes writeObjects skip the date and makes
     * toReportString print "Date = null".
     */
    public void setDate(SystemParmHandler2 inData)
    {
        setDateContext.entry();
        date = inData;
        setDateContext.exit(inData);
    }

    /**
     * Maps a case-insensitive name to its current value: strings as stored, booleans as "true" or
     * "false", and the list names to the live Vector itself, so a caller that changes the returned
     * list changes this record.
     */
    public Object getParmByName(String name)
    {
        Object retVal = null;
        if(name.equalsIgnoreCase("product"))
            { retVal = product ; }
        else if(name.equalsIgnoreCase("customer"))
            { retVal = customer ; }
        else if(name.equalsIgnoreCase("eval"))
            { retVal = eval+""; }
        else if(name.equalsIgnoreCase("configId"))
            { retVal = configId ; }
        else if(name.equalsIgnoreCase("auditRequired"))
            { retVal = auditRequired+""; }
        else if(name.equalsIgnoreCase("host"))
            { retVal = hosts ; }
        else if(name.equalsIgnoreCase("platform"))
            { retVal = platforms ; }
        else if(name.equalsIgnoreCase("components"))
            { retVal = components ; }
        else if(name.equalsIgnoreCase("date"))
            { retVal = date ; }
        // A null result means either that no branch matched or that the matched field was itself
        // null; both cases are handed to the superclass lookup.
        if(retVal == null)
            retVal = super.getParmByName(name);
        return retVal;
    }

    /**
     * Returns the shared static metadata object declared at the end of the class.
     */
    public IParmInfo getParmInfo() { return licenseParmInfo; }

    /**
     * Maps a case-insensitive name to its static PropertyInfo and falls back to the superclass for
     * names it doesn't match.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo retVal = null;
        if(name.equalsIgnoreCase("product"))
            { retVal = productInfo; }
        else if(name.equalsIgnoreCase("customer"))
            { retVal = customerInfo; }
        else if(name.equalsIgnoreCase("contactRef"))
            { retVal = contactRefInfo; }
        else if(name.equalsIgnoreCase("eval"))
            { retVal = evalInfo; }
        else if(name.equalsIgnoreCase("configId"))
            { retVal = configIdInfo; }
        else if(name.equalsIgnoreCase("auditRequired"))
            { retVal = auditRequiredInfo; }
        else if(name.equalsIgnoreCase("host"))
            { retVal = hostInfo; }
        else if(name.equalsIgnoreCase("platform"))
            { retVal = platformInfo; }
        else if(name.equalsIgnoreCase("components"))
            { retVal = componentsInfo; }
        else if(name.equalsIgnoreCase("checksum"))
            { retVal = checksumInfo; }
        else if(name.equalsIgnoreCase("date"))
            { retVal = dateInfo; }
        else if(name.equalsIgnoreCase("date"))
            { retVal = dateInfo; }
        if(retVal == null)
            retVal = super.getParmInfoByName(name);
        return retVal;
    }

    public boolean isStandardStyle(){ return false; }

    /**
     * Only "date" is exposed as a nested parameter object; when the date is null, or for any other
     * name, the superclass answers.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler retVal = null;
        if(name.equalsIgnoreCase("date"))
            retVal = date ;
        if(retVal == null)
            retVal = super.getParmObjectByName(name);
        return retVal;
    }

    /**
     * Applying a "date" object replaces the stored date with the given object; the value must be a
     * SystemParmHandler2 or the cast throws ClassCastException.
     */
    public void applyParmObjectByName(String name, ParmHandler values)
        throws ParmException
    {
        if(name.equalsIgnoreCase("date"))
            setDate((SystemParmHandler2)values);
        else super.applyParmObjectByName(name, values);
    }

    /**
     * toWriter uses this as the element name when no tag is given.
     */
    public String getParmDefaultNode(){ return "License"; }


    /**
     * Runs init() so a new instance starts with empty strings, false flags, empty lists and a
     * reset date.
     */
    public LicenseParmHandler()
    {
        init();
    }

    /**
     * One metadata instance shared by all license handlers and returned by getParmInfo().
     */
    public static final LicenseParmInfo  licenseParmInfo = new LicenseParmInfo();
}
