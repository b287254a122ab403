/*
 * Parses a DJDE statement of the JSL language into sixty indexed value slots and exposes each slot
 * through a typed getter. parseAssignments reads keyword= assignments from a JslStream, matches
 * each against the statement's assignment table, stores the parsed value by slot index through
 * setValue, and logs and skips any keyword it cannot match. Beside the slots the statement keeps
 * four boolean flags, raised when slots 3, 21, 44 or 23 receive a value, and an entries list that
 * gathers the items of FONTS and INK values. After parsing, applyOverrides and copyAssignmentsFrom
 * can fill slots from a PageSetupStatement or from another Statement. This class only ever sets
 * the flags and never clears them.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.DefaultAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.MessageItextValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeFileValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeAlterValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeCommentValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IdrIlistValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeSaveValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeImageListValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputShiftValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputMode;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FieldSpec;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Range;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputNumber;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueVfuAssignArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueMessage;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePdeBeginArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePageSide;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSeffntSefmapArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueItems;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputForms;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLineOverprint;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueDjdeCancel;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputTmode;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeGraphicsValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontsArrayValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;

/**
 * Registered with TYPE_DJDE and with no child or dependent statement types. The inherited
 * assignments and values arrays are indexed by slot number. Slot numbers are the positions in
 * assignmentTypes, so an entry moved in that array must have its slot constant renumbered too, or
 * its values would reach the wrong getter.
 */
public class Statement extends JslStatement
{
  /**
   * Root debug context. The two child contexts below gate the level-9 tracing in addEntries and
   * parseAssignments.
   */
  private static final DebugContext debugContext          = Debug.getDC(Statement.class, "JslStatementDjde");
  private static final DebugContext addEntriesLog         = Debug.getDC(debugContext, "addEntries");
  private static final DebugContext parseAssignmentsLog   = Debug.getDC(debugContext, "parseAssignments");

  /**
   * Font and ink items collected during parsing. The list stays null until a FONTS assignment is
   * parsed, so INK items parsed before any FONTS assignment are not recorded. Setting REF_SLOT_34
   * empties the list but does not null it.
   */
  private ArrayList entries = null;

