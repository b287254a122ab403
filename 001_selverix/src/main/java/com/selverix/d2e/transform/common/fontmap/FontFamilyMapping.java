package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MfctMessages;
import com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandlerSubtypeB;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler;

/**
 * Representation of an (MO:DCA / AFP Typeface) family font mapping.
 */
public class FontFamilyMapping extends AbstractMapping {
	private String familyName;
	private boolean bold;
	private boolean italic;

	/**
	 * @param familyName The (type)family name, for which to build the key.
	 * @param bold {@code true} if the key represents a bold font
	 * @param italic {@code true} if the key represents an italic font
	 * @return The key used to store a specific FontFamilyMapping object in a {@link FontTable}.
	 */
	public static String buildKey(String familyName, boolean bold, boolean italic) {
		// Keys look like "Family:", "Family:B", "Family:I" or "Family:BI", with bold always
		// written before italic.
		String key = "";
		if (bold) {
			key = "B";
		}
		if (italic) {
			key = key + "I";
		}
		return familyName+":"+key;
	}

	/**
	 * Converts an {@link AfpFontParmHandlerSubtypeB AfpFontParmHandlerSubtypeB} object into a FontFamilyMapping object.
	 * The default output font is resolved in the context of the specified resource object.
	 * @param manager The using font manager to search for the default output font.
	 * @param parmHandler The parameter source for this mapping.
	 * @param mfctSettings Mapping settings (resource) in the context of which we shall search.
	 */
	public FontFamilyMapping(MfctFontManager manager, AfpFontParmHandlerSubtypeB parmHandler, MfctResource mfctSettings) {
		// Font Family can be plain, bold, italic, or bolditalic
		familyName = ((AfpFamilyMappingParmHandler)parmHandler).getTypeface();
		// Only "B", "I" and "BI" set style flags; any other style, including "IB", is treated as
		// plain.
		if (((AfpFamilyMappingParmHandler)parmHandler).getStyle().equals("B")) {
			bold = true;
		} else if (((AfpFamilyMappingParmHandler)parmHandler).getStyle().equals("I")) {
			italic = true;
		} else if (((AfpFamilyMappingParmHandler)parmHandler).getStyle().equals("BI")) {
			bold = true;
			italic = true;
		}   
		scale = ((AfpFamilyMappingParmHandler)parmHandler).getRatio();
		index = ((AfpFamilyMappingParmHandler)parmHandler).getDefaultCodepageId();
		// found holds the override codepage flag from the parameters.
		found = ((AfpFamilyMappingParmHandler)parmHandler).getOverrideCodepageId();
		String sSetName = ((AfpFamilyMappingParmHandler)parmHandler).getOutputFont();
		FontFamily fontTable = mfctSettings.findOutputFontTable(manager, sSetName);
		if (fontTable != null) {
			setFont(fontTable);
		} else {
			// When the output font is not found, the problem is logged and the default family
			// table is used instead, so the font is never left unset.
			manager.getMessageLog().logMessage(new Message(MfctMessages.INVALID_OUTPUTFONT, sSetName, getDefaultName(), "AfpFamilyMapping"));
			setFont(mfctSettings.getFamilyFontTable(DefaultFonts.FIXED_PLAIN));
		}

		// Color is resolved last, after the font has been set.
		resolveColor(manager, ((AfpFamilyMappingParmHandler)parmHandler).getOutputColor(), mfctSettings);
	}

	/**
	 * Creates a new FontFamilyMapping object for the given font features.
	 * The resulting font map can be used as a key to store a FontFamilyMapping object in a {@link FontTable}.
	 * @param familyName The (type)family name, for which to build the key.
	 * @param bold {@code true} if the key represents a bold font
	 * @param italic {@code true} if the key represents an italic font
	 */
	public FontFamilyMapping(String familyName, boolean bold, boolean italic) {
		// This constructor sets no font, scale or color, so the object serves only as a lookup
		// key.
		this.familyName = familyName;
		this.bold = bold;
		this.italic = italic;
	}

	/**
	 * @return The default name for this mapping object, resulting from the font name plus its style.
	 */
	public String getDefaultName() {
		return FontFamilyMapping.buildKey(familyName, bold, italic);
	}

	/**
	 * Parses all (MO:DCA / AFP Typeface) family font mapping parms from the specified {@link FontParms FontParms} object and converts
	 * them into FontFamilyMapping objects, returning them as a {@link FontTable FontTable}.
	 * @param manager The using font manager to search for the default output font.
	 * @param parms FontParms to read all (MO:DCA / AFP Typeface) family font mappings from.
	 * @param mfctSettings Mapping settings (resource) in the context of which we shall search.
	 * @return The resulting (MO:DCA / AFP Typeface) family font mapping table.
	 */
	protected static FontTable parseAll(MfctFontManager manager, FontParms parms, MfctResource mfctSettings) {
		FontTable fontTable = new FontTable();
		for (int i=0; i < ((MfctParmHandler)parms).getAfpFamilyMappingsCount(); i++) {
			fontTable.addEntry(new FontFamilyMapping(manager, ((MfctParmHandler)parms).getAfpFamilyMapping(i), mfctSettings));
		}
		return fontTable;
	}

	/**
	 * @return {@code FontCategory.AFP_TYPEFACE}, indicating that this BaseFont object is a (MO:DCA / AFP Typeface) font mapping object.
	 */
	public FontCategory getKind() {
		return FontCategory.AFP_TYPEFACE;
	}
}
