/*
 * Turns a stream of input line-data records into queued pages. processRecords reads each record,
 * looks up its carriage-control byte in the current CC table to decide how far to space or which
 * channel to skip to, and adds printable records to the current logical page. Logical pages fill a
 * physical page up to the number of entries in the page format's begin array. In duplex mode
 * physical pages are paired as front and back sides of a sheet, and each sheet is handed to the
 * MetaParser queue when it ends. Records that match the DJDE signature are gathered into packets
 * whose settings apply at once, at the next logical page or at the next physical page, and can
 * switch the active JDL or JDE. All of these steps share instance state: line and channel
 * position, PageState, current side, queued packets and held resources, plus two flags that stop
 * the page-ending methods from re-entering each other.
 */
package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.common.cc.CcException;
import com.selverix.d2e.transform.common.cc.CcRule;
import com.selverix.d2e.transform.common.cc.CcTableKind;
import com.selverix.d2e.transform.common.xif.LayerOrder;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.font.FntResource;
import com.selverix.d2e.transform.component.meta.common.img.MetacodeImageResource;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.RangeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ModeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.TrantabStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OutputFormatStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.PageStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.AuxStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OnlineModeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.CompareStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.PccStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.Statement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ListStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OverlayStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.PageSetupStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.TcodeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.FormatStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.LineStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OperandTripleStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ParsedStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeFileValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeLogoValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeImageListValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputPapersizeValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.PccAssignValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputMode;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Name;
import com.selverix.d2e.transform.component.meta.common.jsl.value.ListValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueVfuAssign;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontEntry;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputNumber;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueVfuAssignArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLinePcc;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueChar;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueDjdeImage;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueMessage;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePdeBeginArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePageSide;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueStringOrRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueItems;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputForms;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueDjdeCancel;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeGraphicsValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontsArrayValue;
import com.selverix.d2e.transform.component.meta.common.FntHeader;
import com.selverix.d2e.transform.component.meta.parser.pagedata.CriteriaEvaluator;
import com.selverix.d2e.transform.component.meta.parser.pagedata.IndexBlockReader;
import com.selverix.d2e.transform.component.meta.parser.pagedata.PrintTextRecord;
import com.selverix.d2e.transform.component.meta.parser.pagedata.LogicalPage;
import com.selverix.d2e.transform.component.meta.parser.pagedata.PageNumber;
import com.selverix.d2e.transform.component.meta.parser.pagedata.PhysicalPage;
import com.selverix.d2e.transform.component.meta.parser.pagedata.PageRecord;
import com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.CommentParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.resource.ImgResource;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.ReusableByteArray;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All parsing progress is kept in instance fields: the position on the form, the page being built
 * and the packets waiting to be applied. One instance therefore follows one RecordReader from its
 * first record to its last.
 */
class PageCreator
{
  /**
   * Each step has its own debug context, a child of pageCreatorLog, so tracing can be switched on
   * for one step such as line spacing or DJDE handling. detectOnlineMode logs directly through
   * pageCreatorLog.
   */
  final private static DebugContext pageCreatorLog      = Debug.getDC (PageCreator.class, "PageCreator");
  final private static DebugContext parseDataLog      = Debug.getDC (pageCreatorLog,"parseData");
  final private static DebugContext beginLogicalPageLog  = Debug.getDC (pageCreatorLog,"beginLogicalPage");
  final private static DebugContext endLogicalPageLog    = Debug.getDC (pageCreatorLog,"endLogicalPage");
  final private static DebugContext beginPhysicalPageLog  = Debug.getDC (pageCreatorLog,"beginPhysicalPage");
  final private static DebugContext endPhysicalPageLog    = Debug.getDC (pageCreatorLog,"endPhysicalPage");
  final private static DebugContext endSheetLog           = Debug.getDC (pageCreatorLog,"endSheet");  
  final private static DebugContext checkAndUpdateStateLog = Debug.getDC (pageCreatorLog,"checkAndUpdateState");
  final private static DebugContext setupTcodeStatementLog = Debug.getDC (pageCreatorLog,"setupTcodeStatement");
  final private static DebugContext initChangeableJdeParametersLog = Debug.getDC (pageCreatorLog,"initChangeableJdeParameters");
  final private static DebugContext handleBeforeCcLog = Debug.getDC (pageCreatorLog,"handleBeforeCc");
  final private static DebugContext handleAfterCcLog = Debug.getDC (pageCreatorLog,"handleAfterCc");
  final private static DebugContext parseBinaryResourceLog  = Debug.getDC (pageCreatorLog,"parseBinaryResource");
  final private static DebugContext detectCcTableLog = Debug.getDC (pageCreatorLog,"detectCcTable");
  final private static DebugContext channelSkipLog = Debug.getDC (pageCreatorLog,"channelSkip");
  final private static DebugContext lineSpaceLog = Debug.getDC (pageCreatorLog,"lineSpace");
  final private static DebugContext getCurrentCcLog = Debug.getDC (pageCreatorLog,"getCurrentCc");
  final private static DebugContext setupOfflinePccTableLog = Debug.getDC (pageCreatorLog,"setupOfflinePccTable");
  final private static DebugContext setupCodeStatementLog = Debug.getDC (pageCreatorLog,"setupCodeStatement");
  final private static DebugContext setupPdeFormatLog    = Debug.getDC (pageCreatorLog,"setupPdeFormat");
  final private static DebugContext determineIfOnlineLog = Debug.getDC (pageCreatorLog,"determineIfOnline");
  final private static DebugContext extractDjdeDataLog = Debug.getDC (pageCreatorLog,"extractDjdeData");
  final private static DebugContext parseOnlineGraphicLog = Debug.getDC (pageCreatorLog,"parseOnlineGraphic");
  final private static DebugContext parseOfflineGraphicLog = Debug.getDC (pageCreatorLog,"parseOfflineGraphic");
  final private static DebugContext handlePrintLog = Debug.getDC (pageCreatorLog,"handlePrint");
  final private static DebugContext loadDjdeJdlLog = Debug.getDC (pageCreatorLog,"loadDjdeJdl");
  final private static DebugContext loadDjdeJdeLog = Debug.getDC (pageCreatorLog,"loadDjdeJde");
  final private static DebugContext applyLogicalPageOrientedDjdesLog = 
  Debug.getDC (pageCreatorLog,"applyLogicalPageOrientedDjdes");
  final private static DebugContext applyBformLog = Debug.getDC (pageCreatorLog,"applyBform"); 
  final private static DebugContext handleDjdePacketLog = Debug.getDC (pageCreatorLog,"handleDjdePacket"); 
  final private static DebugContext getSkipToLineNumberLog = Debug.getDC (pageCreatorLog,"getSkipToLineNumber"); 
  final private static DebugContext handleRstackLog = Debug.getDC (pageCreatorLog,"handleRstack"); 
  final private static DebugContext handleRpageLog = Debug.getDC (pageCreatorLog,"handleRpage"); 
  final private static DebugContext handleRoffsetLog = Debug.getDC (pageCreatorLog,"handleRoffset"); 
  final private static DebugContext processRpageSideLog = Debug.getDC (pageCreatorLog,"processRpageSide"); 
  final private static DebugContext consolidateDjdePacketsLog = 
  Debug.getDC (pageCreatorLog,"consolidateDjdePackets"); 
  final private static DebugContext applyFormLog = Debug.getDC (pageCreatorLog,"applyForm"); 
  final private static DebugContext parseSingleBinaryResourceLog = 
  Debug.getDC (pageCreatorLog,"parseSingleBinaryResource");
  final private static DebugContext setUpDjdeFormatFontsBeginPmodeLog = 
  Debug.getDC (pageCreatorLog,"setUpDjdeFormatFontsBeginPmode");
  final private static DebugContext movePositionToTofLog = 
  Debug.getDC (pageCreatorLog,"movePositionToTof");
  final private static DebugContext realignCurrentChannelPositionLog=
  Debug.getDC (pageCreatorLog,"realignCurrentChannelPosition");
    
  /**
   * Side markers. They are compared by identity (==) in the page and sheet logic, so these two
   * instances are the only meaningful side values.
   */
  final private static EnumValue frontSide = new EnumValue (1,"Front side");
  final private static EnumValue backSide = new EnumValue (2,"Back side");
  /**
   * Fallback rule that the log text calls 'print and space one'. readCcRule substitutes it when a
   * CC asks for a channel skip but no channel map exists. computeCcIndex recognises it by identity
   * and gives it index 0.
   */
  final private static CcRule defaultCc = createDefaultCc();
  
  private MetaParser              metaParser;
  /**
   * sheetCount is raised and sequenceNumber reset to 0 by endSheetAndAdvance when the parser
   * reports a start-page trigger. endSheet2 then raises sequenceNumber for each side it queues and
   * stores it through setRotation.
   */
  private int sheetCount = 1;
  private int sequenceNumber = 1; //sheet's page sequence number

  /**
   * Created lazily with room for 10000 bytes and shared by both graphic readers. It is reset
   * before and after each graphic, so it never carries data from one graphic into the next.
   */
  private ReusableByteArray graphicBuffer = null;
  private MetaResourceHandler     resourceManager;
  public MetaColorHandler         colorModel;
  private CommentParmHandler        parameters;   // context: conversion parameters
  private RecordReader             inputRecord;  // current: input record
  /**
   * Chosen by setupTcode and handed to every CriteriaEvaluator that initHandlers builds.
   * setupTcode must therefore run before initHandlers, which is the order applyJdeFormat uses. A
   * JDE without a tcode keeps the previous value.
   */
  private TcodeStatement          tcode;

  /**
   * Applied to DJDE data before parsing, to the text of page-break records and to print records. A
   * null value means bytes pass through untranslated.
   */
  private Translate.Trantab       translateTable = null; // context: encoding object

  private int pendingIndex;
  private int pendingCount;

  /**
   * A new PageState is built on every resetState. DJDEs and JDE switches then change it in place
   * between resets.
   */
  private PageState               pageSettings;    // current: job settings
  /**
   * jobDefinitions and currentJde start as the MetaParser's statement and statement block.
   * switchJdl and switchJde replace them when a DJDE names another JDL or JDE, and resetState
   * restores them after an RSTACK.
   */
  private FormatStatement          jobDefinitions;
  private ParsedStatement           currentJde;
    
  /**
   * physicalPageCount numbers each new PhysicalPage. It is raised in startPhysicalPage and
   * createBformPage and lowered once in endSheet2 when a duplex back side did not end.
   * logicalPageCount is zeroed for each physical page and raised on every endLogicalPage call,
   * including calls that find the page already ended.
   */
  private int                     physicalPageCount=0;
  private int                     logicalPageCount=0;

  /**
   * lastSide records the side that was just finished. startPhysicalPage uses it in duplex mode to
   * decide whether the next page is a back side.
   */
  private EnumValue               currentSide;    // context: front or back
  private EnumValue               lastSide;       // context: front or back
  private PhysicalPage            physicalPage;   // context: physical page being generated
  /**
   * The two sides of the sheet that is not yet queued. endSheet2 queues them and sets both to
   * null.
   */
  private PhysicalPage            frontPage;
  private PhysicalPage            backPage;
  /**
   * Set only while endSheet2 ends the physical page. It stops a duplex front side from rolling
   * onto a new back page inside that call, and it stops endSheet2 from running again re-entrantly.
   */
  private boolean                 sheetEnding      = false; // state: recursion holder
  /**
   * True while endPhysicalPage runs. It stops endLogicalPage from calling endPhysicalPage a second
   * time when the final logical page fills the physical page.
   */
  private boolean                 endingPhysicalPage = false; // state: recursion holder

  /**
   * A side request waiting for processRpageSide, which clears it. A DEFERRED RPAGE leaves it here
   * until the next endLogicalPage.
   */
  private JslValuePageSide        pendingRpage;
    
  /**
   * Replaced by a fresh page in startLogicalPage. It is null only briefly inside endLogicalPage,
   * and RPAGE and ROFFSET handling temporarily swap in an empty page.
   */
  private LogicalPage	            logicalPage;
  private JslValueSize            sizeValue;

  /**
   * Set at the start of every record and cleared by a DJDE, by a CC rule that does not print and
   * by RSTACK. Together with the DJDE flag it decides whether addRecord runs.
   */
  private boolean recordPending = false;
  /**
   * Vertical position on the form in lines, and the channel of the last skip. resetChannelPosition
   * puts both back at channel 1 and the top-of-form line.
   */
  private int currentLine;
  private int currentChannel;
  /**
   * Set by addRecord and cleared by any movement. It lets a skip to the channel's current line
   * stay in place when nothing has been printed there yet.
   */
  private boolean linePrinted = false;
  /**
   * True at the start and after RSTACK, and cleared by applyLineSpacing. While it is set,
   * spaceLines spaces one line fewer.
   */
  private boolean firstCcOnPage = false;
  /**
   * Set when a DJDE record performed a channel skip. The next ordinary record then spaces one line
   * fewer before printing.
   */
  private boolean prevWasDjdeSkip = false;
  private int spareCounter;
  /**
   * In offline mode this is built from the JDE by setupPccTable. In online mode it stays null
   * until readCcRule picks an ANSI or IBM table from the first CC byte.
   */
  private MetaCcTable pccTable;
    
  /* DJDE handling variables */
  private DjdePacket                   currentPacket = null; /* DJDE currently being processed */
  private ArrayList                    logicalDjdePackets = new ArrayList(); /* packets to apply at the next logical page */
  private ArrayList                    physicalDjdePackets = new ArrayList(); /* packets to apply at the next physical page */
  /**
   * Added to currentLine when a print record's line is computed. applyLineSpacing sets it back to
   * 0 after each channel skip.
   */
  private int                          lineOffset = 0;
    
  /**
   * All three maps are cleared by resetState. pendingGraphics is filled by applyDjdePacket and
   * emptied by addGraphic. The held maps are replayed onto each new physical page and shrunk by
   * DJDE cancel clauses.
   */
  private Map pendingGraphics = new HashMap(); //map of name to djde image waiting for its graphic
  private Map heldResources = new HashMap(); //map of name to cursor anchor
  private Map heldGraphics = new HashMap(); //map of name to helddjdegraphic

  /**
   * Supplies the DJDE signature bytes, their offset and the data start offset. When it is null no
   * record is treated as a DJDE.
   */
  private RangeStatement               recordMatcher;

  private PageStatement                pageStatement;
  /**
   * Derived from the JDE's mode name. It switches the header flag, error tolerance, CC table
   * selection, spacing of DJDE records and the way graphics are read.
   */
  private boolean                      onlineMode;

  /**
   * Rebuilt by initHandlers for each JDE. A handler stays null when the JDE lacks the matching
   * statement, and the is*Match methods then return false.
   */
  private CriteriaEvaluator                   rpageHandler;
  private CriteriaEvaluator                   roffsetHandler;
  private CriteriaEvaluator                   rstackHandler;
  private CriteriaEvaluator                   auxHandler;
  private CriteriaEvaluator                   unusedHandler;
  /**
   * extraHandlers and extraHandlerTags are parallel by index: the tag at position i is the label
   * applied when condition i matches.
   */
  private CriteriaEvaluator[]                   extraHandlers;	
  private List				               extraHandlerTags;
  /**
   * Both flags are cleared for every record. startDjdePacket sets rpageSeen so DJDE records never
   * trigger RPAGE. It sets auxSeen only in offline mode, so offline DJDE records also skip the AUX
   * and label handlers.
   */
  private boolean                      rpageSeen = false;
  private boolean                      auxSeen = false;
  private CompareStatement             outputFormat;
  
