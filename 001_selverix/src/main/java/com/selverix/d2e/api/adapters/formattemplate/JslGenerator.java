/*
 * Turns a key=value format template into a JSL document that can be serialized to bytes. The
 * constructor reads the whole template into a Properties table and builds a fixed skeleton: a
 * format section named by FORMAT_NAME, the JDE1 parsed block, and a PDE1 page setup whose font is
 * the given name. It then passes each key to an apply method, and those methods add statements,
 * creating the PCC1 and VFU1 blocks on first use through the ensure helpers. Last, it can append
 * RECDELIM directives to the first input file definition of the parameter handler. buildJslBytes
 * prefixes an ASCII comment banner, and main batch-converts a folder of .fmt files.
 */
package com.selverix.d2e.api.adapters.formattemplate;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefParmHandler;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.component.meta.common.jsl.JslDocument;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.DataSourceStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.JslStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OutputFormatStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OnlineModeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.PccStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OverlayStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.PageSetupStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.FormatStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.LineStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OperandTripleStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.PairStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ParsedStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CriteriaConstantValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.PccAssignValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslPdeElement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueVfuAssign;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontEntry;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueVfuAssignArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLinePcc;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePdeBeginArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueTableConstant;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueCriteriaLinenum;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontsArrayValue;
import com.selverix.d2e.transform.component.meta.parser.parm.CommentParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.util.ReadVersionInfo;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.VersionInfo;
import com.selverix.framework.util.FileUtil;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

public class JslGenerator {

    // Format template file keys
    public static final String
        KEY_CHARSET              = "CHARSET",
        KEY_CMDPOSITIONS         = "CMDPOSITIONS",
        KEY_DISPLAYPAGEHEADER    = "DISPLAYPAGEHEADER",
        KEY_FORMAT_NAME          = "FORMAT_NAME",
        KEY_FORMAT_TYPE          = "FORMAT_TYPE",
        KEY_FORMFEED             = "FORMFEED",
        KEY_GOTOCHANNELPRINT     = "GOTOCHANNELPRINT",
        KEY_LINEFEED             = "LINEFEED",
        KEY_LRECL                = "LRECL",
        KEY_PAGEHEADER           = "PAGEHEADER",
        KEY_PAGELEN              = "PAGELEN",
        KEY_PRINTGOTOCHANNEL     = "PRINTGOTOCHANNEL",
        KEY_PRINTSKIPLINES       = "PRINTSKIPLINES",
        KEY_RECEND               = "RECEND",
        KEY_RECENDISCMD          = "RECENDISCMD",
        KEY_RECTYPE              = "RECTYPE",
        KEY_SKIPBYTES            = "SKIPBYTES",
        KEY_SKIPHEADERPAGES      = "SKIPHEADERPAGES",
        KEY_SKIPLINESPRINT       = "SKIPLINESPRINT",
        KEY_SKIPONECTL           = "SKIPONECTL",
        KEY_TOPMARGIN            = "TOPMARGIN";
    /**
     * VALUE_YES is compared case-insensitively and only by RECENDISCMD.
     */
    public static final String
        VALUE_YES = "YES",
        VALUE_NO  = "NO";

    // Block names
    private static final String
        JDE_BLOCK_NAME = "JDE1",
        PCC_BLOCK_NAME = "PCC1",
        PDE_BLOCK_NAME = "PDE1",
        VFU_BLOCK_NAME = "VFU1";

    /**
     * Consumed once by loadTemplate during construction and never closed by this class.
     */
    private InputStream         input;
    /**
     * Holds the trimmed key/value pairs of the template; a key that appears twice keeps its last
     * value.
     */
    private Properties          properties;
    /**
     * Root of the generated document, serialized by buildJslBytes.
     */
    private JslDocument         jsl;
    /**
     * formatName is the upper-cased FORMAT_NAME value and also names the output files in main;
     * blockName is always JDE1; fileName is used only as the font reference in the page setup.
     */
    private String              formatName,
                                blockName,
                                fileName;
    /**
     * A value above zero adds a font size in XDOTS; zero or less gives a font with a name only.
     */
    private int                 lineLength;
    /**
     * Top-level format section that receives the PCC, VFU, pair and data source blocks.
     */
    private FormatStatement     mainSection;
    /**
     * The JDE1 block that holds charset, line, overlay and reference statements.
     */
    private ParsedStatement     pageSection;
    /**
     * Created on first need by ensureFileSection and shared by CMDPOSITIONS, the PCC label and the
     * VFU reference.
     */
    private LineStatement       fileSection;
    /**
     * The VFU1 block, null until PAGELEN, TOPMARGIN or a channel command needs it.
     */
    private OperandTripleStatement
                                vfuSection;
    /**
     * Channel assignments that FORMFEED, GOTOCHANNELPRINT and PRINTGOTOCHANNEL append to.
     */
    private JslValueVfuAssignArray
                                vfuChannels;
    /**
     * Maps a carriage-control byte value to an action string such as SK1P or SP1P; null until the
     * first channel command.
     */
    private PccAssignValue      pccSection;
    /**
     * Set by FORMFEED; -1 means no form feed byte yet, because a hex value that decodes cleanly is
     * never negative.
     */
    private int                 formFeedChannel = -1;
    private JslOptions          context;
    private ISelverixLogger        logger;
    /**
     * Cast to MetaParserParmHandler wherever a parser parameter or file directive has to change.
     */
    private CommentParmHandler  parmSink;
    /**
     * Set only by RECENDISCMD = YES, and checked once after all commands have run.
     */
    private boolean             recDelimDirectives = false;

