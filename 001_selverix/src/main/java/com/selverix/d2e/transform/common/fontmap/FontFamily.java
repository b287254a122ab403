package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.HexMapAlias;
import com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler;

import java.util.HashMap;

/**
 * An output font table: for each output format (AWT, PDF, PS, PCL, Metacode, AFP, HTML) the font a
 * text of this family is written in, kept in the slot of the format's code. A slot that was not
 * configured holds a standard target, resolved against a default font when the family is derived
 * for one.
 */
public class FontFamily {

    private final String name;
    /**
     * Slots are indexed by output format code, so every code must be below OutputTarget.COUNT.
     */
    private final OutputTarget[] fonts = new OutputTarget[OutputTarget.COUNT];

    /** A family with only standard targets. */
    private FontFamily(String name) {
        this.name = name;
        // Every slot gets a standard target first, so a configured family only overwrites the
        // slots whose parm font is set. The slot is chosen from each target's format, not from the
        // order of these calls.
        putFont(NamedFont.FALLBACK);
        putFont(ImageContext.FALLBACK);
        putFont(CoreFont.FALLBACK);
        putFont(PclSymbolSet.FALLBACK);
        putFont(MetaFamilyFont.FALLBACK);
        putFont(MappedFont.DEFAULT_INSTANCE);
        putFont(PostScriptFamilyFont.FALLBACK);
    }

    private FontFamily(MfctFontManager manager, HexMapAlias parm, MfctResource resc) {
        // The name is taken from the parm; any format left unset in it keeps its standard target.
        this(((OutputFontParmHandler) parm).getName());
        OutputFontParmHandler p = (OutputFontParmHandler) parm;
        if (p.getAwtFont() != null)
            putFont(NamedFont.create(manager, p.getAwtFont(), resc));
        if (p.getPdfFont() != null)
            putFont(ImageContext.create(manager, p.getPdfFont(), resc));
        if (p.getPsFont() != null)
            putFont(CoreFont.create(manager, p.getPsFont(), resc));
        if (p.getPclFont() != null)
            putFont(PclSymbolSet.create(manager, p.getPclFont(), resc));
        if (p.getMetaFont() != null)
            putFont(MetaFamilyFont.create(manager, p.getMetaFont(), resc));
        if (p.getAfpFont() != null)
            putFont(MappedFont.create(manager, p.getAfpFont(), resc));
        if (p.getHtmlFont() != null)
            putFont(PostScriptFamilyFont.create(manager, p.getHtmlFont(), resc));
    }

    /**
     * A copy of base in which every standard target is resolved against the given default font.
     */
    public FontFamily(FontFamily base, DefaultFonts defaults, MfctResource resc, MfctFontManager manager) {
        this.name = base.name;
        // Null slots and targets that are not standard are copied by reference, so the copy shares
        // them with base.
        for (int i = 0; i < fonts.length; i++) {
            OutputTarget t = base.fonts[i];
            if (t != null && t.isStandard())
                t = t.resolve(manager, defaults, resc);
            fonts[i] = t;
        }
    }

    /**
     * The output font tables of the parms by name, with a family of standard targets for each
     * default font the parms do not define.
     */
    public static HashMap buildFamilies(MfctFontManager manager, FontParms parms, MfctResource resc) {
        HashMap result = new HashMap();
        // A later output font with an already used name replaces the earlier family.
        for (int i = 0; i < ((MfctParmHandler) parms).getOutputFontsCount(); i++) {
            FontFamily family = new FontFamily(manager, ((MfctParmHandler) parms).getOutputFont(i), resc);
            result.put(family.getName(), family);
        }
        // Default labels are added only when missing, so a configured family under the same label
        // always wins.
        for (int i = 0; i < DefaultFonts.COUNT; i++) {
            String label = DefaultFonts.fromIndex(i).getLabel();
            if (!result.containsKey(label))
                result.put(label, new FontFamily(label));
        }
        return result;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same value as getName.
     */
    public String getFamilyName() {
        return name;
    }

    /** The target in slot index (an output format code). */
    public OutputTarget fontAt(int index) {
        return fonts[index];
    }

    /** The target for the output format. */
    public OutputTarget fontFor(OutputFormat format) {
        // The format code indexes the slot directly; a code outside the table throws
        // ArrayIndexOutOfBoundsException.
        return fonts[format.getCode()];
    }

    /** Puts the target into the slot of its output format. */
    public void putFont(OutputTarget font) {
        fonts[font.getFormat().getCode()] = font;
    }

    public String describe() {
        StringBuffer sb = new StringBuffer(name);
        for (int i = 0; i < fonts.length; i++) {
            if (fonts[i] != null)
                sb.append(i == 0 ? " [" : ", ").append(fonts[i].getFormat()).append('=').append(fonts[i].getDescription());
        }
        if (fonts.length > 0)
            sb.append(']');
        return sb.toString();
    }

    public String toString() {
        return name;
    }
}
