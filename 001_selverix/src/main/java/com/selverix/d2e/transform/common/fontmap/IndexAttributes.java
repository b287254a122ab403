/*
 * Wraps a single integer index as an attribute provider whose key is always AfpKind.AFP, so
 * MfctColor.putEntry files every such object under that one key and a later one replaces an
 * earlier one.
 */
package com.selverix.d2e.transform.common.fontmap;

public class IndexAttributes implements AttributeProvider {

	//****************************************************************************************
	//* INSTANCE VARIABLES
	private int index ;

	//****************************************************************************************
	//* CONTRUCTION
	public IndexAttributes(int index) {
		this.index = index ;
	}

	//****************************************************************************************
	//* GETTERS
	public int getIndex() {
		return this.index ;
	}

	public AfpKind getAttributes() {
		return AfpKind.AFP ;
	}

}
