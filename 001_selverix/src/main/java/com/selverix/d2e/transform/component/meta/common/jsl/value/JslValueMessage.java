/*
 * Represents a message, either a text element with an optional position and END and WAIT flags, or
 * the shared NONE value, and renders it as JSL text. The NONE constructor is private and is called
 * only for the NONE constant.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * Message value: a text element with an optional position
 * and optional END / WAIT flags, or NONE.
 */

public class JslValueMessage implements JslValue {

	public static final JslValueMessage NONE = new JslValueMessage( true);
	
	//TRUE if the value is NONE
	private boolean none = false;
	private JslValueString element;
	private IntValue position;
	private boolean end;
	private boolean wait;

	//the NONE value
	private JslValueMessage(boolean none) {
		this.none = none;
	}

	public JslValueMessage(JslValueString element, IntValue position, boolean end, boolean wait) {
		this.element = element;
		this.position = position;
		this.end = end;
		this.wait = wait;
	}

	public JslValueString getElement() {
		return element;
	}

	public IntValue getPosition() {
		return position;
	}

	public boolean isEnd() {
		return this.end;
	}
	
	public boolean isWait() {
		return this.wait;
	}
	
	public boolean isNone() {
		return none;
	}

	public String toString() {
		return "JslValueMessageOtext: " + toJslString();
	}

	public String toJslString() {
		// Starts as NONE, so a non-NONE value without an element also prints NONE.
		String s ="NONE";
		if (none) {
			s = "NONE";
		} else if(element != null){
			StringBuffer sb;
			// With no position and neither flag, the element text is written bare, without
			// parentheses.
			if(position == null && !end && !wait) {
				s = element.toJslText();
			} else {
				// Otherwise the parts go in parentheses in the order element, position, END, WAIT,
				// separated by ", ", e.g. an element with only WAIT set gives "(text, WAIT)".
				sb = new StringBuffer();
				sb.append("(");
				sb.append(element.toJslText());
				if(position != null) {
					sb.append(", ");
					sb.append(position.toJslString());
				}
				if (end) {
					sb.append(", ");
					sb.append("END");
				}
				if (wait) {
					sb.append(", ");
					sb.append("WAIT");
				}
				sb.append(")");
				s = sb.toString();
			}
		}
		return s;
	}
}
