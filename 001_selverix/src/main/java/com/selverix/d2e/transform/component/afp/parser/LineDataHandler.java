package com.selverix.d2e.transform.component.afp.parser;

import com.selverix.d2e.transform.common.cc.CcRule;
import com.selverix.d2e.transform.common.cc.CcTableKind;
import com.selverix.d2e.transform.common.TransformException;
import com.selverix.d2e.transform.component.afp.parser.formdef.FormDef;
import com.selverix.d2e.transform.component.afp.parser.linedata.LineData;
import com.selverix.d2e.transform.component.afp.parser.pagedata.DrawItemVector;
import com.selverix.d2e.transform.component.afp.parser.pagedata.PageSegmentRenderer;
import com.selverix.d2e.transform.component.afp.parser.pagedef.DataBlock;
import com.selverix.d2e.transform.component.afp.parser.pagedef.ActionGroup;
import com.selverix.d2e.transform.component.afp.parser.pagedef.EntryArray;
import com.selverix.d2e.transform.component.afp.parser.pagedef.IndexedEntryMap;
import com.selverix.d2e.transform.component.afp.parser.pagedef.LineDescriptor;
import com.selverix.d2e.transform.component.afp.parser.pagedef.MapChangeCondition;
import com.selverix.d2e.transform.component.afp.parser.pagedef.PageDefResource;
import com.selverix.d2e.transform.component.afp.parser.pagedef.PageDefinition;
import com.selverix.d2e.transform.component.afp.parser.parm.ResourceFileDefParm;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.util.ArrayCompare;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.util.ArrayList;

public class LineDataHandler {

  private static final DebugContext ctorDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.daa");

  private static final DebugContext detectCcTableDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.detectCcTable");

  private static final DebugContext processLineDataRecordDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.processLineDataRecord");

  private static final DebugContext lineDataSetupDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.lineDataSetup");

  private static final DebugContext channelSkipDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.channelSkip");

  private static final DebugContext lineSpaceDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.lineSpace");

  private static final DebugContext processBeforeCcDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.processBeforeCc");

  private static final DebugContext processAfterCcDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.processAfterCc");

  private static final DebugContext runAnyCcpTestsDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.runAnyCcpTests");

  private static final DebugContext runCcpTestDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.runCcpTest");

  private static final DebugContext testCurrentActionDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.testCurrentAction");

  private static final DebugContext runAnyChangeCompareDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.runAnyChangeCompare");

  private static final DebugContext switchMapsNowDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.switchMapsNow");

  private static final DebugContext performAfterSubpageActionDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.performAfterSubpageAction");

  private static final DebugContext startPageDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.startPage");

  private static final DebugContext endPageDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.endPage");

  private static final DebugContext flushSubpageToPageDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.flushSubpageToPage");

  private static final DebugContext checkCcpAllowsSpacingDebug =
          Debug.getDC("com.selverix.d2e.transform.component.afp.parser.LineDataHandler.checkCcpAllowsSpacing");

  private LineDescriptor currentLnd;
  private int lndNumber = 1;
  private ArrayList pendingItems;
  private int lastPageKey;
  private ArrayList reprocessQueue;
  private DrawItemVector pageSink;
  private PageState pageState;
  private PageDefResource pageDef;
  private FormDef formDef;
  private boolean pageBreak;
  private ArrayList ccpActions;
  private IndexedEntryMap ccpTable;
  private ByteArrayRange[] byteRanges;
  private boolean pageStarted = false;
  private int recordCount = 0;
  private boolean inhibitFlag = false;
  private int maxChannel = 0;
  private boolean zeroAlignFlag = false;
  private CcTableKind ccTableKind = null;
  private int currentLndIndex;
  private LineDescriptor currentLndState;
  private boolean proceedFlag = true;
  private boolean switchedMapsFlag = false;
  private int lastXPosition;
  private int lastYPosition;


  public LineDescriptor getCurrentLnd() {
    return currentLnd;
  }

  public void setLndState(LineDescriptor lnd, int lndNumber) {
    this.currentLnd = lnd;
    this.lndNumber = lndNumber;
  }

  public int getLndNumber() {
    return lndNumber;
  }

  public void setLndNumber(int number) {
    this.lndNumber = number;
  }

  public LineDataHandler(PageDefResource pageDefResource, FormDef formDef, ResourceFileDefParm parmInfo) {
    DebugContext debug = ctorDebug;
    debug.entry();
    ccpActions = new ArrayList(5);
    pageDef = pageDefResource;
    ccpTable = pageDefResource.getLayout();
    this.formDef = formDef;
    byteRanges = new ByteArrayRange[ccpTable.getCount()];
    pendingItems = new ArrayList(100);
    reprocessQueue = new ArrayList(100);
    inhibitFlag = ((AfpParserParmHandler) parmInfo).getCc();
    maxChannel = ((AfpParserParmHandler) parmInfo).getLineDataOffsetShift();
    zeroAlignFlag = ((AfpParserParmHandler) parmInfo).getTrc();
    debug.exit();
  }