  /**
   * Taken from the last print record that had a valid font: the font index and that font's style
   * value. They are passed to every new PhysicalPage and used as start offsets when a page's first
   * logical page turns out empty.
   */
  private int graphicChannel = -1;
  private int graphicLine = -1;
  private JslOptions pageOptions;
  /**
   * Non-null only when DMG tag processing is enabled. It reads index data from page-break records,
   * replaces index markers in print records and is reset at each physical page end.
   */
  private IndexBlockReader overlayProcessor;
  
  /**
   * The fields are assigned before resetState because that chain reads pageOptions, inputRecord
   * and the resource and colour managers. publishFlags runs after it because it reads the
   * onlineMode that resetState has just derived.
   */
  PageCreator (MetaParser metaParser, CommentParmHandler parameters, RecordReader inputRecord, JslOptions options) throws ParserStopException
  {
    pageCreatorLog.entry ();

    this.metaParser = metaParser;
    this.resourceManager = metaParser.getResourceManager ();
    this.colorModel = metaParser.getColorManager ();
    this.parameters = parameters;
    this.inputRecord = inputRecord;
    this.pageOptions = options;
    
    resetState ();
    
    boolean overlayEnabled = false;
    
    // Assumes parameters is a MetaParserParmHandler. Overlay processing is enabled only when that
    // handler carries an enabled DMG tag setting.
    DmgTagProcessingParmHandler dmgParm = ((MetaParserParmHandler)parameters).getDmgTagProcessing ();
    if (dmgParm != null && dmgParm.getEnabled ())
      overlayEnabled = true;      
    
    if (overlayEnabled)
      overlayProcessor = new IndexBlockReader (overlayEnabled);
    else
      overlayProcessor = null;
      
    publishFlags ();
    
    pageCreatorLog.exit();
  }
  
  /**
   * Used at construction and after every RSTACK. It reloads the MetaParser's JDL and JDE, which
   * discards any DJDE switch, and builds new page settings. It then applies the format, returns to
   * the top of form and drops queued packets and held items.
   */
  private void resetState () throws ParserStopException
  {
    FormatStatement statement = metaParser.getStatement ();
    ParsedStatement statementBlock = metaParser.getStatementBlock ();
    jobDefinitions = statement;
    currentJde = statementBlock;
    
    pageSettings = new PageState (resourceManager, parameters); 

    loadJdeSettings (statement, statementBlock);
    
    applyJdeFormat (statement, statementBlock);
    
    // Must follow applyJdeFormat, because the top-of-form line it moves to is set from the VFU
    // there.
    resetChannelPosition ();

    pendingRpage = null;

    physicalDjdePackets.clear();
    logicalDjdePackets.clear();
    heldResources.clear ();
    heldGraphics.clear ();
    pendingGraphics.clear ();        
  }
  
  /**
   * onlineMode is decided here, before applyJdeFormat, because applyJdeFormat builds an offline
   * PCC table only when onlineMode is false.
   */
  private void loadJdeSettings (FormatStatement statement, ParsedStatement statementBlock)
  {
    recordMatcher = statementBlock.getSlot4 (); 

    onlineMode = detectOnlineMode(statementBlock); 
    
    pageOptions.setIgnoreErrors (onlineMode);
    
    pageStatement = statementBlock.getSlot16 ();
    outputFormat = statementBlock.getSlot10 ();
    
    if (statementBlock.getSlot5 () != null)
    {
      JslValueLinePcc linePccValue = statementBlock.getSlot5 ().getLinePcc ();
      
      if (linePccValue != null)
      {
        // A line PCC in the JDE sets the reader's translation target, and its enabled flag decides
        // whether that translation is forced.
        int targetPcc = linePccValue.getValue ().getValue ();
        boolean forced = linePccValue.isEnabled ();
        inputRecord.setTranslation (targetPcc, forced);
      }
    }    
  }
  
  /**
   * Applies the JDE's line statement, VFU, output format, PDE, translation and tcode to freshly
   * reset page settings, then rebuilds the record handlers. It runs at startup, after RSTACK and
   * whenever a DJDE switches JDL or JDE.
   */
  private void applyJdeFormat (FormatStatement fntStatement, ParsedStatement jdeStatement) throws ParserStopException {        
   
    final DebugContext dc = initChangeableJdeParametersLog;
    
    dc.entry();
    
    pageSettings.reset ();
    
    LineStatement lineStatement = jdeStatement.getSlot5 ();

    pageSettings.setMargins (lineStatement.getSource ());
    pageSettings.setSheetFormat (lineStatement.getStart ());
    pageSettings.setHeaderFormat (lineStatement.getEnd ());
    pageSettings.setPageStyle (lineStatement.getStyle ());
    pageSettings.setColumnFormat (lineStatement.getWidth ());

    JslValue vfuValue = lineStatement.getValue ();
    OperandTripleStatement vfuStatement = null;
    
    // Only a reference name is looked up among the JDL's VFU definitions. Any other value, or a
    // name that is not found, falls back to OperandTripleStatement.DEFAULT.
    if (vfuValue instanceof JslValueRef)
    {
      JslValueRef vfuRef = (JslValueRef)vfuValue;
      vfuStatement = fntStatement.getTrantabOperands (vfuRef.getText ()); 
    }
    
    if (vfuStatement == null)
    {
      dc.log(1, "Using default Vfu");
        
      vfuStatement = OperandTripleStatement.DEFAULT;
    }
    
    // Online tables are chosen later, from the data, by readCcRule.
    if (! onlineMode)
      setupPccTable (fntStatement, lineStatement);
   
    // Page length, top of form and the channel map come from the VFU. These values drive all line
    // spacing and channel skips.
    pageSettings.setPageLength (vfuStatement.getSlot1 ());
    pageSettings.setFirstPage (vfuStatement.getSlot2 ());
    pageSettings.setCycleFormat (vfuStatement.getSlot0 ());
           
    OutputFormatStatement outputFormatStatement = jdeStatement.getSlot7 ();

    if (outputFormatStatement != null)
    {
      // Sheet-level settings from the JDE's output format statement. Without that statement they
      // keep the reset defaults and the PDE falls back to FMT1.
      pageSettings.setOverrideCycle (outputFormatStatement.getOverrideCycle ());
      pageSettings.setNumberSet (outputFormatStatement.getNumberSet ());
      pageSettings.setPageKind (outputFormatStatement.getPageKind ());
      pageSettings.setLabel (outputFormatStatement.getLabel ());
      pageSettings.setCycleSet (outputFormatStatement.getCycleSet ());
      pageSettings.setOutputMode (outputFormatStatement.getOutputMode ());
      pageSettings.setNumbering (outputFormatStatement.getNumbering ());
      pageSettings.setBorderFormat (outputFormatStatement.getBorderFormat ());
      pageSettings.setLookupKey (outputFormatStatement.getLookupKey ());
      pageSettings.setCycleName (outputFormatStatement.getCycleName ());

      applyPde (outputFormatStatement.getPdeId ());
    }
    else
    {
      dc.log(1, "Defaulting to FMT1 because Jde does not contain an 'OUTPUT FORMAT = ABC' command");
      
      applyPde (JslKeyword.FMT1);    
    }
    
    // Translation and tcode are set up before initHandlers because each CriteriaEvaluator captures
    // the tcode when it is built.
    OnlineModeStatement omst = jdeStatement.getSlot19 ();

    if (omst != null)
    {
      setupTranslation (fntStatement, omst.getVolumeCode ());
      setupTcode (fntStatement, omst.getTcode ());
    }
                
    initHandlers ();
    
    dc.exit();
  }
  

  /**
   * Resolves a PDE reference into its statement. A null argument means the PDE named by the
   * current JDE's output format. The JDL's own page setups are searched first, then the resource
   * manager's loaded PDE resources. Example: a DJDE style flag with no format value resolves to
   * the JDE default.
   */
  private PageSetupStatement resolvePde (JslValue pdeRefArg)
  {
    PageSetupStatement pdeStatement = null;
    PageSetupStatement firstTry = null;
    PageSetupStatement secondTry = null;
    
    JslValue pdeRef = pdeRefArg;
    
    if (pdeRef == null)
      pdeRef = this.currentJde.getSlot7 ().getPdeId ();
    
    if (pdeRef instanceof JslValueRef)
    {
      JslValueRef pdeRefValue = (JslValueRef)pdeRef;
      
      firstTry = jobDefinitions.getPageSetup (pdeRefValue.getText ());
    }
    else if (pdeRef instanceof JslKeyword)
    {
      firstTry = jobDefinitions.getPageSetup (((JslKeyword)pdeRef).getText ());
    }
      
    // The JDL definition wins, and the resource manager is consulted only when the JDL has no
    // entry of that name.
    if (firstTry != null)
      pdeStatement = firstTry;
    else
      {
        secondTry = resourceManager.getPdeResource (pdeRef instanceof JslKeyword ? ((JslKeyword)pdeRef).getText ()
                                                    : ((JslValueRef) pdeRef).getText ()).getStatement ();
        if (secondTry != null)
          pdeStatement = secondTry;
      }
    
    return pdeStatement;
  }

  
  /**
   * Looks a PDE up in the JDL and then among loaded resources, and copies its begin array, fonts
   * and print mode into the page settings. A missing PDE is only logged and leaves the settings
   * unchanged.
   */
  private void applyPde (JslValue pdeRef)
  {
    final DebugContext dc = setupPdeFormatLog;
    
    dc.entry();
  
    String pdeKey="";
    PageSetupStatement pdeStatement = null;
    
    if (pdeRef == null)
      {
        dc.log(1, "The provided pdeId is null! Can't load the Pde!");
      }
    
    else
    {
      if (pdeRef instanceof JslKeyword)
        pdeKey = ((JslKeyword)pdeRef).getText ();
       else
        pdeKey = ((JslValueRef)pdeRef).getText ();
  
      pdeStatement = jobDefinitions.getPageSetup (pdeKey);
        
      if (pdeStatement == null)
      {
        // not defined in the Jdl, look it up among the loaded Pde resources
        pdeStatement = resourceManager.getPdeResource (pdeKey).getStatement ();
      }
    }
    
    if (pdeStatement == null)
      dc.log(1, "Couldn't load the Pde '{0}'", pdeRef == null ? null : pdeRef.toJslString());
    else
    {
      pageSettings.setOutputFormat(pdeStatement.getPageBox());
      pageSettings.setLayout(pdeStatement.getFontSetting());
      pageSettings.setDefaultType(pdeStatement.getLandscape());
      
      if (dc.isEnabled(9))
      {
        dc.log(9, "Just applied Pde: " + pdeRef.toJslString());
        dc.log(9, "    Begin array = " + pageSettings.getOutputFormat());
        dc.log(9, "    Fonts       = " + pageSettings.getLayout());
        dc.log(9, "    Pmode       = " + pageSettings.getDefaultType());
      }
      
      // When a physical page already exists, the new values are pushed to it so they take effect
      // on the page being built.
      if (physicalPage != null)
      {
        physicalPage.setBeginValues (pageSettings.outputFormat.getItems ());
        physicalPage.setLayoutMode (pageSettings.getLayout ());
        physicalPage.setPageMode (pageSettings.defaultType);
      }
    }
    
    dc.exit();
  }
    
    
  /**
   * Tells the reader whether records carry a header, based on online mode, and whether only the CC
   * byte forms that header, based on the parameters.
   */
  private void publishFlags ()
  {
    inputRecord.setHasHeader(onlineMode);

    boolean ccByteOnly = ((MetaParserParmHandler)parameters).getCc ();

    inputRecord.setHeaderByteOnly (ccByteOnly ); 
  }

  /**
   * Online mode applies only when the JDE's online mode statement names IBMONL or OLDUMP, compared
   * without regard to case. A JDE without that statement is offline.
   */
  private boolean detectOnlineMode (ParsedStatement jdeStatement)
  {
    DebugContext dc = pageCreatorLog;
    
    dc.entry();
    
    boolean isOnline = false;
    
    OnlineModeStatement omst = jdeStatement.getSlot19 ();

    if (omst != null)
    {
      String modeName = omst.getModeName ();
      
      if (modeName.equalsIgnoreCase ("IBMONL") || modeName.equalsIgnoreCase ("OLDUMP"))
        isOnline = true;
    }  
    
    if (dc.isEnabled(5))
    {
      if (isOnline)
        dc.log (5, "Online mode detected");
      else
        dc.log (5, "Offline mode detected");
    }
    
    dc.exit (isOnline);
    
    return isOnline;
  }
   
  /**
   * Builds the offline CC table from the line statement's PCC type. A keyword selects a standard
   * table. A reference names a PCC statement whose default name picks the base table ("PSP1" when
   * absent), whose assignments override entries and whose character sets the reader's mask (0xFF
   * when absent). A CcException is logged and pccTable keeps its previous value.
   */
  private void setupPccTable (FormatStatement fntStatement, LineStatement lineStatement)
  {
    final DebugContext dc = setupOfflinePccTableLog;
    dc.entry();
    
    try
      {
        JslValue pccType = lineStatement.getPccType ();
        
        if (pccType == null)
          dc.log(1, "No Pcc type specified, cannot setup Pcc table!");
        
        else if (pccType instanceof JslKeyword)
          pccTable = MetaCcTable.forPccType ((JslKeyword)pccType, false);
        else
        {
          PccStatement pccStatement = fntStatement.getPccStatement (((JslValueRef)pccType).getText ());
          Name nameValue = pccStatement.getDefaultName ();
          
          if (nameValue == null)
            pccTable = MetaCcTable.fromString ("PSP1");
          else
          {
            if (nameValue.isKeyword ())
              pccTable = MetaCcTable.forPccType (nameValue.getKeyword (), false);
            else
            {
              JslKeyword prefix = nameValue.getPrefix ();
              String pccName = nameValue.getText ();
              
              if (prefix != null)
                pccName = StringUtil.notNull (prefix.getText ()) + pccName;
                
              pccTable = MetaCcTable.fromString (pccName);
            }
          }
          
          PccAssignValue assignValue = pccStatement.getAssignments ();
                            
          if (assignValue != null && assignValue.getEntries () != null)
          {
            String entries[] = assignValue.getEntries ();
            
            // Index i of the assignment array becomes table entry i. Null slots keep the base
            // table's entry.
            for (int i = 0; i < entries.length; i ++)
            {
              if (entries[i] != null)
                pccTable.setEntry (i, entries[i]);
            }
          }    
          
          JslValueChar codeValue = pccStatement.getCharValue ();
        
          if (codeValue != null)
          {
            final byte code = (byte)codeValue.getCode ();
            inputRecord.setMask (code);
          }
          else
            inputRecord.setMask ((byte)0xFF);
        }
      }
    catch (CcException ex)
      {
        dc.exception (ex);
      }
    
    dc.exit ();      
  }