    public JslGenerator( InputStream input,
                         String fileName,
                         int lineLength,
                         CommentParmHandler parmSink,
                         ISelverixLogger logger )
        throws G360AdapterException
    {
        this.input      = input;
        this.formatName = "";
        this.blockName  = JDE_BLOCK_NAME;
        this.fileName   = fileName;
        this.lineLength = lineLength;
        this.parmSink   = parmSink;
        this.logger     = logger;
        // Must run before dispatchCommands, because every apply method writes into mainSection or
        // pageSection, which are created here.
        initDocument();
        // Commands run in Properties enumeration order, which is hash order rather than file
        // order. A check against formFeedChannel therefore only takes effect in commands that
        // happen to be dispatched after FORMFEED.
        dispatchCommands();

        // Add REC DELIM directives for the assigned carriage control bytes
        // once all commands have been read
        if ( recDelimDirectives )
            applyRecDelimDirectives();
    }


    private void initDocument()
        throws G360AdapterException
    {
        loadTemplate();
        // If the template has no FORMAT_NAME, get returns null and the next line throws
        // NullPointerException out of the constructor.
        formatName = (String)properties.get( KEY_FORMAT_NAME );
        formatName = formatName.toUpperCase();

        jsl         = new JslDocument();
        context     = new JslOptions();
        mainSection = new FormatStatement( null, context );
        // The whole format is registered under its upper-cased name; for example, FORMAT_NAME =
        // inv01 becomes section INV01.
        jsl.putSection( formatName, mainSection );
        pageSection = new ParsedStatement( mainSection, context );
        mainSection.putParsed( blockName, pageSection );

        // Add PDE page definition
        PageSetupStatement pageSetup = new PageSetupStatement( mainSection, context );
        JslValuePdeBeginArray pageBox = new JslValuePdeBeginArray();
        // The page box is given a size of 0 by 0 inches.
        pageBox.addItem( new JslPdeElement(
            new JslValueSize( 0, JslValueSize.IN ),
            new JslValueSize( 0, JslValueSize.IN ) ) );
        pageSetup.setPageBox( pageBox );
        pageSetup.setLandscape( JslKeyword.PORTRAIT );
        mainSection.putPageSetup( PDE_BLOCK_NAME, pageSetup );

        // Add reference to PDE page definition
        OutputFormatStatement reference = new OutputFormatStatement( pageSection, context );
        reference.setOperandH( new JslValueRef( PDE_BLOCK_NAME ) );
        pageSection.setReferenceStatement( reference );

        // Add font setting to PDE page definition with the given font
        FontsArrayValue fontsArray = new FontsArrayValue();
        FontEntry font;
        // main passes 0, so standalone runs produce a font entry without a size.
        if ( lineLength <= 0 )
            font = new FontEntry( new JslValueRef( fileName ) );
        else
            font = new FontEntry( new JslValueRef( fileName ),
                                  new JslValueSize( lineLength, JslValueSize.XDOTS ) );
        fontsArray.addItem( font );
        pageSetup.setFontSetting( fontsArray );
    }


