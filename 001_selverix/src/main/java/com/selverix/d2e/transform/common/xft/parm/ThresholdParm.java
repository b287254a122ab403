/*
 * Adds lookups over the inherited list of threshold options: shortcuts for the word, phrase and
 * paragraph kinds, plus access by position. getOption scans the options in index order and returns
 * the first whose threshold type equals the requested kind. When none matches it returns null, and
 * any later option of the same kind is never returned.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class ThresholdParm extends XftThresholdParmHandler {

	private static final DebugContext thresholdOptionsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParm.getThresholdOptions");
	
	public ThresholdOptionParm getWordOption(){
		return getOption(OptionKind.WORD);
	}
	public ThresholdOptionParm getPhraseOption(){
		return getOption(OptionKind.PHRASE);
	}
	public ThresholdOptionParm getParagraphOption(){
		return getOption(OptionKind.PARAGRAPH);
	}
	public ThresholdOptionParm getOptionAt(int a_indx){
		return getThresholdOption(a_indx);
	}
	public ThresholdOptionParm getOption(OptionKind a_kind){
		DebugContext dc = thresholdOptionsContext;
		dc.entry();
		ThresholdOptionParm result = null;
		for(int i=0;i<getThresholdOptionsCount();i++){
			ThresholdOptionParm item = getThresholdOption(i);
			if( item.getThresholdType().equals(a_kind) ) {
				result = item;
				break;
			}
		}
		dc.exit(result);
		return result;
	}
}