  /**
   * Updates the begin array, fonts and print mode from a DJDE. Each of the three follows the same
   * precedence: its own explicit flag sets the value and clears its lock flag (locked, ready or
   * modified), and the style flag loads the value from the named PDE and sets the lock. Otherwise
   * a value that is null while its lock is set is reloaded from the JDE's default PDE.
   */
  private void applyDjdeFormatFonts (Statement stmt)
  {
    final DebugContext dc = setUpDjdeFormatFontsBeginPmodeLog;
    
    dc.entry ();
    
    FontsArrayValue fonts = stmt.getFonts ();
    JslValuePdeBeginArray begins = stmt.getPdeBeginArray ();
    JslKeyword pmode = stmt.getPrintMode ();
    PageSetupStatement pdeDefinition = null;
    
    //check that we have one of these params so we don't add unnecessary work
    if (fonts == null && begins == null && pmode == null && ! stmt.hasStyleFlag ())
      return;
    
    // The PDE is resolved once and then shared by the three style-flag branches below.
    if (stmt.hasStyleFlag ())
      pdeDefinition = resolvePde (stmt.getFormat ());
      
    if (stmt.hasInkFlag ())
    {
      pageSettings.setOutputFormat (begins);
      pageSettings.locked = false;
    }
    else if (stmt.hasStyleFlag ())
    {
      pageSettings.setOutputFormat (pdeDefinition.getPageBox ());
      pageSettings.locked = true;
    }
    else if (pageSettings.getOutputFormat () == null && pageSettings.locked)
    {
      pageSettings.setOutputFormat (resolvePde (null).getPageBox ());
      pageSettings.locked = false;
    }
      
    if (stmt.hasFontFlag ())
    {
      pageSettings.setLayout (fonts);
      pageSettings.ready = false;
    }
    else if (stmt.hasStyleFlag ())
    {
      pageSettings.setLayout (pdeDefinition.getFontSetting ());
      pageSettings.ready = true;
    }
    else if (pageSettings.getPageResources () == null && pageSettings.ready)
    {
      pageSettings.setLayout (resolvePde (null).getFontSetting ());
      pageSettings.ready = false;
    }

    if (stmt.hasFillFlag ())
    {
      pageSettings.setDefaultType (pmode);
      pageSettings.modified=false; 
    }
    else if (stmt.hasStyleFlag ())
    {
      pageSettings.setDefaultType (pdeDefinition.getLandscape ());
      pageSettings.modified = true;
    }
    else if (pageSettings.getDefaultType () == null && pageSettings.modified)
    {
      pageSettings.setDefaultType (resolvePde (null).getLandscape ());
      pageSettings.modified=false;
    }
      
    // Mirrors applyPde, so DJDE changes reach the physical page currently being built.
    if (physicalPage != null)
    {
      physicalPage.setBeginValues (pageSettings.outputFormat.getItems ());
      physicalPage.setLayoutMode (pageSettings.getLayout ());
      physicalPage.setPageMode (pageSettings.defaultType);

      if (dc.isEnabled(9))
      {
        dc.log(9, "applied DJDE");
        dc.log(9, "fonts == " + pageSettings.getLayout ().toString ());
        dc.log(9, "begins == " + pageSettings.outputFormat.getItems ().toString ());
        dc.log(9, "pmode == " + pageSettings.defaultType);            
      }
    }
  }

  /**
   * Chooses the translation table from the VOLUME CODE. A null code means no translation. A
   * reference names a translation table from the JDL, with none when it is missing. USER takes the
   * JDL's first table. NONE and ASCII mean no translation, and any other keyword uses
   * Translate.META_E2A. The result is also given to the reader.
   */
  private void setupTranslation (FormatStatement fntStatement, JslValue tabArg)
  {
    final DebugContext dc = setupCodeStatementLog;
    
    dc.entry();
    
    translateTable = null; /* by default, don't translate */
        
    JslValue volumeCode = tabArg;
    
    if (volumeCode == null)
      dc.log(1, "Code is NULL!  Assume we don't translate the data");
    else if (volumeCode instanceof JslValueRef)
    {
      String name = ((JslValueRef)volumeCode).getText ();
      
      TrantabStatement trantabStatement = fntStatement.getTrantab (name);
      
      if (trantabStatement != null)
        translateTable = trantabStatement.getTrantab ().getTrantab ();
      else
      {
        translateTable = null;
        dc.log(1, "The Jde's VOLUME CODE specifies '{0}', but that table was not found so no translation will occurr", 
               name);
      }
    }
    else if (volumeCode instanceof JslKeyword)
    {
      JslKeyword keyword = (JslKeyword)volumeCode;
      
      if (keyword == JslKeyword.USER)
      {
        TrantabStatement trantabStatement = fntStatement.getFirstValue ();
        
        if (trantabStatement != null)
          translateTable = trantabStatement.getTrantab ().getTrantab ();
        else
        {
          translateTable = null;
          dc.log(1, "The Jde's VOLUME CODE specifies USER, " +
                 "but no USER table was found so no translation will occurr");
        }
      }
      else if (keyword == JslKeyword.NONE)
      {
        translateTable = null;
      }
      else if (keyword == JslKeyword.ASCII)
      {
        translateTable = null;
      }
      else
      {
        translateTable = Translate.META_E2A;
      }
    }    
    
    inputRecord.setTrantab (translateTable);
  }
  
  /**
   * Chooses the tcode used by condition evaluation. ASCII and EBCDIC map to the built-in
   * statements, other keywords fall back to EBCDIC, and a reference is looked up by name in the
   * JDL. A null argument leaves the previous tcode in place.
   */
  private void setupTcode (FormatStatement fntStatement, JslValue tcodeArg)
  {
    final DebugContext dc = setupTcodeStatementLog;
    
    dc.entry();
    
    JslValue tcodeValue=tcodeArg;
    
    if (tcodeValue == null)
      dc.log(9,"No tcode will be used");
    else if (tcodeValue instanceof JslKeyword)
    {
      JslKeyword keyword = (JslKeyword)tcodeValue;
      
      if (keyword == JslKeyword.ASCII)
        tcode = TcodeStatement.ASCII_TCODE;
      else if (keyword == JslKeyword.EBCDIC)
        tcode = TcodeStatement.EBCDIC_TCODE;
      else
      {
        if (dc.isEnabled(1))
          dc.log(1, "Unsupported Tcode type '" + keyword.getText () + 
                                       "', defaulting to EBCDIC");
        
        tcode = TcodeStatement.EBCDIC_TCODE;
      }
    }
    else if (tcodeValue instanceof JslValueRef)
    {
      String name = ((JslValueRef)tcodeValue).getText ();
      
      if (dc.isEnabled(1))
        dc.log(1, "Using Tcode statement '" + name + "'");
      
      tcode = fntStatement.getTcodeStatement (name);
    }
            
    dc.exit();    
  }

  /**
   * Main loop, once per input record, in this order: DJDE detection and packet collection, a
   * forced page end after a graphic, CC lookup and pre-print spacing, page-break text, RSTACK,
   * completion of the packet, then RPAGE, AUX, label and ROFFSET checks, printing and post-print
   * spacing. At end of input the page and sheet are ended and a terminal PhysicalPage(true) is
   * queued. Unexpected exceptions are wrapped in a non-reportable ParserStopException.
   */
  protected void processRecords () throws ParserStopException
  {
    final DebugContext dc = parseDataLog;
    
    dc.entry ();
    
    boolean graphicPending = false;
    
    // The first CC on the first page spaces one line fewer, which spaceLines applies.
    firstCcOnPage = true;
    startPhysicalPage ();
    
    try
      {
        while (inputRecord.readNext ())
        {
          auxSeen = false;
          rpageSeen = false;
          recordPending = true;
          
          boolean hasDjde = matchesRecordSignature (inputRecord);
          int packetComplete = 0;
          boolean wzd = false;
          
          if (hasDjde)
          {
            startDjdePacket (inputRecord);
            
            // A packet counts as complete only when its data ends with END. Until then the DJDE
            // lines of several records accumulate in the same currentPacket.
            packetComplete = (currentPacket != null && currentPacket.endsWithEnd ()) ? 1 : 0;
            
            if (packetComplete != 0)
              wzd = currentPacket.hasWzdClause ();
          }

          // After a WZD graphic packet, the next record that is neither another WZD packet nor has
          // current byte 3 forces the physical page to end. currentPacket is set to null during
          // that forced end and restored afterwards, so this record's own packet is still consumed
          // below.
          if (! wzd && graphicPending && inputRecord.getCurrentByte () != 3)
          {
            dc.log(5, "End of PhysicalPage is being forced because of a DJDE GRAPHIC.");
              
            DjdePacket savePacket = currentPacket;
            currentPacket = null;
            endPhysicalPage (true);
            currentPacket = savePacket;              
          }
            
          if (wzd)
            graphicPending = true;
          
          // The rule and its table index are used twice: by applyLineSpacing before printing and
          // by applyPostLineSpacing after it.
          CcRule currentCcRule = readCcRule ();
          int ccIndex = computeCcIndex (currentCcRule);

          applyLineSpacing (currentCcRule, ccIndex, hasDjde);
          
          if (isCcPageBreak (inputRecord))
          {
            boolean disableTextCollection = false;
            
            // The overlay index reader can claim the record, and text collection is then skipped
            // for it.
            if (overlayProcessor != null)
              disableTextCollection = overlayProcessor.readIndex (inputRecord);
              
            if (! disableTextCollection)
              writeTextRecord (inputRecord);
          }
         
          if (isRstackMatch (inputRecord))
          {
            handleRstack ();
            firstCcOnPage = true;
          }
          
          // OZD and WZD packets read further records themselves, so consumeDjdePacket reports an
          // interrupt. The rest of this iteration, including post-print spacing, is then skipped
          // for the record.
          if (hasDjde && packetComplete != 0 && currentPacket != null)
          {
            boolean interrupt = consumeDjdePacket ();
            currentPacket = null;
            
            if (interrupt)
              continue;
          }
          
          // Any record whose current byte is not 3 clears the pending-graphic state, even when
          // that state was set by this same record.
          if (inputRecord.getCurrentByte () != 3)
            graphicPending = false;
          
          if (! rpageSeen && isRpageMatch (inputRecord))
            handleRpage ();
                           
          if (! auxSeen && isAuxMatch (inputRecord))
            writeAuxLabel ();
                      
          if (!auxSeen)
            applyChannelHandlers (inputRecord);
          
          // ROFFSET is tested only on non-DJDE records.
          if (! hasDjde && isRoffsetMatch (inputRecord))
            handleRoffset ();
          
          if (isUnusedMatch (inputRecord))
            onIgnoredRecord ();
          
          // DJDE records reach addRecord even though startDjdePacket cleared recordPending. The
          // hasDjde flag is passed on to the print record they create.
          if (recordPending || hasDjde)
            addRecord (hasDjde);
          
          applyPostLineSpacing (currentCcRule, ccIndex, hasDjde);
        }
      
      // Flushes the last physical page and sheet. The PhysicalPage(true) queued afterwards follows
      // every real page.
      endPhysicalPage (true);
      endSheet2 ();
      PhysicalPage lastPage = new PhysicalPage (true);
      metaParser.queuePage (lastPage);
    }
    catch (ParserStopException ex)
      {
        // Reportable stop exceptions are rethrown without being logged here.
        if (! ex.getReportable ())
          dc.exception (ex);

        throw ex;
      }
    catch (Exception ex)
      {
        dc.exception (ex);
        // The message carries the root exception type, and the original exception is attached as
        // the cause.
        throw new ParserStopException (new Message (MetaMessages.UNEXPECTED_RUNTIME_ERROR, ExceptionUtil.getRootExceptionType (ex)),
                                       false, ex);
      }
    
    dc.exit ();
  }
  
  /**
   * True only when the current byte is 3 and the active CC table classifies entry 3 as top of
   * form. It relies on readCcRule having already ensured that pccTable exists.
   */
  private boolean isCcPageBreak (RecordReader inputRecord)
  {
    boolean isPageBreak=false;
    
    if (inputRecord.getCurrentByte() == 3 && pccTable.getKind (3) == MetaCcTable.KIND_TOF) 
      isPageBreak = true;

    return isPageBreak;
  }
  
  /**
   * When 03 comments are enabled, the rest of the record is translated with the current table and
   * added to the physical page as footer text. new String uses the platform default charset.
   */
  private void writeTextRecord (RecordReader inputRecord)
  {
    if (parameters.isCommentTypeEnabled (CommentParmHandler.zeroThreeComments))
    {
      ByteArrayRange data = ((DataRecord)inputRecord).getByteArrayRange (0, ((DataRecord)inputRecord).getBytesLeft ());

      if (translateTable != null)
        Translate.bytes (translateTable, data.m_data, data.m_offset, data.m_length);

      String text = new String (data.m_data, data.m_offset, data.m_length);
      
      physicalPage.addFooterText (text);
    }      
  }
  
  /**
   * A new packet is opened only when none is open, so a DJDE that spans several records keeps
   * adding lines to the same packet. The record itself is marked as not printing, RPAGE is
   * suppressed for it, and in offline mode AUX is suppressed too.
   */
  private void startDjdePacket (RecordReader inputRecord) 
  {
    if (currentPacket == null)
    {
      currentPacket = new DjdePacket (metaParser.getLogger(), inputRecord.getRecordCount ());
    }
    
    extractDjdeData (inputRecord);
    recordPending = false;
    rpageSeen = true;
    auxSeen = ! onlineMode;
  }

  /**
   * Returns 0 for the fallback rule and otherwise the CC table's kind for the current byte.
   * spaceLines uses the value at bottom of form: 1 ignores the page end, 2 ends the logical page,
   * and any other value ends it and carries the overflow lines onto the next page.
   */
  private int computeCcIndex (CcRule currentCcRule)
  {
    int ccIndex = 0;
    
    if (currentCcRule == defaultCc)
      ccIndex = 0;
    else
    {
      int ccByte = inputRecord.getCurrentByte ();
      ccIndex = pccTable.getKind (ccByte);
    }    
    
    return ccIndex;
  }
    
  /**
   * Looks up the CC rule for the record's first byte. In online mode the table is picked on first
   * use, and picked again whenever a byte is undefined in the current table, so the data can
   * switch between ANSI and IBM conventions.
   */
  private CcRule readCcRule ()
  {
    final DebugContext dc = getCurrentCcLog;
     
    dc.entry();
      
    int ccByte = inputRecord.getCurrentByte ();
    
    if (pccTable == null && onlineMode)
      selectCcTable (ccByte);

    CcRule ccRule = pccTable.getRule ((byte) ccByte);

    if (! ccRule.defined && onlineMode)
    {
      selectCcTable (ccByte);
      ccRule = pccTable.getRule ((byte) ccByte);
    }
    
    if (dc.isEnabled(9))
      dc.log(9, "CcByte=" + Translate.intToHexString (ccByte) + ", " + ccRule.toString ());
    
    // A channel skip needs the VFU channel map (cycleFormat). Without it the rule is replaced by
    // defaultCc, so skipToChannel is never reached with a null map from here.
    if (pageSettings.cycleFormat == null && (ccRule.beforeSkipChannels || ccRule.afterSkipChannels))
    {
      dc.log(5, "Current Cc says to skip channels but no channel definitions exist. Defaulting to 'print and space one'");
      ccRule = defaultCc;
    }

    dc.exit();
    
    return ccRule;
  }
    
