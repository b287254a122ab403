package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MfctMessages;
import com.selverix.d2e.transform.common.mfct.parm.AbstractMetaFontMapping;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.NamedColorParm;

/**
 * The mapping of one named Metacode font: its translation table, output font family and colour.
 * Entries are keyed by the font's name as FontNameKey forms it.
 */
public class MetaFontMapping extends ColoredFont {

    public MetaFontMapping(MfctFontManager manager, NamedColorParm mapping, MfctResource resc) {

        fontName = ((AbstractMetaFontMapping) mapping).getTranstab();

        this.mapping = new FontNameKey(manager, ((AbstractMetaFontMapping) mapping).getMetaFont());

        // offset is taken from the size of the font name key built on the line before, so the key
        // must exist first.
        offset = this.mapping.getSize();

        String of = ((AbstractMetaFontMapping) mapping).getOutputFont();

        FontFamily ff = resc.findOutputFontTable(manager, of);

        if (ff != null)
            setFont(ff);
        else {
            manager.getMessageLog().logMessage(new
                    Message(MfctMessages.INVALID_OUTPUTFONT
                    , of
                    , getDefaultName()
                    , "MetaFontMapping"));
            // An unknown output family is logged and replaced by the plain fixed default family,
            // so construction goes on instead of failing.
            setFont(resc.getFamilyFontTable(DefaultFonts.FIXED_PLAIN));
        }

        applyColor(manager, ((AbstractMetaFontMapping) mapping).getOutputColor(), resc);
    }

    protected static FontTable buildAll(MfctFontManager manager, FontParms parms, MfctResource resc) {

        FontTable table = new FontTable();

        for (int i = 0; i < ((MfctParmHandler) parms).getMetaFontMappingsCount(); i++) {
            MetaFontMapping entry = new MetaFontMapping(manager, ((MfctParmHandler) parms).getMetaFontMapping(i), resc);
            // Entries are built and put in parm index order, each under the name its FontNameKey
            // forms.
            table.putEntry(entry, entry.mapping.getName());
        }

        return table;
    }

    public FontCategory getKind() {
        return FontCategory.META_FONT;
    }
}
