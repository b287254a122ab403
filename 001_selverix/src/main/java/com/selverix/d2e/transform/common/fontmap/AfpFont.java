/*
 * Builds font-table entries for AFP charset mappings. Each AfpFont reads one charset mapping's
 * charset, codepage, ratio and codepage settings, then resolves its output font and color through
 * the resource. buildList turns every configured mapping into an entry of a FontTable. When the
 * named output font is not found, a message is logged and the fixed plain default family is used,
 * so every entry built from parameters ends up with a font.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MfctMessages;
import com.selverix.d2e.transform.common.mfct.parm.PostScriptMetaFontMapping;
import com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler;

public class AfpFont extends AbstractMapping {

    private String primaryName;
    private String secondaryName;

    /**
     * Returns the primary name unchanged and ignores the second argument, so an entry is named by
     * its charset.
     */
    public static String resolveName(final String primaryName, final String secondaryName) {
        return primaryName;
    }

    public AfpFont(MfctFontManager manager, PostScriptMetaFontMapping mapping, MfctResource resc) {

        String of;
        FontFamily ff;

        // primaryName must be set before the fallback message below, because getDefaultName
        // supplies the charset name that the message reports.
        primaryName = ((AfpCharsetMappingParmHandler) mapping).getCharset();
        secondaryName = ((AfpCharsetMappingParmHandler) mapping).getCodepage();
        scale = ((AfpCharsetMappingParmHandler) mapping).getRatio();
        index = ((AfpCharsetMappingParmHandler) mapping).getDefaultCodepageId();
        found = ((AfpCharsetMappingParmHandler) mapping).isOverrideCodepageId();


        of = ((AfpCharsetMappingParmHandler) mapping).getOutputFont();
        ff = resc.findOutputFontTable(manager, of);

        if (ff != null)
            setFont(ff);
        else {
            manager.getMessageLog().logMessage(new
                    Message(MfctMessages.INVALID_OUTPUTFONT,
                    of,
                    getDefaultName(),
                    "afpcharsetmapping"));
            setFont(resc.getFamilyFontTable(DefaultFonts.FIXED_PLAIN));
        }

        resolveColor(manager, ((AfpCharsetMappingParmHandler) mapping).getOutputColor(), resc);


    }

    /**
     * Builds an entry from names only; no font, scale or color is resolved, so the font stays
     * unset until setFont is called.
     */
    public AfpFont(String f, String k) {
        primaryName = f;
        secondaryName = k;
    }

    public String getDefaultName() {
        return resolveName(primaryName, secondaryName);
    }

    protected static FontTable buildList(MfctFontManager manager, FontParms parms, MfctResource resc) {

        FontTable table = new FontTable();
        AfpFont s;

        // Entries are added in parameter order, one per charset mapping; with zero mappings an
        // empty table is returned.
        for (int i = 0; i < ((MfctParmHandler) parms).getAfpCharsetMappingsCount(); i++) {

            s = new AfpFont(manager, ((MfctParmHandler) parms).getAfpCharsetMapping(i), resc);

            table.addEntry(s);
        }


        return table;
    }

    public FontCategory getKind() {
        return FontCategory.AFP_CHARSET;
    }

}
