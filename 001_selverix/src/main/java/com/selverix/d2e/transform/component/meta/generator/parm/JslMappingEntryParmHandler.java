package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.PageSizeParm;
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
 * This is the parameter handler for one JSL mapping entry. It holds names, the paper size, the
 * metacode origin and the feed name. String fields default to "", ints to 0, and each one is only
 * written out when it differs from its default, unless the writer asks for defaults.
 */
public abstract class JslMappingEntryParmHandler extends ParmHandler
{
    static final PropertyInfo jdlNameInfo = 
        PropertyInfo.newString(
            "JdlName",
            0,
            "", //JdlName_Description
            "", //JdlName_dflt
            StringTypeEnum.ANY);

    
    static final PropertyInfo jdeNameInfo = 
        PropertyInfo.newString(
            "JdeName",
            0,
            "", //JdeName_Description
            "", //JdeName_dflt
            StringTypeEnum.ANY);

    
    
    /**
     * PaperSize is declared as an object property, so it is read and applied through
     * getParmObjectByName and applyParmObjectByName rather than through setParmByName.
     */
    static final PropertyInfo paperSizeInfo = 
        PropertyInfo.newObject(
            "PaperSize",
            0,
            "com.selverix.d2e.parm.xvn",
            ""); //PaperSize_Description

    
    static final PropertyInfo metacodeOriginXInfo = 
        PropertyInfo.newInt(
            "MetacodeOriginX",
            0,
            "",    //MetacodeOriginX_Description
            "" //MetacodeOriginX_dflt
        );

    
    static final PropertyInfo metacodeOriginYInfo = 
        PropertyInfo.newInt(
            "MetacodeOriginY",
            0,
            "",    //MetacodeOriginY_Description
            "" //MetacodeOriginY_dflt
        );

    
    
    
    /**
     * The explanatory text is passed in the default-value slot, while the description is left
     * empty.
     */
    static final PropertyInfo feedNameInfo = 
        PropertyInfo.newString(
            "FeedName",
            0,
            "", // FeedName_Description
            "This parameter controls the stock on which the " +
            "page is printed.", // FeedName_dflt
            StringTypeEnum.ANY);

    
    
    // -------------------------------------------------------------------------
    //
    // Debug
    
    private static final DebugContext initDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.toString");
    private static final DebugContext cloneDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.clone");

    
    private static final DebugContext getJdlNameDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.getJdlName");
    private static final DebugContext setJdlNameDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.setJdlName");
    private static final DebugContext parseJdlNameDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.parseJdlName");

    
    private static final DebugContext getJdeNameDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.getJdeName");
    private static final DebugContext setJdeNameDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.setJdeName");
    private static final DebugContext parseJdeNameDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.parseJdeName");

    
    private static final DebugContext getPaperSizeDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.getPaperSize");
    private static final DebugContext setPaperSizeDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.setPaperSize");

    
    private static final DebugContext getMetacodeOriginXDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.getMetacodeOriginX");
    private static final DebugContext setMetacodeOriginXDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.setMetacodeOriginX");
    private static final DebugContext parseMetacodeOriginXDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.parseMetacodeOriginX");

    
    private static final DebugContext getMetacodeOriginYDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.getMetacodeOriginY");
    private static final DebugContext setMetacodeOriginYDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.setMetacodeOriginY");
    private static final DebugContext parseMetacodeOriginYDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.parseMetacodeOriginY");

    
    private static final DebugContext getFeedNameDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.getFeedName");
    private static final DebugContext setFeedNameDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.setFeedName");
    private static final DebugContext parseFeedNameDebug = Debug
    .getDC("com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler.parseFeedName");

    
    // --------------------------------------------------------------------------------
    //
    // Constants
    
    
    /**
     * The <code>WritingTips</code> serves a hint to the <code>IParmObjectWriter</code>
     * about whether to write all attributes on a single line or to write each
     * attribute on a separate line.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    
    
    
    

    // --------------------------------------------------------------------------------
    //
    // Data
    
    
    protected String jdlName;

    
    protected String jdeName;

    
    /**
     * <code>paperSize</code> stores the size of the piece of paper used when creating the page.
     */
    protected PageSizeParm paperSize;
        

    /**
     * Storage for this parm's child parm metacodeOriginX.
     * @see #setMetacodeOriginX(int)
     * @see #getMetacodeOriginX
     */
    protected int metacodeOriginX;

    
    /**
     * Storage for this parm's child parm metacodeOriginY.
     * @see #setMetacodeOriginY(int)
     * @see #getMetacodeOriginY
     */
    protected int metacodeOriginY;
        

