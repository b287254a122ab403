package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PageSizeParmHandler;
import com.selverix.d2e.parm.PageSizeParm;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

public abstract class StockEntryParmHandler extends ParmHandler
{
    /**
     * The property metadata is looked up by name in getParmInfoByName. The name match there
     * ignores case.
     */
    static final PropertyInfo stockNameInfo =
        PropertyInfo.newString("StockName", 0,
                               "", "The name of the stock.  This can be one of the "
                               + "three standard values (MAIN, AUX, OPR) or the value of a stock name/reference "
                               + "used in the job.", StringTypeEnum.ANY);

    static final PropertyInfo pageSizeInfo =
        PropertyInfo.newObject("PageSize", 0, "com.selverix.d2e.parm.PageSizeParm", "");

    private static final DebugContext initDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.init");

    private static final DebugContext setParmByNameDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.setParmByName");

    private static final DebugContext writeXmlDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.writeXml");

    private static final DebugContext toStringDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.toString");

    private static final DebugContext cloneDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.clone");

    private static final DebugContext getStockNameDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.getStockName");

    private static final DebugContext setStockNameDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.setStockName");

    private static final DebugContext parseStockNameDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.parseStockName");

    private static final DebugContext getKeyDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.getKey");

    private static final DebugContext setKeyDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.setKey");

    private static final DebugContext getPageSizeDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.getPageSize");

    private static final DebugContext setPageSizeDebug =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler.setPageSize");

    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    //
    // Parameters
    //
    /** 
     * The name of the stock.  This can be one of the three standard values 
     * (MAIN, AUX, OPR) or the value of a stock name/reference used in the job.
     */
    protected String stockName;

    /** The pageSize parameter. */
    protected PageSizeParm pageSize;

    /** The parm info object that describes this handler. */
    public static final StockEntryParmInfo parmInfo = new StockEntryParmInfo();

    /** Default constructor. */
    public StockEntryParmHandler()
    {
        super();

        // pageSize must be assigned before init() runs, or the constructor's call to init() would
        // skip resetting the page size object.
        pageSize = new PageSizeParm();

        init();
    }

    /** @see com.selverix.d2e.parm.ParmHandler#init */
    public void init()
    {
        final DebugContext dc = initDebug;
        dc.entry();

        // super.init() runs before the fields here are reset, so a parent reset cannot overwrite
        // the empty stock name set below.
        super.init();

        stockName  = "";

        // The first call to init() comes from the constructor after pageSize is assigned, so this
        // branch runs then. The null check covers a later init() after setPageSize(null).
        if (pageSize != null)
        {
            ((PageSizeParmHandler) pageSize).init();
        }

        dc.exit();
    }

