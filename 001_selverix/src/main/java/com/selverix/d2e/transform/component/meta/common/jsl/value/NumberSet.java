/*
 * Stores a list of output forms, or the NONE marker, picks a form for a given cycle number, and
 * writes the list as JSL text. The no-argument constructor creates the list, while the boolean
 * constructor used by NONE leaves it null. getCycleFormAt and toJslString both check the none flag
 * before touching the list.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.Iterator;
import java.util.Vector;

/**
 * Ordered output forms, chosen in turn by cycle number; NONE turns the cycle off.
 */
public class NumberSet implements JslValue {

	public static final NumberSet NONE = new NumberSet(true);

	private boolean none = false;

	private Vector cycleForms = null;

	public NumberSet(boolean b){
		none=b;
	}

	public NumberSet() {
		this.cycleForms = new Vector();
	}

	public void add(JslValueOutputForms cycleForm) {
		this.cycleForms.add(cycleForm);
	}

	public Vector getCycleForms() {
		return this.cycleForms;
	}

	/**
	 * Cycle numbers are 1-based and wrap around the list of forms.
	 */
	public JslValueOutputForms getCycleFormAt(int cycleNumber) {
		if (none) return null;
		JslValueOutputForms result = null;
		int vectorSize = this.cycleForms.size();
		if (vectorSize > 0) {

			// With three forms, cycle 1 maps to index 0, cycle 3 leaves remainder 0 and so takes
			// the last index 2, and cycle 4 wraps back to index 0. An empty list returns null.
			int vectorIndex = cycleNumber % vectorSize;
			if (vectorIndex == 0)
				vectorIndex = vectorSize - 1;
			else
				vectorIndex -= 1;
			result = (JslValueOutputForms) this.cycleForms.get(vectorIndex);
		}
		return result;
	}

	public boolean isNone() {
		return none;
	}

	@Override
	public java.lang.String toString() {
		return "JslValueOutputCycleforms: " + this.toJslString();
	}

	@Override
	public String toJslString() {
		StringBuffer sb = new StringBuffer();

		if (!none){
			sb.append("(");
			Iterator formIter = this.cycleForms.iterator();
			while (formIter.hasNext()){
				JslValueOutputForms thisForm = (JslValueOutputForms) formIter.next();
				// A NONE form writes nothing, yet the ", " separator below is still added after it
				// when more forms follow. Any other form writes its reference, followed by "(INK,
				// a, b)" when it has inks.
				if (thisForm != JslValueOutputForms.NONE) {
					sb.append(thisForm.getReference().toJslString());

					Vector inks = thisForm.getInks();
					if (inks != null && inks.size() > 0){
						sb.append("(INK, ");
						// Ink entries are written from index 0 on.
						for (int i=0; i < inks.size(); i++){
							sb.append(((JslValue)inks.get(i)).toJslString());
							if (i + 1 < inks.size()){
								sb.append(", ");
							}
						}
						sb.append(")");
					}
				}
				if (formIter.hasNext()){
					sb.append(", ");
				}
			}
			sb.append(")");
		} else {
			sb.append("NONE");
		}
		return sb.toString();
	}
}
