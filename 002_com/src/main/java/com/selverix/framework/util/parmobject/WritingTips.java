/*
 * Holds one flag that tells a writer whether an element's attributes go on a single line, with two
 * shared instances for the two choices.
 */
package com.selverix.framework.util.parmobject;

public class WritingTips {
	public static WritingTips ATTS_ON_ONE_LINE   = new WritingTips(true);
	public static WritingTips ATTS_ON_MANY_LINES = new WritingTips(false);
				  
	private boolean m_putAttributesOnOneLine = true;
  	public WritingTips(boolean putAttributesOnOneLine) {
  		m_putAttributesOnOneLine = putAttributesOnOneLine;	
  	}
  	
	public boolean putAttributesOnOneLine() {
		return m_putAttributesOnOneLine;
	}
	
}