  /**
   * Main method for this class.  Performs any map switches still queued,
   * sets up the line data for the page, then processes the queued records
   * again until one of them causes a page break.
   *
   * @param pageSink  object in which to place the completed subpage
   * @param pageState object containing all of the important page attributes
   * @return true if a page break was reached
   * @throws TransformException if the page state has no datamap
   */
  public boolean processPage(DrawItemVector pageSink, PageState pageState) throws TransformException {
    LineData record;
    DebugContext debug = startPageDebug;
    debug.entry();
    int indent = 0;
    boolean pageBreakHit = false;
    this.pageSink = pageSink;
    this.pageState = pageState;
    PageSegmentRenderer genericItem;
    lastXPosition = 0;
    lastYPosition = 0;
    
    // perform the map switches requested before the previous page break
    while (!ccpActions.isEmpty()) {
      performSwitchActions((MapChangeCondition)ccpActions.remove(0), indent);
    }

    // With constant forms, no line data is set up and a page break is reported right away.
    if (!pageState.getMedmapState().isConstantFormsOnly()) {
      setupLineData();
      // Only LineData items are processed again. Other items go straight back to the pending list.
      // Processing stops at the first record that breaks the page, and the rest of the queue is
      // left for the next page.
      while (!reprocessQueue.isEmpty()) {
        genericItem = (PageSegmentRenderer)reprocessQueue.remove(0);
        if (genericItem instanceof LineData) {
          record = (LineData)genericItem;
          if (debug.isEnabled(9, indent)) {
            debug.log(9, indent, "Reprocessing LineData record, text=" +
                    (record.getRecordData() == null ? "null" : "<" +
                    Translate.bytesToString(Translate.E2A, record.getRecordData()) + ">"));
          }
          processRecord(record);
          if (pageBreak) {
            pageBreakHit = true;
            break;
          }
        }
        else {
          pendingItems.add(genericItem);
        }
      }
    }
    else {
      debug.log(1, indent, "Switching maps found a constant forms page!");
      pageBreakHit = true;
    }
    debug.exit();
    return pageBreakHit;
  }

  /**
   * Method called for each record to be processed that is of type "linedata".
   * An order of operations is further broken down and performed here
   * (spacing, page break requests, checks of CCT text, etc.), then delegated
   * to various other methods.
   *
   * @param lineData the LineData record to process
   * @return true if the record caused a page break
   * @throws TransformException if reprocessing the page fails
   */
  public boolean processRecord(LineData lineData) throws TransformException {
    DebugContext debug = processLineDataRecordDebug;
    debug.entry();
    int indent = 0;
    CcRule ccRule = lineData.getCcTable();
    pageBreak = false;

    // Take care of some beginning record record formatting before checking any ccTable actions
    spaceBeforeCc(ccRule, pageState.getDatamap().getDataInfo(), indent);

    checkSpacingChange(lineData, indent);

    if (!pageBreak) {

      // check any conditional processing chain (repetitive may be multiple chains) in datamap
      runCcpChain(lineData, pageState.getDatamap().getDataInfo(), indent);
      
      // The order matters here. A timing-2 switch is checked before a timing-1 new page, and only
      // one of them is handled per record. ccpActions is not cleared here; processPage empties it
      // when it performs the queued switches.
      boolean handled = handleSwitchAction(lineData, indent);
      if (!handled) {
        handled = handleNewPageAction(lineData);
      }
      
      // If a spacing step broke the page, the Lnd state is saved and the record is put at the
      // front of the reprocess queue. The next page then restarts with this record.
      if (!handled) {
        if (pageBreak) {
          // This saves the Lnd that the before-spacing reached. The next call to setupLineData
          // resumes from it.
          setLndState(currentLndState, currentLndIndex);
          proceedFlag = isReprocessSpacing();
          reprocessQueue.add(0, lineData);
        }
        else {
          // The Lnd context is attached to the record before it is queued. This gives the record
          // the Lnd reached by the before-spacing together with the position that spacing
          // computed.
          lineData.setLndContext(currentLndState, currentLndIndex, pageState.getDatamap().getDataInfo(), 
              lastXPosition, lastYPosition);          
          pendingItems.add(lineData);
          recordCount++;
          // A timing-129 action breaks the page after this record has been kept. In that case the
          // record is not reprocessed.
          checkPageBreakAction(lineData);

          // After-spacing runs after the record has been added. Any page break it raises applies
          // to the records that follow.
          spaceAfterCc(ccRule, pageState.getDatamap().getDataInfo(), indent);
          lineData.setEndPosition(lastXPosition, lastYPosition, currentLndState.getXifPrintDir());

          if (pageBreak) {
          }
        }
      }      
    }
    debug.exit();
    return pageBreak;
  }

  /**
   * Loops through all Lnd & Ccp records related to this Lnd and runs any
   * active Ccp chains.
   *
   * @param lineData the LineData record to process
   * @param entries  the datamap's data records
   * @param indent   desired debug indentation level
   */
  private void runCcpChain(LineData lineData, EntryArray entries, int indent) {
    LineDescriptor lnd;
    int condProcLnd;
    int ccpLoops = 0;
    int lndLoops = 0;
    ActionGroup ccp;
    int nextId;
    DebugContext debug = runAnyCcpTestsDebug;
    debug.entry();
    boolean matched = false;
    condProcLnd = currentLndState.getCondProcLnd();
    // Walks the chain of Lnds that have conditional processing, starting from the current Lnd. A
    // condProcLnd of 0 ends the chain. The first Ccp that matches stops both this walk and the Ccp
    // walk below.
    while (condProcLnd != 0 && !matched) {
      lnd = entries.getItem(condProcLnd);
      if (lnd.isCondProcActive()) {
        AfpParserLogicHitList.recorderTesting.track();
        int ccpId = lnd.getCcpId();
        ccp = ccpTable.getEntry(ccpId);
        matched = runCcp(ccp, lnd, lineData, indent);
        // Follows nextId links through the Ccp table until a Ccp matches or nextId is 0 or less.
        // The 500 limit guards against links that loop back on themselves; the Lnd walk below has
        // the same limit.
        do {
          if (ccp.getNextId() > 0 && !matched) {
            nextId = ccp.getNextId();
            ccp = ccpTable.getEntry(nextId);
            matched = runCcp(ccp, lnd, lineData, indent);

            if (++ccpLoops > 500) {
              debug.log(1, indent, "Infinite loop detected! breaking!! (Revolving Ccp chain)");
              break;
            }
          }
          else {
            break;
          }
        }
        while (true);
      }
      else {
        debug.log(1, "Conditional processing flag is not on!");
      }

      if (debug.isEnabled(5, indent)) {
      }
      condProcLnd = lnd.getCondProcLnd();
      if (++lndLoops > 500) {
        debug.log(1, indent, "Infinite loop detected! breaking!! (Revolving Lnd chain)");
        break;
      }
    }
    debug.exit();
  }

