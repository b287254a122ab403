/*
 * Builds font-table entries for PDF font mappings. Each PdfFont reads the transtab name and ratio,
 * resolves its output font through the resource, records the PDF font reference and resolves its
 * color. createList makes one entry per configured mapping and keys it by that PDF font's name.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MfctMessages;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.PostScriptFontMapping;
import com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler;

public class PdfFont extends OutputStyle {

    protected static FontTable createList(MfctFontManager manager, FontParms parms, MfctResource resc) {

        FontTable table = new FontTable();
        OutputStyle content;

        for (int i = 0; i < ((MfctParmHandler) parms).getPdfFontMappingsCount(); i++) {
            content = new PdfFont(manager, ((MfctParmHandler) parms).getPdfFontMapping(i), resc);

            // font2 is assigned in the constructor, so it is set by the time the key is read.
            table.putEntry(content, content.font2.getName());

        }

        return table;
    }

    public PdfFont(MfctFontManager manager, PostScriptFontMapping mapping, MfctResource resc) {

        transtab = ((PdfFontMappingParmHandler) mapping).getTranstab();
        scale = ((PdfFontMappingParmHandler) mapping).getRatio();

        String of = ((PdfFontMappingParmHandler) mapping).getOutputFont();
        FontFamily ff = resc.findOutputFontTable(manager, of);

        if (ff != null)
            setFont(ff);
        else {
            manager.getMessageLog().logMessage(new
                    Message(MfctMessages.INVALID_OUTPUTFONT,
                    of,
                    getDefaultName(),
                    "PdfFontMapping"));

            // On an unknown output font the message is logged and the fixed plain family used, so
            // the entry still has a font.
            setFont(resc.getFamilyFontTable(DefaultFonts.FIXED_PLAIN));
        }

        // Assigned after the fallback message, so that message is built before any PDF font
        // reference exists on this entry.
        font2 = new FontRef(manager, ((PdfFontMappingParmHandler) mapping).getPdfFont());
        resolveColor(manager, ((PdfFontMappingParmHandler) mapping).getOutputColor(), resc);

    }

    public FontCategory getKind() {
        return FontCategory.PDF_FONT;
    }

}