    /** @see com.selverix.d2e.parm.ParmHandler#setParmByName */
    public void setParmByName(String name, String value)
        throws ParmException
    {
        final DebugContext dc = setParmByNameDebug;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        //
        // Conduct the appropriate processing based on the parm that was passed.
        //
        if (name.equalsIgnoreCase("StockName"))
        {
            parseStockName(value);
        }
        else
        {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    /** @see com.selverix.d2e.parm.ParmHandler#toWriter */
    public void toWriter(IParmObjectWriter writer, boolean writeClassName, String node)
        throws java.io.IOException
    {
        String realNode;
        // A null or empty node name falls back to "StockEntry" from getParmDefaultNode.
        if (node == null || node.length() == 0)
        {
            realNode = getParmDefaultNode();
        }
        else
        {
            realNode = node;
        }

        // Set the tips for this object.
        writer.setWritingTips(writingTips);

        // Start the element and write attributes/namepace information.
        if (writeClassName)
        {
            // Writing the class name lets a reader rebuild the concrete subclass, since this class
            // is abstract.
            writer.startElement(realNode, getClass().getName());
        }
        else
        {
            writer.startElement(realNode);
        }

        // Write attributes, simple child nodes, and complex child nodes
        writePrimatives(writer);
        writeObjects(writer);

        // End the element.
        writer.endElement(realNode);
    }

    /** @see com.selverix.d2e.parm.ParmHandler#writePrimatives */
    protected void writePrimatives(IParmObjectWriter writer)
        throws java.io.IOException
    {
        // Check if we are writing out the primative value as an
        // attribute or a child node.  It is an attribute so only
        // write out the value if it is not the default, or if we are writing
        // out the default values.
        if (writer.wantsDefaults() || !isStockNameEmpty())
        {
            writer.writePrimativeAsAttribute("stockName", getStockName());
        }

        // Allow the parent class the chance to do its stuff.
        super.writePrimatives(writer);
    }

    /** @see com.selverix.d2e.parm.ParmHandler#writeObjects */
    protected void writeObjects(IParmObjectWriter writer)
        throws java.io.IOException
    {
        // To write complex nodes, first see if we are writing the defaults.
        final boolean writeDefaults = writer.wantsDefaultObjects();

        // The page size element is written only when it exists and is either non-default or
        // defaults are requested. A null pageSize is never written.
        if (pageSize != null
            && (writeDefaults || !((PageSizeParmHandler) getPageSize()).isDefault()))
        {
            writeObject(writer, getPageSize(), false, "pageSize");
            // writeObject may change the writer's tips for the child element, so this handler's
            // tips are set again before the parent writes more objects.
            writer.setWritingTips(writingTips);
        }

        // Allow the parent class to write its objects now.
        super.writeObjects(writer);
    }

    /** @see com.selverix.d2e.parm.ParmHandler#isDefault */
    public boolean isDefault()
    {
        // The handler counts as default only when the stock name is empty, the page size (if
        // present) is default, and the parent reports default.
        if (!isStockNameEmpty())
        {
            return false;
        }

        if (pageSize != null && !((PageSizeParmHandler) getPageSize()).isDefault())
        {
            return false;
        }

        return super.isDefault();
    }

    /** @see com.selverix.d2e.parm.ParmHandler#equals */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (!(obj instanceof StockEntryParmHandler))
        {
            return false;
        }

        StockEntryParmHandler otherHandler = (StockEntryParmHandler) obj;

        // Both handlers must match on stock name, page size and the parent's state to be equal.
        if (!this.stockName.equals(otherHandler.stockName))
        {
            return false;
        }

        // The page size is compared through the PageSizeParmHandler cast, and a null pageSize on
        // this side throws here. A null stockName on this side also throws, because stockName is
        // compared with equals() directly.
        if (!((PageSizeParmHandler) this.pageSize).equals(otherHandler.pageSize))
        {
            return false;
        }

        return super.equals(obj);
    }

    /** Short hand to toReportString ... converts it to a simple string. */
    public String toReportString(int indentationLevel)
    {
        return toReportString(indentationLevel, new StringBuffer()).toString();
    }

    /** @see com.selverix.d2e.parm.ParmHandler#toReportString */
    public StringBuffer toReportString(int indentationLevel, StringBuffer retValue)
    {
        final DebugContext dc = toStringDebug;
        dc.entry();

        fillWithIndentation(retValue, indentationLevel);
        retValue.append("StockName = ");
        retValue.append(getStockName());
        retValue.append(LINE_SEPARATOR);

        fillWithIndentation(retValue, indentationLevel);
        // The indentation above is applied to either branch. The nested report is indented 4 more
        // than this level.
        if (pageSize != null)
        {
            retValue.append("PageSize...");
            retValue.append(LINE_SEPARATOR);
            ((PageSizeParmHandler) getPageSize()).toReportString(indentationLevel + 4, retValue);
        }
        else
        {
            retValue.append("PageSize = null");
        }

        // The parent's report is appended after this handler's lines, into the same buffer.
        super.toReportString(indentationLevel, retValue);

        dc.exit();
        return retValue;
    }

    /** @see com.selverix.d2e.parm.ParmHandler#clone */
    public Object clone()
        throws CloneNotSupportedException
    {
        final DebugContext dc = cloneDebug;
        dc.entry();

        StockEntryParmHandler retValue = null;

        retValue = (StockEntryParmHandler) super.clone();

        if (pageSize != null)
        {
            // The page size is cloned as well, so the clone does not share its page size object
            // with this handler. The stock name String is immutable, so the shallow copy from
            // super.clone() is enough for it.
            retValue.pageSize = (PageSizeParm) ((PageSizeParmHandler) (this.pageSize)).clone();
        }

        dc.exit();
        return retValue;
    }

    /** Get the value of StockName. */
    public String getStockName()
    {
        final DebugContext dc = getStockNameDebug;
        dc.entry();

        String retValue = stockName;

        dc.exit(retValue);
        return retValue;
    }

    /** Set the value of StockName. */
    public void setStockName(String value)
        throws ParmException
    {
        final DebugContext dc = setStockNameDebug;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.stockName = value;

        dc.exit();
    }

    /** Parse/set the value of StockName. */
    private void parseStockName(String value)
        throws ParmException
    {
        final DebugContext dc = parseStockNameDebug;
        dc.entry();

        setStockName(value);

        dc.exit();
    }

    /** Is the value of StockName empty? */
    private boolean isStockNameEmpty()
    {
        // This throws if stockName was set to null through setStockName or setKey, because nothing
        // here guards against null.
        return stockName.equals("");
    }

    /** Get the value of the key property. */
    public String getStockKey()
    {
        return getPoKey();
    }

    /** Set the value of the key property. */
    public void setStockKey(String value)
        throws ParmException
    {
        setKey(value);
    }

    /** @see com.selverix.d2e.parm.ParmHandler#getPoKey */
    public String getPoKey()
    {
        final DebugContext dc = getKeyDebug;
        dc.entry();

        // The key and the stock name are the same value, so changing the key renames the stock and
        // the reverse.
        String retValue = getStockName();

        dc.exit(retValue);
        return retValue;
    }

    /** Set the key, which is stored as the StockName. */
    public void setKey(String value)
        throws ParmException
    {
        final DebugContext dc = setKeyDebug;
        dc.entry();

        // Setting the key writes the stock name, so getPoKey returns exactly the value passed
        // here.
        setStockName(value);

        dc.exit(value);
    }

    /** Get the value of PageSize. */
    public PageSizeParm getPageSize()
    {
        final DebugContext dc = getPageSizeDebug;
        dc.entry();

        PageSizeParm retValue = pageSize;

        dc.exit(retValue);
        return retValue;
    }

    /** Set the value of PageSize. */
    public void setPageSize(PageSizeParm value)
    {
        final DebugContext dc = setPageSizeDebug;
        dc.entry();

        this.pageSize = value;

        dc.exit(value);
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmByName
     */
    public Object getParmByName(String parmName)
    {
        Object retValue = null;

        if (parmName.equalsIgnoreCase("stockName"))
        {
            retValue = this.stockName;
        }
        else if (parmName.equalsIgnoreCase("pageSize"))
        {
            retValue = this.pageSize;
        }

        // A null match, whether from an unknown name or a null field, falls through to the parent.
        // A null stockName or pageSize is therefore looked up in the parent rather than returned
        // as null.
        if (retValue == null)
        {
            retValue = super.getParmByName(parmName);
        }

        return retValue;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfo
     */
    public IParmInfo getParmInfo()
    {
        return parmInfo;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfoByName
     */
    public PropertyInfo getParmInfoByName(String key)
    {
        PropertyInfo retValue = null;
        if (key.equalsIgnoreCase("stockName"))
        {
            retValue = stockNameInfo;
        }
        else if (key.equalsIgnoreCase("pageSize"))
        {
            retValue = pageSizeInfo;
        }

        if (retValue == null)
        {
            retValue = super.getParmInfoByName(key);
        }

        return retValue;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#isStandardStyle
     */
    public boolean isStandardStyle()
    {
        // This handler always reports the standard style.
        return true;
    }

    /** @see com.selverix.d2e.parm.ParmHandler#getParmObjectByName */
    public ParmHandler getParmObjectByName(String parmName)
    {
        ParmHandler retValue = null;

        if (parmName.equalsIgnoreCase("pageSize"))
        {
            retValue = pageSize;
        }

        if (retValue == null)
        {
            retValue = super.getParmObjectByName(parmName);
        }

        return retValue;
    }

    /** @see com.selverix.d2e.parm.ParmHandler#applyParmObjectByName */
    public void applyParmObjectByName(String name, ParmHandler value)
        throws ParmException
    {
        if (name.equalsIgnoreCase("pageSize"))
        {
            // The value must be an PageSizeParm, or this cast throws ClassCastException.
            setPageSize((PageSizeParm) value);
        }
        else
        {
            super.applyParmObjectByName(name, value);
        }
    }

    /** @see com.selverix.d2e.parm.ParmHandler#getParmDefaultNode */
    public String getParmDefaultNode()
    {
        return "StockEntry";
    }
}
