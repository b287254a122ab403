/*
 * Loads an AFP codepage by name from the configured font input resources and caches it per job
 * under a key built from that name. getResource opens and parses the codepage and returns it.
 * setResource stores the loaded object, which getFont and getGlyphMap then read. getGlyphMap
 * builds a character-to-codepoint map on first use by translating each graphic character's glyph
 * id through the glyph parameter table.
 */
package com.selverix.d2e.transform.component.afp.generator.resource;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.transform.common.fontmap.CharacterMap;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.ParmTable;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.font.CodePage;
import com.selverix.d2e.transform.component.afp.common.font.FontRecordTable;
import com.selverix.d2e.transform.component.afp.common.font.GraphicCharacter;
import com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler;

public class GeneratorCodepageResource extends AfpResource {

	private CodePage font;
	private CacheType cacheType;
	private String cacheKey;
	/**
	 * Volatile so the unlocked null check in getGlyphMap sees a fully built map.
	 */
	private volatile CharacterMap glyphMap;

	public GeneratorCodepageResource(
		String charsetName,
		FeedMapFinder parmFinder,
		MfctFontManager fontFactory,
		IoUtility ioUtil) {
		super(charsetName, parmFinder, fontFactory, ioUtil);
		this.cacheType = CacheType.JOB;
	}

	public CodePage getFont() {
		return font;
	}

	public CharacterMap getGlyphMap() {
		// Returns null for a failed resource; otherwise the map is built once under the object's
		// lock.
		if (glyphMap == null && !isFailed()) {
			synchronized (this) {
				if (glyphMap == null) {
					ParmTable parmTable = converter.getFontSet().getGlyphTable();
					CharacterMap map = new CharacterMap();
					FontRecordTable charTable = font.getCharInfo();
					int count = charTable.getRecordCount();
					for (int ix = 0; ix < count; ix++) {
						GraphicCharacter gc = charTable.getRecord(ix);
						String gid = gc.getGraphicCharGID();
						int cp = gc.getCodePoint();
						// Each glyph id is turned into a character through the glyph table; when
						// two records give the same character, the later record's codepoint
						// overwrites the earlier.
						char c = parmTable.getCharValue(gid);
						map.setMapping(c, cp);
					}
					// Assigned only after the map is fully populated, so readers never see a
					// partial map.
					glyphMap = map;
				}
			}
		}
		return glyphMap;
	}

	public CacheType getCacheType2() {
		return cacheType;
	}

	public IResource getResource() throws ResourceException {
		D2EInputStream data = null;
		try {
			AfpGeneratorParmHandler parmFinder = (AfpGeneratorParmHandler) super.options;
			InputResourcesParmHandler inputResourceHandler =
				(InputResourcesParmHandler) parmFinder.getInputResources();
			FileDefList fonts = inputResourceHandler.getFdFonts();
			// The stream is located through the input resources' font file list, using this
			// resource's name.
			data = ioUtility.createInputStream(fonts, name);
			AfpRecord stream = new AfpRecord();
			stream.setInputStream(data);
			CodePage font = new CodePage(stream, name);
			data.close();
			return font;
		} catch (Exception ex) {
			ResourceException ex2 =
				new ResourceException("Error loading codepage " + getName(), ex);
			throw ex2;
		}
	}

	public String getResourceKey() {
		// Built once on first call; the name does not change afterwards, so the cached key stays
		// valid.
		if (cacheKey == null) {
			cacheKey = "AfpGeneratorCodepage:" + super.name;
		}
		return cacheKey;
	}

	public void setResource(IResource data) {
		font = (CodePage) data;
	}

}