    /**
     * Splits each line at its first '=' and trims both sides, so "PAGELEN = 66" stores PAGELEN →
     * "66" and a value may itself contain '='. Empty lines and lines without '=' are skipped.
     * Bytes are decoded with the platform default charset.
     */
    private void loadTemplate()
        throws G360AdapterException
    {
        try {
            properties = new Properties();
            InputStreamReader reader = new InputStreamReader( input );
            BufferedReader bufferedReader = new BufferedReader( reader );

            String line;
            int    index;
            String key     = "";
            String value   = "";

            // No reset is ever called, so these marks do not change what is read.
            bufferedReader.mark( 1024 );
            while  ( ( line = bufferedReader.readLine() )  != null  ) {
                if ( line.length() > 0  ) {
                     index  = line.indexOf( '=' );
                     if ( index > -1 ) {
                          key   = line.substring( 0, index ).trim();
                          value = line.substring( index + 1 ).trim();
                          properties.put( key, value );
                     }
                }
                bufferedReader.mark( 1024 );
            }

        } catch ( Exception e ) {
            // Any read failure is wrapped so that the constructor reports it as a
            // G360AdapterException.
            throw new G360AdapterException(
                "Error parsing Format Template: " +
                ExceptionUtil.getLocalizedMessage( e ), e );
        }
    }


    public JslDocument getJsl()
    {
        return jsl;
    }


    private void dispatchCommands()
    {
        // Keys are matched case-sensitively against the KEY_ constants; a lowercase key falls
        // through to the unsupported branch.
        Enumeration keys = properties.keys();
        String key, value;
        while ( keys.hasMoreElements() )  {
            key = (String)keys.nextElement();
            value = properties.getProperty( key );
            // Each command has its own try block, so a malformed value is logged and the rest of
            // the template is still applied. Sections that an ensure helper created before the
            // failure stay in the document.
            try {
                if (key.equals(KEY_CHARSET)) {
                    applyCharset(value);

                } else if (key.equals(KEY_CMDPOSITIONS)) {
                    applyCmdPositions(value);

                } else if (key.equals(KEY_DISPLAYPAGEHEADER)) {
                    applyDisplayPageHeader(value);

                } else if (key.equals(KEY_FORMAT_NAME)) {
                    applyFormatName(value);

                } else if (key.equals(KEY_FORMAT_TYPE)) {
                    applyFormatType(value);

                } else if (key.equals(KEY_FORMFEED)) {
                    applyFormFeed(value);

                } else if (key.equals(KEY_GOTOCHANNELPRINT)) {
                    applyGotoChannelPrint(value);

                } else if (key.equals(KEY_LINEFEED)) {
                    applyLineFeed(value);

                } else if (key.equals(KEY_LRECL)) {
                    applyLrecl(value);

                } else if (key.equals(KEY_PAGEHEADER)) {
                    applyPageHeader(value);

                } else if (key.equals(KEY_PAGELEN)) {
                    applyPageLen(value);

                } else if (key.equals(KEY_PRINTGOTOCHANNEL)) {
                    applyPrintGotoChannel(value);

                } else if (key.equals(KEY_PRINTSKIPLINES)) {
                    applyPrintSkipLines(value);

                } else if (key.equals(KEY_RECEND)) {
                    applyRecEnd(value);

                } else if (key.equals(KEY_RECENDISCMD)) {
                    applyRecEndIsCmd(value);

                } else if (key.equals(KEY_RECTYPE)) {
                    applyRecType(value);

                } else if (key.equals(KEY_SKIPBYTES)) {
                    applySkipBytes(value);

                } else if (key.equals(KEY_SKIPHEADERPAGES)) {
                    applySkipHeaderPages(value);

                } else if (key.equals(KEY_SKIPLINESPRINT)) {
                    applySkipLinesPrint(value);

                } else if (key.equals(KEY_SKIPONECTL)) {
                    applySkipOneCtl(value);

                } else if (key.equals(KEY_TOPMARGIN)) {
                    applyTopMargin(value);

                } else {
                    // Unknown keys are only logged and leave the document unchanged.
                    logger.log("Command [" + key + " = " + value + "] is not supported");
                }
            } catch (Exception e) {
                // This also catches number-format and substring errors thrown by the parsing in
                // the apply methods.
                logger.log("Error processing [" + key + " = " + value + "]: "
                    + ExceptionUtil.getFullString(e));
            }
        }
    }