  /**
   * Performs the movement a CC requests before printing. Offline DJDE records move only for a
   * skip-before to a positive channel, and only when DJDE print-and-space CCs are not ignored.
   * Other records skip to a channel or space down. Example: a plain record whose rule spaces 2
   * lines, right after a DJDE channel skip, spaces only 1.
   */
  private void applyLineSpacing (CcRule ccRule, int ccIndex, boolean hasDjde)
    throws ParserStopException
  {
    final DebugContext dc = handleBeforeCcLog;
    
    dc.entry();

    MetaParserParmHandler parmHandler = (MetaParserParmHandler)parameters;
    LineDataMethodParmHandler lineDataHandler = parmHandler.getLineDataMethod ();
    DjdeRecordsParmHandler djdehandler = (DjdeRecordsParmHandler)lineDataHandler.getDjdeRecords ();
    boolean ignoreDjde = djdehandler.getIgnorePrintAndSpaceCcs ();
        
    // offline DJDE records only honour a skip-to-channel before printing
    if (! onlineMode && hasDjde && (ignoreDjde || ! ccRule.beforeSkipChannels || ccRule.beforeAmt <= 0))
    {
      prevWasDjdeSkip = false;
      return;
    }
      
    int topOfForm = pageSettings.getFirstPage ();
      
    // Positions above the top of form are raised to it before any movement.
    if (currentLine < topOfForm)
      currentLine = topOfForm;
			
    // DJDE records print nothing, so their after-print skip is performed here, before the line the
    // DJDE sits on.
    if (ccRule.beforeSkipChannels || (ccRule.afterSkipChannels && hasDjde))
    {                                 
      int skipTarget = (ccRule.beforeSkipChannels ? ccRule.beforeAmt : ccRule.afterAmt);
        
      skipToChannel (skipTarget, hasDjde);
      lineOffset = 0;
        
      if (hasDjde)
        prevWasDjdeSkip = true;
      else
        prevWasDjdeSkip = false;
    }
    else
    {
      // Online DJDE records space before printing and return at once, so this path does not clear
      // firstCcOnPage.
      if (hasDjde && onlineMode && ! ignoreDjde && ! ccRule.beforeSkipChannels && ccRule.beforeAmt > 0)
      {
        spaceLines (ccRule.beforeAmt, ccIndex);
        return;
      }
      
      if (! hasDjde) //print and space rule
      {
        int linesToSpace = ccRule.beforeAmt;
         
        if (prevWasDjdeSkip && linesToSpace > 0)
        {
          linesToSpace --;
          
          if (dc.isEnabled (5))
            dc.log (5, 
                    "Previous record was a DJDE with channel skip, so " +
                    "decrementing line spacing amount by 1 to " + linesToSpace);
        }      
        
        spaceLines (linesToSpace, ccIndex);
        
        prevWasDjdeSkip = false;
      }
    }
    
    // A rule that does not print keeps the record off the page, though the spacing has already
    // happened.
    if (! ccRule.print)
      recordPending = false;
      
    firstCcOnPage = false;
    
    dc.exit ();
  }
  
  /**
   * Performs the movement a CC requests after printing. Online DJDE records with a spacing amount
   * space here. Other DJDE records do nothing, because their movement was handled before printing.
   * Ordinary records skip to the after-channel or space the after-amount.
   */
  private void applyPostLineSpacing (CcRule ccRule, int ccIndex, boolean hasDjde) throws ParserStopException
  {
    final DebugContext dc = handleAfterCcLog;
    
    dc.entry ();

    MetaParserParmHandler parmHandler = (MetaParserParmHandler)parameters;
    LineDataMethodParmHandler lineDataHandler = parmHandler.getLineDataMethod ();
    
    DjdeRecordsParmHandler djdehandler = (DjdeRecordsParmHandler)lineDataHandler.getDjdeRecords ();
    
    boolean ignoreDjde = djdehandler.getIgnorePrintAndSpaceCcs ();
    
    if (hasDjde && onlineMode && ! ignoreDjde && ! ccRule.afterSkipChannels && ccRule.afterAmt > 0)
    {
      spaceLines (ccRule.afterAmt, ccIndex);
      return;
    }
    
    if (hasDjde)
      return;
      
    int topOfForm = pageSettings.getFirstPage ();
      
    if (currentLine < topOfForm)
      currentLine = topOfForm;
                      
    if (ccRule.afterSkipChannels)
      skipToChannel (ccRule.afterAmt, hasDjde);
    else
    {
      int linesToSpace = ccRule.afterAmt;            
        
      spaceLines (linesToSpace, ccIndex);
    }
    
    dc.exit ();
  }
  
  /**
   * Moves to the first line of channel after the current position. Any skip that lands on or above
   * the current line, past the bottom of form, or that comes from a DJDE record ends the logical
   * page. An undefined channel moves one line down and wraps to the top of form at the page
   * length. In online mode an undefined channel 1 just ends the logical page.
   */
  private void skipToChannel (int channel, boolean hasDjde) throws ParserStopException
  {
    final DebugContext dc = channelSkipLog;
    
    dc.entry();
    
    int initialLineValue = currentLine;
    int pageLengthValue = pageSettings.getPageLength ();
    JslValueVfuAssign channelAssign = pageSettings.cycleFormat.getChannel(channel);
    int index = 0;
     
    if (channelAssign == null && channel == 1 && onlineMode)
    {
      dc.log(5, "Skip to channel 1, causing DEFAULT end of logical page");
      endLogicalPage ();  
      
      if (dc.isEnabled(1))
        dc.log(1, "Channel " + channel + " was not defined, not moving");
    }
    else
    {
      int topOfPage;
      
      if (channelAssign == null)
      {
        if (dc.isEnabled(1))
          dc.log(1, "Channel " + channel + " was not defined, spacing down 1 line");
          
        topOfPage = initialLineValue + 1;
      
        if (topOfPage >= pageLengthValue)
          topOfPage = pageSettings.getFirstPage ();
      }
      else
        topOfPage = findLineForChannel (channelAssign);
    
      // 0 means no suitable line was found. If the current line already holds print, the page is
      // ended and the search repeated from the top-of-form position that the new logical page
      // starts at.
      if (topOfPage == 0 && linePrinted)
      {
        if (dc.isEnabled(1))
          dc.log(1, "Ending logical page, skipping to same channel, but already have printed");
        
        endLogicalPage ();

        topOfPage = findLineForChannel (pageSettings.cycleFormat.getChannel (channel));
      }
    
      if (topOfPage != 0) 
      {
        int previousChannel = currentChannel;

        currentChannel = channel;
        linePrinted = false;
      
        if (dc.isEnabled(1))
        {
          dc.log(1, "Skipped from channel/line (" + previousChannel + ", " + initialLineValue +
                             ") to channel/line (" + currentChannel + ", " + topOfPage + ")");
        }
                   
        if (topOfPage <= initialLineValue)
        {
          if (dc.isEnabled(1))
          {
            dc.log(1, "Skipped from line " + initialLineValue + " to " +
                                   topOfPage + ", ending logical page");
          }
         
          endLogicalPage ();
          currentLine = Math.max (currentLine, topOfPage);
        }
        else if (currentLine >= pageLengthValue)
        {
          // Reached when the current line is already at or past the page length while the channel
          // line lies below it. The page is ended after currentLine is set.
          currentLine = topOfPage;
          
          if (dc.isEnabled(1) && currentLine > pageLengthValue)
            dc.log(1, "Channel " + currentChannel + " (line " + currentLine + ") is below BOF (line " + pageLengthValue + ")");
            
          endLogicalPage ();      
        }
        else
        {
          // A DJDE skip forward always starts a new logical page before moving, unlike an ordinary
          // forward skip.
          if (hasDjde)
          {
            if (dc.isEnabled(1))
            {
              dc.log(1, "Skip is in DJDE record so ending logical page and changing line number from " + 
                                     initialLineValue + " to " + topOfPage);
            }
                                     
            endLogicalPage ();
          }
            
          currentLine = topOfPage;
        }
      }
    }
        
    dc.exit();
  }
  
  private int findLineForChannel (JslValueVfuAssign channelEntry)
  {
    final DebugContext dc = getSkipToLineNumberLog;
    
    dc.entry();
    
    int channelLine = 0;
    
    if (channelEntry != null)
    {
      boolean hit = false;
      IntValue minIntValue = null;
      Iterator iterator = channelEntry.getValues ().iterator();
      
      while (iterator.hasNext())
      {
        IntValue simpleInt = (IntValue)iterator.next();
        int value = simpleInt.getValue();
        
        if (minIntValue == null)
          minIntValue = simpleInt;
        else if (value < minIntValue.getValue ())
          minIntValue = simpleInt;
          
        if (value == currentLine && ! linePrinted)
        {
          hit = true;
          channelLine = currentLine;
          break;
        }
        else if (value > currentLine)
        {
          hit = true;
          channelLine = value;
          break;
        }  
      }

      // no line below the current one, wrap to the first line of the channel
      if (! hit && minIntValue != null)
      {
        if (minIntValue.getValue () < currentLine)
        {
          channelLine = minIntValue.getValue ();
          hit = true;
        }
        else if (minIntValue.getValue () == 1)
        {
          dc.log(1, "Move to line 1 again!");
          channelLine = minIntValue.getValue ();
          hit = true;
        }
      }    

      if (! hit && dc.isEnabled(1))
        dc.log(1, "Could not find a line number to use");
    }
    else if (dc.isEnabled(1))
      dc.log(1, "Assign value is null");
    
    dc.exit(channelLine);
    
    return channelLine;
  }
  
  private void spaceLines (int linesToSpaceArg, int ccIndex) throws ParserStopException
  {
    final DebugContext dc = lineSpaceLog;
    
    dc.entry();
    
    int linesToSpace = linesToSpaceArg;
        
    if (firstCcOnPage && linesToSpace > 0)
    {
      linesToSpace --;
      
      if (dc.isEnabled (5))
        dc.log (5, "Spacing ONE LESS due to first CC on page");
    }           
    
    if (linesToSpace > 0)
    {
      int initialLineValue = currentLine;
      int pageLengthValue = pageSettings.getPageLength ();

      currentLine += linesToSpace;
      linePrinted = false;
      
      // The loop repeats only while the position stays past the page length. After an end of page
      // the position restarts near the top, so one pass is usually enough.
      while (currentLine > pageLengthValue)
      {
        if (ccIndex == 1)
        {
          if (dc.isEnabled(1))
            dc.log(1, "Spacing past BOF because Cc specifies IGN");
            
          break;
        }
        else if (ccIndex == 2)
        {
          if (dc.isEnabled(9))
            dc.log(9, "Line spacing has hit BOF (line " + pageLengthValue + "), ending logical page");
           
          endLogicalPage ();
        }
        else
        {
          if (dc.isEnabled(9))
          {
            dc.log(9, "Line spacing has hit BOF (line " + pageLengthValue + "), ending logical page, " +
                                  "but continue spacing (OVR enabled)");
          }
                 
          // carry the lines spaced past the bottom over to the next logical page
          int skippedLines = currentLine - pageLengthValue;
           
          endLogicalPage ();
          currentLine += skippedLines - 1;
        }
      }
      
      if (dc.isEnabled(5))
      {
        dc.log(5, "Spacing " + linesToSpace + " lines from " + initialLineValue + 
                              " to " + currentLine);
      }
    }
    
    dc.exit ();
  }
  
  /**
   * Applies the JDE's RPAGE side according to its WHEN keyword. NOW ends the current logical page
   * first if it holds content, otherwise it clears the page's forced flag. IMMEDIATE applies the
   * side while a fresh, empty logical page is swapped in, so the page in progress survives the
   * page ending. DEFERRED stores the side for the next endLogicalPage.
   */
  private void handleRpage () throws ParserStopException
  {
    final DebugContext dc = handleRpageLog;
    
    dc.entry();
    
    dc.log(5, "Processing Rpage record");
    
    OverlayStatement stmt = currentJde.getSlot14 ();
    JslValuePageSide pageSide = stmt.getPageSide ();
    JslKeyword when = stmt.getWhen ();
   
    if (when == JslKeyword.NOW)
    {
      if (logicalPage.hasUnfinished ())
      {
        dc.log(1, "Rpage is causing the end of the logical page");
        endLogicalPage ();
      }
      else
        logicalPage.setForced (false);
      
      pendingRpage = pageSide;
      
      processRpageSide ();
    }
    else if (when == JslKeyword.IMMEDIATE)
    {
      pendingRpage = pageSide;
      
      LogicalPage saved = logicalPage;
      logicalPage = new LogicalPage (metaParser, resourceManager, metaParser.getLogger (), metaParser.getPageState ());

      processRpageSide ();
      
      logicalPage = saved;
    }
    else if (when == JslKeyword.DEFERRED)
    {
      pendingRpage = pageSide;
    }
    else
    {
      if (dc.isEnabled(1))
        dc.log(1, "Unexpected value for RPAGE WHEN: " + when);
    }
    
    dc.exit();
  }
  
  /**
   * Carries out the pending side request on the sheet. Page kind NO, or YES with isNoOverride,
   * turns the request into NUFRONT. NUFRONT starts a new sheet unless the current front page is
   * still empty. BACK moves from front to back, or from a used back to a new sheet's back. NUBACK
   * starts a new sheet that begins on its back side. NEXT ends the physical page. The OFFSET flag
   * is then set on the resulting page.
   */
  private void processRpageSide () throws ParserStopException
  {
    final DebugContext dc = processRpageSideLog;
    
    dc.entry();
    
    JslKeyword side = pendingRpage.getLeft ();
    boolean offset = pendingRpage.getRight () == JslKeyword.OFFSET;
    
    if (pageSettings.getPageKind() == JslKeyword.NO ||
        (pageSettings.getPageKind () == JslKeyword.YES && isNoOverride ()))
    {
      side = JslKeyword.NUFRONT;
    }
    if (side == JslKeyword.NUFRONT)
    {
      boolean hasBformPage = pageSettings.getCurrentCycle () != null;
      // onNewPage is taken before a single logical page is cleared, so a page holding exactly one
      // logical page still counts as used for the test below.
      boolean onNewPage = physicalPage.getLogicalPageCount()==0;
      
      if (physicalPage.getLogicalPageCount ()==1)
        physicalPage.clearLogicalPages ();
      
      boolean frontSetup = onNewPage && currentSide == frontSide;
      
      if (! frontSetup)
      {
        dc.log(5, "Rpage Side NUFRONT causing end of sheet");
        endSheet2 ();
      }          
    }
    else if (side == JslKeyword.BACK)
    {
      // From the front side, ending the physical page moves a duplex job onto the back of the same
      // sheet.
      if (currentSide == frontSide)
        endPhysicalPage (false);
      else if (physicalPage.getLogicalPageCount() > 0)
      {
        endSheet2 ();
        currentSide = backSide;
      }          
    }
    else if (side == JslKeyword.NUBACK)
    {
      boolean backSetup = physicalPage.getLogicalPageCount () == 0 &&
                          currentSide == backSide && frontPage == null;
                          
      if (! backSetup)
      {
        endSheet2 ();
        frontPage = null;
        backPage = physicalPage;
        currentSide = backSide;
      }          
    }
    else if (side == JslKeyword.NEXT)
    {
      endPhysicalPage (false);
    }
    
    physicalPage.setOutputFlag (offset);
    pendingRpage = null;
    
    dc.exit();
  }
    
  
  /**
   * In duplex mode, if the page already has content or the back side is active, the sheet is ended
   * so the current logical page starts a new sheet. The page and line position are saved and
   * restored around the swap. The offset flag is then set on the page that becomes current.
   */
  private void handleRoffset () throws ParserStopException
  {
    final DebugContext dc = handleRoffsetLog;
    
    if (isDuplex () && (physicalPage.hasPendingChanges () || currentSide != frontSide))
    {
      dc.log(5, "Roffset is moving current logical page to a new sheet");
      
      LogicalPage savedPage= logicalPage;
      int savedIndex = currentLine;
      logicalPage = new LogicalPage (metaParser, resourceManager, metaParser.getLogger (), metaParser.getPageState());
      endSheet2 ();
      logicalPage = savedPage;
      currentLine = savedIndex;
    }      
    
    physicalPage.setOutputFlag (true);
  }
  