  /**
   * DJDE jsl statement assignment types, one per value slot
   *
   */
  private final static JslAssignment[] assignmentTypes = { 
      JslAssignment.ASSIGNMENT_FIRST_VALUE,
      JslAssignment.ASSIGNMENT_SECOND_VALUE,
      JslAssignment.ASSIGNMENT_THIRD_VALUE,
      JslAssignment.ASSIGNMENT_PDE_BEGIN,
      JslAssignment.ASSIGNMENT_OUTPUT_FORMS, 
      JslAssignment.ASSIGNMENT_INT_VALUE,
      JslAssignment.ASSIGNMENT_KEYWORD_6,
      JslAssignment.ASSIGNMENT_KEYWORD_7,
      JslAssignment.ASSIGNMENT_KEYWORD_8,
      JslAssignment.ASSIGNMENT_ANY_VALUE_9,
      JslAssignment.ASSIGNMENT_COMMENT,
      JslAssignment.ASSIGNMENT_CANCEL,
      JslAssignment.ASSIGNMENT_KEYWORD_12,
      JslAssignment.ASSIGNMENT_INT_VALUE_13,
      JslAssignment.ASSIGNMENT_FIELD_SPEC,
      JslAssignment.ASSIGNMENT_STRING,
      JslAssignment.ASSIGNMENT_KEYWORD_16,
      JslAssignment.ASSIGNMENT_KEYWORD_17,
      JslAssignment.ASSIGNMENT_ANY_VALUE_18,
      JslAssignment.ASSIGNMENT_FILE_VALUE,
      JslAssignment.ASSIGNMENT_RANGE,
      JslAssignment.ASSIGNMENT_FONTS,
      JslAssignment.ASSIGNMENT_OUTPUT_FORMS_22,
      JslAssignment.ASSIGNMENT_REF_23,
      JslAssignment.ASSIGNMENT_GRAPHICS,
      JslAssignment.ASSIGNMENT_ANY_VALUE_25,
      JslAssignment.ASSIGNMENT_ANY_VALUE_26,
      JslAssignment.ASSIGNMENT_REF_27,
      JslAssignment.ASSIGNMENT_INK,
      JslAssignment.ASSIGNMENT_ARRAY,
      JslAssignment.ASSIGNMENT_RANGE_30,
      JslAssignment.ASSIGNMENT_KEYWORD_31, 
      JslAssignment.ASSIGNMENT_KEYWORD_32, 
      JslAssignment.ASSIGNMENT_MESSAGE, 
      JslAssignment.ASSIGNMENT_REF_34, 
      JslAssignment.ASSIGNMENT_REF_35,
      JslAssignment.ASSIGNMENT_ITEMS,
      JslAssignment.ASSIGNMENT_REF_37,
      JslAssignment.ASSIGNMENT_SIZE,
      JslAssignment.ASSIGNMENT_OUTPUT_MODE,
      JslAssignment.ASSIGNMENT_NUMBER,
      JslAssignment.ASSIGNMENT_MESSAGE_VALUE,
      JslAssignment.ASSIGNMENT_LINE_OVERPRINT,
      JslAssignment.ASSIGNMENT_ANY_VALUE_43,
      JslAssignment.ASSIGNMENT_LANDSCAPE,
      JslAssignment.ASSIGNMENT_ANY_VALUE_45,
      JslAssignment.ASSIGNMENT_VALUE_46,
      JslAssignment.ASSIGNMENT_SAVE,
      JslAssignment.ASSIGNMENT_ARRAY_ID,
      JslAssignment.ASSIGNMENT_KEYWORD_49,
      JslAssignment.ASSIGNMENT_KEYWORD_50,
      JslAssignment.ASSIGNMENT_OUTPUT_SHIFT,
      JslAssignment.ASSIGNMENT_PAGE_SIDE,
      JslAssignment.ASSIGNMENT_KEYWORD_53,
      JslAssignment.ASSIGNMENT_REF_54,
      JslAssignment.ASSIGNMENT_OUTPUT_TMODE,
      JslAssignment.ASSIGNMENT_INT_VALUE_56,
      JslAssignment.ASSIGNMENT_KEYWORD_57,
      JslAssignment.ASSIGNMENT_KEYWORD_58,
      JslAssignment.ASSIGNMENT_ANY_VALUE_59
   };

  /**
   * styleFlag is raised by REF_SLOT_23 (23), fontFlag by FONTS_SLOT (21), inkFlag by
   * PDE_BEGIN_SLOT (3) and fillFlag by LANDSCAPE_SLOT (44). parseAssignments, setValue and
   * copyAssignmentsFrom all raise them, and nothing here resets them.
   */
  private boolean styleFlag = false;
  private boolean fontFlag = false;
  private boolean inkFlag = false;
  private boolean fillFlag = false;
  /**
   * First value slot, holding the alter value
   */
  private static int FIRST_VALUE_SLOT = 0;

  /**
   * Second value slot
   */
  private static int SECOND_VALUE_SLOT = 1;

  /**
   * Third value slot, holding a keyword
   */
  private static int THIRD_VALUE_SLOT = 2;

  /**
   * PDE_BEGIN assignment slot
   */
  private static int PDE_BEGIN_SLOT = 3;
  /**
   * OUTPUT_FORMS assignment slot
   */
  private static int OUTPUT_FORMS_SLOT = 4;
  /**
   * Int value assignment slot
   */
  private static int INT_VALUE_SLOT = 5;

  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_6 = 6;
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_7 = 7;
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_8 = 8;

  /**
   * Assignment slot accepting any value
   */
  private static int ANY_VALUE_SLOT_9 = 9;
 
  /**
   * COMMENT assignment slot
   */
  private static int COMMENT_SLOT = 10;
 
  /**
   * CANCEL assignment slot
   */
  private static int CANCEL_SLOT = 11;
 
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_12 = 12;
  
  /**
   * Int value assignment slot
   */
  private static int INT_VALUE_SLOT_13 = 13;
  
  /**
   * Field specification value
   */
  private static int FIELD_SPEC_SLOT = 14;
  
  /**
   * String value slot
   */
  private static int STRING_SLOT = 15;
 
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_16 = 16;
 
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_17 = 17;
 
