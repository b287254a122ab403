/*
 * Holds five on/off switches that control which kinds of comment data the Metacode parser records,
 * and moves them between text parameters, a parameter-object writer, a report string and equality
 * checks. Text settings enter through setParmByName, which routes each known name to a parse
 * method; that method converts the text and passes the result to the matching setter. toWriter
 * emits only non-default flags as attributes unless the writer asks for defaults. Names this class
 * does not recognise are passed on to ParmHandler at every lookup, so the superclass keeps its own
 * parameters beside these.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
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

public abstract class CommentRecordingOptionsParmHandler
    extends ParmHandler
{
    // --- static members 
    static final PropertyInfo recordAllCommentsInfo = 
        PropertyInfo.newBoolean( "RecordAllComments", 0, "false", 
        "When true, overrides all other boolean parameters and all comment types are parsed." );
    /**
     * Each descriptor's default text is "false", matching both init() and the isXxxDefault checks
     * below; change all three together or writing and isDefault will disagree with the published
     * default.
     */
    static final PropertyInfo recordHex03CommentsInfo = 
        PropertyInfo.newBoolean( "RecordHex03Comments", 0, "false", 
        "When true, any record in the input stream that has a carraige control byte value of 0x03 "
      + "(which means \"ignore record, do not print, do not space\") are turned into "
      + "XifCommentElement's." );
    /**
     * Like the other descriptors, this one is only returned by getParmInfoByName; the flag itself
     * is stored in its own field and the text here is not read by this class.
     */
    static final PropertyInfo recordDjdeCommentsInfo = 
        PropertyInfo.newBoolean( "RecordDjdeComments", 0, "false", 
        "When true, comments that are found in \"DJDE C\" statements within the Metacode printstream "
      + "are parsed." );
    /**
     * The override that RecordAllComments describes is not applied in this class; each flag is
     * stored, written and reported on its own, so any precedence must come from the code that
     * reads them.
     */
    static final PropertyInfo recordPostMetaRecordCommentsInfo = 
        PropertyInfo.newBoolean( "RecordPostMetaRecordComments", 0, "false", 
        "When Metacode printstreams contain \"metacodes\", the 0x01 byte is sometimes used to "
      + "specify that the end of the printable data for a paticular record has been reached.  "
      + "However, there may be data after this byte.  When set to true, this parameter tells the "
      + "MetaParser to extract any data of that type and create comment records from it." );
    static final PropertyInfo recordOtextParametersInfo = 
        PropertyInfo.newBoolean( "RecordOtextParameters", 0, "false", 
        "When true, string values that are found in JDE or DJDE OTEXT commands are parsed as "
      + "comments." );
    //
    private static final DebugContext initDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.init" );
    /**
     * There is one debug context per method, each created once when the class loads, so tracing
     * can be enabled method by method under its fully qualified name.
     */
    private static final DebugContext setParmByNameDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.setParmByName" );
    private static final DebugContext writeXmlDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.writeXml" );
    private static final DebugContext toStringDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.toString" );
    private static final DebugContext cloneDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.clone" );
    private static final DebugContext getRecordAllCommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.getRecordAllComments" );
    private static final DebugContext setRecordAllCommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.setRecordAllComments" );
    private static final DebugContext parseRecordAllCommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.parseRecordAllComments" );
    private static final DebugContext getRecordHex03CommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.getRecordHex03Comments" );
    private static final DebugContext setRecordHex03CommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.setRecordHex03Comments" );
    private static final DebugContext parseRecordHex03CommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.parseRecordHex03Comments" );
    private static final DebugContext getRecordDjdeCommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.getRecordDjdeComments" );
    private static final DebugContext setRecordDjdeCommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.setRecordDjdeComments" );
    private static final DebugContext parseRecordDjdeCommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.parseRecordDjdeComments" );
    private static final DebugContext getRecordPostMetaRecordCommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.getRecordPostMetaRecordComments" );
    private static final DebugContext setRecordPostMetaRecordCommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.setRecordPostMetaRecordComments" );
    private static final DebugContext parseRecordPostMetaRecordCommentsDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.parseRecordPostMetaRecordComments" );
    private static final DebugContext getRecordOtextParametersDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.getRecordOtextParameters" );
    private static final DebugContext setRecordOtextParametersDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.setRecordOtextParameters" );
    private static final DebugContext parseRecordOtextParametersDebug = 
        Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptionsParmHandler.parseRecordOtextParameters" );
    //
    private static final WritingTips writingTips = 
        WritingTips.ATTS_ON_MANY_LINES;

    // --- member variables 
    protected boolean recordAllComments;
    /**
     * All five flags are primitives that start false through init(), and every read and write in
     * this class goes through them directly or through the get/set pairs.
     */
    protected boolean recordHex03Comments;
    protected boolean recordDjdeComments;
    protected boolean recordPostMetaRecordComments;
    protected boolean recordOtextParameters;
    

    // --- constructors 
    public CommentRecordingOptionsParmHandler()
    {
        // init() can be overridden, so a subclass version runs from this constructor before that
        // subclass's own field initializers have run.
        init();
    }

    public void init()
    {
        final DebugContext dc = initDebug;
        dc.entry();

        // The superclass state is reset first, then the five flags are set back to their default
        // of false; calling init() again later returns the object to a fully default state.
        super.init();
        this.recordAllComments = false;
        this.recordHex03Comments = false;
        this.recordDjdeComments = false;
        this.recordPostMetaRecordComments = false;
        this.recordOtextParameters = false;

        dc.exit();
    }

    public void setParmByName( String name, String value )
        throws ParmException 
    {
        final DebugContext dc = setParmByNameDebug;
        dc.entry();

        // The level check avoids building the concatenated log string when level 5 tracing is off.
        if ( dc.isEnabled( 5 ) ) 
        {
            dc.log( 5, "name=" + name + " : value=" + value );
        }
        
        // Names are compared without regard to case, so "recordallcomments" and
        // "RECORDALLCOMMENTS" both reach the same parser. A null name fails here with a
        // NullPointerException, because equalsIgnoreCase is called on it.
        if ( name.equalsIgnoreCase( "RecordAllComments" ) )
        {
            parseRecordAllComments( value );
        }
        else if ( name.equalsIgnoreCase( "RecordHex03Comments" ) )
        {
            parseRecordHex03Comments( value );
        }
        else if ( name.equalsIgnoreCase( "RecordDjdeComments" ) )
        {
            parseRecordDjdeComments( value );
        }
        else if ( name.equalsIgnoreCase( "RecordPostMetaRecordComments" ) )
        {
            parseRecordPostMetaRecordComments( value );
        }
        else if ( name.equalsIgnoreCase( "RecordOtextParameters" ) )
        {
            parseRecordOtextParameters( value );
        }
        else
        {
            // Any name not matched above belongs to the superclass, which decides how to handle
            // names it does not know.
            super.setParmByName( name, value );
        }

        dc.exit();
    }
    
    public void toWriter( IParmObjectWriter writer, boolean withClassName, String nodeName )
        throws IOException
    {
        String node;
        // A null or empty node name falls back to getParmDefaultNode(); for example, toWriter(w,
        // false, "") opens and closes an element named "CommentRecordingOptions".
        if ( nodeName == null || nodeName.length() == 0 )
            node = getParmDefaultNode();
        else
            node = nodeName;
        // The writing tips are applied before the element is opened, so the attributes written
        // next are laid out on separate lines.
        writer.setWritingTips( writingTips );
        if ( withClassName )
            writer.startElement( node, this.getClass().getName() );
        else
            writer.startElement( node );
        // Primitives are written before objects because they become attributes of the element just
        // opened; endElement must use the same node string that startElement used.
        writePrimatives( writer );
        writeObjects( writer );
        writer.endElement( node );
    }
    
    protected void writePrimatives( IParmObjectWriter writer )
        throws IOException
    {
        // Each flag is written only if the writer wants defaults or the flag differs from false.
        // For example, with only recordDjdeComments true and wantsDefaults false, the sole
        // attribute written here is recordDjdeComments="true", followed by whatever the superclass
        // writes.
        boolean wantsDefaults = writer.wantsDefaults();
        
        if ( wantsDefaults || !isRecordAllCommentsDefault() )
            writer.writePrimativeAsAttribute( "recordAllComments", getRecordAllComments()+"" );
        
        if ( wantsDefaults || !isRecordHex03CommentsDefault() )
            writer.writePrimativeAsAttribute( "recordHex03Comments", getRecordHex03Comments()+"" );
        
        if ( wantsDefaults || !isRecordDjdeCommentsDefault() )
            writer.writePrimativeAsAttribute( "recordDjdeComments", getRecordDjdeComments()+"" );
        
        if ( wantsDefaults || !isRecordPostMetaRecordCommentsDefault() )
            writer.writePrimativeAsAttribute( "recordPostMetaRecordComments", getRecordPostMetaRecordComments()+"" );
        
        if ( wantsDefaults || !isRecordOtextParametersDefault() )
            writer.writePrimativeAsAttribute( "recordOtextParameters", getRecordOtextParameters()+"" );
        

        // The superclass attributes follow this class's five, so they share the same element.
        super.writePrimatives( writer );
    }
    
    protected void writeObjects( IParmObjectWriter writer )
        throws IOException
    {
        // The result of wantsDefaultObjects is not used; this class has no child objects of its
        // own, so everything is left to the superclass.
        writer.wantsDefaultObjects();

        super.writeObjects( writer );
    }

    public boolean isDefault()
    {
        // The checks stop at the first flag that is true; the object counts as default only when
        // all five are false and the superclass state is also default.
        if ( !isRecordAllCommentsDefault() )
            return false;

        if ( !isRecordHex03CommentsDefault() )
            return false;

        if ( !isRecordDjdeCommentsDefault() )
            return false;

        if ( !isRecordPostMetaRecordCommentsDefault() )
            return false;

        if ( !isRecordOtextParametersDefault() )
            return false;

        return super.isDefault();
    }

    public boolean equals( Object other )
    {
        if ( other == null ) return false;
        // instanceof admits subclasses, so two different subclasses with equal flags and equal
        // superclass state compare equal.
        if ( !(other instanceof CommentRecordingOptionsParmHandler) ) return false;
        CommentRecordingOptionsParmHandler otherHandler = (CommentRecordingOptionsParmHandler)other;

        if ( this.recordAllComments != otherHandler.recordAllComments ) return false;
        if ( this.recordHex03Comments != otherHandler.recordHex03Comments ) return false;
        if ( this.recordDjdeComments != otherHandler.recordDjdeComments ) return false;
        if ( this.recordPostMetaRecordComments != otherHandler.recordPostMetaRecordComments ) return false;
        if ( this.recordOtextParameters != otherHandler.recordOtextParameters ) return false;
        // The original argument, not the cast reference, is passed on so the superclass runs its
        // own type checks.
        return super.equals( other );
    }

    public String toReportString( int indent )
    {
        // A fresh buffer is used on each call, so repeated calls do not build on earlier output.
        return toReportString( indent, new StringBuffer() ).toString();
    }

    public StringBuffer toReportString( int indent, StringBuffer buffer )
    {
        final DebugContext dc = toStringDebug;
        dc.entry();

        // Each line is indented and has the form "Name = value", for example "RecordAllComments =
        // false", with the values read through the getters so they are traced.
        fillWithIndentation( buffer, indent );
        buffer.append( "RecordAllComments = " );
        buffer.append( getRecordAllComments() );
        buffer.append( ParmHandler.LINE_SEPARATOR );
        fillWithIndentation( buffer, indent );
        buffer.append( "RecordHex03Comments = " );
        buffer.append( getRecordHex03Comments() );
        buffer.append( ParmHandler.LINE_SEPARATOR );
        fillWithIndentation( buffer, indent );
        buffer.append( "RecordDjdeComments = " );
        buffer.append( getRecordDjdeComments() );
        buffer.append( ParmHandler.LINE_SEPARATOR );
        fillWithIndentation( buffer, indent );
        buffer.append( "RecordPostMetaRecordComments = " );
        buffer.append( getRecordPostMetaRecordComments() );
        buffer.append( ParmHandler.LINE_SEPARATOR );
        fillWithIndentation( buffer, indent );
        buffer.append( "RecordOtextParameters = " );
        buffer.append( getRecordOtextParameters() );

        // The superclass appends its lines to the same buffer at the same indentation.
        super.toReportString( indent, buffer );

        dc.exit();
        return buffer;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        final DebugContext dc = cloneDebug;
        dc.entry();
        
        // The copy's flags are primitives, so whatever field copy the superclass clone makes, the
        // copy's flags change independently of this object's.
        CommentRecordingOptionsParmHandler copy;

        // this ensures that all fields are copied correctly
        copy = (CommentRecordingOptionsParmHandler)super.clone();

        dc.exit();
        return copy;
    }
    
    // --- RecordAllComments -- accessor methods 

    public boolean getRecordAllComments()
    {
        // The getters do nothing but trace and return the field, so reading a flag directly and
        // reading it through its getter give the same value.
        final DebugContext dc = getRecordAllCommentsDebug;
        dc.entry();
        boolean value = this.recordAllComments;
        dc.exit( value );
        return value;
    }

    /**
     * Although the signature allows ParmException, the setter accepts either value and only logs
     * at level 5 before storing it.
     */
    public void setRecordAllComments( boolean value )
    	throws ParmException 
    {
        final DebugContext dc = setRecordAllCommentsDebug;
        dc.entry();

        if ( dc.isEnabled( 5 ) ) 
        {
            dc.log( 5, "value = " + value );
        }
        
		this.recordAllComments = value;

        dc.exit();
    }

    private void parseRecordAllComments( String value )
        throws ParmException 
    {
        final DebugContext dc = parseRecordAllCommentsDebug;
        dc.entry();

        try
        {
        	boolean boolValue;
            
            // The text is converted by BooleanParser; a NumberFormatException from it becomes a
            // ParmException with INVALID_BOOLEAN, the parameter name and the rejected text, so
            // callers of setParmByName see only ParmException.
            boolValue = BooleanParser.parseBoolean( value );

            // The value goes through the public setter rather than the field, so subclasses that
            // override the setter also see values that arrive as text.
            setRecordAllComments( boolValue );
        }
        catch ( NumberFormatException ex )
        {
            throw new ParmException( new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN, "RecordAllComments", value ) );
        }

        dc.exit();
    }

    private boolean isRecordAllCommentsDefault() 
    {
        // The default is false, so this is true exactly when the flag is false.
        if ( this.recordAllComments == false )
            return true;
        return false;
    }
    
    // --- RecordHex03Comments -- accessor methods 

    public boolean getRecordHex03Comments()
    {
        final DebugContext dc = getRecordHex03CommentsDebug;
        dc.entry();
        boolean value = this.recordHex03Comments;
        dc.exit( value );
        return value;
    }

    /**
     * Same pattern as setRecordAllComments: the value is logged at level 5 and stored, and no
     * value is rejected.
     */
    public void setRecordHex03Comments( boolean value )
    	throws ParmException 
    {
        final DebugContext dc = setRecordHex03CommentsDebug;
        dc.entry();

        if ( dc.isEnabled( 5 ) ) 
        {
            dc.log( 5, "value = " + value );
        }
        
		this.recordHex03Comments = value;

        dc.exit();
    }

    private void parseRecordHex03Comments( String value )
        throws ParmException 
    {
        final DebugContext dc = parseRecordHex03CommentsDebug;
        dc.entry();

        try
        {
        	boolean boolValue;
            
            // Same conversion and error mapping as parseRecordAllComments, naming
            // "RecordHex03Comments" in the message.
            boolValue = BooleanParser.parseBoolean( value );

            setRecordHex03Comments( boolValue );
        }
        catch ( NumberFormatException ex )
        {
            throw new ParmException( new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN, "RecordHex03Comments", value ) );
        }

        dc.exit();
    }

    private boolean isRecordHex03CommentsDefault() 
    {
        if ( this.recordHex03Comments == false )
            return true;
        return false;
    }
    
    // --- RecordDjdeComments -- accessor methods 

    public boolean getRecordDjdeComments()
    {
        final DebugContext dc = getRecordDjdeCommentsDebug;
        dc.entry();
        boolean value = this.recordDjdeComments;
        dc.exit( value );
        return value;
    }

    /**
     * The value is stored as given, with no check against the other flags.
     */
    public void setRecordDjdeComments( boolean value )
    	throws ParmException 
    {
        final DebugContext dc = setRecordDjdeCommentsDebug;
        dc.entry();

        if ( dc.isEnabled( 5 ) ) 
        {
            dc.log( 5, "value = " + value );
        }
        
		this.recordDjdeComments = value;

        dc.exit();
    }

    private void parseRecordDjdeComments( String value )
        throws ParmException 
    {
        final DebugContext dc = parseRecordDjdeCommentsDebug;
        dc.entry();

        try
        {
        	boolean boolValue;
            
            // Bad text raises a ParmException naming "RecordDjdeComments"; on that path the flag
            // keeps its previous value.
            boolValue = BooleanParser.parseBoolean( value );

            setRecordDjdeComments( boolValue );
        }
        catch ( NumberFormatException ex )
        {
            throw new ParmException( new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN, "RecordDjdeComments", value ) );
        }

        dc.exit();
    }

    private boolean isRecordDjdeCommentsDefault() 
    {
        if ( this.recordDjdeComments == false )
            return true;
        return false;
    }
    
    // --- RecordPostMetaRecordComments -- accessor methods 

    public boolean getRecordPostMetaRecordComments()
    {
        final DebugContext dc = getRecordPostMetaRecordCommentsDebug;
        dc.entry();
        boolean value = this.recordPostMetaRecordComments;
        dc.exit( value );
        return value;
    }

    /**
     * The value is stored as given; nothing in this class reads it except writing, reporting,
     * equality and lookup.
     */
    public void setRecordPostMetaRecordComments( boolean value )
    	throws ParmException 
    {
        final DebugContext dc = setRecordPostMetaRecordCommentsDebug;
        dc.entry();

        if ( dc.isEnabled( 5 ) ) 
        {
            dc.log( 5, "value = " + value );
        }
        
		this.recordPostMetaRecordComments = value;

        dc.exit();
    }

    private void parseRecordPostMetaRecordComments( String value )
        throws ParmException 
    {
        final DebugContext dc = parseRecordPostMetaRecordCommentsDebug;
        dc.entry();

        try
        {
        	boolean boolValue;
            
            // Bad text raises a ParmException naming "RecordPostMetaRecordComments" and leaves the
            // stored flag unchanged.
            boolValue = BooleanParser.parseBoolean( value );

            setRecordPostMetaRecordComments( boolValue );
        }
        catch ( NumberFormatException ex )
        {
            throw new ParmException( new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN, "RecordPostMetaRecordComments", value ) );
        }

        dc.exit();
    }

    private boolean isRecordPostMetaRecordCommentsDefault() 
    {
        if ( this.recordPostMetaRecordComments == false )
            return true;
        return false;
    }
    
    // --- RecordOtextParameters -- accessor methods 

    public boolean getRecordOtextParameters()
    {
        final DebugContext dc = getRecordOtextParametersDebug;
        dc.entry();
        boolean value = this.recordOtextParameters;
        dc.exit( value );
        return value;
    }

    /**
     * The value is logged at level 5 and stored, the same as the other four setters.
     */
    public void setRecordOtextParameters( boolean value )
    	throws ParmException 
    {
        final DebugContext dc = setRecordOtextParametersDebug;
        dc.entry();

        if ( dc.isEnabled( 5 ) ) 
        {
            dc.log( 5, "value = " + value );
        }
        
		this.recordOtextParameters = value;

        dc.exit();
    }

    private void parseRecordOtextParameters( String value )
        throws ParmException 
    {
        final DebugContext dc = parseRecordOtextParametersDebug;
        dc.entry();

        try
        {
        	boolean boolValue;
            
            // Bad text raises a ParmException naming "RecordOtextParameters" and leaves the stored
            // flag unchanged.
            boolValue = BooleanParser.parseBoolean( value );

            setRecordOtextParameters( boolValue );
        }
        catch ( NumberFormatException ex )
        {
            throw new ParmException( new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN, "RecordOtextParameters", value ) );
        }

        dc.exit();
    }

    private boolean isRecordOtextParametersDefault() 
    {
        if ( this.recordOtextParameters == false )
            return true;
        return false;
    }
    
    // --- parameter lookup overrides ------------------------------------------
    
    public Object getParmByName( String name )
    {
        Object value = null;
        
        // The lower-case-initial names here match the attribute names that writePrimatives writes;
        // because the match ignores case they also match the names setParmByName accepts.
        if ( name.equalsIgnoreCase( "recordAllComments" ) )
        {
            // The flag is returned as the String "true" or "false" through concatenation, not as a
            // Boolean.
            value = recordAllComments+"";
        }
        else if ( name.equalsIgnoreCase( "recordHex03Comments" ) )
        {
            value = recordHex03Comments+"";
        }
        else if ( name.equalsIgnoreCase( "recordDjdeComments" ) )
        {
            value = recordDjdeComments+"";
        }
        else if ( name.equalsIgnoreCase( "recordPostMetaRecordComments" ) )
        {
            value = recordPostMetaRecordComments+"";
        }
        else if ( name.equalsIgnoreCase( "recordOtextParameters" ) )
        {
            value = recordOtextParameters+"";
        }
        
        // value stays null only when no name above matched, so the superclass is asked only for
        // names this class does not own.
        if ( value == null ) 
            value = super.getParmByName( name );
        return value;
    }
    
    public IParmInfo getParmInfo()
    {
        // The shared static descriptor is returned; every instance gives back the same object.
        return parmInfo;
    }

    public PropertyInfo getParmInfoByName( String name )
    {
        PropertyInfo info = null;
        
        // The same case-insensitive names as getParmByName map to the static descriptors declared
        // at the top of the class.
        if ( name.equalsIgnoreCase( "recordAllComments" ) )
        {
            info = recordAllCommentsInfo;
        }
        else if ( name.equalsIgnoreCase( "recordHex03Comments" ) )
        {
            info = recordHex03CommentsInfo;
        }
        else if ( name.equalsIgnoreCase( "recordDjdeComments" ) )
        {
            info = recordDjdeCommentsInfo;
        }
        else if ( name.equalsIgnoreCase( "recordPostMetaRecordComments" ) )
        {
            info = recordPostMetaRecordCommentsInfo;
        }
        else if ( name.equalsIgnoreCase( "recordOtextParameters" ) )
        {
            info = recordOtextParametersInfo;
        }
        
        // Unmatched names fall back to the superclass's descriptor lookup.
        if ( info == null ) 
            info = super.getParmInfoByName( name );
        return info;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    public ParmHandler getParmObjectByName( String name )
    {
        ParmHandler handler = null;
        
        // handler is always null at this point, so every lookup goes to the superclass; this class
        // adds no nested parameter objects.
        if ( handler == null ) 
            handler = super.getParmObjectByName( name );
        return handler;
    }

    public void applyParmObjectByName( String name, ParmHandler handler )
        throws ParmException
    {
        // No nested objects are handled here, so every call is passed straight to the superclass.
        super.applyParmObjectByName( name, handler );
    }

    public String getParmDefaultNode()
    {
        // toWriter uses this name for the element when the caller gives no node name; a subclass
        // that overrides it also changes that fallback name.
        return "CommentRecordingOptions";
    }
    
    // --- static parmInfo member ---

    public static final CommentRecordingOptions parmInfo =
        new CommentRecordingOptions();
}
