package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.PclFontMapping;

/**
 * The Metacode font family an output font family uses for the Metacode generator. An empty family
 * name marks the target standard; it is then resolved to the family named like the default.
 */
public class MetaFamilyFont extends OutputTarget {

	static public MetaFamilyFont FALLBACK = new MetaFamilyFont() ;

	private String familyName ;

	public MetaFamilyFont() {
	}

	public MetaFamilyFont(MfctFontManager fontManager, PclFontMapping parm, MfctResource db) {
		super(((MetaOutputFontParmHandler)parm).getRastered(), null) ;
		this.familyName = ((MetaOutputFontParmHandler)parm).getMetaFamilyName() ;
		// An inline target is never marked standard, even when it has no family name.
		if ((this.familyName == null || this.familyName.equals("")) && !this.isInline()) this.setStandard(true) ;
	}

	public MetaFamilyFont(String familyName) {
		super(false, null) ;
		this.familyName = familyName ;
	}

	public String getFamilyName() {
		return this.familyName ;
	}

	public OutputFormat getFormat() {
		return OutputTarget.SPEC_META ;
	}

	public String getDescription() {
		return this.familyName ;
	}

	static public OutputTarget create(MfctFontManager fontManager, PclFontMapping parm, MfctResource db) {
		OutputTarget t = new MetaFamilyFont(fontManager, parm, db) ;
		// Standard targets are replaced by the shared FALLBACK, which has no family name.
		if (t.isStandard()) t = FALLBACK ;
		return t ;
	}

	public OutputTarget resolve(MfctFontManager fontManager, DefaultFonts def, MfctResource db) {
		// The default's label becomes the family name. fontManager and db are not used.
		return new MetaFamilyFont(def.getLabel()) ;
	}

	public String toString() {
		return getDescription() ;
	}
}
