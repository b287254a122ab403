/*
 * Describes one HTML output font target as a FontCatalog family plus pitch, face name, bold flag
 * and weight, built from a font parameter handler or from a catalog entry. Identity with
 * FontCatalog.PROGRAM_DEFAULT marks the target standard, and create then returns the shared
 * FALLBACK in its place. resolve ignores its other arguments and returns one of eight
 * catalog-based presets chosen by the DefaultFonts index.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.EmptyParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler;

public class PostScriptFamilyFont extends OutputTarget {

	//****************************************************************************************
	//* PRESET OUTPUT TARGETS

	static public PostScriptFamilyFont FALLBACK = new PostScriptFamilyFont() ;

	static public final String NORMAL = "normal" ;
	static public final String BOLD = "bold" ;
	static public final String ITALIC = "italic" ;

	static public final String CURSIVE = "cursive" ;
	static public final String FANTASY = "fantasy" ;
	static public final String MONOSPACE = "monospace" ;
	static public final String SANS_SERIF = "sans-serif" ;
	static public final String SERIF = "serif" ;

	static public final PostScriptFamilyFont FIXED = new PostScriptFamilyFont(FontCatalog.DEFAULT_FIXED) ;
	static public final PostScriptFamilyFont FIXED_BOLD = new PostScriptFamilyFont(FontCatalog.DEFAULT_FIXED_BOLD) ;
	static public final PostScriptFamilyFont FIXED_ITALIC = new PostScriptFamilyFont(FontCatalog.DEFAULT_FIXED_ITALIC) ;
	static public final PostScriptFamilyFont FIXED_BOLD_ITALIC = new PostScriptFamilyFont(FontCatalog.DEFAULT_FIXED_BOLD_ITALIC) ;

	static public final PostScriptFamilyFont PROPORTIONAL = new PostScriptFamilyFont(FontCatalog.DEFAULT_PROPORTIONAL) ;
	static public final PostScriptFamilyFont PROPORTIONAL_BOLD = new PostScriptFamilyFont(FontCatalog.DEFAULT_PROPORTIONAL_BOLD) ;
	static public final PostScriptFamilyFont PROPORTIONAL_ITALIC = new PostScriptFamilyFont(FontCatalog.DEFAULT_PROPORTIONAL_ITALIC) ;
	static public final PostScriptFamilyFont PROPORTIONAL_BOLD_ITALIC = new PostScriptFamilyFont(FontCatalog.DEFAULT_PROPORTIONAL_BOLD_ITALIC) ;

	/**
	 * The order must match the DefaultFonts indices: FIXED_PLAIN (0) gives FIXED and
	 * PROPORTIONAL_BOLD_ITALIC (7) gives PROPORTIONAL_BOLD_ITALIC.
	 */
	static public final PostScriptFamilyFont[] PRESETS = {
		FIXED,
		FIXED_BOLD,
		FIXED_ITALIC,
		FIXED_BOLD_ITALIC,
		PROPORTIONAL,
		PROPORTIONAL_BOLD,
		PROPORTIONAL_ITALIC,
		PROPORTIONAL_BOLD_ITALIC
	} ;

	//****************************************************************************************
	//* INSTANCE VARIABLES
	private boolean fixedPitch = false ;
	private FontCatalog family ;
	private String faceName ;
	private boolean bold = false ;
	private int weight = 0 ;

	//****************************************************************************************
	//* CONTRUCTION
	public PostScriptFamilyFont() {
	}

	public PostScriptFamilyFont(MfctFontManager fontManager, EmptyParmHandler parm, MfctResource db) {
		// parm must be an HtmlOutputFontParmHandler at run time or each cast throws
		// ClassCastException.
		super(((HtmlOutputFontParmHandler)parm).isRastered(), null) ;
		// The fields take their values from getters with other names: fixedPitch from isUnicode,
		// faceName from getColor, bold from getWordJoin and weight from getSpaceThreshold.
		this.fixedPitch = ((HtmlOutputFontParmHandler)parm).isUnicode() ;
		this.faceName = ((HtmlOutputFontParmHandler)parm).getColor() ;
		this.bold = ((HtmlOutputFontParmHandler)parm).getWordJoin() ;
		this.weight = ((HtmlOutputFontParmHandler)parm).getSpaceThreshold() ;
		this.family = db.findHtmlFamilyDef(fontManager, ((HtmlOutputFontParmHandler)parm).getHtmlFamilyName()) ;
		this.setSpec(db.findOutputFont(fontManager, ((HtmlOutputFontParmHandler)parm).getTranstab())) ;
		// The family is compared by identity, not equals, and a family that is PROGRAM_DEFAULT
		// makes the target standard only when it is not inline.
		if (this.family == FontCatalog.PROGRAM_DEFAULT && !this.isInline()) this.setStandard(true) ;
	}

	public PostScriptFamilyFont(FontCatalog family) {
		// Catalog-built targets keep the field defaults whatever the catalog entry is: not fixed
		// pitch, not bold, weight 0 and a null face name.
		super(false, null) ;
		this.family = family ;
		// No inline check applies on this path.
		if (this.family == FontCatalog.PROGRAM_DEFAULT) this.setStandard(true) ;
	}

	//****************************************************************************************
	//* GETTERS
	public String getFaceName() {
		return this.faceName ;
	}

	public boolean isBold() {
		return this.bold ;
	}

	public int getWeight() {
		return this.weight ;
	}

	public FontCatalog getFamily() {
		return this.family ;
	}

	public OutputFormat getFormat() {
		return OutputTarget.SPEC_HTML ;
	}

	//****************************************************************************************
	//* PRESENTATION
	public String getDescription() {
		String s = "null" ;
		// The no-argument constructor leaves family null, so FALLBACK describes itself as the
		// string "null".
		if (this.family != null) s = this.family.getName() ;
		return s ;
	}

	public static OutputTarget create(MfctFontManager fontManager, EmptyParmHandler parm, MfctResource db) {
		OutputTarget t = new PostScriptFamilyFont(fontManager, parm, db) ;
		if (t.isStandard()) t = FALLBACK ;
		return t ;
	}

	public OutputTarget resolve(MfctFontManager fontManager, DefaultFonts def, MfctResource db) {
		return PRESETS[def.getIndex()] ;
	}

	public boolean isFixedPitch() {
		return this.fixedPitch ;
	}

}
