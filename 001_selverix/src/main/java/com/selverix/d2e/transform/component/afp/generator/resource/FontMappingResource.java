/*
 * Maps one input font, at its scaled point size, to an AFP output font. It then works out that
 * font's font type, byte scheme and horizontal scale, and on request a Unicode-to-codepoint table.
 * The constructor does all the mapping work. It asks the font set's qualifier for a size-specific
 * FontInstance; when none exists, or only a default one, it builds one from the colon-separated
 * resource name. It then logs the outcome through the factory's message log. Coded fonts, charsets
 * and codepages are looked up through the AfpResourceHandler, and ICU tables and the glyph
 * parameter table through the MfctFontManager.
 */
package com.selverix.d2e.transform.component.afp.generator.resource;

import com.selverix.d2e.mail.messages.AfpGeneratorMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.transform.common.fontmap.CharacterMap;
import com.selverix.d2e.transform.common.fontmap.FontInstance;
import com.selverix.d2e.transform.common.fontmap.IcuTable;
import com.selverix.d2e.transform.common.fontmap.MappedFont;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.OutputFormat;
import com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.ByteSchemeEnum;
import com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.ColorParmExt;
import com.selverix.d2e.transform.common.mfct.parm.EncodingMode;
import com.selverix.d2e.transform.common.mfct.parm.FontTypeEnum;
import com.selverix.d2e.transform.component.afp.common.font.AfpXifFont2;
import com.selverix.d2e.transform.component.afp.common.font.CodedFont;
import com.selverix.d2e.transform.component.afp.common.font.CodePage;
import com.selverix.d2e.transform.component.afp.common.font.FontCharset;
import com.selverix.d2e.transform.component.afp.common.font.FontIndex;
import com.selverix.d2e.transform.component.afp.common.font.FontIndexEntry;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class FontMappingResource {

	private static final DebugContext logger =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.resource.mla");
	private static final DebugContext unicodeTableLogger =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.resource.FontMappingResource.resolveUnicodeTableFromStandardGlyphDefs");
	private static final DebugContext icuLogger =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.resource.FontMappingResource.resolveIcuCharMap");
	private static final DebugContext codepointLogger =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.resource.FontMappingResource.resolveUnicodeToCodepointTable ");

	private MfctXifFont inputFont;
	private FontInstance outputFont;
	private GeneratorFontResource fontResource;
	private MappedFont fontSet;
	/**
	 * True only when a non-default mapping from the font set's qualifier was used; output fonts
	 * built from the resource name leave it false, and isResolved reports this flag.
	 */
	private boolean mapped;
	/**
	 * Records that resolution has run, so a null result is cached just like a found table and is
	 * not resolved again.
	 */
	private boolean unicodeTableResolved = false;
	private CharacterMap unicodeTable = null;
	private AfpResourceHandler resourceProvider;
	private MfctFontManager resourceFactory;
	private float pointSize;
	/**
	 * Set only in the mapped branch of the constructor; otherwise it stays 0, which hasWidthScale
	 * treats as no scaling.
	 */
	private float scaleFactor;

	/**
	 * Defaults set in the constructor are kept whenever the mapping has no parameters, because
	 * both resolve methods return early on null parms.
	 */
	private FontTypeEnum fontType;
	private ByteSchemeEnum byteScheme;
	private AfpXifFont2 resolvedFont;

	public FontMappingResource(
		MfctXifFont inputFont,
		String resourceName,
		AfpResourceHandler provider,
		MfctFontManager factory) {
		logger.entry();

		this.fontType = FontTypeEnum.RASTER;
		this.byteScheme = ByteSchemeEnum.SINGLE_BYTE;
		this.mapped = false;
		this.inputFont = inputFont;
		this.resourceProvider = provider;
		this.resourceFactory = factory;
		// The AFP entry of the input font's instance must be a MappedFont, since it is cast
		// without a check; its qualifier and hasSpec are used later.
		this.fontSet = (MappedFont) inputFont.getFontInstance().fontFor(OutputFormat.FORMAT_AFP);
		this.pointSize = inputFont.getScaledSize();
		DebugContext subLogger = logger;

		// The qualifier picks a mapping for this point size; a null or default result sends
		// construction into one of the name-based branches below.
		FontInstance mapping = fontSet.getQualifier().selectFont(pointSize);
		ColorParmExt parms = null;
		String charset = null;
		String codepage = null;
		String codedFont = null;
		// A coded font in the mapping takes precedence over charset and codepage; the pair is used
		// only when both are non-empty, otherwise all three names stay null and detection relies
		// on the parameters alone.
		if (mapping != null && !mapping.isDefault()) {
			parms = mapping.getSource();
			outputFont = mapping;
			mapped = true;
			if (StringUtil.isNotEmptyOrNull(mapping.getCodedFont())) {
				// coded font is given by the mapping
				codedFont = mapping.getCodedFont();
			} else if (
				StringUtil.isNotEmptyOrNull(mapping.getCharset())
					&& StringUtil.isNotEmptyOrNull(mapping.getCodepage())) {
				// charset and codepage are given by the mapping
				charset = mapping.getCharset();
				codepage = mapping.getCodepage();
			}
			// Both detections use the names chosen above and cast parms to AfpFontParmHandler.
			this.resolveFontType(codedFont, charset, parms);
			this.resolveByteScheme(codedFont, codepage, parms);
			// The horizontal scale comes only from the mapping's parameters; other branches leave
			// scaleFactor at 0.
			scaleFactor = ((AfpFontParmHandler) parms).getHorizontalScaleFactor();
		} else if (
			resourceName.startsWith("AfpXifFont") || resourceName.startsWith("MetaXifFont")) {
			StringTokenizer st = new StringTokenizer(resourceName, ":");
			String rtype = "";
			String defaultIds = "";
			if (st.hasMoreTokens()) {
				rtype = st.nextToken();
			}
			// The second token is used as a suffix for both names, e.g. "MetaXifFont:ABC" gives
			// charset "C0ABC" and codepage "T1ABC"; without a second token outputFont stays null.
			if (rtype.equals("MetaXifFont")) {
				if (st.hasMoreTokens()) {
					defaultIds = st.nextToken();
					charset = "C0" + defaultIds;
					codepage = "T1" + defaultIds;
					mapping = new FontInstance();
					mapping.setCharset(charset);
					mapping.setCodepage(codepage);
					outputFont = mapping;
					mapped = false;
				}
			} else if (rtype.equals("AfpXifFont")) {
				// The input font's underlying font must be an AfpXifFont2 here, since it is cast
				// without a check.
				AfpXifFont2 xif = (AfpXifFont2) inputFont.getFont();
				if (st.hasMoreTokens()) {
					defaultIds = st.nextToken();
					// A second token beginning with "X" is taken as a coded font name; anything
					// else is a charset, with an optional third token as its codepage, e.g.
					// "AfpXifFont:C1:T2" gives charset C1 and codepage T2.
					if (defaultIds.startsWith("X")) {
						codedFont = defaultIds;
					} else {
						charset = defaultIds;
						if (st.hasMoreTokens()) {
							codepage = st.nextToken();
						}
					}
					// When no coded font was named, the xif font's own name fills it in, so a
					// mapping may carry a charset, a codepage and a coded font together.
					if (codedFont == null && xif.getFontName() != null) {
						codedFont = xif.getFontName();
					}
					mapping = new FontInstance();
					mapping.setCharset(charset);
					mapping.setCodepage(codepage);
					mapping.setCodedFont(codedFont);
					outputFont = mapping;
					mapped = false;
				}
			}
		} else if (mapping != null && mapping.isDefault()) {
			mapping.getFontCode(pointSize);
			mapping.getCodepage();
		} else {
			// For any other name the first token is skipped and the second becomes the suffix, as
			// in the MetaXifFont case, e.g. "Any:XYZ" gives C0XYZ and T1XYZ; codedFont is still
			// null here.
			StringTokenizer t = new StringTokenizer(resourceName, ":");
			if (t.hasMoreTokens()) {
				t.nextToken();
			}
			if (t.hasMoreTokens()) {
				String codepageName = t.nextToken();
				charset = "C0" + codepageName;
				codepage = "T1" + codepageName;
				mapping = new FontInstance();
				mapping.setCharset(charset);
				mapping.setCodepage(codepage);
				mapping.setCodedFont(codedFont);
				outputFont = mapping;
				mapped = false;
			}
		}

		// The float point size is concatenated as text, e.g. "MetaXifFont:ABC 10.0pt"; this
		// message is logged on every path, even when no output font was found.
		String iname = resourceName + " " + pointSize + "pt";
		String oname = (outputFont == null) ? "null" : outputFont.toString();
		Message message =
			new Message(AfpGeneratorMessages.FONT_MAPPING, iname, oname);
		factory.getMessageLog().logMessage(message);
		if (subLogger.isEnabled(5)) {
			subLogger.log(
				5,
				"Font <" + resourceName + "> mapped to <" + oname + ">");
		}
		subLogger.exit();
	}
	
	public FontInstance getOutputFont() {
		return outputFont;
	}

	public MfctXifFont getInputFont() {
		return inputFont;
	}

	public boolean isFontSetAvailable() {
		return fontSet.hasSpec();
	}

	/**
	 * The table is built at most once under the object's lock; later calls skip the lock and
	 * return the cached table, including a cached null.
	 */
	public CharacterMap getUnicodeTable() {
		if (!unicodeTableResolved) {
			synchronized (this) {
				if (!unicodeTableResolved) {
					unicodeTable = resolveUnicodeTable();
					unicodeTableResolved = true;
				}
			}
		}
		return unicodeTable;
	}

	/**
	 * Resolves a Unicode table to apply to this resource.
	 * Only in auto encoding mode a table is resolved, in this order:
	 *  1. explicit icuTable parm setting
	 *  2. ICU tables of the codepage(s)
	 *  3. glyph table of a single codepage
	 * Otherwise null is returned.
	 */
	private CharacterMap resolveUnicodeTable() {
		DebugContext subLogger = codepointLogger;
		CharacterMap unicodeTable = null;
		// Names are collected and logged before the encoding mode is checked, so this may load a
		// coded font definition even when no table is then built.
		ArrayList codepageNames = collectCodepageNames(outputFont);

		if (subLogger.isEnabled(5)) {
			subLogger.log(5, "Resolve Unicode->Codepoint table for codepage(s): {0}", codepageNames.toString());
		}

		if (outputFont != null && outputFont.getSource() != null
			&& ((AfpFontParmHandler) outputFont.getSource()).getEncodingMode()
			== EncodingMode.AUTO) {
			// first load icuTable parm value, if configured.
			int icuId = ((AfpFontParmHandler) outputFont.getSource()).getIcuTableId();
			// Only a positive ICU id counts as configured; 0 or a negative value falls through to
			// the codepage-based sources.
			if (icuId > 0) {
				unicodeTable = resourceFactory.loadIcuTable(icuId);
			}
			// Each fallback runs only if the previous source produced no table, so the order of
			// these three steps sets their precedence.
			if (unicodeTable == null && codepageNames.size() > 0) {
				// load codepage and attempt to match an ICU table number...
				unicodeTable = this.mergeCodepageTables(codepageNames);
			}
			// The glyph map belongs to a single codepage resource, so this fallback is tried only
			// when exactly one codepage name was collected.
			if (unicodeTable == null && codepageNames.size() == 1) {
				// build the table from the glyph map of the single codepage
				unicodeTable = this.loadGlyphUnicodeTable((String) codepageNames.get(0));
			}
		}
		return unicodeTable;
	}

	/**
	 * Given a FontInstance, resolve the base codePage name.
	 */
	private String resolveCodepageName(FontInstance mapping) {
		// Returns "" when the mapping is null; otherwise it returns the mapping's own codepage
		// value unless a coded font name gives a usable definition.
		String codepageName = "";
		FontDefinition resource;
		if (mapping != null) {
			codepageName = mapping.getCodepage();
			if (StringUtil.isEmptyOrNull(codepageName)) {
				String codedFontName = mapping.getCodedFont();
				if (StringUtil.isNotEmptyOrNull(codedFontName)) {
					// Only entry 0 of the coded font's index is consulted here, whereas
					// collectCodepageNames walks every entry.
					resource = resourceProvider.getFontDef(codedFontName);
					if (!resource.isFailed()) {
						FontIndexEntry entry =
							resource.getCodedFont().getCodedFontIndex().getEntry(0);
						if (entry != null) {
							codepageName = entry.getCodePageName();
							if (StringUtil.isEmptyOrNull(codepageName)) {
							}
						}
					}
				}
			}
		}
		return codepageName;
	}

	/**
	 * Given a FontInstance, collects all codepage names that need to be merged to form a
	 * single unicode table.
	 */
	private ArrayList collectCodepageNames(FontInstance mapping) {
		ArrayList codepageNames = new ArrayList();
		FontDefinition resource;
		String codepageName = "";
		if (mapping != null) {
			codepageName = mapping.getCodepage();
			// An explicit codepage yields a one-element list; only when it is absent are the coded
			// font's index entries read, in index order, skipping null entries and empty names.
			if (StringUtil.isNotEmptyOrNull(codepageName)) {
				codepageNames.add(codepageName);
			} else {
				codepageName = mapping.getCodedFont();
				if (StringUtil.isNotEmptyOrNull(codepageName)) {
					resource = resourceProvider.getFontDef(codepageName);
					if (!resource.isFailed()) {
						FontIndex index = resource.getCodedFont().getCodedFontIndex();
						int count = index.getCount();
						// List position matters, because mergeCodepageTables uses each name's
						// index as its codeplane.
						for (int ix = 0; ix < count; ix++) {
							FontIndexEntry entry = index.getEntry(ix);
							if (entry != null) {
								codepageName = entry.getCodePageName();
								if (StringUtil.isNotEmptyOrNull(codepageName)) {
									codepageNames.add(codepageName);
								}
							}
						}
					}
				}
			}
		}
		// The list is empty when the mapping is null, has neither name, or its font definition
		// failed to load.
		return codepageNames;
	}

	/**
	 * Given a list of codepage names, loads their ICU tables and merges them into a single table.
	 */
	private CharacterMap mergeCodepageTables(ArrayList codepageNames) {
		CharacterMap table = null;
		boolean loaded = false;
		// With several codepages, the table at list position i supplies only characters 256*i to
		// 256*i+255; with one codepage its ICU table is returned whole. Callers pass a non-empty
		// list, because get(0) is used in the single case.
		boolean multipleCodepages = codepageNames.size() > 1;
		if (multipleCodepages) {
			int count = 0;
			table = new CharacterMap();
			CharacterMap icuTable;
			count = (codepageNames == null) ? 0 : codepageNames.size();
			for (int ix = 0; ix < count; ix++) {
				icuTable = loadIcuTableForCodepage((String) codepageNames.get(ix));
				if (icuTable != null) {
					// The list index, not a count of loaded tables, picks the segment, so a
					// codepage that fails to load leaves its range unset while later codepages
					// keep their positions.
					this.copyTableSegment(table, icuTable, ix);
					loaded = true;
				}
			}
			// If no table loaded, null is returned so resolveUnicodeTable can try its next source.
			if (!loaded) {
				table = null;
			}
		} else {
			table = loadIcuTableForCodepage((String) codepageNames.get(0));
		}
		return table;
	}

	private void copyTableSegment(
		CharacterMap targetTable,
		CharacterMap sourceTable,
		int codeplane) {
		// Worked example: codeplane 2 gives start 512 and end 768, so characters 512 through 767
		// are copied.
		int start = 256 * codeplane;
		int end = 256 + start;
		char c;
		for (int ix = start; ix < end; ix++) {
			c = (char) ix;
			targetTable.setMapping(c, sourceTable.getMapping(c));
		}
	}

	private CharacterMap loadIcuTableForCodepage(String codepageName) {
		DebugContext subLogger = icuLogger;
		CharacterMap table = null;
		IcuTable icuTable = null;
		// An entry in the Codepage/ICU settings takes precedence over the ICU id stored in the
		// codepage resource itself.
		CodepageIcuParmHandler mapping = resourceFactory.getFontSet().lookupIcuFont(codepageName);
		int iid = 0;
		if (mapping != null) {
			// ICU Id was found in Codepage/ICU settings
			iid = mapping.getIcuId();
			if (subLogger.isEnabled(5)) {
				subLogger.log(
					5,
					"Icu mapping found in Codepage/ICU table: (Codepage="
						+ codepageName
						+ ", ICU="
						+ iid
						+ ")");
			}
		} else {
			// No explicit ICU-settings in Codepage/ICU settings,
			// try the codepage resource
			GeneratorCodepageResource resource =
				resourceProvider.getCodePageByName(codepageName);
			if (resource.isFailed()) {
				subLogger.log(
					1,
					"Codepage resource for {0} could not be loaded.",
					codepageName);
			} else {
				CodePage codepage = resource.getFont();
				if (codepage != null) {
					iid = codepage.getCodePageId();
					if (subLogger.isEnabled(1)) {
						subLogger.log(
							1,
							"Codepage resource "
								+ codepageName
								+ " references ICU "+ iid);
					}
				}
			}
		}
		// iid stays 0 when neither source gives an id; then no table is loaded and null is
		// returned.
		if (iid > 0) {
			icuTable = resourceFactory.loadIcuTable(iid);
			if (icuTable == null) {
				if (subLogger.isEnabled(1)) {
					subLogger.log(
						1,
						"ERROR! Could not load ICU table # " + iid);
				}
			} else {
				if (subLogger.isEnabled(5)) {
					subLogger.log(
						5,
						"Loaded ICU table # " + iid);
				}
				table = icuTable;
			}
		}
		return table;
	}

	private CharacterMap loadGlyphUnicodeTable(String codepageName) {
		DebugContext subLogger = unicodeTableLogger;
		CharacterMap table = null;
		resourceFactory.getFontSet().getGlyphTable();
		// The glyph map itself is built by GeneratorCodepageResource.getGlyphMap; a failed
		// codepage load is logged and yields null.
		GeneratorCodepageResource resource =
			resourceProvider.getCodePageByName(codepageName);
		if (resource.isFailed()) {
			subLogger.log(
				1,
				"Error loading codepage resource {0}",
				codepageName);
		} else {
			subLogger.log(
				5,
				"Loaded [GlyphID<->Unicode] table for codepage {0}",
				codepageName);
			table = resource.getGlyphMap();
		}
		return table;
	}

	public boolean isResolved() {
		return mapped;
	}

	public ByteSchemeEnum getByteScheme() {
		return byteScheme;
	}

	public FontTypeEnum getFontType() {
		return fontType;
	}

	public boolean hasWidthScale() {
		// True only for a positive factor other than 1, e.g. 0.8 gives true, while the unset 0 or
		// 1.0 give false.
		return scaleFactor > 0 && scaleFactor != 1;
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	public float getPointSize() {
		return pointSize;
	}

	private void resolveByteScheme(String codedFont, String codepage, ColorParmExt parms) {
		if (parms == null) {
			return;
		}
		// Null marks the scheme as undecided for the auto-detect checks below; the final default
		// ensures it is never left null.
		byteScheme = null;
		ByteSchemeEnum mode = ((AfpFontParmHandler) parms).getByteScheme();
		if (mode == ByteSchemeEnum.AUTO_DETECT) {
			// A coded font whose definition has multiple index entries is taken as double-byte,
			// and the codepage check is then skipped.
			if (StringUtil.isNotEmptyOrNull(codedFont)) {
				FontDefinition resource = resourceProvider.getFontDef(codedFont);
				if (resource != null && !resource.isFailed()) {
					CodedFont font = resource.getCodedFont();
					if (font != null && font.hasMultipleEntries()) {
						byteScheme = ByteSchemeEnum.DOUBLE_BYTE;
					}
				}
			}
			if (byteScheme == null) {
				// resolve per codepage resource
				GeneratorCodepageResource resource =
					resourceProvider.getCodePage(codedFont, codepage);
				if (resource != null && !resource.isFailed()) {
					// A codepage with more than 256 character records counts as double-byte, e.g.
					// 300 records give DOUBLE_BYTE while 256 give SINGLE_BYTE.
					if (resource.getFont().getCharInfo().getRecordCount() > 256) {
						byteScheme = ByteSchemeEnum.DOUBLE_BYTE;
					} else {
						byteScheme = ByteSchemeEnum.SINGLE_BYTE;
					}
				}
			}
			if (byteScheme == null) {
				byteScheme = ByteSchemeEnum.SINGLE_BYTE;
			}
		} else {
			// A non-auto setting is used unchanged.
			byteScheme = mode;
		}
	}

	private void resolveFontType(String codedFont, String charset, ColorParmExt parms) {
		if (parms == null) {
			return;
		}
		FontTypeEnum setting = ((AfpFontParmHandler) parms).getFontType();
		// Auto-detection inspects the charset resource: an optional index means OUTLINE and a
		// required index means RASTER; if neither holds or the lookup fails, the constructor's
		// RASTER default remains.
		if (setting == FontTypeEnum.AUTO_DETECT) {
			CharsetFontResource resource =
				resourceProvider.getCharsetFont(codedFont, charset);
			if (resource != null && !resource.isFailed()) {
				FontCharset font = resource.getCodedFont();
				if (font != null) {
					if (font.hasOptionalIndex()) {
						fontType = FontTypeEnum.OUTLINE;
					} else if (font.isRequiredIndex()) {
						fontType = FontTypeEnum.RASTER;
					}
				}
			}
		} else {
			fontType = setting;
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("InputFont=(");
		sb.append(inputFont.getDescription());
		sb.append("), OutputFont=(");
		// The output font may be null here and is then appended as "null".
		sb.append(outputFont);
		sb.append("), ByteScheme=");
		sb.append(byteScheme);
		sb.append(", FontType=");
		sb.append(fontType);
		return sb.toString();
	}

}
