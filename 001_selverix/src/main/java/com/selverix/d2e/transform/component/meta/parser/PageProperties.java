/*
 * Resolves a page's value and two text strings from its PageState, all in the constructor. The
 * state's lookup key names a three-value statement whose slot 1 becomes the value, but a non-null
 * cell format on the state replaces it. The print cycle and the default name, when present, become
 * startText and endText through BaseToken.stringOf.
 */
package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.transform.component.meta.common.jsl.statement.FormatStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ThreeValueStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IdrIlistValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.parser.parm.CommentParmHandler;

/**
 * Value and text properties of a page, resolved from its page state.
 */
public class PageProperties {
  private IdrIlistValue resolvedValue;
  private String startText;
  private String alias;
  private String endText;
  
  public PageProperties(CommentParmHandler parmHandler, 
                         FormatStatement statement, 
                         PageState state) {
    // With a null lookup key, no statement is looked up, so resolvedValue stays null unless the
    // cell format is set.
    JslValueRef startValue = state.getLookupKey();
    ThreeValueStatement pageTable = null;
    if (startValue != null) {
      pageTable = statement.getThreeValueStatement(startValue.getText());
    }
    
    if (pageTable != null) {
      this.resolvedValue = pageTable.getSlot1();
      pageTable.getSlot0();    
      pageTable.getSlot2();

    }
    JslValue startTier = state.getDefaultName();
    JslValue endTier = state.getPrintCycle();
    
    if (endTier != null) {
      startText = BaseToken.stringOf(endTier);
    }
    if (startTier != null) {
      this.endText = BaseToken.stringOf(startTier);
    }
    // This check comes last, so a non-null cell format takes precedence over the slot 1 value.
    if (state.getCellFormat() != null) {
      this.resolvedValue = state.getCellFormat();
    }
    
    
  }
}