  /**
   * Ends the sheet, with document-break advance when the parameters enable it. It then drops the
   * record and calls resetState, which returns to the MetaParser's JDL and JDE and clears queued
   * DJDEs.
   */
  private void handleRstack () throws ParserStopException
  {
    final DebugContext dc = handleRstackLog;
    
    dc.entry();
    
    currentJde.getSlot16 ();
       
    dc.log(5, "Rstack causing end of sheet.");
    
    if (((MetaParserParmHandler)parameters).isEnableRstackDocumentBreaks ())
      endSheetAndAdvance ();
    else
      endSheet2 ();
      
    recordPending = false;
    resetState ();
    
    dc.exit();
  }
  
  /** DO Aux command effect */
  private void writeAuxLabel ()
  {
    notifyHandlers ("AUX");
  }
    
  /**
   * Called when the unused handler matches. The body is empty, so such a record still goes through
   * printing and spacing.
   */
  private void onIgnoredRecord ()
  {
  }
  
  /**
   * Applies a tray name to whichever sides of the current sheet exist, front and back alike.
   */
  private void notifyHandlers (String trayName)
  {
    if (frontPage != null)
      frontPage.setTrayName (trayName);
    
    if (backPage != null)
      backPage.setTrayName (trayName);      
  }
  
  /**
   * Acts on a completed packet and returns true when its file or graphic clause consumed further
   * records. While nothing is on the logical page, all clause kinds apply at once, except physical
   * ones on a page that already holds logical pages, which are queued. Otherwise record-oriented
   * clauses apply now and logical and physical ones are queued for the next page boundary.
   */
  private boolean consumeDjdePacket () throws IOException, SelverixException, ParserStopException
  { 
    final DebugContext dc = handleDjdePacketLog;
    
    dc.entry();
    
    if (currentPacket.hasComments () &&
        metaParser.getParameters().isCommentTypeEnabled (CommentParmHandler.djdeComments))
    {
      List comments = currentPacket.getComments ();
      physicalPage.addRawFragments (comments);
    }
    
    // A packet with only comments ends here, and false lets the main loop continue with this
    // record.
    if (! currentPacket.hasData ())
      return false;
    
    Statement statement = currentPacket.getStatement ();
    boolean interrupt = false;
    
    if (currentPacket.hasOzdClause ())
    {
      loadDjdeFile ();
      interrupt = true;
    }
    else if (currentPacket.hasWzdClause ())
    {
      addGraphic (currentPacket.getStatement ().getGraphics ());
      interrupt = true;
    }
    else if (! logicalPage.hasUnfinished ())
    {
      dc.log(1, "Nothing on the page yet, applying Djde's");

      // Physical-page clauses can still act immediately only when no logical page has yet been
      // added to this physical page.
      if (physicalPage.getLogicalPageCount() == 0)
        applyPhysicalDjdes (currentPacket);
      else
      {
        if (currentPacket.hasWpaClause ())
        {
          physicalDjdePackets.add (currentPacket);
          dc.log(5, "Packet contains physical page oriented Djdes to be applied at next physical page boundary");
        }          
      }
      
      applyLogicalDjdes (currentPacket);
      applyDjdePacket (currentPacket);
    }
    else
    {
      if (currentPacket.hasSecondaryClause ())
      {
        dc.log(5, "Packet contains record oriented Djdes - applying them now");
        applyDjdePacket (currentPacket);
      }
    
      if (currentPacket.hasAnyClause ())
      {
        logicalDjdePackets.add (this.currentPacket);
        dc.log(5, "Packet contains logical page oriented Djdes to be applied at next logical page boundary");
      }
      
      if (currentPacket.hasWpaClause ())
      {
        physicalDjdePackets.add (this.currentPacket);
        dc.log(5, "Packet contains physical page oriented Djdes to be applied at next physical page boundary");
      }
      
    }
    
    // With OTEXT strings enabled, a non-empty overlay message becomes header text on the physical
    // page.
    JslValueMessage messageValue = statement.getOverlayText ();
    
    if (messageValue != null && parameters.isCommentTypeEnabled (CommentParmHandler.otextStrings))
    {
      JslValueString messageElement = messageValue.getElement ();
        
      if (messageElement != null)
      {
        String messageText = messageElement.getString ();
          
        if (StringUtil.isNotEmptyOrNull (messageText))
          physicalPage.addHeaderText (messageText);
      }
    }
    
    dc.exit();    
    
    return interrupt;    
  }

  /**
   * Reads byteCount bytes that span records, ignoring the last byte of each record. A record with
   * only one byte left is skipped first. Example: byteCount 1024 over records with 601 bytes left
   * each takes 600 from the first record, then 424 from the second, and leaves that record
   * positioned after them.
   */
  private byte[] readBytes (int byteCount) throws IOException
  {
    byte [] buffer = new byte [byteCount];
    
    if (((DataRecord)inputRecord).getBytesLeft () == 1)
      inputRecord.readNext ();
    ((DataRecord)inputRecord).exportToByteArray (0, ((DataRecord)inputRecord).getBytesLeft () - 1, buffer, 0);
      
    int remainingBytes = byteCount - ((DataRecord)inputRecord).getBytesLeft () + 1;
    int offset = ((DataRecord)inputRecord).getBytesLeft () - 1;
    
    while (remainingBytes > 0)
    {
      inputRecord.readNext ();
      if (remainingBytes > ((DataRecord)inputRecord).getBytesLeft () - 1)
      {
        ((DataRecord)inputRecord).exportToByteArray (0, ((DataRecord)inputRecord).getBytesLeft () - 1, buffer, offset);
        offset = offset + ((DataRecord)inputRecord).getBytesLeft () - 1;
        remainingBytes = remainingBytes - ((DataRecord)inputRecord).getBytesLeft () + 1;
      }
      else
      {
        ((DataRecord)inputRecord).exportToByteArray (0, remainingBytes, buffer, offset);
        ((DataRecord)inputRecord).incrementPosition (remainingBytes);
        remainingBytes = 0;
      }
    }
    
    return buffer;
  }
  
  /**
   * Reads the graphic data that follows the DJDE. If an earlier DJDE left a transparent image
   * waiting under this name, the resource is attached to it. Otherwise a graphic with no extent
   * and no position becomes a named image resource, and a positioned one becomes a form field.
   * Highlighted graphics are also held for later pages. IO and Selverix errors become DJDE
   * processing stop exceptions.
   */
  private void addGraphic (DjdeGraphicsValue djdeGraphic) throws ParserStopException
  {
    MetacodeImageResource imageResource  = null;
    
    try
      {
        inputRecord.readNext ();
        
        if (onlineMode)
          imageResource = readOnlineGraphic ();
        else
          imageResource = readOfflineGraphic ();
        
        String djdeGraphicName = djdeGraphic.getName ();
        ImgResource imgResource = new ImgResource (djdeGraphicName, imageResource, metaParser, metaParser.getLogger ());

        boolean useResource = false;
        
        if (pendingGraphics.size () > 0)
        {
          JslValueDjdeImage graphicValue = (JslValueDjdeImage) pendingGraphics.remove (djdeGraphicName);
          
          if (graphicValue != null)
          {
            useResource = true;
            graphicValue.setResource (imgResource);
          }
        }
        
        if (! useResource)
        {
          boolean fullPage = djdeGraphic.getExtent () == null && djdeGraphic.getPosition () == null;
          
          if (fullPage)
            resourceManager.putImageResource (djdeGraphic.getName (), imgResource);
          else
            physicalPage.addFormField (djdeGraphic, imgResource);
        }
        
        if (djdeGraphic.isHighlight ())
        {
          HeldDjdeGraphic held = new HeldDjdeGraphic (djdeGraphic, imgResource);
          heldGraphics.put (djdeGraphicName, held);
        }
      }
    catch (SelverixException ex)
      {
        throw new ParserStopException (new Message (MetaMessages.DJDE_PROCESSING_ERROR), false, ex);
      }
    catch (IOException ex)
      {
        throw new ParserStopException (new Message (MetaMessages.DJDE_PROCESSING_ERROR), false, ex);
      }
  }
  
  /**
   * Collects the graphic in online mode. Records shorter than 2 bytes are skipped, and the last
   * byte of the first remaining record becomes the delimiter. Each following record that ends with
   * the same byte contributes its bytes minus that last one. A record that ends differently, or
   * has no data byte, stops the read and is handed back to the main loop through skipNextRead.
   */
  private MetacodeImageResource readOnlineGraphic () throws IOException, SelverixException
  {
    final DebugContext dc = parseOnlineGraphicLog;
    
    dc.entry();
    
    if (graphicBuffer == null)
      graphicBuffer = new ReusableByteArray (10000);
    
    graphicBuffer.reset ();
    
    boolean active = true;
    StringBuffer sb = null;
    int accum = 0;
    
    while (((DataRecord)inputRecord).getBytesLeft () < 2)
      inputRecord.readNext ();
      
    // every record of the graphic ends with the same delimiter byte
    int storedDelimiter = ((DataRecord)inputRecord).getUByte (((DataRecord)inputRecord).getBytesLeft () - 1);
    int recordSize = ((DataRecord)inputRecord).getBytesLeft ();
    int lastSize = recordSize;
    
    if (dc.isEnabled(9))
      sb=new StringBuffer (150);
    
    while (active)
    {
      int curr = ((DataRecord)inputRecord).getBytesLeft () - 1;

      if (curr <= 0)
      {
        inputRecord.skipNextRead ();
        active = false;
        continue;
      }
      
      boolean endSequence = ((DataRecord)inputRecord).getUByte (curr) != storedDelimiter;
      boolean match = recordSize != lastSize; 

      if (endSequence)
      {
        inputRecord.skipNextRead ();
        active = false;
      }
      else
      {
        if (dc.isEnabled(9))
        {
          sb.append (curr);
          sb.append (", ");
        }
        
        int srcOffset = 0;
        int dstOffset = graphicBuffer.getBytesUsed ();

        graphicBuffer.makeRoom (curr);
        ((DataRecord)inputRecord).exportToByteArray (srcOffset, curr, graphicBuffer.getBytes (), dstOffset);  
        
        accum += curr;
        inputRecord.readNext ();
        lastSize = ((DataRecord)inputRecord).getBytesLeft ();
      }
    }
    
    if (dc.isEnabled(9))
      dc.log(9, "Parsed graphic, Data=" + accum + " bytes");

    MetacodeImageResource imageResource = new MetacodeImageResource (metaParser.getLogger ());
    // The first 512 collected bytes form the image header, and the rest is passed on as image
    // data.
    DataRecord headerRecord = new DataRecord (graphicBuffer.getBytes (), 0, 512);      
    
    imageResource.readHeader (headerRecord);
    imageResource.processBytesRange (graphicBuffer.getBytes (), 512, graphicBuffer.getBytesUsed () - 512);

    dc.log(9, "Num bytes = " + (accum - 512));
    
    graphicBuffer.reset ();
    
    dc.exit();
    
    return imageResource;
  } 

  /**
   * Collects the graphic in offline mode by copying whole records until the buffer holds the total
   * size. That size is known once more than 506 bytes are in. Example: bytes 00 04 00 at offsets
   * 503-505 give 1024, so the total is 512 + 5 + 1024 = 1541. Bytes past the total in the last
   * record are also passed on.
   */
  private MetacodeImageResource readOfflineGraphic () throws IOException, SelverixException
  {
    final DebugContext dc = parseOfflineGraphicLog;
    
    dc.entry();
    
    if (graphicBuffer == null)
      graphicBuffer = new ReusableByteArray (10000);
       
    graphicBuffer.reset ();
    
    boolean active = true;
    int graphicSize = -1;
    
    ((DataRecord)inputRecord).getBytesLeft ();

    while (active)
    {
      int curr = ((DataRecord)inputRecord).getBytesLeft ();
      int srcOffset = 0;
      int dstOffset = graphicBuffer.getBytesUsed ();

      graphicBuffer.makeRoom (curr);      
      ((DataRecord)inputRecord).exportToByteArray (srcOffset, curr, graphicBuffer.getBytes (), dstOffset);

      // the total graphic size is derived from the length stored in bytes 503-505
      if (graphicSize == -1 && graphicBuffer.getBytesUsed () > 506)
      {
        int startOffset = 503;
        
        byte [] graphicData = graphicBuffer.getBytes ();  
        graphicSize = 512 + 5 + ((graphicData [startOffset] & 0xFF) << 16) +
                                ((graphicData [startOffset + 1] & 0xFF) << 8) + 
                                 (graphicData[startOffset + 2] & 0xFF);
      }
      
      if (graphicSize != -1 && graphicSize <= graphicBuffer.getBytesUsed ())
        active = false;
      else 
        inputRecord.readNext ();
    }                  

    MetacodeImageResource imageResource = new MetacodeImageResource (metaParser.getLogger ());
    DataRecord headerRecord = new DataRecord (graphicBuffer.getBytes (), 0, 512);      
    
    imageResource.readHeader (headerRecord);
    imageResource.processBytesRange (graphicBuffer.getBytes (), 512, graphicBuffer.getBytesUsed () - 512);

    graphicBuffer.reset ();
    
    dc.exit();
    
    return imageResource;
  } 
  
  /** DO print command effect */
  private void addRecord (boolean hasDjde) throws ParserStopException
  {    
    final DebugContext dc = handlePrintLog;
    
    dc.entry();
        
    PageRecord listener = null;
    byte[] buffer = ((DataRecord)inputRecord).exportToByteArray (0, ((DataRecord)inputRecord).getBytesLeft ());
    
    if (buffer != null && buffer.length > 0)
    {
      // Index markers are searched in a translated copy of the bytes, while the untranslated bytes
      // are passed alongside.
      if (overlayProcessor != null)
      {              
        byte[] translated = buffer;
        if (translateTable != null)
          translated = Translate.bytesToBytes (translateTable, buffer);
      
        listener = overlayProcessor.replaceIndexMarker (translated, buffer);
      }
      
      PdeFontList cellFonts  = pageSettings.getPageResources ();
      ArrayList cellAttributes = pageSettings.getItems ();
      
      if ((cellAttributes == null || cellAttributes.size () == 0) && 
          cellFonts != null)
      {
        if (cellAttributes == null)
          cellAttributes = new ArrayList ();
        
        FontEntry[] attributes = cellFonts.getEntries ();        
        
        for (int i = 0; i < attributes.length; i ++)
        {
          cellAttributes.add (attributes [i]);
        }
      }

      PrintTextRecord pc = new PrintTextRecord (inputRecord.getLocation(),
                                                inputRecord.getRecordCount (),
                                                buffer,        // print line
                                                translateTable,
                                                currentLine + lineOffset,
                                                pageSettings.getMargins(),
                                                pageSettings.sheetFormat,
                                                pageSettings.headerFormat,
                                                cellFonts, 
                                                pageSettings.getCellContext (jobDefinitions, currentJde),
                                                cellAttributes,
                                                resourceManager,
                                                colorModel,
                                                metaParser.getMetaFactory(),
                                                onlineMode,
                                                parameters,
                                                hasDjde,
                                                inputRecord.getCurrentByte (),
                                                inputRecord.getOffset (),
                                                recordMatcher);
            
      pc.setChoiceStatement (physicalPage.getFormDefinition ());
      pc.setListener (listener);
      
      // Remembers the font index of the last valid-font record, and that font's style value, for
      // new physical pages and empty-page offsets.
      if (pc.hasValidFont ())
      {
        graphicChannel = pc.getCurrentFontIndex ();
        
        if (graphicChannel >= 0)
          graphicLine = cellFonts.getFont (graphicChannel, 0L, false).getStyle ();
      }
        
      if (dc.isEnabled(5))
      {
        dc.log(5, "Adding record " + inputRecord.getRecordCount () + " on line " + currentLine +
                               ", isNullRecord=" + pc.isSkipped () +
                               ", isEmptyRecord=" + pc.isEnded () + ", fontIndex=" + pc.getFontIndex ());
      }
      
      logicalPage.addRecord (pc);
      
      linePrinted = true;
    }
    
    dc.exit();
  }