  /**
   * Assignment slot accepting any value
   */
  private static int ANY_VALUE_SLOT_18 = 18;

  /**
   * File value slot
   */
  private static int FILE_VALUE_SLOT = 19;
  
 
  /**
   * Range assignment slot
   */
  private static int RANGE_SLOT = 20;


  /**
   * FONTS slot
   */
  private static int FONTS_SLOT = 21;

  /**
   * Second output forms assignment slot
   */
  private static int OUTPUT_FORMS_SLOT_22 = 22;


  /**
   * Reference assignment slot; setting it marks the style flag
   */
  private static int REF_SLOT_23 = 23;

  /**
   * Graphics assignment slot
   */
  private static int GRAPHICS_SLOT = 24;

  /**
   * Assignment slot accepting any value
   */
  private static int ANY_VALUE_SLOT_25 = 25;

  /**
   * Assignment slot accepting any value
   */
  private static int ANY_VALUE_SLOT_26 = 26;
  
  /**
   * Reference assignment slot
   */
  private static int REF_SLOT_27 = 27;
  
  /**
   * INK slot
   */
  private static int INK_SLOT = 28;
  
  /**
   * Array assignment slot
   */
  private static int ARRAY_SLOT = 29;
  
  /**
   * Range assignment slot
   */
  private static int RANGE_SLOT_30 = 30;
  
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_31 = 31;
  
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_32 = 32;
  
  /**
   * Message assignment slot
   */
  private static int MESSAGE_SLOT = 33;
  
  /**
   * Reference assignment slot; setting it clears the font/ink entries
   */
  private static int REF_SLOT_34 = 34;
  
  /**
   * Reference assignment slot
   */
  private static int REF_SLOT_35 = 35;
  
  /**
   * Items assignment slot
   */
  private static int ITEMS_SLOT = 36;
  
  /**
   * Reference assignment slot
   */
  private static int REF_SLOT_37 = 37;
  
  /**
   * Size assignment slot
   */
  private static int SIZE_SLOT = 38;
   
  
  /**
   * Output mode assignment slot
   */
  private static int OUTPUT_MODE_SLOT = 39;
  
  /**
   * Output number assignment slot
   */
  private static int NUMBER_SLOT = 40;
 
  /**
   * Message value assignment slot
   */
  private static int MESSAGE_VALUE_SLOT = 41;
  
  /**
   * Line overprint assignment slot
   */
  private static int LINE_OVERPRINT_SLOT = 42;
  
  /**
   * Assignment slot accepting any value
   */
  private static int ANY_VALUE_SLOT_43 = 43;
  
  /**
   * Landscape assignment slot
   */
  private static int LANDSCAPE_SLOT = 44;
  
  /**
   * Assignment slot accepting any value
   */
  private static int ANY_VALUE_SLOT_45 = 45;
  
  /**
   * Assignment slot without an accessor, copied by copyAssignmentsFrom
   */
  private static int ASSIGNMENT_SLOT_46 = 46;
  
  /**
   * Save assignment slot
   */
  private static int SAVE_SLOT = 47;
  
 
  /**
   * Array id assignment slot
   */
  private static int ARRAY_ID_SLOT = 48;
  
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_49 = 49;
  
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_50 = 50;
  
  /**
   * Output shift assignment slot
   */
  private static int OUTPUT_SHIFT_SLOT = 51;
  
  /**
   * Page side assignment slot
   */
  private static int PAGE_SIDE_SLOT = 52;
  
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_53 = 53;
  
  
  /**
   * Reference assignment slot
   */
  private static int REF_SLOT_54 = 54;
  
  /**
   * Output tmode assignment slot
   */
  private static int OUTPUT_TMODE_SLOT = 55;
  
  /**
   * Int value assignment slot
   */
  private static int INT_VALUE_SLOT_56 = 56;
  
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_57 = 57;
  
  /**
   * Keyword assignment slot
   */
  private static int KEYWORD_SLOT_58 = 58;
  
  /**
   * Assignment slot accepting any value
   */
  private static int ANY_VALUE_SLOT_59 = 59;

