/*
 * Represents a test on one reference, or on two references joined by AND or OR, and writes it as
 * JSL text. The single flag is fixed at construction and decides both isSingle and the shape of
 * the output.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;

public class Condition implements JslValue {
	
	private JslValueRef first;
	private JslValueRef second;
	private JslKeyword operator;
	private boolean single;

	
	public Condition(JslValueRef a) {
		this.first = a;
		this.second = null; //This indicates a single condition (as opposed to a complex condition)
		this.operator = null;
		this.single = true;
	
	}
	
	/**
	 * The condition is compound only when both the second reference and the operator are non-null.
	 * If either is null, the object acts as single and only the first reference is written.
	 */
	public Condition(JslValueRef a, JslValueRef b, JslKeyword key) {
		this.first = a;
		this.second = b;
		this.operator = key;
		if (this.second != null && this.operator != null){
			single = false;
		} else {
			single = true;
		}
	}
	public JslValueRef getFirst() {
		return this.first;
	}
	
	public JslValueRef getSecond() {
		return this.second;
	}
	
	public JslKeyword getOperator() {
		return this.operator;
	}
	
	public boolean isSingle() {
		return this.single;
	}

	@Override
	public String toString() {
		return "JslValueOutputForms: " + this.toJslString();
	}

	@Override
	public String toJslString() {

		String result;
		if (this.single) {
			result = this.first.getText();
		} else {
			StringBuffer sb = new StringBuffer(20);
			sb.append("(");
			sb.append(this.first.getText());
			// Only AND is matched here, and any other operator is written as OR. With texts A and
			// B and the AND keyword, the result is "(A AND B)".
			if(this.operator == JslKeyword.AND) {
				sb.append(" AND ");
			} else {
				sb.append(" OR ");
			}
			sb.append(this.second.getText());
			sb.append(")");
			result = sb.toString();
		}
		return result;
	}
	
}