    /**
     * Returns a fresh byte array made of the comment banner followed by the serialized JSL;
     * version info is read again on every call.
     */
    public byte[] buildJslBytes()
    {
        StringBuffer buffer = new StringBuffer( 300 );
        buffer.append( "/************************************************************/\n" );
        buffer.append( "/**** EistreamG360Adapter dynamic JSL                    ****/\n" );
        buffer.append( "/****                                                    ****/\n" );
        buffer.append( "/**** Generated by Acme DocForge(tm)                     ****/\n" );
        buffer.append( "/****                                                    ****/\n" );
        ReadVersionInfo info = new ReadVersionInfo();
        info.setInit();
        VersionInfo versionInfo = info.getVersionInfo();
        // Without version info, a single fixed line stands in the banner in place of the three
        // version lines.
        if ( versionInfo == null ) {
             buffer.append( "/****   Version info unavailable.                        ****/\n" );
        } else {
             buffer.append( "/****    Version: " + StringUtil.leftPad( versionInfo.getLabel(), 39 ) + "****/\n" );
             buffer.append( "/**** Build date: " + StringUtil.leftPad( versionInfo.getDate(),  39 ) + "****/\n" );
             buffer.append( "/****      Label: " + StringUtil.leftPad( versionInfo.getDesc(),  39 ) + "****/\n" );
        }
        buffer.append( "/****                                                    ****/\n" );
        buffer.append( "/****    http://www.vendor.example                       ****/\n" );
        buffer.append( "/************************************************************/\n\n" );

        byte[] commentBytes = new byte[ 0 ];
        try {
            // US-ASCII is a charset that every Java platform must support, so the banner normally
            // encodes. If it did not, the banner would be left empty.
            commentBytes = buffer.toString().getBytes( "US-ASCII" );
        } catch ( Exception e ) { }
        // The document is serialized through the JslStatement view of JslDocument.
        byte[] jslBytes = ((JslStatement)jsl).toBytes();
        byte[] bytes    = new byte[ commentBytes.length + jslBytes.length ];

        // The banner goes first and the JSL bytes follow directly after it.
        System.arraycopy( commentBytes, 0, bytes, 0,                      commentBytes.length );
        System.arraycopy( jslBytes,     0, bytes, commentBytes.length,    jslBytes.length     );

        return bytes;
    }


    public String getFormatName()
    {
        return formatName;
    }


    /**
     * Always JDE1, the block that initDocument creates.
     */
    public String getBlockName()
    {
        return blockName;
    }


    //***************************************************
    //
    //  Private methods - Command processing
    //
    //***************************************************


    //***************************************************
    //
    //  CHARSET = ASCII or EBCDIC
    //
    //***************************************************
    private void applyCharset( String value )
    {
        // Only the exact uppercase values ASCII and EBCDIC are accepted. Each accepted call
        // replaces the charset statement set by an earlier one.
        OnlineModeStatement charsetStmt = new OnlineModeStatement( pageSection, context );

        if (value.equals("ASCII")) {
            charsetStmt.setReceiver(JslKeyword.ASCII);
            pageSection.setCharsetStatement(charsetStmt);

        } else if (value.equals("EBCDIC")) {
            charsetStmt.setReceiver(JslKeyword.EBCDIC);
            pageSection.setCharsetStatement(charsetStmt);

        } else {
            logger.log("Statement [" + KEY_CHARSET + " = " + value + "] is unrecognized, ignoring");
        }
    }


    //***************************************************
    //
    //  CMDPOSITIONS = <one digit>, NONE or FLOATED
    //
    //***************************************************
    private void applyCmdPositions( String value )
    {
        // Only one digit is accepted; "10" falls to the unrecognized branch.
        if ( ( value.length() == 1 ) && Character.isDigit(value.charAt(0)) ) {
            int channel = Integer.parseInt( value );
            // The position is stored zero-based, so CMDPOSITIONS = 1 becomes IntValue(0), marked
            // NOTRAN.
            JslValueLinePcc linePcc = new JslValueLinePcc( new IntValue( channel - 1 ), JslKeyword.NOTRAN );
            ensureFileSection();
            fileSection.setColor( linePcc );

        } else if (value.equals("NONE")) {
               // NONE turns carriage control off in the parser parameters; a ParmException is
               // logged, not rethrown.
               try {
                   ((MetaParserParmHandler)parmSink).setCc(false);
               } catch (ParmException e) {
                   logger.log(e);
               }

        } else if (value.equals("FLOATED")) {
            // FLOATED is accepted as a keyword but changes nothing.
            logger.log("Statement [" + KEY_CMDPOSITIONS + " = FLOATED] is not supported, ignoring");

        } else {
            logger.log("Statement [" + KEY_CMDPOSITIONS + " = " + value + "] is unrecognized, ignoring");
        }
    }


    //***************************************************
    //
    //  DISPLAYPAGEHEADER (ignored)
    //
    //***************************************************
    private void applyDisplayPageHeader( String value )
    {
    }


    //***************************************************
    //
    //  FORMAT_NAME = <string>  (read when the document is set up)
    //
    //***************************************************
    private void applyFormatName( String value )
    {
    }


    //***************************************************
    //
    //  FORMAT_TYPE (ignored)
    //
    //***************************************************
    private void applyFormatType( String value )
    {
    }