  /**
   * The empty arrays are handed to the base constructor, so no nested or dependent statements are
   * expected under a DJDE statement.
   */
  private static final StatementType[] childTypes     = new StatementType[] {};
  private static final StatementType[] dependentTypes = new StatementType[] {};

  /**
   * Both parent and options pass straight to JslStatement, and the slot table built there comes
   * from assignmentTypes.
   */
  public Statement(JslStatement parent, JslOptions options)
  {
    super(StatementType.TYPE_DJDE, assignmentTypes, childTypes, dependentTypes,
        parent, options);
  }


  /**
   * Consumes assignments for as long as the stream sits on a keyword= token or a comma, then
   * requires the statement end or end of input. Each recognised assignment goes to exactly one
   * slot. An unrecognised one is logged as JSL_UNRECOGNIZED_ASSIGNMENT and skipped, so parsing
   * continues.
   */
  protected void parseAssignments(JslStream stream)
  {
    DebugContext dc = Statement.parseAssignmentsLog;
    dc.entry();

    // Any other token ends the loop, and the check after the loop then decides whether that token
    // is a legal end.
    while (stream.isKeywordEqual() || stream.isComma())
    {
      // Commas between assignments are separators only. Skipping them with continue keeps
      // "A=1,,B=2" from being treated as an unknown assignment.
      if (stream.isComma())
      {
        stream.skipToken();
        continue;
      }

      // i is declared outside the for loop so that, after the loop, i == assignments.length tells
      // that no table entry matched.
      int i = 0;
      for (; i < assignments.length; i++)
      {
    	// The table is scanned in slot order and the first matching token wins. A later entry with
    	// the same token would never be reached.
    	if (!stream.matchesKeywordEqual(assignments[i].getToken()))
            continue;

        // Tells the stream which assignment is being parsed before its value is read.
        stream.setAssignment(assignments[i]);

        // Building the token text only when level 9 is enabled avoids string work on every
        // assignment.
        if (dc.isEnabled(9))
        {
          String token = assignments[i].getToken().getText();
          dc.log(9, "Parsing assignment '" + token + "'");
        }

        // Consumes the keyword= token so that applyValue starts at the value itself.
        stream.skipToken();

        // The flags are raised before applyValue runs, so they stay set even if parsing the value
        // throws. setValue raises them again afterwards.
        if (i == PDE_BEGIN_SLOT ){
        	inkFlag = true;
        }
        if (i == FONTS_SLOT ){
        	fontFlag = true;
        }
        
        if (i == LANDSCAPE_SLOT ){
        	fillFlag = true;
        }
        
        if (i == REF_SLOT_23){
        	styleFlag = true;
        }
        
        // The slot's current value goes to applyValue, and the value it returns replaces the slot
        // content through setValue below.
        JslValue value = assignments[i].applyValue(stream, values[i]);
        
        // The items added come from getNext() of the parsed FONTS value, not from the returned
        // value itself. The first FONTS assignment creates the entries list.
        if (i == FONTS_SLOT){
      	    FontsArrayValue fonts = ((FontsArrayValue) value).getNext();
      	    if (entries == null){
      	    	entries = new ArrayList();
      	    }
       	    addEntries(entries,fonts);
       }
        // INK items are appended only when a FONTS assignment has already created the list.
        // Example: INK first, then FONTS records only the fonts. FONTS, then REF_SLOT_34, then INK
        // records only the ink items, because the emptied list still exists.
        if (i == INK_SLOT){
        	IdrIlistValue ink = ((IdrIlistValue) value).getNext();
        	if (entries != null)
        		addEntries(entries,ink);
        }
        
        // This calls the overridden setValue, so a REF_SLOT_34 assignment empties entries here.
        setValue(i, value);

        if (dc.isEnabled(9))
        {
          if (value == null)
            dc.log(9, "Assignment was null!! Parsing problem must have occurred!");
          else
            dc.log(9, "Parsed assignment < " + value.toString() + " >");
        }

        // A single trailing comma after the value is consumed here, and further commas are handled
        // at the top of the loop.
        if (stream.isComma())
          stream.skipToken();

        // A semicolon ends the assignment. Every token after it is discarded until the next
        // keyword=, the end of input or the statement's end semicolon. Text between a semicolon
        // and the next assignment is therefore ignored.
        if (stream.isSemicolon())
        {
          stream.skipToken();
          while (!stream.isKeywordEqual() && !stream.isEof()
              && !stream.isEndSemicolon())
            stream.skipToken();
        }
        // Stops the table scan after the first match, which leaves i below assignments.length so
        // the unrecognised branch is not taken.
        break;
      }
      // Reached only when no table entry matched the current keyword=.
      if (i >= assignments.length)
      {
        // unrecognized assignment
        Message message = new Message(MetaMessages.JSL_UNRECOGNIZED_ASSIGNMENT,
                    new Object[] { stream.getSourceName(),
                      stream.getLineNumber() + "", stream.getStatementName() ,stream.previewText()});
        // The message carries the source name, the line number as a string, the statement name and
        // a text preview, and goes to the stream's log instead of being thrown.
        stream.getLog().logMessage(message);

        if (dc.isEnabled(1))
        {
          // nextKeywordEqual is called only when level 1 is enabled, and solely to name the
          // keyword in the trace.
          String keyword = stream.nextKeywordEqual();
          dc.log(1, "Uknown assignment '" + keyword + "' on line "
              + stream.getLineNumber());
        }
        // The inherited skipper moves past the unknown assignment so the while loop can look at
        // the next one.
        skipUnrecognizedAssignment(stream);
      }
    }// while

    // Anything other than the end semicolon or end of input here means the statement held text
    // that is neither an assignment nor a comma. That text is reported through peekText(50) inside
    // a SelverixRuntimeException.
    if (!stream.isEof() && !stream.isEndSemicolon()) {
    	String text = stream.peekText(50);
    	throw new SelverixRuntimeException(new Message(MetaMessages.DJDE_PROCESSING_ERROR, text));
    }

    // Not reached when the exception above is thrown.
    dc.exit();
  }//parseAssignments