  /**
   * Loops through and tests the actions contained within a Ccp, and runs the
   * corresponding ccProcessing, and model switch add requests.
   *
   * @param ccp      object containing one or more action to test
   * @param lnd            corresponding to the Ccp group
   * @param lineData       record being processed
   * @param indent         desired level of debug indentation
   * @return       true if the comparison is true to perform any actions
   */
  private boolean runCcp(ActionGroup ccp, LineDescriptor lnd, LineData lineData, int indent) {
    DebugContext debug = runCcpTestDebug;
    debug.entry();
    boolean ignoreAction = false;
    if (debug.isEnabled(9, indent)) {
      debug.log(9, indent, "Processing CCP: " + ccp.toString());
    }
    MapChangeCondition[] actions = ccp.getActions();
    boolean testResult = false;

    // Only the first action whose test passes is used. Later actions in the same Ccp are never
    // tested.
    for (int i = 0; i < actions.length; ++i) {
      MapChangeCondition action = actions[i];
      testResult = testCcpAction(action, lnd, lineData, indent);
      // An action counts as a switch when it has either a datamap action or a medmap action. Only
      // switch actions are put into ccpActions.
      boolean isSwitchAction =
          !(action.getDatamapAction() == 0 && action.getMedmapAction() == 0);
      // Once the maps have been switched at the start of this subpage, another timing-2 switch
      // would requeue the same records a second time. Such an action still counts as a match, but
      // it is not queued. flushPending clears the flag.
      if (switchedMapsFlag && testResult &&
          action.getTiming() == 2 && isSwitchAction) {
        debug.log(1, indent, "!!! Already switched maps at the beginning of this subpage, action is being ignored !!!");
        ignoreAction = true;
      }
      if (testResult && isSwitchAction && ignoreAction == false) {
        ccpActions.add(action);
      }
      if (testResult) {
        break;
      }
    }
    debug.exit(testResult);
    return testResult;
  }

  /**
   * Actually test the conditions and process respective action.
   *
   * @param action    Ccp action object to test
   * @param lnd       Lnd object corresponding to this record and action
   * @param lineData  current record being processed
   * @param indent    appropriate debug indent level
   * @return true if the test is passed
   */
  private boolean testCcpAction(MapChangeCondition action, LineDescriptor lnd, 
      LineData lineData, int indent) {
    DebugContext debug = testCurrentActionDebug;
    debug.entry();
    int startOffset = 0;
    boolean comparisonResult = false;
    String comparisonType = "";
    byte[] subpageData;
    subpageData = lineData.getRecordData();
    // if there is no data, then we can't compare it to anything else
    // except "always"
    if (subpageData == null) {
      // Without record data, only comparison 7 can pass. Every other comparison type is false.
      if (action.getComparison() == 7) {
        // shortcut to a true result- always bypasses result
        AfpParserLogicHitList.recorderAlwaysNoData.track();
        debug.log(5, indent, "No data to compare but comparison type is \"Always\", result=true");
        comparisonResult = true;
      }
      else {
        debug.log(5, indent, "No data to compare, result=false");
      }
    }
    else {
      // All comparisons read byteLength bytes of the record starting at the Lnd's data offset.
      // They are compared with the comparison string starting at index 0.
      startOffset = lnd.getDataOffset();
      int byteLength = lnd.getDataLengthFor(subpageData);
      byte[] ccpCompareBytes = action.getComparisonString();
      // The comparison codes are 0 any change, 1 equal, 2 less, 3 less or equal, 4 greater, 5
      // greater or equal, 6 not equal and 7 always. Any other code gives false.
      switch (action.getComparison()) {
        case 0:
          comparisonType = "Any change";
          comparisonResult = runAnyChangeCompare(action, lineData, startOffset, byteLength, indent);
          break;
        case 1:
          comparisonType = "Equal to";
          comparisonResult = ArrayCompare.equals(subpageData, startOffset, ccpCompareBytes,
              0, byteLength);
          break;
        case 2:
          comparisonType = "Less than";
          comparisonResult = ArrayCompare.lessThan(subpageData, startOffset, ccpCompareBytes,
              0, byteLength);
          break;
        case 3:
          comparisonType = "Equal to or less than";
          comparisonResult =
              ArrayCompare.equals(subpageData, startOffset, ccpCompareBytes, 0, byteLength) ||
              ArrayCompare.lessThan(subpageData, startOffset, ccpCompareBytes,
              0, byteLength);
          break;
        case 4:
          comparisonType = "Greater than";
          comparisonResult = ArrayCompare.greaterThan(subpageData, startOffset,
              ccpCompareBytes, 0, byteLength);
          break;
        case 5:
          comparisonType = "Equal to or greater than";
          comparisonResult =
              ArrayCompare.equals(subpageData, startOffset, ccpCompareBytes, 0, byteLength) ||
              ArrayCompare.greaterThan(subpageData, startOffset, ccpCompareBytes,
              0, byteLength);
          break;
        case 6:
          comparisonType = "Not equal to";
          comparisonResult = !ArrayCompare.equals(subpageData, startOffset,
              ccpCompareBytes, 0, byteLength);
          break;
        case 7:
          comparisonType = "Always";
          // shortcut to a true result- always bypasses result
          comparisonResult = true;
          break;
        default:
          comparisonType = "Unknown!";
          comparisonResult = false;
          break;
      }
      if (debug.isEnabled(9, indent)) {
        String compString = Translate.bytesToString(Translate.E2A, action.getComparisonString());
        String origString = Translate.bytesToString(Translate.E2A, subpageData, startOffset,
            byteLength);

        debug.log(9, indent, "Comparison type=\"" + comparisonType + "\", " +
            "original string=\"" + origString + "\", comparison string=\"" +
            compString + "\", result=" + (comparisonResult ? "true" : "false"));
      }
    }

    debug.exit(comparisonResult);
    return comparisonResult;
  }