    //***************************************************
    //
    //  FORMFEED = <hex value>
    //
    //***************************************************
    private void applyFormFeed( String value )
    {
        // This creates the VFU section and the channel array if they are missing, before the
        // assignment is added.
        ensureFormFeedStatement();

        ensureChannelSection();

        JslValueVfuAssign vfuAssign = new JslValueVfuAssign( new IntValue( 1 ) );
        vfuAssign.setUpperBound( new IntValue( 1 ) );
        vfuChannels.addAssign( vfuAssign );

        // The value is read as hex, so "0C" gives 12 and PCC entry 12 becomes SK1P.
        int channel = Integer.decode( "0x" + value ).intValue();
        pccSection.setEntry( channel, "SK1P" );

        // Recorded so that goto and skip commands dispatched later leave this byte's entry alone.
        formFeedChannel = channel;
    }


    //***************************************************
    //
    //  GOTOCHANNELPRINT = <hex value>:<line>,<hex value>:<line>,...
    //
    //***************************************************
    private void applyGotoChannelPrint( String value )
    {
        // Both helpers are needed, because each token adds to vfuChannels and to pccSection.
        ensureFormFeedStatement();
        ensureChannelSection();

        StringTokenizer tokenizer = new StringTokenizer( value, "," );
        String token, channelStr, lineNumStr;
        // i numbers the VFU channels from 1 and rises only for tokens that are actually applied.
        int index, channel, line, i = 1;
        while ( tokenizer.hasMoreTokens() ) {
            token      = tokenizer.nextToken();
            // A token without ':' gives -1 here, so substring throws. Dispatch logs the error, and
            // tokens applied before it remain.
            index      = token.indexOf( ':' );
            channelStr = token.substring( 0, index );
            lineNumStr = token.substring( index + 1 );
            channel = Integer.decode( "0x" + channelStr ).intValue();
            line    = Integer.parseInt( lineNumStr );
            if ( line == 0 ) {
                logger.log("Token '" + token + "' in command GOTOCHANNELPRINT is being ignored. "
                         + "There is no mapping for line 0 in Metacode.");
                continue;
            }
            // The form feed byte keeps its SK1P mapping; such a token is skipped silently and also
            // uses no channel number.
            if ( channel == formFeedChannel )
                continue;
            JslValueVfuAssign vfuAssign = new JslValueVfuAssign( new IntValue( i ) );
            vfuAssign.setUpperBound( new IntValue( line ) );
            vfuChannels.addAssign( vfuAssign );
            // Entries have the form SK<channel>P.
            pccSection.setEntry( channel, "SK" + i + "P" );
            i++;
        }
    }


    //***************************************************
    //
    //  LINEFEED = <hex value>
    //
    //***************************************************
    private void applyLineFeed( String value )
    {
        // Line feed adds no VFU channel, so only the PCC block is ensured.
        ensureChannelSection();

        int channel = Integer.decode( "0x" + value ).intValue();
        // For example, LINEFEED = 0A maps byte 10 to SP1P unless 10 is the form feed byte.
        if ( channel != formFeedChannel )
            pccSection.setEntry( channel, "SP1P" );
    }


    //***************************************************
    //
    //  LRECL (ignored)
    //
    //***************************************************
    private void applyLrecl( String value )
    {
    }


    //***************************************************
    //
    //  PAGEHEADER = <header>,<number>
    //  (generates a table, a data source and an overlay in jsl)
    //
    //***************************************************
    private void applyPageHeader( String value )
    {
        // Fixed names, so a second PAGEHEADER command replaces the table, data source and overlay
        // of the first.
        String headerName  = "THEADER",
               cheaderName = "CHEADER";
        // The text before the comma is the table constant; the number after it is its position.
        int index      = value.indexOf( ',' );
        // A value without a comma gives index -1, and substring throws; the command is then logged
        // and dropped.
        String headerStr = value.substring( 0, index );
        // Example "REPORT,5" gives header text REPORT at position 5.
        int headerPos = Integer.parseInt( value.substring( index + 1 ) );

        PairStatement pairStmt = new PairStatement( mainSection, context );
        // The text is turned into bytes with the platform default charset.
        JslValueString headerString = new JslValueString( headerStr.getBytes(), 1, 'E' );
        ArrayList<JslValueString> strings = new ArrayList<JslValueString>();
        strings.add( headerString );
        // Builds the THEADER table holding the single header string.
        pairStmt.setTable( new JslValueTableConstant( strings ) );
        mainSection.putPair( headerName, pairStmt );

        DataSourceStatement dataSource = new DataSourceStatement( mainSection, context );
        // CHEADER matches when the field at headerPos, as long as the header text (6 for REPORT),
        // equals the THEADER constant.
        dataSource.setCriteria( new CriteriaConstantValue( new IntValue( headerPos),
                                                           new IntValue( headerStr.length() ),
                                                           true,
                                                           new JslValueRef( headerName ) ) );
        dataSource.setLineCriteria( new JslValueCriteriaLinenum( new IntValue( 1 ) ) );
        mainSection.putDataSource( cheaderName, dataSource );

        OverlayStatement overlay = new OverlayStatement( pageSection, context );
        // The overlay is applied on pages where CHEADER holds, using keyword NOW.
        overlay.setCondition( new Condition( new JslValueRef( cheaderName ) ) );
        overlay.setKeyword( JslKeyword.NOW );
        pageSection.setOverlayStatement( overlay );
    }