  /**
   * Rebuilds the AUX, ROFFSET, RPAGE, RSTACK and label handlers from the current JDE, each with
   * the current tcode. JDE statements that are absent leave their handler null. Once an RSTACK
   * handler exists, it is replaced only in online mode.
   */
  private void initHandlers () throws ParserStopException
  {
    AbstractSelverixLogger log = metaParser.getLogger ();
    AuxStatement auxStatement = currentJde.getSlot8 ();
    
    auxHandler = null;
    roffsetHandler = null;
    rpageHandler = null;
    extraHandlers = null;
    extraHandlerTags = null;
    
    if (auxStatement != null)
    {
      Condition condition = auxStatement.getCondition ();
      auxHandler = new CriteriaEvaluator (log, currentJde, condition, tcode);
    }
    
    ModeStatement modeStatement = currentJde.getSlot12 ();
    
    if (modeStatement != null)
    {
      Condition condition = modeStatement.getCondition ();
      roffsetHandler = new CriteriaEvaluator (log, currentJde, condition, tcode);
    }

    OverlayStatement overlayStatement = currentJde.getSlot14 ();
    
    if (overlayStatement != null)
    {
      Condition condition = overlayStatement.getCondition ();
      rpageHandler = new CriteriaEvaluator (log, currentJde, condition, tcode);
    }
    
    // an existing rstack handler is only replaced in online mode
    boolean forceOnline = this.rstackHandler == null || onlineMode;
    
    PageStatement pageStatement = currentJde.getSlot16 ();
    
    if (pageStatement != null && forceOnline)
    {
      Condition condition = pageStatement.getCondition ();
      rstackHandler = new CriteriaEvaluator (log, currentJde, condition, tcode);
    }
    
    ListStatement listStatement = currentJde.getSlot11 ();
    
    if (listStatement != null)
    {
      ListValue listValue = listStatement.getValue ();
      List values = listValue.getConditions ();
      
      // Tags and conditions come from the same list value, so their indexes correspond.
      extraHandlerTags = listValue.getValues ();
      
      extraHandlers = new CriteriaEvaluator [values.size ()];
      
      for (int i = 0; i < extraHandlers.length; i ++)
      {
        Condition condition = (Condition)values.get (i);
        extraHandlers [i] = new CriteriaEvaluator (log, currentJde, condition, tcode);
      }  
    }
  }
    
  private boolean isRoffsetMatch (RecordReader inputRecord)
  {
    if (roffsetHandler != null)
      return roffsetHandler.evaluate (inputRecord, currentLine);
    else
      return false;
  }
    
  /**
   * Case-insensitive check of a tape label's extension against the nine resource types accepted by
   * loadDjdeTape.
   */
  private boolean isKnownTapeType (String name)
  {
    if (name.equalsIgnoreCase("IMG") ||
        name.equalsIgnoreCase("FRM") ||
        name.equalsIgnoreCase("LGO") ||
        name.equalsIgnoreCase("FNT") ||
        name.equalsIgnoreCase("CME") ||
        name.equalsIgnoreCase("JDL") ||
        name.equalsIgnoreCase("PDE") ||
        name.equalsIgnoreCase("TST") ||
        name.equalsIgnoreCase("XCS"))
      return true;
      
    return false;
  }


  private boolean isRstackMatch (RecordReader inputRecord)
  {
    if (rstackHandler != null)
      return rstackHandler.evaluate (inputRecord, currentLine);
    else
      return false;
  }
    
  private boolean isRpageMatch (RecordReader inputRecord)
  {
    if (rpageHandler != null)
      return rpageHandler.evaluate (inputRecord, currentLine);
    else
      return false;
  }
    
  private boolean isAuxMatch (RecordReader inputRecord)
  {
    if (auxHandler != null)
      return auxHandler.evaluate (inputRecord, currentLine);
    else
      return false;
  }
      
  private boolean isUnusedMatch (RecordReader inputRecord)
  {
    if (unusedHandler != null)
      return unusedHandler.evaluate (inputRecord, currentLine);
    else
      return false;
  }
    
  /**
   * Tests the label conditions in order, and the first match wins. Its tag text comes from a
   * reference name, a string-or-reference's plain text, or else a string. It is set as the tray
   * name on both sides and stored as the current label.
   */
  private void applyChannelHandlers (RecordReader inputRecord)
  {
    JslValue labelValue = null;

    if (extraHandlers != null)
    {
      for (int i = 0; i < extraHandlers.length; i ++)
      {
        if (extraHandlers [i].evaluate (inputRecord, currentLine))
        {
          labelValue = (JslValue)extraHandlerTags.get (i);
          break;
        }
      }
    }

    if (labelValue != null)
    {
      String labelText;
      
      if (labelValue instanceof JslValueRef)
        labelText = ((JslValueRef)labelValue).getText ();
      else if (labelValue instanceof JslValueStringOrRef)
        labelText = ((JslValueStringOrRef)labelValue).getPlainText ();
      else
        labelText = ((JslValueString)labelValue).getString ();
        
      notifyHandlers (labelText);
      pageSettings.setLabel (labelValue);
    }
  }

  /**
   * A record is a DJDE when the signature bytes appear at the matcher's offset.
   */
  private boolean matchesRecordSignature (RecordReader reader)
  {
    boolean match = false;
    
    if (recordMatcher != null)
    {
      byte[] signature = recordMatcher.getSignature ().getResolvedBytes ();
      match = ((DataRecord)reader).compareBytes (signature, 0, recordMatcher.getOffset ().getValue (),
                                                signature.length);
    }

    return match;
  }
    
  /**
   * Takes the record from the data-start offset to its end. The translated bytes are added as
   * statement data, and the raw bytes are kept as a PDE line. A record shorter than the data-start
   * offset contributes nothing.
   */
  private void extractDjdeData (RecordReader inputRecord)
  {
    final DebugContext dc = extractDjdeDataLog;
    
    dc.entry();
    
    int start = recordMatcher.getDataStart ().getValue ();
    byte[] pdeData = null;
    byte[] bypassTran = null;
    
    if (((DataRecord)inputRecord).getBytesLeft() < start)
      dc.log(5, "No data to extract, record is too short");
    else
    {
      bypassTran = ((DataRecord)inputRecord).getByteArray(start, ((DataRecord)inputRecord).getBytesLeft() - start);
      if (translateTable != null)
        pdeData = Translate.bytesToBytes (translateTable, bypassTran);
      else
        pdeData = bypassTran;

      if (dc.isEnabled(9))
      {
        String dataString = new String(pdeData);
        dc.log(9, "Djde data is <" + dataString + ">");
      }

      if (pdeData != null)
        currentPacket.addDataLine (pdeData);

      if (bypassTran != null)
        currentPacket.addPdeLine (bypassTran);
    }    
    
    dc.exit();
  }
  
  /**
   * Applies record-oriented DJDE settings: cancels, channel-map changes merged into the existing
   * map, page length, top of form, comment rules and margins. The packet's flag ensures that a
   * packet applied more than once adds its images only the first time. Logos are added on every
   * call.
   */
  private void applyDjdePacket (DjdePacket packet)
  {
    Statement packetData = packet.getStatement ();
    
    JslValueDjdeCancel cancel = packetData.getCancel ();
    
    if (cancel != null)
      removeHeldResources (cancel);
    
    JslValueVfuAssignArray changeChannels = packetData.getSecondValue ();
   
    if (changeChannels != null)
    {
      // Without an existing channel map the DJDE's channels become the map. Otherwise they are
      // merged into it.
      if (pageSettings.cycleFormat == null)
        pageSettings.cycleFormat = changeChannels;
      else
        pageSettings.cycleFormat = pageSettings.cycleFormat.mergeWith (changeChannels);
    }
    
    pageSettings.setPageLength (packetData.getPageLength ());
    pageSettings.setFirstPage (packetData.getTopOfForm ());
    pageSettings.setPageRules (packetData.getComment ());
    pageSettings.setMargins (packetData.getData ());
        
    DjdeImageListValue imageLine = packetData.getImage ();
    
    if (imageLine != null && ! packet.isFlagged ())
    {
      for (int i = 0; i < imageLine.getItems ().size (); i ++)
      {
        JslValueDjdeImage imageLineValue = (JslValueDjdeImage)imageLine.getItems ().get (i);
        String name = imageLineValue.getName ();
        boolean highlight = imageLineValue.isHighlighted ();
              
        if (highlight)
        {
          // Highlighted images are held with the current physical page count and placed through
          // flushHeldResources rather than added directly.
          CursorAnchor pendingValue = new CursorAnchor (imageLineValue);
          
          pendingValue.setLine (physicalPageCount);

          heldResources.put (name, pendingValue);
        }
        
        if (imageLineValue.isTransparent ())
          pendingGraphics.put (name, imageLineValue);
                    
        if (! highlight) //we process highlighted fields later
          physicalPage.addTextItem (imageLineValue);
          
        logicalPage.addWarning (name);
      }
      
      flushHeldResources ();
      packet.setFlagged (true);
    }
    
    JslValueItems imageValue = packetData.getItemsValue ();
      
    if (imageValue != null)
    {
      for (int i = 0; i < imageValue.getItems ().size (); i ++)
      {
        DjdeLogoValue djdeLogoValue = (DjdeLogoValue)imageValue.getItems ().get (i);
          
        String itemName = djdeLogoValue.getName ();

        physicalPage.addGraphic (djdeLogoValue);
        logicalPage.addNote (itemName);
      }
    }
  }

  /**
   * Applies logical-page DJDE settings. Any new sheet or physical page comes first so the settings
   * land on the new page. A JDL or JDE switch then re-runs applyJdeFormat and realigns the
   * channel. The record-oriented clauses are applied again after that because applyJdeFormat reset
   * the page settings. Fonts, sheet settings, page side, form name, forms, tray, paper size and
   * print mode follow.
   */
  private void applyLogicalDjdes (DjdePacket packet) throws ParserStopException
  {
    final DebugContext dc = applyLogicalPageOrientedDjdesLog;
    
    dc.entry ();
    
    Statement statement = packet.getStatement ();
    
    if (packet.forcesNewSheet (pageSettings.getLabel ()))
    {
      dc.log (5, "Logical page oriented Djdes are forcing a new sheet");
      endSheet2 ();
    }
    else if (packet.forcesNewPhysicalPage ())
    {
      dc.log (5, "Logical page oriented Djdes are forcing a new physical page");
      endPhysicalPage (false);
    }
    
    JslValueRef jdlRef = statement.getJdl ();
    JslValueRef jdeRef = statement.getJde ();
    
    switchJdl (jdlRef, jdeRef);
    switchJde (jdeRef);
    
    if (jdlRef != null || jdeRef != null)
    {
      applyJdeFormat (jobDefinitions, currentJde);
      realignChannel ();
      
      if (packet.hasSecondaryClause ())
        applyDjdePacket (packet);
    }
    
    // Begin array, fonts and print mode go through their precedence rules before the individual
    // settings below overwrite the rest.
    applyDjdeFormatFonts (statement);
    
    pageSettings.setLabel (statement.getFeed ());
    pageSettings.setOverrideCycle (statement.getBackForm ());
    pageSettings.setPageKind (statement.getDuplex ());
    pageSettings.setSheetFormat (statement.getSheetFormat ());
    pageSettings.setCycleSet (statement.getCycleForms ());
    pageSettings.setPrintCycle (statement.getCatalog ());
    pageSettings.setCycleName (statement.getAnyValue26 ());
    pageSettings.setLookupKey (statement.getLookupKey ());
    pageSettings.setCellFormat (statement.getInk ());
    pageSettings.setHeaderFormat (statement.getHeaderFormat ());
    pageSettings.setPageNumberFormat (statement.getMessage ());
    pageSettings.setPageStyle (statement.getLeftMargin ());
    pageSettings.setOutputMode (statement.getOutputMode ());
    pageSettings.setNumbering (statement.getNumber ());
    pageSettings.setRowFormat (statement.getOverlayText ());
    pageSettings.setColumnFormat (statement.getColumnFormat ());
    pageSettings.setDefaultName (statement.getAnyValue43 ());
    
    if (packet.getStatement ().getPrintMode () != null)
      pageSettings.setDefaultType (packet.getStatement ().getPrintMode ());
    
    JslValuePageSide pageSide = statement.getPageSide ();
    
    if (pageSide != null)
    {
      pendingRpage = pageSide;
      processRpageSide ();
    }
    
    if (pageSettings.getOutputMode () != null)
    {
      if (pageSettings.getOutputMode () == OutputMode.NONE)
        physicalPage.setFormName (null);
      else
        physicalPage.setFormName (pageSettings.getOutputMode ().getFormRef ().getText ());
    }
    
    if (statement.getCycleForms () != null)
    {
      physicalPage.setFormSource (pageSettings.cycleSet);
      
      // Cycle forms other than NONE mark the logical page as forced.
      if (pageSettings.cycleSet != JslValueOutputForms.NONE)
        logicalPage.setForced (true);
    }
    
    physicalPage.setTrayName (pageSettings.getLabel ());
    
    if (jdeRef != null)
    {
      // A switched JDE's paper size applies to the current physical page, and a JDE without one
      // clears it.
      OutputFormatStatement outputStatement = jobDefinitions.getParsedStatement (jdeRef.getText ()).getSlot7 ();
      
      if (outputStatement != null && outputStatement.hasPageSize ())
        physicalPage.setPaperSize (outputStatement.getPageSize ());
      else
        physicalPage.setPaperSize (null);
    }
    
    physicalPage.setPageMode (pageSettings.getDefaultType ());
    
    dc.exit ();
  }

  /**
   * Physical-page DJDE clauses affect only the page shift (border format), which endPhysicalPage
   * applies to the page.
   */
  public void applyPhysicalDjdes (DjdePacket packet)
  {
    Statement statement = packet.getStatement ();
    pageSettings.setBorderFormat (statement.getShift ());
  }

  /**
   * After a JDE switch the channel map may differ. If the current record's CC skips to a channel
   * before printing, the position moves to that channel's line under the new map. When no line is
   * found the result is 0, which also replaces currentLine if it differs.
   */
  private void realignChannel ()
  {
    final DebugContext dc = realignCurrentChannelPositionLog;
    
    CcRule ccRule = readCcRule ();
    
    if (ccRule.beforeSkipChannels && ccRule.beforeAmt > 0)
    {
      int channel = ccRule.beforeAmt;
      JslValueVfuAssign channelAssign = pageSettings.cycleFormat.getChannel (channel);
      
      if (channelAssign != null)
      {
        int channelLine = findLineForChannel (channelAssign);
        
        if (channelLine != currentLine)
        {
          if (dc.isEnabled (5))
          {
            dc.log (5, "Re-aligning current channel " + channel + " from line " + currentLine +
                       " to line " + channelLine);
          }
          
          currentLine = channelLine;
        }
      }
    }
  }
  