  /**
   * Do the comparison for the special anyChange condition.  For each
   * comparison, it stores the old string into a saved object, then compares
   * the new string for inequality.  If the two are different, the test passes.
   *
   * @param action - Ccp action object to test
   * @param lineData - current subpage record being processed
   * @param startOffset - starting byte in the record
   * @param byteLength - number of bytes to compare
   * @param indent - appropriate debug indent level
   * @return true if text has changed
   */
  private boolean runAnyChangeCompare(MapChangeCondition action, LineData lineData,
                                      int startOffset, int byteLength, int indent) {
    DebugContext debug = runAnyChangeCompareDebug;
    debug.entry();
    ByteArrayRange byteRange;
    boolean comparisonResult = false;
    int ccpIndex = 0;

    // Get the index of the Ccp, which is also the array index
    // that will be used to store the byte array for later comparison.
    ccpIndex = action.getAnyChangeIndex();

    // If this is the 1st time for this comparison, then just store
    // the byte array in the new array slot
    if ((byteRange = byteRanges[ccpIndex]) == null) {
      comparisonResult = false; // first test is false
      debug.log(5, indent, "First try, no previous value to compare to, test is FALSE");
      byteRange = byteRanges[ccpIndex] = new ByteArrayRange(lineData.getRecordData(),
          startOffset, byteLength);
    }
    // Else, compare the previous string with the current one
    else if (byteLength != ByteArrayRange.getLength(byteRange)) {
      // if the lengths are unequal, then the fields must be within different records,
      // and therefore the AnyChange tracking should not continue from the
      // previous values
      if (debug.isEnabled(1, indent)) {
        debug.log(1, indent, "!!! Field is outside the boundary of the current record !!!");
      }
      comparisonResult = false;
    }
    else {
      comparisonResult = !ArrayCompare.equals(lineData.getRecordData(), startOffset,
          ByteArrayRange.getBytes(byteRange), ByteArrayRange.getOffset(byteRange), byteLength);
      if (debug.isEnabled(5, indent)) {
        debug.log(5, indent, "AnyChange compare " + (comparisonResult ? "PASSED" : "FAILED") +
            " comparing last string \"" +
            Translate.bytesToString(
              Translate.E2A, ByteArrayRange.getBytes(byteRange), startOffset, byteLength) +
            "\" with new string \"" +
            Translate.bytesToString(
                Translate.E2A, lineData.getRecordData(), startOffset, byteLength) + "\"");
      }
      // The stored value is replaced only when the test passes. Equal records leave the earlier
      // value in place, so it stays the reference point for later comparisons.
      if (comparisonResult) {
        ByteArrayRange.setBytes(byteRange, lineData.getRecordData());
        ByteArrayRange.setOffset(byteRange, startOffset);
        ByteArrayRange.setLength(byteRange, byteLength);
      }
    }
    debug.exit(comparisonResult);
    return comparisonResult;
  }

  /**
   * Detects if there is an action that explicitly calls for a pagebreak.
   * This carries more weight than all other actions, so the pagebreak
   * overrides all.
   *
   * @param lineData record being processed
   */
  private void checkPageBreakAction(LineData lineData) {

    for (int i = 0; i < ccpActions.size(); i++) {
      MapChangeCondition action = (MapChangeCondition)ccpActions.get(i);
      if (action.getTiming() == 129) {
        pageBreak = true;
      }
    }
  }

  /**
   * Detects an action with timing 1; flushes the pending items and queues
   * the record again so it starts a new page.
   *
   * @param lineData record being processed
   * @return true if an action was detected
   */
  private boolean handleNewPageAction(LineData lineData) throws TransformException{
    boolean result = false;
    int ccpActionCount = ccpActions.size();
    for (int i = 0; i < ccpActionCount; i++) {
      MapChangeCondition action = (MapChangeCondition)ccpActions.get(i);
      if (action.getTiming() == 1) {
        result = true;
        flushPending();
        reprocessQueue.add(lineData);
        
        // break the page if it already holds items, otherwise restart the page
        if (pageSink.getItemCount() > 0) {
          pageBreak = true;                  
        }
        else {
          AfpParserLogicHitList.recorderMapSwitchNoBreak.track();
          processPage(pageSink, pageState);
        }
        break;
      }
    }

    return result;
  }

