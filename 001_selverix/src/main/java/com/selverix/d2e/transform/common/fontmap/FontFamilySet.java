package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler2;
import com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler;

import java.util.HashMap;

/**
 * A named list of font keys, from a meta family definition or one of the built-in defaults.
 */
public class FontFamilySet {

    private final String name;
    private final FontNameKey fonts[];

    /**
     * When an metafamilydef is encountered in the parameters, this is used to extract the relevent info
     */
    private FontFamilySet(MfctFontManager manager, MetaFamilyDefParmHandler2 fontDef) {

        name = ((MetaFamilyDefParmHandler) fontDef).getName8();
        fonts = new FontNameKey[((MetaFamilyDefParmHandler) fontDef).getMetaFontsCount()];

        for (int i = 0; i < fonts.length; i++)
            fonts[i] = new FontNameKey(manager, ((MetaFamilyDefParmHandler) fontDef).getMetaFont(i));

    }

    /**
     * The default
     */
    private FontFamilySet() {
        name = "PROGRAM DEFAULT";
        fonts = null;
    }

    /**
     * Constructor just used for creating the default library
     *
     * @param name     The name of the new library
     * @param fullName The full name of the font that this library represents
     */
    private FontFamilySet(String name, String fullName, String variants) {
        this.name = name;
        this.fonts = new FontNameKey[1];
        this.fonts[0] = new FontNameKey(fullName, variants);
    }

    public String getName() {
        return name;
    }

    public FontNameKey[] getFonts() {
        return fonts;
    }

    /**
     * Creates a hashmap of font family sets accessed by name
     *
     * @param parms
     */
    public static HashMap buildFontSetMap(MfctFontManager manager, FontParms parms) {

        int len = ((MfctParmHandler) parms).getMetaFamilyDefsCount();
        HashMap map = new HashMap(len);
        FontFamilySet l;

        map.put(DEFAULT_FIXED.name, DEFAULT_FIXED);
        map.put(DEFAULT_FIXED_BOLD.name, DEFAULT_FIXED_BOLD);
        map.put(DEFAULT_FIXED_ITALIC.name, DEFAULT_FIXED_ITALIC);
        map.put(DEFAULT_FIXED_BOLD_ITALIC.name, DEFAULT_FIXED_BOLD_ITALIC);
        map.put(DEFAULT_PROPORTIONAL.name, DEFAULT_PROPORTIONAL);
        map.put(DEFAULT_PROPORTIONAL_BOLD.name, DEFAULT_PROPORTIONAL_BOLD);
        map.put(DEFAULT_PROPORTIONAL_ITALIC.name, DEFAULT_PROPORTIONAL_ITALIC);
        map.put(DEFAULT_PROPORTIONAL_BOLD_ITALIC.name, DEFAULT_PROPORTIONAL_BOLD_ITALIC);

        for (int i = 0; i < len; i++) {

            l = new FontFamilySet(manager, ((MfctParmHandler) parms).getMetaFamilyDef(i));
            map.put(l.getName(), l);

        }

        return map;
    }

    // Final fields for holding the defaults
    protected final static FontFamilySet PROGRAM_DEFAULT = new FontFamilySet();

    /**
     * The default library names
     */
    protected final static FontFamilySet
            DEFAULT_FIXED = new FontFamilySet("Default-Fixed", "CR", "R"),
            DEFAULT_FIXED_BOLD = new FontFamilySet("Default-Fixed-Bold", "CR", "B"),
            DEFAULT_FIXED_ITALIC = new FontFamilySet("Default-Fixed-Italic", "CR", "I"),
            DEFAULT_FIXED_BOLD_ITALIC = new FontFamilySet("Default-Fixed-BoldItalic", "CR", "T"),
            DEFAULT_PROPORTIONAL = new FontFamilySet("Default-Proportional", "HE", "R"),
            DEFAULT_PROPORTIONAL_BOLD = new FontFamilySet("Default-Proportional-Bold", "HE", "B"),
            DEFAULT_PROPORTIONAL_ITALIC = new FontFamilySet("Default-Proportional-Italic", "HE", "I"),
            DEFAULT_PROPORTIONAL_BOLD_ITALIC = new FontFamilySet("Default-Proportional-BoldItalic", "HE", "T");

}
