/*
 * Keeps two parallel lists, translation tables and a Boolean double-byte flag for each, which
 * addEntry fills together so one index reads both.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.util.translate.Translate;

import java.util.ArrayList;

public class TrantabList extends IoTranstabListParmHandler {

	private ArrayList trantabs;
	private ArrayList flags;

	public Translate.Trantab getTrantab(int index) {
		return (Translate.Trantab) trantabs.get(index);
	}
	public void addEntry(Translate.Trantab trantab, Boolean isDoubleByte){
		// Both lists are created together on the first add, so their sizes and indices stay
		// aligned.
		if(this.trantabs == null) {
			trantabs = new ArrayList();
			flags = new ArrayList();
		}
		this.trantabs.add(trantab);
		this.flags.add(isDoubleByte);
	}
	public Boolean getFlag(int index) {
		return (Boolean) flags.get(index);
	}
}