  /**
   * Detects an action with timing 2; queues the pending items and the record
   * again so they are processed under the switched maps.
   *
   * @param lineData record being processed
   * @param indent   desired level of debug indentation
   * @return true if an action was detected
   */
  private boolean handleSwitchAction(LineData lineData, int indent) throws TransformException{
    boolean result = false;

    int switchIndex = 0;
    int priority = 0;

    int ccpActionCount = ccpActions.size();
    for (int i = 0; i < ccpActionCount; i++) {
      MapChangeCondition action = (MapChangeCondition)ccpActions.get(i);
      if (action.getTiming() == 2) {
        result = true;

        // The pending items are moved ahead of the record so they get laid out again under the new
        // maps. Unlike timing 1, nothing is flushed to the sink.
        reprocessQueue.addAll(pendingItems);
        reprocessQueue.add(lineData);
        pendingItems.clear();
        
        // break the page if it already holds items, otherwise restart the page
        if (pageSink.getItemCount() > 0) {
          pageBreak = true;
        }
        else {
          // The flag is set before the recursive call, so that a timing-2 switch on the requeued
          // record is ignored (see runCcp).
          switchedMapsFlag = true;
          processPage(pageSink, pageState);
        }
        break;
      }
    }
    return result;
  }

  /**
   * Tests whether the action switches the datamap by name, to the first
   * or to the next datamap.
   *
   * @param action action to test
   * @return true if the action switches the datamap
   */
  private boolean isSpacingAction(MapChangeCondition action) {
    boolean result = false;
    if (action.getDatamapAction() == 2 ||
        action.getDatamapAction() == 3 ||
        action.getDatamapAction() == 4) {
      result = true;
    }
    return result;
  }

  /**
   * Performs the actual switching actions for the PageState object.
   *
   * @param action    Action object containing the mapswitching actions
   * @param indent    desired level of debug indentation
   */
  private void performSwitchActions(MapChangeCondition action, int indent) throws TransformException{
    DebugContext debug = switchMapsNowDebug;
    debug.entry();

    if (debug.isEnabled(5, indent)) {
      debug.log(5, indent, "Performing switch for this CcpAction: " + action);
    }
    boolean datamapSwitched = false;
    boolean medmapSwitched = false;

    switch (action.getDatamapAction()) {
      case 0:
        // no action
        break;
      case 1:
        // Current
        datamapSwitched = true;
        
        break;
      case 2:
        // by name
        pageState.switchDatamap(pageDef.getMaps().findEntry(action.getDatamapName()),
            "Ccp-switch-to-" + action.getDatamapName());
        datamapSwitched = true;
        clearChangeRanges();
        
        break;
      case 3:
        // First
        pageState.switchDatamap(pageDef.getMaps().first(), "Ccp-switch-first");
        datamapSwitched = true;
        clearChangeRanges();
        
        break;
      case 4:
        // Next  
        pageState.switchDatamap(pageDef.getMaps().next(pageState.getDatamap()), "Ccp-switch-next");
        datamapSwitched = true;
        clearChangeRanges();
        
        break;
    }

    switch (action.getMedmapAction()) {
      case 0:
        // no action
        break;
      case 1:
        // current
        medmapSwitched = true;
        
        break;
      case 2:
        // by name
        pageState.switchMedmap(formDef.getMapTable().findByName(action.getMedmapName()),
            "Ccp-switch-to-" + action.getMedmapName());
        // Each medmap switch also resets the medmap state to its defaults.
        pageState.createDefaultMedmapState();
        medmapSwitched = true;
        
        break;
      case 3:
        // first
        pageState.switchMedmap(formDef.getMapTable().getFirst(), "Ccp-switch-first");
        pageState.createDefaultMedmapState();
        medmapSwitched = true;
        
        break;
      case 4:
        // next
        pageState.switchMedmap(formDef.getMapTable().getNext(pageState.getMedmap()), "Ccp-switch-next");
        pageState.createDefaultMedmapState();
        medmapSwitched = true;        
        
        break;
    }
    // A switch of either kind, including a switch to the "current" map, breaks the page if
    // anything is already placed or pending. It always restarts layout at Lnd 1 of the current
    // datamap.
    if ((datamapSwitched || medmapSwitched)) {
      if ((pageSink.getItemCount() > 0) || (pendingItems.size() > 0)) {
        pageBreak = true;
      }
      
      currentLndIndex = 1;
      currentLndState = pageState.getDatamap().getDataInfo().getItem(1);    
      setLndState(currentLndState, currentLndIndex);
      
    }

    debug.exit();
    return;
  }

  /**
   * Forgets all values stored for AnyChange comparisons.
   */
  private void clearChangeRanges() {
    for (int i = 0; i < byteRanges.length; i++) {
      byteRanges[i] = null;
    }
  }

  /**
   * Detect any action in the list that is flagged as an "AfterSubpage" action
   * requiring an invocation to the "End Subpage Immediately" function.
   * If one is found, all actions with timing 2 are removed.
   *
   * @param indent desired level of debug indentation
   * @return true if an "AfterSubpage" action was found
   */
  private boolean handleSubpageAction(int indent) throws TransformException{
    DebugContext debug = performAfterSubpageActionDebug;
    debug.entry();
    boolean result = false;
    boolean subpageChangeFound = false;

    int ccpActionCount = ccpActions.size();
    for (int i = 0; i < ccpActionCount; i++) {
      MapChangeCondition action = (MapChangeCondition)ccpActions.get(i);
      if (action.getTiming() == 130) {
        subpageChangeFound = true;
        result = true;
      }
    }

    // When the subpage has ended, queued timing-2 switches are dropped. The loop runs backwards so
    // that removals do not shift the indexes still to be visited.
    if (subpageChangeFound) {
      for (int i = ccpActionCount - 1; i >= 0; i--) {
        MapChangeCondition action = (MapChangeCondition)ccpActions.get(i);
        if (action.getTiming() == 2) {
          ccpActions.remove(i);
        }
      }
    }
    debug.exit(result);
    return result;
  }

