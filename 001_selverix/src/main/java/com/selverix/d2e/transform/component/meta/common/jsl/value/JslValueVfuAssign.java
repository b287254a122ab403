/*
 * Pairs a target integer with one or more cell integers, kept in insertion order, and writes them
 * as JSL text. setUpperBound calls addCell, so it appends to the same list.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.Vector;

public class JslValueVfuAssign implements JslValue {
	private Vector values = null;
	private IntValue target;

	public JslValueVfuAssign(IntValue target) {
		this.values = new Vector();
		this.target = target;
	}

	public void addCell(IntValue value) {
		this.values.add(value);
	}

	/**
	 * The line the channel stands for, when it stands for one line.
	 */
	public void setUpperBound(IntValue value) {
		addCell(value);
	}

	public Vector getValues() {
		return this.values;
	}

	public IntValue getTarget() {
		return this.target;
	}

	@Override
	public String toString() {
		return "JslValueVfuAssign: " + this.toJslString();
	}

	@Override
	public String toJslString() {
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		sb.append(this.target.toJslString());
		sb.append(",");
		// With several cells the text is "(T,(A, B))", and with one cell it is "(T,A)". At least
		// one cell must be added before formatting, because the single-cell path reads index 0.
		if(values.size() > 1) {
			sb.append("(");
			for(int i = 0; i < values.size(); i++) {
				sb.append(((IntValue)values.get(i)).toJslString());
				if(i + 1 < values.size()) {
					sb.append(", ");
				}
			}
			sb.append(")");
		}
		else {
			sb.append(((IntValue)values.get(0)).toJslString());
		}
		sb.append(")");
		return sb.toString();
	}
}
