/*
 * Builds an AfpXifFont2 either from a coded font name or from an explicit charset and codepage
 * pair, using AfpResourceHandler lookups. The first constructor keeps the coded font name. The
 * second keeps charset and codepage and names the resource "charset:codepage". A coded font with
 * several index entries becomes a DbcsAfpXifFont with one section per entry, and a single-entry
 * one is reduced to its first charset and codepage. Results are cached per job under a key built
 * from the resource name.
 */
package com.selverix.d2e.transform.component.afp.generator.resource;

import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.component.afp.common.font.CodedFont;
import com.selverix.d2e.transform.component.afp.common.font.DbcsAfpXifFont;
import com.selverix.d2e.transform.component.afp.common.font.FontCharset;
import com.selverix.d2e.transform.component.afp.common.font.AfpXifFont2;
import com.selverix.d2e.transform.component.afp.common.font.CodePage;
import com.selverix.d2e.transform.component.afp.common.resource.FontLookup;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.util.StringUtil;

public class GeneratorFontResource extends AfpResource implements FontLookup {

	private AfpXifFont2 font;
	private String fontName;
	private String baseName;
	private String variant;
	private AfpResourceHandler resourceProvider;
	private CacheType cacheType = CacheType.JOB;

	public GeneratorFontResource(
		String fontName,
		FeedMapFinder parmFinder,
		MfctFontManager fontFactory,
		IoUtility ioUtil,
		AfpResourceHandler resourceProvider) {
		super(fontName, parmFinder, fontFactory, ioUtil);
		// Only this constructor sets fontName, and a non-empty fontName is what selects the coded
		// font path in getResource.
		this.fontName = fontName;
		this.resourceProvider = resourceProvider;
	}

	public GeneratorFontResource(
		String charsetName,
		String codepageName,
		FeedMapFinder parmFinder,
		MfctFontManager fontFactory,
		IoUtility ioUtil,
		AfpResourceHandler resourceProvider) {
		// E.g. charset C1 and codepage T2 give the resource name "C1:T2"; fontName stays null, so
		// getResource uses the pair directly.
		super(charsetName + ":" + codepageName, parmFinder, fontFactory, ioUtil);
		this.baseName = charsetName;
		this.variant = codepageName;
		this.resourceProvider = resourceProvider;
	}

	public CacheType getCacheType2() {
		return cacheType;
	}

	public String getResourceKey() {
		return "AfpGenerator-FontResource:" + super.getName();
	}

	public IResource getResource() throws ResourceException {
		AfpXifFont2 font = null;
		if (StringUtil.isNotEmptyOrNull(fontName)) {
			FontDefinition resource = resourceProvider.getFontDef(fontName);
			if (!resource.isFailed()) {
				CodedFont codedFont = resource.getCodedFont();
				// The names and descriptions are read as parallel arrays of charsets and
				// codepages, and each index becomes a section id, e.g. the third entry gets 67.
				if (codedFont.hasMultipleEntries()) {
					DbcsAfpXifFont dbcs = new DbcsAfpXifFont(this, 0, fontName, fontName);
					String[] charsets = codedFont.getNames();
					String[] codepages = codedFont.getDescriptions();
					// section ids are numbered from 65 upwards
					for (int ix = 0; ix < charsets.length; ix++) {
						dbcs.addSection(
							65 + ix,
							charsets[ix],
							codepages[ix]);
					}
					return dbcs;
				} else {
					// A single-entry coded font is reduced to its first charset and codepage and
					// resolved like the pair constructor.
					font = lookupFont(codedFont.getFirstName(), codedFont.getFirstDescription());
				}
			}
		} else {
			font = lookupFont(baseName, variant);
		}

		// Null is returned when the coded font definition failed or when lookupFont could not load
		// both parts.
		return font;
	}

	public void setResource(IResource data) {
		font = (AfpXifFont2) data;
	}

	public AfpXifFont2 getFont() {
		return font;
	}

	/**
	 * Search for charset & codepage by name only.
	 */
	public AfpXifFont2 lookupFont(String charsetName, String codepageName) 
		throws ResourceException {

		AfpXifFont2 font = null;
		CharsetFontResource charset = resourceProvider.getCharsetFontByName(charsetName);
		GeneratorCodepageResource codepage = resourceProvider.getCodePageByName(codepageName);
		// Both the charset and the codepage must have loaded; if either failed, null is returned
		// rather than an exception.
		if (!charset.isFailed() && !codepage.isFailed()) {
			FontCharset cs = charset.getCodedFont();
			CodePage cp = codepage.getFont();
			font = new AfpXifFont2(charsetName, codepageName, cs, cp, 0);
		}
		return font;
	}

}