  /**
   * Flushes the pending items when the subpage changed or a page break was
   * requested, and queues the record again if the page has to break.
   *
   * @param lineData record being processed
   * @param indent   desired level of debug indentation
   */
  private void checkSpacingChange(LineData lineData, int indent) throws TransformException{

    // A subpage change or a break left over from spacing flushes the pending items first. The
    // record is then put back at the front of the queue so that it starts the next page.
    boolean needsNewPage = detectFormChange();
    if (pageBreak || needsNewPage) {
      flushPending();
      boolean subpageChangeFound = false;
      if (needsNewPage) {
        subpageChangeFound = handleSubpageAction(indent);
      }
      // After a subpage end, proceedFlag decides whether before-spacing runs again on
      // reprocessing. After a plain break it is set to false, so the requeued record's
      // before-spacing is skipped once.
      if (subpageChangeFound) {
        pageBreak = true;
        proceedFlag = isReprocessSpacing();
      }
      else if (pageBreak) {
        proceedFlag = false;
      }
      if (pageBreak) {
        setLndState(currentLndState, currentLndIndex);
        reprocessQueue.add(0, lineData);
      }

    }
  }

  /**
   * Used together with special conditions when reprocessing a line
   * after a pagebreak.
   *
   * @return true if the line requires spacing processing
   */
  private boolean isReprocessSpacing() {
    DebugContext debug = checkCcpAllowsSpacingDebug;
    debug.entry();
    boolean result = false;

    // Conditional processing is active on the current Lnd and the Cc table is ANSI
    if (currentLndState.isCondProcActive() && ccTableKind == CcTableKind.ANSI) {
      debug.log(1, "!!! May have to reprocess spacing on next page !!!");
    }
    debug.exit();
    return result;
  }

  /**
   * Processes the spacing action indicated by the Ccp prior to the line being
   * printed.
   *
   * @param ccRule   detected by the LineData record indicating formatting
   * @param entries  location to start looking for destination Lnd
   * @param indent   desired level of debug indentation
   */
  private void spaceBeforeCc(CcRule ccRule, EntryArray entries, int indent) {
    DebugContext debug = processBeforeCcDebug;
    debug.entry();

    // A false proceedFlag skips the spacing exactly once and then resets itself, so the record
    // that was requeued is not spaced a second time.
    if (proceedFlag) {
      if (ccRule.beforeSkipChannels) {
        debug.log(5, indent, "Skipping channels before printing");
        skipChannels(ccRule.beforeAmt, entries, indent);
      }
      else {
        spaceLines(ccRule.beforeAmt, entries, indent);
      }
      updatePosition();
    }
    else {
      proceedFlag = true;
    }
    debug.exit();
    return;
  }

  /**
   * Processes the spacing action indicated by the Ccp after the line is
   * printed.
   *
   * @param ccRule   detected by the LineData record {overprint, skip, space}
   * @param entries  location to start looking for destination Lnd
   * @param indent   desired level of debug indentation
   */
  private void spaceAfterCc(CcRule ccRule, EntryArray entries, int indent) {
    DebugContext debug = processAfterCcDebug;
    debug.entry();
    if (ccRule.afterSkipChannels) {
      skipChannels(ccRule.afterAmt, entries, indent);
    }
    else {
      spaceLines(ccRule.afterAmt, entries, indent);
    }
    updatePosition();

    debug.exit();
  }

  /**
   * Sets up any information needed about the current subpage to begin
   * processing this text.  Primarily sets current LndDescriptor to use as
   * the basis of all formatting.
   */
  private void setupLineData() throws TransformException{
    DebugContext debug = lineDataSetupDebug;
    debug.entry();

    PageDefinition pageDefinition = pageState.getDatamap();
    if (pageDefinition == null) {
      throw new TransformException("No Datamap found in PageState");
    }

    // Setting lastPageKey to -1 makes detectFormChange record the first subpage id of the page
    // without reporting a change.
    lastPageKey = -1;
    // The handoff Lnd set before the break is taken once and then cleared back to (null, 1). When
    // there is none, layout starts at Lnd 1 of the datamap.
    currentLndState = currentLnd;
    currentLndIndex = lndNumber;
    setLndState(null, 1);
    if (currentLndState == null) {
      currentLndState = pageDefinition.getDataInfo().getItem(1);
      currentLndIndex = 1;
    }
    recordCount = 0;
    pageStarted = true;

    debug.log(5, "Line data setup complete.");
    debug.exit();

  }

