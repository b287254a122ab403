/*
 * Instantiable subclass of TranslationTable that adds no fields or behavior.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class MetaFamilyMappingParm extends TranslationTable {

	public MetaFamilyMappingParm() {
		super();
	}
}
