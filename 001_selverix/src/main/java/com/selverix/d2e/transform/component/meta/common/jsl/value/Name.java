package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;

/**
 *	Either a single keyword, or a keyword paired with a text value.
 */
public class Name implements JslValue {

	/**
	 * The single-keyword constructor sets only singleOperand. The pair constructor sets only
	 * firstOperand and secondText, so the other fields stay null.
	 */
	private boolean single = false;
	private JslKeyword firstOperand = null;
	private String secondText = null;
	private JslKeyword singleOperand;

	/**
	 * Constructor to handle a single reference
	 */
	public Name(JslKeyword key) {
		this.single = true;
		this.singleOperand = key;
	}
	/**
	 * Constructor to handle two reference values
	 */
	public Name(JslKeyword key, String key2) {
		this.firstOperand = key;
		this.secondText = key2;
	}
	
	public boolean isKeyword() {
		return this.single;
	}

	public JslKeyword getKeyword() {
		return this.singleOperand;
	}

	public JslKeyword getPrefix() {
		return this.firstOperand;
	}
	
	public String getText(){
		return this.secondText;
	}

	@Override
	public String toString() {
		return "JslValuePccDefault: ";
	}
	
	@Override
	public String toJslString(){
		// The second text is inserted verbatim and unquoted, giving "(KEY, text)".
		if (single){
			return this.singleOperand.getText();
		} else {
			return "(" + this.firstOperand.getText() + ", " + this.secondText + ")";
		}
		
	}
}