  /**
   * A skip channel request tells the formatter to move to a certain printer
   * channel, not to the next channel.  This method scans for that particular
   * channel and moves to the Lnd that defines the channel.  If the requested
   * channel is not found, then it defaults to the spacing Lnd of the
   * starting Lnd.
   *
   * @param channel   requested channel to be printed to
   * @param entries   location to start looking for destination Lnd
   * @param indent    desired level of debug indentation
   */
  private void skipChannels(int channel, EntryArray entries, int indent) {
    DebugContext debug = channelSkipDebug;
    debug.entry();

    StringBuffer buf = null;
    LineDescriptor oldLnd = currentLndState;
    boolean found = false;

    // On the first record of the subpage (recordCount is 0) a skip to
    // channel 1 is not performed
    if (recordCount != 0 || channel != 1) {
      if (debug.isEnabled(9, indent)) {
        debug.log(9, indent, "Skipping from channel " + currentLndState.getChannel() +
            " to channel " + channel);
      }
      if (debug.isEnabled(9, indent)) {
        buf = new StringBuffer();
        buf.append("Starting Lnd = ");
        buf.append(currentLndIndex);
        buf.append(", Lnd(s) skipped through:");
      }
      // At most entries.size() steps are taken along the skipping-Lnd chain, so a channel that is
      // never reached cannot loop forever. Passing an end-page-if-skip Lnd on the way marks a
      // break.
      for (int i = 0; i < entries.size(); i++) {
        if (currentLndState.isEndPageIfSkip()) {
          pageBreak = true;
        }
        currentLndIndex = currentLndState.getSkippingLnd();
        currentLndState = entries.getItem(currentLndIndex);
        if (debug.isEnabled(9, indent)) {
          buf.append(" ");
          buf.append(currentLndIndex);
        }
        if (currentLndState.getChannel() == channel) {
          found = true;
          break;
        }
      }
      if (debug.isEnabled(9, indent)) {
        // check exit condition:
        if (pageBreak) {
          buf.append(" - Page Break");
        }
        debug.log(9, indent, buf.toString());
      }
      // If the channel is not found, the skip is replaced by one space from the starting Lnd. Any
      // break noted during the search is discarded, and only that spacing Lnd's end-page-if-space
      // flag counts.
      if (!found) {
        AfpParserLogicHitList.recorderSkipToMissingChannel.track();
        if (debug.isEnabled(5, indent)) {
          debug.log(5, indent, "Channel " + channel + " not found--" +
              "Defaulting to spacing Lnd #" + oldLnd.getSpacingLnd());
        }
        currentLndIndex = oldLnd.getSpacingLnd();
        currentLndState = entries.getItem(currentLndIndex);
        pageBreak = false;
        if (currentLndState.isEndPageIfSpace()) {
          pageBreak = true;
        }
      }
    }
    else {
      // not skipping; break the page only if it already holds items
      if (pageSink.getItemCount() != 0) {
        pageBreak = true;
      }
      debug.log(5, indent, "Not skipping on first record");
    }
    debug.exit();
  }

  /**
   * Moves onto a line descriptor that indicates spacing, then evaluates that
   * line's action(s).
   *
   * @param lines    number of lines to move according to the Ccp cccValue
   * @param entries  location to start looking for destination Lnd
   * @param indent   desired level of debug indentation
   */
  private void spaceLines(int lines, EntryArray entries, int indent) {
    DebugContext debug = lineSpaceDebug;
    debug.entry();

    StringBuffer buf = null;

    if (debug.isEnabled(9, indent)) {
      debug.log(9, indent, "Spacing " + lines + " line(s)");
    }
    if (debug.isEnabled(9, indent)) {
      buf = new StringBuffer();
      buf.append("Starting Lnd = ");
      buf.append(currentLndIndex);
      buf.append(", Lnd(s) spaced through: ");
    }
    // A count of 0 or less does not move at all. Each step checks the flag on the Lnd being left
    // before following its spacing link.
    for (int i = 0; i < lines; i++) {
      // If EndPageIfSpace set in this Lnd and there has been any real subpage data in current subpage,
      // then call it a pagebreak
      if (currentLndState.isEndPageIfSpace()) {        
        // The break is suppressed while nothing has been placed or pended yet, so an empty page is
        // never ended.
        if (!((pageSink.getItemCount() == 0) && (pendingItems.size() == 0))) {
          pageBreak = true;
        }
        else {
          debug.log(5, indent, "Not ending page on first record");          
        }
      }
      
      currentLndIndex = currentLndState.getSpacingLnd();
      currentLndState = entries.getItem(currentLndIndex);
      if (debug.isEnabled(9, indent)) {
        buf.append(currentLndIndex);
        buf.append(" ");
        if (pageBreak) {
          buf.append("- Page Break! ");
        }
      }
    }
    
    if (debug.isEnabled(9, indent)) {
      debug.log(9, indent, buf.toString());
    }
    
    debug.exit();
  }

  /**
   * Detects whether the Cc byte belongs to the ANSI or the IBM/machine
   * Cc table, using ANSI as the default.
   *
   * @param ccByte Cc byte to match
   */
  private void detectCcTable(int ccByte) {
    DebugContext debug = detectCcTableDebug;
    debug.entry();

    CcRule nullAnsiRule = CcTableKind.ANSI.getDefaultProperties();
    CcRule ansiRule = CcTableKind.ANSI.getRule((byte) ccByte);
    CcRule nullIbmRule = CcTableKind.IBM.getDefaultProperties();
    CcRule ibmRule = CcTableKind.IBM.getRule((byte) ccByte);

    // ANSI is tried first, so a byte that has a rule in both tables is read as ANSI. A byte with
    // no rule in either table also falls back to ANSI.
    if (!ansiRule.sameAs(nullAnsiRule)) {
      ccTableKind = CcTableKind.ANSI;
      if (debug.isEnabled(5)) {
        debug.log(5, "Using Ansi CC table, matched Cc byte " +
            Translate.intToHexString(ccByte) + " to " + ansiRule.toString());
      }
    }
    else if (!ibmRule.sameAs(nullIbmRule)) {
      ccTableKind = CcTableKind.IBM;
      if (debug.isEnabled(5)) {
        debug.log(5, "Using Ibm/Machine CC table, matched Cc byte " +
            Translate.intToHexString(ccByte) + " to " + ibmRule.toString());
      }
    }
    else {
      AfpParserLogicHitList.recorderCcMismatch.track();
      ccTableKind = CcTableKind.ANSI;
      if (debug.isEnabled(1)) {
        debug.log(1, "Cc value " + Translate.intToHexString(ccByte) +
            " could not be matched to a valid Ansi or Ibm Cc. Using Ansi " +
            " Cc table as a default.");
      }
    }
    debug.exit();
  }

