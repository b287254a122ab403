/*
 * Describes one PCL output target by an id, a code and two integer indices, built from a font
 * parameter handler or from explicit values. validate marks the target standard when the id or
 * code is null or empty, and create then returns the shared FALLBACK in its place. resolve ignores
 * its other arguments and maps a DefaultFonts index to one of eight presets.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.DefaultMetaFontParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler;

public class PclSymbolSet extends OutputTarget {

	static public PclSymbolSet FALLBACK = new PclSymbolSet();

	static public final PclSymbolSet SET_3_19U_0_0 = new PclSymbolSet("3", "19U", 0, 0) ;
	static public final PclSymbolSet SET_3_19U_0_3 = new PclSymbolSet("3", "19U", 0, 3) ;
	static public final PclSymbolSet SET_3_19U_1_0 = new PclSymbolSet("3", "19U", 1, 0) ;
	static public final PclSymbolSet SET_3_19U_1_3 = new PclSymbolSet("3", "19U", 1, 3) ;

	static public final PclSymbolSet SET_4_19U_0_0 = new PclSymbolSet("4", "19U", 0, 0) ;
	static public final PclSymbolSet SET_4_19U_0_3 = new PclSymbolSet("4", "19U", 0, 3) ;
	static public final PclSymbolSet SET_4_19U_1_0 = new PclSymbolSet("4", "19U", 1, 0) ;
	static public final PclSymbolSet SET_4_19U_1_3 = new PclSymbolSet("4", "19U", 1, 3) ;

	/**
	 * The order follows DefaultFonts: fixed entries (0 to 3) use id "3" and proportional ones (4
	 * to 7) use id "4". Italic sets the first integer to 1 and bold sets the second to 3, so
	 * FIXED_BOLD_ITALIC (3) yields SET_3_19U_1_3.
	 */
	static public final PclSymbolSet[] PRESETS = {
		SET_3_19U_0_0,
		SET_3_19U_0_3,
		SET_3_19U_1_0,
		SET_3_19U_1_3,
		SET_4_19U_0_0,
		SET_4_19U_0_3,
		SET_4_19U_1_0,
		SET_4_19U_1_3
	} ;

	private String id ;
	private String code ;
	private int primaryIndex ;
	private int secondaryIndex ;
	private String extra ;
	private String extraCode ;

	public PclSymbolSet() {}

	public PclSymbolSet(MfctFontManager fontManager, DefaultMetaFontParmHandler parm, MfctResource db) {
		// parm must be a PclOutputFontParmHandler at run time or each cast throws
		// ClassCastException; this path never sets extra, so getExtra returns null for such
		// targets.
		super(((PclOutputFontParmHandler)parm).isRastered(), null) ;
		this.id = ((PclOutputFontParmHandler)parm).getFamilyId() ;
		this.code = ((PclOutputFontParmHandler)parm).getSymbolSet() ;
		this.primaryIndex = ((PclOutputFontParmHandler)parm).getStyle() ;
		this.secondaryIndex = ((PclOutputFontParmHandler)parm).getWeight() ;
		this.extraCode = ((PclOutputFontParmHandler)parm).getEncodingfile() ;
		this.setSpec(db.findOutputFont(fontManager, ((PclOutputFontParmHandler)parm).getTranstab())) ;
		this.validate() ;
	}

	public PclSymbolSet(String id, String code, int i, int j) {
		super(false, null) ;
		this.id = id ;
		this.code = code ;
		this.primaryIndex = i ;
		this.secondaryIndex = j ;
		this.extra = "" ;
		this.extraCode = "" ;

		this.validate() ;
	}

	private void validate() {
		// Unlike the other targets, no inline check applies here, for either constructor.
		if (this.id == null || this.code == null || this.id.equals("") || this.code.equals("")) this.setStandard(true) ;
	}

	public String getId() {
		return this.id ;
	}

	public String getCode() {
		return this.code ;
	}

	public int getPrimaryIndex() {
		return this.primaryIndex ;
	}

	public int getSecondaryIndex() {
		return this.secondaryIndex ;
	}

	public String getExtra() {
		return this.extra ;
	}

	public String getExtraCode() {
		return this.extraCode ;
	}

	public OutputFormat getFormat() {
		return OutputTarget.SPEC_PCL ;
	}

	public String getDescription() {
		return this.getId() ;
	}

	static public OutputTarget create(MfctFontManager fontManager, DefaultMetaFontParmHandler parm, MfctResource db) {
		OutputTarget t = new PclSymbolSet(fontManager, parm, db) ;
		if (t.isStandard()) t = FALLBACK ;
		return t ;
	}

	public OutputTarget resolve(MfctFontManager fontManager, DefaultFonts def, MfctResource db) {
		return PRESETS[def.getIndex()] ;
	}

}
