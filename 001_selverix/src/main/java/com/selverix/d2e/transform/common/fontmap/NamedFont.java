package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.TranslationTableAlias;

/**
 * The AWT font an output font family uses to render text into rasters: a font name, a style
 * ("B", "I", "BI" or plain) and a horizontal scale. An empty name marks the target standard; it
 * is then resolved to the logical AWT font of the family's default.
 */
public class NamedFont extends OutputTarget {

	static public NamedFont FALLBACK = new NamedFont() ;

	private String name ;
	private String style ;
	private float size = 1.0f ;

	public NamedFont() {
	}

	public NamedFont(MfctFontManager fontManager, TranslationTableAlias parm, MfctResource db) {
		super(((AwtOutputFontParmHandler)parm).getRastered(), null) ;
		this.name = ((AwtOutputFontParmHandler)parm).getFontname() ;
		this.style = ((AwtOutputFontParmHandler)parm).getFontstyle() ;
		this.size = ((AwtOutputFontParmHandler)parm).getHorizontalScaleFactor() ;
		// The spec comes from the output font table named by the parm's translation table.
		this.setSpec(db.findOutputFont(fontManager, ((AwtOutputFontParmHandler)parm).getTranstab())) ;
		// An inline target stays non-standard even when it has no font name.
		if ((this.name == null || this.name.equals("")) && !this.isInline()) this.setStandard(true) ;
	}

	public NamedFont(String name, String style) {
		super(false, null) ;
		this.name = name ;
		this.style = style ;
	}

	public String getFontName() {
		return this.name ;
	}

	/** "B", "I", "BI" or "" for plain. */
	public String getStyle() {
		return (this.style == null) ? "" : this.style ;
	}

	/** The horizontal scale factor. */
	public float getSize() {
		return this.size ;
	}

	public OutputFormat getFormat() {
		return OutputTarget.SPEC_AWT ;
	}

	public String getDescription() {
		// A plain style leaves a trailing space, for example "Monospaced ". A null name shows as
		// "null".
		return this.name + " " + getStyle() ;
	}

	/**
	 * Callers receive the shared FALLBACK whenever the new instance turns out standard.
	 */
	static public OutputTarget create(MfctFontManager fontManager, TranslationTableAlias parm, MfctResource db) {
		OutputTarget t = new NamedFont(fontManager, parm, db) ;
		if (t.isStandard()) t = FALLBACK ;
		return t ;
	}

	/** The logical AWT font for the default: Monospaced when fixed, else SansSerif. */
	public OutputTarget resolve(MfctFontManager fontManager, DefaultFonts def, MfctResource db) {
		// For example, a bold italic fixed default gives Monospaced with style "BI", and a plain
		// proportional one gives SansSerif with "".
		String st = (def.isBold() ? "B" : "") + (def.isItalic() ? "I" : "") ;
		return new NamedFont(def.isFixed() ? "Monospaced" : "SansSerif", st) ;
	}

	public String toString() {
		return getDescription() ;
	}
}
