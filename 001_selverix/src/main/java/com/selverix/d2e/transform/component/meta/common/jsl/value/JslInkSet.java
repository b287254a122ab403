/*
 * Collects ink entries as integers (primary) or as strings (secondary), creating each list on its
 * first add. toJslString writes the primary list if it exists, otherwise the secondary one,
 * otherwise an empty string.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class JslInkSet implements JslValue {

	private ArrayList stringItems = null;

	private ArrayList intItems = null;

	public void addStringValue(JslValueString item) {
		if (this.stringItems == null)
			this.stringItems = new ArrayList();
		this.stringItems.add(item);
	}

	public void addIntValue(IntValue item) {
		if (this.intItems == null)
			this.intItems = new ArrayList();
		this.intItems.add(item);
	}

	public boolean hasPrimaryInks() {
		// This is true only after addIntValue has run at least once, because the list stays null
		// until then. hasSecondaryInks works the same way for strings.
		boolean r = false;
		if (this.intItems != null)
			r = true;
		return r;
	}

	public boolean hasSecondaryInks() {
		boolean r = false;
		if (this.stringItems != null)
			r = true;
		return r;
	}

	public ArrayList getSecondaryInks() {
		return this.stringItems;
	}

	public ArrayList getPrimaryInks() {
		return this.intItems;
	}

	// n is a 1-based position in the list's items
	public JslValueString getStringAt(int n, IdrIlistValue list) {
		// Reads the list that is passed in, not this set. -1 selects EMPTY, n from 1 to size
		// returns item n-1 (n=2 gives index 1), and any other n returns null.
		JslValueString ret = null;
		if (n == -1) {
			ret = JslValueString.EMPTY; // the NONE selection
		}
		if ((n >= 1) && (n <= list.getItems().size())) {
			ret = (JslValueString)list.getItems().get(n - 1);
		}
		return ret;
	}

	@Override
	public String toString() {
		return "JslValueIdrIlist: " + this.toJslString();
	}

	@Override
	public String toJslString() {
		StringBuffer sb = new StringBuffer();
		// When both lists exist, only the integer entries are written. Each entry is preceded by
		// ", ", so a and b give "( INKS , a, b)".
		if (this.hasPrimaryInks()){
			sb.append("( INKS ");
			for (int i=0; i < intItems.size(); i++){
				sb.append(", ");
				sb.append(((IntValue)intItems.get(i)).toJslString());
			}
			sb.append(")");
		} else if (this.hasSecondaryInks()){
			sb.append("( INKS ");
			for (int i=0; i < stringItems.size(); i++){
				sb.append(", ");
				sb.append(((JslValueString)stringItems.get(i)).toJslString());
			}
			sb.append(")");
		}
		return sb.toString();
	}
}