  /**
   * Accessor for use with methods/classes that need to know whether this
   * document appears to be ANSI or IBM
   *
   * @return the detected Cc table, or null if not detected yet
   */
  public CcTableKind getCcTableKind() {
    return ccTableKind;
  }

  /**
   * Determines whether the subpage id of the current Lnd changed since the
   * last check.
   *
   * @return true if the subpage id changed
   */
  private boolean detectFormChange() {
    boolean result = false;
    // check if subpage ID# has changed since last LND
    if (lastPageKey == -1) {
      lastPageKey = currentLndState.getSubpageId();
    }
    else if (currentLndState.getSubpageId() != lastPageKey) {
      result = true;
      lastPageKey = currentLndState.getSubpageId();
    }
    return result;
  }

  /**
   * Moves the current subpage's pending items into the page sink.
   */
  private void flushPending() {
    DebugContext debug = flushSubpageToPageDebug;
    debug.entry();
    int indent = 0;

    if (debug.isEnabled(5, indent)) {
      debug.log(5, indent, pendingItems.isEmpty() ? "No items to flush." :
          "Flushing " + pendingItems.size() + " items.");
    }

    // Flushing ends the subpage, so the guard against switching twice is cleared as well.
    switchedMapsFlag = false;

    if (!pendingItems.isEmpty()) {
      pageSink.addAllItems(pendingItems);
      pendingItems.clear();
    }

    debug.exit();
    return;

  }

  public void endPage() {
    DebugContext debug = endPageDebug;
    debug.entry();
    flushPending();
    pageStarted = false;
    debug.exit();
  }

  /**
   * Adds the passed record to the current pending items.
   *
   * @param record current record
   */
  public void addPendingRecord(PageSegmentRenderer record) {
    pendingItems.add(record);
  }


  public DataBlock getSubpageMap() {
    return pageState.getDatamap().getDataBlock();
  }

  public boolean getInhibitFlag() {
    return inhibitFlag;
  }


  public int getMaxChannel() {
    return maxChannel;
  }


  public boolean getZeroAlignFlag() {
    return zeroAlignFlag;
  }

  public CcRule getCcRule(int ccByte) {
    // The table is fixed by the first Cc byte seen and is never detected again for later bytes.
    if (ccTableKind == null) {
      detectCcTable(ccByte);
    }
    return ccTableKind.getRule((byte) ccByte);
  }

  public CcRule getDefaultCcRule() {
    return CcTableKind.IBM.getDefaultProperties();
  }


  public boolean hasReprocessQueue() {
    return reprocessQueue.size() > 0;
  }


  public boolean hasSwitchAction() {
    boolean result = false;
    for (int i = 0; i < ccpActions.size(); i++) {
      MapChangeCondition action = (MapChangeCondition)ccpActions.get(i);
      int medmapAction = action.getMedmapAction();
      // Only medmap actions 2, 3 and 4 count as switches. Action 1, "current", does not.
      if (medmapAction == 3 || medmapAction == 2 || medmapAction == 4) {
        result = true;
        break;
      }
    }
    return result;
  }
  
  /**
   * Private helper class to track active ranges that may be targeted
   * by AnyChange comparisons
   */
  private class ByteArrayRange {
    private final LineDataHandler owner;
    private byte[] bytes;
    private int offset;
    private int length;

    private ByteArrayRange(byte bytes[], int offset, int length) {
      this.owner = LineDataHandler.this;
      this.bytes = bytes;
      this.offset = offset;
      this.length = length;
    }
    
    static int getLength(ByteArrayRange byteArrayRange) {
      return byteArrayRange.length;
    }
    
    static byte[] getBytes(ByteArrayRange byteArrayRange) {
      return byteArrayRange.bytes;
    }
   
    static int getOffset(ByteArrayRange byteArrayRange) {
      return byteArrayRange.offset;
    }

    static byte[] setBytes(ByteArrayRange byteArrayRange, byte[] bytes) {
      return byteArrayRange.bytes = bytes;
    }

    static int setOffset(ByteArrayRange byteArrayRange, int offset) {
      return byteArrayRange.offset = offset;
    }

    static int setLength(ByteArrayRange byteArrayRange, int length) {
      return byteArrayRange.length = length;
    }

  }

  /**
   * Calc the position after spacing that occurs prior to printing the line
   */
  private void updatePosition() {
    // Each coordinate is updated only when the Lnd provides it. Otherwise the last value is
    // carried forward; processPage resets both to 0.
    if (currentLndState.isGenInline()) {
      lastXPosition = currentLndState.getInlinePos();
    }
    // else use previous value
    
    if (currentLndState.isGenBaseline()) {
      lastYPosition = currentLndState.getBaselinePos();
    }

  }


}