  /**
   * True once FONTS_SLOT has been set by parsing, by an override or by a copy.
   */
  public boolean hasFontFlag(){
	  return fontFlag;
  }
  
  /**
   * True once PDE_BEGIN_SLOT has been set; INK_SLOT does not affect this flag.
   */
  public boolean hasInkFlag(){
	  return inkFlag;
  }
  
  /**
   * True once LANDSCAPE_SLOT has been set.
   */
  public boolean hasFillFlag(){
	  return fillFlag;
  }
  
  /**
   * True once REF_SLOT_23 has been set.
   */
  public boolean hasStyleFlag(){
	  return styleFlag;
  }
  
  
  /**
   * Appends every item of a FontsArrayValue or IdrIlistValue to the given list in item order,
   * keeping duplicates. Any other value type adds nothing and only leaves a level-9 trace.
   */
  private void addEntries(ArrayList entries, JslValue value) {
	  DebugContext dc = Statement.addEntriesLog;
	  dc.entry();
	 if (value instanceof FontsArrayValue){
		 FontsArrayValue fonts = (FontsArrayValue) value;
		 // getItems() is called on every pass, so the loop bound follows the list as it stands at
		 // each step.
		 for (int i = 0; i < fonts.getItems().size(); i++){
			 entries.add(fonts.getItems().get(i));
			 if (dc.isEnabled(9))
	             dc.log(9, "added font:" + fonts.getItems().get(i).toString() + " to fnt/ink List");
		  }
	 }else if (value instanceof IdrIlistValue) {
		 IdrIlistValue ink = (IdrIlistValue) value;
		 for (int i = 0; i < ink.getItems().size(); i++){
			 entries.add(ink.getItems().get(i));
			 if (dc.isEnabled(9))
	             dc.log(9, "added ink:" + ink.getItems().get(i).toString() + " to fnt/ink List");
		  }
	 }else{
		 if (dc.isEnabled(9))
        	dc.log(9,"Error entry for font/ink List!" + value.toString());
	}
 }
  