  /**
   * Replaces the JDL with a type-I resource named by the DJDE and stops parsing if it has no
   * format statement. A JDL switch without a JDE returns to the MetaParser's statement block.
   */
  private void switchJdl (JslValueRef jdlKeyword, JslValueRef jdeKeyword) throws ParserStopException
  {
    final DebugContext dc = loadDjdeJdlLog;
    
    dc.entry();
    
    if (jdlKeyword != null)
    {
      jobDefinitions = resourceManager.getTypeIResource (jdlKeyword.getText ()).getFormatStatement ();
      
      if (jobDefinitions == null)
        throw new ParserStopException (new Message (MetaMessages.CANNOT_LOAD_DJDE_JDL,
                new Object[] {jdlKeyword.getText (), inputRecord.getRecordCount () + ""}), false);
      
      if (dc.isEnabled(5))
        dc.log(5, "Switched to Jdl " + jdlKeyword.getText ());
          
      if (jdeKeyword == null)
        currentJde = metaParser.getStatementBlock ();
    }
      
    dc.exit();
  }
  
  /**
   * Looks the named JDE up in the active JDL, so a combined switch first changes the JDL and then
   * finds the JDE in it. An unknown JDE stops parsing.
   */
  private void switchJde (JslValueRef jdeKeyword) throws ParserStopException
  {
    final DebugContext dc = loadDjdeJdeLog;
    
    dc.entry();
    
    if (jdeKeyword != null)
    {
      currentJde = jobDefinitions.getParsedStatement (jdeKeyword.getText ());
    
      if (currentJde == null)
        throw new ParserStopException (new Message (MetaMessages.CANNOT_LOAD_DJDE_JDE,
                new Object[] {jdeKeyword.getText (), inputRecord.getRecordCount () + ""}), false);
      
      if (dc.isEnabled(5))
        dc.log(5, "Switched to Jde " + jdeKeyword.getText ());
    }

    dc.exit();
  }
  
  private boolean isNoOverride ()
  {
    return false;
  }
  
  /**
   * Reuses the current logical page when it exists and has no content. Otherwise it returns to the
   * top of form and creates a new logical page. Queued logical DJDE packets are then merged and
   * applied, and the page takes its margin from the settings.
   */
  private void startLogicalPage () throws ParserStopException
  {
    final DebugContext dc = beginLogicalPageLog;
    
    dc.entry();
    
    if (logicalPage != null && ! logicalPage.hasUnfinished ())
    {
      dc.log(5, "LogicalPage has already been started");
      
      dc.exit();
           
      return;
    }
    
    dc.log(5, "Starting logical page");
    
    resetChannelPosition ();
      
    logicalPage = new LogicalPage (metaParser, resourceManager, metaParser.getLogger (), metaParser.getPageState());
        
    if (logicalDjdePackets.size () > 0)
    {
      if (dc.isEnabled(5))
        dc.log(5, "Applying LogicalPage oriented Djdes (Packet count=" + logicalDjdePackets.size () + ")");
      
      applyLogicalDjdes (mergePackets (logicalDjdePackets));
      logicalDjdePackets.clear ();
    }
    
    logicalPage.setMargin(pageSettings);
    
    dc.exit();
  }
  
  /**
   * Ends the logical page and starts the next one. A page already marked by skipAdjust is not
   * added twice. A page without content is discarded, and if it was the first on the physical page
   * the graphic offsets are recorded. When the count of added pages reaches the begin array size
   * the physical page ends. Example: a 2-entry begin array ends the physical page after its second
   * logical page.
   */
  private void endLogicalPage () throws ParserStopException
  {
    final DebugContext dc = endLogicalPageLog;
    
    dc.entry();

    logicalPageCount++;
    
    if (logicalPage.getSkipAdjust())
    {
      dc.log(5, "LogicalPage has already been ended.");
      
      return;
    }
    
    dc.log(5, "Ending logical page");

    if (logicalPage.hasUnfinished ())
    { 
      logicalPage.setStyleSource(pageSettings.getColumnFormat());
      logicalPage.setSkipAdjust (true);
      physicalPage.addLogicalPage (logicalPage);
    }
    else
    {
      dc.log(5, "LogicalPage has no data, not adding it to PhysicalPage");
      logicalPage.clearLines ();
      
      if (physicalPage.getLogicalPageCount () == 0)
      {
        physicalPage.setStartOffsetY (graphicLine);
        physicalPage.setStartOffsetX (graphicChannel);
      }
    }
    
    int addedCount = physicalPage.getLogicalPageCount ();
    int maxCount = pageSettings.getOutputFormat ().getItems ().size ();
    
    if (dc.isEnabled(5))
    {
      dc.log(5, "Logical pages added = " + addedCount +
                ", max number of logical pages for this physical page = " + maxCount);
    }
    
    if (addedCount == maxCount && ! endingPhysicalPage)
      endPhysicalPage (true);
    
    logicalPage = null;
    // Because logicalPage was just set to null, a new page always starts here, and the position
    // goes back to the top of form.
    startLogicalPage ();
    
    // A DEFERRED or pending RPAGE is carried out at this boundary.
    if (pendingRpage != null)
      processRpageSide ();
    
    dc.exit ();
  }
  
  /**
   * Does nothing while a physical page exists, so callers set physicalPage to null first.
   * Otherwise it numbers and creates the page and applies queued physical DJDEs. In duplex mode it
   * becomes a back side when the last side was a front. It then sets form name, layout and begin
   * values, starts a logical page if none exists and replays held graphics and resources.
   */
  private void startPhysicalPage () throws ParserStopException
  {
    final DebugContext dc = beginPhysicalPageLog;
    
    dc.entry();
      
    logicalPageCount=0;
    
    if (physicalPage != null)
    {
      dc.log(1, "Physical page has already been started, not starting another one!");
      
      dc.exit();
    
      return;
    }
    physicalPageCount++;
    
    physicalPage = new PhysicalPage (metaParser, physicalPageCount, resourceManager, colorModel, jobDefinitions, pageSettings.getDefaultType (), graphicChannel, graphicLine);
    if (currentJde.getSlot7 () != null && currentJde.getSlot7 ().hasPageSize ())
      physicalPage.setPaperSize (currentJde.getSlot7 ().getPageSize ());
    
    if (dc.isEnabled(5))
      dc.log(5, "Beginning physical page " + physicalPageCount);

    if (physicalDjdePackets.size () > 0)
    {
      if (dc.isEnabled(5))
        dc.log(5, "Applying PhysicalPage oriented Djdes (Packet count=" + physicalDjdePackets.size  () + ")");
      
      applyPhysicalDjdes (mergePackets (physicalDjdePackets));
      physicalDjdePackets.clear ();
    }
    
    OutputFormatStatement outputStatement = currentJde.getSlot7 ();

    if (outputStatement != null && outputStatement.hasPageSize ())
    {
      OutputPapersizeValue paperSize = outputStatement.getPageSize ();
      physicalPage.setPaperSize (paperSize);
    }
    
    if (isDuplex ())
      physicalPage.setDuplexMode(PhysicalPage.DUPLEX);
    else     
      physicalPage.setDuplexMode(PhysicalPage.SIMPLEX);
    
    // A back side takes the front side's tray name when a front page exists, so both sides of a
    // sheet share one tray.
    if (isDuplex () && lastSide == frontSide)
    {
      this.backPage = physicalPage;
      this.currentSide = backSide;
      dc.log(5, "Page is back side");
      // set tray name from front side
      if (this.frontPage != null)
        this.physicalPage.setTrayName (this.frontPage.getTrayName ());
      else 
        this.physicalPage.setTrayName (this.pageSettings.getLabel ());
    }
    else 
    {
      frontPage = physicalPage;
      this.currentSide = frontSide;
      dc.log(5, "Page is front side");
      this.physicalPage.setTrayName (this.pageSettings.getLabel ());
    }

    OutputMode modeValue = pageSettings.getOutputMode ();
    
    // A form name from the output mode is applied only when there is no copy count or the count is
    // 1. Mode NONE clears the form name.
    if (modeValue != null &&
        modeValue != OutputMode.NONE &&
        modeValue.getFormRef () != null &&
        (modeValue.getCopyCount () == null || modeValue.getCopyCount ().getValue () == 1))
    {
      physicalPage.setFormName (modeValue.getFormRef ().getText ());
    }

    if (modeValue == OutputMode.NONE)
      physicalPage.setFormName (null);
    
    physicalPage.setLayoutMode (pageSettings.getLayout ());
    physicalPage.setBeginValues (pageSettings.getOutputFormat ().getItems ());
    physicalPage.setValueSource (pageSettings.getCellContext (jobDefinitions, currentJde).getInkList ());
    
    if (logicalPage == null)
      startLogicalPage ();
    
    flushHeldGraphics ();
  }
    
  /**
   * Ends the physical page and returns true when it was ended here or earlier, false when it had
   * nothing on it. Used pages get forms, an optional Bform back page and page numbering. In duplex
   * mode a front side moves on to the back side, unless the sheet is ending. Otherwise the sheet
   * is ended.
   */
  private boolean endPhysicalPage (boolean used) throws ParserStopException
  {
      final DebugContext dc = endPhysicalPageLog;
      dc.entry();
      
      if (physicalPage.isSkipped ())
      {
        dc.log(9, "PhysicalPage has already been ended.");
        return true;
      }
      
      endingPhysicalPage = true;
      
      if (overlayProcessor != null)
        overlayProcessor.reset ();

      // A back side still counts as used while the sheet ends if its logical page is forced, or
      // when a current cycle form is set.
      boolean aSideEffect = (currentSide == backSide && sheetEnding && 
                             logicalPage.isForced ());
      
      boolean pendingForms1 = (pageSettings.getCurrentCycle () != null);
        
      boolean pendingForms2 = (currentSide == backSide && pendingForms1);
       
      // The used flag lets an unfinished logical page be closed into this physical page first.
      if (used && logicalPage.hasUnfinished ()) 
        endLogicalPage ();
      
      physicalPage.setPageShift (pageSettings.getBorderFormat ());
      
      if (isDuplex ())
        physicalPage.setDuplexMode (PhysicalPage.DUPLEX);
      else
        physicalPage.setDuplexMode (PhysicalPage.SIMPLEX);
          
      boolean skip = ! physicalPage.hasPendingChanges () && ! aSideEffect && ! pendingForms2;
      boolean skipped = false;
      
      if (skip)
      {
        skipped = false;
        dc.log(5, "Not ending physical page, there are no items on it");
        
        physicalPage.clearLogicalPages ();
        
        if (isDuplex () && currentSide == frontSide)
        {
        }
      }
      else
      {
        if (dc.isEnabled(5))
          dc.log(5, "Ending physical page " + physicalPage.getPageNumber ());

        applyForms ();
        createBformPage ();
        addPageSpacing ();
        physicalPage.setSkipped (true);
      
        // Only a duplex back side keeps changingPage false. Duplex fronts continue on the same
        // sheet, and simplex pages end the sheet in the else branch.
        boolean changingPage = !((isDuplex () && currentSide == backSide));

        // a duplex front side continues on the back side of the same sheet
        if (changingPage && isDuplex ())
        {
          if (!sheetEnding)  {
            lastSide = currentSide;
            physicalPage = null;
            startPhysicalPage (); 
          }
        }
        else
        {
          lastSide = currentSide;
          endSheet2 ();
        }
        
        skipped = true;
      }
      
      // Page settings advance only for pages that were actually ended.
      if (skipped)
        pageSettings.incrementPage ();
        
      endingPhysicalPage = false;
      
      return skipped;
    }     

    /**
     * Prepares the current page's background and ends the sheet. On a start-page trigger it bumps
     * the sheet count and restarts the sequence. The watermark is then set on physicalPage,
     * normally the page that endSheet2 has just started.
     */
    public void endSheetAndAdvance() throws ParserStopException
    {
      physicalPage.initBackground();
      endSheet2();
      if (metaParser.isStartPageTriggered()) {
        sheetCount++;
        sequenceNumber = 0;
      }
      physicalPage.setWatermark(sheetCount + "");
    }

    /**
     * Ends the sheet. The current physical page is ended with sheetEnding set so a duplex front
     * does not roll onto a back page, and the guard makes nested calls return false. If nothing
     * ended, an empty front leaves the sheet open and a lone back side becomes the front.
     * Otherwise counters are adjusted. Front and ended back sides are queued with their layer
     * order, and a new physical page is started.
     */
    private boolean endSheet2 () throws ParserStopException
    {
      final DebugContext dc = endSheetLog;
      
      dc.entry ();
      
      if (sheetEnding)
      {
        dc.log(5, "Avoiding recursive call to endSheet()");
        
        dc.exit ();
        
        return false;
      }
      sheetEnding = true;
      boolean endedPhysical = endPhysicalPage (true);
      sheetEnding = false;
      
      if (! endedPhysical)
      {
        if (currentSide == frontSide)
        {
          dc.log(5, "Nothing on sheet, not ending it");
        
          return false;
        }
        else if (currentSide == backSide && this.frontPage == null)
        {
          frontPage = backPage;
          backPage = null;
          currentSide = frontSide;
          dc.log(5, "Nothing on sheet, not ending it but setting current side from back to front side");
          
          return false;
        }
        else
        {
          dc.log(1, "Adjusting variables to compensate because the back side of a duplex page did not end.");
          this.backPage=null;
          this.lastSide=backSide;
          this.physicalPageCount--;
        }
      }
      if (dc.isEnabled(5))
      {
        String plexmode = (isDuplex () ? "duplex" : "simplex");
        dc.log(5, "Ending sheet (plexmode = " + plexmode + ")");
      }
      
      if (frontPage != null)
      {
        if (dc.isEnabled(5))
          dc.log(5, "Queing front side, page " + frontPage.getPageNumber ());
        if (metaParser.isStartPageTriggered()) {
             sequenceNumber++;
        }
        frontPage.setSourceTray (LayerOrder.FRONT);
        frontPage.setRotation(sequenceNumber);
        metaParser.queuePage (frontPage);
      }

      // A back side is queued only if it was actually ended. Without a front it gets NEW_BACK,
      // with one it gets BACK.
      if (backPage != null && backPage.isSkipped ())
        {
          if (frontPage == null)
            {
            backPage.setSourceTray (LayerOrder.NEW_BACK);
            }
          if (frontPage != null)
            {
            backPage.setSourceTray (LayerOrder.BACK);
            frontPage.setTrayName (frontPage.getTrayName ());
            }
          if (dc.isEnabled(5))
            dc.log(5, "Queing back side, page " + backPage.getPageNumber ());
          if (metaParser.isStartPageTriggered()) {
            sequenceNumber++;
          } 
                    
          backPage.setRotation(sequenceNumber);
          metaParser.queuePage (backPage);
        }

      frontPage = null;
      backPage = null;
      physicalPage = null;
      
      // In duplex mode, marking the last side as back makes the next physical page a front side.
      if (isDuplex ()) lastSide = backSide;
      
      startPhysicalPage ();
      
      dc.exit (true);
      
      return true;
    }
    