    //***************************************************
    //
    //  PAGELEN = <number>
    //
    //***************************************************
    private void applyPageLen( String value )
    {
        // The VFU section and its reference from the line statement are created if missing.
        ensureVfuSection();

        // A non-numeric value throws here, after the VFU section has already been created.
        int pageLen = Integer.parseInt( value );
        vfuSection.setPageLength( new IntValue( pageLen ) );
    }


    //***************************************************
    //
    //  PRINTGOTOCHANNEL = <hex value>:<line>,<hex value>:<line>,...
    //
    //***************************************************
    private void applyPrintGotoChannel( String value )
    {
        // Same token parsing and channel numbering as GOTOCHANNELPRINT; only the form of the PCC
        // action differs.
        ensureFormFeedStatement();
        ensureChannelSection();

        StringTokenizer tokenizer = new StringTokenizer( value, "," );
        String token, channelStr, lineNumStr;
        // The counter restarts at 1 for this command, separate from the numbering used by
        // GOTOCHANNELPRINT.
        int index, channel, line, i = 1;
        while ( tokenizer.hasMoreTokens() ) {
            token      = tokenizer.nextToken();
            index      = token.indexOf( ':' );
            channelStr = token.substring( 0, index );
            lineNumStr = token.substring( index + 1 );
            channel = Integer.decode( "0x" + channelStr ).intValue();
            line    = Integer.parseInt( lineNumStr );
            if ( line == 0 ) {
                logger.log("Token '" + token + "' in command PRINTGOTOCHANNEL is being ignored. "
                         + "There is no mapping for line 0 in Metacode.");
                continue;
            }
            // Tokens for the form feed byte are skipped silently, after the line-0 check.
            if ( channel == formFeedChannel )
                continue;
            JslValueVfuAssign vfuAssign = new JslValueVfuAssign( new IntValue( i ) );
            vfuAssign.setUpperBound( new IntValue( line ) );
            vfuChannels.addAssign( vfuAssign );
            // Entries have the form PSK<channel> with no trailing P; for example the first applied
            // token gives PSK1.
            pccSection.setEntry( channel, "PSK" + i );
            i++;
        }
    }


    //***************************************************
    //
    //  PRINTSKIPLINES = <hex value>:<lines>,<hex value>:<lines>,...
    //
    //***************************************************
    private void applyPrintSkipLines( String value )
    {
        // Only PCC entries are written, so the VFU section is not needed.
        ensureChannelSection();

        // Each comma-separated token is byte:lines, with the byte in hex and the count in decimal.
        StringTokenizer tokenizer = new StringTokenizer( value, "," );
        String token, channelStr, lineNumStr;
        int index, channel, line;
        while ( tokenizer.hasMoreTokens() ) {
            token      = tokenizer.nextToken();
            index      = token.indexOf( ':' );
            channelStr = token.substring( 0, index );
            lineNumStr = token.substring( index + 1 );
            channel = Integer.decode( "0x" + channelStr ).intValue();
            line    = Integer.parseInt( lineNumStr );
            // The form feed byte keeps its mapping.
            if ( channel == formFeedChannel )
                continue;
            // The count is put into the action as it is, so "09:2" maps byte 9 to PSP2, and a
            // count of 0 gives PSP0.
            pccSection.setEntry( channel, "PSP" + line );
        }
    }


    //***************************************************
    //
    //  RECEND (ignored)
    //
    //***************************************************
    private void applyRecEnd( String value )
    {
    }


