/*
 * Builds font-table entries for meta family mappings. For each mapping whose family definition
 * exists, one MetaFont is made per font in that family, keyed by that font's name; a mapping whose
 * family is not found adds nothing. Each entry takes its transtab name, an offset from the font
 * key's size, its output font (the fixed plain family after a logged message when not found) and
 * its color.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MfctMessages;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.HtmlFontAlias;
import com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler;

public class MetaFont extends ColoredFont {

    private FontFamilySet fontSet;

    public MetaFont(MfctFontManager manager, HtmlFontAlias mapping, MfctResource resc, FontNameKey mix) {

        fontName = ((MetaFamilyMappingParmHandler) mapping).getTranstab();

        this.mapping = mix;

        // The offset field is filled from the font key's size.
        offset = this.mapping.getSize();

        String of = ((MetaFamilyMappingParmHandler) mapping).getOutputFont();

        FontFamily ff = resc.findOutputFontTable(manager, of);

        if (ff != null)
            setFont(ff);
        else {
            // Neither ColoredFont nor BaseFont overrides getDefaultName for this class, so the
            // message reports "DEFAULT" as the name.
            manager.getMessageLog().logMessage(new
                    Message(MfctMessages.INVALID_OUTPUTFONT
                    , of
                    , getDefaultName()
                    , "MetaFamilyMapping"));
            setFont(resc.getFamilyFontTable(DefaultFonts.FIXED_PLAIN));
        }

        fontSet = resc.findMetaFamilyDef(manager, ((MetaFamilyMappingParmHandler) mapping).getFamilyName());

        if (fontSet == null) {
        }

        applyColor(manager, ((MetaFamilyMappingParmHandler) mapping).getOutputColor(), resc);

    } // constructor

    protected static FontTable buildList(MfctFontManager manager, final FontParms parms, MfctResource resc) {

        FontTable table = new FontTable();

        FontFamilySet library;

        for (int i = 0; i < ((MfctParmHandler) parms).getMetaFamilyMappingsCount(); i++) {

            // Only the family lookup decides whether mapping i yields any entries; the mapping is
            // fetched again below for each constructor call.
            library = resc.findMetaFamilyDef(manager, ((MetaFamilyMappingParmHandler) ((MfctParmHandler) parms).getMetaFamilyMapping(i)).getFamilyName());

            if (library != null) {

                FontNameKey[] mixes = library.getFonts();

                for (int k = 0; k < mixes.length; k++) {

                    // Every entry built for this family shares the same mapping parameter and
                    // differs only in its font key.
                    table.putEntry(new MetaFont(manager, ((MfctParmHandler) parms).getMetaFamilyMapping(i), resc, mixes[k]), mixes[k].getName());

                }
            }


        }

        return table;
    }

    public FontCategory getKind() {
        return FontCategory.META_TYPEFACE;
    }

}
