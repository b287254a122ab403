/*
 * Collects DjdeLogoValue items in insertion order and renders them as one comma-separated JSL
 * string.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.ArrayList;

/**
 * List of logo values, separated by ",".
 */

public class JslValueItems implements JslValue, JslSeparator {

	private ArrayList items = new ArrayList(); 
	
	public JslValueItems () {
		super();
	}
	
	public String toJslString() {
		StringBuffer sb = new StringBuffer();
		// Items are joined by a bare comma with no space, e.g. items A and B give "A,B"; an empty
		// list gives an empty string.
		for(int i=0;i < this.items.size();i++) {
			DjdeLogoValue itemLogo = (DjdeLogoValue)this.items.get(i);
			sb.append(itemLogo.toJslString());
			if(i != this.items.size()-1)
				sb.append(",");
		}
		return sb.toString();
	}
	
    public String formatJsl(String sourceName, int sourceDpi)
    {
		return null;
	}
	
	public void addItem(DjdeLogoValue logoValue) {
		this.items.add(logoValue);
	}
	
	/**
	 * Returns the live list itself, so changes made through it show up in later toJslString
	 * output.
	 */
	public ArrayList getItems() {
		return this.items;
	}
	
}