    //***************************************************
    //
    //  Appends a RECDELIM directive for every assigned
    //  carriage control byte to the input file definition
    //
    //***************************************************
    private void applyRecDelimDirectives()
    {
        // Without any channel command there are no bytes to list, and the file definition is left
        // alone.
        if ( pccSection == null )
            return;
        // Each index of this array is treated as a carriage-control byte value, and a non-null
        // slot counts as assigned.
        String[] entries = pccSection.getEntries();
        FileDef entry;
        FileDefList list;
        try {
            // Only the first input file definition is changed; a missing or empty list, or a null
            // first entry, leaves everything unchanged.
            list = ((MetaParserParmHandler)parmSink).getFdInput();
            if (list == null || list.getEntryCount() == 0) {
                return;
            }
            entry = list.getEntry(0);
            if (entry == null) {
                return;
            }
            // The new directive is appended to whatever directives the entry already has.
            String directives = ((FileDefParmHandler)entry).getDirectives();
            String directive = "{RECDELIM-";
            boolean isFirst = true;
            // For bytes 12 and 241, the loop gives "{RECDELIM-0c:+0c/f1:+f1}", with lowercase hex
            // and '/' between items.
            for (int i = 0; i < entries.length; i++) {
                 if (entries[i] != null) {
                     if (!isFirst) {
                          directive += "/";
                     }
                     // Each byte is listed as both the delimiter and its replacement, in the form
                     // hh:+hh.
                     directive += (toHexByte(i) + ":+" + toHexByte(i));
                     isFirst = false;
                 }
            }
            // If no slot is assigned, the result is the empty directive {RECDELIM-}.
            entry.setDirectives(directives + directive + "}");
        } catch (ParmException e) {
            // A ParmException while reading or writing the file definition is logged, and no
            // directive is added.
            logger.log(e);
        }
    }


    //***************************************************
    //
    //  RECENDISCMD = <YES or NO>
    //
    //***************************************************
    private void applyRecEndIsCmd( String value )
    {
        // Any other value, NO included, leaves the flag as it is; a YES cannot be turned off by a
        // later key.
        if (value.equalsIgnoreCase(VALUE_YES)) {
            recDelimDirectives = true;
        }
    }


    //***************************************************
    //
    //  RECTYPE (ignored)
    //
    //***************************************************
    private void applyRecType( String value )
    {
    }


    //***************************************************
    //
    //  SKIPBYTES (ignored)
    //
    //***************************************************
    private void applySkipBytes( String value )
    {
    }


    //***************************************************
    //
    //  SKIPHEADERPAGES = <number of pages to skip at the beginning of the file>
    //
    //***************************************************
    private void applySkipHeaderPages( String value )
    {
        // Converts the count of pages to skip into the first page to process, so SKIPHEADERPAGES =
        // 2 sets start page 3.
        int startPage = Integer.parseInt(value);
        try {
            ((MetaParserParmHandler)parmSink).setStartPage(1 + startPage);
        } catch (ParmException e) {
            // A failure is logged with its message only, and the start page keeps its earlier
            // value.
            logger.log("Could not update StartPage: " + e.getMessage());
        }
    }


    //***************************************************
    //
    //  SKIPLINESPRINT = <hex value>:<lines>,<hex value>:<lines>,...
    //
    //***************************************************
    private void applySkipLinesPrint( String value )
    {
        // Same parsing as PRINTSKIPLINES, but builds SP<lines>P actions.
        ensureChannelSection();

        StringTokenizer tokenizer = new StringTokenizer( value, "," );
        String token, channelStr, lineNumStr;
        int index, channel, line;
        while ( tokenizer.hasMoreTokens() ) {
            token      = tokenizer.nextToken();
            index      = token.indexOf( ':' );
            channelStr = token.substring( 0, index );
            lineNumStr = token.substring( index + 1 );
            channel = Integer.decode( "0x" + channelStr ).intValue();
            line    = Integer.parseInt( lineNumStr );
            // The form feed byte keeps its mapping.
            if ( channel == formFeedChannel )
                continue;
            // For example, "0A:3" maps byte 10 to SP3P.
            pccSection.setEntry( channel, "SP" + line + "P" );
        }
    }


    //***************************************************
    //
    //  SKIPONECTL  (handled as SKIPBYTES = 1)
    //
    //***************************************************
    private void applySkipOneCtl( String value )
    {
        // Forwards to the SKIPBYTES handler, which is empty, so this command does not change the
        // document.
        applySkipBytes( "1" );
    }


    //***************************************************
    //
    //  TOPMARGIN = <number>
    //
    //***************************************************
    private void applyTopMargin( String value )
    {
        // The VFU section and its reference from the line statement are created if missing.
        ensureVfuSection();

        int topMargin = Integer.parseInt( value );
        // One is added to the stored margin, so TOPMARGIN = 3 stores 4.
        vfuSection.setTopMargin( new IntValue( topMargin + 1 ) );
    }


    //***************************************************
    //
    //  Helpers that create sections on demand
    //
    //***************************************************