    /**
     * Storage for this parm's child parm feedName.
     * @see #setFeedName(String)
     * @see #getFeedName
     */
    protected String feedName;
    
    /**
     * This is one shared static instance, returned by getParmInfo() for every handler.
     */
    public static final JslMappingEntryParmInfo parmInfo =  new JslMappingEntryParmInfo();

    // -----------------
    //
    // Construction
    
    public JslMappingEntryParmHandler()
    {
        super();
        
        // paperSize must exist before init() runs, or init() would skip resetting it.
        paperSize = new PageSizeParm();
        
        
        // The constructor calls init(), an overridable method, before any subclass constructor has
        // run.
        init();
    }

    // ------------------
    //
    // JslMappingEntryParmHandler Methods
    
    
    public void init()
    {
        
        initDebug.entry();
        
        // The super class is reset first, and then this class's fields are set back to their
        // defaults.
        super.init();

        jdlName = "";  
        
        jdeName = "";  
        
        // This guard is needed because setPaperSize may have stored null.
        if (paperSize != null)
            {
            paperSize.init();
            }
            
        metacodeOriginX = 0;
        
        metacodeOriginY = 0;
        
        feedName = "";
        
        initDebug.exit();
    }

    public void setParmByName(String parm_name, String value)
       throws ParmException
    {
        setParmByNameDebug.entry();
        
        if (setParmByNameDebug.isEnabled(5))
            {
            setParmByNameDebug.log(
                5, 
                "name=" + parm_name + 
                " : value=" + value);
            }

        // Names are matched ignoring case. PaperSize is not handled here, so a text value for it
        // goes to the super class.
        if (parm_name.equalsIgnoreCase("JdlName"))
        {
            parseJdlName(value);
        }
        else if (parm_name.equalsIgnoreCase("JdeName"))
        {
            parseJdeName(value);
        }
        else if (parm_name.equalsIgnoreCase("MetacodeOriginX"))
        {
            parseMetacodeOriginX(value);
        }
        else if (parm_name.equalsIgnoreCase("MetacodeOriginY"))
        {
            parseMetacodeOriginY(value);
        }
        else if (parm_name.equalsIgnoreCase("FeedName"))
        {
            parseFeedName(value);
        }
        else
        {
            super.setParmByName(parm_name, value);
        }
        
        setParmByNameDebug.exit();
    }

   
    /**
     * Write the given parm object to the given writer.  Use the given node to
     * override the default value for the node name.
     * @see com.selverix.d2e.parm.ParmHandler#toWriter
     */
    public void toWriter(IParmObjectWriter writer, boolean tagClassName, String node)
            throws IOException
    {
        // establish the node that enclose the parm.
        String node_name;
        // A null or empty node means the default element name, "JslMappingEntry", is used.
        if( node == null || node.length() == 0 )
            {
            node_name = getParmDefaultNode();
            }
        else
            {
            node_name = node;
            }
        
        // Use optimal format for writing attributes.
        writer.setWritingTips(writingTips);
                    
        // Start the Node for Data Output (including attributes)
        if(tagClassName)
            {
            // When tagClassName is set, the runtime class name is written, which is the subclass
            // because this class is abstract.
            writer.startElement(node_name, getClass().getName());
            }
        else
            {
            writer.startElement(node_name); 
            }
        
        // Primitive attributes are written before child objects, because attributes must come
        // before any nested element.
        writePrimatives(writer);
        writeObjects(writer);
        
        // Output the closing tag
        writer.endElement(node_name);
    }
    
    
    /**
     * Write the primative values to the writer.
     * @param writer
     * @throws IOException 
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException
        {
        boolean wants_defaults = writer.wantsDefaults(); 
        
        // A null field throws NullPointerException here, since the empty check calls equals on the
        // field.
        if (wants_defaults || !isJdlNameEmpty())
        {
            writer.writePrimativeAsAttribute("jdlName",getJdlName());
        }

        
        if (wants_defaults || !isJdeNameEmpty())
        {
            writer.writePrimativeAsAttribute("jdeName",getJdeName());
        }

        
        if (wants_defaults || !isMetacodeOriginXDefault())
        {
            writer.writePrimativeAsAttribute("metacodeOriginX",Integer.toString(getMetacodeOriginX()));
        }

        if (wants_defaults || !isMetacodeOriginYDefault())
        {
            writer.writePrimativeAsAttribute("metacodeOriginY",Integer.toString(getMetacodeOriginY()));
        }
        
        
        if (wants_defaults || !isFeedNameEmpty())
        {
            writer.writePrimativeAsAttribute("feedName",getFeedName());
        }

        
        // Attributes from the super class come after this class's own attributes.
        super.writePrimatives(writer);
        
        }
    
    
    /** 
     * Output the objects of this parm set to the output stream. 
     *
     * @param writer
     * @throws IOException 
     */
    protected void writeObjects(IParmObjectWriter writer)
    throws IOException
        {
        // Objects use their own defaults flag, separate from the flag used for attributes.
        boolean wants_defaults = writer.wantsDefaultObjects(); 

        //
        // Write the sub parm set paperSize.
        //
        if(paperSize!=null && (wants_defaults || !getPaperSize().isDefault()))
            {
            getPaperSize().toWriter(writer, false, "paperSize");
            // The child parm may have changed the writing tips, so they are set again before the
            // super class writes.
            writer.setWritingTips(writingTips); 
            }

        super.writeObjects(writer);
        }
    
    
    /**
     * Test if all sub parm items are set to default value.
     * @return
     */
    public boolean isDefault()
    {
        if (!isJdlNameEmpty())
        {
            return false;
        }

        
        if (!isJdeNameEmpty())
        {
            return false;
        }

        if (!isMetacodeOriginXDefault())
        {
            return false;
        }
        
        if (!isMetacodeOriginYDefault())
        {
            return false;
        }

        
        if (!isFeedNameEmpty())
        {
            return false;
        }

        
        // A null paperSize counts as default.
        if (paperSize!=null && !getPaperSize().isDefault())
            {
            return false;
            }
            
        return super.isDefault();
    }

    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        if (!(o instanceof JslMappingEntryParmHandler))
        {
            return false;
        }
        
