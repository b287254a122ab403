/*
 * Describes one output font target by a name plus two extra strings, built from a font parameter
 * handler or from a plain name. The static create method builds an instance from the parameters,
 * and when that instance marks itself standard it returns the shared FALLBACK instead, so callers
 * may get the same object many times. The resolve method ignores its font manager and resource
 * arguments and maps a DefaultFonts entry to one of the eight name-only presets by index.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandlerVariant;
import com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler;

public class CoreFont extends OutputTarget {

	//****************************************************************************************
	//* PRESET OUTPUT TARGETS

	static public CoreFont FALLBACK = new CoreFont() ;

	static public final CoreFont COURIER = new CoreFont("Courier") ;
	static public final CoreFont COURIER_BOLD = new CoreFont("Courier-Bold") ;
	static public final CoreFont COURIER_OBLIQUE = new CoreFont("Courier-Oblique") ;
	static public final CoreFont COURIER_BOLD_OBLIQUE = new CoreFont("Courier-BoldOblique") ;

	static public final CoreFont HELVETICA = new CoreFont("Helvetica") ;
	static public final CoreFont HELVETICA_BOLD = new CoreFont("Helvetica-Bold") ;
	static public final CoreFont HELVETICA_OBLIQUE = new CoreFont("Helvetica-Oblique") ;
	static public final CoreFont HELVETICA_BOLD_OBLIQUE = new CoreFont("Helvetica-BoldOblique") ;

	/**
	 * The order here must follow the DefaultFonts indices: index 0 (FIXED_PLAIN) gives COURIER, 1
	 * gives COURIER_BOLD, 4 (PROPORTIONAL_PLAIN) gives HELVETICA, and so on up to 7.
	 */
	static public final CoreFont[] PRESETS = {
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
	private String family ;
	private String subfamily ;

	//****************************************************************************************
	//* CONTRUCTION
	public CoreFont() {
	}

	//constructor for PsOutputFontParmHandler type
	public CoreFont(MfctFontManager fontManager, AfpOutputFontParmHandlerVariant parm, MfctResource db) {
		// parm must be a PsOutputFontParmHandler at run time or each cast throws
		// ClassCastException; family and subfamily take the handler's encoding and encoding-file
		// values.
		super(((PsOutputFontParmHandler)parm).getRastered(), null) ;
		this.name = ((PsOutputFontParmHandler)parm).getTypeface() ;
		this.family =  ((PsOutputFontParmHandler)parm).getEncoding() ;
		this.subfamily = ((PsOutputFontParmHandler)parm).getEncodingfile();
		this.setSpec(db.findOutputFont(fontManager, ((PsOutputFontParmHandler)parm).getTranstab())) ;
		// A null or empty name makes the font standard only when it is not inline, and create
		// relies on this flag.
		if ((this.name == null || this.name.equals("")) && !this.isInline()) this.setStandard(true) ;
	}

	public CoreFont(String name) {
		super(false, null) ;
		this.name = name ;
		// Name-built fonts get empty rather than null family and subfamily, and a null or empty
		// name marks them standard with no inline check.
		this.family = "";
		this.subfamily = "";
		if (this.name == null || this.name.equals("")) {
			this.setStandard(true);
		}
	}

	//****************************************************************************************
	//* GETTERS
	public String getName() {
		return this.name ;
	}
/**
 * Get method type  for getFamily.
 * @return String
 */
public String getFamily() {
		return family;
	}
/**
 * Get method type  for getSubfamily.
 * @return String
 */
public String getSubfamily() {
		return subfamily;
	}

	//****************************************************************************************
	public OutputFormat getFormat() {
		return OutputTarget.SPEC_PS ;
	}

	//****************************************************************************************
	//* PRESENTATION
	public String getDescription() {
		return this.getName() ;
	}

	//****************************************************************************************
	//* RESOLUTION
	public static OutputTarget create(MfctFontManager fontManager, AfpOutputFontParmHandlerVariant parm, MfctResource db) {
		OutputTarget t = new CoreFont(fontManager, parm, db) ;
		if (t.isStandard()) t = FALLBACK ;
		return t ;
	}

	public OutputTarget resolve(MfctFontManager fontManager, DefaultFonts def, MfctResource db) {
		return PRESETS[def.getIndex()] ;
	}
}
