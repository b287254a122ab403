/*
 * Describes one PDF output font target as a name, four extra strings and a horizontal scale, built
 * from a font parameter handler or from a plain name. create builds an instance from the
 * parameters and returns the shared FALLBACK in place of any instance that marked itself standard.
 * resolve ignores its manager and resource arguments and picks one of eight name-only presets by
 * the DefaultFonts index, so FIXED_BOLD (index 1) yields COURIER_BOLD and PROPORTIONAL_PLAIN
 * (index 4) yields HELVETICA.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.PclFontInfo;
import com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler;

public class ImageContext	extends OutputTarget	{

	//****************************************************************************************
	//* PRESET OUTPUT TARGETS

	static public ImageContext FALLBACK = new ImageContext() ;

	static public final ImageContext COURIER = new ImageContext("Courier") ;
	static public final ImageContext COURIER_BOLD = new ImageContext("Courier-Bold") ;
	static public final ImageContext COURIER_OBLIQUE = new ImageContext("Courier-Oblique") ;
	static public final ImageContext COURIER_BOLD_OBLIQUE = new ImageContext("Courier-BoldOblique") ;

	static public final ImageContext HELVETICA = new ImageContext("Helvetica") ;
	static public final ImageContext HELVETICA_BOLD = new ImageContext("Helvetica-Bold") ;
	static public final ImageContext HELVETICA_OBLIQUE = new ImageContext("Helvetica-Oblique") ;
	static public final ImageContext HELVETICA_BOLD_OBLIQUE = new ImageContext("Helvetica-BoldOblique") ;

	static public final ImageContext[] PRESETS = {
		COURIER,
		COURIER_BOLD,
		COURIER_OBLIQUE,
		COURIER_BOLD_OBLIQUE,
		HELVETICA,
		HELVETICA_BOLD,
		HELVETICA_OBLIQUE,
		HELVETICA_BOLD_OBLIQUE
	} ;

	//****************************************************************************************
	//* INSTANCE VARIABLES
	private String name ;
	private String encoding ;
	private  String charset;
	private String variant ;
	private  String symbolSet;
	// The horizontal scale factor; fonts built by name keep the parameter's default 1.0.
	private float scale = 1.0f;
	
	//****************************************************************************************
	//* CONTRUCTION
	public ImageContext() {
	}

	public ImageContext(MfctFontManager fontManager, PclFontInfo parm, MfctResource db) {
		// parm must be a PdfOutputFontParmHandler at run time, or each cast throws
		// ClassCastException.
		super(((PdfOutputFontParmHandler)parm).getRastered(), null) ;
		this.name = ((PdfOutputFontParmHandler)parm).getTypeface() ;
		this.encoding =  ((PdfOutputFontParmHandler)parm).getEncoding() ;
		// The fields take their values from getters with other names: charset from
		// getEncodingfile, variant from getAfm and symbolSet from getPfb; the getters below return
		// them under the field names.
		this.charset = ((PdfOutputFontParmHandler)parm).getEncodingfile();
		this.variant =  ((PdfOutputFontParmHandler)parm).getAfm();
		this.symbolSet = ((PdfOutputFontParmHandler)parm).getPfb();
		// scale is set from the parameters only here. Instances built by name keep 1.0.
		this.scale = ((PdfOutputFontParmHandler)parm).getHorizontalScaleFactor();
		this.setSpec(db.findOutputFont(fontManager, ((PdfOutputFontParmHandler)parm).getTranstab())) ;
		// The font is standard only when the name is null or empty and the font is not inline;
		// create then discards this object.
		if ((this.name == null || this.name.equals("")) && !this.isInline()) this.setStandard(true) ;
	}

	public ImageContext(String name) {
		super(false, null) ;
		this.name = name ;
		// These are empty strings rather than null, so getEncoding, getCharset, getVariant and
		// getSymbolSet return non-null values for presets; the no-argument constructor leaves them
		// null.
		this.encoding = "";
		this.variant = "";
		this.symbolSet = "";
		this.charset = "";
		// Here a null or empty name marks the font standard without the inline check that the
		// parameter constructor uses.
		if (this.name == null || this.name.equals("")) this.setStandard(true) ;
	}

	//****************************************************************************************
	//* GETTERS
	public float getScale() {
		return this.scale;
	}

	public String getFontName() {
		return this.name ;
	}
	
	public  String getEncoding(){
		return this.encoding;
	}

	public  String getCharset(){
		return this.charset;
	}

	public  String getVariant(){
		return this.variant;
	}

	public  String getSymbolSet(){
		return this.symbolSet;
	}
	
	public OutputFormat getFormat() {
		return OutputTarget.SPEC_PDF ;
	}

	//****************************************************************************************
	//* PRESENTATION
	public String getDescription() {
		return this.getFontName() ;
	}

	//****************************************************************************************
	//* RESOLUTION
	public static OutputTarget create(MfctFontManager fontManager, PclFontInfo parm, MfctResource db) {
		OutputTarget t = new ImageContext(fontManager, parm, db) ;
		if (t.isStandard()) t = FALLBACK ;
		return t ;
	}

	public OutputTarget resolve(MfctFontManager fontManager, DefaultFonts def, MfctResource db) {
		return PRESETS[def.getIndex()] ;
	}

}
