/*
 * Keeps two parallel lists, conditions and their values, matched by index, and writes them as JSL
 * text.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.List;

public class ListValue implements JslValue {

	private List firsts;

	private List seconds;

	public ListValue(List firsts, List seconds) {
		this.firsts = firsts;
		this.seconds = seconds;
	}

	public List getConditions() {
		return this.firsts;
	}

	public List getValues() {
		return this.seconds;
	}

	@Override
	public String toString() {
		return "JslValueRfeedTest: " + this.toJslString();
	}

	@Override
	public String toJslString() {
		// Conditions must be Condition objects and values must be JslValueStringOrRef, with the
		// value list at least as long. One pair gives "(c,v)", two give "((c1,v1),(c2,v2))", and
		// no conditions give an empty string.
		int size = (getConditions().size());
		if (size == 0){
			return "";
		}
		StringBuffer result = new StringBuffer(20);
		result.append("(");
		for(int i = 0; i < size; i++ ) {
			if (size > 1){
				result.append("(");
			}
			result.append(((Condition)getConditions().get(i)).toJslString());
			result.append(",");
			result.append(((JslValueStringOrRef)seconds.get(i)).toJslString());
			if (size > 1){
				result.append(")");
			}
			if(i != size - 1) {
				result.append(",");
			}
		}
		result.append(")");
		return result.toString();
	}
}
