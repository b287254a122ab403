/*
 * Groups named output fonts into catalogs and collects them in a map keyed by catalog name. The
 * map starts with eight built-in catalogs: four fixed-pitch styles pointing at "monospace" and
 * four proportional styles pointing at "sans-serif". It then adds one catalog per family
 * definition in the parameters, each holding one FontName per listed font. Catalogs from
 * parameters are put after the built-ins, so one with a built-in name replaces that default in the
 * map.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.smd;
import com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler;

import java.util.HashMap;

public class FontCatalog {

    private final String name;
    /**
     * Null only for PROGRAM_DEFAULT, so callers of getFonts must allow for a null array.
     */
    private final FontName[] fonts;

    private FontCatalog(MfctFontManager manager, smd fontDef) {
        name = ((HtmlFamilyDefParmHandler) fontDef).getName();
        fonts = new FontName[((HtmlFamilyDefParmHandler) fontDef).getHtmlFontsCount()];

        for (int i = 0; i < fonts.length; i++)
            fonts[i] = new FontName(manager, ((HtmlFamilyDefParmHandler) fontDef).getHtmlFonts(i));
    }

    /**
     * The program default holds no fonts and is not put into the map built by buildFontMap.
     */
    private FontCatalog() {
        name = "PROGRAM DEFAULT";
        fonts = null;
    }

    /**
     * Built-in catalogs hold exactly one font, given by its full name.
     */
    private FontCatalog(String name, String fullName) {
        this.name = name;
        fonts = new FontName[1];
        fonts[0] = new FontName(fullName);
    }

    public String getName() {
        return name;
    }

    public FontName[] getFonts() {
        return fonts;
    }

    /**
     * Builds a map of catalogs keyed by name, seeded with the built-in defaults.
     */
    public static HashMap buildFontMap(MfctFontManager manager, FontParms parms) {

        // Capacity is sized to the parameter count only; the map grows as needed to take the eight
        // defaults as well.
        int len = ((MfctParmHandler) parms).getHtmlFamilyDefsCount();
        HashMap map = new HashMap(len);
        FontCatalog c;

        map.put(DEFAULT_FIXED.name, DEFAULT_FIXED);
        map.put(DEFAULT_FIXED_BOLD.name, DEFAULT_FIXED_BOLD);
        map.put(DEFAULT_FIXED_ITALIC.name, DEFAULT_FIXED_ITALIC);
        map.put(DEFAULT_FIXED_BOLD_ITALIC.name, DEFAULT_FIXED_BOLD_ITALIC);
        map.put(DEFAULT_PROPORTIONAL.name, DEFAULT_PROPORTIONAL);
        map.put(DEFAULT_PROPORTIONAL_BOLD.name, DEFAULT_PROPORTIONAL_BOLD);
        map.put(DEFAULT_PROPORTIONAL_ITALIC.name, DEFAULT_PROPORTIONAL_ITALIC);
        map.put(DEFAULT_PROPORTIONAL_BOLD_ITALIC.name, DEFAULT_PROPORTIONAL_BOLD_ITALIC);

        // A later definition with a repeated name replaces the earlier one, since HashMap.put
        // keeps the last value.
        for (int i = 0; i < len; i++) {
            c = new FontCatalog(manager, ((MfctParmHandler) parms).getHtmlFamilyDef(i));
            map.put(c.getName(), c);
        }

        return map;
    }

    protected final static FontCatalog PROGRAM_DEFAULT = new FontCatalog();

    /**
     * The bold and italic variants use the same font name as the plain one, so these catalogs
     * differ only by name.
     */
    protected final static FontCatalog DEFAULT_FIXED
            = new FontCatalog("Default-Fixed", "monospace");

    protected final static FontCatalog DEFAULT_FIXED_BOLD
            = new FontCatalog("Default-Fixed-Bold", "monospace");

    protected final static FontCatalog DEFAULT_FIXED_ITALIC
            = new FontCatalog("Default-Fixed-Italic", "monospace");

    protected final static FontCatalog DEFAULT_FIXED_BOLD_ITALIC
            = new FontCatalog("Default-Fixed-BoldItalic", "monospace");

    protected final static FontCatalog DEFAULT_PROPORTIONAL
            = new FontCatalog("Default-Proportional", "sans-serif");

    protected final static FontCatalog DEFAULT_PROPORTIONAL_BOLD
            = new FontCatalog("Default-Proportional-Bold", "sans-serif");

    protected final static FontCatalog DEFAULT_PROPORTIONAL_ITALIC
            = new FontCatalog("Default-Proportional-Italic", "sans-serif");

    protected final static FontCatalog DEFAULT_PROPORTIONAL_BOLD_ITALIC
            = new FontCatalog("Default-Proportional-BoldItalic", "sans-serif");

}