  /**
   * Single store path for parseAssignments and applyOverrides, which keeps the flags and entries
   * consistent with the slots. copyAssignmentsFrom writes values directly and does not come
   * through here.
   */
  protected void setValue(int slot, JslValue value) {
	  // Storing into REF_SLOT_34 discards the collected font/ink items, whatever value is stored,
	  // null included.
	  if (slot == REF_SLOT_34){
		  if (entries != null){
			  entries.clear();
		  }
	  }
	  if (slot == PDE_BEGIN_SLOT){
	      inkFlag = true;
        }
        if (slot == FONTS_SLOT){
        	fontFlag = true;
        }
        if (slot == LANDSCAPE_SLOT){
        	fillFlag = true;
        }
        if (slot == REF_SLOT_23){
        	styleFlag = true;
        }
        
	  // The base class does the actual store into the slot.
	  super.setValue(slot, value);
  }
  
  /**
   * Returns the live list, not a copy. It is null when no FONTS assignment has been parsed.
   */
  public ArrayList getEntries(){
	  return entries;
  }

  /**
   * Each typed getter casts the slot content. An empty slot yields null, and a value of another
   * type in the slot yields a ClassCastException.
   */
  public DjdeAlterValue getFirstValue()
  {
   return (DjdeAlterValue)getValue(Statement.FIRST_VALUE_SLOT);
  }

  public JslValueVfuAssignArray getSecondValue()
  {
   return (JslValueVfuAssignArray)getValue(Statement.SECOND_VALUE_SLOT);
  }
  
  public JslKeyword getThirdValue()
  {
   return (JslKeyword)getValue(Statement.THIRD_VALUE_SLOT);
  }

  public JslValuePdeBeginArray getPdeBeginArray()
  {
   // Reads PDE_BEGIN_SLOT, the slot whose setting raises inkFlag.
   return (JslValuePdeBeginArray) getValue(Statement.PDE_BEGIN_SLOT);
  }
  
  public JslValueOutputForms getBackForm()
  {
   return (JslValueOutputForms) getValue(Statement.OUTPUT_FORMS_SLOT);
  }
  
  /**
   * Reads INT_VALUE_SLOT (5); getCopies reads a different int slot (13).
   */
  public IntValue getPageLength()
  {
   return (IntValue) getValue(Statement.INT_VALUE_SLOT);
  }
   