    private void ensureFileSection()
    {
        // Creates at most one line statement per document and attaches it to the JDE1 block.
        if ( fileSection == null ) {
            fileSection = new LineStatement( pageSection, context );
            pageSection.setLineStatement( fileSection );
        }
    }


    private void ensureChannelSection()
    {
        // Creates the PCC1 block and its entry table together, only on the first channel command.
        if ( pccSection == null ) {
            PccStatement pccStmt = new PccStatement( mainSection, context );
            pccSection = new PccAssignValue();
            pccStmt.setPccAssign( pccSection );
            mainSection.putPcc( PCC_BLOCK_NAME, pccStmt );
            ensureFileSection();
            // Points the line statement's label at PCC1 so that the carriage-control table is
            // referenced.
            fileSection.setLabel( new JslValueRef( PCC_BLOCK_NAME ) );
        }
    }


    private void ensureVfuSection()
    {
        // Creates the VFU1 block once; the line statement is ensured first because it receives the
        // reference.
        if ( vfuSection == null ) {
            vfuSection = new OperandTripleStatement( mainSection, context );
            ensureFileSection();
            mainSection.putVfu( VFU_BLOCK_NAME, vfuSection );
            // The line statement's value refers to VFU1.
            fileSection.setValue( new JslValueRef( VFU_BLOCK_NAME ) );
        }
    }


    private void ensureFormFeedStatement()
    {
        // Keyed on vfuChannels, so PAGELEN can create the VFU section first and a later channel
        // command still adds the array.
        if ( vfuChannels == null ) {
            ensureVfuSection();
            vfuChannels = new JslValueVfuAssignArray();
            // The same array instance is kept, so later channel assignments land in this section.
            vfuSection.setChannelAssignments( vfuChannels );
        }
    }


    //***************************************************
    //
    //  Command line for standalone utility
    //
    //***************************************************


    public static void main( String[] args )
    {
        // It needs three arguments: the template folder, the output folder and the font name.
        if ( args.length < 3 ) {
            printUsage();

        } else {
            try {
                File dir = new File( args[ 0 ] );
                File outputFolder = new File( args[ 1 ] );
                File file;
                InputStream     in;
                FileOutputStream out;
                CommentParmHandler parm;
                JslGenerator    generator;
                // Only files matched by FileUtil.listFiles with the extension fmt are converted.
                File[]          files = FileUtil.listFiles( dir, "fmt" );
                byte[]          bytes;
                for ( int i = 0; i < files.length; i++ ) {
                    file = (File)files[ i ];
                    in = new FileInputStream( file );
                    // Each template gets its own parameter handler, which is exported next to its
                    // JSL.
                    parm = new CommentParmHandler();
                    // The third argument becomes the font reference. Line length 0 leaves the font
                    // without a size, and messages go to standard output.
                    generator = new JslGenerator( in, args[ 2 ],0, parm, new SystemOutLogger() );
                    bytes = generator.buildJslBytes();
                    // Output is named by FORMAT_NAME, so two templates with the same name
                    // overwrite each other's .jsl and .mpp files.
                    out = new FileOutputStream( outputFolder.getAbsolutePath() + File.separator
                            + generator.getFormatName() + ".jsl" );
                    out.write( bytes );
                    // Writes the parameters collected for this template to <FORMAT_NAME>.mpp in
                    // the output folder.
                    ParmObjectWriter.export(parm, outputFolder.getAbsolutePath()
                            + File.separator + generator.getFormatName() + ".mpp",
                                        false, false);
                    // Streams are closed only after a successful conversion.
                    in.close();
                    out.close();
                }
            } catch ( Exception e ) {
                // The first exception ends the whole batch and prints the usage text after the
                // stack trace.
                e.printStackTrace();
                System.out.println( "" );
                printUsage();
            }
        }
    }


    public static final void printUsage()
    {
        // Lists the three positional arguments that main reads.
        System.out.println( "Usage: " );
        System.out.println( "  java com.selverix.d2e.transform.component.meta.parser.api." +
                            "g360.FormatTemplateProcessor " );
        System.out.println( "                                                                 " +
                            "<formatTemplateFolder>" );
        System.out.println( "                                                                 " +
                            "<outputJslFolder>"      );
        System.out.println( "                                                                 " +
                            "<defaultFontName>"      );
    }

  /**
   * Returns lowercase hex padded to at least two digits, so 12 gives "0c" and 241 gives "f1";
   * values above 255 give more than two digits.
   */
  private String toHexByte(int number) {
       String key = Integer.toHexString(number);
       if (key.length() < 2) {
           key = "0" + key;
       }
       return key;
  }
}
// end of class