    /**
     * Sets the page's form source from the cycle set and then from the current cycle form. When
     * both are present and not NONE, the current cycle form is the one that remains.
     */
    private void applyForms ()
    {
      final DebugContext dc = applyFormLog;
      
      JslValueOutputForms fromCycle = pageSettings.getCycleSet ();
        
      if (fromCycle != null && fromCycle != JslValueOutputForms.NONE)
      {
        physicalPage.setFormSource (fromCycle);
      }
      
      JslValueOutputForms cycleForms = pageSettings.getCurrentCycle ();
      
      if (cycleForms != null && cycleForms != JslValueOutputForms.NONE)
      {
        if (dc.isEnabled(5))
        {
          dc.log(5, "Applying form " + cycleForms.getReference ().getText () + " from Cycleform: " + 
            pageSettings.numberSet.toJslString());
        }
          
        physicalPage.setFormSource (cycleForms);
      }
    }
      
    /**
     * For a duplex front side with an override form other than NONE, the front is marked ended and
     * a new physical page is created as its back side, carrying that form. endPhysicalPage then
     * finds the back side active and ends the sheet with both pages.
     */
    private boolean createBformPage ()
    {
      final DebugContext dc = applyBformLog;
      
      boolean pageCreated = false;
      
      JslValueOutputForms overrideForm = pageSettings.getOverrideCycle ();
      
      if (overrideForm != null && overrideForm != JslValueOutputForms.NONE &&
          currentSide == frontSide && this.pageSettings.getPageKind () == JslKeyword.YES)
      {
        physicalPage.setSkipped (true);
        physicalPageCount++;  
        
        if (dc.isEnabled(5))
          dc.log (5, "Creating physical page " + physicalPageCount + " to apply Bform: " + overrideForm);
        
        physicalPage = new PhysicalPage (metaParser, physicalPageCount, resourceManager, colorModel, jobDefinitions, pageSettings.defaultType, graphicChannel, graphicLine); 

        if (currentJde.getSlot7 () != null && currentJde.getSlot7 ().hasPageSize ())
          physicalPage.setPaperSize (currentJde.getSlot7 ().getPageSize ());
        
        physicalPage.setTrayName (pageSettings.getLabel ());
        
        backPage = physicalPage;
        currentSide = backSide;
        
        backPage.setFormSource (overrideForm);
        
        pageCreated = true;
      }
      
      return pageCreated;
    }
    
  /**
   * Chooses the online CC table from one byte. ANSI is used when the byte has a non-default ANSI
   * rule, IBM when it has a non-default IBM rule, and ANSI as the fallback. A CcException is
   * logged and the table is left unchanged.
   */
  private void selectCcTable (int ccByte)
  {
    final DebugContext dc = detectCcTableLog;
    
    dc.entry();
    
    CcRule ansiDefaultRule = CcTableKind.ANSI.getDefaultProperties ();
    CcRule ansiRule = CcTableKind.ANSI.getRule ((byte) ccByte);
    
    CcRule ibmDefaultRule = CcTableKind.IBM.getDefaultProperties ();
    CcRule ibmRule = CcTableKind.IBM.getRule ((byte) ccByte);
    
    try
      {
        if (! ansiRule.sameAs (ansiDefaultRule))
        {
          pccTable = MetaCcTable.forPccType (JslKeyword.ANSI, onlineMode);
          
          if (dc.isEnabled(5))
          {
            dc.log(5, "Using Ansi CC table, matched Cc byte " + 
              Translate.intToHexString (ccByte) + " to " + ansiRule.toString ());
          }
        }
        else if (! ibmRule.sameAs (ibmDefaultRule))
        {
          pccTable = MetaCcTable.forPccType (JslKeyword.IBM, onlineMode);
          
          if (dc.isEnabled(5))
          {
            dc.log(5, "Using Ibm/Machine CC table, matched Cc byte " + 
              Translate.intToHexString (ccByte) + " to " + ibmRule.toString ());
          }
        }
        else
        {
          pccTable = MetaCcTable.forPccType (JslKeyword.ANSI, onlineMode);
          
          if (dc.isEnabled(1))
          {
            dc.log(1, "Cc value " + Translate.intToHexString (ccByte) + " could not be " + 
              "matched to a valid Ansi or Ibm Cc. Using Ansi " + 
              " Cc table as a default.");
          }
        }
      }
    catch (CcException ex)
      {
        dc.exception (ex);
      }
    
    dc.exit();
  }
  
  /**
   * Duplex is decided only by the page kind being YES, and any other value counts as simplex.
   */
  private boolean isDuplex ()
  {
    boolean duplex = false;
    
    if (this.pageSettings.pageKind == JslKeyword.YES)
      duplex = true;
    
    return  duplex;
  }
    
  /**
   * Moves to channel 1 at the top-of-form line from the page settings.
   */
  private void resetChannelPosition ()
  {
    final DebugContext dc = movePositionToTofLog;
    
    if (dc.isEnabled(5))
    {
      dc.log(5, "Moving from channel/line " + currentChannel + "/" + currentLine + " to 1/" + pageSettings.firstPage);
    }

    currentChannel = 1;
    currentLine = pageSettings.firstPage;
  }

  /**
   * A CcException while building the rule is ignored, so defaultCc would then be null.
   */
  private static CcRule createDefaultCc ()
  {
    CcRule rule = null;
    
    try
      {
        rule = new CcRule (false, 0, true, false, 1);
      }
    catch (CcException ignore)
      {
      }
    
    return rule;
  }
       
  /**
   * With one queued packet that packet itself is returned. With several, a clone of the first
   * receives the others through mergeStatement in queue order.
   */
  private DjdePacket mergePackets (List packets) 
  {
    final DebugContext dc = consolidateDjdePacketsLog;
    
    DjdePacket consolidated = (DjdePacket)packets.get (0);
    int packetCount = packets.size ();
    
    if (packetCount > 1)
    {
      consolidated = (DjdePacket)consolidated.clone (); //get a copy
      
      for (int i = 1; i < packetCount; i ++)
      {
        consolidated.mergeStatement ((DjdePacket)packets.get (i));
      }
    }
    
    return consolidated;
  }
  
  /**
   * Adds every held graphic to the new physical page as a form field and then replays the held
   * resources. This is how held items reappear on each physical page.
   */
  private void flushHeldGraphics ()
  {
    int graphicCount = heldGraphics.size ();
    
    if (graphicCount > 0)
    {
      HeldDjdeGraphic [] graphics = (HeldDjdeGraphic [])heldGraphics.values ().toArray (new HeldDjdeGraphic [graphicCount]);
      
      for (int i = 0; i < graphics.length; i ++)
      {
        physicalPage.addFormField (graphics [i].record, graphics [i].resource);
      }
    }
    
    flushHeldResources ();
  }      
  
  /**
   * The page's pending items are cleared before the held anchors are added, so calling this again
   * does not add the same anchor twice.
   */
  private void flushHeldResources ()
  {
    int resourceCount = heldResources.size ();
    
    physicalPage.clearPendingItems ();
    
    if (resourceCount > 0)
    {
      CursorAnchor [] resources = (CursorAnchor [])heldResources.values ().toArray (new CursorAnchor [resourceCount]);
      
      for (int i = 0; i < resources.length; i ++)
        physicalPage.addPendingItem (resources [i]);
    }
  }      

  /**
   * Removes the named entries from both held maps, or clears both when the cancel covers all. In
   * either case the physical page's filled fields are then removed.
   */
  private void removeHeldResources (JslValueDjdeCancel cancel)
  {
    if (! cancel.isAll ())
    {
      List names = cancel.getNames ();
      int nameCount = names != null ? names.size () : 0;
        
      for (int i = 0; i < nameCount; i ++)
      {
        String name = (String)names.get (i);
        
        heldResources.remove (name);
        heldGraphics.remove (name);
      }
    }
    else
    {
      heldResources.clear ();
      heldGraphics.clear ();
    }
    
    // the physical page may already show these fields
    physicalPage.removeFilledFields ();
  }
    
  /**
   * Attaches a page-number post-processor when numbering is set, is not no-output, and the current
   * output number is positive.
   */
  private void addPageSpacing ()
  {
    JslValueOutputNumber modeValue = this.pageSettings.getNumbering ();

    if (modeValue != null && ! modeValue.isNoOutput ()) 
    {
      long startPageNumber = this.pageSettings.getOutputNumber ();

      if (startPageNumber > 0)
      {
        PageNumber pageNumberValue = new PageNumber (modeValue, pageSettings.getPageResources (), startPageNumber);
        physicalPage.setPostProcessor (pageNumberValue);
      }
    }
  }
  
  /**
   * Handles a DJDE file clause. A clause with only a third value of "C", or a first value of END,
   * does nothing. Otherwise the next record is read. Without a file name, consecutive labelled
   * resources are loaded until a record is not a label. With a name, one is loaded.
   */
  private void loadDjdeFile () throws IOException, SelverixException
  {
    final DebugContext dc = parseBinaryResourceLog;
    
    dc.entry();
    
    DjdeFileValue file = currentPacket.getStatement ().getFile ();

    if (dc.isEnabled(9))
      dc.log(9, "Djde File: " + file.toJslString());
    
    if (file.getFirst () == null && file.getSecond () == null &&
        file.getThird () != null && file.getThird ().equalsIgnoreCase ("C"))
    {
      return;
    }
    else if (file.getFirst () != null && file.getFirst ().equalsIgnoreCase ("END"))
    {
      return;
    }

    inputRecord.readNext ();
        
    boolean startFollowing = true;
   
    if (file.getFirst () == null)
    {
      while (startFollowing)
        startFollowing = loadDjdeTape (file, true);
    }
    else
      loadDjdeTape (file, false);
  }

  /**
   * Loads one labelled resource and returns true, or returns false and hands the record back to
   * the main loop. A label is accepted when the record has exactly 129 bytes left, byte 127 is '*'
   * and the extension is known. The label's 128 bytes plus the data bytes (512 per block) are then
   * read. FNT data becomes a font resource and IMG data an image resource.
   */
  private boolean loadDjdeTape (DjdeFileValue record, boolean mine) throws IOException, SelverixException
  {
    final DebugContext dc = parseSingleBinaryResourceLog;
    
    dc.entry();
    
    String tapeName = null;
    String tapeType = null;
    // The first 128 bytes are read before the record is known to be a label, and FntHeader parses
    // them only to test and name it.
    byte[] pdeData = ((DataRecord)inputRecord).getByteArray (0, 128);
    
    if (dc.isEnabled(9))
    {
      dc.log(9, "Djde File Tape Lebal data : ");
      Debug.dump("Djde File Tape Lebal data : ", 0, pdeData);
    }
    
    FntHeader tapeLabel = new FntHeader (pdeData);
    
    if (dc.isEnabled(9))
    {
      dc.log(9, "tape label comment: " + tapeLabel.getComment ());
      dc.log(9, "tape label name: " + tapeLabel.getName ());
      dc.log(9, "tape label ext: " + tapeLabel.getExtension ());
      dc.log(9, "tape label num of 512 bytes: " + tapeLabel.getBlockCount ());
    }

    // a tape label record is 128 bytes ending with '*' followed by one trailing byte
    if (((DataRecord)inputRecord).getBytesLeft () == 129 && 
        pdeData[127] == 42 && (isKnownTapeType (tapeLabel.getExtension ())))
    {
      ((DataRecord)inputRecord).incrementPosition (128);

      String tapeMode;
      int tapeLength = 0;
      // An empty file clause takes name, type and length entirely from the label. Otherwise the
      // label's name and type are used where the clause's values do not match them.
      if (record.isEmpty ()) 
        {
        tapeName = tapeLabel.getName ();
        tapeType = tapeLabel.getExtension ();
        tapeMode = record.getLeftTag ();
        record.getPageTag ();
        tapeLength = tapeLabel.getBlockCount ();
        }
      else
        {
        if (tapeName != null) 
             tapeName = record.getFirst ();
        if (tapeName == null || ! tapeName.equalsIgnoreCase(tapeLabel.getName ()))
            {
            if (dc.isEnabled(9))
              dc.log(9, "file name ==" + tapeLabel.getName ());
            tapeName = tapeLabel.getName ();
            }
        if (tapeType != null) 
              tapeType = record.getSecond ();
        if (tapeType == null || ! tapeType.equalsIgnoreCase(tapeLabel.getExtension ()))
            {           
            if (dc.isEnabled(9))
              dc.log(9, "file type == " + tapeLabel.getExtension ());
            tapeType = tapeLabel.getExtension ();
            }

        tapeMode = record.getThird ();
        record.getPageTag ();

        // Mode L takes the length from the label's block count. Other modes take it from the
        // clause's line width.
        if (tapeMode.equalsIgnoreCase("L"))
              tapeLength = tapeLabel.getBlockCount ();
        else
              tapeLength = record.getLineWidth ();
        }

      byte[] binaryData = null;
      if (tapeMode.equalsIgnoreCase("C"))
      {
        if (dc.isEnabled(9))
          dc.log(9, "WARNING: our codes doesn't process card-image data yet!  ");
      }
      else
      {
        // Bounds the block count so 512 * n + 128 fits in an int. The largest accepted n is
        // (Integer.MAX_VALUE - 128) / 512.
        if (tapeLength < 0 || tapeLength > (Integer.MAX_VALUE - 128) / 512)
          throw new IOException ("Invalid block count " + tapeLength + " for resource " + tapeName);
        
        binaryData = new byte [512 * tapeLength + 128];
        System.arraycopy(pdeData, 0, binaryData, 0, 128);
        System.arraycopy(readBytes (512 * (tapeLength)), 0, binaryData, 128, 512 * tapeLength);
      }
      // In card-image mode binaryData stays null, so the dump and the resource loading below are
      // skipped for that mode.
      if (dc.isEnabled(9) && binaryData != null)
        Debug.dump("resource data", binaryData.length, binaryData);
    
      if (binaryData != null && tapeType.equalsIgnoreCase("fnt"))
      {
        RecordReader inRecord = new RecordReader ("inLine", binaryData, 0, binaryData.length);
        FntResource fntRes = new FntResource (inRecord, tapeName, true);
        metaParser.getResourceManager ().addFntResource (tapeName, fntRes);
      }
      else if (binaryData != null && tapeType.equalsIgnoreCase("img"))
      {
        MetacodeImageResource imagRes = new MetacodeImageResource (metaParser.getLogger ());
        // The image header starts right after the 128 label bytes and is 512 bytes long. Image
        // data follows it.
        DataRecord headerRecord = new DataRecord (binaryData, 128, 512);      
    
        imagRes.readHeader (headerRecord);
        imagRes.processBytesRange (binaryData, 128+512, binaryData.length - 128 - 512);

        metaParser.getResourceManager ().addImageResource (tapeName, imagRes);
      }
      else
      {
        if (dc.isEnabled(9))
          dc.log(9, "WARNING: our codes doesn't process the type=" + tapeType + "file data yet!  ");
      }
      
      // When loading consecutive resources, the record's single trailing byte is skipped so the
      // next label starts on a fresh record.
      if (((DataRecord)inputRecord).getBytesLeft () == 1 && mine)
        inputRecord.readNext ();

      return true;
    }

    inputRecord.skipNextRead ();
    return false;
  }
  
  /*
    Holds a DJDE graphic together with its image resource so it can be
    placed again on following physical pages.
  */
  private class HeldDjdeGraphic
  {
    /**
     * The DJDE graphic clause, kept together with the resource built from its data, for
     * flushHeldGraphics.
     */
    private DjdeGraphicsValue record;

    private ImgResource resource;

    public HeldDjdeGraphic (DjdeGraphicsValue record, ImgResource resource)
    {
      this.record = record;
      this.resource = resource;
    }
  }    
  
  /**
   * Used only for the front and back side constants, which are compared by identity.
   */
  public static class EnumValue extends EnumerationValue
  {
    EnumValue (int value, String description)
    {
      super (value, description);
    }
  }
}