        JslMappingEntryParmHandler other = (JslMappingEntryParmHandler) o;
        
        // A null jdlName, jdeName or feedName throws NullPointerException here. A null paperSize
        // on this side throws as well, while a null on the other side just makes the result false.
        if (!jdlName.equals(other.jdlName))
        {
            return false;
        }

        
        if (!jdeName.equals(other.jdeName))
        {
            return false;
        }

        // The paper sizes are compared by their own equals, not by identity.
        if (!paperSize.equals(other.paperSize))
            {
            return false;
            }

        
        if (metacodeOriginX != other.metacodeOriginX)
        {
            return false;
        }

        
        if (metacodeOriginY != other.metacodeOriginY)
        {
            return false;
        }

        
        if (!feedName.equals(other.feedName))
        {
            return false;
        }

        
        // Even when every field matches, the super class can still report inequality.
        return super.equals(o);
    }
    
    
    public String toReportString(int tabs)
        {
        StringBuffer buf = new StringBuffer();
        // The text comes out as a list of "Name = value" lines, each indented by tabs.
        return toReportString(tabs, buf).toString();
        }
    
    public StringBuffer toReportString(int tabs, StringBuffer buf)
    {
        toStringDebug.entry();

        fillWithIndentation(buf, tabs);

        buf.append("JdlName = ");
        buf.append(getJdlName());
        buf.append(LINE_SEPARATOR);

        
        fillWithIndentation(buf, tabs);

        buf.append("JdeName = ");
        buf.append(getJdeName());
        buf.append(LINE_SEPARATOR);

        
        
        
        fillWithIndentation(buf, tabs);

        if (paperSize != null)
            {
            buf.append("PaperSize...");
            buf.append(LINE_SEPARATOR);
            
            // The paper size is indented 4 more than the other lines, so with tabs=2 its lines use
            // 6.
            getPaperSize().toReportString(tabs + 4, buf);
            }
        else
            {
            buf.append("PaperSize = null");
            }
            
        buf.append(LINE_SEPARATOR);
        

        fillWithIndentation(buf, tabs);

        buf.append("MetacodeOriginX = ");
        buf.append(getMetacodeOriginX());
        buf.append(LINE_SEPARATOR);

        
        fillWithIndentation(buf, tabs);

        buf.append("MetacodeOriginY = ");
        buf.append(getMetacodeOriginY());
        buf.append(LINE_SEPARATOR);

        
        fillWithIndentation(buf, tabs);

        buf.append("FeedName = ");
        // No line separator is added after FeedName, so the super class output follows directly on
        // the same line.
        buf.append(getFeedName());

        
        super.toReportString(tabs, buf);
        
        toStringDebug.exit();

        return buf;
    }
    

    public Object clone() throws CloneNotSupportedException
    {
        cloneDebug.entry();
        
        // The super class clone copies the fields shallowly. The strings are immutable, so only
        // paperSize has to be deep-copied.
        JslMappingEntryParmHandler cloned_obj = (JslMappingEntryParmHandler) super.clone();

        if (paperSize != null)
            {
            // Without this copy, the original and the clone would share and change the same
            // PageSizeParm.
            cloned_obj.paperSize = (PageSizeParm) paperSize.clone();
            }
            
        cloneDebug.exit();
        
        return cloned_obj;
    }

    
    // -------------------------------------------------------------------------
    //
    // Property Access Methods
    

    /**
     * Getter for this parm's child parm jdlName.
     * @see #jdlName
     * @see #setJdlName
     */
    public String getJdlName()
    {
        
        getJdlNameDebug.entry();
        
        String result = jdlName;
        
        getJdlNameDebug.exit(result);
        
        return result;
    }

    
    /**
     * Setter for this parm's child parm jdlName.
     * @see #jdlName
     * @see #getJdlName
     */
    public void setJdlName(String value) throws ParmException
    {
        setJdlNameDebug.entry();
        
        if (setJdlNameDebug.isEnabled(5))
            {
            setJdlNameDebug.log(
                5, 
                "value = " + value );
            }
        
        
        jdlName = value;
        
        
        setJdlNameDebug.exit();
    }

    
    /**
     * Setter for this parm's child parm jdlName.
     * This consists of one string token.
     * @see #jdlName
     * @see #setJdlName
     * @see #getJdlName
     */
    private void parseJdlName(String value) throws ParmException
    {
        parseJdlNameDebug.entry();
        
        setJdlName(value);
        
        parseJdlNameDebug.exit();
    }

    
    /**
     * Test if this parm's child parm jdlName is set to
     * the default empty string "".
     */
    private boolean isJdlNameEmpty()
    {
        return jdlName.equals("");
    }
    

    
    /**
     * Getter for this parm's child parm jdeName.
     * @see #jdeName
     * @see #setJdeName
     */
    public String getJdeName()
    {
        
        getJdeNameDebug.entry();
        
        String result = jdeName;
        
        getJdeNameDebug.exit(result);
        
        return result;
    }

    
    /**
     * Setter for this parm's child parm jdeName.
     * @see #jdeName
     * @see #getJdeName
     */
    public void setJdeName(String value) throws ParmException
    {
        setJdeNameDebug.entry();
        
        if (setJdeNameDebug.isEnabled(5))
            {
            setJdeNameDebug.log(
                5, 
                "value = " + value );
            }
        
        
        jdeName = value;
        
        
        setJdeNameDebug.exit();
    }

    
    /**
     * Setter for this parm's child parm jdeName.
     * This consists of one string token.
     * @see #jdeName
     * @see #setJdeName
     * @see #getJdeName
     */
    private void parseJdeName(String value) throws ParmException
    {
        parseJdeNameDebug.entry();
        
        setJdeName(value);
        
        parseJdeNameDebug.exit();
    }

    
    /**
     * Test if this parm's child parm jdeName is set to
     * the default empty string "".
     */
    private boolean isJdeNameEmpty()
    {
        return jdeName.equals("");
    }
    

    
    /**
     * Getter for this parm's child parm paperSize.
     * @see #paperSize
     * @see #setPaperSize
     */
    public PageSizeParm getPaperSize()
    {
        
        getPaperSizeDebug.entry();
        
        PageSizeParm result = paperSize;
        
        getPaperSizeDebug.exit(result);
        
        return result;
    }

    
    /**
     * Setter for this parm's child parm paperSize.
     * @see #paperSize
     * @see #getPaperSize
     */
    public void setPaperSize(PageSizeParm value)
    {
        setPaperSizeDebug.entry();
        
        paperSize = value;
        
        setPaperSizeDebug.exit((Object) value);
    }
    
    

    
    /**
     * Getter for this parm's child parm metacodeOriginX.
     * @see #metacodeOriginX
     * @see #setMetacodeOriginX
     */
    public int getMetacodeOriginX()
    {
        
        getMetacodeOriginXDebug.entry();
        
        int result = metacodeOriginX;
        
        getMetacodeOriginXDebug.exit(result);
        
        return result;
    }

    
    /**
     * Setter for this parm's child parm metacodeOriginX.
     * @see #metacodeOriginX
     * @see #getMetacodeOriginX
     */
    public void setMetacodeOriginX(int value) throws ParmException
    {
        setMetacodeOriginXDebug.entry();
        
        if (setMetacodeOriginXDebug.isEnabled(5))
            {
            setMetacodeOriginXDebug.log(
                5, 
                "value = " + value );
            }
        
        
        metacodeOriginX = value;
                
        setMetacodeOriginXDebug.exit();
    }

    
    /**
     * Setter for this parm's child parm metacodeOriginX.
     * This consists of one string token.
     * @see #metacodeOriginX
     * @see #setMetacodeOriginX
     * @see #getMetacodeOriginX
     */
    private void parseMetacodeOriginX(String value) throws ParmException
    {
        parseMetacodeOriginXDebug.entry();
        try
        {
            // IntegerParser's accepted formats decide what is valid. A NumberFormatException is
            // turned into INVALID_INT.
            setMetacodeOriginX(IntegerParser.parseInt(value));
        }
        catch( NumberFormatException e )
            { 
            throw new ParmException(
                new ParmMessage(ParmMessageID.INVALID_INT, 
                                        "MetacodeOriginX",
                                        value)); 
            } 
        // The exit trace is skipped when an exception is thrown.
        parseMetacodeOriginXDebug.exit();
    }

    
    /**
     * Test if this parm's child parm metacodeOriginX is set to
     * the default 0.
     */
    private boolean isMetacodeOriginXDefault()
    {
        return metacodeOriginX == 0;
    }
    

    
    /**
     * Getter for this parm's child parm metacodeOriginY.
     * @see #metacodeOriginY
     * @see #setMetacodeOriginY
     */
    public int getMetacodeOriginY()
    {
        
        getMetacodeOriginYDebug.entry();
        
        int result = metacodeOriginY;
        
        getMetacodeOriginYDebug.exit(result);
        
        return result;
    }

    
    /**
     * Setter for this parm's child parm metacodeOriginY.
     * @see #metacodeOriginY
     * @see #getMetacodeOriginY
     */
    public void setMetacodeOriginY(int value) throws ParmException
    {
        setMetacodeOriginYDebug.entry();
        
        if (setMetacodeOriginYDebug.isEnabled(5))
            {
            setMetacodeOriginYDebug.log(
                5, 
                "value = " + value );
            }
        
        
        metacodeOriginY = value;
                
        setMetacodeOriginYDebug.exit();
    }

    
    /**
     * Setter for this parm's child parm metacodeOriginY.
     * This consists of one string token.
     * @see #metacodeOriginY
     * @see #setMetacodeOriginY
     * @see #getMetacodeOriginY
     */
    private void parseMetacodeOriginY(String value) throws ParmException
    {
        parseMetacodeOriginYDebug.entry();
        try
        {
            // Parse failures are reported as INVALID_INT under the name "MetacodeOriginY".
            setMetacodeOriginY(IntegerParser.parseInt(value));
        }
        catch( NumberFormatException e )
            { 
            throw new ParmException(
                new ParmMessage(ParmMessageID.INVALID_INT, 
                                        "MetacodeOriginY",
                                        value)); 
            } 
        parseMetacodeOriginYDebug.exit();
    }

    
    /**
     * Test if this parm's child parm metacodeOriginY is set to
     * the default 0.
     */
    private boolean isMetacodeOriginYDefault()
    {
        return metacodeOriginY == 0;
    }
    

    
    /**
     * Getter for this parm's child parm feedName.
     * @see #feedName
     * @see #setFeedName
     */
    public String getFeedName()
    {
        
        getFeedNameDebug.entry();
        
        String result = feedName;
        
        getFeedNameDebug.exit(result);
        
        return result;
    }

    
    /**
     * Setter for this parm's child parm feedName.
     * @see #feedName
     * @see #getFeedName
     */
    public void setFeedName(String value) throws ParmException
    {
        setFeedNameDebug.entry();
        
        if (setFeedNameDebug.isEnabled(5))
            {
            setFeedNameDebug.log(
                5, 
                "value = " + value );
            }
        
        
        feedName = value;
        
        
        setFeedNameDebug.exit();
    }

    
    /**
     * Setter for this parm's child parm feedName.
     * This consists of one string token.
     * @see #feedName
     * @see #setFeedName
     * @see #getFeedName
     */
    private void parseFeedName(String value) throws ParmException
    {
        parseFeedNameDebug.entry();
        
        setFeedName(value);
        
        parseFeedNameDebug.exit();
    }

    
    /**
     * Test if this parm's child parm feedName is set to
     * the default empty string "".
     */
    private boolean isFeedNameEmpty()
    {
        return feedName.equals("");
    }
    

    
    
    // -------------------------------------------------------------------------
    //
    // Parm Info Methods
    
    /**
     * Return the Value of this parm by parm name
     * @see com.selverix.d2e.parm.ParmHandler
     */
    public Object getParmByName(String parm_name)
    {
        
        Object result = null;
        if (parm_name.equalsIgnoreCase("jdlName"))
            {
            
            
              result = jdlName;
              
            
            
            }
            else 
        if (parm_name.equalsIgnoreCase("jdeName"))
            {
            
            
              result = jdeName;
              
            
            
            }
            else 
        if (parm_name.equalsIgnoreCase("paperSize"))
            {
            
            
              result = paperSize;
              
            
            
            }
           else 
        if (parm_name.equalsIgnoreCase("metacodeOriginX"))
            {
            
            
              // Ints are returned as their decimal string, for example 25 becomes "25", so the
              // result is never null for these names.
              result = (metacodeOriginX + "");
              
            
            
            }
            else 
        if (parm_name.equalsIgnoreCase("metacodeOriginY"))
            {
            
            
              result = (metacodeOriginY + "");
              
            
            
            }
            else 
        if (parm_name.equalsIgnoreCase("feedName"))
            {
            
            
              result = feedName;
              
            
            
            }
             
        // A null from a matched String field, or an unmatched name, falls back to the super class.
        if(result==null)
            {
            result = super.getParmByName(parm_name);
            }
        return result;
    } // getParmByName
    
    
    
    
    /**
     * Return the parm info object for this parm
     */
    public IParmInfo getParmInfo()
    {
        return parmInfo;    
    }    


    /**
     * Returns the property info object for the named property.
     */
    public PropertyInfo getParmInfoByName(String name)
        {
        
        PropertyInfo result = null;
        if (name.equalsIgnoreCase("jdlName"))
            {
            
            result = jdlNameInfo;
                
            }
            else 
        if (name.equalsIgnoreCase("jdeName"))
            {
            
            result = jdeNameInfo;
                
            }
            else 
        if (name.equalsIgnoreCase("paperSize"))
            {
            
            result = paperSizeInfo;
                
            }
            else 
        if (name.equalsIgnoreCase("metacodeOriginX"))
            {
            
            result = metacodeOriginXInfo;
                
            }
            else 
        if (name.equalsIgnoreCase("metacodeOriginY"))
            {
            
            result = metacodeOriginYInfo;
                
            }
            else 
        if (name.equalsIgnoreCase("feedName"))
            {
            
            result = feedNameInfo;
                
            }
              
        // Names this class does not know are passed up to the super class, which may return null.
        if(result==null)
            {
            result = super.getParmInfoByName(name);
            }

        return result;
        }
    
    
    /**
     * This parm uses the standard style.
     * @return true
     */
    public boolean isStandardStyle()
        {
        return true;
        }
  
  
    /**
     * returns the parm handler for the given parm name or null if no such
     * parm handler exists.
     * @param parm_name
     * @return
     */
    public ParmHandler getParmObjectByName(String parm_name)
        {
        
        ParmHandler result = null;
        // paperSize is the only child object here. If it is null, the lookup falls through to the
        // super class.
        if (parm_name.equalsIgnoreCase("paperSize"))
            {
            result = paperSize;
                
            }
              
        if(result==null)
            {
            result = super.getParmObjectByName(parm_name);
            }

        return result;
        
        } // getParmObjectByName
    
    
    /**
     * Apply the given parm object to this Parm Handler under the given name
     */
    public void applyParmObjectByName(String name, ParmHandler parm_object)
        throws ParmException
        {
        

        if (name.equalsIgnoreCase("paperSize"))
            {
            // The cast throws ClassCastException if the object given is not a PageSizeParm, and
            // null is stored as given.
            setPaperSize((PageSizeParm)parm_object);
                
            }
             
         else
            {
            super.applyParmObjectByName(name,parm_object);
            }
        }

    public String getParmDefaultNode()
        {
        return "JslMappingEntry";
        } // getParmDefaultNode
    
    
    
} // class JslMappingEntryParmHandler