  public JslKeyword getKeyword6() 
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_6);
  }
  
  public JslKeyword getKeyword7()
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_7);
  }
  
  public JslKeyword getKeyword8()
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_8);
  }
  
  public JslValue getAnyValue9()
  {
    return getValue(Statement.ANY_VALUE_SLOT_9);
  }
  
  
  public DjdeCommentValue getComment()
  {
    return (DjdeCommentValue) getValue(Statement.COMMENT_SLOT);
  }
  
  public JslValueDjdeCancel getCancel()
  {
    return (JslValueDjdeCancel) getValue(Statement.CANCEL_SLOT);
  }
  
  /**
   * Reads KEYWORD_SLOT_12.
   */
  public JslKeyword getCollate() 
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_12);
  }
  
  public IntValue getCopies()
  {
    return (IntValue) getValue(Statement.INT_VALUE_SLOT_13);
  }

  public FieldSpec getData()
  {
   return (FieldSpec) getValue(Statement.FIELD_SPEC_SLOT);
  }
  
  public JslValueString getString()
  {
    return (JslValueString) getValue(Statement.STRING_SLOT);
  }

  public JslKeyword getKeyword16() 
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_16);
  }
  
  /**
   * Reads KEYWORD_SLOT_17, one of the slots copyAssignmentsFrom carries over.
   */
  public JslKeyword getDuplex()
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_17);
  }
  
  public JslValue getFeed()
  {
    return getValue(Statement.ANY_VALUE_SLOT_18);
  }

  
  public DjdeFileValue getFile()
  {
   return (DjdeFileValue) getValue(Statement.FILE_VALUE_SLOT);
  }

  public Range getSheetFormat()
  {
   return (Range) getValue(Statement.RANGE_SLOT);
  }

  /**
   * Reads FONTS_SLOT, which also feeds the entries list when it is parsed.
   */
  public FontsArrayValue getFonts()
  {
   return (FontsArrayValue) getValue(Statement.FONTS_SLOT);
  }

  /**
   * Returns the assignment parser for FONTS_SLOT, not its value, cast to DefaultAssignment.
   */
  public DefaultAssignment getDefaultAssignment()
  {
   return (DefaultAssignment) this.assignments[Statement.FONTS_SLOT];
  }

  
  /**
   * Reads REF_SLOT_23, the slot whose setting raises styleFlag.
   */
  public JslValueRef getFormat()
  {
   return (JslValueRef) getValue(Statement.REF_SLOT_23);
  }

  public JslValueOutputForms getCycleForms()
  {
   return (JslValueOutputForms) getValue(Statement.OUTPUT_FORMS_SLOT_22);
  }

  public DjdeGraphicsValue getGraphics()
  {
   return (DjdeGraphicsValue) getValue(Statement.GRAPHICS_SLOT);
  }
  
  public JslValueItems getItemsValue() {
	  return (JslValueItems) getValue(ITEMS_SLOT);
  }
  
  public JslValue getCatalog()
  {
    return getValue(Statement.ANY_VALUE_SLOT_25);
  }
  
  public JslValue getAnyValue26()
  {
    return getValue(Statement.ANY_VALUE_SLOT_26);
  }
    
  public JslValueRef getLookupKey()
  {
    return (JslValueRef) getValue(Statement.REF_SLOT_27);
  }

  /**
   * Reads INK_SLOT. Its items reach entries only when a FONTS assignment has already been parsed.
   */
  public IdrIlistValue getInk()
  {
   return (IdrIlistValue) getValue(Statement.INK_SLOT);
  }
  
  public DjdeImageListValue getImage()
  {
    return (DjdeImageListValue) getValue(Statement.ARRAY_SLOT);
  }

  public Range getHeaderFormat()
  {
    return (Range) getValue(Statement.RANGE_SLOT_30);
  }

  public JslKeyword getInvert()
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_31);
  }
  
  public JslKeyword getResultText()
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_32);
  }
  
  public MessageItextValue getMessage()
  {
    return (MessageItextValue) getValue(Statement.MESSAGE_SLOT);
  }
  
  /**
   * Reads REF_SLOT_34, the slot whose setting empties entries.
   */
  public JslValueRef getJde()
  {
    return (JslValueRef) getValue(Statement.REF_SLOT_34);
  }
  
  public JslValueRef getJdl()
  {
    return (JslValueRef) getValue(Statement.REF_SLOT_35);
  }
  
  public JslValueRef getRef37()
  {
    return (JslValueRef) getValue(Statement.REF_SLOT_37);
  }
  
  public JslValueSize getLeftMargin()
  {
    return (JslValueSize) getValue(Statement.SIZE_SLOT);
  }
  
  public OutputMode getOutputMode()
  {
    return (OutputMode) getValue(Statement.OUTPUT_MODE_SLOT);
  }

  public JslValueOutputNumber getNumber()
  {
    return (JslValueOutputNumber) getValue(Statement.NUMBER_SLOT);
  }

  public JslValueMessage getOverlayText()
  {
    return (JslValueMessage) getValue(Statement.MESSAGE_VALUE_SLOT);
  }
  
  public JslValueLineOverprint getColumnFormat()
  {
    return (JslValueLineOverprint) getValue(Statement.LINE_OVERPRINT_SLOT);
  }
  
  public JslValue getAnyValue43()
  {
    return getValue(Statement.ANY_VALUE_SLOT_43);
  }
  
  /**
   * Reads LANDSCAPE_SLOT, the slot whose setting raises fillFlag.
   */
  public JslKeyword getPrintMode()
  {
    return (JslKeyword) getValue(Statement.LANDSCAPE_SLOT);
  }
  
  public JslValue getAnyValue45()
  {
    return getValue(Statement.ANY_VALUE_SLOT_45);
  }
  
  public DjdeSaveValue  getSave()
  {
    return (DjdeSaveValue ) getValue(Statement.SAVE_SLOT);
  }
  
  public JslValueSeffntSefmapArray getArrayId()
  {
    return (JslValueSeffntSefmapArray) getValue(Statement.ARRAY_ID_SLOT);
  }
  
  public JslKeyword getKeyword49()
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_49);
  }
  
  public JslKeyword getKeyword50()
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_50);
  }
  
  public OutputShiftValue getShift()
  {
    return (OutputShiftValue) getValue(Statement.OUTPUT_SHIFT_SLOT);
  }
  
  public JslValuePageSide getPageSide()
  {
    return (JslValuePageSide) getValue(Statement.PAGE_SIDE_SLOT);
  }
    
  public JslKeyword getKeyword53()
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_53);
  }
  
  public JslValueRef getStocks()
  {
    return (JslValueRef) getValue(Statement.REF_SLOT_54);
  }
  
  public JslValueOutputTmode getOutputTmode()
  {
    return (JslValueOutputTmode) getValue(Statement.OUTPUT_TMODE_SLOT);
  }
  
  public IntValue getTopOfForm()
  {
    return (IntValue) getValue(Statement.INT_VALUE_SLOT_56);
  }
  
  public JslKeyword getKeyword57()
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_57);
  }
  
  public JslKeyword getKeyword58()
  {
    return (JslKeyword) getValue(Statement.KEYWORD_SLOT_58);
  }
  
  public JslValue getAnyValue59()
  {
    return getValue(Statement.ANY_VALUE_SLOT_59);
  }

  /**
   * Replaces the font, page box and landscape slots with the page setup's values, each only when
   * that setting is present; absent settings leave the parsed values alone. Going through setValue
   * raises fontFlag, inkFlag and fillFlag. Unlike parsing, the override does not add font items to
   * entries.
   */
  public void applyOverrides(PageSetupStatement pageSetup)
  {
      if ( pageSetup.hasFontSetting() )
          setValue(Statement.FONTS_SLOT, pageSetup.getFontSetting());
      if ( pageSetup.hasPageBox() )
          setValue(Statement.PDE_BEGIN_SLOT, pageSetup.getPageBox());
      if ( pageSetup.hasLandscape() )
          setValue(Statement.LANDSCAPE_SLOT, pageSetup.getLandscape());
  }

  /**
   * Copies 25 listed slots from dContinue, skipping any that are null there, so this statement
   * keeps its own value where the source has none. Slots not in the list are never copied.
   */
  public void copyAssignmentsFrom(Statement dContinue) {
	  int slots[] = new int[] {
	            PDE_BEGIN_SLOT,
	            OUTPUT_FORMS_SLOT,
	            KEYWORD_SLOT_17,
	            ANY_VALUE_SLOT_18,
	            FONTS_SLOT,
	            RANGE_SLOT,
	            REF_SLOT_23,
	            OUTPUT_FORMS_SLOT_22,
	            ANY_VALUE_SLOT_25,
	            ANY_VALUE_SLOT_26,
	            REF_SLOT_27,
	            INK_SLOT,
	            RANGE_SLOT_30, 
	            MESSAGE_SLOT,
	            REF_SLOT_34,
	            REF_SLOT_35,
	            SIZE_SLOT,
	            OUTPUT_MODE_SLOT,
	            NUMBER_SLOT,
	            MESSAGE_VALUE_SLOT,
	            ANY_VALUE_SLOT_43, 
	            LANDSCAPE_SLOT, 
	            ASSIGNMENT_SLOT_46,
	            OUTPUT_SHIFT_SLOT,
	            PAGE_SIDE_SLOT
	            };
	  // The writes go straight into values, bypassing setValue. Copying REF_SLOT_34 therefore does
	  // not empty entries, and entries itself is not copied. The array element receives the same
	  // object reference, so both statements then share that value.
	  for( int i = 0; i < slots.length; i++ ) {
		int slot = slots[i];
		// A null in the source never overwrites an existing value here.
		if( ((JslStatement) dContinue).values[slot] != null ) {
			values[slot] = ((JslStatement) dContinue).values[slot];
			 // The flags are raised by hand for the same four slots as in setValue, because
			 // setValue is bypassed.
			 if (slot == PDE_BEGIN_SLOT){
		      	 inkFlag = true;
		         }
		      if (slot == FONTS_SLOT){
		        	fontFlag = true;
		        }
		      if (slot == LANDSCAPE_SLOT){
		        	fillFlag = true;
		        }
		       if (slot == REF_SLOT_23) {
		        	styleFlag = true;
		        }
		}
	  }
		
		
  }

  /** The RTEXT slot. */
  public JslValue getRouteText() { return getValue(Statement.ASSIGNMENT_SLOT_46); }
}
